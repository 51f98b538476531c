package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.component.palette.ToggleButtonPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.glmm.PAdjustment;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ToggleButtonModule;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.AbstractPairwiseContrastView;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * VIS model viewer-specific implementation of the general view for the "Pairwise contrasts" on the Custom Effect tab.
 */
@Copyright
class CustomEffectPairwiseContrastsView extends AbstractPairwiseContrastView
{
  // Wraps a push button allowing the user to toggle the graph to show a circular layout.
  private ToggleButtonModule layoutPushButton = null;

  // Used to determine what is considered a "significant" difference between a given pair.
  private Double sigLevel = 0.05;

  /**
   * Each facet array, when set, runs in parallel with sig and pairwiseGroup, one entry per pair.
   */
  private String[] facet1 = null;  // The first set of values used to define the different graphs.
  private String facet1Field = null;  
  private String[] facet2 = null;  // The second set of values used to define the different graphs.
  private String facet2Field = null;
  /**
   * sig stays null when the data has no adjustedSig statistic; getSpecification then shows the
   * no-view message before sig.length is ever read.
   */
  private String[] sig;
  private String[] contrastEstimate;
  private List<String[]> pairwiseGroup;
  private String contrastField; 
  
  /**
   * Creates an {@link CustomEffectPairwiseContrastsView} view component of the GLMM Custom Effect page based on
   * the model of data passed in.
   * <p>
   *   The specified <code>view</code> serves as a controller of the command
   *   associated with the view component.
   * </p>
   * @param dataModel the model data shared between various parts of Visualization Wizard
   * @param view Pairwise contrasts view logic
   * @param mvData multivariate data to be used to plot the view
   * @return the instance of the new component
   */
  static CustomEffectPairwiseContrastsView makeView(DataModel dataModel, MultivariateData mvData, View view)
  { // If no pairwise contrast exists, then we won't create the view.
    // The group list is fetched again in the constructor and its first element is used; this
    // non-empty check protects that get(0).
    List<CoordinatesGroup> coordinatesGroupList = mvData.getCoordinatesGroupList("pairwiseContrast");
    if(coordinatesGroupList!=null && coordinatesGroupList.size()>0)
    {  
      return new CustomEffectPairwiseContrastsView(dataModel, mvData, view); 
    }

    return null;
  }

  // Private constructor to prevent construction through any means other than using the factory above.
  private CustomEffectPairwiseContrastsView(DataModel dataModel, MultivariateData multivariateData, View view)
  {
    super(ViewType.GLMM_CUSTOM_EMEANS, dataModel);
 
    layoutPushButton = new ToggleButtonModule(view, "layout", false,
        ToggleButtonPalette.ToggleButtonLabelRKey.CommonViewLayoutLabel);
    
    // This replaces the 0.05 default with the stored value. If the map has no entry it becomes
    // null, and unboxing it in the sigValue < sigLevel comparison would throw.
    sigLevel = multivariateData.getStatMap().get(StatXMLConstants.StatisticName.adjustedSigLevel); 
    
    List<Coordinates> statList = multivariateData.getCoordinates();
    if(statList!=null)
    {
      for(Coordinates c:statList)
      { //<st:StatisticCoordinates feature="statistic" statistic="adjustedSig">
        if(c.getFeature()==Coordinates.CoordFeature.statistic && "adjustedSig".equals(c.getStatistic()))
        {        
          sig= c.getArray().toStringArray();
        }else if(c.getFeature()==Coordinates.CoordFeature.statistic && "contrastEstimate".equals(c.getStatistic()))
        {
          contrastEstimate = c.getArray().toStringArray();
        }
      }
    }
    
    // The last two coordinates are always the pair of contrasted categories, so the list must hold
    // at least two entries. Any entries before them are facet coordinates: three entries give one
    // facet, four give two.
    CoordinatesGroup coordinatesGroup = multivariateData.getCoordinatesGroupList("pairwiseContrast").get(0);
    List<Coordinates> coordinateList = coordinatesGroup.getCoordinates();

    pairwiseGroup = new ArrayList<String[]>(2); 
    pairwiseGroup.add(coordinateList.get(coordinateList.size()-2).getArray().toStringArray());
    pairwiseGroup.add(coordinateList.get(coordinateList.size()-1).getArray().toStringArray());
    // Both category coordinates are assumed to use the same field; only the last one's field is
    // used to label categories.
    contrastField = coordinateList.get(coordinateList.size()-1).getField();
    
    if(coordinateList.size()>2)
    { 
      facet1 = coordinateList.get(0).getArray().toStringArray();
      facet1Field = coordinateList.get(0).getField();  
    }  
    if(coordinateList.size()>3)
    { 
      facet2 = coordinateList.get(1).getArray().toStringArray();
      facet2Field = coordinateList.get(1).getField();  
    }  
  }
  
