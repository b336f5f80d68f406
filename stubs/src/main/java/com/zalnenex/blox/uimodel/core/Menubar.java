/* Stand-in for the blox server's Menubar (see README). */
package com.zalnenex.blox.uimodel.core;

public class Menubar extends ComponentContainer {
}
