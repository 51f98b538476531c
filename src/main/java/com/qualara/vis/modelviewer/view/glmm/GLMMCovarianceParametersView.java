/*
 * Shows the covariance parameters of a GLMM as a combined view of an info subview and a table
 * subview, both fed the same single-parameter model. That model is picked in two steps. First
 * comes a block, taken from a combo box module when the model has random effects and fixed to the
 * residual block otherwise. Then, when the block lists field items, a group is chosen from a
 * second combo box module tied to the block module by a condition. construct resolves both
 * selections and pushes the result into the two subviews, while the palette and module lists
 * expose whichever modules exist at that moment.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.glmm.CovarianceParameterSingleModel;
import com.qualara.vis.modelviewer.datamodel.glmm.CovarianceParametersBlockModel;
import com.qualara.vis.modelviewer.datamodel.glmm.CovarianceParametersModel;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.SimpleCombinedView;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This view is a kind of the covariance type which is used to display table/graph of covariance parameters for GLMM Model
 *
 */
@Copyright()
public class GLMMCovarianceParametersView extends SimpleCombinedView implements MVPropertyModuleProvider {
    /**
     * block ID
     */
    private MVPropertyModule<BlockId> blockModule;
    /**
     * field item (group)
     */
    private MVPropertyModule<FieldItem> covarianceModule;

    /**
     * Wraps a block id as a combo box value; equality and hash code follow the wrapped integer, so
     * two wrappers for the same id count as one selection.
     */
    static class BlockId implements MVPropertyValue {

        private static final long serialVersionUID = -3344171113727202758L;
        private final Integer value;

        BlockId(Integer value) {
            this.value = value;
        }

        @Override
        public String getDisplayValue(Locale locale) {
            if (value < 0) // residual item
                return ModelViewerInternationalization.getLocalizedMessage("GLMMCPEffectValueResidual", locale);
            // Blocks are shown one-based: id 0 is displayed with the number 1, and id 2 with 3.
            String number = FormatUtil.getFormattedValue(locale, value + 1, 0, 0);
            return ModelViewerInternationalization.getLocalizedMessage("GLMMCPEffectValueBlock", new String[] {number}, locale);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof BlockId) {
                return value.equals(((BlockId) obj).value);
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <V> V getValue(Class<V> type) {
            // Only a request for Integer yields the id; any other type gets null.
            if (Integer.class == type)
                return (V) value;
            return null;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

    }

    /**
     * update if block value is changed
     */
    private Integer recentBlock = null;
    /**
     * The single model last chosen by construct and handed to both subviews.
     */
    private CovarianceParameterSingleModel currentModel;

    /**
     * Returns null when the GLMM has no covariance parameters model. The info view must come first
     * and the table view second, because construct casts the views by those positions.
     */
    public static View makeView(DataModel dataModel) {

        GLMMModel model = dataModel.getGLMMModel();
        if (model.getCovarianceParametersModel() != null) {
            CovarianceParametersInfoView infoView = new CovarianceParametersInfoView(dataModel);
            CovarianceParametersTableView tableView = new CovarianceParametersTableView(dataModel);
            List<View> views = new ArrayList<View>();
            views.add(infoView);
            views.add(tableView);
            return new GLMMCovarianceParametersView(views, dataModel);
        }
        return null;
    }

    protected GLMMCovarianceParametersView(List<View> views, DataModel dataModel) {
        super(views, dataModel, ViewType.GLMM_COVARIANCE_PARAMETERS, true);
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        // The parts of this combined view are navigated by scrolling.
        return ComponentNavigation.Method.SCROLL;
    }

    @Override
    protected void construct() {
        CovarianceParametersModel model = dataModel.getGLMMModel().getCovarianceParametersModel();
        // -1 is only a placeholder; both branches below overwrite it.
        int block = -1;
        // if there is no random effect, use the residual block
        if (!dataModel.getGLMMModel().hasRandomEffects()) {
            // Without random effects the residual block id is used and blockModule is cleared, so
            // neither the palette list nor getModules offers a block choice.
            block = model.getResidualEffect().getBlockId();
            blockModule = null;
        } else {
            // The block module is built once, with every block id from the model and the first one
            // as default; later calls keep the user's selection.
            if (blockModule == null) {
                List<BlockId> blockIds = new ArrayList<BlockId>();
                for (Integer i : model.getBlockIds()) {
                    blockIds.add(new BlockId(i));
                }
                blockModule = new ComboBoxModule<>(getType(), dataModel, "effct", blockIds.toArray(new BlockId[blockIds.size()]), blockIds.get(0), BlockId.class,
                        ComboBoxPalette.ComboBoxLabelRKey.CommonEffectLabel);
            }
            block = blockModule.getProperty().value;
        }

        // Because block is an int, recentBlock is unboxed here and compared by value. The group
        // module is rebuilt and reset to its default only when the block differs from the last
        // one, so a group choice survives repeated construct calls on the same block.
        if (recentBlock == null || recentBlock != block) {
            recentBlock = block;
            covarianceModule = buildCovarianceModule(blockModule, block);
            if (covarianceModule != null)
                covarianceModule.setProperty(covarianceModule.getDefaultProperty());
        }
        CovarianceParametersBlockModel blockModel = model.getRandomEffectParameter(block);
        // A block with no field items has no group module, so its single model is taken without an
        // id; otherwise the id of the selected item picks the model.
        if (covarianceModule == null) {
            currentModel = blockModel.getSingleModel();
        } else {
            currentModel = blockModel.getSingleModel(covarianceModule.getProperty().getId());
        }

        ((CovarianceParametersInfoView) views.get(0)).setModel(currentModel);
        ((CovarianceParametersTableView) views.get(1)).setModel(currentModel);
    }

    /**
     * build drop down list of field of covariance grouping
     *
     * @param blockModule block drop down list
     * @param blockid block id
     */
    private MVPropertyModule<FieldItem> buildCovarianceModule(MVPropertyModule<BlockId> blockModule, int blockid) {
        // Returns null when the block has no field items, which callers treat as having no group
        // choice; otherwise the first item is the default.
        CovarianceParametersBlockModel blockModel = dataModel.getGLMMModel().getCovarianceParametersModel().getRandomEffectParameter(blockid);
        if (blockModel.getFieldItem() == null || blockModel.getFieldItem().size() == 0) {
            return null;
        }
        List<FieldItem> items = blockModel.getFieldItem();
        ComboBoxPalette.ComboBoxLabelRKey rkey = ComboBoxPalette.ComboBoxLabelRKey.CommonGroupLabel;
        // a multinomial target gets its own label for the drop down list
        if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal) {
            rkey = ComboBoxPalette.ComboBoxLabelRKey.CommonMultinomialLabel;
        }
        ComboBoxModule module = new ComboBoxModule<>(getType(), dataModel, "covariance", items.toArray(new FieldItem[items
                .size()]), items.get(0), FieldItem.class, rkey, new FieldItemRenderer(dataModel));
        // make it conditional to blockModule
        if (blockModule != null) {
            // The condition uses the block module's property as it stands when this module is
            // built.
            module.addCondition(blockModule, blockModule.getProperty());
        }
        return module;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        // The subtitle and title labels are stacked at the top and packed into one container, and
        // the first frame of the specification is attached below that container, so the content
        // starts under the headings.
        VisualizationSpecification spec = super.getSpecification(locale);
        LabelFrameSpecification subTitle = ViewUtil.addLabel(spec, null, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, getSubTitle(locale), null, false);
        LabelFrameSpecification title = ViewUtil.addLabel(spec, subTitle, LocationPartType.TOP, LabelPurposeType.TITLE, getTitle(locale), null, false);
        ContainerFrameSpecification container = ViewUtil.packFramesInContainer(true, true, subTitle, title);
        FrameSpecification frame = spec.getFrameSpecifications()[0];
        frame.getLocation(LocationPartType.TOP).setAttachedTo(container);
        spec.addFrame(container);
        return spec;
    };

