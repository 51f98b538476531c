/*
 * Builds the lift chart view of type ME_Lift, created only through the static factory since the
 * constructor is private. Its specification comes from the SimpleTable template resource with a
 * null second argument and no further styling, and getSources supplies no source list of its own.
 */
package com.qualara.vis.modelviewer.view.modelEval;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.List;
import java.util.Locale;

@Copyright
public class LiftView extends View {

	public static LiftView makeView(DataModel dm) {
		return new LiftView(dm);
	}

	private LiftView(DataModel dataModel) {
		super(ViewType.ME_Lift, dataModel);
	}

	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		return null;
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		return ViewUtil.makeSpecFromResource(ViewTemplateID.SimpleTable, null);
	}

}
