/*
 * Builds the data model's data dictionary and transformation dictionary from the first
 * DataDictionary and the first TransformationDictionary element, each only when present. Every
 * DataField anywhere below the data dictionary, and every DerivedField that is a direct child of
 * the transformation dictionary, is parsed with a new FieldHandler and stored by its name. The
 * boolean passed to FieldHandler.process is false for data fields and true for derived fields,
 * matching the cast applied to its result.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;
import com.qualara.vis.modelviewer.datamodel.common.TransformationDictionary;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Copyright
public class DictionaryElementHandler extends ElementHandler {

    public DictionaryElementHandler(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public void process(Document document) throws ModelViewerException {
        NodeList dataDictionaryNodeList = document.getElementsByTagName("DataDictionary");
        if (dataDictionaryNodeList != null && dataDictionaryNodeList.getLength() > 0) {
            DataDictionary dataDictionary = new DataDictionary();
            // getElementsByTagName searches all descendants of the DataDictionary, not only its
            // direct children.
            NodeList fieldList = ((Element) dataDictionaryNodeList.item(0)).getElementsByTagName("DataField");
            int nFields = fieldList.getLength();
            for (int i = 0; i < nFields; i++) {
                FieldHandler fieldHandler = new FieldHandler();
                DataField field = (DataField) fieldHandler.process(fieldList.item(i), false);
                dataDictionary.put(field.getName(), field);
            }
            // The setter is called only when a DataDictionary exists, so an absent element leaves
            // the data model's dictionary as it was.
            dataModel.setDataDictionary(dataDictionary);
        }
        NodeList transformationDictionaryNodeList = document.getElementsByTagName("TransformationDictionary");
        if (transformationDictionaryNodeList != null && transformationDictionaryNodeList.getLength() > 0) {
            TransformationDictionary transformationDictionary = new TransformationDictionary();
            // Here only direct children are examined, so DerivedField elements nested deeper are
            // not picked up.
            NodeList fieldList = transformationDictionaryNodeList.item(0).getChildNodes();
            for (int i = 0; i < fieldList.getLength(); i++) {
                // The name check skips whitespace text nodes and any other child elements.
                if(fieldList.item(i).getNodeName().equals("DerivedField")){
                    FieldHandler fieldHandler = new FieldHandler();
                    DerivedField field = (DerivedField) fieldHandler.process(fieldList.item(i), true);
                    transformationDictionary.put(field.getName(), field);
                }
            }
            dataModel.setTransformationDictionary(transformationDictionary);
        }
    }

}
