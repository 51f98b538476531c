/*
 * Tells Castor how AssociatedTopicList maps to XML: a single multivalued field of TopicIdentifier
 * child elements in the repository namespace, each bound to an Identifier. When reading XML,
 * newInstance supplies an empty Identifier for Castor to fill, and setValue appends it to the
 * list. When writing, getValue returns the current topic identifiers. The other getters only
 * report the names and flags fixed in the constructor.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.AssociatedTopicList;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for AssociatedTopicList.
 */
public class AssociatedTopicListDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public AssociatedTopicListDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "AssociatedTopicList";
        // False marks this as describing a type rather than a top-level element declaration.
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- AssociatedTopicList#topicIdentifier
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Identifier.class, "_topicIdentifierList", "TopicIdentifier", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final AssociatedTopicList target = (AssociatedTopicList) object;
                return target.getTopicIdentifier();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final AssociatedTopicList target = (AssociatedTopicList) object;
                    target.addTopicIdentifier((com.qualara.repository.schema.Identifier) value);
                } catch (final Exception ex) {
                    // A value that is not an Identifier, or any other failure, comes back as
                    // IllegalStateException holding only the original's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final AssociatedTopicList target = (AssociatedTopicList) object;
                    // Clears the current list in place rather than replacing it.
                    target.removeAllTopicIdentifier();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.Identifier();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Multivalued, so every TopicIdentifier element is appended through setValue instead of
        // replacing the previous one.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Falls back to the superclass identity unless _identity is set.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return AssociatedTopicList.class;
    }

    public java.lang.String getNameSpacePrefix() {
        // No prefix is assigned in the constructor, so this returns null.
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator.
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
