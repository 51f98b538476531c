/*
 * Models one regression parameter as a name, an intercept flag, and lists of covariates and
 * factors. Both lists start empty rather than null, and each has two getters that return the same
 * list object.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

import java.util.ArrayList;
import java.util.List;

@ChildElement(childElement = {"Covariate", "Factor"}, childElementType = {ChildType.list, ChildType.list})
@Copyright
public class RegressionParameter {

	private String name;

	// Defaults to false, so isIntercept has a value even when no flag was ever set.
	private Boolean isIntercept = false;

	private List<Covariate> covariateList = new ArrayList<Covariate>();

	private List<Factor> factorList = new ArrayList<Factor>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	// Assigns the argument as given, so passing null makes isIntercept return null.
	public void setIntercept(Boolean isIntercept) {
		this.isIntercept= isIntercept;
	}


	public Boolean isIntercept() {
		return isIntercept;
	}
	
	// Ignores null and keeps the current flag, which stays false unless it was set earlier.
	public void setIsIntercept(Boolean isIntercept) {
		if(null != isIntercept){
			this.isIntercept= isIntercept;
		}
	}
	
	public List<Covariate> getCovariateList() {
		return covariateList;
	}
	
	public List<Covariate> getCovariates() {
		return covariateList;
	}

	public void setCovariateList(List<Covariate> covariateList) {
		this.covariateList = covariateList;
	}

	public List<Factor> getFactorList() {
		return factorList;
	}
	
	public List<Factor> getFactors() {
		return factorList;
	}

	public void setFactorList(List<Factor> factorList) {
		this.factorList = factorList;
	}

}
