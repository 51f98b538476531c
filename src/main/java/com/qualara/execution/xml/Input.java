/*
 * Models an input parameter: a current value, a default, a system type, an allow-folder flag and
 * an ordered list of Node objects. The Node list follows the Vector-based add, get, set and remove
 * pattern, with the range checked in the indexed getter and setter. allowFolder is paired with a
 * presence flag, so the object can tell an explicit false from a value never given. validate,
 * isValid, marshal and unmarshalInput pass the object to Castor for checking and XML conversion.
 */
package com.qualara.execution.xml;

import com.qualara.execution.xml.types.InputSystemTypeType;

import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class Input extends BaseparameterType implements java.io.Serializable {
  private java.util.Vector _nodeList;
  private boolean _allowFolder = false;
  /**
   * Becomes true when setAllowFolder runs and false again on deleteAllowFolder. It records whether
   * allowFolder was given, which the boolean alone cannot show.
   */
  private boolean _has_allowFolder;
  /**
   * Starts as the "any" system type; the constructor sets the same value again through
   * setSystemType.
   */
  private InputSystemTypeType _systemType = InputSystemTypeType.valueOf("any");

  private String _default;
  private String _value;

  public Input() {
      super();
      setSystemType(InputSystemTypeType.valueOf("any"));
      _nodeList = new Vector();
  }

  public void addNode(Node vNode) throws java.lang.IndexOutOfBoundsException {
      _nodeList.addElement(vNode);
  }

  public void addNode(int index, Node vNode) throws java.lang.IndexOutOfBoundsException {
      _nodeList.add(index, vNode);
  }

  public void deleteAllowFolder() {
      // Clears only the presence flag. _allowFolder keeps its last value, so getAllowFolder and
      // isAllowFolder still return it.
      this._has_allowFolder = false;
  }

  public java.util.Enumeration enumerateNode() {
      return _nodeList.elements();
  }

  public boolean getAllowFolder() {
      // Reads the same field as isAllowFolder; if it was never set, the value is false.
      return _allowFolder;
  }

  public String getDefault() {
      return _default;
  }

  public Node getNode(int index) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _nodeList.size())) {
          // An empty list gives the range text [0..-1].
          throw new IndexOutOfBoundsException("getNode: Index value '" + index + "' not in range [0.." + (_nodeList.size() - 1) + "]");
      }

      return (Node) _nodeList.get(index);
  }

  public Node[] getNode() {
      Node[] array = new Node[0];
      return (Node[]) _nodeList.toArray(array);
  }

  public int getNodeCount() {
      return _nodeList.size();
  }

  public InputSystemTypeType getSystemType() {
      return _systemType;
  }

  public String getValue() {
      return _value;
  }

  public boolean hasAllowFolder() {
      return this._has_allowFolder;
  }

  public boolean isAllowFolder() {
      return _allowFolder;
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

  public void removeAllNode() {
      _nodeList.clear();
  }

  public boolean removeNode(Node vNode) {
      return _nodeList.remove(vNode);
  }

  public Node removeNodeAt(int index) {
      Object obj = _nodeList.remove(index);
      return (Node) obj;
  }

  public void setAllowFolder(boolean allowFolder) {
      _allowFolder = allowFolder;
      // Marks the flag present, so hasAllowFolder returns true even when false is passed.
      this._has_allowFolder = true;
  }

  /**
   * The parameter shadows the field, which is why the assignment needs this.
   */
  public void setDefault(String _default) {
      this._default = _default;
  }

  public void setNode(int index, Node vNode) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _nodeList.size())) {
          throw new IndexOutOfBoundsException("setNode: Index value '" + index + "' not in range [0.." + (_nodeList.size() - 1) + "]");
      }

      _nodeList.set(index, vNode);
  }

  public void setNode(Node[] vNodeArray) {
      // Old nodes are dropped before copying, so a null array throws NullPointerException and
      // leaves an empty list behind.
      _nodeList.clear();

      for (int i = 0; i < vNodeArray.length; i++) {
              _nodeList.add(vNodeArray[i]);
      }
  }

  public void setSystemType(InputSystemTypeType systemType) {
      // Takes any value, including null, which replaces the "any" default.
      _systemType = systemType;
  }

  public void setValue(String value) {
      _value = value;
  }

  public static BaseparameterType unmarshalInput(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      return  (BaseparameterType) Unmarshaller.unmarshal(Input.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
  }
}
