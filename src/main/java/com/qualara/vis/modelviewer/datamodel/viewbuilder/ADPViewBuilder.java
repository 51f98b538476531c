/*
 * Registers the views for this model type in a fixed order. The summary view's two-argument
 * addView result is stored back into preferredMain, and the importance and features views' results
 * into preferredAux. The remaining views are added with the one-argument addView and do not touch
 * either preference.
 */
package com.qualara.vis.modelviewer.datamodel.viewbuilder;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.adp.ADPPredictorImportanceView;
import com.qualara.vis.modelviewer.view.adp.FeaturesTableView;
import com.qualara.vis.modelviewer.view.adp.FieldLinkView;
import com.qualara.vis.modelviewer.view.adp.FieldProcessingSummaryView;
import com.qualara.vis.modelviewer.view.adp.FieldsMainView;
import com.qualara.vis.modelviewer.view.adp.StepSummaryLinkedViews;
import com.qualara.vis.modelviewer.view.adp.StepSummaryView;

@Copyright
class ADPViewBuilder extends ViewBuilder {

    public ADPViewBuilder(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    protected void createViews() {
        preferredMain = addView(FieldProcessingSummaryView.makeView(dataModel), preferredMain);
        addView(FieldsMainView.makeView(dataModel));
        addView(StepSummaryView.makeView(dataModel));
        preferredAux = addView(ADPPredictorImportanceView.makeView(dataModel), preferredAux);
        // Goes through the same preferredAux as the call above, so the order of these two calls
        // decides what preferredAux ends up holding.
        preferredAux = addView(FeaturesTableView.makeView(dataModel), preferredAux);

        addView(FieldLinkView.makeView(dataModel));
        addView(StepSummaryLinkedViews.makeView(dataModel));
    }

}
