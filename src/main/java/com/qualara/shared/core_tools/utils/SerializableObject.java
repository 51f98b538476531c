package com.qualara.shared.core_tools.utils;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A simple Serializable interface that provides versioning.
 */
public interface SerializableObject extends Serializable
{

    /**
     * Get the class name of this object, as we would like to store it in the package file.
     *
     * @return The class name.
     */
    public String getClassName();


    /**
     * @param theStream Stream to write the object to.
     * @param theVersion Version of the object to write.
     * @return true if no exception occurred.
     * @throws Exception Was thrown when any error occurred in writing the object.
     */
    public boolean writeVersionedObject(ObjectOutputStream theStream, int theVersion) throws Exception;


    /**
     * @param theStream Stream to read the object from.
     * @param theVersion Version of the stored object.
     * @return true if no exception occurred.
     * @throws Exception Was thrown when any error occurred in reading the object.
     */
    public boolean readVersionedObject(ObjectInputStream theStream, int theVersion) throws Exception;

}
