// Stand-in for the visualization renderer's GraphboardPool (the renderer is not in the tree):
// hands out Graphboards and takes them back for reuse.
package com.qualara.vis.graphboard;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * A pool of Graphboards keeping up to its size of released ones; a released Graphboard is reset.
 */
public class GraphboardPool {
    private static final Map<Integer, GraphboardPool> POOLS = new HashMap<Integer, GraphboardPool>();

    private final int size;
    private final Deque<Graphboard> free = new ArrayDeque<Graphboard>();

    private GraphboardPool(int size) {
        this.size = size;
    }

    /** The shared pool of the given size. */
    public static synchronized GraphboardPool getInstance(int size) {
        GraphboardPool pool = POOLS.get(size);
        if (pool == null) {
            pool = new GraphboardPool(size);
            POOLS.put(size, pool);
        }
        return pool;
    }

    public synchronized Graphboard get() {
        return free.isEmpty() ? new Graphboard() : free.pop();
    }

    public synchronized void release(Graphboard graphboard) {
        graphboard.reset();
        if (free.size() < size) {
            free.push(graphboard);
        }
    }
}
