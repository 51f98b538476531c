/*
 * Tells Castor how a JobStepCustomProperties object maps to the XML name jobStepCustomProperties,
 * which holds any number of jobStepCustomProperty child elements. It extends
 * BaseparameterTypeDescriptor and links a fresh instance of that class as its parent type. It then
 * adds one multivalued element field. That field's handler reads the whole list, adds one item per
 * element read, and can empty the list. The remaining methods report the class, name and namespace
 * settings that the constructor fixes.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.JobStepCustomProperties;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for JobStepCustomProperties.
 */
public class JobStepCustomPropertiesDescriptor extends BaseparameterTypeDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public JobStepCustomPropertiesDescriptor() {
        // super() runs the parent constructor on this same instance, so any field descriptors it
        // adds are registered here too.
        super();
        // Records the parent type without copying its field descriptors into this descriptor.
        setExtendsWithoutFlatten(new BaseparameterTypeDescriptor());
        _nsURI = null;
        _xmlName = "jobStepCustomProperties";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- JobStepCustomProperties#jobStepCustomProperty
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.JobStepCustomProperty.class, "_jobStepCustomPropertyList", "jobStepCustomProperty", NodeType.Element);
        // For each child element read, Castor calls newInstance to get an empty
        // JobStepCustomProperty, fills it from the element, then passes it to setValue.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final JobStepCustomProperties target = (JobStepCustomProperties) object;
                return target.getJobStepCustomProperty();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomProperties target = (JobStepCustomProperties) object;
                    // Each call adds one item, so three jobStepCustomProperty elements lead to
                    // three add calls in document order.
                    target.addJobStepCustomProperty((com.qualara.execution.xml.JobStepCustomProperty) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Empties the whole list when Castor resets this field.
            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomProperties target = (JobStepCustomProperties) object;
                    target.removeAllJobStepCustomProperty();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.JobStepCustomProperty();
            }
        };
        desc.setHandler(handler);
        // Multivalued, so getValue's result is treated as a collection when writing and setValue
        // is called once per item when reading.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    /**
     * _identity is never set here, so the superclass identity is always used.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return JobStepCustomProperties.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * Instances are validated by this descriptor against the field descriptors it holds.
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
