// Stand-in for the visualization renderer: replaces its ScaleMethodType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.dimension;

public enum ScaleMethodType {
    LINEAR
}
