/*
 * Puts the residuals histogram view and the residuals P-P plot view behind one residuals view,
 * switching between them with a style combo box. makeView returns a placeholder view for a perfect
 * fit, and this view when the statXML, ALM model, target and PMML model are all present; otherwise
 * it returns null. getSources reads the selected style, points current at the matching child view
 * and delegates to it. The two specification methods delegate to current without reselecting, so
 * getSources has to be called first.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.alm.LinearRegressionModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ALM Residuals View.
 * This view shows the residuals of the linear regression model.
 *
 * This class generate two type of graph, supports them as styles for selection:
 *  -- ALMResidualsHistogramView -- histogram of the residuals
 *  -- ALMResidualsPPPlotView -- P-P plot of the residuals
 *
 * The style change actions will be handled in this class.
 */
@Copyright
public class ALMResidualsView extends View implements MVPropertyModuleProvider {

    /**
     * Child view selected by construct; it is null until getSources first runs.
     */
    private View current;
    private View residualsHistogramView;
    private View residualsPPPlotView;
    /**
     * Combo box module for the viewStyle property, defaulting to Histogram.
     */
    private final ComboBoxModule<CommonViewStyle> styleModule;

    public static View makeView(DataModel dataModel) {
        // A perfect-fit message takes precedence over all other checks.
        if (ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.PerfectFit) != null)
            return new ALMDummyView(ViewType.ALM_RESIDUALS, dataModel, "ALMResidualPerfectFit", "ALMResidualPPPlotTitle");
        StatXML statXML = dataModel.getStatXML();
        LinearRegressionModel linearRegressionModel = dataModel.getAlmModel();
        if (statXML != null && linearRegressionModel != null) {
            String tarField = linearRegressionModel.getTarget();
            String targetName = linearRegressionModel.getModelID();
            PMMLModel PMMLModel = statXML.getPMMLModel(targetName);
            if (tarField != null && PMMLModel != null) {
                // The QQPlot style is the one that shows the P-P plot view.
                CommonViewStyle[] styles = new CommonViewStyle[]{CommonViewStyle.Histogram, CommonViewStyle.QQPlot};
                return new ALMResidualsView(dataModel, styles);
            }
        }
        return null;
    }

    public ALMResidualsView(DataModel dataModel, CommonViewStyle[] styles) {
        super(ViewType.ALM_RESIDUALS, dataModel);
        styleModule = new ComboBoxModule<CommonViewStyle>(this, "viewStyle", styles,
                CommonViewStyle.Histogram, CommonViewStyle.class, ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel);
        // Both child views are created up front, so changing the style only changes which one
        // current points to.
        residualsHistogramView = new ALMResidualsHistogramView(dataModel);
        residualsPPPlotView = new ALMResidualsPPPlotView(dataModel);
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
        construct(locale);
        return current.getSources(locale);
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        return current.getSpecificationForThumbnail(locale);
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        return current.getSpecification(locale);
    }

    private void construct(Locale aLocale) {
        // Styles other than Histogram and QQPlot leave current as it was.
        switch (styleModule.getProperty()) {
            case Histogram:
                current = residualsHistogramView;
                break;

            case QQPlot:
                current = residualsPPPlotView;
                break;

        }
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
        // The incoming components are not used; the result holds only what the style module adds
        // to an empty list.
        List<ViewCustomPaletteComponent> customized = new ArrayList<ViewCustomPaletteComponent>();
        return styleModule.customizeCustomPaletteComponents(customized);
    }

    @Override
    public List<MVPropertyModule> getModules() {
        // A new list on each call, holding only the style module.
        List<MVPropertyModule> modules = new ArrayList<MVPropertyModule>();
        modules.add(styleModule);
        return modules;
    }
}
