package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Type representation of a field's optype: categorical, ordinal or continuous.
 */
@Copyright
public  class Optype {
	private TypeValue optype;
	
	/**
	 * An unmatched non-null name is accepted but leaves optype null. isCategorical then returns
	 * false and toString throws NullPointerException. A null name throws only after the loop.
	 */
	public Optype(String typeName){
		for(TypeValue value:TypeValue.values()){
			if(value.name().equals(typeName)) {
				optype = value;
				break;
			}
		}
		if(null == typeName)
			throw new IllegalArgumentException("Invalid Optyp");
		
	}
	
	public TypeValue getOptype() {
		return this.optype;
	}

	/**
	 * Whether the optype is either categorical or ordinal.
	 */
	public boolean isCategorical() {
		// Ordinal counts as categorical, so only continuous or an unset optype returns false.
		return TypeValue.categorical == this.optype ||
				TypeValue.ordinal == this.optype;
	}

	@Override
	public String toString() {
		return optype.name();
	}

	public enum TypeValue{categorical,ordinal,continuous}
	
}
