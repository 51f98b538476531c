// Stand-in for the visualization renderer: replaces its OrderedMap, a map kept in insertion order.
package com.qualara.vis.util;

import java.util.LinkedHashMap;

public class OrderedMap<K, V> extends LinkedHashMap<K, V> {
}
