/*
 * Builds the custom estimated-means views for a GLMM model and chooses, for each view, what it
 * renders. The static makeView puts the grand-mean view first when one exists. It then walks the
 * custom groups of the first diagnostics entry of the first PMML model and emits, for each group,
 * either a message view or a CustomEffectEstimatedMeansView. Each instance owns a Diagram/Table
 * combo box module plus a diagram view and a table view built from the same data group. Its
 * rendering, controller and palette methods read the module's current style on every call and
 * delegate to one of the two child views. Thumbnails always come from the diagram view.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelDiagnostics;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.MessageView;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class for GLMM Custom Estimated Means View.
 */
@Copyright
public class CustomEffectEstimatedMeansView extends View implements MVPropertyModuleProvider {
    /**
     * The Custom EMMEANS Title I18 key
     */
    static final String I18Key_Title_CustomEMMeansTitle = "GLMMViewCustomEMeamsTitle";
    /**
     * The EMMEANS Title I18 key
     */
    static final String I18Key_Title_Estimates = "GLMMViewEstimatesTitle";
    /**
     * The contrast Title I18 keys
     */
    static final String I18Key_Title_SimpleContrast = "GLMMViewCustomEMeamsSimpleContrastTitle";
    static final String I18Key_Title_PairwiseContrast = "GLMMViewPairwiseContrastTitle";
    static final String I18Key_Title_DeviationContrast = "GLMMViewCustomEMeamsDeviationTitle";
    /**
     * The emmeans multivariate data group.
     */
    static final String Description_DataGroup_CustomEMMeans = "customEmmeans";

    static final String Description_CoordinateGroup_SimpleContrast = "simpleContrast";
    static final String Description_CoordinateGroup_PairwiseContrast = "pairwiseContrast";
    static final String Description_CoordinateGroup_DeviationContrast = "deviationContrast";
    /**
     * The emmeans multivariate data.
     */
    static final String Description_MultivariateData_Estimates = "estimates";
    static final String Description_MultivariateData_Contrasts = "contrasts";

    /**
     * Holds the Diagram/Table choice, defaulting to Diagram. It is read afresh on every call
     * below, so switching it changes the rendered output without rebuilding either child view.
     */
    private final ComboBoxModule styleModule;
    /**
     * Built once in the constructor from the same data group as tableView; besides the Diagram
     * style it also serves every thumbnail request.
     */
    private final CustomEffectDiagramsView diagramView;
    private final CustomEffectTablesView tableView;
    /**
     * The EMMEANSIndex statistic of the data group, read the same way makeView reads it; it can
     * differ from the list position that was used to make the view type.
     */
    protected final int emIndex;

    /**
     * Returns a possibly empty list: the grand-mean view first (if any), then one view per custom
     * EMMeans data group, in data-group order.
     */
    public static List<View> makeView(final DataModel datamodel) {
        List<View> views = new ArrayList<View>();
        // Add grand mean view
        CustomEffectsEstimatedGrandMeanView grandMeanView = CustomEffectsEstimatedGrandMeanView.makeView(datamodel);
        // A null grand-mean view is simply left out rather than added to the list.
        if (null != grandMeanView) {
            views.add(grandMeanView);
        }

        List<PMMLModel> pmmlModels = datamodel.getStatXML().getPmmlModels();
        // Only the first PMML model and its first diagnostics entry are examined; a null or empty
        // list at either level leaves at most the grand-mean view in the result.
        if (null != pmmlModels && pmmlModels.size() > 0) {
            PMMLModel pmmlModel = pmmlModels.get(0);

            List<ModelDiagnostics> mdList = pmmlModel.getModelDiagnostics();
            if (null != mdList && mdList.size() > 0) {

                ModelDiagnostics md = mdList.get(0);

                // GLMM Custom EMMeans
                List<DataGroup> dgList = md.getDataGroups(Description_DataGroup_CustomEMMeans);
                // A null group list means there are no custom estimated means, so no further views
                // are added.
                if (null != dgList) {
                    // The target's display name is looked up once and used only as the subtitle
                    // parameter of message views.
                    String targetName = datamodel.getGLMMModel().getTarget().getDisplayName();
                    // The loop position i, not the group's EMMEANSIndex, makes each view type, so
                    // two groups never share a view type even if their indices repeat.
                    for (int i = 0; i < dgList.size(); i++) {
                        DataGroup dg = dgList.get(i);

                        // get customEMMeansIndex
                        int customEMMeansIndex = dg.getStaticMap().get(StatXMLConstants.StatisticName.EMMEANSIndex).intValue();

                        List<Message> messages = dg.getMessagesOfPattern("kGLMM_C20");
                        List<Message> warningMessages = dg.getMessagesOfPattern("kGLMM_C25");

                        String i18ModelName = datamodel.getGLMMModel().getCustomEMMeansModel().getName(customEMMeansIndex, datamodel, true);
                        String[] i18ParamName = new String[]{i18ModelName};

                        // GLMM_CUSTOM_EMEANS
                        ViewType viewType = ViewType.makeViewType(ViewType.GLMM_CUSTOM_EMEANS, i);
                        // Messages matching the first pattern take precedence over those matching
                        // the second; in either case only the first message is shown, and a
                        // MessageView replaces the estimates view for this group, titled with the
                        // model name and subtitled with the target name.
                        if (null != messages && messages.size() > 0) {
                            // add message view
                            MessageView msgView = new MessageView(viewType, datamodel, messages.get(0), I18Key_Title_CustomEMMeansTitle, i18ParamName);
                            msgView.setI18key_subtitle("Common_TargetInTitle");
                            msgView.setParam_subtitle(new String[]{targetName});
                            views.add(msgView);
                        } else if (null != warningMessages && warningMessages.size() > 0) {
                            // add warning message view
                            MessageView msgView = new MessageView(viewType, datamodel, warningMessages.get(0), I18Key_Title_CustomEMMeansTitle, i18ParamName);
                            msgView.setI18key_subtitle("Common_TargetInTitle");
                            msgView.setParam_subtitle(new String[]{targetName});
                            views.add(msgView);
                        } else {
                            // Reached only when neither message list has entries; the constructor
                            // rereads EMMEANSIndex from the same group.
                            CustomEffectEstimatedMeansView customEffectsView = new CustomEffectEstimatedMeansView(i, datamodel, dg);
                            views.add(customEffectsView);
                        }
                    }
                }
            }
        }
        return views;
    }

