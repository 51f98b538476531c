/*
 * Holds one adjustment type, chosen once at construction from a parameter value and then only
 * read.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;

@Copyright
public class PAdjustment {
	
	private AdjType type = AdjType.LSD;
	
	public enum  AdjType{
		LSD,
		SEQBONFERRONI,
		SEQSIDAK
	}
	
	/**
	 * A null parameter, a null value, or text that matches no constant name exactly
	 * (case-sensitive) leaves the default LSD.
	 */
	public PAdjustment(Parameter parameter){
		if ( null == parameter ){
			return;
		}
		String bValue =  parameter.getValue();
		if ( null == bValue ){
			return;
		}
		for ( AdjType adjType : AdjType.values()){
			if ( adjType.name().equals(bValue)){
				this.type = adjType;
				break;
			}
		}
	}
	
	public AdjType getType(){
		return this.type;
	}
}
