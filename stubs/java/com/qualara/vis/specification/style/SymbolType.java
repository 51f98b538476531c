// Stand-in for the visualization renderer: replaces its SymbolType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.style;

public enum SymbolType {
    CIRCLE
}
