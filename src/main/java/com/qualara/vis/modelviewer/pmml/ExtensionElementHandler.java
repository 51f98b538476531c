package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Extension;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

@Copyright
public class ExtensionElementHandler extends ElementHandler{

  public ExtensionElementHandler(DataModel dataModel) {
    super(dataModel);
  }

  /* (non-Javadoc)
   *
   * @see com.qualara.vis.modelviewer.pmml.ElementHandler#process(org.w3c.dom.Document)
   */
  @Override
  public void process(Document doc) throws ModelViewerException {
    
    // getElementsByTagName returns Extension elements from the whole document in document order,
    // so the parent test below is what limits this to top-level ones.
    NodeList nodeList = doc.getElementsByTagName("Extension");
    if(nodeList!=null && nodeList.getLength()>0){
      // only top-level extensions directly under the root element
      for(int i=0; i<nodeList.getLength();i++){
        // This compares against getDocumentElement(), so it matches the root element even when a
        // comment or processing instruction comes before it.
        if(nodeList.item(i).getParentNode()==doc.getDocumentElement()){
          Extension extension = new ExtensionHandler().process(nodeList.item(i));
          dataModel.getExtensions().add(extension);
        }
      }
    }else{
      return;
    }
    
  }
}
