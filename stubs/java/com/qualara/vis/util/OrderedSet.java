package com.qualara.vis.util;

import java.util.TreeSet;

/** Stand-in for the visualization renderer: replaces its OrderedSet, a sorted set. */
public class OrderedSet<E> extends TreeSet<E> {
}
