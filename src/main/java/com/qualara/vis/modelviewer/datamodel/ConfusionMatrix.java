/*
 * Pairs an array of class labels with a Matrix; both start null and are set separately, with
 * nothing here tying the label count to the matrix size.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class ConfusionMatrix {
    private String[] classLabels;
    private Matrix matrix;

    public String[] getClassLabels() {
	return classLabels;
    }

    public Matrix getMatrix() {
	return matrix;
    }

    public void setClassLabels(String[] classLabels) {
	this.classLabels = classLabels;
    }

    public void setMatrix(Matrix matrix) {
	this.matrix = matrix;
    }

}
