package com.qualara.repository.schema.types.descriptors;

/**
 * Class QueryTypeDescriptor.
 * 
 */
public class QueryTypeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl
{
      //-------------------------------------------------------------------------------
      //--- member variables ------------------------------------------------
      //-------------------------------------------------------------------------------

      private java.lang.String nsPrefix;
      /**
       * Together with xmlName, this URI identifies the type in XML. Changing either one changes
       * what is written and what is read.
       */
      private java.lang.String nsURI = "http://xml.qualara.com/repository";
      private java.lang.String xmlName = "QueryType";
      private boolean elementDefinition;

      /**
       * Field _identity
      **/
     private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //-------------------------------------------------------------------------------
      //--- constructors ----------------------------------------------------
      //-------------------------------------------------------------------------------

        public QueryTypeDescriptor() {
            // Only the inherited setup runs here. This descriptor adds no field descriptors of its
            // own.
            super();
            // Nothing in this class sets this to true, so isElementDefinition always returns
            // false.
            this.elementDefinition = false;
        }


      //-------------------------------------------------------------------------------
      //--- methods ---------------------------------------------------------
      //-------------------------------------------------------------------------------


        /**
          * Method getAccessMode.
          * 
         * @return the access mode specified for this class.
        **/
        @Override
        public org.exolab.castor.mapping.AccessMode getAccessMode(
        ) {
            return null;
      }

      /**
      * Method getIdentity.
      * 
      * @return the identity field, null if this class has no
      * identity.
     **/
     @Override
        public org.exolab.castor.mapping.FieldDescriptor getIdentity(
        ) {
            // _identity is never assigned in this class, so this is always null: the type has no
            // identity field.
            return _identity;
      }

      /**
      * Method getJavaClass.
      * 
      * @return the Java class represented by this descriptor.
     **/
     @Override
        public java.lang.Class getJavaClass(
        ) {
            // Ties the descriptor to this exact class; moving or renaming that class means
            // updating this line.
            return com.qualara.repository.schema.types.QueryType.class;
      }

      /**
      * Method getNameSpacePrefix.
      * 
      * @return the namespace prefix to use when marshaling as XML.
     **/
     @Override
        public java.lang.String getNameSpacePrefix(
        ) {
            // nsPrefix is never assigned, so this is always null and no prefix is supplied.
            return nsPrefix;
      }

      /**
      * Method getNameSpaceURI.
      * 
      * @return the namespace URI used when marshaling and
      * unmarshaling as XML.
     **/
     @Override
        public java.lang.String getNameSpaceURI(
        ) {
            return nsURI;
      }

      /**
      * Method getValidator.
      * 
      * @return a specific validator for the class described by this
      * ClassDescriptor.
     **/
     @Override
        public org.exolab.castor.xml.TypeValidator getValidator(
        ) {
            // The descriptor serves as its own validator, through the inherited validation logic.
            return this;
      }

      /**
      * Method getXMLName.
      * 
      * @return the XML Name for the Class being described.
     **/
     @Override
        public java.lang.String getXMLName(
        ) {
            return xmlName;
      }

      /**
      * Method isElementDefinition.
      * 
      * @return true if XML schema definition of this Class is that
      * of a global
      * element or element with anonymous type definition.
     **/
        public boolean isElementDefinition(
        ) {
            return elementDefinition;
      }

}
