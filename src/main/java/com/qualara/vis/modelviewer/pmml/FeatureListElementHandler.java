/*
 * Fills the clustering model's two feature lists from the mining schema, and does nothing when the
 * document has no ClusteringModel element. Each mining field is sorted by usage type: active
 * fields become cluster features, supplementary ones become evaluation features, and fields with
 * any other usage type are left out. createFeature builds each entry from the field and the data
 * dictionary, and the lists follow the iteration order of the mining schema's values.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

@Copyright
class FeatureListElementHandler extends ElementHandler {

  FeatureListElementHandler(DataModel dataModel) {
    super(dataModel);
  }

  /* (non-Javadoc)
   *
   * @see com.qualara.vis.modelviewer.pmml.ElementHandler#process(org.w3c.dom.Document)
   */
  @Override
  public void process(Document doc) throws ModelViewerException {

    NodeList clusterNodes = doc.getElementsByTagName("ClusteringModel");
    boolean isClusterModel = clusterNodes.getLength() > 0;
    if (!isClusterModel) {
      return;
    }
    List clusterFeatureList = new ArrayList();
    List clusterEvalFeatureList = new ArrayList();
    DataDictionary dataDictionary = dataModel.getDataDictionary();
    for (MiningField field : dataModel.getMiningSchema().values()) {
      if (field.getUsageType() == MiningField.FieldUsageType.active) {
        clusterFeatureList.add(createFeature(field, dataDictionary));
      } else if (field.getUsageType() == MiningField.FieldUsageType.supplementary) {
        clusterEvalFeatureList.add(createFeature(field, dataDictionary));
      }
    }
    // Both lists are set even when empty, so a clustering model with no active fields still gets
    // an empty feature list.
    dataModel.getClusteringModel().setClusterFeatureList(clusterFeatureList);
    dataModel.getClusteringModel().setClusterEvalFeatureList(clusterEvalFeatureList);

  }

}
