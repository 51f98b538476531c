/*
 * Tells the Castor XML framework how BaseparameterType maps to XML: the constructor registers one
 * field descriptor per attribute (objectType, name, required, hidden, description), each with an
 * anonymous handler that reads through the object's getter and writes through its setter. Castor's
 * Marshaller calls getValue when writing and its Unmarshaller calls setValue when reading. The
 * descriptor subclasses in this package run this constructor first and then add their own fields
 * to the same descriptor.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.BaseparameterType;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for BaseparameterType.
 */
public class BaseparameterTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    /**
     * Each descriptor subclass declares its own private copies of these fields; the getters here
     * read this class's copies, and an overriding getter in a subclass reads the subclass's.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public BaseparameterTypeDescriptor() {
        super();
        // With the URI null and _nsPrefix never set, getNameSpaceURI and getNameSpacePrefix both
        // return null.
        _nsURI = null;
        _xmlName = "baseparameterType";
        _elementDefinition = false;

        // desc and handler are reused for each field in turn; each pair is attached and registered
        // before the next is built, so the order of the blocks below is the order the attributes
        // are added.
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- BaseparameterType#objectType
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_objectType", "objectType", NodeType.Attribute);
        // The handler is the only link between Castor and the object: getValue is the read path
        // used when writing XML, setValue the write path used when reading it.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final BaseparameterType target = (BaseparameterType) object;
                return target.getObjectType();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final BaseparameterType target = (BaseparameterType) object;
                    target.setObjectType((java.lang.String) value);
                } catch (final Exception ex) {
                    // Any failure in the cast or the setter, such as a value that is not a String,
                    // surfaces as IllegalStateException carrying only the original exception's
                    // toString text, not the exception itself as cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Returns null because an attribute value is plain text, not a child object for Castor
            // to create and fill.
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- BaseparameterType#name
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final BaseparameterType target = (BaseparameterType) object;
                return target.getName();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final BaseparameterType target = (BaseparameterType) object;
                    target.setName((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- BaseparameterType#required
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_required", "required", NodeType.Attribute);
        // The field type is the primitive boolean, but the handler passes boxed Boolean values and
        // null; hasRequired tells an unset flag apart from false.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final BaseparameterType target = (BaseparameterType) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasRequired()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getRequired());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final BaseparameterType target = (BaseparameterType) object;
                    // A null value means the attribute is absent, so the set flag is cleared
                    // instead of storing false; a later getValue then returns null again, through
                    // the check above.
                    if (value == null) {
                        target.deleteRequired();
                        return;
                    }
                    target.setRequired(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- BaseparameterType#hidden
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_hidden", "hidden", NodeType.Attribute);
        // Same pattern as required: hasHidden and deleteHidden keep an unset hidden flag distinct
        // from false.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final BaseparameterType target = (BaseparameterType) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasHidden()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getHidden());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final BaseparameterType target = (BaseparameterType) object;
                    if (value == null) {
                        target.deleteHidden();
                        return;
                    }
                    target.setHidden(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- BaseparameterType#description
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final BaseparameterType target = (BaseparameterType) object;
                return target.getDescription();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final BaseparameterType target = (BaseparameterType) object;
                    target.setDescription((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * _identity is never assigned here, so this always returns the superclass's identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    /**
     * The class this descriptor describes; each subclass descriptor overrides it with its own
     * class, matching the casts in that subclass's handlers.
     */
    public java.lang.Class getJavaClass() {
        return BaseparameterType.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * The descriptor doubles as its own TypeValidator, so Castor's Validator checks an object
     * against the field descriptors registered in the constructor.
     */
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
