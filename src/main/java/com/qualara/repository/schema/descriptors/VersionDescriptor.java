/*
 * Tells Castor how Version maps to XML in the repository namespace: a string attribute marker, a
 * boolean attribute latest and a repeatable Label child element of strings. The constructor first
 * links the inherited metadata descriptor, then registers one field descriptor per property, each
 * with an anonymous handler over Version's accessors. The latest handler bridges Castor's object
 * values and the primitive field through hasLatest and deleteLatest, so an absent attribute and a
 * false one stay distinct.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.Version;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for Version.
 */
public class VersionDescriptor extends MutableMetadataDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public VersionDescriptor() {
        super();
        // Links the parent metadata descriptor without copying its field descriptors into this
        // one.
        setExtendsWithoutFlatten(new MutableMetadataDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "Version";
        _elementDefinition = false;

        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- Version#marker
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_marker", "marker", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Version target = (Version) object;
                return target.getMarker();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Version target = (Version) object;
                    // Any failure here, including a non-String value, reaches Castor as an
                    // IllegalStateException carrying only the exception's text.
                    target.setMarker((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- Version#latest
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_latest", "latest", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Version target = (Version) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasLatest()) {
                    return null;
                }
                // With latest set to true this returns Boolean.TRUE, which Castor writes as the
                // attribute value true.
                return java.lang.Boolean.valueOf(target.getLatest());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Version target = (Version) object;
                    // A null value means the attribute is absent, so the field is marked unset
                    // rather than forced to false.
                    if (value == null) {
                        target.deleteLatest();
                        return;
                    }
                    // For an attribute value of false Castor passes Boolean.FALSE and the field
                    // becomes set and false, unlike the unset state; a value of any other type
                    // fails this cast.
                    target.setLatest(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- Version#label
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_labelList", "Label", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Version target = (Version) object;
                // Returns every label at once; the multivalued flag set below tells Castor to
                // write one Label element per entry.
                return target.getLabel();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Version target = (Version) object;
                    // Adds one label per call: for two Label elements holding a and b, Castor
                    // calls this twice and the version gains both.
                    target.addLabel((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final Version target = (Version) object;
                    // Removes all labels at once, the counterpart to the one-at-a-time adds in
                    // setValue.
                    target.removeAllLabel();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Labels are plain strings, so no object is created for them.
                return null;
            }
        };
        desc.setHandler(handler);
        // Qualifies the Label element with the repository namespace; the marker and latest
        // attributes get none set here.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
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
        return Version.class;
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
