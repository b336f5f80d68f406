/* Stand-in for the blox server's text helpers (see README). */
package com.zalnenex.util;

public class TextFormat {
	/** Replaces every occurrence of from. */
	public static String replace(String text, String from, String to) {
		return text.replace(from, to);
	}
}
