/* Stand-in for the blox server's Toolbar tag (see README): its declared fields name the tag's attributes. */
package com.zalnenex.server.tags.simple.createTags;

public class ToolbarTag {
	String bloxName;
	boolean visible;
}
