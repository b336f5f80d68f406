/* Stand-in for the blox server's Data tag (see README): its declared fields name the tag's attributes. */
package com.zalnenex.server.tags.simple.createTags;

public class DataTag {
	String bloxName;
	boolean visible;
	String dataSourceName;
	String query;
	String userName;
	String password;
	String schema;
	String catalog;
	boolean useAliases;
	boolean suppressDuplicates;
}
