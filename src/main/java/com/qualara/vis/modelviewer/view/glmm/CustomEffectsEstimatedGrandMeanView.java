/*
 * Builds a one-row table that shows the estimated grand mean of a GLMM model with its standard
 * error and confidence interval bounds. makeView checks the build settings and the first
 * diagnostics entry of the first PMML model, copies the four grand-mean statistics into the view,
 * or returns null when there is nothing to show. getSource turns those statistics into four
 * records keyed row, column, column2 and value. customizeTable then lays out the title, the target
 * subtitle, an estimates caption above the table and an optional footnote. The full and thumbnail
 * paths both hide the row axis and right-align the number cells.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
class CustomEffectsEstimatedGrandMeanView  extends TableBasedView
{
    /**
     * Cases: if a parameter map exists without EMMEANS, the result is null. If there is no PMML
     * model, no diagnostics or no statistic map, the result is also null. If EMMEANS is present
     * but all four statistics are null, the view is still returned and every cell shows ".". If
     * build settings or the map are absent, a view is created only when at least one statistic is
     * non-null.
     */
    static CustomEffectsEstimatedGrandMeanView makeView(DataModel dm)
    {
        CustomEffectsEstimatedGrandMeanView cgmView=null;
        
        BuildSettings bs = dm.getStatXML().getBuildSettings();
        
        if (null != bs)
        {
            Map<String, Parameter> pMap = bs.getMapParameter();
            if (null != pMap)
            {
                Parameter pEmeans = pMap.get(ParamKey_EMMEANS);
                //no settings when estimated means=overall
                if(null==pEmeans)
                {
                    return null;
                }
                
                // Created before any statistic is checked, so an EMMEANS setting alone is enough
                // to produce a view.
                cgmView=new CustomEffectsEstimatedGrandMeanView(dm);
            }
        }
        
        List<PMMLModel> pmmlModels=dm.getStatXML().getPmmlModels();
        if(null==pmmlModels||pmmlModels.size()==0)
        {
            return null;
        }
        List<ModelDiagnostics> modelDiagnosticsList=pmmlModels.get(0).getModelDiagnostics();
        if(null==modelDiagnosticsList||modelDiagnosticsList.size()==0)
        {
            return null;
        }
        
        Map<StatXMLConstants.StatisticName, Double> statisticMap=modelDiagnosticsList.get(0).getStatisticMap();
        if(statisticMap==null)
            return null;
        Double grandMeanD=statisticMap.get(StatXMLConstants.StatisticName.grandMean);
        Double grandMeanStdErr=statisticMap.get(StatXMLConstants.StatisticName.grandMeanStdErr);
        Double grandMeanCILower=statisticMap.get(StatXMLConstants.StatisticName.grandMeanCILower);
        Double grandMeanCIUpper=statisticMap.get(StatXMLConstants.StatisticName.grandMeanCIUpper);
        // If all four are null and no view was created above, cgmView stays null and makeView
        // returns null.
        if(grandMeanD!=null||grandMeanStdErr!=null||grandMeanCILower!=null||grandMeanCIUpper!=null)
        {
            if(null==cgmView)
            {
                cgmView=new CustomEffectsEstimatedGrandMeanView(dm);
            }
            // Each field may still be null individually, and getSource prints "." for any that
            // are.
            cgmView.grandMeanD=grandMeanD;
            cgmView.grandMeanStdErr=grandMeanStdErr;
            cgmView.grandMeanCILower=grandMeanCILower;
            cgmView.grandMeanCIUpper=grandMeanCIUpper;
        }
        return cgmView;
    }
    
    private Double grandMeanD;
    private Double grandMeanStdErr;
    private Double grandMeanCILower;
    private Double grandMeanCIUpper;
    /**
     * Declares one row key, two nested column keys and one value key, matching the four-element
     * records that getSource builds.
     */
    private CustomEffectsEstimatedGrandMeanView(DataModel dataModel)
    {
        super(ViewType.GLMM_CUSTOM_EMEANS_GRANDMEAN,
                dataModel,new String[] { "row" },
                new String[] { "column", "column2" },
                new String[] { "value" },
                new VariableType[] {VariableType.SET});
    }
    
    protected Source getSource(Locale uiLocale) throws VisualizationException
    {
        // The order of the key names must match the element order of every record added below.
        String keysNames[] ={"row","column","column2","value"};
        List<String[]> columnDataList = new ArrayList<String[]>();
        String mean = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Mean", uiLocale);
        String stdError = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_StdError", uiLocale);
        // The confidence level is formatted in the output locale and inserted into a header text
        // that is itself in the UI locale.
        String percentCI = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_PercentCI",
        		new String[] {dataModel.getGLMMModel().getConfidenceLevelInPercent(dataModel.getOutputLocale())}, uiLocale);
        String lower = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Lower", uiLocale);
        String upper = ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsTableHeader_Upper", uiLocale);
        // Every record uses row key "1", so all four statistics land in a single table row. Mean
        // and standard error leave column2 empty, while both bounds share the percentCI header,
        // which groups Lower and Upper under it. A null statistic shows "."; for example, a
        // missing grandMeanStdErr gives "." in the standard error cell.
        columnDataList.add(new String[] {"1",mean,"",(grandMeanD==null)?".":FormatUtil.getFormattedValue(dataModel.getOutputLocale(), grandMeanD, 3, 3)});
        columnDataList.add(new String[] {"1",stdError,"",(grandMeanStdErr==null)?".":FormatUtil.getFormattedValue(dataModel.getOutputLocale(), grandMeanStdErr, 3, 3)});
        columnDataList.add(new String[] {"1",lower,percentCI,(grandMeanCILower==null)?".":FormatUtil.getFormattedValue(dataModel.getOutputLocale(), grandMeanCILower, 3, 3)});
        columnDataList.add(new String[] {"1",upper,percentCI,(grandMeanCIUpper==null)?".":FormatUtil.getFormattedValue(dataModel.getOutputLocale(), grandMeanCIUpper, 3, 3)});
        
        return new ArraySource(keysNames, columnDataList, "tableSource");
    }
    
    @Override
    protected void customizeTable(VisualizationSpecification doc, Locale uiLocale)
            throws VisualizationException
    {
        String objsSubtitle=ModelViewerInternationalization.getLocalizedMessage("Common_TargetInTitle",
				new String[] {this.dataModel.getGLMMModel().getTarget().getDisplayName()}, uiLocale);
        // The subtitle is added first with no anchor, and the title is then attached on top of it,
        // so the title reads above the subtitle.
        LabelFrameSpecification lfsSubtitle=ViewUtil.addLabel(doc, null, LocationPartType.TOP,
                LabelPurposeType.SUB_TITLE, objsSubtitle,null,false);
        //Title
        String objsTitle=ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsGrandMean",uiLocale);
        LabelFrameSpecification lfsTitle=ViewUtil.addLabel(doc, lfsSubtitle, LocationPartType.TOP,
                LabelPurposeType.TITLE, objsTitle,null,true);
        ContainerFrameSpecification cfsTitle = ViewUtil.packFramesInContainer(true, true, lfsTitle,
                lfsSubtitle);
        
        //only one table view
        GraphSpecification gphSpecHypo=ViewUtil.findGraphSpecification(doc, 0);
        
        String objsEst=ModelViewerInternationalization.getLocalizedMessage("GLMMEstimatedMeansCustomEffectsGrandMean_Estimates", uiLocale);
        // Caption for the estimates table; the table graph is attached below it, and both are
        // sized to the height of their content.
        LabelFrameSpecification lfsEst=ViewUtil.addLabel(doc, null, LocationPartType.TOP,
                LabelPurposeType.SUB_TITLE, objsEst,null,false);
        ViewUtil.setLocationAttach(gphSpecHypo, lfsEst, LocationPartType.TOP, false);
        
        ViewUtil.setSizeToContent(lfsEst, LocationPartType.HEIGHT);
        ViewUtil.setSizeToContent(gphSpecHypo, LocationPartType.HEIGHT);
        
        ContainerFrameSpecification cfsEst=ViewUtil.packFramesInContainer(true, true,
                lfsEst, gphSpecHypo);
        // The caption-and-table container hangs below the title container, which gives the
        // vertical order title, subtitle, caption, table.
        ViewUtil.setLocationAttach(cfsEst, cfsTitle, LocationPartType.TOP, false);
        
        doc.addFrame(cfsTitle);
        doc.addFrame(cfsEst);
        
        //hide axis
        FacetTableUtil.hideAxis(doc, FacetType.ROW, 1);
        
        //cell text must be right aligned
        customizeNumberCell(doc, uiLocale);
        
        //Footnotes
        PMMLModel pmmlModel=dataModel.getStatXML().getPmmlModels().get(0);
        TrainingSummary ts=pmmlModel.getTrainingSummary();
        // A footnote is added only when the training summary has at least one kGLMM_C24 message,
        // and only the first such message is used.
        if(ts!=null&&ts.getMessagesOfPattern("kGLMM_C24").size()>0)
        {
            String objsNotAvailable = ((ts
                    .getMessagesOfPattern("kGLMM_C24").get(0)))
                    .getMessage(this.dataModel.getMessageLocProvider(), this.dataModel);
            ViewUtil.addFootnote(doc, ViewUtil.findGraphSpecification(doc, 0), objsNotAvailable);
        }
    }

    /**
     * The thumbnail skips titles, caption and footnote but keeps the hidden row axis and the
     * right-aligned cells.
     */
    @Override
    protected void customizeTableForThumbnail(VisualizationSpecification doc, Locale uiLocale)
            throws VisualizationException
    {
        FacetTableUtil.hideAxis(doc, FacetType.ROW, 1);
        customizeNumberCell(doc, uiLocale);
    }
    
    private void customizeNumberCell(VisualizationSpecification doc,Locale locale)
    {
        GraphSpecification gpsTable=ViewUtil.findGraphSpecification(doc, 0);
        
        StyleSpecification baseStyle=new StyleSpecification();
        baseStyle.setTextAlignment(TextAlignmentType.RIGHT);
        // The selection is a union holding one intersect, with a single where on the row variable
        // whose second argument is null. The right-aligned style is applied to that selection
        // through the first labeling spec of table graph 0.
        UnionSpecification us=new UnionSpecification();
        IntersectSpecification is=new IntersectSpecification();
        is.addWhere(new WhereSpecification((VariableSpecification) doc.getSpecification("row"), null));
        us.addIntersect(is);
        
        FacetTableUtil.setCellProperties(gpsTable, us, baseStyle, false, FacetTableUtil.findLabelingSpecification(gpsTable, 0));
    }
    
    /**
     * Build-settings parameter key whose presence lets makeView create the view before it checks
     * any statistics.
     */
    private static final String ParamKey_EMMEANS="EMMEANS";
}
