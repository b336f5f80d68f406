/* Stand-in for the blox server's BloxContextFactory (see README): one context per HTTP session. */
package com.zalnenex.blox;

import java.util.Collections;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class BloxContextFactory {
	private static final String ATTRIBUTE = "bloxContext";

	public static BloxContext getBloxContext(HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		BloxContext context = (BloxContext) session.getAttribute(ATTRIBUTE);
		if (context == null) {
			context = new BloxContext();
			session.setAttribute(ATTRIBUTE, context);
		}
		context.locales = Collections.list(request.getLocales()).toArray(new Locale[0]);
		return context;
	}
}
