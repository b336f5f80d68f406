/* Stand-in for the blox server's BloxContext (see README): the session's blox by name. */
package com.zalnenex.blox;

import java.util.HashMap;
import java.util.Locale;

public class BloxContext {
	private HashMap blox = new HashMap();
	Locale[] locales;

	public Locale[] getLocales() {
		return locales;
	}

	public Blox getBlox(String name) {
		return (Blox) blox.get(name);
	}

	void register(Blox b) {
		blox.put(b.getBloxName(), b);
	}
}
