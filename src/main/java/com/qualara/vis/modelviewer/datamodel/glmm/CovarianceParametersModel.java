/*
 * Maps block ids to their covariance-parameter block models, keeping the order in which the blocks
 * were inserted, and records whether there is a single random effect. The residual block is the
 * one stored under the single model's DUMMYID.
 */
package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model class for all the values in the table at Covariance Parameters
 *
 */
@Copyright
public class CovarianceParametersModel {
    private final boolean singleRandom;
  	private final Map<Integer, CovarianceParametersBlockModel> randomEffectParameters;
  	private final List<Integer> blockIds;
  	
  	public CovarianceParametersModel(LinkedHashMap<Integer, CovarianceParametersBlockModel> randomEffectParameters,boolean singleRandom) {
  		this.randomEffectParameters = Collections.unmodifiableMap(randomEffectParameters);
  		// Copying the keys fixes the block order as the LinkedHashMap's insertion order at
  		// construction.
  		this.blockIds = Collections.unmodifiableList(new ArrayList<Integer>(randomEffectParameters.keySet()));
  		this.singleRandom = singleRandom;
  	}
  	   		
  	public CovarianceParametersBlockModel getRandomEffectParameter(int blockID) {
  		return randomEffectParameters.get(blockID);
  	}
  	
  	public List<Integer> getBlockIds(){
  		return blockIds;
  	}
  	
  	public CovarianceParametersBlockModel getResidualEffect(){
  		// Looks up key -1, the DUMMYID; returns null if no residual block was stored.
  		return randomEffectParameters.get(CovarianceParameterSingleModel.DUMMYID);
  	}

    public boolean isSingleRandom() {
        return singleRandom;
    }
}
