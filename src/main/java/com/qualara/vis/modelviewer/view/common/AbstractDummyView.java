package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A view without data that only displays a message below a title and a subtitle.
 */
@Copyright
public abstract class AbstractDummyView extends View {
    /**
     * Subclasses provide the message, title and subtitle; this view has no data of its own.
     */
    public AbstractDummyView(final ViewType viewType, final DataModel dataModel) {
        super(viewType, dataModel);
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
        // No data is shown, so the list of sources is always empty.
        return new ArrayList<>();
    }

    /**
     * Builds a specification showing the message below the view title and subtitle.
     * @param locale The locale to be used if a localized message exist.
     * @return the specification with the title, subtitle and message.
     * @throws VisualizationException
     */
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = makeNoViewSpecification(getMessage(locale));

        // The no-view specification is expected to hold the message label as its first label
        // frame, and index 0 relies on that order.
        LabelFrameSpecification[] mainFrames = spec.findDescendantsOfType(LabelFrameSpecification.class);

        LabelFrameSpecification msgFrame = mainFrames[0];

        // add the subtitle above the message
        LabelFrameSpecification subTitle = ViewUtil.addLabel(spec, msgFrame, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, getSubTitle(locale), null, false);

         // add the view title above the subtitle
        LabelFrameSpecification mainTitle =  ViewUtil.addLabel(spec, subTitle, LocationPartType.TOP, LabelPurposeType.TITLE, getTitle(locale), null, false);

        // pack the 2 new frames into their own container
        ContainerFrameSpecification topTableContainer = ViewUtil.packFramesInContainer(true, true, mainTitle, subTitle);

        // pack the message frame into its own container
        ContainerFrameSpecification textContainer = ViewUtil.packFramesInContainer(true, true, msgFrame);


        // set width and height to remove weight from the message label
        msgFrame.remove(msgFrame.getLocation(LocationPartType.TOP));

        // Removing the TOP location and sizing width and height to content keeps the message label
        // from stretching to fill the leftover space.
        LocationSpecification widthSpec = new LocationSpecification(LocationPartType.WIDTH);
        LocationSpecification heightSpec = new LocationSpecification(LocationPartType.HEIGHT);
        widthSpec.setSizeToContent();
        heightSpec.setSizeToContent();
        msgFrame.addLocation(widthSpec);
        msgFrame.addLocation(heightSpec);

        // size the title width to its content as well
        mainTitle.addLocation((LocationSpecification)widthSpec.clone());

        // place the message below the titles
        textContainer.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, topTableContainer, true));

        // Both containers are added only after all locations are set; the message container is
        // anchored below the title container.
        spec.addFrame(topTableContainer);
        spec.addFrame(textContainer);
        return spec;
    }

    /**
     * The thumbnail shows only the message, with no title or subtitle.
     */
    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        return makeNoViewSpecification(getMessage(locale));
    }
    
    @Override
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SCROLL;
    }

    protected abstract String getMessage(Locale locale);

    protected abstract String getTitle(Locale locale);

    protected abstract String getSubTitle(Locale locale);
}