  @Override
  protected List<String[]> getNodeRowList(Locale locale)
  {
    List<String[]> nodeRows = new ArrayList<String[]>();

    //To remove duplications 
    Map<String, String > facet1Map = new HashMap<String, String >();
    Map<String, String > facet2Map = new HashMap<String, String >();
    
    // Node keys are facet1 + facet2 + category, joined with no separator. A category that turns up
    // in many pairs within the same facets collapses into one map entry, so each node is listed
    // once.
    for(int i=0; i< sig.length; i++)
    {
      String facet1Value = facet1 == null ? "" : facet1[i];
      String facet2Value = facet2 == null ? "" : facet2[i]; 
      //make a hash key pointing to facet values. 
      facet1Map.put(facet1Value+facet2Value +pairwiseGroup.get(0)[i], facet1Value);
      facet2Map.put(facet1Value+facet2Value +pairwiseGroup.get(0)[i], facet2Value);
      facet1Map.put(facet1Value+facet2Value +pairwiseGroup.get(1)[i], facet1Value);
      facet2Map.put(facet1Value+facet2Value +pairwiseGroup.get(1)[i], facet2Value);
    }

    // HashMap order is unspecified, so node rows come out in no fixed order.
    for(Map.Entry<String,String > entry: facet1Map.entrySet())
    {//Here entry is node ID, and location facets
      String hashKey =entry.getKey(); //Node ID is the combination of facet1| facet2| category.
      nodeRows.add(new String[]{hashKey, entry.getValue(), facet2Map.get(hashKey)});
    }
 
    return nodeRows;
  }

  @Override
  protected boolean useCircleLayout()
  {
    return layoutPushButton.getProperty();
  }

  @Override
  public List<String[]> getEdgeRowList(Locale locale)
  {
    List<String[]> edgeRows = new ArrayList<String[]>();  

    String dependentVariableLabel = dataModel.getGLMMModel().getTarget().getDisplayName();
    
    // Edge endpoints use the same key scheme as getNodeRowList, so every edge links to an existing
    // node row.
    for(int i=0; i< sig.length; i++)
    {
      String nodeIDFrom = pairwiseGroup.get(0)[i];
      String nodeIDTo= pairwiseGroup.get(1)[i];
      String facet1Value = facet1 == null ? "" : facet1[i];
      String facet2Value = facet2 == null ? "" : facet2[i];
      String hashKeyFrom= facet1Value +facet2Value+ nodeIDFrom;//This is the ID of node 
      String hashKeyTo= facet1Value +facet2Value+ nodeIDTo;
 
      String weight = "";
      String sigStr = "";
      double sigValue = Double.NaN;
      try
      {
        // A non-numeric sig, such as a missing marker, leaves weight empty and sigValue at NaN. Such
        // an edge then counts as not significant and gets the not-significant tooltip.
        sigValue = Double.parseDouble(sig[i]);
        sigStr = sigValue + "";
        weight = sigToWeight(sigValue) + "";
      } catch(NumberFormatException nfe)
      {
        sigStr = ".";
      }
     
      String whetherIsSignificant = sigValue < sigLevel ? "1" : "0";
      String tipKey = sigValue < sigLevel ? "GLMMViewPairwiseContrastTooltipSignificant" : "GLMMViewPairwiseContrastTooltipNotSignificant";

      //If the contrastEstimate is negative then nodeIDFrom is higher than nodeIDTo
      if(null != contrastEstimate && Double.parseDouble(contrastEstimate[i])<0)
      {
        String temp = nodeIDFrom;
        nodeIDFrom = nodeIDTo; 
        nodeIDTo = temp;    
      }
      
      //Replace the category ID with category label in nodelabel. 
      if(null != contrastField && dataModel.getField(contrastField) != null) {
        nodeIDFrom = dataModel.getFieldValueLabel(contrastField, nodeIDFrom);
        nodeIDTo = dataModel.getFieldValueLabel(contrastField, nodeIDTo);
      }
      //Add tooltips.
      String tip = ModelViewerInternationalization.getLocalizedMessage(
          tipKey, new String[]{dependentVariableLabel, nodeIDFrom, nodeIDTo}, locale);

      edgeRows.add(new String[]{hashKeyFrom, hashKeyTo, weight, sigStr, whetherIsSignificant, facet1Value, facet2Value, tip});

    }

    return edgeRows;
  }

