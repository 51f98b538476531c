/*
 * Describes to Castor how ResourcePath maps to a ResourcePath element in the repository namespace.
 * It inherits IdentifierDescriptor's mapping and adds one attribute, hierarchyType. The
 * constructor registers that attribute by wrapping a plain getter/setter handler in an enum
 * handler, so attribute text and HierarchyType values are converted in both directions during
 * marshalling and unmarshalling.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.ResourcePath;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for ResourcePath.
 */
public class ResourcePathDescriptor extends IdentifierDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public ResourcePathDescriptor() {
        super();
        // The parent descriptor is attached without flattening, so the inherited mapping stays
        // with the parent descriptor.
        setExtendsWithoutFlatten(new IdentifierDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ResourcePath";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- ResourcePath#hierarchyType
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.types.HierarchyType.class, "_hierarchyType", "hierarchyType", NodeType.Attribute);
        // This inner handler only reads and writes an already converted HierarchyType; the
        // wrapping below means it never sees raw attribute text.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final ResourcePath target = (ResourcePath) object;
                return target.getHierarchyType();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ResourcePath target = (ResourcePath) object;
                    target.setHierarchyType((com.qualara.repository.schema.types.HierarchyType) value);
                } catch (final Exception ex) {
                    // Any failure in the cast or the setter, such as a value of another type,
                    // surfaces as IllegalStateException carrying only the cause's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Returns null because the field is a simple attribute value rather than a child
                // object that must be constructed first.
                return null;
            }
        };
        // Castor-style enum: written with toString() and read back through valueOf(String).
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.qualara.repository.schema.types.HierarchyType.class, handler);
        desc.setImmutable(true);
        desc.setHandler(handler);
        addFieldDescriptor(desc);
    }

    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        // Falls back to the superclass identity, since _identity stays null for every instance.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return ResourcePath.class;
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
