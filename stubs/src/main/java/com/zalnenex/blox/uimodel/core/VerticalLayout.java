/* Stand-in for the blox server's VerticalLayout (see README): nothing is laid out here. */
package com.zalnenex.blox.uimodel.core;

public class VerticalLayout {
}
