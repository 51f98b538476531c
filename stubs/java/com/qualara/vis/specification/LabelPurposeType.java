// Stand-in for the visualization renderer: replaces its LabelPurposeType enum (the values the model
// viewer uses).
package com.qualara.vis.specification;

public enum LabelPurposeType {
    AUTO, FOOTNOTE, SUB_SUB_FOOTNOTE, SUB_SUB_TITLE, SUB_TITLE, TITLE
}
