package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Matrix;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;

import java.util.List;

/**
 * Covariance matrix of an effect, together with its labels and ID.
 *
 */
@Copyright
public class EffectCovariance {
	private final CovarianceID id;
	private final Matrix matrix; // The matrix data
	private final List<PrintableList> matrixLabels; // The PrintableList representation of the matrix labels, suitable for display
	
	/**
	 * The id carries the name and index; dcModel is passed to the id but it does not store it.
	 */
	public EffectCovariance(DataModel dcModel, FieldItem name, List<PrintableList> matrixLabels, Matrix matrix, int index){
		this.id = new EffectCovarianceID(dcModel, name, index);
		this.matrix = matrix;
		this.matrixLabels = matrixLabels;
	}

	public CovarianceID getID() {
		return id;
	}

	public Matrix getMatrix() {
		return matrix;
	}	
	
	/**
	 * Returned as given and shared with the caller.
	 */
	public List<PrintableList> getMatrixLabels(){
		return matrixLabels;
	}

}
