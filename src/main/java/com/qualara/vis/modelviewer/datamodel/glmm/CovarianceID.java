package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;

/**
 * "ID" for covariance table, a block matrix or a matrix that belongs to a block, in the covariance matrix view
 *
 */
@Copyright
public interface CovarianceID extends MVPropertyValue,Comparable<CovarianceID> {

}
