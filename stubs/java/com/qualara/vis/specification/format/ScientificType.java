// Stand-in for the visualization renderer: replaces its ScientificType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.format;

public enum ScientificType {
    FALSE
}
