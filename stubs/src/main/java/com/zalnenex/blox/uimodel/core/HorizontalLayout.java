/* Stand-in for the blox server's HorizontalLayout (see README): nothing is laid out here. */
package com.zalnenex.blox.uimodel.core;

public class HorizontalLayout {
}
