/*
 * Holds the repositoryMetaData element of a job step: lists of simple and node children, single
 * description list, keywords, expiration date and custom-properties children, and the attributes
 * inherited from BaseparameterType. Conversion to and from XML goes through Castor's static
 * Marshaller and Unmarshaller, and validate checks the object with Castor's Validator; isValid
 * turns that check into a boolean.
 */
package com.qualara.execution.xml;

/**
 * The repositoryMetaData node of a job step: what is stored with its output file.
 */
public class RepositoryMetaData extends BaseparameterType implements java.io.Serializable {
    /**
     * Both lists are created in the constructor and only cleared, never replaced, so the add, get
     * and enumerate methods use them without a null check.
     */
    private java.util.List _simpleList;
    private java.util.List _nodeList;
    private com.qualara.execution.xml.DescriptionList _descriptionList;
    private com.qualara.execution.xml.Keywords _keywords;
    private com.qualara.execution.xml.ExpirationDate _expirationDate;
    private com.qualara.execution.xml.JobStepCustomProperties _jobStepCustomProperties;

    public RepositoryMetaData() {
        super();
        _simpleList = new java.util.Vector();
        _nodeList = new java.util.Vector();
    }

    public com.qualara.execution.xml.DescriptionList getDescriptionList() {
        return _descriptionList;
    }

    public void setDescriptionList(final com.qualara.execution.xml.DescriptionList descriptionList) {
        _descriptionList = descriptionList;
    }

    public com.qualara.execution.xml.ExpirationDate getExpirationDate() {
        return _expirationDate;
    }

    public void setExpirationDate(final com.qualara.execution.xml.ExpirationDate expirationDate) {
        _expirationDate = expirationDate;
    }

    public com.qualara.execution.xml.JobStepCustomProperties getJobStepCustomProperties() {
        return _jobStepCustomProperties;
    }

    public void setJobStepCustomProperties(final com.qualara.execution.xml.JobStepCustomProperties jobStepCustomProperties) {
        _jobStepCustomProperties = jobStepCustomProperties;
    }

    public com.qualara.execution.xml.Keywords getKeywords() {
        return _keywords;
    }

    public void setKeywords(final com.qualara.execution.xml.Keywords keywords) {
        _keywords = keywords;
    }

    /**
     * Appends with no check: null and duplicate nodes are accepted and kept in insertion order.
     */
    public void addNode(final com.qualara.execution.xml.Node vNode) {
        _nodeList.add(vNode);
    }

    /**
     * The Enumeration reads the live list; adding or removing nodes while it is in use makes it
     * throw ConcurrentModificationException, as Vector's iterator is fail-fast.
     */
    public java.util.Enumeration enumerateNode() {
        return java.util.Collections.enumeration(_nodeList);
    }

    /**
     * toArray into an empty array yields a new array of the list's size, so changing the array
     * does not change the list, though the Node objects themselves are shared.
     */
    public com.qualara.execution.xml.Node[] getNode() {
        return (com.qualara.execution.xml.Node[]) _nodeList.toArray(new com.qualara.execution.xml.Node[0]);
    }

    public void removeAllNode() {
        _nodeList.clear();
    }

    public void addSimple(final com.qualara.execution.xml.Simple vSimple) {
        _simpleList.add(vSimple);
    }

    public java.util.Enumeration enumerateSimple() {
        return java.util.Collections.enumeration(_simpleList);
    }

    public com.qualara.execution.xml.Simple[] getSimple() {
        return (com.qualara.execution.xml.Simple[]) _simpleList.toArray(new com.qualara.execution.xml.Simple[0]);
    }

    public void removeAllSimple() {
        _simpleList.clear();
    }

    /**
     * Only a ValidationException is turned into false; any other exception from validate reaches
     * the caller.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * The result is typed as BaseparameterType, so callers cast it to RepositoryMetaData to reach
     * the lists and children; the reader is not closed here.
     */
    public static BaseparameterType unmarshalRepositoryMetaData(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (BaseparameterType) org.exolab.castor.xml.Unmarshaller.unmarshal(RepositoryMetaData.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on each call, so validate keeps no state between calls.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
