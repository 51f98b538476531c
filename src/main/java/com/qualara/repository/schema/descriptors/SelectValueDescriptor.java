/*
 * Tells Castor how SelectValue maps to a SelectValue element in the repository namespace, with a
 * repeated SelectionValue child element and a multipleSelect attribute. During unmarshalling, each
 * SelectionValue child is created through newInstance, has its content read into it, and is then
 * appended with addSelectionValue. During marshalling, all items are read back together through
 * getSelectionValue. The multipleSelect attribute keeps an unset state that maps to null in both
 * directions.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.SelectValue;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for SelectValue.
 */
public class SelectValueDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public SelectValueDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "SelectValue";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- SelectValue#selectionValue
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.SelectionValue.class, "_selectionValueList", "SelectionValue", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final SelectValue target = (SelectValue) object;
                // Returns all items together for marshalling, whereas setValue receives them one
                // at a time.
                return target.getSelectionValue();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final SelectValue target = (SelectValue) object;
                    // Appends rather than replaces, so three SelectionValue children lead to three
                    // addSelectionValue calls and a list of three items.
                    target.addSelectionValue((com.qualara.repository.schema.SelectionValue) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final SelectValue target = (SelectValue) object;
                    // Clears every item, so a reset leaves an empty list instead of old items that
                    // later adds would extend.
                    target.removeAllSelectionValue();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Supplies an empty SelectionValue for each child element; the child's content is
                // then unmarshalled into it before it reaches setValue.
                return new com.qualara.repository.schema.SelectionValue();
            }
        };
        desc.setHandler(handler);
        // Child elements are matched in the repository namespace, the same URI as the parent
        // SelectValue element.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Without this flag, the SelectionValue field would be treated as a single value instead
        // of one entry per child element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- SelectValue#multipleSelect
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_multipleSelect", "multipleSelect", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final SelectValue target = (SelectValue) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasMultipleSelect()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getMultipleSelect());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final SelectValue target = (SelectValue) object;
                    // Null is the unset marker, so it clears multipleSelect through
                    // deleteMultipleSelect instead of unboxing null.
                    if (value == null) {
                        target.deleteMultipleSelect();
                        return;
                    }
                    target.setMultipleSelect(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    // Cast and setter failures, such as a non-Boolean value, become
                    // IllegalStateException with only the cause's toString text.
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

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Inherited identity is used because _identity is never assigned here.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return SelectValue.class;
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
