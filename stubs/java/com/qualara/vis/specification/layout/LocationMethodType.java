// Stand-in for the visualization renderer: replaces its LocationMethodType enum.
package com.qualara.vis.specification.layout;

public enum LocationMethodType {
    ATTACH, SIZE_TO_CONTENT
}
