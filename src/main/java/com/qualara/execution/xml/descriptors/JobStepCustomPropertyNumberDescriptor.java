/*
 * Tells Castor how a JobStepCustomPropertyNumber maps to the XML name jobStepCustomPropertyNumber.
 * It keeps the inherited id and label attributes and adds a double attribute named value. The
 * field is a primitive, so the handler checks hasValue when writing and calls deleteValue on a
 * null read. This lets an unset number stay distinct from a stored 0.0.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.JobStepCustomPropertyNumber;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for JobStepCustomPropertyNumber.
 */
public class JobStepCustomPropertyNumberDescriptor extends JobStepCustomPropertyDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public JobStepCustomPropertyNumberDescriptor() {
        super();
        // Replaces the parent link set during super() with a fresh
        // JobStepCustomPropertyDescriptor.
        setExtendsWithoutFlatten(new JobStepCustomPropertyDescriptor());
        _nsURI = null;
        _xmlName = "jobStepCustomPropertyNumber";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- JobStepCustomPropertyNumber#value
        desc = new XMLFieldDescriptorImpl(java.lang.Double.TYPE, "_value", "value", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final JobStepCustomPropertyNumber target = (JobStepCustomPropertyNumber) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasValue()) {
                    return null;
                }
                return java.lang.Double.valueOf(target.getValue());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomPropertyNumber target = (JobStepCustomPropertyNumber) object;
                    // Clears the has-flag instead of unboxing null, which would throw.
                    if (value == null) {
                        target.deleteValue();
                        return;
                    }
                    // Example: value="2.5" arrives as Double 2.5 and is stored as the double 2.5.
                    target.setValue(((java.lang.Double) value).doubleValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Null because the number is built from attribute text.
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

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // _identity is never assigned, so the superclass identity is used.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return JobStepCustomPropertyNumber.class;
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
