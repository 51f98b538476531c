/*
 * Tells Castor how to map a Node to a "node" XML element that holds any number of "nodeItem"
 * children. The parent descriptor is linked as in the other descriptors. The single field is
 * declared multivalued, so its handler appends one item per child element on reading and can clear
 * the whole list on reset. When writing, getValue hands Castor the items that getNodeItem returns.
 */
package com.qualara.execution.xml.descriptors;

import com.qualara.execution.xml.Node;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for Node.
 */
public class NodeDescriptor extends BaseparameterTypeDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public NodeDescriptor() {
        super();
        // The parent descriptor is linked without flattening, so its fields are not copied into
        // this descriptor.
        setExtendsWithoutFlatten(new BaseparameterTypeDescriptor());
        _nsURI = null;
        _xmlName = "node";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- Node#nodeItem
        desc = new XMLFieldDescriptorImpl(com.qualara.execution.xml.NodeItem.class, "_nodeItemList", "nodeItem", NodeType.Element);
        // During unmarshalling, Castor calls setValue once per nodeItem element. For example,
        // three nodeItem children lead to three newInstance calls and three addNodeItem calls,
        // each adding one item.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Node target = (Node) object;
                return target.getNodeItem();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Node target = (Node) object;
                    target.addNodeItem((com.qualara.execution.xml.NodeItem) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Clears the whole list through removeAllNodeItem, so a following run of setValue
            // calls starts from an empty collection.
            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final Node target = (Node) object;
                    target.removeAllNodeItem();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.execution.xml.NodeItem();
            }
        };
        desc.setHandler(handler);
        // Marking the field multivalued is what makes Castor treat "nodeItem" as a repeating
        // element and pass items one at a time to setValue.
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
        return Node.class;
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
