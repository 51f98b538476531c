/*
 * Describes to Castor how File maps to XML in the repository namespace: four namespace-qualified
 * child elements, Author, AssociatedKeywordList, AssociatedTopicList and ExpirationDate, plus an
 * unqualified mimeType string attribute. It builds on the ControlledResource mapping, which in
 * turn builds on the Resource mapping, each linked without flattening so inherited fields stay on
 * the base descriptors. For each child element, the handler's newInstance supplies an empty object
 * that Castor fills from the element's content and then hands to the File setter. On output,
 * getValue reads the same property through the getter.
 */
package com.qualara.repository.schema.descriptors;

import com.qualara.repository.schema.File;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Castor class descriptor for File.
 */
public class FileDescriptor extends ControlledResourceDescriptor {
    private boolean _elementDefinition;
    private java.lang.String _nsPrefix;
    private java.lang.String _nsURI;
    private java.lang.String _xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;

    public FileDescriptor() {
        super();
        // super() first set the base to a ResourceDescriptor. This call replaces it with a new
        // ControlledResourceDescriptor, whose own constructor links ResourceDescriptor one level
        // further up.
        setExtendsWithoutFlatten(new ControlledResourceDescriptor());
        _nsURI = "http://xml.qualara.com/repository";
        _xmlName = "File";
        _elementDefinition = false;

        // desc and handler are reassigned per field, and each descriptor receives its own handler
        // before addFieldDescriptor registers it.
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.mapping.FieldHandler handler = null;

        //-- File#author
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.Author.class, "_author", "Author", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                // The cast is not inside a try, so calling this on a non-File object throws
                // ClassCastException directly.
                final File target = (File) object;
                return target.getAuthor();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final File target = (File) object;
                    target.setAuthor((com.qualara.repository.schema.Author) value);
                } catch (final Exception ex) {
                    // Any failure, for example a value that is not an Author, is rethrown as
                    // IllegalStateException carrying only the original's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Called when an Author element starts, so its attributes and children have an
                // object to land in before setAuthor receives it.
                return new com.qualara.repository.schema.Author();
            }
        };
        desc.setHandler(handler);
        // Qualifies the Author element with the repository namespace; the mimeType attribute below
        // is left without one.
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- File#associatedKeywordList
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.AssociatedKeywordList.class, "_associatedKeywordList", "AssociatedKeywordList", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final File target = (File) object;
                return target.getAssociatedKeywordList();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final File target = (File) object;
                    target.setAssociatedKeywordList((com.qualara.repository.schema.AssociatedKeywordList) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Each AssociatedKeywordList element yields one new list object, which is then
                // passed to setAssociatedKeywordList.
                return new com.qualara.repository.schema.AssociatedKeywordList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- File#associatedTopicList
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.AssociatedTopicList.class, "_associatedTopicList", "AssociatedTopicList", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final File target = (File) object;
                return target.getAssociatedTopicList();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final File target = (File) object;
                    target.setAssociatedTopicList((com.qualara.repository.schema.AssociatedTopicList) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // Same pattern for topics: one new AssociatedTopicList per element, then handed to
                // the setter.
                return new com.qualara.repository.schema.AssociatedTopicList();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- File#expirationDate
        desc = new XMLFieldDescriptorImpl(com.qualara.repository.schema.ExpirationDate.class, "_expirationDate", "ExpirationDate", NodeType.Element);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final File target = (File) object;
                return target.getExpirationDate();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final File target = (File) object;
                    target.setExpirationDate((com.qualara.repository.schema.ExpirationDate) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // ExpirationDate is an element-backed object here, not a date string, so it is
                // created empty and filled like the other children.
                return new com.qualara.repository.schema.ExpirationDate();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://xml.qualara.com/repository");
        addFieldDescriptor(desc);

        //-- File#mimeType
        desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_mimeType", "mimeType", NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(final Object object) throws IllegalStateException {
                final File target = (File) object;
                return target.getMimeType();
            }

            public void setValue(final Object object, final Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    final File target = (File) object;
                    target.setMimeType((java.lang.String) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(final Object parent) {
                // mimeType is a String attribute, so Castor needs no container instance and null
                // is returned.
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
        // _identity is never set in FileDescriptor, so identity resolution falls to
        // ControlledResourceDescriptor, which in turn defers to its base when its own is unset.
        return _identity == null ? super.getIdentity() : _identity;
    }

    public java.lang.Class getJavaClass() {
        return File.class;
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
        // Returns File because this class shadows the base's private _xmlName with its own.
        return _xmlName;
    }

    public boolean isElementDefinition() {
        // false: File is described as a type, not as a global element.
        return _elementDefinition;
    }
}
