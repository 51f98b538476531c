/*
 * Shows the linear model's effects as a model structure diagram. The items drawn are the list
 * handed in at construction rather than derived here, so the caller's selection is exactly what
 * the base diagram receives. The title is the localized effects label, and the subtitle names the
 * target through the target info held by the base class. The diagram is kept at least 400 units
 * tall.
 */
package com.qualara.vis.modelviewer.view.alm;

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
public class EffectsDiagramView extends ModelStructureDiagramView {

	/**
	 * getItems returns this same list reference on every call, so later changes the caller makes
	 * to the list reach the diagram.
	 */
	private final List<ImmutableItem<Attribute.AttributeFormatable, Double>> selectedItems;

	public EffectsDiagramView(final DataModel dataModel,
			List<ImmutableItem<Attribute.AttributeFormatable, Double>> selectedItems,
			ModelStructureTargetInfo targetInfo, final ModelStructureItemInfo<Double> modelStructureItemInfo) {
		super(ViewType.ALM_EFFECTSMODELSTRUCTURE, dataModel, targetInfo, modelStructureItemInfo);
		this.selectedItems = selectedItems;
	}

	@Override
	protected List<ImmutableItem<Attribute.AttributeFormatable, Double>> getItems() {
		return selectedItems;
	}

	@Override
	protected String getTitle(Locale locale) {
		final String title = ModelViewerInternationalization.getLocalizedMessage(
				"ALMEffects", locale); //$NON-NLS-1$
		return title;
	}

	@Override
	protected String getSubTitle(Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage(
				"ALMTarget", new String[]{targetInfo.getTargetDisplayName(locale)}, locale); //$NON-NLS-1$
	}

	@Override
	protected int getMinVisualizationHeight() {
		return 400;
	}

}
