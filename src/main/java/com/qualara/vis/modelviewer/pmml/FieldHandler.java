/*
 * Builds a DataField or DerivedField from a PMML field element, reading its attributes, its direct
 * Value children and its first Extension descendant. For a derived field it also reads the first
 * Discretize, NormDiscrete, NormContinuous and MapValues found anywhere below the element. Each of
 * these goes through a private maker that checks its required attributes and throws
 * BadPMMLException when one is missing. Discretize bins read their Interval children in turn.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;
import com.qualara.vis.modelviewer.datamodel.common.Discretize;
import com.qualara.vis.modelviewer.datamodel.common.DiscretizeBin;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.FieldColumnPair;
import com.qualara.vis.modelviewer.datamodel.common.InlineTable;
import com.qualara.vis.modelviewer.datamodel.common.Interval;
import com.qualara.vis.modelviewer.datamodel.common.LinearNorm;
import com.qualara.vis.modelviewer.datamodel.common.MapValues;
import com.qualara.vis.modelviewer.datamodel.common.NormContinuous;
import com.qualara.vis.modelviewer.datamodel.common.NormDiscrete;
import com.qualara.vis.modelviewer.datamodel.common.Value;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class FieldHandler{

  /**
   * Attribute keys are looked up through toString(), so each constant's spelling must match the
   * PMML attribute name exactly.
   */
  private enum FieldAttributes{
    index, name , displayName, optype, dataType, taxonomy, isCyclic
  };
 
  /**
   * isDerived picks the concrete class; the name attribute is required and checked before any
   * object is built, so a nameless element fails before anything is created.
   */
  public Field process(Node node, boolean isDerived) throws BadPMMLException{


    Map<String, String> map = XMLParseUtil.getAttributes(node);
    
    String name = map.get(FieldAttributes.name.toString());
    if(null==name){
      throw new BadPMMLException("Field doesn't have 'name' attribute.");
    }
    
    Field field = null;
    if(!isDerived){
      field = new DataField(name);
    }else{
      field = new DerivedField(name);
    }
    
    // Index, display name, data type and optype are passed on as the raw attribute strings, with
    // no conversion here.
    field.setIndex(map.get(FieldAttributes.index.toString()));
    field.setDisplayName(map.get(FieldAttributes.displayName.toString()));
    field.setDataType(map.get(FieldAttributes.dataType.toString()));
    field.setOptype(map.get(FieldAttributes.optype.toString()));
    
    // Only direct children named Value are collected. Any child node, even whitespace-only text,
    // makes the method set a map, which can then be empty.
    if(node.hasChildNodes()){
      NodeList nodeList = node.getChildNodes();
      // A LinkedHashMap keyed by value text keeps document order; a repeated value replaces the
      // earlier Value but keeps its first position.
      Map<Object,Value> valueMap = new LinkedHashMap<Object,Value>();
      for(int i=0; i<nodeList.getLength();i++){
        if(nodeList.item(i).getNodeName().equals("Value")){
          Value value = makeValue(nodeList.item(i));
          valueMap.put(value.getValue(), value);
        }
      }
      field.setValueMap(valueMap);
    }
    
    if(field instanceof DerivedField){
      processDerivedField((DerivedField) field, node);
    }
    
    // Extension is read last and applies to data and derived fields alike.
    processExtension(field, node);
    
    return field;
  }
  
  /**
   * The value attribute is required; display value, property and index are optional, and index is
   * read with the field attribute key.
   */
  private Value makeValue(Node node) throws BadPMMLException{
    Map<String,String> map = XMLParseUtil.getAttributes(node);
    
    String valueStr = map.get(Value.ValueAttributes.value.toString());
    if(null==valueStr){
      throw new BadPMMLException("Value doesn't have 'value' attribute.");
    }
    
    Value value = new Value(valueStr);
    value.setDisplayValue(map.get(Value.ValueAttributes.displayValue.toString()));
    value.setProperty(map.get(Value.ValueAttributes.property.toString()));
    value.setIndex(map.get(FieldAttributes.index.toString()));
    
    return value;
    
  }
  
  /**
   * Each getElementsByTagName call searches all descendants, not only children, and only the first
   * match in document order is used. The four transformations are read independently, so one field
   * can receive several of them.
   */
  private void processDerivedField(DerivedField field, Node node) throws BadPMMLException{
    Element element = (Element) node;

    NodeList nodeList = element.getElementsByTagName("Discretize");
    if(null!=nodeList && nodeList.getLength()>0){
      field.setDiscretize(makeDiscretize(nodeList.item(0)));
    }
    
    nodeList = element.getElementsByTagName("NormDiscrete");
    if(null!=nodeList && nodeList.getLength()>0){
      field.setNormDiscrete(makeNormDiscretize(nodeList.item(0)));
    }
    
    nodeList = element.getElementsByTagName("NormContinuous");
    if(null!=nodeList && nodeList.getLength()>0){
      field.setNormContinuous(makeNormContinuous(nodeList.item(0)));
    }
    
    nodeList = element.getElementsByTagName("MapValues");
    if(null!=nodeList && nodeList.getLength()>0){
      field.setMapValues(makeMapValues(nodeList.item(0)));
    }
  }
  
  private MapValues makeMapValues(Node node) throws BadPMMLException{
    Map<String, String> map = XMLParseUtil.getAttributes(node);
    
    // outputColumn is read without a required check, unlike the field attributes in the other
    // makers.
    String outputColumn = map.get(MapValues.MapValuesAttribute.outputColumn.toString());
    
    MapValues mapValues = new MapValues(outputColumn);
    if(node.hasChildNodes()){
      NodeList nodeList = node.getChildNodes();
      List<FieldColumnPair> list = new ArrayList<FieldColumnPair>();
     for (int i = 0; i < nodeList.getLength(); i++) {
       if(nodeList.item(i).getNodeName().equals("FieldColumnPair")){
         map = XMLParseUtil.getAttributes(nodeList.item(i));
         String name = map.get(FieldColumnPair.FieldColumnPairAttribute.field.toString());
         String column = map.get(FieldColumnPair.FieldColumnPairAttribute.column.toString());
         list.add(new FieldColumnPair(name, column));
         // The same list object is passed for every pair, so the MapValues always holds every pair
         // read so far; with no pairs the setter is never called.
         mapValues.setFieldColumnPairList(list);
       }
       if(nodeList.item(i).getNodeName().equals("InlineTable")){
         // Each InlineTable child creates a fresh table, so when several appear, the last one that
         // has child nodes is the one kept.
         InlineTable it = new InlineTable();
         Node node2 = nodeList.item(i);
         if(node2.hasChildNodes()){
           NodeList nodeList2 = node2.getChildNodes();
           for(int j=0;j<nodeList2.getLength();j++){
             Node node3 = nodeList2.item(j);
             if(node3.getNodeName().equals("row")){
               NodeList list2 = node3.getChildNodes();
               // input and output are reset for each row. If a row repeats either element, the
               // last one's text is kept, and rows lacking either are skipped.
               String input = null;
               String output = null;
               for(int k=0;k<list2.getLength();k++){
                 Node node4 = list2.item(k);
                 if(node4.getNodeName().equals("input")){
                   input = node4.getTextContent();
                 }else if(node4.getNodeName().equals("output")){
                   output = node4.getTextContent();
                 }
               }
               // rows are grouped by output value
               if(null!=input && null!=output){
                 // For rows given as (input, output) pairs (a, x), (b, x), (c, y), the map becomes
                 // x→[a, b] and y→[c]; an input repeated for the same output is added twice.
                 List<String> inputStr = it.getRowMap().get(output);
                 if(inputStr!=null && inputStr.size()>0){
                   inputStr.add(input);
                 }else{
                   List<String> in = new ArrayList<String>();
                   in.add(input);
                   it.getRowMap().put(output,in);
                 }
               }
             }
           }
           mapValues.setInlineTable(it);
         }
       }
     }
    }
    
    return mapValues;
  }


  
  /**
   * field is required, while outliers and mapMissingTo are optional. LinearNorm entries come only
   * from direct children and are kept in document order as their orig and norm strings.
   */
  private NormContinuous makeNormContinuous(Node node) throws BadPMMLException{
    Map<String, String> map = XMLParseUtil.getAttributes(node);
    
    String field = map.get(NormContinuous.NormContinuousAttribute.field.toString());
    if(null==field){
      throw new BadPMMLException("NormContinuous doesn't have 'field' attribute.");
    }
    
    NormContinuous normCon = new NormContinuous(field);
    normCon.setOutliers(map.get(NormContinuous.NormContinuousAttribute.outliers.toString()));
    normCon.setMapMissingTo(map.get(NormContinuous.NormContinuousAttribute.mapMissingTo.toString()));

    List<LinearNorm> list = new ArrayList<LinearNorm>();
    if(node.hasChildNodes()){
      NodeList nodeList = node.getChildNodes();
      
      for (int i = 0; i < nodeList.getLength(); i++) {
        if(nodeList.item(i).getNodeName().equals("LinearNorm")){
          LinearNorm ln = new LinearNorm();
          ln.setNorm(XMLParseUtil.getAttributes(nodeList.item(i)).get("norm"));
          ln.setOrig(XMLParseUtil.getAttributes(nodeList.item(i)).get("orig"));
          list.add(ln);
        }
       }
      // The list is attached only when the element has child nodes, so an element without children
      // leaves the linear norms unset here.
      normCon.setLinearNorms(list);
    }
    
    return normCon;
  }
  
  /**
   * Reads attributes only: field is required, and value and mapMissingTo are optional.
   */
  private NormDiscrete makeNormDiscretize(Node node) throws BadPMMLException{
    Map<String, String> map = XMLParseUtil.getAttributes(node);
    
    String field = map.get(NormDiscrete.NormDiscreteAttribute.field.toString());
    if(null==field){
      throw new BadPMMLException("NormDiscretize doesn't have 'field' attribute.");
    }
    NormDiscrete normDis = new NormDiscrete(field);
    normDis.setValue(map.get(NormDiscrete.NormDiscreteAttribute.value.toString()));
    normDis.setMapMissingTo(map.get(NormDiscrete.NormDiscreteAttribute.mapMissingTo.toString()));
    
    return normDis;
  }
  
  private Discretize makeDiscretize(Node node) throws BadPMMLException{
    Map<String, String> map = XMLParseUtil.getAttributes(node);
    
    String field = map.get(Discretize.DiscretizeAttribute.field.toString());
    if(null==field){
      throw new BadPMMLException("Discretize doesn't have 'field' attribute.");
    }
    Discretize discretize = new Discretize(field);
    discretize.setDataType(map.get(Discretize.DiscretizeAttribute.dataType.toString()));
    discretize.setDefaultValue(map.get(Discretize.DiscretizeAttribute.defaultValue.toString()));
    discretize.setMapMissingTo(map.get(Discretize.DiscretizeAttribute.mapMissingTo.toString()));
    
    // The TreeMap orders bins by binValue as text, so a binValue of 10 sorts before 2. A repeated
    // binValue replaces the earlier bin.
    Map<String, DiscretizeBin> map2 = new TreeMap<String,DiscretizeBin>();
    if(node.hasChildNodes()){
      NodeList nodeList = node.getChildNodes();

      for (int i = 0; i < nodeList.getLength(); i++) {
        if(nodeList.item(i).getNodeName().equals("DiscretizeBin")){
          DiscretizeBin discBin = makeDiscretizeBin(nodeList.item(i));
          map2.put(discBin.getBinValue(), discBin);
        }
      }
      discretize.setDiscretizeBinMap(map2);
      
    }
    return discretize;
  }
  
  private DiscretizeBin makeDiscretizeBin(Node node) throws BadPMMLException{
    String binValue = XMLParseUtil.getAttributes(node).get("binValue");
    if(null==binValue){
      throw new BadPMMLException("binValue is required attribute for DiscretizeBin.");
    }
    DiscretizeBin discBin = new DiscretizeBin(binValue);
    if(node.hasChildNodes()){
      NodeList nodeList = node.getChildNodes();
      // Each Interval child overwrites the previous one, so the last one wins; a bin without one
      // gets no interval here.
      for (int i = 0; i < nodeList.getLength(); i++) {
        if(nodeList.item(i).getNodeName().equals("Interval")){
          discBin.setInterval(makeInterval(nodeList.item(i)));
        }
      }
    
    }
    return discBin;
  }
  
  /**
   * closure goes to the Interval constructor. An IllegalArgumentException from it or from the
   * margin setters is rethrown as BadPMMLException, so callers handle one failure type.
   */
  private Interval makeInterval(Node node) throws BadPMMLException{
    Map<String,String> map = XMLParseUtil.getAttributes(node);

    String closure = map.get(Interval.IntervalAttribute.closure.name());
    try{
      Interval interval = new Interval(closure);
      
      interval.setLeftMargin(map.get(Interval.IntervalAttribute.leftMargin.name()));
      interval.setRightMargin(map.get(Interval.IntervalAttribute.rightMargin.name()));
      
      return interval;
    }catch(IllegalArgumentException e){
      throw new BadPMMLException(e);
    }
  
  }
  
  /**
   * Searches all descendants, so an Extension nested inside a transformation element is taken when
   * it comes first in document order; only one is kept.
   */
  private void processExtension(Field field, Node node){
    Element element = (Element) node;
    NodeList nodeList = element.getElementsByTagName("Extension");
    if(nodeList!=null && nodeList.getLength()>0){
      field.setExtension(new ExtensionHandler().process(nodeList.item(0)));
    }else{
      return;
    }
  }
    
}
