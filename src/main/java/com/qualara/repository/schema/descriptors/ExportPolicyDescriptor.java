/*
 * Tells Castor how an ExportPolicy maps to XML: a transfer policy extended with an optional
 * boolean externalReferences attribute and two child elements, Version followed by
 * QuerySpecification. The constructor configures each field in turn. Each field gets a handler
 * that turns Castor's untyped get and set calls into ExportPolicy's typed accessors. The elements
 * are registered with the sequence compositor in the order they must appear. The remaining methods
 * return fixed class, name and namespace metadata.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.ExportPolicy;
import com.qualara.repository.schema.QuerySpecification;
import com.qualara.repository.schema.Version;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.mapping.FieldHandler;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class ExportPolicyDescriptor extends TransferPolicyDescriptor {
    private boolean _elementDefinition;

    private String _nsPrefix;

    private String _nsURI;

    private String _xmlName;

    private XMLFieldDescriptor _identity;

    public ExportPolicyDescriptor() {
        super();
        // Links the transfer-policy descriptor as the parent type, without flattening its fields
        // into this one, so inherited fields resolve through it.
        setExtendsWithoutFlatten(new TransferPolicyDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "ExportPolicy";
        _elementDefinition = false;
        // Child elements are read and written in sequence order. That order is the order of the
        // addSequenceElement calls below.
        setCompositorAsSequence();

        // -- initialize attribute descriptors

        XMLFieldDescriptorImpl desc = null;
        // These locals are reused for each of the three fields, so each field's descriptor is
        // finished and added before it is overwritten.
        FieldHandler handler = null;
        FieldValidator fieldValidator = null;
        //-- initialize attribute
        //-- com.qualara.repository.schema.ExportPolicy#externalReferences
        desc = new XMLFieldDescriptorImpl(Boolean.TYPE, "_externalReferences",
                "externalReferences", NodeType.Attribute);
        // externalReferences is a primitive boolean, so the handler uses the has and delete
        // methods to represent an unset attribute.
        handler = (new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final ExportPolicy target = (ExportPolicy) object;
                // An unset flag yields null instead of false, so an absent attribute is not
                // reported as externalReferences="false".
                if (!target.hasExternalReferences()) {
                    return null;
                }
                // Boxes the primitive into the shared Boolean constants for Castor's object-based
                // handling.
                return (target.getExternalReferences() ? Boolean.TRUE
                        : Boolean.FALSE);
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExportPolicy target = (ExportPolicy) object;
                    // A null value clears the flag through deleteExternalReferences instead of
                    // storing false.
                    if (value == null) {
                        target.deleteExternalReferences();
                        return;
                    }
                    // Unboxing fails with ClassCastException for a non-Boolean value. The catch
                    // below rethrows it as IllegalStateException.
                    target.setExternalReferences(((Boolean) value)
                            .booleanValue());
                } catch (final Exception ex) {
                    // Only the original exception's text is kept. The exception itself is not
                    // attached as a cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Returns null because no object instance is needed for a primitive boolean
                // attribute.
                return null;
            }
        });
        desc.setSchemaType("boolean");
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // -- validation code for: _externalReferences
        fieldValidator = new FieldValidator();
        {// -- local scope
            // Checks the attribute text as a schema boolean during validation.
            final org.exolab.castor.xml.validators.BooleanValidator typeValidator = new org.exolab.castor.xml.validators.BooleanValidator();
            fieldValidator.setValidator(typeValidator);
        }
        desc.setValidator(fieldValidator);

        // -- initialize element descriptors

        //-- initialize element
        //-- com.qualara.repository.schema.ExportPolicy#version
        desc = new XMLFieldDescriptorImpl(Version.class, "_version", "Version",
                NodeType.Element);
        // Connects the Version element to ExportPolicy's getter and setter. Setter or cast
        // failures become IllegalStateException.
        handler = (new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final ExportPolicy target = (ExportPolicy) object;
                return target.getVersion();
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExportPolicy target = (ExportPolicy) object;
                    target.setVersion((Version) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Castor gets an empty Version to fill from the element's content.
                return new Version();
            }
        });
        // The schema type given here is the fully qualified Java class name, not a schema type
        // name.
        desc.setSchemaType("com.qualara.repository.schema.Version");
        desc.setHandler(handler);
        // The child element is qualified with the same namespace as the enclosing type.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Registering Version first places it before QuerySpecification in the sequence.
        addSequenceElement(desc);

        // -- validation code for: _version
        fieldValidator = new FieldValidator();
        // This validator has no occurrence bounds or type validator configured. Only a plain
        // FieldValidator is attached.
        desc.setValidator(fieldValidator);
        //-- initialize element
        //-- com.qualara.repository.schema.ExportPolicy#querySpecification
        desc = new XMLFieldDescriptorImpl(QuerySpecification.class,
                "_querySpecification", "QuerySpecification", NodeType.Element);
        // Connects the QuerySpecification element to ExportPolicy's getter and setter. Failures
        // are rethrown as IllegalStateException carrying the original text.
        handler = (new XMLFieldHandler() {
            @Override
            public Object getValue(final Object object)
                    throws IllegalStateException {
                final ExportPolicy target = (ExportPolicy) object;
                return target.getQuerySpecification();
            }

            @Override
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final ExportPolicy target = (ExportPolicy) object;
                    target.setQuerySpecification((QuerySpecification) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public Object newInstance(final Object parent) {
                // Castor gets an empty QuerySpecification to populate from the element.
                return new QuerySpecification();
            }
        });
        desc.setSchemaType("com.qualara.repository.schema.QuerySpecification");
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Registered second, so QuerySpecification follows Version in the sequence.
        addSequenceElement(desc);

        // -- validation code for: _querySpecification
        fieldValidator = new FieldValidator();
        // As with Version, a plain FieldValidator is attached with no occurrence bounds set.
        desc.setValidator(fieldValidator);
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        // _identity is never assigned, so the identity always comes from the transfer-policy
        // descriptor.
        return _identity == null ? super.getIdentity() : _identity;
    }

    @Override
    public Class getJavaClass() {
        return ExportPolicy.class;
    }

    @Override
    public String getNameSpacePrefix() {
        // No prefix is ever assigned, so this returns null.
        return _nsPrefix;
    }

    @Override
    public String getNameSpaceURI() {
        return _nsURI;
    }

    @Override
    public TypeValidator getValidator() {
        // The descriptor itself serves as the type validator for ExportPolicy objects.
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
