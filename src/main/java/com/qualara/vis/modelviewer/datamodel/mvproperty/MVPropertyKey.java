package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;

/**
 * A container for multiple key objects that are used to access property values.
 */
@Copyright
class MVPropertyKey implements Serializable {
	private static final long serialVersionUID = 5710275032766371392L;
	
	private final Serializable[] keys;

	/**
	 * Constructs an instance of {@code MVPropertyKey} with the specified
	 * number of key objects.
	 * @param keys the key objects
	 */
	protected MVPropertyKey(Serializable... keys){
		// The array is kept as given, so changing it after construction changes equals and
		// hashCode and can lose the entry in a map.
		this.keys = keys;
	}

	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof MVPropertyKey)) {
			return false;
		}
		MVPropertyKey key = (MVPropertyKey)obj;
		if (key.keys.length != this.keys.length) {
			return false;
		}
		for (int i = 0; i < this.keys.length; i++) {
			// Each element is compared with equals; a null element throws NullPointerException.
			if (!this.keys[i].equals(key.keys[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode(){
		int hash = 17;
		for (Serializable key : this.keys) {
			// Order matters: keys (a, b) and (b, a) normally hash differently, starting from 17
			// and multiplying by 37 per element.
			hash = 37 * hash + key.hashCode();
		}
		return hash;
	}
}
