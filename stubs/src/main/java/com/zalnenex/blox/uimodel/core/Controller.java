/*
 * Stand-in for the blox server's controller (see README): it hands an event to each handler's
 * handle<EventClass> method, found by reflection, until one returns true.
 */
package com.zalnenex.blox.uimodel.core;

import com.zalnenex.blox.uimodel.core.event.IEventHandler;
import com.zalnenex.blox.uimodel.core.event.ModelEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class Controller {
	private Vector handlers = new Vector();

	public void addEventHandler(IEventHandler handler) {
		handlers.add(handler);
	}

	public boolean fire(ModelEvent event) throws Exception {
		for (int i = 0; i < handlers.size(); i++) {
			if (call(handlers.get(i), "handle" + event.getClass().getSimpleName(), event)) {
				return true;
			}
		}
		return false;
	}

	/** Calls target's public method of that name taking the event; false if it has none. */
	protected static boolean call(Object target, String methodName, ModelEvent event) throws Exception {
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Class[] parameters = methods[i].getParameterTypes();
			if (methods[i].getName().equals(methodName) && parameters.length == 1 && parameters[0].isInstance(event)) {
				// handlers are often anonymous classes, which reflection may not call otherwise
				methods[i].setAccessible(true);
				try {
					return Boolean.TRUE.equals(methods[i].invoke(target, new Object[] {event}));
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		return false;
	}
}
