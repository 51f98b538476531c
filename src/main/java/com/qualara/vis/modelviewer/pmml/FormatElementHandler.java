/*
 * Attaches output formats to data fields. It parses only the first FieldFormats element, then for
 * each FieldExtension element anywhere in the document looks up the data field by its name
 * attribute and the format by its formatName attribute. Fields missing from the data model and
 * format names that the parsed FieldFormats does not know are skipped, and those fields keep their
 * format. Nothing happens when either element kind is absent.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldFormats;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.modelviewer.exception.ModelViewerException;
import com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel.FieldFormatsHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Copyright
public class FormatElementHandler extends ElementHandler {

  public FormatElementHandler(DataModel dataModel) {
    super(dataModel);
  }

  @Override
  public void process(Document doc) throws ModelViewerException {
    NodeList nodeList = doc.getElementsByTagName("FieldFormats");
    if (nodeList == null || nodeList.getLength() == 0) {
      return;
    }
    
    FieldFormats fieldFormats = new FieldFormatsHandler().process((Element) nodeList.item(0));
    
    nodeList = doc.getElementsByTagName("FieldExtension");
    if (nodeList == null || nodeList.getLength() == 0) {
      return;
    }
    
    // When two FieldExtension elements name the same field, the later one with a known format
    // replaces the earlier one.
    for (int i = 0; i < nodeList.getLength(); i++) {
      Element e = (Element) nodeList.item(i);
      String name = e.getAttribute("name");
      DataField df = this.dataModel.getDataField(name);
      if (df == null) {
        continue;
      }
      String formatName = e.getAttribute("formatName");
      OutputValueFormat ovf = fieldFormats.getFormatByName(formatName);
      if (null != ovf) {
        df.setFormat(ovf);
      }
    }
  }
}
