package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.Resource;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for Resource.
 */
public class ResourceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    /**
     * Set to false in the constructor and never changed afterwards.
     */
    private boolean _elementDefinition;
    /**
     * Never assigned in this class, so getNameSpacePrefix returns null.
     */
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    /**
     * Never assigned in this class, so getIdentity always returns the superclass's identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    /**
     * Each block below follows one pattern: create a field descriptor that names the Java field,
     * XML name and node type, attach a handler, optionally set the namespace or multiplicity, then
     * register it.
     */
    public ResourceDescriptor() {
        super();
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "Resource";
        _elementDefinition = false;

        // desc and handler are reused across all blocks. Each block sets the handler on desc
        // before addFieldDescriptor and then reassigns desc, so no block touches a descriptor
        // after it has been added.
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- Resource#createdBy
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.CreatedBy.class, "_createdBy", "CreatedBy", NodeType.Element);
        // getValue casts its argument to Resource outside any try block. Passing another type
        // throws an unwrapped ClassCastException, while setValue failures are wrapped.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getCreatedBy();
            }

            // Any exception from the cast or the setter is rethrown as IllegalStateException
            // carrying only the original's toString text, so the original exception object is not
            // attached.
            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setCreatedBy((com.qualara.repository.schema.CreatedBy) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Creates the empty CreatedBy object that Castor fills while reading the CreatedBy
            // child element.
            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.CreatedBy();
            }
        };
        desc.setHandler(handler);
        // Element fields get the repository namespace URI; the boolean attribute fields below are
        // registered without one.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#creationDate
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.CreationDate.class, "_creationDate", "CreationDate", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getCreationDate();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setCreationDate((com.qualara.repository.schema.CreationDate) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // An empty CreationDate is created for each CreationDate element Castor reads.
            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.CreationDate();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#canCreateNewVersion
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_canCreateNewVersion", "canCreateNewVersion", NodeType.Attribute);
        // canCreateNewVersion is a primitive boolean, so this handler boxes it and relies on
        // hasCanCreateNewVersion to tell an absent attribute from false.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasCanCreateNewVersion()) {
                    return null;
                }
                // Example: with the flag set and the value true, this returns Boolean.TRUE, which
                // Castor writes as canCreateNewVersion="true".
                return java.lang.Boolean.valueOf(target.getCanCreateNewVersion());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    // A null value clears the field through deleteCanCreateNewVersion. Unboxing
                    // null in the setter call would throw NullPointerException.
                    if (value == null) {
                        target.deleteCanCreateNewVersion();
                        return;
                    }
                    // Assumes Castor has already converted the attribute text to a Boolean. Any
                    // other type throws ClassCastException, which is wrapped below.
                    target.setCanCreateNewVersion(((java.lang.Boolean) value).booleanValue());
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Returns null because a boolean attribute has no child object to construct.
            public Object newInstance(final Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- Resource#canDelete
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_canDelete", "canDelete", NodeType.Attribute);
        // canDelete uses the same has, get, set and delete pattern as the other eight boolean
        // attributes, so a change to that pattern should be made to all nine.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasCanDelete()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getCanDelete());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    // Null clears the flag through deleteCanDelete instead of storing false,
                    // keeping "unset" distinct from an explicit false.
                    if (value == null) {
                        target.deleteCanDelete();
                        return;
                    }
                    // Example: for canDelete="false" Castor passes Boolean.FALSE, and this line
                    // calls setCanDelete(false).
                    target.setCanDelete(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#canModifyPermissions
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_canModifyPermissions", "canModifyPermissions", NodeType.Attribute);
        // canModifyPermissions is handled like the other boolean attributes: unset maps to null,
        // and null on input calls deleteCanModifyPermissions.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasCanModifyPermissions()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getCanModifyPermissions());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    if (value == null) {
                        target.deleteCanModifyPermissions();
                        return;
                    }
                    target.setCanModifyPermissions(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#canWrite
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_canWrite", "canWrite", NodeType.Attribute);
        // canWrite uses hasCanWrite to decide whether the attribute is emitted, so a false value
        // that was explicitly set is still written.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasCanWrite()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getCanWrite());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    if (value == null) {
                        target.deleteCanWrite();
                        return;
                    }
                    target.setCanWrite(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#isDeleted
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isDeleted", "isDeleted", NodeType.Attribute);
        // The attribute and Java property share the name isDeleted, so the accessors are
        // hasIsDeleted, getIsDeleted, setIsDeleted and deleteIsDeleted.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasIsDeleted()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getIsDeleted());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    if (value == null) {
                        target.deleteIsDeleted();
                        return;
                    }
                    target.setIsDeleted(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#isLockOwner
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isLockOwner", "isLockOwner", NodeType.Attribute);
        // isLockOwner follows the same null-means-unset rule in both directions as the other
        // boolean attributes.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasIsLockOwner()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getIsLockOwner());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    if (value == null) {
                        target.deleteIsLockOwner();
                        return;
                    }
                    target.setIsLockOwner(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#isLocked
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isLocked", "isLocked", NodeType.Attribute);
        // isLocked is a separate attribute and field from isLockOwner and
        // isResourceLockingEnabled; each has its own has-flag.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasIsLocked()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getIsLocked());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    if (value == null) {
                        target.deleteIsLocked();
                        return;
                    }
                    target.setIsLocked(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#isOwner
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isOwner", "isOwner", NodeType.Attribute);
        // isOwner maps to the primitive isOwner property through Boolean boxing, like the other
        // boolean attributes.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasIsOwner()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getIsOwner());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    if (value == null) {
                        target.deleteIsOwner();
                        return;
                    }
                    target.setIsOwner(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#isResourceLockingEnabled
        desc = new XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isResourceLockingEnabled", "isResourceLockingEnabled", NodeType.Attribute);
        // isResourceLockingEnabled is the last of the nine boolean attributes; the remaining
        // fields are child elements in the repository namespace.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                // An unset primitive maps to null so that nothing is written for it.
                if (!target.hasIsResourceLockingEnabled()) {
                    return null;
                }
                return java.lang.Boolean.valueOf(target.getIsResourceLockingEnabled());
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    if (value == null) {
                        target.deleteIsResourceLockingEnabled();
                        return;
                    }
                    target.setIsResourceLockingEnabled(((java.lang.Boolean) value).booleanValue());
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

        //-- Resource#modificationDate
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.ModificationDate.class, "_modificationDate", "ModificationDate", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getModificationDate();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setModificationDate((com.qualara.repository.schema.ModificationDate) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Creates an empty ModificationDate for Castor to fill from the ModificationDate
                // element.
                return new com.qualara.repository.schema.ModificationDate();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#version
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Version.class, "_version", "Version", NodeType.Element);
        // Maps the same Version element type that the IdentificationSpecifier descriptor maps,
        // here stored on Resource's own _version field.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getVersion();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setVersion((com.qualara.repository.schema.Version) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.Version();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#description
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Description.class, "_descriptionList", "Description", NodeType.Element);
        // Description is multivalued: getValue returns whatever getDescription returns for the
        // whole set of descriptions, not a single item.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getDescription();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    // Castor calls setValue once per Description element read, and each call
                    // appends through addDescription instead of replacing. Example: two
                    // Description children produce two addDescription calls and two entries.
                    target.addDescription((com.qualara.repository.schema.Description) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Clears every stored description through removeAllDescription when Castor resets this
            // collection field.
            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.removeAllDescription();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Each Description element read gets its own new Description object from this
                // method.
                return new com.qualara.repository.schema.Description();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Marking the field multivalued is what makes Castor treat repeated Description elements
        // as items of one collection that setValue adds to.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- Resource#resourceID
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.ResourceID.class, "_resourceID", "ResourceID", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getResourceID();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setResourceID((com.qualara.repository.schema.ResourceID) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Creates an empty ResourceID for Castor to fill from the ResourceID element.
                return new com.qualara.repository.schema.ResourceID();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#resourcePath
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.ResourcePath.class, "_resourcePath", "ResourcePath", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getResourcePath();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setResourcePath((com.qualara.repository.schema.ResourcePath) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Creates an empty ResourcePath for Castor to fill from the ResourcePath element.
                return new com.qualara.repository.schema.ResourcePath();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#title
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Title.class, "_title", "Title", NodeType.Element);
        // Title is a single-valued element, so setValue replaces any earlier Title instead of
        // adding to a list.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getTitle();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setTitle((com.qualara.repository.schema.Title) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.Title();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#customPropertyValue
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.CustomPropertyValue.class, "_customPropertyValueList", "CustomPropertyValue", NodeType.Element);
        // CustomPropertyValue works like Description: getValue returns the whole collection,
        // setValue appends one item per element, and resetValue empties it.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getCustomPropertyValue();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    // Each CustomPropertyValue element read calls addCustomPropertyValue once.
                    // Example: three such elements give three added values.
                    target.addCustomPropertyValue((com.qualara.repository.schema.CustomPropertyValue) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public void resetValue(final Object object) throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    // Removes all custom property values through removeAllCustomPropertyValue when
                    // Castor resets the field.
                    target.removeAllCustomPropertyValue();
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.CustomPropertyValue();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        // Multivalued, so repeated CustomPropertyValue elements are collected rather than each one
        // overwriting the last.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- Resource#objectCreationDate
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.ObjectCreationDate.class, "_objectCreationDate", "ObjectCreationDate", NodeType.Element);
        // ObjectCreationDate is a separate element and field from CreationDate; both are
        // registered and stored independently.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getObjectCreationDate();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setObjectCreationDate((com.qualara.repository.schema.ObjectCreationDate) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.ObjectCreationDate();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#objectLastModifiedBy
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.ObjectLastModifiedBy.class, "_objectLastModifiedBy", "ObjectLastModifiedBy", NodeType.Element);
        // Maps the single ObjectLastModifiedBy element through setObjectLastModifiedBy, replacing
        // any earlier value.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getObjectLastModifiedBy();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setObjectLastModifiedBy((com.qualara.repository.schema.ObjectLastModifiedBy) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.ObjectLastModifiedBy();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- Resource#objectLastModifiedDate
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.ObjectLastModifiedDate.class, "_objectLastModifiedDate", "ObjectLastModifiedDate", NodeType.Element);
        // ObjectLastModifiedDate is the last field registered, mapped the same way as the other
        // single-valued namespaced elements.
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final Resource target = (Resource) object;
                return target.getObjectLastModifiedDate();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final Resource target = (Resource) object;
                    target.setObjectLastModifiedDate((com.qualara.repository.schema.ObjectLastModifiedDate) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                return new com.qualara.repository.schema.ObjectLastModifiedDate();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);
    }

    /**
     * Returns null, leaving the access mode unspecified for this descriptor.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return _identity == null ? super.getIdentity() : _identity;
    }

    /**
     * Returns Resource.class, the class whose instances Castor creates and fills with this
     * descriptor's field list.
     */
    public java.lang.Class getJavaClass() {
        return Resource.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return _nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return _nsURI;
    }

    /**
     * The descriptor serves as its own type validator, using the validation it inherits from
     * XMLClassDescriptorImpl.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    public java.lang.String getXMLName() {
        return _xmlName;
    }

    /**
     * Always false here, because the constructor sets _elementDefinition to false and nothing
     * changes it.
     */
    public boolean isElementDefinition() {
        return _elementDefinition;
    }
}
