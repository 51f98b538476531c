/*
 * Stand-in for the model object manager of the platform, which cannot be had. The execution
 * plug-in interfaces only name it as a parameter type.
 */
package com.qualara.cmor.generation;

public class ModeledObjectManager {
}
