// Stand-in for the visualization renderer: replaces its MdyOrderType enum (the values the model
// viewer uses).
package com.qualara.vis.specification.format;

public enum MdyOrderType {
    DAY_MONTH_YEAR, MONTH_DAY_YEAR, YEAR_MONTH_DAY
}
