// Stand-in for the field chooser library's CommonFieldType (the library is not in the tree): the
// kind of values a field holds.
package com.qualara.commoncode.fieldchooser.component;

/**
 * RANGE: continuous values; SET: categories.
 */
public enum CommonFieldType {
    RANGE, SET
}
