/*
 * Holds a file's author, keyword and topic lists, expiration date and MIME type on top of what
 * ControlledResource carries. Each of these is a plain field with a getter and setter pair.
 * Nothing is copied or checked: every setter stores the given reference, null included, and every
 * getter returns that same object.
 */
package com.qualara.repository.schema;

/**
 * A file resource and its metadata.
 */
public class File extends ControlledResource implements java.io.Serializable {
    private com.qualara.repository.schema.Author _author;
    private com.qualara.repository.schema.AssociatedKeywordList _associatedKeywordList;
    private com.qualara.repository.schema.AssociatedTopicList _associatedTopicList;
    private com.qualara.repository.schema.ExpirationDate _expirationDate;
    /**
     * Free text with no format check; stays null until setMimeType is called.
     */
    private java.lang.String _mimeType;

    public File() {
        super();
    }

    public com.qualara.repository.schema.AssociatedKeywordList getAssociatedKeywordList() {
        return _associatedKeywordList;
    }

    /**
     * Replaces the whole list object. Because the getter returns the stored reference, changing
     * that returned list changes this file's keywords in place.
     */
    public void setAssociatedKeywordList(final com.qualara.repository.schema.AssociatedKeywordList associatedKeywordList) {
        _associatedKeywordList = associatedKeywordList;
    }

    public com.qualara.repository.schema.AssociatedTopicList getAssociatedTopicList() {
        return _associatedTopicList;
    }

    public void setAssociatedTopicList(final com.qualara.repository.schema.AssociatedTopicList associatedTopicList) {
        _associatedTopicList = associatedTopicList;
    }

    public com.qualara.repository.schema.Author getAuthor() {
        return _author;
    }

    public void setAuthor(final com.qualara.repository.schema.Author author) {
        _author = author;
    }

    public com.qualara.repository.schema.ExpirationDate getExpirationDate() {
        return _expirationDate;
    }

    public void setExpirationDate(final com.qualara.repository.schema.ExpirationDate expirationDate) {
        _expirationDate = expirationDate;
    }

    public java.lang.String getMimeType() {
        return _mimeType;
    }

    public void setMimeType(final java.lang.String mimeType) {
        _mimeType = mimeType;
    }
}
