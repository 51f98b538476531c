/*
 * Shows a model's confusion matrix as a table. makeView builds the view only when the data model
 * holds quality data. getSource turns the matrix into three parallel string columns named by
 * names. customizeTable then sets the localized corner label, title and subtitle.
 */
package com.qualara.vis.modelviewer.view.bayesian;

import com.qualara.vis.Source;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrix;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelQuality;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Locale;

@Copyright
public class ConfusionMatrixView extends TableBasedView {
    /**
     * These are the column names of the table source, and their order must match rows 0, 1 and 2
     * that getData fills.
     */
    protected static final String[] names = new String[]{"Actual Value", "Counts", "Predicted Value"};

    /**
     * Returns null when the model has no quality data, so callers must handle a missing view.
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getModelQuality() == null) {
            return null;
        }
        return new ConfusionMatrixView(dataModel);
    }

    public ConfusionMatrixView(DataModel dataModel) {
        super(ViewType.ACCURACYMODEL, dataModel, new String[]{"Actual Value"}, new String[]{"Predicted Value"}, new String[]{"Counts"}, new VariableType[]{VariableType.SET});
    }

    /**
     * The locale is not used, and the source always carries the dataset id "tableSource".
     */
    protected Source getSource(Locale locale) throws VisualizationException {
        return this.getConfusionMatrixSource("tableSource");
    }

    protected void customizeTable(VisualizationSpecification visSpec, Locale locale) throws VisualizationException {
        // The corner text goes on the first graph specification in the spec, the one at index 0.
        FacetTableUtil.setCornerText(ViewUtil.findGraphSpecification(visSpec, 0), ModelViewerInternationalization.getLocalizedMessage("cornerLabelOfConfusionMatrixTable", locale));
        new SetPageTitleAction(ModelViewerInternationalization.getLocalizedMessage("titleOfConfusionMatrixTable", locale), LabelPurposeType.TITLE).modify(visSpec);
        new SetPageTitleAction(ModelViewerInternationalization.getLocalizedMessage("subTitleOfConfusionMatrixTable", locale), LabelPurposeType.SUB_TITLE).modify(visSpec);
    }

    private Source getConfusionMatrixSource(String dataSetId) {
        ModelQuality modelQuality = this.dataModel.getModelQuality();
        return new ArraySource(names, this.getData(modelQuality.getConfusionMatrix()), dataSetId);
    }

    /**
     * Turns an n by n matrix into n*n entries per row. Entry k takes actual label k / n, the count
     * at matrix row k / n and column k % n, and predicted label k % n. With labels A and B, k runs
     * from 0 to 3 and gives the pairs (A,A), (A,B), (B,A) and (B,B). With no class labels, every
     * row has length 0.
     */
    private String[][] getData(ConfusionMatrix conf) {
        String[] actualValues = conf.getClassLabels();
        String[][] confusionData = new String[3][actualValues.length * actualValues.length];

        for(int k = 0; k < confusionData[0].length; ++k) {
            confusionData[0][k] = actualValues[k / actualValues.length];
            confusionData[1][k] = (conf.getMatrix().getRowList().get(k / actualValues.length))[k % actualValues.length];
            confusionData[2][k] = actualValues[k % actualValues.length];
        }

        return confusionData;
    }
}
