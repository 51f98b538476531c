/*
 * Tells Castor how a JobStepCustomPropertyMultipleSelect maps to the XML name
 * jobStepCustomPropertyMultipleSelect. It keeps the id and label attributes that super()
 * registers, and adds a repeated value child element holding strings. The handler gives Castor the
 * whole collection for writing, adds one string per value element read, and empties the collection
 * on reset.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.JobStepCustomPropertyMultipleSelect;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for JobStepCustomPropertyMultipleSelect.
 */
public class JobStepCustomPropertyMultipleSelectDescriptor extends JobStepCustomPropertyDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public JobStepCustomPropertyMultipleSelectDescriptor() {
        super();
        // Replaces the parent link set during super() with a fresh
        // JobStepCustomPropertyDescriptor, without flattening its fields.
        setExtendsWithoutFlatten(new JobStepCustomPropertyDescriptor());
        _nsURI = null;
        _xmlName = "jobStepCustomPropertyMultipleSelect";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- JobStepCustomPropertyMultipleSelect#value
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_valueList", "value", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final JobStepCustomPropertyMultipleSelect target = (JobStepCustomPropertyMultipleSelect) object;
                return target.getValue();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomPropertyMultipleSelect target = (JobStepCustomPropertyMultipleSelect) object;
                    // Called once per value element read, adding one string each time, so the
                    // collection follows document order.
                    target.addValue((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomPropertyMultipleSelect target = (JobStepCustomPropertyMultipleSelect) object;
                    // Removes every value at once when Castor resets the field.
                    target.removeAllValue();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Null because each value is built from element text, not from a new object.
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Multivalued, so getValue's result is walked item by item when writing.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never set, so this defers to the superclass.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return JobStepCustomPropertyMultipleSelect.class;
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
