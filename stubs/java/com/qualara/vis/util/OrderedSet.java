// Stand-in for the visualization renderer: replaces its OrderedSet, a sorted set.
package com.qualara.vis.util;

import java.util.TreeSet;

public class OrderedSet<E> extends TreeSet<E> {
}
