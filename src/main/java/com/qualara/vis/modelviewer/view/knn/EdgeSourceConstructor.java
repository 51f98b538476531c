/*
 * Builds the edge data for a nearest-neighbour plot. For every row flagged as focal, one edge per
 * neighbour links the focal row's coordinates to the neighbour's coordinates, with the distance as
 * the last column. Values are collected in one list per column and then turned into a
 * column-ordered ArraySource named edgeSource. Which of yVarID and zVarID are null sets the column
 * layout, and getNames, the constructor and addDataByFocalId must agree on that layout.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.KnnDataRow;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.Neighbor;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.format.FieldFormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: Construct a source for edge data
 */
@Copyright
class EdgeSourceConstructor {

  public static final String sourceID = "edgeSource";

  private final DataModel dataModel;

  private final KnnModel knnModel;

  private final String xVarID;

  private final String yVarID;

  private final String zVarID;

  private final int k;

  /**
   * Holds one list per column name from getNames, with index i holding column i. Every edge
   * appends to all lists at once, so they always have the same length.
   */
  private List[] dataList;

  /**
   * Constructs edge data source contruction
   *
   * @param dataModel
   * @param xVarID
   * @param yVarID
   * @param zVarID
   * @param k
   */
  EdgeSourceConstructor(DataModel dataModel, String xVarID, String yVarID, String zVarID, int k) {
    this.dataModel = dataModel;
    this.knnModel = dataModel.getKnnDataModel();
    this.xVarID = xVarID;
    this.yVarID = yVarID;
    this.zVarID = zVarID;
    this.k = k;

    // Sizes the column lists from the same layout getNames returns, for example seven lists when
    // x, y and z IDs are all given.
    dataList = new List[getNames().length];
    for (int i = 0; i < dataList.length; i++) {
      dataList[i] = new ArrayList();
    }
  }

  /**
   * Gets edge source
   *
   * @return edge source visulization needs
   * @throws VisualizationException
   */
  Source getEdgeSource() throws VisualizationException {
    // Only rows whose focal value is the string "1" contribute. Rows build up in dataList, so each
    // call appends to the edges added by earlier calls on this object.
    for (KnnDataRow row : knnModel.getRowMap().values()) {
      if ((row.getFocal()).equals("1")) {
        addDataByFocalId(row.getId());
      }
    }
    return new ArraySource(getNames(), getData(), sourceID);
  }

  private String[] getNames() {
    // A null y with a non-null z falls through to the seven-column case, which matches the last
    // branch of addDataByFocalId.
    if ((null == yVarID) && (null == zVarID)) {
      return new String[]{"fromX", "toX", "distance"};
    } else if (null == zVarID) {
      return new String[]{"fromX", "fromY", "toX", "toY", "distance"};
    } else {
      return new String[]{"fromX", "fromY", "fromZ", "toX", "toY", "toZ", "distance"};
    }
  }

  /**
   * Adds one edge per neighbor (at most k) of the given focal record.
   *
   * @param id
   * @throws VisualizationException
   */
  public void addDataByFocalId(String id) throws VisualizationException {
    KnnDataRow focalInfo = knnModel.getRowMap().get(id);
    ArrayList neighborInfo = focalInfo.getNeighborInfo();
    // Caps the edge count at the size of the neighbour list. For example, k = 5 with three
    // neighbours gives three edges, and k = 2 with three neighbours gives two, taken from the
    // start of the list.
    int numberOfNeighbor = k;
    int originalLength = neighborInfo.size();
    if (k > originalLength) {
      numberOfNeighbor = originalLength;
    }

    FieldFormatHelper formatHelper = dataModel.getFieldFormatHelper();

    for (int i = 0; i < numberOfNeighbor; i++) {
      if ((null == yVarID) && (null == zVarID)) {
        String fromX = focalInfo.getDataMap().get(xVarID);
        String distance = String.valueOf(((Neighbor) neighborInfo.get(i)).getDistance());
        String neighborId = ((Neighbor) neighborInfo.get(i)).getNeighborId();
        // The neighbour ID is looked up in the same row map as the focal row, so every neighbour
        // needs its own row there.
        String toX = knnModel.getRowMap().get(neighborId).getDataMap().get(xVarID);
        // Coordinates go through the field format helper, keyed by their variable ID. The distance
        // is stored unformatted through String.valueOf.
        dataList[0].add(formatHelper.formatGraphSource(xVarID, fromX));
        dataList[1].add(formatHelper.formatGraphSource(xVarID, toX));
        dataList[2].add(distance);
      } else if (null == zVarID) {
        String fromX = focalInfo.getDataMap().get(xVarID);
        String fromY = focalInfo.getDataMap().get(yVarID);
        String distance = String.valueOf(((Neighbor) neighborInfo.get(i)).getDistance());
        String neighborId = ((Neighbor) neighborInfo.get(i)).getNeighborId();
        String toX = knnModel.getRowMap().get(neighborId).getDataMap().get(xVarID);
        String toY = knnModel.getRowMap().get(neighborId).getDataMap().get(yVarID);
        dataList[0].add(formatHelper.formatGraphSource(xVarID, fromX));
        dataList[1].add(formatHelper.formatGraphSource(yVarID, fromY));
        dataList[2].add(formatHelper.formatGraphSource(xVarID, toX));
        dataList[3].add(formatHelper.formatGraphSource(yVarID, toY));
        dataList[4].add(distance);
      } else {
        String fromX = focalInfo.getDataMap().get(xVarID);
        String fromY = focalInfo.getDataMap().get(yVarID);
        String fromZ = focalInfo.getDataMap().get(zVarID);
        String distance = String.valueOf(((Neighbor) neighborInfo.get(i)).getDistance());
        String neighborId = ((Neighbor) neighborInfo.get(i)).getNeighborId();
        String toX = knnModel.getRowMap().get(neighborId).getDataMap().get(xVarID);
        String toY = knnModel.getRowMap().get(neighborId).getDataMap().get(yVarID);
        String toZ = knnModel.getRowMap().get(neighborId).getDataMap().get(zVarID);
        dataList[0].add(formatHelper.formatGraphSource(xVarID, fromX));
        dataList[1].add(formatHelper.formatGraphSource(yVarID, fromY));
        dataList[2].add(formatHelper.formatGraphSource(zVarID, fromZ));
        dataList[3].add(formatHelper.formatGraphSource(xVarID, toX));
        dataList[4].add(formatHelper.formatGraphSource(yVarID, toY));
        dataList[5].add(formatHelper.formatGraphSource(zVarID, toZ));
        dataList[6].add(distance);
      }
    }
  }

  private String[][] getData() {
    String[][] source = new String[dataList.length][];
    for (int i = 0; i < source.length; i++) {
      // Turns each column list into a String array, giving one array per column in getNames order.
      source[i] = (String[]) dataList[i].toArray(new String[dataList[i].size()]);
    }
    return source;
  }
}
