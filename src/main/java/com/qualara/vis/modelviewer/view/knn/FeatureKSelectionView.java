/*
 * Plots model error against feature set for the k values closest to the chosen k. getSources turns
 * the FeatureKSelection table into an embedded source and records the display names of feature
 * variables in relabels along the way. getSpecification builds the chart from the shared selection
 * template, adds a popup with forced features and error, and applies relabels to the Features
 * variable. relabels is filled only by getDataSource, so getSources must run before
 * getSpecification for feature names to be relabelled.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Feature + k selection table row view for KnnModel
 */
@Copyright
public class FeatureKSelectionView extends AbstractSelectionView {
  private KnnModel knnModel;
  private static final String EMBEDDED_SOURCE_ID = "embeddedSource";
  /**
   * Maps raw feature variable names to their data dictionary display names. Entries are added on
   * every getDataSource call and never removed.
   */
  private Map<String, String> relabels = new HashMap<String, String>();

  public FeatureKSelectionView(DataModel dataModel) {
    super(ViewType.KNN_FEATUREKSELETION, dataModel);
    knnModel = dataModel.getKnnDataModel();
  }

  /**
   * Returns null, meaning no view, when the model has no FeatureKSelection table.
   */
  public static View makeView(DataModel dataModel) {
    SimpleTable simpleTable = dataModel.getKnnDataModel().getSimpleTables().get("FeatureKSelection");
    if (simpleTable == null) {
      return null;
    }
    return new FeatureKSelectionView(dataModel);

  }

  @Override
  public List<Source> getSources(Locale locale) {
    List<Source> sources = new ArrayList<Source>();
    Source dataSource = getDataSource(locale);
    sources.add(dataSource);
    return sources;
  }

