package com.qualara.vis.util;

import java.util.LinkedHashMap;

/** Stand-in for the visualization renderer: replaces its OrderedMap, a map kept in insertion order. */
public class OrderedMap<K, V> extends LinkedHashMap<K, V> {
}
