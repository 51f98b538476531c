/*
 * Tells Castor how to map a NodeItem to a "nodeItem" XML element with two single-valued children,
 * "simple" and "topic". Unlike most sibling descriptors, it extends XMLClassDescriptorImpl
 * directly and links no parent descriptor. Each child has its own handler. The handler's
 * newInstance builds an empty Simple or Topic, Castor fills it from the child element, and
 * setValue then stores it in the matching NodeItem field. The two field descriptors are registered
 * in order, simple first and topic second.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.NodeItem;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for NodeItem.
 */
public class NodeItemDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public NodeItemDescriptor() {
        super();
        _nsURI = null;
        _xmlName = "nodeItem";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- NodeItem#simple
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.Simple.class, "_simple", "simple", NodeType.Element);
        // Neither this field nor the topic field is marked multivalued. Each one therefore holds a
        // single object, set through setSimple or setTopic rather than appended to a list.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final NodeItem target = (NodeItem) object;
                return target.getSimple();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final NodeItem target = (NodeItem) object;
                    target.setSimple((com.qualara.execution.xml.Simple) value);
                } catch (final Exception ex) {
                    // A failed cast or a failing setter reaches Castor as IllegalStateException
                    // that carries only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.Simple();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- NodeItem#topic
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.Topic.class, "_topic", "topic", NodeType.Element);
        // The local handler and desc variables are reused for this field. That is harmless,
        // because setHandler and addFieldDescriptor have already bound the previous handler to the
        // "simple" descriptor.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final NodeItem target = (NodeItem) object;
                return target.getTopic();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final NodeItem target = (NodeItem) object;
                    target.setTopic((com.qualara.execution.xml.Topic) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.Topic();
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return NodeItem.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // This descriptor serves as its own type validator for NodeItem objects.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
