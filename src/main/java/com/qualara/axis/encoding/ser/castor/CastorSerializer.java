/*
 * Marshals an object into the Axis message through Castor. serialize wraps the
 * SerializationContext in a SAX content handler and sets up a fragment Marshaller whose root
 * element name comes from the QName. It routes every class-descriptor lookup through one static
 * resolver. The nested resolver delegates each call to a single Castor XML resolver and holds one
 * lock around it, so threads sharing SAFE_RESOLVER take turns. Castor marshal and validation
 * failures are logged, then rethrown as IOException.
 */
package com.qualara.axis.encoding.ser.castor;

import java.io.IOException;
import java.util.Iterator;

import javax.xml.namespace.QName;

import org.apache.axis.components.logger.LogFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.castor.AxisContentHandler;
import org.apache.axis.utils.Messages;
import org.apache.axis.wsdl.fromJava.Types;
import org.apache.commons.logging.Log;
import org.castor.mapping.BindingType;
import org.castor.xml.BackwardCompatibilityContext;
import org.castor.xml.InternalContext;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.MappingLoader;
import org.exolab.castor.xml.Introspector;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLClassDescriptor;
import org.exolab.castor.xml.XMLClassDescriptorResolver;
import org.exolab.castor.xml.util.ResolverStrategy;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * <p>The CastorSerializer class is a serializer implementation that
 * marshals objects with Castor. The XML generation is done using SAX
 * events that are passed to the Axis <code>SerializationContext</code>
 * through an <code>AxisContentHandler</code>.</p>
 *
 * @see AxisContentHandler
 */
public class CastorSerializer implements Serializer {
    // Shared resolver, safe for concurrent usage by multiple
    // serialization threads.
    public static final XMLClassDescriptorResolver SAFE_RESOLVER =
        new XMLClassDescriptorSafeResolver();
    
    /** Logger */
    protected static Log log = LogFactory.getLog(CastorSerializer.class.getName());
    
    /**
     * Marshals the given object as a non-document fragment whose root
     * element is the local part of the QName, with any array dimension
     * suffix ("[...]") removed.
     *
     * @param qName the QName associated with the element for the
     *              serialized object.    
     * @param attr the XML document attributes
     * @param type the object to serialize
     * @param context the <code>SerializationContext</code> inside
     *                which serialization is being performed
     */
    public void serialize( QName qName, Attributes attr, Object type, 
                            SerializationContext context ) throws IOException {
        try {
            // The handler forwards Castor's SAX events into the context, so output goes straight
            // into the message under construction rather than into a separate buffer.
            AxisContentHandler handler = new AxisContentHandler( context );
            Marshaller marshaller = new Marshaller( handler );

            // With document mode off, Castor writes no XML declaration and emits only an element
            // that can sit inside the enclosing message.
            marshaller.setMarshalAsDocument( false );
            String name  = qName.getLocalPart();
            // Array type names carry a dimension suffix: a local part of "item[3]" becomes "item".
            // A name without '[' gives -1 and is used unchanged.
            int idx = name.indexOf( '[' );
            if ( idx != -1 ) {
                name = name.substring( 0, idx );
            }
            marshaller.setRootElement( name );
            // Castor does not validate the object before writing it, so constraint checks are
            // skipped on this path.
            marshaller.setValidation(false);
            // Using the one static resolver lets every call share the descriptors it has already
            // resolved. Its internal lock makes concurrent serializations wait on each other
            // during lookups.
            marshaller.setResolver( SAFE_RESOLVER );            
            marshaller.marshal( type );
        } catch (MarshalException me) {
            log.error( Messages.getMessage("castorMarshalException00"), me);
            // Only the message text is carried over; the full exception and stack trace appear
            // only in the log entry above.
            throw new IOException(Messages.getMessage("castorMarshalException00") + me.getLocalizedMessage());
        } catch (ValidationException ve) {
            log.error( Messages.getMessage("castorValidationException00"), ve);
            // The validation message includes the reported location, followed by ": " and the
            // exception's own text.
            throw new IOException(Messages.getMessage("castorValidationException00") + ve.getLocation() +": " + ve.getLocalizedMessage());
        }
    }
    
    public String getMechanismType() {
        return "Axis SAX Mechanism";
    }
    
