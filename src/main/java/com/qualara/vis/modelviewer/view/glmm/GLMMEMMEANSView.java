/*
 * Shows estimated marginal means for a GLMM or, when the data group carries a message matching the
 * pattern, a no-view page with that message's text in place of the means. makeView makes that
 * choice, and the two specification methods build the message page, with a title for the full view
 * and without one for the thumbnail.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.view.common.EMMEANSView;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.List;
import java.util.Locale;

/**
 * This view is a kind of the estimated marginal means type which is used to display table/graph of EMMEANS for GLMM Model
 * 
 */
@Copyright()
public class GLMMEMMEANSView extends EMMEANSView {

    private final Message message;

    public static EMMEANSView makeView(DataModel dataModel, DataGroup group) {
        // Only the first Emmeans data set of the group is used.
        MultivariateData multivariateData = group.getMultiDataList("Emmeans").get(0);
        List messages = group.getMessagesOfPattern("kGLMM_C25");
        // A non-null, non-empty list of matching messages selects this view with its first
        // message; otherwise the base EMMEANSView factory builds the usual view.
        if (null != messages && messages.size() > 0) {
            return new GLMMEMMEANSView(dataModel, multivariateData, (Message) messages.get(0));
        }
        return EMMEANSView.makeView(dataModel, multivariateData);
    }

    private GLMMEMMEANSView(DataModel dataModel, MultivariateData multivariateData, Message message) {
        super(dataModel, multivariateData);
        this.message = message;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        // The message text is resolved through the data model's message locale provider rather
        // than the locale argument.
        VisualizationSpecification spec = makeNoViewSpecification(message.getMessage(dataModel.getMessageLocProvider(), dataModel));
        // making title
        addTitle(spec, spec.findDescendantsOfType(LabelFrameSpecification.class)[0]);
        return spec;
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        return makeNoViewSpecification(message.getMessage(dataModel.getMessageLocProvider(), dataModel));
    }

}