  @Override
  public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
  {
    // When every adjusted significance is missing, a message view replaces the diagram, which also
    // keeps the edge and relabel loops from running on absent data.
    if (isSigAllMissing())
    {
      VisualizationSpecification noviewSpec = makeNoViewSpecification(
              dataModel.getMessageLocProvider().getLocalMessage("kGLMM_C27"));
      addTitle(noviewSpec, locale);
      return noviewSpec;
    }
    else
    {
      // Facets are removed before relabeling, so that relabeling targets the variables that remain
      // in the specification.
      VisualizationSpecification spec = super.getSpecification(locale);

      removeFacetingIfNeeded(spec);
      relabelVariables(spec);
     
      // Configure the edge popups.  The new popup variable specification has to be set with the variable instance
      // in the overall specification tree, rather than editing the value mapping variable within the popup.
      PopupSpecification edgePopupSpec = (PopupSpecification)spec.getSpecification("edgePopup");
      if (null != edgePopupSpec)
        edgePopupSpec.getTokenMappings()[0].setVariable((VariableSpecification)spec.getSpecification("tooltip"));
      
      addTitle(spec, locale);
      addFootnotes(spec, locale);
      return spec;
    }
  }

  @Override
  public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(
      List<ViewCustomPaletteComponent> customPaletteComponentsList)
  {
    return layoutPushButton.customizeCustomPaletteComponents(customPaletteComponentsList);
  }
  
  //Check data if all contrastSig are only missing value.
  private boolean isSigAllMissing()
  {
    if(null == this.sig)
      return true;
    for(String sigStr: this.sig) 
    {
      if(!FormatUtil.isMissingValue(sigStr)) 
        return false;
    }

    return true; 
  }
  
  private void addFootnotes(VisualizationSpecification spec, Locale locale)
  {
    PAdjustment.AdjType adjustmentType = dataModel.getGLMMModel().getPAdjustment().getType();
    
    String footnote;
    String key = "GLMMViewCustomEMeamsDiagramCaption2LeastSignificantDifference";
    // Any adjustment type other than the two sequential ones gets the least-significant-difference
    // caption.
    if(adjustmentType ==PAdjustment.AdjType.SEQBONFERRONI )
    {
      key = "GLMMViewCustomEMeamsDiagramCaption2SequentialBonferroni";
    }
    else if(adjustmentType ==PAdjustment.AdjType.SEQSIDAK )
    {
      key = "GLMMViewCustomEMeamsDiagramCaption2SequentialSidak";
    }
    
    // The significance level is shown with 2 decimal places in the footnote, for example 0.05 as
    // "0.05".
    footnote = ModelViewerInternationalization.getLocalizedMessage(key,
        new String[]{FormatUtil.getFormattedValue(dataModel.getOutputLocale(),
        sigLevel, 0, 10, 2, 2)}, locale);
    GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);

