/* Stand-in for the blox server's DataLayoutBlox (see README): a plain blox. */
package com.zalnenex.blox;

public class DataLayoutBlox extends Blox {
}
