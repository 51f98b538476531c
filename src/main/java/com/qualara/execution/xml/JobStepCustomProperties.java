/*
 * Wraps an ordered collection of JobStepCustomProperty objects so they can be handled as one
 * BaseparameterType. Entries may be subclasses such as JobStepCustomPropertyDate, held under the
 * base type. All access goes through one Vector. The indexed get and set methods check the range
 * and name it in the message, while indexed add and remove leave the check to the Vector. validate
 * runs a fresh Castor Validator and isValid turns its failure into false.
 */
package com.qualara.execution.xml;

import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class JobStepCustomProperties extends BaseparameterType implements java.io.Serializable {
  /**
   * Raw Vector in insertion order; elements are cast back to JobStepCustomProperty on read.
   */
  private java.util.Vector _jobStepCustomPropertyList;

  public JobStepCustomProperties() {
      super();
      _jobStepCustomPropertyList = new Vector();
  }

  public void addJobStepCustomProperty(JobStepCustomProperty vJobStepCustomProperty) throws java.lang.IndexOutOfBoundsException {
      _jobStepCustomPropertyList.addElement(vJobStepCustomProperty);
  }

  public void addJobStepCustomProperty(int index, JobStepCustomProperty vJobStepCustomProperty) throws java.lang.IndexOutOfBoundsException {
      // An index equal to the count appends. Beyond it, the Vector throws
      // ArrayIndexOutOfBoundsException, which still matches the declared exception.
      _jobStepCustomPropertyList.add(index, vJobStepCustomProperty);
  }

  public java.util.Enumeration enumerateJobStepCustomProperty() {
      // A live view over the Vector, not a copy, and not fail-fast.
      return _jobStepCustomPropertyList.elements();
  }

  public JobStepCustomProperty getJobStepCustomProperty(int index) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _jobStepCustomPropertyList.size())) {
          // With two properties, index 2 fails with the range [0..1].
          throw new IndexOutOfBoundsException("getJobStepCustomProperty: Index value '" + index + "' not in range [0.." + (_jobStepCustomPropertyList.size() - 1) + "]");
      }

      return (JobStepCustomProperty) _jobStepCustomPropertyList.get(index);
  }

  public JobStepCustomProperty[] getJobStepCustomProperty() {
      JobStepCustomProperty[] array = new JobStepCustomProperty[0];
      // Returns a new array of exactly the list's size, holding the same property objects.
      return (JobStepCustomProperty[]) _jobStepCustomPropertyList.toArray(array);
  }

  public int getJobStepCustomPropertyCount() {
      return _jobStepCustomPropertyList.size();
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

  public void removeAllJobStepCustomProperty() {
      _jobStepCustomPropertyList.clear();
  }

  public boolean removeJobStepCustomProperty(JobStepCustomProperty vJobStepCustomProperty) {
      // Uses equals; removes the first match only and returns false when none matched.
      return _jobStepCustomPropertyList.remove(vJobStepCustomProperty);
  }

  public JobStepCustomProperty removeJobStepCustomPropertyAt(int index) {
      // An out-of-range index throws the Vector's exception, without the ranged message the getter
      // gives.
      Object obj = _jobStepCustomPropertyList.remove(index);
      return (JobStepCustomProperty) obj;
  }

  public void setJobStepCustomProperty(int index, JobStepCustomProperty vJobStepCustomProperty) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _jobStepCustomPropertyList.size())) {
          throw new IndexOutOfBoundsException("setJobStepCustomProperty: Index value '" + index + "' not in range [0.." + (_jobStepCustomPropertyList.size() - 1) + "]");
      }

      _jobStepCustomPropertyList.set(index, vJobStepCustomProperty);
  }

  public void setJobStepCustomProperty(JobStepCustomProperty[] vJobStepCustomPropertyArray) {
      // Clears first, so a null array throws NullPointerException and leaves the collection empty.
      _jobStepCustomPropertyList.clear();

      for (int i = 0; i < vJobStepCustomPropertyArray.length; i++) {
              _jobStepCustomPropertyList.add(vJobStepCustomPropertyArray[i]);
      }
  }

  public static BaseparameterType unmarshalJobStepCustomProperties(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Declared to return BaseparameterType; cast to reach the property list.
      return  (BaseparameterType) Unmarshaller.unmarshal(JobStepCustomProperties.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
  }
}