    ViewUtil.addFootnote(spec, graphSpec, footnote);
  }
   
  private void addTitle(VisualizationSpecification spec, Locale locale)
  {
    FrameSpecification[] frames = spec.findDescendantsOfType(FrameSpecification.class); 
    // The title attaches to the second frame found; the specification must contain at least two
    // frames, including the no-view one.
    FrameSpecification frame = frames[1]; 

    final String labelKey = "GLMMViewPairwiseContrastTitle";
    String labelValue = ModelViewerInternationalization.getLocalizedMessage(labelKey, locale);      

    FrameSpecification titleSpecName= null;    
    LabelFrameSpecification titleSpec = ViewUtil.addLabel(spec, titleSpecName, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, labelValue, null, false); 
 
    ViewUtil.setLocationAttach(frame, titleSpec, LocationPartType.TOP, false);  
  }
  
  private void removeFacetingIfNeeded(VisualizationSpecification spec)
  {
    GraphSpecification graphSpec = ViewUtil.findGraphSpecification(spec, 0);

    // With no facets, all faceting is removed. With only facet1, just the top facet level is
    // removed. Because facet2 is set only when facet1 is, those are the only two reduced cases.
    if (null == facet1 && null == facet2)
      ViewUtil.removeFaceting(graphSpec);
    else if (null == facet2)
      ViewUtil.removeTopFacetLevel(graphSpec);
  }
  
  private void relabelVariables(VisualizationSpecification spec)
  {  
    if(null != facet1 && dataModel.getField(facet1Field) != null ) {
      VariableSpecification facet1VarSpec = (VariableSpecification)spec.getSpecification("nfacet1");      
      if(null != facet1VarSpec)
      facet1VarSpec.setLabel( dataModel.getField(facet1Field).getDisplayName());
      
      FormatUtil.setVariableRelabeling(spec, "nfacet1", dataModel.getFieldValueLabelMap(facet1Field));
      FormatUtil.setVariableRelabeling(spec, "efacet1", dataModel.getFieldValueLabelMap(facet1Field));
    }
    
    if(null != facet2 && dataModel.getField(facet2Field) != null ) {
      VariableSpecification facet2VarSpec = (VariableSpecification)spec.getSpecification("nfacet2");
      if(null != facet2VarSpec)
      facet2VarSpec.setLabel(dataModel.getField(facet2Field).getDisplayName());
      
      FormatUtil.setVariableRelabeling(spec, "nfacet2", dataModel.getFieldValueLabelMap(facet2Field));
      FormatUtil.setVariableRelabeling(spec, "efacet2", dataModel.getFieldValueLabelMap(facet2Field));
    }

    // The keys match the node IDs built in getNodeRowList, so node, from and to all show the
    // category label instead of the composite key.
    Map<String, String> nodeIDLabel = new HashMap<String, String>();
    for(int i=0; i< sig.length; i++)
    {
      String facet1Value = facet1 == null ? "" : facet1[i];
      String facet2Value = facet2 == null ? "" : facet2[i];
      String nodeIDFrom = pairwiseGroup.get(0)[i];
      String nodeIDTo= pairwiseGroup.get(1)[i];
      nodeIDLabel.put(facet1Value +facet2Value + nodeIDFrom, dataModel.getFieldValueLabel(contrastField, nodeIDFrom));
      nodeIDLabel.put(facet1Value +facet2Value + nodeIDTo, dataModel.getFieldValueLabel(contrastField, nodeIDTo));
    }
    
    FormatUtil.setVariableRelabeling(spec, "node", nodeIDLabel);
    FormatUtil.setVariableRelabeling(spec, "from", nodeIDLabel);
    FormatUtil.setVariableRelabeling(spec, "to", nodeIDLabel);
  }
}
