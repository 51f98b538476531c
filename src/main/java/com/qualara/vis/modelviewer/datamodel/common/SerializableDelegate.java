package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;

/**
 * An interface to allow external subscription to and publication of an Actual instance,  
 * T, that will be correctly serialized/deserialized. 
 * 
 * 
 * @param <T> the Actual kind
 */
@Copyright
public interface SerializableDelegate<T extends Serializable> extends Serializable {
	
	/**
	 * Returns the instance that this delegate carries through serialization.
	 */
	T getActual();
}
