package com.qualara.vis.specification.layout;

/** Stand-in for the visualization renderer: replaces its LocationMethodType enum. */
public enum LocationMethodType {
    ATTACH, SIZE_TO_CONTENT
}
