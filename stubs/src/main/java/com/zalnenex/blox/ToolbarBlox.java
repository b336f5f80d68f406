/* Stand-in for the blox server's ToolbarBlox (see README): a plain blox. */
package com.zalnenex.blox;

public class ToolbarBlox extends Blox {
}
