// Stand-in for the visualization renderer: replaces its LocationPartType enum.
package com.qualara.vis.specification.layout;

public enum LocationPartType {
    BOTTOM, HEIGHT, LEFT, RIGHT, TOP, WIDTH
}
