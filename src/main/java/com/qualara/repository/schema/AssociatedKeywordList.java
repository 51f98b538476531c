/*
 * Keeps a resource's keywords in insertion order in a list that the constructor creates, so the
 * list is never null.
 */
package com.qualara.repository.schema;

/**
 * Keywords associated with a resource.
 */
public class AssociatedKeywordList implements java.io.Serializable {
    private java.util.List _keywordList;

    public AssociatedKeywordList() {
        super();
        _keywordList = new java.util.ArrayList();
    }

    public void addKeyword(final com.qualara.repository.schema.Keyword vKeyword) {
        _keywordList.add(vKeyword);
    }

    /**
     * Returns a new array on each call; changing that array leaves the stored list unchanged, and
     * an empty list gives a zero-length array.
     */
    public com.qualara.repository.schema.Keyword[] getKeyword() {
        return (com.qualara.repository.schema.Keyword[]) _keywordList.toArray(new com.qualara.repository.schema.Keyword[0]);
    }

    public void removeAllKeyword() {
        _keywordList.clear();
    }
}
