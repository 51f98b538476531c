/*
 * Tells Castor how TransferPolicy maps to XML in the repository namespace: a repeatable
 * ResourceIdentifier child element holding Identifier beans, and a string attribute named
 * reserved. The constructor builds one field descriptor per property, each with an anonymous
 * handler that reads through the getters and writes through the adder or setter; Castor calls
 * these handlers while marshalling and unmarshalling. Unlike the Title and Version descriptors,
 * this one extends the plain Castor base directly, so no parent descriptor is linked.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.TransferPolicy;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for TransferPolicy.
 */
public class TransferPolicyDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public TransferPolicyDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "TransferPolicy";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- TransferPolicy#resourceIdentifier
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Identifier.class, "_resourceIdentifierList", "ResourceIdentifier", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final TransferPolicy target = (TransferPolicy) object;
                // Returns the whole set of identifiers at once; the multivalued flag set below
                // makes Castor treat it as a collection.
                return target.getResourceIdentifier();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final TransferPolicy target = (TransferPolicy) object;
                    // Appends rather than replaces: for a document with three ResourceIdentifier
                    // elements Castor calls this three times, adding the identifiers one by one.
                    target.addResourceIdentifier((com.qualara.repository.schema.Identifier) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final TransferPolicy target = (TransferPolicy) object;
                    // Removes every identifier at once, the counterpart to the one-at-a-time adds
                    // in setValue.
                    target.removeAllResourceIdentifier();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Gives Castor a fresh, empty Identifier to fill from a ResourceIdentifier element
                // before it is passed to setValue.
                return new com.qualara.repository.schema.Identifier();
            }
        };
        desc.setHandler(handler);
        // Qualifies the ResourceIdentifier element with the repository namespace; the reserved
        // attribute gets no namespace set here.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Marks ResourceIdentifier as repeatable, so Castor expects a collection from getValue and
        // calls setValue once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- TransferPolicy#reserved
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_reserved", "reserved", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final TransferPolicy target = (TransferPolicy) object;
                return target.getReserved();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final TransferPolicy target = (TransferPolicy) object;
                    target.setReserved((java.lang.String) value);
                } catch (final Exception ex) {
                    // A non-String value fails the cast and, like any other error, surfaces as an
                    // IllegalStateException carrying only the exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // The attribute is a plain String, so no object is created for it.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return TransferPolicy.class;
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
