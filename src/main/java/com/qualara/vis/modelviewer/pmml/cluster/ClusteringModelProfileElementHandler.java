/*
 * Reads the first ClusteringModelProfile element of a PMML DOM document into the data model in
 * three passes. Cluster elements become Cluster objects set on the ClusteringModel.
 * UnivariateStats elements go into the data model's univariate stats map. Each named Partition
 * becomes a Partition whose PartitionFieldStats are keyed by field name. Both stats passes copy
 * the live NodeList into an array before detaching each element, so the document loses those
 * elements as it is parsed. In each field's stats, the first Array is read as frequencies and the
 * second as centroids, each kept only when its type matches.
 */
package com.qualara.vis.modelviewer.pmml.cluster;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Array;
import com.qualara.vis.modelviewer.datamodel.Cluster;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.Partition;
import com.qualara.vis.modelviewer.datamodel.PartitionFieldStats;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.exception.PMMLParsingException;
import com.qualara.vis.modelviewer.pmml.ArrayHandler;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.pmml.ElementParser;
import com.qualara.vis.modelviewer.pmml.NumericInfoHandler;
import com.qualara.vis.modelviewer.pmml.UnivariateStatsHandler;
import com.qualara.vis.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class ClusteringModelProfileElementHandler extends ElementHandler{

    public ClusteringModelProfileElementHandler(DataModel dataModel) {
        super(dataModel);
        
    }

    @Override
    public void process(Document document) throws ModelViewerException {
        
        NodeList clusterModelProfileList = document.getElementsByTagName(ClusterPmmlTags.CLUSTERING_MODEL_PROFILE);

        if (clusterModelProfileList.getLength() > 0){
            Element clusterModelProfile = (Element) clusterModelProfileList.item(0);

            // Clusters are collected from every descendant of the profile, not only its direct
            // children.
            NodeList clusterList = clusterModelProfile.getElementsByTagName("Cluster");
            int clusterSize = clusterList.getLength();

            List<Cluster> cList = new ArrayList<Cluster>();

            for (int i = 0; i < clusterSize; i++){

                Element eCluster = (Element) clusterList.item(i);
                String clusterName = eCluster.getAttribute("name");

                // An absent or non-numeric size makes parseInt throw, so the cluster keeps size 0
                // and the error is only printed.
                int size = 0;
                try{
                    size = Integer.parseInt(eCluster.getAttribute("size"));
                } catch (NumberFormatException ne){
                    ne.printStackTrace();
                }

                Cluster cl = new Cluster();

                cl.setClusterName(clusterName);
                cl.setSize(size);

                NodeList customClusterList = eCluster.getElementsByTagName("CustomCluster");

                // Only the first CustomCluster is read, and extensions are read only when a
                // CustomCluster exists.
                if (customClusterList.getLength() > 0) {
                    Element eCustomCluster = (Element) customClusterList.item(0);
                    String des = eCustomCluster.getAttribute("description");
                    String label = eCustomCluster.getAttribute("label");
                    cl.setLabel(label);
                    cl.setCustomDescription(des);
                    
                    // The Cluster element is passed, not the CustomCluster, so Extension elements
                    // anywhere under the cluster are searched.
                    processExtensions(cl, eCluster);
                }



                cList.add(cl);
            }
            
            // Replaces the model's cluster list, even with an empty one when the profile has no
            // Cluster.
            dataModel.getClusteringModel().setClusters(cList);

            NodeList uniStatsList = clusterModelProfile.getElementsByTagName("UnivariateStats");

            // Copied into an array because removeChild below would shift items in the live
            // NodeList.
            Node[] tempChildren = new Node[uniStatsList.getLength()];
            int i = 0;
            while (i < tempChildren.length) {
                tempChildren[i] = uniStatsList.item(i);
                i++;
            }
            UnivariateStatsHandler uniStatsHandler = null;
            for (int j = 0; j < tempChildren.length; j++) {

                Element s = (Element) tempChildren[j];
                String field = s.getAttribute("field");
                // Stats without a field attribute are skipped, but they are still removed from the
                // document below.
                if (field != null && field.length() > 0) {
                    uniStatsHandler = new UnivariateStatsHandler();
                    this.dataModel.addUnivarStatsMap(uniStatsHandler.process(s));
                }
                s.getParentNode().removeChild(s);
            }
            
            Log.info("Before parsing partition list");
            // process Partions
            NodeList partitionNodes = clusterModelProfile.getElementsByTagName("Partition");
            for (int j = 0; j < partitionNodes.getLength(); j++) {
                Element part = (Element) partitionNodes.item(j);

                String name = part.getAttribute("name");
                // Only partitions with a non-empty name reach makePartition, so its null return
                // never reaches addPartitionMap from here.
                if (name != null && name.length() > 0) {
                    this.dataModel.getClusteringModel().addPartitionMap(makePartition(part));
                }
            }
            Log.info("After parsing partition list");
        }
    }

    private Partition makePartition(Element partition) throws PMMLParsingException {
        Partition part = null;

        Map<String, String> attMap = getAttributes(partition);

        // The map key is the constant's name, so the partition's name attribute is read by its XML
        // attribute name.
        String name = attMap.get(Partition.PartitionAttribute.name.name());


        // Without a name entry, no Partition is built and null is returned.
        if (null != name) {
            part = new Partition(name);

            part.setPartitionFieldStatsMap(makePartitionFieldStatsMap(partition));
        }

        return part;
    }

    private Map<String, PartitionFieldStats> makePartitionFieldStatsMap(Node partition) throws PMMLParsingException {
        Map<String, PartitionFieldStats> partionStatsMap = new HashMap<String, PartitionFieldStats>();

        Element part = (Element) partition;
        NodeList partFieldStatsNodes = part.getElementsByTagName("PartitionFieldStats");
        Node[] tempChildren = new Node[partFieldStatsNodes.getLength()];

        // copy the nodes since they will be removed from the doc later and the
        // live list used later on will be out sync.
        for (int i = 0; i < tempChildren.length; i++) {
            tempChildren[i] = partFieldStatsNodes.item(i);
        }

        PartitionFieldStats psf;
        // remove the nodes from the document.
        for (int i = 0; i < tempChildren.length; i++) {
            Element s = (Element) tempChildren[i];

            String field = s.getAttribute("field");

            // With duplicate field names, the later PartitionFieldStats overwrites the earlier one
            // in the map.
            if (field != null && field.length() > 0) {
                psf = makePartitionFieldStats(s);
                partionStatsMap.put(field, psf);
            }
            // Every PartitionFieldStats element is detached, including ones skipped for lacking a
            // field.
            s.getParentNode().removeChild(s);
        }
        return partionStatsMap;
    }

    private PartitionFieldStats makePartitionFieldStats(Element partitionFieldStats) throws PMMLParsingException {
        PartitionFieldStats psf = new PartitionFieldStats();



        NodeList numInfoList = partitionFieldStats.getElementsByTagName("NumericInfo");
        if (numInfoList.getLength() > 0) {
            // Only the first NumericInfo under this field's stats is used.
            psf.setNumericInfo(NumericInfoHandler.process(numInfoList.item(0)));
        }

        NodeList countsList = partitionFieldStats.getElementsByTagName("Counts");

        if (countsList.getLength() > 0) {
            Element eCounts = (Element) countsList.item(0);
            // The three counts come from the first Counts element only, and they are left unset
            // when there is none.
            psf.setInvalidFreq(ElementParser.getIntAttributeValue(eCounts, "invalidFreq"));
            psf.setMissingFreq(ElementParser.getIntAttributeValue(eCounts, "missingFreq"));
            psf.setTotalFreq(ElementParser.getIntAttributeValue(eCounts, "totalFreq"));
        }

        NodeList arrayList = partitionFieldStats.getElementsByTagName("Array");
        Array array = null;
        ArrayHandler handler = null;
        Node frequenceNode = null;
        int arraySize = arrayList.getLength();
        // we should get two array elements in this case. First one is frequencies and the next one is centroid values.
        if(arraySize > 0) {
            frequenceNode = arrayList.item(0);
            handler = new ArrayHandler();
            array = handler.process(frequenceNode);
            // The first Array is kept as frequencies only when its type is INT. Any exception in
            // this check is discarded without output.
            try {
                if (array.getType() == Array.ArrayType.INT) {
                    psf.setFrequencyArray(array);
                }
            } catch (Exception ex) {
            }
        }

        // The second Array is kept as centroids only when its type is REAL. A third or later Array
        // is ignored.
        if(arraySize > 1){
            Node centroidNode = arrayList.item(1);
            handler = new ArrayHandler();
            array = handler.process(centroidNode);
            try {
                if (array.getType() == Array.ArrayType.REAL) {
                    psf.setCentroidArray(array);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return psf;
    }

    /**
     * Process a cluster element.
     */
    public void processCluster(Element cluster, Cluster c) {

        // Sets only the name, label and description. Unlike the loop in process, it sets no size
        // and reads no extensions.
        c.setClusterName(cluster.getAttribute("name"));
        NodeList customClusterList = cluster.getElementsByTagName("CustomCluster");

        if (customClusterList.getLength() > 0) {
            Element eCustomCluster = (Element) customClusterList.item(0);
            String des = eCustomCluster.getAttribute("description");
            String label = eCustomCluster.getAttribute("label");
            c.setLabel(label);
            c.setCustomDescription(des);


        }

    }
    
    /**
     * Scans every Extension under the cluster. The first one named Importance that holds an Array
     * sets the importances and returns. If converting that Array to doubles throws, the trace is
     * printed and scanning moves on to later extensions.
     */
    private void processExtensions(Cluster cl, Element parent) throws BadPMMLException{
        NodeList children = parent.getElementsByTagName("Extension");
        NodeList nList;
        Element e;
        for(int i=0; i<children.getLength(); i++){
            e = (Element)children.item(i);
            String name = e.getAttribute("name");
            if("Importance".equals(name)){
                nList = e.getElementsByTagName("Array");
                if(nList.getLength()>0){
                   // Only the first Array inside the Importance extension is converted.
                   Node n = nList.item(0);
                   ArrayHandler ah = new ArrayHandler();
                   Array array = ah.process(n);
                   try {
                    cl.setImportances(array.toDoubleArray());
                    return;
                } catch (BadPMMLException ex) {
                    ex.printStackTrace();
                }
                   
                }
            }
        }
    }
    

}
