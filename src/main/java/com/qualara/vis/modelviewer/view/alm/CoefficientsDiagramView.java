/*
 * Draws the regression coefficients as a model-structure diagram. It reuses the base diagram and
 * supplies only the item list, a localized title and subtitle, edge coloring and a minimum height.
 * Both specification methods build the full base specification and then color its edges; the
 * thumbnail variant then also shrinks the layout.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureDiagramView;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureTargetInfo;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.List;
import java.util.Locale;

@Copyright
public class CoefficientsDiagramView extends ModelStructureDiagramView {
    /**
     * Held as passed in, and getItems returns this same list to the base diagram.
     */
    private final List<ImmutableItem<Attribute.AttributeFormatable, Double>> selectedItems;

    CoefficientsDiagramView(final DataModel model, List<ImmutableItem<Attribute.AttributeFormatable, Double>> items,
                            final ModelStructureTargetInfo targetInfo, final ModelStructureItemInfo<Double> itemInfo) {
        super(ViewType.ALM_COEFFICIENTSMODELSTRUCTURE, model, targetInfo, itemInfo);
        selectedItems = items;
    }

    @Override
    protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> getItems() {
        return selectedItems;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        // Edges are colored only after the base specification exists, with the thumbnail flag off.
        VisualizationSpecification specification = super.getSpecification(locale);
        boolean foreThumbnail = false;
        setEdgeColor(foreThumbnail, specification, locale);
        return specification;
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        // The thumbnail starts from the same full specification as getSpecification. It colors
        // edges with the thumbnail flag on and only then adjusts the layout, so coloring works on
        // the unshrunk specification.
        VisualizationSpecification specification = super.getSpecification(locale);
        boolean forThumbnail = true;
        setEdgeColor(forThumbnail, specification, locale);
        adjustLayoutForThumbnail(specification);
        return specification;
    }

    @Override
    protected String getTitle(Locale locale) {
        return ModelViewerInternationalization.getLocalizedMessage("ALMCoefficients", locale);
    }

    @Override
    protected String getSubTitle(final Locale locale) {
        // The target's display name from targetInfo is the single argument of the ALMTarget
        // message.
        final String targetSelector = targetInfo.getTargetDisplayName(locale);
        return ModelViewerInternationalization.getLocalizedMessage("ALMTarget", new String[]{targetSelector}, locale);
    }

    @Override
    protected int getMinVisualizationHeight() {
        // Floor for the visualization height that the base diagram view works with.
        return 450;
    }
}
