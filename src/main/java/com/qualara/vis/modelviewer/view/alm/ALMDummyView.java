/*
 * Shows only a localized message in place of a chart. The full specification also carries a title
 * built from titleKey, while the thumbnail shows the message alone. No data sources are supplied,
 * and navigation scrolls.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
class ALMDummyView extends View
{
    /**
     * Resource key of the message that stands in for the chart.
     */
    private String messageKey;
    private String titleKey;

    public ALMDummyView(
        ViewType viewType,
        DataModel dataModel,
        String messageKey,
        String titleKey
        )
    {
        super(viewType, dataModel);
        this.messageKey = messageKey;
        this.titleKey = titleKey;
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException
    {
        // A fresh empty list, because the view has no data sources.
        return new ArrayList<Source>();
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale)
        throws VisualizationException
    {
        VisualizationSpecification spec = makeNoViewSpecification(
            ModelViewerInternationalization.getLocalizedMessage(messageKey, locale));
        // Only the full specification gets a title; the thumbnail below omits it.
        ALMFormatUtil.setTitle(spec, dataModel, titleKey, locale);
        return spec;
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale)
        throws VisualizationException
    {
        return makeNoViewSpecification(
            ModelViewerInternationalization.getLocalizedMessage(messageKey, locale));
    }

    @Override
    public ComponentNavigation.Method getMethod()
    {
        return ComponentNavigation.Method.SCROLL;
    }
}
