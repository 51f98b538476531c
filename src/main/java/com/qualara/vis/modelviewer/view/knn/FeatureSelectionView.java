/*
 * Feature selection chart: turns the model's FeatureSelection table into an embedded source and a
 * templated specification with a hover popup. getSource copies each row; for rows whose first cell
 * is "0" it replaces the feature cell with a localized forced-feature label and puts the display
 * names of the plus-joined features into a popup column, while other rows keep the raw feature
 * name and record a relabel to its display name. getSpecification then applies those relabels to
 * the Feature variable's display format, so getSources, which fills relabels, has to run before
 * getSpecification for the display names to appear.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.common.DataDictionary;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Copyright
public class FeatureSelectionView extends AbstractSelectionView {

    private KnnModel knnModel;
    /**
     * Raw feature name to display name, filled by getSource and turned into relabelings by
     * setDisplayFormat; entries stay across calls.
     */
    private Map<String, String> relabels = new HashMap<String, String>();

    /**
     * Returns null when the model has no FeatureSelection table, so no view is made.
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getKnnDataModel().getSimpleTables().get("FeatureSelection") == null) {
            return null;
        }
        return new FeatureSelectionView(dataModel);
    }

    public FeatureSelectionView(DataModel dataModel) {
        super(ViewType.KNN_FEATURESELETION, dataModel);
        this.knnModel = dataModel.getKnnDataModel();
    }

    @Override
    public List<Source> getSources(Locale locale) {
        List<Source> ret = new ArrayList<Source>();
        // The list holds one entry, which is null when the table is missing.
        Source source = getSource(locale);
        ret.add(source);
        return ret;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec;

        String model = ModelViewerInternationalization.getLocalizedMessage("model", locale);
        // The template is labeled with the localized word for model and titled from the
        // featureSelectionTitle key.
        spec = createVisualizationSpecification(ViewTemplateID.KNNFeatureSelection, model, "featureSelectionTitle",
                locale);
        addPopupInteraction(spec, locale);
        // Relabels the Feature source variable with the display names collected in relabels.
        setDisplayFormat(getSourceVariableSpecification(spec, "Feature"));
        return spec;
    }

    /**
     * Attaches a popup to the template's point element: the first line shows the popfeature value
     * and the second the localized error label with the error value, with tokens 1 and 2 mapped to
     * those variables.
     */
    private void addPopupInteraction(VisualizationSpecification spec, Locale locale) {
        PopupSpecification popupInteraction = new PopupSpecification();
        ElementSpecification es = (ElementSpecification) spec.getSpecification("point");
        popupInteraction.setTarget(es);

        VariableSpecification vs1 = ActionHelper.getVariableByID(spec, "popfeature");
        VariableSpecification vs2 = ActionHelper.getVariableByID(spec, "error");

        String outputTemplate = "$[1]$\n"
                + ModelViewerInternationalization.getLocalizedMessage("error", locale)
                + "=$[2]$\n";
        popupInteraction.setOutputTemplate(outputTemplate);
        popupInteraction.addTokenMapping(new TokenMappingSpecification(vs1, "1"));
        popupInteraction.addTokenMapping(new TokenMappingSpecification(vs2, "2"));
        spec.addInteraction(popupInteraction);
    }

    /**
     * Returns the first source variable whose source name equals name, or null when none does.
     */
    private SourceVariableSpecification getSourceVariableSpecification(VisualizationSpecification spec, String name) {
        SourceVariableSpecification[] svs = spec
                .findDescendantsOfType(SourceVariableSpecification.class);
        for (SourceVariableSpecification sss : svs) {
            if (name.equals(sss.getSourceName())) {
                return sss;
            }
        }
        return null;
    }

    /**
     * Reuses the variable's display format when it has one, otherwise creates one, then adds one
     * relabel per relabels entry and sets it back.
     */
    private void setDisplayFormat(VariableSpecification vs) {
        FormatSpecification fs = vs.getDisplayFormatChild();
        if (null == fs) {
            fs = new FormatSpecification();
        }

        for (String key : relabels.keySet()) {
            fs.addRelabeling(new RelabelSpecification(key, relabels.get(key)));
        }

        vs.setDisplayFormatChild(fs);
    }

    /**
     * Builds the embedded source with columns Model, Feature, Error and Popfeature; each row is
     * copied into a new array first, so the writes below leave the table's own arrays untouched,
     * and each row needs at least four cells since index 3 is written.
     */
    private Source getSource(Locale locale) {
        SimpleTable errorTable = knnModel.getSimpleTables().get("FeatureSelection");
        if (errorTable == null) {
            return null;
        }

        DataDictionary dd = dataModel.getDataDictionary();
        List<String[]> errors = errorTable.getRowList();

        List<String[]> errors2 = new ArrayList<String[]>();
        String[] columnNames = new String[] { "Model", "Feature", "Error", "Popfeature" };
        for (String[] es : errors) {
            String[] es2 = new String[es.length];
            System.arraycopy(es, 0, es2, 0, es.length);
            // Model "0" marks the forced model: with display names A and B, a feature cell "a+b"
            // becomes the popup text "A,B" and the feature cell becomes the localized
            // forcedFeature text.
            if (es2[0].equals("0")) {// if it is forced model
                String[] fs = es[1].split("\\+");
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < fs.length; i++) {
                    str.append(dd.get(fs[i]).getDisplayName());
                    if (i + 1 != fs.length) {
                        str.append(",");
                    }
                }
                es2[3] = str.toString();// pop up
                es2[1] = ModelViewerInternationalization.getLocalizedMessage("forcedFeature", locale);
            } else {
                // Other rows get an empty popup and keep the raw feature name, which the display
                // format later relabels.
                es2[3] = "";
                relabels.put(es[1], dd.get(es[1]).getDisplayName());
            }
            errors2.add(es2);
        }
        return new ArraySource(columnNames, errors2, "embeddedSource");
    }
}
