// Stand-in for the visualization renderer: replaces its SortMethodType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.domain;

public enum SortMethodType {
    CUSTOM, DATA, NATURAL
}
