/*
 * Tells Castor how an ExpirationDate maps to XML as mutable metadata with two attributes: a
 * dateTime value and an optional boolean isExpired. The constructor configures each attribute in
 * turn and reuses the same local desc, handler and validator variables. Each descriptor must
 * therefore be fully set up and added before the variable is reassigned. The accessor methods
 * return fixed class, name and namespace metadata.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.ExpirationDate;

import java.util.Date;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class ExpirationDateDescriptor extends MutableMetadataDescriptor {
    private boolean _elementDefinition;

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private XMLFieldDescriptor _identity;

    public ExpirationDateDescriptor() {
        super();
        // Links the mutable-metadata descriptor as the parent type, without flattening its fields
        // into this one.
        setExtendsWithoutFlatten(new MutableMetadataDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ExpirationDate";
        _elementDefinition = false;

        // -- initialize attribute descriptors

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize attribute
        //-- com.qualara.repository.schema.ExpirationDate#value
        desc = new XMLFieldDescriptorImpl(
                java.util.Date.class, "_value", "value",
                org.exolab.castor.xml.NodeType.Attribute);
        // Bridges the value attribute to ExpirationDate's Date getter and setter. Failures are
        // rethrown as IllegalStateException with only the original exception's text.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(Object object)
                    throws IllegalStateException {
                final ExpirationDate target = (ExpirationDate) object;
                return target.getValue();
            }

            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExpirationDate target = (ExpirationDate) object;
                    target.setValue((Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Gives Castor a fresh Date when it needs a new object for the value field.
                return new java.util.Date();
            }
        });
        // The DateFieldHandler wrapper converts between the stored Date and the dateTime text of
        // the attribute.
        handler = new org.exolab.castor.xml.handlers.DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setSchemaType("dateTime");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _value
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {// -- local scope
            // Checks the value attribute's text against the dateTime type during validation.
            final org.exolab.castor.xml.validators.DateTimeValidator typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
        //-- initialize attribute
        //-- com.qualara.repository.schema.ExpirationDate#isExpired
        desc = new XMLFieldDescriptorImpl(Boolean.TYPE,
                "_isExpired", "isExpired", org.exolab.castor.xml.NodeType.Attribute);
        // isExpired is a primitive boolean, so whether it is set is tracked separately through the
        // has and delete methods on ExpirationDate.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(Object object)
                    throws IllegalStateException {
                final ExpirationDate target = (ExpirationDate) object;
                // An unset flag yields null instead of false, so an absent attribute stays
                // distinguishable from isExpired="false".
                if (!target.hasIsExpired()) {
                    return null;
                }
                // Boxes the primitive into the shared Boolean constants, because Castor handles
                // field values as objects.
                return (target.getIsExpired() ? Boolean.TRUE : Boolean.FALSE);
            }

            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExpirationDate target = (ExpirationDate) object;
                    // A null value clears the flag through deleteIsExpired instead of storing
                    // false.
                    if (value == null) {
                        target.deleteIsExpired();
                        return;
                    }
                    // A value that is not a Boolean raises ClassCastException here, and the catch
                    // below turns it into IllegalStateException.
                    target.setIsExpired(((Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Returns null because there is no object to create for a primitive boolean. The
                // value comes in as a Boolean through setValue.
                return null;
            }
        });
        desc.setSchemaType("boolean");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _isExpired
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {// -- local scope
            // Validates the attribute text as a schema boolean.
            final org.exolab.castor.xml.validators.BooleanValidator typeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        // _identity is never assigned, so the identity always comes from the mutable-metadata
        // descriptor.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public Class getJavaClass() {
        return ExpirationDate.class;
    }

    @Override
    public String getNameSpacePrefix() {
        // Returns null because no prefix is set here.
        return _nsPrefix;
    }

    @Override
    public String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public TypeValidator getValidator() {
        return this;
    }

    @Override
    public String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
