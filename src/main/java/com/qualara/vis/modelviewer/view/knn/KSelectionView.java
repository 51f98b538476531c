/*
 * K selection chart: turns the model's KSelection table into an embedded source of K, error and
 * highlight values and a templated specification with a hover popup. getSource finds the K with
 * the smallest error and flags it with highlight "1" and every other K with "0". getSpecification
 * loads the K selection template labeled with the localized number-of-neighbors text and adds a
 * popup that shows K and the error at each point.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.util.StringUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public class KSelectionView extends AbstractSelectionView {

    private KnnModel knnModel;

    /**
     * Returns null when the model has no KSelection table, so no view is made.
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getKnnDataModel().getSimpleTables().get("KSelection") == null) {
            return null;
        }
        return new KSelectionView(dataModel);
    }

    public KSelectionView(DataModel dataModel) {
        super(ViewType.KNN_KSELECTION, dataModel);
        this.knnModel = dataModel.getKnnDataModel();
    }

    @Override
    public List<Source> getSources(Locale locale) {
        List<Source> ret = new ArrayList<Source>();
        // The list holds one entry, which is null when the table or its K or error column is
        // missing.
        Source source = getSource(locale);
        ret.add(source);
        return ret;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec;

        String x = ModelViewerInternationalization.getLocalizedMessage("numberofnn", locale);
        spec = createVisualizationSpecification(ViewTemplateID.KNNKSelection, x, "kSelectionTitle", locale);
        addPopupInteraction(spec, locale);

        return spec;
    }

    /**
     * Attaches a popup to the point element showing the localized K label with its value and the
     * localized error label with its value, with tokens 1 and 2 mapped to the k and error
     * variables.
     */
    private void addPopupInteraction(VisualizationSpecification spec, Locale locale) {
        PopupSpecification popupInteraction = new PopupSpecification();
        ElementSpecification es = (ElementSpecification) spec.getSpecification("point");
        popupInteraction.setTarget(es);

        VariableSpecification vs1 = ActionHelper.getVariableByID(spec, "k");
        VariableSpecification vs2 = ActionHelper.getVariableByID(spec, "error");

        String outputTemplate = ModelViewerInternationalization.getLocalizedMessage("k", locale) + "=$[1]$\n"
                + ModelViewerInternationalization.getLocalizedMessage("error", locale) + "=$[2]$\n";
        popupInteraction.setOutputTemplate(outputTemplate);
        popupInteraction.addTokenMapping(new TokenMappingSpecification(vs1, "1"));
        popupInteraction.addTokenMapping(new TokenMappingSpecification(vs2, "2"));
        spec.addInteraction(popupInteraction);
    }

    /**
     * Returns null when the table or either of its K and error columns is missing; the error
     * column must be at least as long as the K column.
     */
    private Source getSource(Locale locale) {
        SimpleTable errorTable = knnModel.getSimpleTables().get("KSelection");
        if (errorTable == null)
            return null;

        String[] ks = errorTable.getColumnByName("K");
        String[] es = errorTable.getColumnByName("error");
        if (null == ks || null == es) {
            return null;
        }

        // find the best k
        String bestK = ks[0];
        double errorValue = StringUtilities.parseDouble(es[0].trim());
        for (int i = 0; i < ks.length; i++) {
            double cutErrorValue = StringUtilities.parseDouble(es[i]);
            if (errorValue > cutErrorValue) {
                errorValue = cutErrorValue;
                bestK = ks[i];
            }
        }

        // result[0], result[1] and result[2] hold the K, the error and the highlight flag at each
        // index.
        String[][] result = new String[3][ks.length];

        for (int i = 0; i < ks.length; i++) {
            result[0][i] = ks[i];
            result[1][i] = es[i];
            // Matching is by K text, so every entry equal to the best K is flagged.
            if (ks[i].equals(bestK)) {
                result[2][i] = "1";
            } else {
                result[2][i] = "0";
            }
        }

        Source source = new ArraySource(new String[] { "K", "Error", "Highlight" }, result,
                "embeddedSource");
        return source;
    }

}
