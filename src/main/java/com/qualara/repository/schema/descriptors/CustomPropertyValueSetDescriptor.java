/*
 * Maps a CustomPropertyValueSet to XML as a standalone class descriptor: an ordered sequence of
 * zero or more CustomPropertyValue elements. During unmarshalling the handler adds each element to
 * the set one at a time. Resetting the field empties the set. The accessor methods return fixed
 * metadata for the type.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.CustomPropertyValueSet;

import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * This descriptor extends Castor's base class descriptor directly, unlike the descriptors built on
 * a schema parent, so no fields or identity are inherited.
 */
public class CustomPropertyValueSetDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    /**
     * No code in this class assigns this field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public CustomPropertyValueSetDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "CustomPropertyValueSet";
        _elementDefinition = false;
        setCompositorAsSequence();

        // -- initialize element descriptors

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize element
        //-- com.qualara.repository.schema.CustomPropertyValueSet#customPropertyValue
        desc = new XMLFieldDescriptorImpl(
                com.qualara.repository.schema.CustomPropertyValue.class,
                "_customPropertyValueList", "CustomPropertyValue",
                org.exolab.castor.xml.NodeType.Element);
        // The handler reads the whole collection through the getter but writes one item at a time.
        // This matches the multivalued setting below.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public Object getValue(Object object)
                    throws IllegalStateException {
                final CustomPropertyValueSet target = (CustomPropertyValueSet) object;
                return target.getCustomPropertyValue();
            }

            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomPropertyValueSet target = (CustomPropertyValueSet) object;
                    // Each call appends a single value. For a set with three CustomPropertyValue
                    // elements, setValue runs three times and addCustomPropertyValue is called
                    // once per element.
                    target.addCustomPropertyValue((com.qualara.repository.schema.CustomPropertyValue) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Clears every value, so a reset followed by new setValue calls rebuilds the set
            // instead of adding to entries that were already there.
            public void resetValue(Object object)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomPropertyValueSet target = (CustomPropertyValueSet) object;
                    target.removeAllCustomPropertyValue();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Castor gets a blank CustomPropertyValue to fill for each element it meets.
                return new com.qualara.repository.schema.CustomPropertyValue();
            }
        });
        // A list schema type with the component type on the next line tells Castor that each item
        // is a CustomPropertyValue.
        desc.setSchemaType("list");
        desc.setComponentType("com.qualara.repository.schema.CustomPropertyValue");
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Because the field is multivalued, Castor calls setValue once per item instead of once
        // per field.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        addSequenceElement(desc);

        // -- validation code for: _customPropertyValueList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        {// -- local scope
            // A minimum of zero occurrences means a set with no values still validates.
            fieldValidator.setMinOccurs(0);
        }
        desc.setValidator(fieldValidator);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Returns _identity directly with no parent fallback. Because the field is never assigned,
        // this yields null.
        return _identity;
    }

    public Class getJavaClass() {
        return com.qualara.repository.schema.CustomPropertyValueSet.class;
    }

    public String getNameSpacePrefix() {
        // Returns null because no prefix is set.
        return _nsPrefix;
    }

    public String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
