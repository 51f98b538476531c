/*
 * Reads the first FieldInfos element into a FieldInfo map on dataModel.getNparModel(), keyed by
 * varIndex text. Each FieldInfo descendant becomes a FieldInfo whose direct SimpleTable and
 * StructuredTable children are parsed by their own handlers and stored by table name. The map is
 * attached to the model before it is filled, so entries parsed before a BadPMMLException stay in
 * the model. Without a FieldInfos element, or without any FieldInfo inside it, the model is not
 * touched.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldInfo;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class FieldInfosElementHandler extends ElementHandler {

  public FieldInfosElementHandler(DataModel dataModel) {
    super(dataModel);
  }

  /* (non-Javadoc)
   *
   * @see com.qualara.vis.modelviewer.pmml.ElementHandler#process(org.w3c.dom.Document)
   */
  @Override
  public void process(Document doc) throws ModelViewerException {
    NodeList nodeList = doc.getElementsByTagName("FieldInfos");
    
    if(nodeList != null && nodeList.getLength() > 0) {
      
      Element element = (Element) nodeList.item(0);
      // FieldInfo is searched among all descendants of the element, so nested ones are included
      // too.
      NodeList listFieldInfo = element.getElementsByTagName("FieldInfo");
      
      if(listFieldInfo != null && listFieldInfo.getLength() > 0) {
        Map<String, FieldInfo> fiMap = new LinkedHashMap<String, FieldInfo>();
        dataModel.getNparModel().setFieldInfoMap(fiMap);
        for(int i=0; i<listFieldInfo.getLength(); i++) {
          FieldInfo fieldInfo = new FieldInfo();
          Element eleFI = (Element) listFieldInfo.item(i);
          String varIndex = eleFI.getAttribute("varIndex");
          if(null == varIndex) {
            throw new BadPMMLException("varIndex is required in FieldInfo");
          } else {
            try {
              // setVarIndex can throw NumberFormatException on text it cannot parse, and that is
              // reported as BadPMMLException with the tag name.
              fieldInfo.setVarIndex(varIndex);
            } catch(NumberFormatException e) {
              throw new BadPMMLException("Bad value of parameter varIndex of tag FieldInfo");
            }
          }
          
          // get child nodes of FieldInfo
          NodeList childNodeList = eleFI.getChildNodes();
          if(childNodeList != null) {
            Map<String, SimpleTable> simpleTableMap = new LinkedHashMap<String, SimpleTable>();
            Map<String, StructuredTable> structuredTableMap = new LinkedHashMap<String, StructuredTable>();
            
            for(int j=0; j<childNodeList.getLength(); j++) {
              Node child = childNodeList.item(j);
              if(null != child) {
                if("SimpleTable".equals(child.getNodeName())) {
                  SimpleTable simpleTable = new SimpleTableHandler().process(child);
                  // A repeated table name replaces the earlier table but keeps its position in the
                  // map.
                  simpleTableMap.put(simpleTable.getTableName(), simpleTable);
                } else if("StructuredTable".equals(child.getNodeName())) {
                  StructuredTable structuredTable = new StructuredTableElementHandler().process(child);
                  // A null result from the structured-table handler is skipped, not stored.
                  if(structuredTable != null) {
                    structuredTableMap.put(structuredTable.getName(), structuredTable);
                  }
                }
              }
            }
            
            // Table maps are passed on only when non-empty, so a FieldInfo without tables never
            // has these setters called.
            if(simpleTableMap.size() > 0) {
              fieldInfo.setSimpleTables(simpleTableMap);
            }
            
            if(structuredTableMap.size() > 0) {
              fieldInfo.setStructuredTables(structuredTableMap);
            }
            
            // Keyed by the varIndex text. A repeated varIndex replaces the earlier FieldInfo but
            // keeps the first one's position.
            fiMap.put(fieldInfo.getVarIndex(), fieldInfo);
          }
        }
      }
    } else {
      return;
    }
    
  }

}
