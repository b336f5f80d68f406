/* Stand-in for the blox server's Grid tag (see README): its declared fields name the tag's attributes. */
package com.zalnenex.server.tags.simple.createTags;

public class GridTag {
	String bloxName;
	boolean visible;
}
