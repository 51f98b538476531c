/*
 * Supplies the GLMM fixed-effects diagram through the shared model-structure diagram view. The
 * base view draws it from the items passed at construction, a 400 minimum height, and a localized
 * title and subtitle; the subtitle is the target label plus the target's display name, with the
 * reference value label on a second line when one exists.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureDiagramView;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetInfo;

import java.util.List;
import java.util.Locale;

@Copyright
public class FixedEffectsDiagramView extends ModelStructureDiagramView {
    /**
     * The list handed to the constructor, returned as-is by getItems; this class makes no copy of
     * it.
     */
    private final List<ImmutableItem<Attribute.AttributeFormatable, Double>> selectedItems;

    protected FixedEffectsDiagramView(ViewType viewType, DataModel dataModel, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items, ModelStructureTargetInfo targetInfo, ModelStructureItemInfo<Double> itemInfo) {
        super(viewType, dataModel, targetInfo, itemInfo);

        this.selectedItems = items;
    }

    @Override
    protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> getItems() {
        return selectedItems;
    }

    @Override
    protected int getMinVisualizationHeight() {
        return 400;
    }

    @Override
    protected String getTitle(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedEffects", locale);
    }

    @Override
    protected String getSubTitle(Locale locale) {
        String prefix = ModelViewerInternationalization.getLocalizedMessage("CommonTargetLabel", locale);
        String title = prefix + (dataModel.getGLMMModel().getTarget()).getDisplayName();
        // A null reference value leaves the subtitle as the single target line.
        String refValue = GLMMUtil.getReferenceValueLabel(dataModel, locale);
        if (refValue != null) {
            return title + "\n" + refValue;
        } else {
            return title;
        }
    }
}
