/*
 * Keeps a resource's topics as Identifier objects in insertion order, in a list created up front
 * so that adds and reads never meet null.
 */
package com.qualara.repository.schema;

/**
 * Topics associated with a resource, by identifier.
 */
public class AssociatedTopicList implements java.io.Serializable {
    private java.util.List _topicIdentifierList;

    public AssociatedTopicList() {
        super();
        _topicIdentifierList = new java.util.ArrayList();
    }

    /**
     * Appends without checking for null or duplicates, so adding the same identifier twice makes
     * it appear twice in getTopicIdentifier.
     */
    public void addTopicIdentifier(final com.qualara.repository.schema.Identifier vTopicIdentifier) {
        _topicIdentifierList.add(vTopicIdentifier);
    }

    public com.qualara.repository.schema.Identifier[] getTopicIdentifier() {
        return (com.qualara.repository.schema.Identifier[]) _topicIdentifierList.toArray(new com.qualara.repository.schema.Identifier[0]);
    }

    public void removeAllTopicIdentifier() {
        _topicIdentifierList.clear();
    }
}
