/*
 * Maps ExpirationDate to XML for Castor with three fields besides the inherited attributes: an
 * expiresOnDate attribute of type java.util.Date, a nested expiresAfter element, and an
 * expirationMode attribute of an enumerated type. The date and enum handlers are wrapped in
 * Castor's DateFieldHandler and EnumFieldHandler, which convert between attribute text and the
 * typed value, so the inner handlers only see Date and ExpirationModeType objects. The
 * expiresAfter element is read into a fresh ExpiresAfter from newInstance.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.ExpirationDate;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for ExpirationDate.
 */
public class ExpirationDateDescriptor extends BaseparameterTypeDescriptor {
    /**
     * Private copies shadowing the parent's; the constructor sets _nsURI, _xmlName and
     * _elementDefinition here because the overriding getters read only these.
     */
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ExpirationDateDescriptor() {
        super();
        // super() has already registered the inherited attributes on this descriptor; this also
        // records a separate BaseparameterTypeDescriptor as the parent.
        setExtendsWithoutFlatten(new BaseparameterTypeDescriptor());
        _nsURI = null;
        _xmlName = "expirationDate";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- ExpirationDate#expiresOnDate
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_expiresOnDate", "expiresOnDate", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ExpirationDate target = (ExpirationDate) object;
                return target.getExpiresOnDate();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExpirationDate target = (ExpirationDate) object;
                    // The cast to Date holds because the DateFieldHandler wrapper below converts
                    // the attribute text first.
                    target.setExpiresOnDate((java.util.Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        // Only the wrapper is attached, and it delegates to the inner handler; it turns the Date
        // into attribute text when writing and parses text into a Date when reading.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- ExpirationDate#expiresAfter
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.ExpiresAfter.class, "_expiresAfter", "expiresAfter", NodeType.Element);
        // A nested element rather than an attribute, and not marked multivalued, so it maps to a
        // single expiresAfter child.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ExpirationDate target = (ExpirationDate) object;
                return target.getExpiresAfter();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExpirationDate target = (ExpirationDate) object;
                    target.setExpiresAfter((com.qualara.execution.xml.ExpiresAfter) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Returns a new ExpiresAfter for Castor to fill from the child element; its number
                // starts unset, with hasNumber false, until setNumber is called.
                return new com.qualara.execution.xml.ExpiresAfter();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- ExpirationDate#expirationMode
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.types.ExpirationModeType.class, "_expirationMode", "expirationMode", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ExpirationDate target = (ExpirationDate) object;
                return target.getExpirationMode();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExpirationDate target = (ExpirationDate) object;
                    // The cast holds because the EnumFieldHandler wrapper below hands this setter
                    // an ExpirationModeType, not the attribute text.
                    target.setExpirationMode((com.qualara.execution.xml.types.ExpirationModeType) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        // Castor-style enum: written with toString() and read back through valueOf(String).
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.qualara.execution.xml.types.ExpirationModeType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned in this class, so the result comes from
        // BaseparameterTypeDescriptor.getIdentity.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        // The handlers above all cast to ExpirationDate, matching the class returned here.
        return ExpirationDate.class;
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
