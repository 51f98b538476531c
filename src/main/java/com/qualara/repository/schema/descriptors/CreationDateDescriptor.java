/*
 * Tells the Castor XML framework how a CreationDate object maps to XML: one dateTime attribute
 * named value, added on top of the fields of the immutable-metadata parent descriptor. The
 * constructor builds that attribute's field descriptor, accessor handler and validator once. The
 * getters then return the fixed class, XML name and namespace that Castor reads when it marshals
 * or unmarshals the type.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.CreationDate;

import java.util.Date;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.DateFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class CreationDateDescriptor extends ImmutableMetadataDescriptor {
    private boolean _elementDefinition;

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    /**
     * Nothing in this class assigns this field, so getIdentity relies on the parent descriptor.
     */
    private XMLFieldDescriptor _identity;

    public CreationDateDescriptor() {
        super();
        // Registers the parent descriptor as the type this one extends, without flattening its
        // fields into this descriptor.
        setExtendsWithoutFlatten(new ImmutableMetadataDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "CreationDate";
        // False means CreationDate is described as a type, not as a standalone element definition.
        _elementDefinition = false;

        // -- initialize attribute descriptors

        XMLFieldDescriptorImpl desc = null;
        FieldHandler handler = null;
        FieldValidator fieldValidator = null;
        //-- initialize attribute
        //-- com.qualara.repository.schema.CreationDate#value
        desc = new XMLFieldDescriptorImpl(java.util.Date.class, "_value",
                "value", NodeType.Attribute);
        // Bridges Castor's untyped get and set calls to CreationDate's typed accessors. Any cast
        // or setter failure is rethrown as IllegalStateException that carries only the original
        // exception's text.
        handler = (new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final CreationDate target = (CreationDate) object;
                return target.getValue();
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CreationDate target = (CreationDate) object;
                    target.setValue((Date) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Castor receives a fresh Date when it needs a new object for this field.
                return new java.util.Date();
            }
        });
        // The DateFieldHandler wrapper converts between the Date held by the object and the
        // dateTime text of the attribute.
        handler = new DateFieldHandler(handler);
        desc.setImmutable(true);
        desc.setSchemaType("dateTime");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _value
        fieldValidator = new FieldValidator();
        {// -- local scope
            // During validation, the attribute's text is checked against the dateTime type.
            final org.exolab.castor.xml.validators.DateTimeValidator typeValidator = new org.exolab.castor.xml.validators.DateTimeValidator();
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
        // _identity is never set here, so the identity always comes from the immutable-metadata
        // descriptor.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public Class getJavaClass() {
        return CreationDate.class;
    }

    @Override
    public String getNameSpacePrefix() {
        // No prefix is assigned anywhere in this class, so this returns null.
        return _nsPrefix;
    }

    @Override
    public String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public TypeValidator getValidator() {
        // The descriptor itself acts as the type validator for CreationDate objects.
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
