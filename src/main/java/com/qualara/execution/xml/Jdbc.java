/*
 * Carries database connection details for a parameter: driver class name, JDBC URL, user name,
 * password and an rdmName value. Each is a plain String with no checks in this class. As a
 * BaseparameterType, it is checked with a Castor Validator through validate and isValid. marshal
 * and unmarshalJdbc turn it into XML and back.
 */
package com.qualara.execution.xml;

import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class Jdbc extends BaseparameterType implements java.io.Serializable {
  /**
   * Held as a class name string only; nothing here loads the class.
   */
  private String _javaClass;
  private String _jdbcURL;
  private String _user;
  /**
   * Kept in a String exactly as given; this class applies no encoding to it.
   */
  private String _password;
  private String _rdmName;

  public Jdbc() {
      super();
  }

  public String getJavaClass() {
      return _javaClass;
  }

  public String getJdbcURL() {
      return _jdbcURL;
  }

  public String getPassword() {
      return _password;
  }

  public String getRdmName() {
      return _rdmName;
  }

  public String getUser() {
      return _user;
  }

  public boolean isValid() {
      try {
          validate();
      }
      catch (ValidationException vex) {
          return false;
      }

      return true;
  }

  public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      Marshaller.marshal(this, handler);
  }

  public void marshal(Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      Marshaller.marshal(this, out);
  }

  public void setJavaClass(String javaClass) {
      _javaClass = javaClass;
  }

  public void setJdbcURL(String jdbcURL) {
      _jdbcURL = jdbcURL;
  }

  public void setPassword(String password) {
      _password = password;
  }

  public void setRdmName(String rdmName) {
      _rdmName = rdmName;
  }

  public void setUser(String user) {
      _user = user;
  }

  public static BaseparameterType unmarshalJdbc(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Declared to return the base type; cast to Jdbc to read the connection fields.
      return  (BaseparameterType) Unmarshaller.unmarshal(Jdbc.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
  }
}
