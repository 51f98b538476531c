/*
 * An ordered keyword list backed by a Vector created in the constructor; addKeyword appends
 * without checks, so duplicates and nulls are kept, and getKeyword returns a new array, so editing
 * it leaves the list unchanged.
 */
package com.qualara.execution.xml;

/**
 * A list of keywords.
 */
public class Value implements java.io.Serializable {
    private java.util.List _keywordList;

    public Value() {
        super();
        _keywordList = new java.util.Vector();
    }

    public void addKeyword(final java.lang.String vKeyword) {
        _keywordList.add(vKeyword);
    }

    public java.util.Enumeration enumerateKeyword() {
        return java.util.Collections.enumeration(_keywordList);
    }

    public java.lang.String[] getKeyword() {
        return (java.lang.String[]) _keywordList.toArray(new java.lang.String[0]);
    }

    public int getKeywordCount() {
        return _keywordList.size();
    }

    public void removeAllKeyword() {
        _keywordList.clear();
    }
}