    private Source getDataSource(Locale locale) {
        SimpleTable simpleTable = knnModel.getSimpleTables().get("FeatureKSelection");
        if (simpleTable == null) {
            return null;
        }
        List<String[]> originalRowList = simpleTable.getRowList();
        DataDictionary dictionary = dataModel.getDataDictionary();
        List<String[]> rowList = new ArrayList<String[]>();
        // Output columns match these names by position. Input rows need at least five columns,
        // because columns 0 to 2 are read and column 4 is overwritten.
        String[] names = {"Model", "Features", "K", "Error", "Popfeature"};
        for (int i = 0; i < originalRowList.size(); i++) {
            String[] row = originalRowList.get(i);
            String[] rowCopy = new String[row.length];
            // Rows are copied so the replacements below leave the model's own table unchanged.
            System.arraycopy(row, 0, rowCopy, 0, row.length);
            // A first column of "0" marks a forced-feature row. Its plus-joined feature names,
            // such as "a+b", become a comma-joined list of display names in Popfeature, and
            // Features becomes the localized forcedFeature text. Every name must exist in the data
            // dictionary.
            if (rowCopy[0].equals("0")) {
                String[] forceModels = row[1].split("\\+");
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < forceModels.length; j++) {
                    sb.append(dictionary.get(forceModels[j]).getDisplayName());
                    if ((j + 1) != (forceModels.length)) {
                        sb.append(",");
                    }
                }
                rowCopy[4] = sb.toString();
                rowCopy[1] = ModelViewerInternationalization.getLocalizedMessage("forcedFeature", locale);
            } else {
                // Other rows keep their raw feature name, which the Features relabelling later
                // shows as its display name, and get an empty popup feature list.
                relabels.put(row[1], dictionary.get(row[1]).getDisplayName());
                rowCopy[4] = "";
            }
            // Replaces the raw k with a localized panel label built from it. sourceFilter and
            // getMaxK later read k back from the text after "= ", so that message must put the
            // number right after "= ".
            rowCopy[2] = ModelViewerInternationalization.getLocalizedMessage("panelLables", new Object[]{row[2]}, locale);
            rowList.add(rowCopy);
        }
        return new ArraySource(names, sourceFilter(rowList), EMBEDDED_SOURCE_ID);
    }

    //Only permit selected k +-1 to display (k-2 to k when the selected k is the largest).
    private List<String[]> sourceFilter(List<String[]> rowList){
        // Sorts rows by ascending k. The sort is stable, so rows that share a k keep their table
        // order.
        Collections.sort(rowList, new Comparator<String[]>() {
            public int compare(String[] strings, String[] strings1) {
                Integer k1 = Integer.valueOf(strings[2].split("= ")[1]);
                Integer k2 = Integer.valueOf(strings1[2].split("= ")[1]);
                return k1.compareTo(k2);
            }
        });
        List<String[]> newRowList = new ArrayList<String[]>();
        int selectedK = knnModel.getFinalK();
        int maxK = getMaxK(rowList);
        // For example, with k values 1 to 10, a selected k of 4 keeps rows with k 3, 4 and 5, and
        // a selected k of 10 keeps 8, 9 and 10. A selected k above every row's k keeps no rows.
        if(selectedK < maxK){
            for(String[] row:rowList){
                int k = Integer.parseInt(row[2].split("= ")[1]);
                if(k == selectedK-1 || k == selectedK || k == selectedK+1){
                    newRowList.add(row);
                }
            }
        }else if(selectedK == maxK){
            for(String[] row:rowList){
                int k = Integer.parseInt(row[2].split("= ")[1]);
                if(k == selectedK-2 || k == selectedK-1 || k == selectedK){
                    newRowList.add(row);
                }
            }
        }
        return newRowList;
    }

    private int getMaxK(List<String[]> rowList){
        // Starts from 0, so an empty list gives 0.
        int maxK = 0;
        for(String[] row:rowList){
            if(Integer.parseInt(row[2].split("= ")[1]) > maxK){
                maxK = Integer.parseInt(row[2].split("= ")[1]);
            }
        }
        return maxK;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        String measurementString = ModelViewerInternationalization.getLocalizedMessage("model", locale);
        VisualizationSpecification viewSpecification = createVisualizationSpecification(ViewTemplateID.KNNFeatureKSelection, measurementString, "featureKSelectionTitle", locale);
        // setDisplayFormat uses this result directly, so the template must contain a source
        // variable named Features.
        SourceVariableSpecification sourceVariableSpecification = getSourceVariableSpecification(viewSpecification, "Features");
        addPopupInteraction(viewSpecification, locale);
        setDisplayFormat(sourceVariableSpecification);
        return viewSpecification;
    }

    private SourceVariableSpecification getSourceVariableSpecification(VisualizationSpecification viewSpecification, String value) {
        // Returns the first variable whose source name equals value, or null when none does.
        SourceVariableSpecification[] varSpecs = viewSpecification.findDescendantsOfType(SourceVariableSpecification.class);
        for (int i = 0; i < varSpecs.length; i++) {
            SourceVariableSpecification specification = varSpecs[i];
            String test = specification.getSourceName();
            if (value.equals(test)) {
                return specification;
            }
        }
        return null;
    }

    private void setDisplayFormat(VariableSpecification spec) {
        // Reuses the variable's existing format when there is one, so template relabelings are
        // kept and the recorded ones are added to them.
        FormatSpecification formatSpecification = spec.getDisplayFormatChild();
        if (formatSpecification == null) {
            formatSpecification = new FormatSpecification();
        }
        for (String key : relabels.keySet()) {
            formatSpecification.addRelabeling(new RelabelSpecification(key, relabels.get(key)));
        }
        spec.setDisplayFormatChild(formatSpecification);
    }

    private void addPopupInteraction(VisualizationSpecification viewSpecification, Locale locale) {
        PopupSpecification popupSpecification = new PopupSpecification();
        popupSpecification.setTarget((ElementSpecification) viewSpecification.getSpecification("point"));
        VariableSpecification popVariableSpecification = ActionHelper.getVariableByID(viewSpecification, "popfeature");
        VariableSpecification yVariableSpecification = ActionHelper.getVariableByID(viewSpecification, "error");
        // Token 1 maps to the popfeature variable and token 2 to error. A hovered point therefore
        // shows the forced feature list on one line and the localized error label with its value
        // on the next. For non-forced rows the first line is empty.
        popupSpecification.setOutputTemplate("$[1]$\n" + ModelViewerInternationalization.getLocalizedMessage("error", locale) + "=$[2]$\n");
        popupSpecification.addTokenMapping(new TokenMappingSpecification(popVariableSpecification, "1"));
        popupSpecification.addTokenMapping(new TokenMappingSpecification(yVariableSpecification, "2"));
        viewSpecification.addInteraction(popupSpecification);
    }
}
