/*
 * Supplies the predictor importance view for the automated data preparation model. It reads the
 * features recommended for the current target, sorts them by predictive power and turns the first
 * page into rows for the shared predictor importance view to draw. The view reports itself
 * unavailable unless every recommended feature carries a power, and it rebuilds when the
 * processing summary changes. Titles and the target caption come from localized message keys.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.PredictorImportanceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class implement the predictor importance view gives the user information on
 * the predictive power of each feature
 */
@Copyright
public class ADPPredictorImportanceView extends PredictorImportanceView{
    ADPPredictorImportanceView(ViewType type, DataModel dataModel) {
        super(type, dataModel, true);
    }

    /**
     * Factory used in place of the package-private constructor; it fixes the view type to
     * ADP_PREDICTIVEPOWER.
     */
    public static View makeView(DataModel dataModel) {
        return new ADPPredictorImportanceView(ViewType.ADP_PREDICTIVEPOWER, dataModel);
    }
    
    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType dataModelChangeType) {
        // A processing summary change can alter the recommended features and their powers, so it
        // forces a normal rebuild; every other change is decided by the parent view.
        if (DataModelChangeType.GETPROCESSINGSUMMARY == dataModelChangeType){
            return RebuildMethod.NORMAL;
        }
        return super.needsRebuildForChange(dataModelChangeType);
    }
    
    @Override
    protected List<String[]> getRowList(Locale locale) throws VisualizationException{
        List<String[]> itemsList = new ArrayList<String[]>();
        List<FieldExtendedInfo> recommendedFieldsList = dataModel.getADPModel().getRecommendedFeatures(dataModel.getTarget());
        List<FieldExtendedInfo> currentPageList;
        // FieldExtendedInfoComparator sorts the given list in place by descending power, grouped
        // in steps of 1e-4 with ties broken by variable name, and then page 0 is cut out. With 7
        // features and page size 5, 7/5 is 1, so the first 5 come back. With 3 features, 3/5 is 0,
        // so the remainder branch returns all 3.
        currentPageList = FieldExtendedInfoComparator.getSortedPage(recommendedFieldsList,
                                                                   dataModel.getADPModel().getPageSize(), 0);
        // Each feature yields two rows: a "yes" row carrying the power as text and a "no" row
        // carrying the optype, both keyed by the variable name.
        for (FieldExtendedInfo fieldInfo : currentPageList){
            String optype;
            // Derived fields take their optype from the derived field definitions, all others from
            // the data dictionary.
            if (fieldInfo.isDerived()){
                optype = dataModel.getDerivedField(fieldInfo.getVariableName()).getOptype();
            }else{
                optype = dataModel.getDataField(fieldInfo.getVariableName()).getOptype();
            }
            String variableName = fieldInfo.getVariableName();
            String labelName = dataModel.getFieldOriginalName(variableName);
            String displayName = dataModel.getDisplayName(labelName);
            if (fieldInfo.isDerived()){
              // For Derived fields displayname should always convey the variable name.
              displayName = variableName;
            }
            Double predictivePowerValue = fieldInfo.getPredictivePower();
            // A missing power is written as an empty string instead of the text "null".
            String[] predictiveArray = {"yes", predictivePowerValue == null?"":Double.toString(predictivePowerValue),
                                        displayName, null, fieldInfo.getVariableName()};
            String[] description = {"no", "", displayName, optype, fieldInfo.getVariableName()};
            itemsList.add(predictiveArray);
            itemsList.add(description);
        }
        return itemsList;
    }
    @Override
    public boolean isAvailable() {
        List<FieldExtendedInfo> fieldsList = dataModel.getADPModel().
                                             getRecommendedFeatures(dataModel.getTarget());
        // A null or empty list, or any feature whose power is null, makes the view unavailable, so
        // one unscored feature hides the whole view.
        if (null == fieldsList || fieldsList.isEmpty()){
            return false;
        }
        else{
            for (FieldExtendedInfo fieldExtendedInfo : fieldsList){
                if (fieldExtendedInfo.getPredictivePower() == null){
                    return false;
                }
            }
        }
        return true;
    }   
    @Override
    protected String getNoViewMessageResourceKey() {
        return "noPredictivePower";
    }
    @Override    
    protected String getTooltipPrefix(Locale locale){
        return ModelViewerInternationalization.getLocalizedMessage("predictivePowerViewTitle", locale);
    }
    @Override
    protected String getTitle(Locale locale) {
        String predictivePowerSubTitle =
                ModelViewerInternationalization.getLocalizedMessage("predictivePowerSubTitle",
                                                                    locale);
        String predictivePowerTitle =
                ModelViewerInternationalization.getLocalizedMessage("predictivePowerViewTitle",
                                                                    locale);
        // The subtitle comes first, then the title on a new line.
        return predictivePowerSubTitle + "\n" + predictivePowerTitle;
    }
    @Override
    protected String getTargetTitle(Locale locale) {
        String target = dataModel.getTarget();
        // Without a target name the caption is empty; otherwise the target is inserted as the
        // first argument of the PredictorImportanceTarget message.
        return target == null || target.length() == 0 ? ""
                                                      :
                ModelViewerInternationalization.getLocalizedMessage("PredictorImportanceTarget", new Object[] { target },
                                                                    locale);
    }
}
