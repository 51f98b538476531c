/*
 * Groups child query terms in an insertion-ordered list that starts empty, so getTerm never
 * returns null.
 */
package com.qualara.repository.schema;

/**
 * A query term made of nested terms.
 */
public class NestedTerm extends Term implements java.io.Serializable {
    private java.util.List _termList;

    public NestedTerm() {
        super();
        _termList = new java.util.ArrayList();
    }

    public void addTerm(final com.qualara.repository.schema.Term vTerm) {
        _termList.add(vTerm);
    }

    /**
     * Returns a new array on each call; editing that array leaves the stored list unchanged.
     */
    public com.qualara.repository.schema.Term[] getTerm() {
        return (com.qualara.repository.schema.Term[]) _termList.toArray(new com.qualara.repository.schema.Term[0]);
    }

    public void removeAllTerm() {
        _termList.clear();
    }
}
