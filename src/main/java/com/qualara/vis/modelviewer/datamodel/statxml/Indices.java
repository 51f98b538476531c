package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Row and column formatted indices for the the lower triangle of a symmetric matrix array
 * 
 */
@Copyright
public class Indices {
    
    /* attributes */
    private final Dimension dim; //Required
    /**
     * The dimension tells whether this array holds row or column indices; both are fixed at
     * construction.
     */
    private final Array array;
    
    public Indices(Dimension type, Array array) {
        this.dim = type;
        this.array = array;
    }
        
    /**
     * Get the dimensions symmetric matrix array
     * <p>
     * Required
     */
    public Dimension getDim() {
        return this.dim;
    }
    
    /**
     * Get the content of an array
     */
    public Array getArray() {
        return this.array;
    }

    /**
     * The enumeration of arrays type
     */
    public static enum Dimension {
        /**
         * Lower-case names are kept to match the dim attribute values.
         */
        row, col
    }
}
