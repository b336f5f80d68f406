/* Stand-in for the blox server's Page tag (see README): its declared fields name the tag's attributes. */
package com.zalnenex.server.tags.simple.createTags;

public class PageTag {
	String bloxName;
	boolean visible;
}
