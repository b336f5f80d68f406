/* Stand-in for the blox server's log message (see README): sent to standard error. */
package com.zalnenex.util;

public class Message {
	private int level;
	private String source;
	private Throwable error;

	public Message(int level, String source, Throwable error) {
		this.level = level;
		this.source = source;
		this.error = error;
	}

	public void send() {
		System.err.println("message " + level + " from " + source + ": " + error);
	}
}
