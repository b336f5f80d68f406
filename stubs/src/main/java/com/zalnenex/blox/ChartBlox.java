/* Stand-in for the blox server's ChartBlox (see README): a plain blox. */
package com.zalnenex.blox;

public class ChartBlox extends Blox {
}
