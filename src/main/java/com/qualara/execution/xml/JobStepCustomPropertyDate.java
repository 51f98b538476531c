/*
 * Specializes JobStepCustomProperty with a single Date value. It adds only the getter and setter
 * for that value, plus Castor validation and XML conversion for this subtype.
 */
package com.qualara.execution.xml;

import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class JobStepCustomPropertyDate extends JobStepCustomProperty implements java.io.Serializable {
  /**
   * Stored by reference, not copied; changing the Date passed to setValue or returned by getValue
   * changes this property.
   */
  private java.util.Date _value;

  public JobStepCustomPropertyDate() {
      super();
  }

  public java.util.Date getValue() {
      return _value;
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

  public void setValue(java.util.Date value) {
      _value = value;
  }

  public static JobStepCustomProperty unmarshalJobStepCustomPropertyDate(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Returns the base type, so the result fits a JobStepCustomProperties list without a cast.
      // Cast to this class to call getValue.
      return  (JobStepCustomProperty) Unmarshaller.unmarshal(JobStepCustomPropertyDate.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
  }
}
