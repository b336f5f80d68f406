/* Stand-in for the blox server's property map (see README). */
package com.zalnenex.util;

import java.util.HashMap;

public class PropertyMap extends HashMap {
}
