/*
 * Holds the servlet context and a string bundle chosen from the request's preferred locales for a
 * page. init must run first: getResourcePath reads the servlet context, while getString,
 * getSQLTable and getPreferredLocale read the bundle. If bundle lookup throws
 * MissingResourceException, the message is printed and the bundle stays null, so later string
 * lookups fail.
 */
package velneZa;

import com.zalnenex.blox.BloxContextFactory;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

public class AppContext {
	private static final String QB_BUNDLE_NAME = "velneZa.strings";
	private ServletContext servletContext;
	private ResourceBundle stringTable;

	public void init(PageContext pageContext) throws Exception {
		this.servletContext = pageContext.getServletContext();

		try {
			stringTable = choosePreferredBundle(BloxContextFactory.getBloxContext((HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)pageContext.getResponse()).getLocales());
		} catch (MissingResourceException e) {
			System.out.println("Missing Resource: " + e.getMessage());
		}
	}

	public String getResourcePath(String resource) {
		return servletContext.getRealPath(resource);
	}

	public ResourceBundle getSQLTable() {
		return stringTable;
	}

	public String getString(String key) {
		return stringTable.getString(key);
	}

	public String getString(String key, String arg) {
		return getString(key, new Object[] {arg});
	}

	public String getString(String key, Object[] args) {
		// MessageFormat fills placeholders such as {0} in the bundle text with args in order.
		return (MessageFormat.format(stringTable.getString(key), args));
	}

	protected Locale getPreferredLocale() {
		return stringTable.getLocale();
	}

	/**
	 * Walks the requested locales in order and returns at once on an exact locale match or on any
	 * English bundle whose language matches. Otherwise it keeps the first bundle matching language
	 * and country, else the first matching language only, else English. Example: with requests
	 * [fr_CA, de] and only a French bundle, fr_CA resolves to fr, the countries differ, so that
	 * bundle is kept as the language-only match and returned.
	 */
	private ResourceBundle choosePreferredBundle(Locale[] locales) {
		ResourceBundle preferredBundle = null;
		ResourceBundle firstMatchingBundle = null;
		if (locales != null) {
			for (int i = 0; i < locales.length; i++) {
				if (locales[i] != null) {
					ResourceBundle tempBundle = ResourceBundle.getBundle(QB_BUNDLE_NAME, locales[i]);
					if (tempBundle != null) {
						Locale tempLocale = tempBundle.getLocale();

						if (tempLocale.equals(locales[i])) return tempBundle;

						if (tempLocale.getLanguage().equals(locales[i].getLanguage())) {
							if ("en".equals(tempLocale.getLanguage())) {
								// we have a match for 'simple English'
								return tempBundle;
							}
							// Once a language-and-country match is held, later same-language
							// bundles are ignored.
							if (preferredBundle == null) {
								if (tempLocale.getCountry().equals(locales[i].getCountry())) {
									preferredBundle = tempBundle;
									
								} else {
									if (firstMatchingBundle == null) {
										firstMatchingBundle = tempBundle;
									}
								}
							}
						}
					}
				}
			}
		}
		if (preferredBundle == null) {
			preferredBundle = firstMatchingBundle;
		}
		// Reached when no requested locale shares a language with its resolved bundle.
		if (preferredBundle == null) {
			preferredBundle = ResourceBundle.getBundle(QB_BUNDLE_NAME, Locale.ENGLISH);
		}
		return preferredBundle;
	}
}
