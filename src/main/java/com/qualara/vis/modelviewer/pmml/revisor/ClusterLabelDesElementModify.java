/*
 * Copies cluster labels and descriptions edited in the data model back into a PMML DOM. Each
 * CustomCluster element whose grandparent is a Cluster element is matched to the clustering
 * model's clusters by the Cluster's name attribute. Its label and description attributes are then
 * overwritten only where they differ.
 */
package com.qualara.vis.modelviewer.pmml.revisor;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.DataModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class ClusterLabelDesElementModify extends ElementModify{

	public ClusterLabelDesElementModify(DataModel dataModel) {
		super(dataModel);
	}

	@Override
	public void process(Document doc) {
		
		NodeList CustomCluster = doc.getElementsByTagName("CustomCluster");
		//修改每个cluster的labe和description属性
		for(int i=0;i<CustomCluster.getLength();i++){
			Node clusterAttr = CustomCluster.item(i);
			if (clusterAttr.getNodeType() == Node.ELEMENT_NODE) {
				// The Cluster element is taken to be two levels up, with one element between it
				// and the CustomCluster; any other nesting fails the name test below and is
				// skipped.
				Node cluster = clusterAttr.getParentNode().getParentNode();
				if(cluster.getNodeName().equals("Cluster")){
					String clusterName = ((Element) cluster).getAttribute("name");//cluster0
					String originLabel = ((Element)clusterAttr).getAttribute("label");
					String originDes = ((Element)clusterAttr).getAttribute("description");
					for(Cluster clust:dataModel.getClusteringModel().getClusters()){
						if(null != clusterName && clusterName.equals(clust.getClusterName())){
							//如果修改后的label与原来的不一样则修改
							if(!originLabel.equals(clust.getLabel())){
								((Element)clusterAttr).setAttribute("label", clust.getLabel());
							}
							//如果修改后的description与原来的不一样则修改
							if(!originDes.equals(clust.getCustomDescription())){
								((Element)clusterAttr).setAttribute("description", clust.getCustomDescription());
							}
							// Only the first cluster with a matching name is applied, and later
							// clusters with the same name are ignored.
							break;
						}
					}
				}
			}
		}
	}
}
