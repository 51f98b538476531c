package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Matrix
 * A matrix of values, the most general everything is a matrix container.
 * Any, symmetric, and diagonal matrices are stored in a minimal representation.
 * This container is used for types such as the Variance Covariance matrix.
 * Attributes :
 * 1. @Description The name/title of types such as the Variance Covariance matrix.
 * Example descriptions might be : Variance Covariance, or Correlation.
 * 2. @NbRows The number of rows in this collection, or the default row dimension.
 * 3. @NbCols The nmber of columns in this collection, or the default column dimensions.
 * 4. @RowMajor True/False, a flag indicating if the internal representation is in row major (C stlyle) or column major (Fortran style) layout.
 * Default True.
 * 5. @Kind The kind of matrix represented by this container.
 * Valid values include any, symmetric or diagonal.
 * Default any.
 * Child Elements :
 * 1. MatrixLabels, a container for the labels of this matrix.
 * 2. ArrayContent, A String array containing the matrix values.
 * </p>
 */
@Copyright
public class Matrix {
    private String description;
    private Boolean rowMajor = true;
    private MatrixKind kind = MatrixKind.any;
    private NonNegativeInteger nbRows;
    private NonNegativeInteger nbCols;
    private Label label;
    private Map<Indices.Dimension, Indices> mapIndices = new HashMap<Indices.Dimension, Indices>();
    private final Array array;
    private MatrixLabels matrixLabels;
    private String[] results;

    public Matrix(Array array) {
        this.array = array;
        // The values are flattened once here, so changes to the array after construction are not
        // seen by getXY.
        this.results = array.toStringArray();
    }

    /**
     * 
     * @param X the row number (starting from 1 )
     * @param Y the column number(starting from 1)
     * @return the cell values 
     */
    public String getXY(int X, int Y) {
        // A null or empty value array gives null for every cell instead of an index error.
        if (null == results || results.length == 0) {
            return null;
        }

        if (kind.equals(MatrixKind.any)) {
            if (rowMajor) {
                // Row major: index = nbCols*(X-1)+Y-1; with 3 columns, cell (2,3) is at 3*1+2 = 5.
                return this.results[getAnyRowFromXY(X,Y)];
            } else { // columnMajor
                // Column major: index = nbRows*(Y-1)+X-1; with 3 rows, cell (2,3) is at 3*2+1 = 7.
                return this.results[getAnyColumnFromXY(X,Y)];
            }
        } else if (kind.equals(MatrixKind.symmetric)) {
            // only the lower triangle is stored, so swap to row >= column
            if (Y > X) {
                // Swapping keeps X >= Y, so (1,3) and (3,1) read the same stored cell.
                int i = Y;
                Y = X;
                X = i;
            }
            if (rowMajor) {
                return this.results[getSymmetricRowFromXY(X,Y)];
            } else { // columnMajor
                return this.results[getSymmetricColumnFromXY(X,Y)];
            }
        } else if (kind.equals(MatrixKind.diagonal)) {
            if (X==Y) {
                // Only the diagonal is stored, so cell (X,X) sits at index X-1.
                return this.results[X-1];
            }
            // Off-diagonal cells of a diagonal matrix are reported as the string "0", not null.
            return "0";
        } else {
            // Reached only when kind was set to null is impossible here, since kind.equals would
            // already throw; null kind fails above.
            return null;
        }
       
    }

    /**
     * Lower triangle, row by row: rows before X hold X*(X-1)/2 cells; (3,2) gives 3+1 = 4.
     */
    private int getSymmetricRowFromXY(int X, int Y) {
        return X*(X-1)/2+Y-1;
    }
    
    /**
     * Lower triangle, column by column: columns before Y hold (Y-1)*(2n-Y)/2 cells plus the offset
     * X-Y, written here as X-1 together with that term; needs nbRows set.
     */
    private int getSymmetricColumnFromXY(int X, int Y) {
        return (Y-1)*(2*getNbRows().getValue()-Y)/2+X-1;
    }

    /**
     * Needs nbCols set, or this throws a NullPointerException.
     */
    private int getAnyRowFromXY(int X, int Y) {
        return getNbCols().getValue() * (X - 1) + Y - 1;
    }

    /**
     * Needs nbRows set, or this throws a NullPointerException.
     */
    private int getAnyColumnFromXY(int X, int Y) {
        return getNbRows().getValue() * (Y - 1) + X - 1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getRowMajor() {
        return rowMajor;
    }

    public void setRowMajor(Boolean rowMajor) {
        this.rowMajor = rowMajor;
    }

    public MatrixKind getKind() {
        return kind;
    }

    public void setKind(MatrixKind kind) {
        this.kind = kind;
    }

    public NonNegativeInteger getNbRows() {
        return nbRows;
    }

    public void setNbRows(NonNegativeInteger nbRows) {
        this.nbRows = nbRows;
    }

    public NonNegativeInteger getNbCols() {
        return nbCols;
    }

    public void setNbCols(NonNegativeInteger nbCols) {
        this.nbCols = nbCols;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public Map<Indices.Dimension, Indices> getMapIndices() {
        return mapIndices;
    }

    public void setMapIndices(Map<Indices.Dimension, Indices> mapIndices) {
        this.mapIndices = mapIndices;
    }

    public Array getArray() {
        return array;
    }

    public MatrixLabels getMatrixLabels() {
        return matrixLabels;
    }

    public void setMatrixLabels(MatrixLabels matrixLabels) {
        this.matrixLabels = matrixLabels;
    }

    public enum MatrixKind {
        diagonal, symmetric, any
    }
}
