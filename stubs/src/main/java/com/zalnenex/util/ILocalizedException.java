/* Stand-in for the blox server's localized exception interface (see README). */
package com.zalnenex.util;

import java.util.Locale;

public interface ILocalizedException {
	String getLocalizedMessage(Locale[] locales);
}
