package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

/***
 * This class defines a two coordinates graph structure.
 */
@Copyright
public class TwoCoordinatesGraph {
    /***
     * The x axis of the graph.
     */
    private final Array xCoord;
    
    /***
     * The y axis of the graph.
     */
    private final Array yCoord;
    
    /***
     * The boundary values for binning.
     */
    private Array boundaryValues;
    
    /***
     * The boundary mean values for binning.
     */
    private Array boundaryMeanValues;
    
    /***
     * The constructor for a two coordinates graph. The two coordinates are required to be given.
     * @param xCoord xCoord of graph.
     * @param yCoord yCoord of graph.
     */
    public TwoCoordinatesGraph(Array xCoord, Array yCoord) {
        // Both axes are fixed at construction; only the binning arrays can be replaced later.
        this.xCoord = xCoord;
        this.yCoord = yCoord;
    }
    
    /***
     * Getter for the value array of x coordinate of the graph.
     * @return the value array of x coordinate of the graph.
     */
    public Array getXCoord() {
        return this.xCoord;
    }
    
    /***
     * Getter for the value array of y coordinate of the graph.
     * @return the value array of y coordinate of the graph.
     */
    public Array getYCoord() {
        return this.yCoord;
    }
    
    /***
     * Getter for the boundary values for binning.
     * @return the boundary values for binning.
     */
    public Array getBoundaryValues() {
        return this.boundaryValues;
    }
    
   
    /**
     * Setter for the boundary values for binning; null is kept as given.
     */
    public void setBoundaryValues(Array boundaryValues) {
        this.boundaryValues = boundaryValues;
    }
    
    /***
     * Getter for the boundary mean values for binning.
     * @return the boundary mean values for binning.
     */
    public Array getBoundaryMeanValues() {
        return this.boundaryMeanValues;
    }
    
    /***
     * Setter for the boundary mean values for binning.
     * @param boundaryMeanValues the boundary mean values for binning.
     */
    public void setBoundaryMeanValues(Array boundaryMeanValues) {
       this.boundaryMeanValues= boundaryMeanValues;
    }
}
