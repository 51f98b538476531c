/*
 * Abstract base for named field constants; toString returns the name passed to the constructor.
 */
package com.qualara.repository;

public abstract class Field {
  private final String myName;

  protected Field ( String name )
  {
    myName = name;
  }

  public String toString()
  {
    return myName;
  }
}
