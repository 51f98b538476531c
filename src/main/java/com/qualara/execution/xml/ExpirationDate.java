/*
 * Holds how a parameter expires: a mode value, a fixed date and an ExpiresAfter object, kept as
 * independent fields. Nothing in this class ties which field is set to the chosen mode. It extends
 * BaseparameterType. validate, isValid, marshal and unmarshalExpirationDate hand the object to
 * Castor for checking and XML conversion.
 */
package com.qualara.execution.xml;

import com.qualara.execution.xml.types.ExpirationModeType;

import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class ExpirationDate extends BaseparameterType implements java.io.Serializable {
  /**
   * Stored by reference. The setter and getter pass the same mutable Date, so changing it outside
   * changes this object.
   */
  private java.util.Date _expiresOnDate;
  private ExpiresAfter _expiresAfter;
  private ExpirationModeType _expirationMode;

  public ExpirationDate() {
      super();
  }

  public ExpirationModeType getExpirationMode() {
      return _expirationMode;
  }

  public ExpiresAfter getExpiresAfter() {
      return _expiresAfter;
  }

  public java.util.Date getExpiresOnDate() {
      return _expiresOnDate;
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

  public void setExpirationMode(ExpirationModeType expirationMode) {
      _expirationMode = expirationMode;
  }

  public void setExpiresAfter(ExpiresAfter expiresAfter) {
      _expiresAfter = expiresAfter;
  }

  public void setExpiresOnDate(java.util.Date expiresOnDate) {
      _expiresOnDate = expiresOnDate;
  }

  public static BaseparameterType unmarshalExpirationDate(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Declared to return the base class, so callers cast to ExpirationDate to read the expiry
      // fields.
      return  (BaseparameterType) Unmarshaller.unmarshal(ExpirationDate.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
  }
}
