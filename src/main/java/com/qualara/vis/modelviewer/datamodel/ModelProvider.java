package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This interface is implemented by classes whose objects can be serialized and
 * deserialized.
 */
@Copyright
public interface ModelProvider
{
	/**
	 * Serializes the state of the implementing object to the given output
	 * stream.
	 * 
	 * @param out The output stream to write the model to.
	 */
	public void serializeState(ObjectOutputStream out) throws IOException;

	/**
	 * Deserializes the state of the implementing object from the given input
	 * stream.
	 * 
	 * @param in The input stream to restore the model from.
	 */
	public void deserializeState(ObjectInputStream in) throws IOException, ClassNotFoundException;
}