    /**
     * Private so that instances come only from makeView, after the message checks have passed;
     * index is the group's list position and yields the same view type that makeView built.
     */
    private CustomEffectEstimatedMeansView(final int index, final DataModel datamodel, final DataGroup dg) {
        super(ViewType.makeViewType(ViewType.GLMM_CUSTOM_EMEANS, index), datamodel);
        // get customEMMeansIndex

        this.emIndex = dg.getStaticMap().get(StatXMLConstants.StatisticName.EMMEANSIndex).intValue();

        //create style module
        this.styleModule = new ComboBoxModule<>(getType(), datamodel, "style",
                new CommonViewStyle[]{CommonViewStyle.Diagram, CommonViewStyle.Table}, CommonViewStyle.Diagram, CommonViewStyle.class, ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel);

        // The table view receives this view's type, while the diagram view receives this view
        // itself as its parent.
        this.tableView = CustomEffectTablesView.makeView(datamodel, getType(), dg);
        this.diagramView = CustomEffectDiagramsView.makeView(datamodel, this, dg);
    }

    /**
     * Any style other than Diagram falls through to the table view, so the two branches cover
     * every property value.
     */
    @Override
    public List<Source> getSources(final Locale outputLocale) throws VisualizationException {
        if (styleModule.getProperty() == CommonViewStyle.Diagram) {
            // Diagramview
            return diagramView.getSources(outputLocale);
        } else {
            // Tableview
            return tableView.getSources(outputLocale);
        }
    }

    @Override
    public VisualizationSpecification getSpecification(final Locale outputLocale) throws VisualizationException {
        if (styleModule.getProperty() == CommonViewStyle.Diagram) {
            // Diagramview
            return diagramView.getSpecification(outputLocale);
        } else {
            // Tableview
            return tableView.getSpecification(outputLocale);
        }
    }

    /**
     * The style is ignored here, so thumbnails stay diagrams even while the Table style is
     * selected.
     */
    @Override
    public List<Source> getSourcesForThumbnail(final Locale outputLocale) throws VisualizationException {
        // Show diagram
        return diagramView.getSourcesForThumbnail(outputLocale);
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(final Locale outputLocale) throws VisualizationException {
        // Show diagram
        return diagramView.getSpecificationForThumbnail(outputLocale);
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SCROLL;
    }

    @Override
    public List<Controller> getUserController(final Locale outputLocale, Graphboard graphboard) {
        if (styleModule.getProperty() == CommonViewStyle.Diagram) {
            // Diagramview
            return diagramView.getUserController(outputLocale, graphboard);
        } else {
            // Tableview
            return tableView.getUserController(outputLocale, graphboard);
        }
    }

    /**
     * Empties the caller's list in place and reuses that same list, so earlier palette entries
     * never survive. The style combo box is always added first; diagram palette entries follow
     * only in Diagram style, and the Table style adds nothing more.
     */
    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(final List<ViewCustomPaletteComponent> customPaletteComponents) {
        customPaletteComponents.clear();
        List<ViewCustomPaletteComponent> newComponents = customPaletteComponents;
        if (null != styleModule) {
            // Add combobox style palette
            newComponents = styleModule.customizeCustomPaletteComponents(newComponents);

            if (styleModule.getProperty() == CommonViewStyle.Diagram) {
                // add diagram palette
                newComponents = diagramView.customizeCustomPaletteComponents(newComponents);
            }
        }
        return newComponents;
    }

    /**
     * Exposes the style module as this view's only property module.
     */
    @Override
    public List<MVPropertyModule> getModules() {
        ArrayList<MVPropertyModule> list = new ArrayList<MVPropertyModule>(1);
        list.add(styleModule);
        return list;
    }
}