    protected String getTitle(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("GLMMViewCovarianceParameters", locale);
    }

    protected String getSubTitle(Locale locale) {
        final String targetLabel = ModelViewerInternationalization.getLocalizedMessage("CommonTargetLabel", locale);
        // The target label and the display name are joined with no separator added here.
        return targetLabel + dataModel.getGLMMModel().getTarget().getDisplayName();
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> list) {
        // The block palette comes first, then the group palette, each only when its module exists.
        list.clear();
        if (blockModule != null)
            blockModule.customizeCustomPaletteComponents(list);
        if (covarianceModule != null)
            covarianceModule.customizeCustomPaletteComponents(list);
        return list;
    }

    @Override
    public List<MVPropertyModule> getModules() {
        // Result order is the block module, then a freshly built group module for every other
        // block that has field items, then the current group module. For example, blocks 0, 1 and
        // 2 with recentBlock 1 give the block module, modules for 0 and 2, then the current one.
        // Before construct has run, recentBlock is null, equals never matches, and every block
        // with field items gets a built module.
        List<MVPropertyModule> modules = new ArrayList<MVPropertyModule>();
        // only residual, no random effect parameter
        if (!dataModel.getGLMMModel().hasRandomEffects() && covarianceModule != null) {
            // Without random effects only the residual group module can exist, so it is returned
            // alone.
            modules.add(covarianceModule);
            return modules;
        }

        // With neither module the result is the immutable empty list.
        if (blockModule == null)
            return Collections.emptyList();
        modules.add(blockModule);
        BlockId[] list = blockModule.getViewProperties();
        for (BlockId id : list) {
            if (!id.value.equals(recentBlock)) {
                MVPropertyModule<FieldItem> module = buildCovarianceModule(blockModule, id.value);
                if (module != null)// in case the field item (group) is missing
                    modules.add(module);
            }
        }
        if (covarianceModule != null)
            modules.add(covarianceModule);
        return modules;
    }

}
