/*
 * Turns one element into an Extension holding its name and value attributes; the node is cast to
 * Element, so callers must pass an element node.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Extension;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Copyright
public class ExtensionHandler{

  public ExtensionHandler() {}

  public Extension process(Node node){
    Element ele = (Element) node;
    String name = ele.getAttribute("name");
    String value = ele.getAttribute("value");
    Extension e = new Extension();
    e.setName(name);
    e.setValue(value);
    return e;
  }
}
