package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 *
 * A container object used to store "Serializable" values that represent view
 * properties. Property values are stored in key-value pairs keyed by an
 * {@link MVPropertyKey}.
 *
 */
@Copyright
public class MVProperties implements Serializable {
	private static final long serialVersionUID = -2527192403895715857L;
	
	private Map<MVPropertyKey, Serializable> viewPropertiesMap;

	/**
	 * Constructs an instance of {@code MVProperties} with an empty Hashtable.
	 */
	public MVProperties(){
		// Hashtable rejects null keys and values, so put stores a null value by removing the key.
		this.viewPropertiesMap = new Hashtable<>();
	}

	/**
	 * Invokes the {@link Map#clear()} method on this property container.
	 */
	public void clear(){
		this.viewPropertiesMap.clear();
	}

	/**
	 * Gets this property using the provided parameters. Any object retrieved
	 * from this method will always be an instance of the specified class.
	 *
	 * @param <T>
	 *            the generic type to return
	 * @param key
	 *            the id to use as a key
	 * @param clazz
	 *            the target class to be returned
	 * @return an object conforming to the specified class or {@code null}
	 */
	public <T> T get(MVPropertyKey key, Class<T> clazz){
		Serializable value = this.viewPropertiesMap.get(key);
		if (value == null) {
			return null;
		}
		// Exact class match only; a subclass instance of clazz is not returned directly.
		if (value.getClass() == clazz) {
			return (T)value;
		}
		// Values that are not of the exact class still convert through MVPropertyValue, for
		// example a FieldPropertyValue read as String.
		if (value instanceof MVPropertyValue) {
			return ((MVPropertyValue) value).getValue(clazz);
		}
		return null;
	}

	/**
	 * Places the specified value at the specified key.
	 * @param key the key to store the value
	 * @param value the value to be stored
	 */
	public void put(MVPropertyKey key, Serializable value){
		if (value == null) {
			this.viewPropertiesMap.remove(key);
		} else {
			this.viewPropertiesMap.put(key,value);
		}
	}
}
