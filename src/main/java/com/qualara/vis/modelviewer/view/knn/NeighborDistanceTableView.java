package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.KnnDataRow;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.Neighbor;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.SetFormatSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * This view is a table which lists, for each focal point, the list of neighbors together with the distances.
 */
@Copyright
public class NeighborDistanceTableView extends TableBasedView {
    /**
     * The names of the columns in the resultant Source object.  The order they are listed here is the order
     * that they are used (e.g. when naming the columns, or setting a variable to be a facet).
     */
    private static final String[] names = new String[]{
            "var1", "var2", "var3", "var4", "var5"
    };

    /**
     * Set on every getSpecification call and read later by getMethod to choose the sizing.
     */
    private List<String> focals;

    /**
     * Method for making a Neighbor Distance Table View
     *
     * @param dataModel The Data Model used in the View
     * @return The Neighbor Distance Table View or null if the data model's KNN Model is null
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getKnnDataModel() == null) {
            return null;
        }
        return new NeighborDistanceTableView(dataModel);
    }

    /**
     * Constructs a NeighborDistanceTableView using the defaults
     * some initial values.
     *
     * @param dataModel DataModel used by this view
     */
    public NeighborDistanceTableView(DataModel dataModel) {
        // Table layout from the column names: var3 and var4 (focal label and id) are rows, var2
        // and var1 (neighbor rank, record kind) are columns, and var5 is the cell value, typed as
        // a set.
        super(ViewType.KNN_TABLE_NEIGHBORDISTANCE, dataModel, new String[]{names[2], names[3]},
                new String[]{names[1], names[0]}, new String[]{names[4]}, new VariableType[]{VariableType.SET});

        paletteBehavior.put("coordinates", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("properties", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("navigation", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("interactions", GraphboardToolBar.Behavior.UNAVAILABLE);
    }

    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType propertyName) {
        // Focal cases, k and extra sources all change the rows of the generated table, so these
        // changes force a full rebuild.
        if (propertyName == DataModelChangeType.FOCALCASELIST || propertyName == DataModelChangeType.K || propertyName == DataModelChangeType.ADDITIONALSOURCE) {
            return RebuildMethod.NORMAL;
        } else {
            return super.needsRebuildForChange(propertyName);
        }
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        VisualizationSpecification spec;

        // Check if there are focal points
        // Use a template if no
        focals = dataModel.getKnnDataModel().getFocalCaseIDs();
        // With no focal cases a fixed instructional template replaces the table, so getSource is
        // never reached with an empty list.
        if (focals == null || focals.size() == 0) {
            spec = ViewUtil.makeSpecFromResource(ViewTemplateID.KNNNoFocalPoints, null);
            setTitleForNoFocals(spec, locale);
        } else {
            spec = super.getSpecification(locale);
            // Formatting runs only if the generated spec has a "value" variable.
            if ((VariableSpecification)spec.getSpecification("value") != null) {
                adjustFormatAndStyle(locale, spec);
            }

            // Set the title and subtitle.
            ViewUtil.setViewTitle(spec, LabelPurposeType.TITLE, locale,
                    "knnNearestTableTitle", new Object[0]);
            ViewUtil.setViewTitle(spec, LabelPurposeType.SUB_TITLE, locale,
                    "knnNearestTableSubTitle", new Object[0]);
        }

        return spec;
    }

    @Override
    protected Source getSource(Locale locale) {
        Source source = null;

        // Get the localized strings for the two kinds of records: distances and nearest neighbors.
        String neighbors = ModelViewerInternationalization.getLocalizedMessage("nearestNeighbors", locale);
        String distances = ModelViewerInternationalization.getLocalizedMessage("nearestDistances", locale);

        // Determine the focal point cases that are to be labeled.
        List<String> focalCases = dataModel.getKnnDataModel().getFocalCaseIDs();
        int k = dataModel.getKnnDataModel().getK();
        int numberOfFocalCases = focalCases.size();
        // Each focal case gives 2*k records, a distance and a neighbor for each rank; for example
        // 3 focal cases with k = 5 give 30 rows per column.
        String[][] values = new String[names.length][numberOfFocalCases * k * 2];
        KnnModel neighborModel = dataModel.getKnnDataModel();
        for (int i = 0; i < numberOfFocalCases; i++) {
            String focalCase = focalCases.get(i);
            // Assumes each focal id is in the row map and has at least k neighbors; otherwise this
            // throws.
            KnnDataRow focalCaseRecord = neighborModel.getRowMap().get(focalCase);
            String focalCaseLabel = focalCaseRecord.getLabel();
            List neighborList = focalCaseRecord.getNeighborInfo();
            for (int j = 0; j < k; j++) {
                Neighbor thisNeighbor = (Neighbor)neighborList.get(j);
                String nextNeighbor = String.valueOf(j + 1);
                // Records for a focal case sit next to each other, in pairs by rank: with k = 5,
                // focal 1, rank 3 (j = 2) uses indices 14 and 15.
                int currentIndex = i * k * 2 + 2 * j;
                // Distance record
                values[0][currentIndex] = distances;
                values[1][currentIndex] = nextNeighbor;
                values[2][currentIndex] = focalCaseLabel;
                values[3][currentIndex] = focalCase;
                values[4][currentIndex] = String.valueOf(thisNeighbor.getDistance());
                // Neighbor record
                values[0][currentIndex + 1] = neighbors;
                values[1][currentIndex + 1] = nextNeighbor;
                values[2][currentIndex + 1] = focalCaseLabel;
                values[3][currentIndex + 1] = focalCase;
                // The neighbor cell shows the neighbor's label, looked up by its id, not the raw
                // id.
                values[4][currentIndex + 1] =
                        neighborModel.getRowMap().get(thisNeighbor.getNeighborId()).getLabel();
            }
        }

        // Now that we've loaded the value array, construct the source
        source = new ArraySource(names, values, "tableSource");
        return source;
    }

    public String getDisplayName() {
        // A null locale is passed, so this name does not follow the view's locale.
        return ModelViewerInternationalization.getLocalizedMessage("nearestDistances", null);
    }

    @Override
    protected void customizeTable(VisualizationSpecification spec, Locale locale) throws VisualizationException {
        // Set the top and bottom locations of the visualization: top of the table at 0% of the view container's
        // dimension, bottom of the table at 100%, so the table takes the full vertical space in the view.
        LocationSpecification topLoc = new LocationSpecification(LocationPartType.TOP, new Length(0, UnitType.PERCENT));
        LocationSpecification bottomLoc = new LocationSpecification(LocationPartType.BOTTOM,
                new Length(100, UnitType.PERCENT));
        setLocation(spec, topLoc, true);
        setLocation(spec, bottomLoc, true);

        // Hide the row facet axis at level 2.
        FacetTableUtil.hideAxis(spec, FacetType.ROW, 2);

        // We want to set the corner text to say what the column variable represents, i.e. the focal case
        String nameCaseStr = ModelViewerInternationalization.getLocalizedMessage("focalCase", locale);
        GraphSpecification graph = ViewUtil.findGraphSpecification(spec, 0);
        FacetTableUtil.setCornerText(graph, nameCaseStr);

        // Set the custom facet ordering so that the neighbors and their distances are paired together
        String neighborVarStr = ModelViewerInternationalization.getLocalizedMessage("nearestNeighbors", locale);
        String distanceVarStr = ModelViewerInternationalization.getLocalizedMessage("nearestDistances", locale);
        // Neighbors are listed before distances within each rank; the strings must match the ones
        // getSource puts in column var1 exactly.
        List<String> labels = Arrays.asList(new String[]{
                neighborVarStr, distanceVarStr
        });
        FacetTableUtil.setCustomVariableSort(spec, "column1", labels);
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        // Without focal points the instructional template is shown, sized to fit.
        if (null == focals || focals.size() == 0) {
            return ComponentNavigation.Method.SIZE_TO_FIT;
        } else {
            return super.getMethod();
        }
    }

    /**
     * Set the format specification for the values in the "Distance" column of the table, three decimal places.
     * All values in the table are center aligned.
     */
    private void adjustFormatAndStyle(Locale locale, VisualizationSpecification spec) {
        FormatSpecification formatSpec = new FormatSpecification();
        // Setting both minimum and maximum to 3 gives a fixed format: 0.5 shows as 0.500.
        formatSpec.setMaximumFractionDigits(3);
        formatSpec.setMinimumFractionDigits(3);
        SetFormatSpecification setFormat = new SetFormatSpecification();
        setFormat.setFormatChild(formatSpec);

        // for this table, the labeling specification is unique
        LabelingSpecification labelingSpecification =
                spec.findTrueDescendantsOfType(LabelingSpecification.class)[0];
        // The three-decimal format applies only to cells where column1 is the distance category,
        // because neighbor cells hold labels, not numbers.
        setFormat.setTarget(labelingSpecification);

        SetCellPropertiesSpecification setCellProperties = new SetCellPropertiesSpecification();
        setCellProperties.addCellProperty(setFormat);
        UnionSpecification unionSpec = new UnionSpecification();
        IntersectSpecification intersectSpec = new IntersectSpecification();
        WhereSpecification whereSpec = new WhereSpecification();
        VariableSpecification columnFacet = (VariableSpecification)spec.getSpecification("column1");
        whereSpec.setVariable(columnFacet);
        // This category must be the same localized string used for distance records in getSource,
        // or no cell matches.
        whereSpec.setIncludeCategories(new String[]{
                ModelViewerInternationalization.getLocalizedMessage("nearestDistances", locale)
        });
        intersectSpec.addWhere(whereSpec);

        unionSpec.addIntersect(intersectSpec);
        setCellProperties.setUnionChild(unionSpec);

        GraphSpecification graphSpec = (spec.findDescendantsOfType(
                GraphSpecification.class))[0];
        graphSpec.getFacetLayoutChild().addSetCellProperties(setCellProperties);

        // For this table, the styles of all values, including distances, neighbors and filter variables,
        // are center aligned.
        StyleSpecification style = new StyleSpecification();
        style.setTextAlignment(TextAlignmentType.CENTER);
        labelingSpecification.setStyle(style);
    }

    /**
     * Sets a specialized title if there are no focal points
     *
     * @param spec The VisualizationSpecification for the view
     * @param aLocale The current Locale
     */
    private void setTitleForNoFocals(VisualizationSpecification spec, Locale aLocale) {
        String title = ModelViewerInternationalization.getLocalizedMessage("noFocalsGraphTitle", aLocale);
        LabelSpecification labelSpecs[] = spec.findDescendantsOfType(LabelSpecification.class);
        for (LabelSpecification labelSpec : labelSpecs) {
            // Only the first label with id "title" is changed; the template must hold one, and any
            // label with a null id here would throw.
            if (labelSpec.getId().equals("title")) {
                TextSpecification[] texts = labelSpec.getTextSpecifications();
                if (texts != null && texts.length > 0) {
                    texts[0].setText(title);
                }
                break;
            }
        }
    }
}
