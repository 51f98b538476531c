/*
 * Fills the data model's nonparametric model from the first NonParametricTests element in the
 * document. The test count, confidence and significance levels and missing-value treatment are
 * parsed from its attributes. Each Algorithm element beneath it is then built by
 * AlgorithmElementHandler and grouped by algorithm type.
 */
package com.qualara.vis.modelviewer.pmml.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Process &lt;NonParametricTests&gt; element
 */
@Copyright
public class NparModelElementHandler extends ElementHandler {
    public NparModelElementHandler(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public void process(Document objDoc) throws ModelViewerException {
        NodeList nodeList = objDoc.getElementsByTagName(NparPMMLTags.NPAR_MODEL);
        if (nodeList == null || nodeList.getLength() <= 0) {
            return;
        }
        NparModel nparModel = dataModel.getNparModel();
        Element element = (Element) nodeList.item(0);
        // Only the first matching element is read. Parse failures in number, confidenceLevel or
        // sigLevel propagate as an unchecked NumberFormatException.
        nparModel.setNumOfTests(Integer.parseInt(element.getAttribute(NparPMMLTags.NPAR_NUMBER)));
        nparModel.setConfidenceLevel(Double.parseDouble(element.getAttribute(NparPMMLTags.NPAR_CONFIDENCELEVEL)));
        nparModel.setSigLevel(Double.parseDouble(element.getAttribute(NparPMMLTags.NPAR_SIGNIFICANTLEVEL)));
        nparModel.setMissingTreament(element.getAttribute(NparPMMLTags.NPAR_MISSINGTREATMENT));
        // getElementsByTagName searches all descendants, so Algorithm elements nested at any depth
        // under this element are collected in document order.
        NodeList nodeListAlgorithm = element.getElementsByTagName(NparPMMLTags.NPAR_ALGORITHM);
        if (nodeListAlgorithm == null || nodeListAlgorithm.getLength() <= 0){
        	return;
        }
        // algorithms grouped by their type
        HashMap<Algorithm.AlgorithmType, List<Algorithm>> algorithms = new HashMap<Algorithm.AlgorithmType, List<Algorithm>>();
        // The map is handed to the model before it is filled, so the model holds the same map that
        // the loop populates. With no Algorithm elements, the earlier return leaves algorithms
        // unset.
        nparModel.setAlgorithms(algorithms);
        for (int idx = 0; idx < nodeListAlgorithm.getLength(); idx++) {
            Element algorithmDOM = (Element) nodeListAlgorithm.item(idx);
            if (algorithmDOM == null) {
                continue;
            }
            Algorithm algorithm = new AlgorithmElementHandler().process(algorithmDOM);
            List<Algorithm> algorithmList = algorithms.get(algorithm.getType());
            if (null == algorithmList) {
                // Each per-type list is sized for the total algorithm count, the most it can ever
                // hold.
                algorithmList = new ArrayList<Algorithm>(nodeListAlgorithm.getLength());
                algorithms.put(algorithm.getType(), algorithmList);
            }
            algorithmList.add(algorithm);
        }
        return ;
    }
}
