/*
 * Tells Castor how to map a RepositoryMetaData object to a "repositoryMetaData" XML element,
 * building one field descriptor per child element in the constructor. Two fields, "simple" and
 * "node", are multivalued lists: their handlers append one item per element with an add method and
 * clear the list through a removeAll method. The other four fields, "descriptionList", "keywords",
 * "expirationDate" and "jobStepCustomProperties", each hold a single object set through a plain
 * setter. For every child, newInstance creates the empty object that Castor then fills from the
 * element before passing it to setValue.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.RepositoryMetaData;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for RepositoryMetaData.
 */
public class RepositoryMetaDataDescriptor extends BaseparameterTypeDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public RepositoryMetaDataDescriptor() {
        super();
        // The parent descriptor is linked without flattening, so its fields are kept separate from
        // the six registered below.
        setExtendsWithoutFlatten(new BaseparameterTypeDescriptor());
        _nsURI = null;
        // This is the element name Castor matches when reading and writes when marshalling.
        _xmlName = "repositoryMetaData";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- RepositoryMetaData#simple
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.Simple.class, "_simpleList", "simple", NodeType.Element);
        // Reading two "simple" elements results in two newInstance calls and two addSimple calls,
        // leaving a two-item list. When marshalling, getValue returns whatever getSimple supplies
        // for Castor to write.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final RepositoryMetaData target = (RepositoryMetaData) object;
                return target.getSimple();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    target.addSimple((com.qualara.execution.xml.Simple) value);
                } catch (final Exception ex) {
                    // Any exception, including a value that is not a Simple, is rethrown as
                    // IllegalStateException with only the original's text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Empties the simple list through removeAllSimple, so items added afterwards do not
            // mix with earlier ones.
            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    target.removeAllSimple();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.Simple();
            }
        };
        desc.setHandler(handler);
        // Without this flag, Castor would treat "simple" as a single value and would not append
        // each occurrence.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- RepositoryMetaData#node
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.Node.class, "_nodeList", "node", NodeType.Element);
        // Works like the simple list handler, but for Node objects. Each "node" element becomes
        // one addNode call, and the contents of each Node are read through the descriptor whose
        // getJavaClass returns Node.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final RepositoryMetaData target = (RepositoryMetaData) object;
                return target.getNode();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    target.addNode((com.qualara.execution.xml.Node) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    // Clears all nodes in one call, in the same way that resetValue clears the
                    // simple list.
                    target.removeAllNode();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.Node();
            }
        };
        desc.setHandler(handler);
        // Marking this field multivalued is what lets several "node" elements accumulate instead
        // of overwriting one another.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- RepositoryMetaData#descriptionList
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.DescriptionList.class, "_descriptionList", "descriptionList", NodeType.Element);
        // A single-valued field: newInstance creates one DescriptionList, Castor fills it, and
        // setDescriptionList replaces any earlier value. There is no resetValue here, because
        // there is no list to clear.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final RepositoryMetaData target = (RepositoryMetaData) object;
                return target.getDescriptionList();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    target.setDescriptionList((com.qualara.execution.xml.DescriptionList) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.DescriptionList();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- RepositoryMetaData#keywords
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.Keywords.class, "_keywords", "keywords", NodeType.Element);
        // Also single-valued. The Keywords object created here is filled from the element by the
        // descriptor whose getJavaClass returns Keywords, such as KeywordsDescriptor, before
        // setKeywords stores it.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final RepositoryMetaData target = (RepositoryMetaData) object;
                return target.getKeywords();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    target.setKeywords((com.qualara.execution.xml.Keywords) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.Keywords();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- RepositoryMetaData#expirationDate
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.ExpirationDate.class, "_expirationDate", "expirationDate", NodeType.Element);
        // A single-valued field: one "expirationDate" element produces one ExpirationDate, which
        // is stored with setExpirationDate.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final RepositoryMetaData target = (RepositoryMetaData) object;
                return target.getExpirationDate();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    target.setExpirationDate((com.qualara.execution.xml.ExpirationDate) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.ExpirationDate();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- RepositoryMetaData#jobStepCustomProperties
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.JobStepCustomProperties.class, "_jobStepCustomProperties", "jobStepCustomProperties", NodeType.Element);
        // The last single-valued field: setJobStepCustomProperties stores the object that
        // newInstance creates and Castor fills.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final RepositoryMetaData target = (RepositoryMetaData) object;
                return target.getJobStepCustomProperties();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final RepositoryMetaData target = (RepositoryMetaData) object;
                    target.setJobStepCustomProperties((com.qualara.execution.xml.JobStepCustomProperties) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.JobStepCustomProperties();
            }
        };
        desc.setHandler(handler);
        // Field descriptors are added in the order simple, node, descriptionList, keywords,
        // expirationDate, jobStepCustomProperties.
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Returns the identity field recorded in this descriptor when there is one. Otherwise it
        // falls back to whatever the parent descriptor class reports.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return RepositoryMetaData.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
