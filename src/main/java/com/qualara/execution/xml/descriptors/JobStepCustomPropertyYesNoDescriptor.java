/*
 * Tells Castor how a JobStepCustomPropertyYesNo maps to the XML name jobStepCustomPropertyYesNo.
 * It keeps the inherited id and label attributes and adds a boolean attribute named value. The
 * field is a primitive, so the handler checks hasValue before writing and calls deleteValue when
 * given null. An unset answer therefore stays distinct from false.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.JobStepCustomPropertyYesNo;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for JobStepCustomPropertyYesNo.
 */
public class JobStepCustomPropertyYesNoDescriptor extends JobStepCustomPropertyDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public JobStepCustomPropertyYesNoDescriptor() {
        super();
        // Replaces the parent link set during super() with a fresh
        // JobStepCustomPropertyDescriptor.
        setExtendsWithoutFlatten(new JobStepCustomPropertyDescriptor());
        _nsURI = null;
        _xmlName = "jobStepCustomPropertyYesNo";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- JobStepCustomPropertyYesNo#value
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_value", "value", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final JobStepCustomPropertyYesNo target = (JobStepCustomPropertyYesNo) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasValue()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getValue());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final JobStepCustomPropertyYesNo target = (JobStepCustomPropertyYesNo) object;
                    // Clears the has-flag instead of unboxing null, which would throw.
                    if (value == null) {
                        target.deleteValue();
                        return;
                    }
                    // Example: value="true" arrives as Boolean.TRUE and is stored as the primitive
                    // true.
                    target.setValue(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Null because the boolean is built from attribute text.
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
        // _identity is never assigned, so the superclass identity is always used.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return JobStepCustomPropertyYesNo.class;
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
