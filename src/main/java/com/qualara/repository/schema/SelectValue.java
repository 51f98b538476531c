/*
 * Keeps a select custom property's entries in an insertion-ordered list that starts empty, plus a
 * multiple-select flag with its own has-flag. Entries are appended one by one or replaced as a
 * whole. They are read either as an array copy or as an enumeration over the live list.
 */
package com.qualara.repository.schema;

/**
 * Select value of a custom property: its list of entries.
 */
public class SelectValue implements java.io.Serializable {
    private java.util.List _selectionValueList;
    private boolean _multipleSelect;
    /**
     * Tracks whether multipleSelect was set, since the primitive has a value either way.
     */
    private boolean _has_multipleSelect;

    public SelectValue() {
        super();
        _selectionValueList = new java.util.ArrayList();
    }

    public void deleteMultipleSelect() {
        _has_multipleSelect = false;
    }

    public boolean getMultipleSelect() {
        return _multipleSelect;
    }

    public boolean hasMultipleSelect() {
        return _has_multipleSelect;
    }

    public void setMultipleSelect(final boolean multipleSelect) {
        _multipleSelect = multipleSelect;
        _has_multipleSelect = true;
    }

    public void addSelectionValue(final com.qualara.repository.schema.SelectionValue vSelectionValue) {
        _selectionValueList.add(vSelectionValue);
    }

    public java.util.Enumeration enumerateSelectionValue() {
        // Enumerates the live list, not a copy, so adding or clearing entries while enumerating
        // can make the enumeration fail.
        return java.util.Collections.enumeration(_selectionValueList);
    }

    public com.qualara.repository.schema.SelectionValue[] getSelectionValue() {
        return (com.qualara.repository.schema.SelectionValue[]) _selectionValueList.toArray(new com.qualara.repository.schema.SelectionValue[0]);
    }

    public void removeAllSelectionValue() {
        _selectionValueList.clear();
    }

    public void setSelectionValue(final com.qualara.repository.schema.SelectionValue[] vSelectionValueArray) {
        // Clears first, then appends in array order; a null array throws NullPointerException
        // after the list is already emptied.
        _selectionValueList.clear();
        for (int i = 0; i < vSelectionValueArray.length; i++) {
            _selectionValueList.add(vSelectionValueArray[i]);
        }
    }
}
