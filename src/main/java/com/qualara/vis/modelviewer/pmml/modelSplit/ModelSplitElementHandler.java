/*
 * Finds the first ModelSplit element in a parsed PMML document and stores its table contents in
 * the data model's ModelSplitModel. Each direct SimpleTable child is parsed by SimpleTableHandler
 * and passed to setSplitForModel. Each direct StructuredTable child is parsed by
 * StructuredTableElementHandler and passed to setSplitForDescriptives. Any other child is ignored.
 */
package com.qualara.vis.modelviewer.pmml.modelSplit;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelSplitModel;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.ElementHandler;
import com.qualara.vis.modelviewer.pmml.SimpleTableHandler;
import com.qualara.vis.modelviewer.pmml.StructuredTableElementHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse ModelSplit PMML elements
 *
 */
@Copyright
public class ModelSplitElementHandler extends ElementHandler {

    public ModelSplitElementHandler ( DataModel dataModel ) {
        super( dataModel );
    }

    /**
     * <h2>Brief description</h2>
     * <b>PMML</b>
     * <pre>{@code
     * <ModelSplit>
     * <SimpleTable>[...]</SimpleTable>
     * <StructuredTable>[...]</StructuredTable>
     * </ModelSplit>
     * }</pre>
     * then ModelSplitPMMLTags.MODELESPLIT_MODEL <BR>
     * 
     * <b>ModelSplitModel</b>
     * <pre>modelSplitModel.setSplitForModel(SimpleTable result)
	 *         or modelSplitModel.setSplitForDescriptives(StructuredTable result)
     * </pre> 
     * which are held in a field <b><i>modelSplitModel</i></b> within DataModel
     * 
     * @see com.qualara.vis.modelviewer.pmml.modelSplit.ModelSplitPMMLTags
     * @see com.qualara.vis.modelviewer.datamodel.ModelSplitModel
     * @see com.qualara.vis.modelviewer.pmml.SimpleTableHandler
     * @see com.qualara.vis.modelviewer.pmml.StructuredTableElementHandler
     */
    @Override
    public void process ( Document doc ) throws ModelViewerException {
        ModelSplitModel modelSplitModel;
        Node modelElement = null;
        NodeList nodes = null;
        Node simpleTable = null;
        Node structuredTable = null;

        // getElementsByTagName searches the whole document at any depth, so a ModelSplit nested
        // anywhere is found; only the first match is used below.
        nodes = doc.getElementsByTagName( ModelSplitPMMLTags.MODELESPLIT_MODEL );

        // With no ModelSplit element the method returns before touching the data model, so the
        // ModelSplitModel keeps whatever it already held.
        if ( nodes == null || nodes.getLength() <= 0 ) {
            return;
        }

        modelElement = nodes.item( 0 );
        modelSplitModel = dataModel.getModelSplitModel();

        // getChildNodes gives only direct children, including text and comment nodes; those match
        // neither name check and are skipped. If two SimpleTable children exist, the setter is
        // called once for each, in document order.
        nodes = modelElement.getChildNodes();
        for ( int i = 0; i < nodes.getLength(); i++ ) {
            Node n = nodes.item( i );
            if ( n != null ) {
				if ( "SimpleTable".equals( n.getNodeName() ) ) {
                    simpleTable = n;
                    modelSplitModel.setSplitForModel( new SimpleTableHandler().process( simpleTable ) );
				} else if ( "StructuredTable".equals( n.getNodeName() ) ) {
                    structuredTable = n;
                    modelSplitModel.setSplitForDescriptives( new StructuredTableElementHandler().process( structuredTable ) );
                }
            }
        }
    }
}
