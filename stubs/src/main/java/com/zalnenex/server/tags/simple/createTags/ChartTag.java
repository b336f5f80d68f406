/* Stand-in for the blox server's Chart tag (see README): its declared fields name the tag's attributes. */
package com.zalnenex.server.tags.simple.createTags;

public class ChartTag {
	String bloxName;
	boolean visible;
}
