/*
 * Holds an ordered list of DescriptionEntry objects as a BaseparameterType and converts it to and
 * from XML through Castor. All entries live in one Vector, and the add, get, set, remove and
 * enumerate methods change it in place. The indexed get and set methods check the range
 * themselves. The indexed add and remove methods leave that check to the Vector. validate runs a
 * Castor Validator over the object, and isValid turns its failure into false.
 */
package com.qualara.execution.xml;

import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class DescriptionList extends BaseparameterType implements java.io.Serializable {
  /**
   * Raw Vector kept in insertion order; each getter casts the element back to DescriptionEntry.
   */
  private java.util.Vector _descriptionEntryList;

  public DescriptionList() {
      super();
      _descriptionEntryList = new Vector();
  }

  public void addDescriptionEntry(DescriptionEntry vDescriptionEntry) throws java.lang.IndexOutOfBoundsException {
      _descriptionEntryList.addElement(vDescriptionEntry);
  }

  /**
   * An index equal to the count appends. An index below 0 or above the count makes the Vector
   * throw ArrayIndexOutOfBoundsException, a subclass of the declared exception.
   */
  public void addDescriptionEntry(int index, DescriptionEntry vDescriptionEntry) throws java.lang.IndexOutOfBoundsException {
      _descriptionEntryList.add(index, vDescriptionEntry);
  }

  public java.util.Enumeration enumerateDescriptionEntry() {
      // The Enumeration walks the live Vector, not a copy, and does not fail fast if entries are
      // added or removed during the walk.
      return _descriptionEntryList.elements();
  }

  public DescriptionEntry getDescriptionEntry(int index) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _descriptionEntryList.size())) {
          // For an empty list the message reads range [0..-1], since size minus one is -1.
          throw new IndexOutOfBoundsException("getDescriptionEntry: Index value '" + index + "' not in range [0.." + (_descriptionEntryList.size() - 1) + "]");
      }

      return (DescriptionEntry) _descriptionEntryList.get(index);
  }

  public DescriptionEntry[] getDescriptionEntry() {
      // A zero-length array makes toArray allocate a new array of exact size, so three entries
      // give a length-3 array. Later changes to that array leave the list alone, though the
      // entries themselves are shared.
      DescriptionEntry[] array = new DescriptionEntry[0];
      return (DescriptionEntry[]) _descriptionEntryList.toArray(array);
  }

  public int getDescriptionEntryCount() {
      return _descriptionEntryList.size();
  }

  public boolean isValid() {
      try {
          validate();
      }
      catch (ValidationException vex) {
          // Only ValidationException becomes false; runtime exceptions from validation still
          // propagate.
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

  public void removeAllDescriptionEntry() {
      _descriptionEntryList.clear();
  }

  public boolean removeDescriptionEntry(DescriptionEntry vDescriptionEntry) {
      // Matches with equals, removes only the first match, and returns false when nothing matched.
      return _descriptionEntryList.remove(vDescriptionEntry);
  }

  public DescriptionEntry removeDescriptionEntryAt(int index) {
      // Later entries shift down one place. A bad index throws the Vector's own exception rather
      // than the ranged message the getter uses.
      Object obj = _descriptionEntryList.remove(index);
      return (DescriptionEntry) obj;
  }

  public void setDescriptionEntry(int index, DescriptionEntry vDescriptionEntry) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _descriptionEntryList.size())) {
          throw new IndexOutOfBoundsException("setDescriptionEntry: Index value '" + index + "' not in range [0.." + (_descriptionEntryList.size() - 1) + "]");
      }

      _descriptionEntryList.set(index, vDescriptionEntry);
  }

  public void setDescriptionEntry(DescriptionEntry[] vDescriptionEntryArray) {
      // The list is cleared before the loop, so a null array throws NullPointerException and
      // leaves the list empty. Null elements are copied in as they are.
      _descriptionEntryList.clear();

      for (int i = 0; i < vDescriptionEntryArray.length; i++) {
              _descriptionEntryList.add(vDescriptionEntryArray[i]);
      }
  }

  public static BaseparameterType unmarshalDescriptionList(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Declared to return the base type, so callers cast to DescriptionList to reach the entries.
      return  (BaseparameterType) Unmarshaller.unmarshal(DescriptionList.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
  }
}
