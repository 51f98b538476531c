/*
 * Shows a warning icon with a localized message and no data. The specification comes from the
 * Warning template, with the image mapping pointed at the warning icon's resource path and the
 * text element set to the "warningViewMessage" message, formatted with this view's toString.
 * getSources returns null rather than an empty list, and navigation is SCROLL.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.StringMappingSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.List;
import java.util.Locale;

/**
 * This view is used to show a warning message with a warning icon.
 * 
 */
@Copyright
public class WarningView extends View
{
	/**
	 * Constructor.
	 * 
	 * @param viewType type of this view, see ViewType.
	 * @param dataModel data model object.
	 */
	public WarningView(ViewType viewType, DataModel dataModel)
	{
		super(viewType, dataModel);
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.View#getSources(java.util.Locale)
	 */
	@Override
	public List<Source> getSources(Locale locale)
			throws VisualizationException {
		// No sources
		return null;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.View#getSpecification(java.util.Locale)
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		// The template must contain elements with ids "mapping" and "text"; they are cast to
		// StringMappingSpecification and TextSpecification.
		VisualizationSpecification ret = ViewUtil.makeSpecFromResource(ViewTemplateID.Warning, null);
		
		// Set warning icon image
		StringMappingSpecification aStringMappingSpec = (StringMappingSpecification)ret.getSpecification("mapping");
		// The aesthetic value is the icon's resource path from the image resource factory.
		aStringMappingSpec.setToAesthetic(ViewResourceFactory.getImageResourceInstance().getViewResource(ViewImageID.WarningView).getResourcePath());
		 // Prepare localized message
        String message = ModelViewerInternationalization.getLocalizedMessage("warningViewMessage", new Object[] { this.toString() }, locale);
		
		// Set warning text
		TextSpecification text = (TextSpecification)ret.getSpecification("text");
		// Replaces the template's text with the localized message.
		text.setText(message);

		return ret;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.modelviewer.view.View#getMethod()
	 */
	@Override
	public ComponentNavigation.Method getMethod() {
		// Uses SCROLL here, where table views use TABLE_SCROLL.
		return ComponentNavigation.Method.SCROLL;
	}

}
