/*
 * Describes a program to run: its name, working directory and command line string, plus an ordered
 * list of Variable and an ordered list of Argument, each in its own Vector. The two lists have
 * matching add, get, set, remove and enumerate methods that behave alike and are independent of
 * each other. The string fields are plain holders with no checks. validate runs a Castor Validator
 * over the whole object and isValid reports the result as a boolean. marshal and
 * unmarshalExecutable convert the object to and from XML.
 */
package com.qualara.execution.xml;

import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class Executable implements java.io.Serializable {
  private String _workingDirectory;
  private String _name;
  /**
   * Raw Vectors in insertion order; their getters cast elements back to Variable and Argument.
   */
  private java.util.Vector _variableList;
  private java.util.Vector _argumentList;
  /**
   * Kept apart from the Argument list; nothing in this class builds one from the other.
   */
  private String _commandLine;

  /**
   * Both lists start empty rather than null, so counts and enumerations work on a new object; the
   * three strings start null.
   */
  public Executable() {
      super();
      _variableList = new Vector();
      _argumentList = new Vector();
  }

  public void addArgument(Argument vArgument) throws java.lang.IndexOutOfBoundsException {
      _argumentList.addElement(vArgument);
  }

  public void addArgument(int index, Argument vArgument) throws java.lang.IndexOutOfBoundsException {
      // An index equal to getArgumentCount appends; outside 0..count the Vector throws
      // ArrayIndexOutOfBoundsException.
      _argumentList.add(index, vArgument);
  }

  public void addVariable(Variable vVariable) throws java.lang.IndexOutOfBoundsException {
      _variableList.addElement(vVariable);
  }

  public void addVariable(int index, Variable vVariable) throws java.lang.IndexOutOfBoundsException {
      _variableList.add(index, vVariable);
  }

  public java.util.Enumeration enumerateArgument() {
      return _argumentList.elements();
  }

  public java.util.Enumeration enumerateVariable() {
      return _variableList.elements();
  }

  public Argument getArgument(int index) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _argumentList.size())) {
          // With no arguments the message shows range [0..-1].
          throw new IndexOutOfBoundsException("getArgument: Index value '" + index + "' not in range [0.." + (_argumentList.size() - 1) + "]");
      }

      return (Argument) _argumentList.get(index);
  }

  public Argument[] getArgument() {
      // A zero-length array makes toArray return a new array sized to the list: a snapshot of the
      // references, not a live view.
      Argument[] array = new Argument[0];
      return (Argument[]) _argumentList.toArray(array);
  }

  public int getArgumentCount() {
      return _argumentList.size();
  }

  public String getCommandLine() {
      return _commandLine;
  }

  public String getName() {
      return _name;
  }

  public Variable getVariable(int index) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _variableList.size())) {
          throw new IndexOutOfBoundsException("getVariable: Index value '" + index + "' not in range [0.." + (_variableList.size() - 1) + "]");
      }

      return (Variable) _variableList.get(index);
  }

  public Variable[] getVariable() {
      Variable[] array = new Variable[0];
      return (Variable[]) _variableList.toArray(array);
  }

  public int getVariableCount() {
      return _variableList.size();
  }

  public String getWorkingDirectory() {
      return _workingDirectory;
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

  public void removeAllArgument() {
      _argumentList.clear();
  }

  public void removeAllVariable() {
      _variableList.clear();
  }

  public boolean removeArgument(Argument vArgument) {
      // Uses equals, removes the first match only, and returns false when none matched.
      return _argumentList.remove(vArgument);
  }

  public Argument removeArgumentAt(int index) {
      // Later arguments move down one place. An index outside 0..count-1 throws the Vector's own
      // exception instead of a ranged message.
      Object obj = _argumentList.remove(index);
      return (Argument) obj;
  }

  public boolean removeVariable(Variable vVariable) {
      return _variableList.remove(vVariable);
  }

  public Variable removeVariableAt(int index) {
      Object obj = _variableList.remove(index);
      return (Variable) obj;
  }

  public void setArgument(int index, Argument vArgument) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _argumentList.size())) {
          throw new IndexOutOfBoundsException("setArgument: Index value '" + index + "' not in range [0.." + (_argumentList.size() - 1) + "]");
      }

      _argumentList.set(index, vArgument);
  }

  public void setArgument(Argument[] vArgumentArray) {
      // Clears before copying, so a null array throws NullPointerException and leaves no
      // arguments. The array order becomes the list order.
      _argumentList.clear();

      for (int i = 0; i < vArgumentArray.length; i++) {
              _argumentList.add(vArgumentArray[i]);
      }
  }

  public void setCommandLine(String commandLine) {
      _commandLine = commandLine;
  }

  public void setName(String name) {
      _name = name;
  }

  public void setVariable(int index, Variable vVariable) throws java.lang.IndexOutOfBoundsException {
      if ((index < 0) || (index >= _variableList.size())) {
          throw new IndexOutOfBoundsException("setVariable: Index value '" + index + "' not in range [0.." + (_variableList.size() - 1) + "]");
      }

      _variableList.set(index, vVariable);
  }

  public void setVariable(Variable[] vVariableArray) {
      // Follows the same replace-all rule as setArgument: old variables are dropped first, and a
      // null array leaves the list empty.
      _variableList.clear();

      for (int i = 0; i < vVariableArray.length; i++) {
              _variableList.add(vVariableArray[i]);
      }
  }

  public void setWorkingDirectory(String workingDirectory) {
      _workingDirectory = workingDirectory;
  }

  public static Executable unmarshalExecutable(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
      // Static, so no instance is needed. The Reader is handed to Castor and is not closed here.
      return  (Executable) Unmarshaller.unmarshal(Executable.class, reader);
  }

  public void validate() throws org.exolab.castor.xml.ValidationException {
      // A new Validator is made on each call, so no validation state carries over between calls.
      org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
      validator.validate(this);
  }
}
