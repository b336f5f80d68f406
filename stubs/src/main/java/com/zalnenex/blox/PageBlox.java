/* Stand-in for the blox server's PageBlox (see README): a plain blox. */
package com.zalnenex.blox;

public class PageBlox extends Blox {
}
