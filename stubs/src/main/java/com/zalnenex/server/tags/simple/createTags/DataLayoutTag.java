/* Stand-in for the blox server's DataLayout tag (see README): its declared fields name the tag's attributes. */
package com.zalnenex.server.tags.simple.createTags;

public class DataLayoutTag {
	String bloxName;
	boolean visible;
}
