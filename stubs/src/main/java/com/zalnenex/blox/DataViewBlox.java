/* Stand-in for the blox server's DataViewBlox (see README): a blox that shows data. */
package com.zalnenex.blox;

public class DataViewBlox extends Blox {
}
