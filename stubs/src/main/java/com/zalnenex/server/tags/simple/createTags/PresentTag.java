/* Stand-in for the blox server's Present tag (see README): its declared fields name the tag's attributes. */
package com.zalnenex.server.tags.simple.createTags;

public class PresentTag {
	String bloxName;
	boolean visible;
}
