/*
 * Tells Castor how to map a Value object to a "value" XML element that holds any number of
 * "keyword" child elements, each one a plain String. Like NodeItemDescriptor, it extends
 * XMLClassDescriptorImpl directly and links no parent descriptor. The single multivalued field
 * appends one keyword per element on reading, clears all keywords on reset, and hands back
 * getKeyword's result for writing.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.Value;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for Value.
 */
public class ValueDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ValueDescriptor() {
        super();
        _nsURI = null;
        _xmlName = "value";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- Value#keyword
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_keywordList", "keyword", NodeType.Element);
        // Each "keyword" element is a child element, not an attribute, and its text becomes one
        // addKeyword call. For example, reading "alpha" and then "beta" produces two calls and a
        // two-entry list, in that order.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Value target = (Value) object;
                return target.getKeyword();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Value target = (Value) object;
                    target.addKeyword((java.lang.String) value);
                } catch (final Exception ex) {
                    // A value that is not a String fails the cast and is reported as
                    // IllegalStateException carrying the original text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Removes every keyword through removeAllKeyword, so the next round of setValue calls
            // starts from an empty list.
            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final Value target = (Value) object;
                    target.removeAllKeyword();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Keywords are plain String text, so no object is created here.
                return null;
            }
        };
        desc.setHandler(handler);
        // This flag is what makes Castor collect every "keyword" element instead of keeping only
        // one.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return Value.class;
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
