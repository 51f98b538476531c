/*
 * Tells Castor how a CustomPropertyResource maps to XML. It reuses the controlled-resource mapping
 * and adds one required CustomProperty child element. The constructor registers that element's
 * descriptor, its handler and its occurrence rule. The other methods return fixed class, name and
 * namespace metadata that Castor reads during marshalling and unmarshalling.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.CustomPropertyResource;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class CustomPropertyResourceDescriptor extends ControlledResourceDescriptor {
    private boolean _elementDefinition;

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private XMLFieldDescriptor _identity;

    public CustomPropertyResourceDescriptor() {
        super();
        // Links the controlled-resource descriptor as the parent type, without flattening its
        // fields into this one, so inherited fields resolve through it.
        setExtendsWithoutFlatten(new ControlledResourceDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "CustomPropertyResource";
        _elementDefinition = false;
        // Child elements are read and written as an ordered sequence. The addSequenceElement call
        // below fixes the position of CustomProperty in that sequence.
        setCompositorAsSequence();

        // -- initialize element descriptors

        XMLFieldDescriptorImpl desc = null;
        FieldHandler handler = null;
        FieldValidator fieldValidator = null;
        //-- initialize element
        //-- com.qualara.repository.schema.CustomPropertyResource#customProperty
        desc = new XMLFieldDescriptorImpl(
                com.qualara.repository.schema.CustomProperty.class,
                "_customProperty", "CustomProperty", NodeType.Element);
        // Connects the CustomProperty element to the resource's getter and setter. A wrong value
        // type or a setter failure becomes an IllegalStateException that keeps only the original
        // message text.
        handler = (new XMLFieldHandler() {
            @Override
            public Object getValue(Object object)
                    throws IllegalStateException {
                final CustomPropertyResource target = (CustomPropertyResource) object;
                return target.getCustomProperty();
            }

            @Override
            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final CustomPropertyResource target = (CustomPropertyResource) object;
                    target.setCustomProperty((com.qualara.repository.schema.CustomProperty) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(Object parent) {
                // Returns an empty CustomProperty that Castor can fill from the element's content.
                return new com.qualara.repository.schema.CustomProperty();
            }
        });
        desc.setSchemaType("CustomProperty");
        desc.setHandler(handler);
        // The child element is qualified with the same namespace as the enclosing type.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Required together with a minimum occurrence of 1 means that a resource with no
        // CustomProperty element fails validation.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        addSequenceElement(desc);

        // -- validation code for: _customProperty
        fieldValidator = new FieldValidator();
        {// -- local scope
            fieldValidator.setMinOccurs(1);
        }
        desc.setValidator(fieldValidator);
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        // _identity is never assigned, so the identity always comes from the controlled-resource
        // descriptor.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public Class getJavaClass() {
        return CustomPropertyResource.class;
    }

    @Override
    public String getNameSpacePrefix() {
        // No prefix is ever set, so this returns null.
        return _nsPrefix;
    }

    @Override
    public String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public TypeValidator getValidator() {
        return this;
    }

    @Override
    public String getXMLName() {
        return _xmlName;
    }

    @Override
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