    public Element writeSchema(Class javaType, Types types) throws Exception {
        // No schema element is produced for the Java type; callers always receive null.
        return null;
    }
    
    
    /**
     * Class descriptor resolver that serializes all access to an
     * underlying Castor XML resolver through a single lock.
     */
    public static class XMLClassDescriptorSafeResolver 
        implements XMLClassDescriptorResolver
    {
        /**
         * The single delegate for every call, touched only while holding lock after construction.
         */
        private XMLClassDescriptorResolver impl;
        /**
         * Private, so only this instance's methods synchronize on it and outside code cannot block
         * them by locking the same object.
         */
        private Object lock = new Object();
        
        /**
         * Static, so one context is created when the class loads and is shared by every instance's
         * delegate.
         */
        private static final InternalContext CACHED_INTERNAL_CONTEXT =
            new BackwardCompatibilityContext();
        
        
        public XMLClassDescriptorSafeResolver() {
            // The factory is asked for an XML-binding resolver; the cast narrows the factory's
            // general return type to the XML interface used by every delegated call.
            impl = (XMLClassDescriptorResolver) 
                org.exolab.castor.xml.ClassDescriptorResolverFactory
                .createClassDescriptorResolver(BindingType.XML);

            // Runs without the lock because the object is not yet visible to other threads while
            // its constructor runs.
            impl.setInternalContext(CACHED_INTERNAL_CONTEXT);
        }
        /**
         * Replaces the shared context installed by the constructor, for this resolver only.
         */
        public void setInternalContext(InternalContext arg0) {
            synchronized(lock) {
                impl.setInternalContext(arg0);
            }
        }
        public void setUseIntrospection(boolean arg0) {
            synchronized(lock) {
                impl.setUseIntrospection(arg0);
            }
        }
        public void setLoadPackageMappings(boolean arg0) {
            synchronized(lock) {
                impl.setLoadPackageMappings(arg0);
            }
        }
        public void setClassLoader(ClassLoader arg0) {
            synchronized(lock) {
                impl.setClassLoader(arg0);
            }
        }
        public void setResolverStrategy(ResolverStrategy arg0) {
            synchronized(lock) {
                impl.setResolverStrategy(arg0);
            }
        }
        public void setIntrospector(Introspector arg0) {
            synchronized(lock) {
                impl.setIntrospector(arg0);
            }
        }
        /**
         * The lock is held for the whole lookup, so one slow resolution delays every other thread
         * using this resolver.
         */
        public XMLClassDescriptor resolve(String arg0)
            throws ResolverException
        {
            synchronized(lock) {
                return impl.resolve(arg0);
            }
        }
        public XMLClassDescriptor resolve(String arg0, ClassLoader arg1)
            throws ResolverException
        {
            synchronized(lock) {
                return impl.resolve(arg0, arg1);
            }
        }
        public Iterator resolveAllByXMLName
            (String arg0, String arg1, ClassLoader arg2)
            throws ResolverException
        {
            synchronized(lock) {
                return impl.resolveAllByXMLName(arg0, arg1, arg2);
            }
        }
        public XMLClassDescriptor resolveByXMLName
            (String arg0, String arg1, ClassLoader arg2)
            throws ResolverException
        {
            synchronized(lock) {
                return impl.resolveByXMLName(arg0, arg1, arg2);
            }
        }
        /**
         * Adding classes and packages changes what later resolve calls can find; the shared lock
         * keeps these changes from overlapping a lookup in progress.
         */
        public void addClass(String arg0)
            throws ResolverException
        {
            synchronized(lock) {
                impl.addClass(arg0);
            }
        }
        public void addClasses(String[] arg0)
            throws ResolverException
        {
            synchronized(lock) {
                impl.addClasses(arg0);
            }
        }
        public void addClass(Class arg0)
            throws ResolverException
        {
            synchronized(lock) {
                impl.addClass(arg0);
            }
        }
        public void addClasses(Class[] arg0)
            throws ResolverException
        {
            synchronized(lock) {
                impl.addClasses(arg0);
            }
        }
        public void addPackage(String arg0)
            throws ResolverException
        {
            synchronized(lock) {
                impl.addPackage(arg0);
            }
        }
        public void addPackages(String[] arg0)
            throws ResolverException
        {
            synchronized(lock) {
                impl.addPackages(arg0);
            }
        }
        public void loadClassDescriptors(String arg0)
            throws ResolverException
        {
            synchronized(lock) {
                impl.loadClassDescriptors(arg0);
            }
        }
        /**
         * Clearing under the same lock means no resolve call can observe the cache halfway through
         * being emptied.
         */
        public void cleanDescriptorCache() {
            synchronized(lock) {
                impl.cleanDescriptorCache();
            }
        }
        public MappingLoader getMappingLoader() {
            synchronized(lock) {
                return impl.getMappingLoader();
            }
        }
        /**
         * Class-based lookup returns the general ClassDescriptor type, unlike the name-based
         * resolve methods, which return XMLClassDescriptor.
         */
        public ClassDescriptor resolve(Class arg0)
            throws ResolverException
        {
            synchronized(lock) {
                return impl.resolve(arg0);
            }
        }
        public void setMappingLoader(MappingLoader arg0) {
            synchronized(lock) {
                impl.setMappingLoader(arg0);
            }
        }
    }
}
