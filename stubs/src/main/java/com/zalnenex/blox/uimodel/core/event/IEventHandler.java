/* Stand-in for the blox server's event handler marker (see README): see Controller. */
package com.zalnenex.blox.uimodel.core.event;

public interface IEventHandler {
}
