/*
 * Builds the KNN peers view: an embedded table of the focal cases and their k nearest neighbours,
 * and a visualization specification with one point graph per feature, the response first, placed
 * two per row beside a shared legend. getSources supplies the table. Its column names (Type,
 * Focal, ID, Label, the response, then the features) are the names that
 * createVariableAndDerivedVariable later binds source variables to. getSpecification loads a
 * template. With no focal cases it only retitles the template; otherwise updateVisualization adds
 * the graphs and later steps set titles, legend text and field formatting. For each feature,
 * createGraphSpec builds a chain of source variable, derived label variable and two expression
 * variables, which feed both the point element's x and its popup tokens.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Feature;
import com.qualara.vis.modelviewer.datamodel.KnnDataRow;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.Neighbor;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.interactivity.FeatureSelectController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.element.ClipType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.interaction.InteractionSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to populate the KNN tab.
 * 
 * 
 */
@Copyright
public class KnnPeers extends View {
    /**
     * Id given to the ArraySource built in getDataSource and looked up again through
     * ActionHelper.getSourceByID when source variables are created, so both uses must stay equal.
     */
    private final static String EMBEDDED_SOURCE_ID = "embeddedSource";
    /**
     * Taken once from the data model in the constructor; getDataSource and other methods also
     * reach the same model through dataModel.getKnnDataModel().
     */
    private KnnModel knnDataModel;
    /**
     * Id of a template variable used both for the shape aesthetic and for popup token 4.
     */
    private final static String DATA_TYPE_ID = "type";
    /**
     * Id of a template variable used both for the colour aesthetic and for popup token 3.
     */
    private static final String FOCAL_VARIABLE_ID = "focal";


    /**
     * Returns null instead of a view when the KNN model has no row map, so callers must accept a
     * missing view.
     */
    public static View makeView(DataModel dataModel) {
        if (dataModel.getKnnDataModel().getRowMap() == null) {
            return null;
        } else {
            return new KnnPeers(dataModel);
        }

    }

    public KnnPeers(DataModel dataModel) {
        super(ViewType.KNN_PEERS, dataModel);
        knnDataModel = dataModel.getKnnDataModel();
    }


    /**
     * The list always holds exactly one source: the embedded peer table built by getDataSource.
     */
    public List<Source> getSources(Locale locale) {
        List<Source> sources = new ArrayList<Source>();
        sources.add(getDataSource(locale));

        return sources;
    }

    /**
     * K, the focal case list, the feature set and an added source each change which rows or graphs
     * exist, so they force a normal rebuild; other change types fall back to View's decision.
     */
    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType changeType) {
        if (changeType == DataModelChangeType.K || changeType == DataModelChangeType.FOCALCASELIST || changeType == DataModelChangeType.FEATURES
                || changeType == DataModelChangeType.ADDITIONALSOURCE) {
            return RebuildMethod.NORMAL;
        } else {
            return super.needsRebuildForChange(changeType);
        }
    }

    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {

        VisualizationSpecification spec;
        // An empty or null focal list selects the simpler template, which has no graphs; only its
        // title is replaced.
        List<String> focalList = knnDataModel.getFocalCaseIDs();
        if (focalList == null || focalList.isEmpty()) {
            spec = ViewUtil.makeSpecFromResource(ViewTemplateID.KNNNoFocalPoints, null);
            setTitleForNoFocals(spec, locale);
        } else {
            spec = ViewUtil.makeSpecFromResource(ViewTemplateID.KNNPeers, null);

            // mutableFeatureList is used to store all features and a response
            List<Feature> mutableFeatureList = new ArrayList<Feature>();
            // The response is put into the list first, so it becomes graph 0, the anchor the other
            // graphs align with, and takes the upper left slot in getGraphRect.
            if (knnDataModel.getResponseName() != null) {
                Feature responseFeature = new Feature(knnDataModel.getResponseName(), null);
                responseFeature.setCategorical(knnDataModel.isResponseCategorical());
                // The response name must be a key of the data dictionary; the graph shows the
                // dictionary's display name rather than the raw name.
                String displayName = dataModel.getDataDictionary().get(dataModel.getKnnDataModel().getResponseName()).getDisplayName();
                responseFeature.setDisplayName(displayName);
                mutableFeatureList.add(responseFeature);
            }

            mutableFeatureList.addAll(knnDataModel.getUsedFeatureListInPeers());
            updateVisualization(mutableFeatureList, spec, locale);

            ViewUtil.setViewTitle(spec, LabelPurposeType.TITLE, locale, "knnPeersTitle");
            ViewUtil.setViewTitle(spec, LabelPurposeType.SUB_TITLE, locale, "knnPeersSubTitle");
            KnnSpecUtilities.setLegendTitle(spec, locale);
            KnnSpecUtilities.setLegendLabel(spec, locale);
            // Must run after updateVisualization, because it looks up the source variables that
            // updateVisualization adds to the spec.
            addRelabelingForSourceVariable(spec);

        }
        // Runs for both templates, so the feature select controller's interaction is set up
        // whichever branch built the spec.
        ensureSwingInteractionHasCorrectTarget(FeatureSelectController.class, 0, spec);
        return spec;
    }

    /**
     * Gets the data source for KNN/Peers tab
     * 
     * @param locale
     */
    private Source getDataSource(Locale locale) {
        // Row values are placed by index: 0 type, 1 focal, 2 ID, 3 label, then one column per
        // remaining name, looked up by that name in the row's data map.
        String[] allNames = getAllNames(getFixedNames());

        KnnModel knnModel = dataModel.getKnnDataModel();
        // k is how many neighbours are taken from each focal row; every neighbour list must hold
        // at least k entries, as entries 0 to k-1 are read.
        int k = knnModel.getK();

        List<String> focalList = knnModel.getFocalCaseIDs();

        List<String[]> epos = new ArrayList<String[]>();
        // The set removes duplicates. With k = 2, focal A with neighbours B and C and focal B with
        // neighbours A and D give the four rows A, B, C and D. Row order follows HashSet
        // iteration, so it is not stable.
        Set<String> idSet = new HashSet<String>();
        for (String focalID : focalList) {

            KnnDataRow row = knnModel.getRowMap().get(focalID);

            // Focal IDs with no entry in the row map are skipped, and their neighbours are not
            // collected either.
            if (row != null) {
                idSet.add(focalID);
                List<Neighbor> neighborList = row.getNeighborInfo();
                for (int i = 0; i < k; i++) {
                    idSet.add(neighborList.get(i).getNeighborId());
                }
            }
        }

        for (String id : idSet) {
            // Every collected ID, neighbours included, must have a row in the map, since the row
            // is read without a null check.
            KnnDataRow row = knnModel.getRowMap().get(id);
            String[] oneRow = new String[allNames.length];
            // Training set rows are encoded as "0" and every other set as "1"; the shape aesthetic
            // keyed on the type variable tells them apart.
            oneRow[0] = row.getType().equals(DataModel.DataSet.TRAINING_SET) ? "0" : "1";
            oneRow[1] = row.getFocal();
            oneRow[2] = row.getId();
            oneRow[3] = row.getLabel();

            // From index 4 on come the response column, when present, and the feature columns, all
            // filled from the row's data map by column name.
            for (int i = 4; i < allNames.length; i++) {
                String featureName = allNames[i];
                String formatedValue;
                String toggleValue = row.getDataMap().get(featureName);
                boolean isCategorical = false;

                if (featureName.equals(dataModel.getKnnDataModel().getResponseName())) {
                    if (dataModel.getKnnDataModel().isResponseCategorical()) {
                        isCategorical = true;
                    }
                } else {
                    Feature feature = getUsedFeature(knnModel, featureName);
                    if (feature != null) {
                        if (feature.isCategorical()) {
                            isCategorical = true;
                        }
                    } else {
                        isCategorical = true;
                    }
                }

                // Each value is formatted for the graph source by field name. A name missing from
                // the row's data map passes a null value to the formatter.
                formatedValue = dataModel.getFieldFormatHelper().formatGraphSource(featureName, toggleValue);
                oneRow[i] = formatedValue;

            }
            epos.add(oneRow);
        }

        // allNames becomes the table header, which is what lets source variables refer to columns
        // by feature or response name.
        Source source = new ArraySource(allNames, epos, EMBEDDED_SOURCE_ID);

        return source;

    }

    /**
     * Linear search by name over the features used in peers; returns the first match, or null when
     * no feature has that name.
     */
    private Feature getUsedFeature(KnnModel knnModel, String featureName) {
        for (Feature feature : knnModel.getUsedFeatureListInPeers()) {
            if (feature.getFeatureName().equals(featureName)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * Gets the name array for data source
     * 
     * @param fixedNames
     */
    private String[] getAllNames(String[] fixedNames) {
        // Fixed names come first and feature names follow in list order, matching the index layout
        // getDataSource writes.
        List<String> name = new ArrayList<String>();
        name.addAll(Arrays.asList(fixedNames));

        for (Feature feature : knnDataModel.getUsedFeatureListInPeers()) {
            name.add(feature.getFeatureName());
        }

        return name.toArray(new String[name.size()]);
    }

    /**
     * Gets the fixed name array for data source:
     * "Type", "Focal", "ID", "Label", response name
     * 
     * @return name array
     */
    private String[] getFixedNames() {
        // The first four names fill the fixed indices 0 to 3 in getDataSource. When present, the
        // response name lands at index 4, before the features.
        List<String> name = new ArrayList<String>();
        name.add("Type");
        name.add("Focal");
        name.add("ID");
        name.add("Label");
        if (dataModel.getKnnDataModel().getResponseName() != null) {
            name.add(dataModel.getKnnDataModel().getResponseName());
        }
        return name.toArray(new String[name.size()]);
    }


    /**
     * Configures the formatting of every source variable in the specification whose label
     * matches the display name of a field in the data dictionary.
     * 
     * @param spec Global specification
     */
    private void addRelabelingForSourceVariable(VisualizationSpecification spec) {

        // Each dictionary field whose display name matches a source variable label has its
        // formatting applied to that variable. This has to run after updateVisualization, which
        // creates those variables.
        for (String key : dataModel.getDataDictionary().keySet()) {
            DataField dataField = dataModel.getDataDictionary().get(key);
            // The lookup is by display name and yields null when no variable carries that label.
            // Formatting is then configured by the field's internal name.
            SourceVariableSpecification oldVariable = KnnSpecUtilities.getVariableSpecification(dataModel, spec, dataField.getDisplayName());
            if (oldVariable != null) {
                dataModel.getFieldFormatHelper().configSourceVariableSpecification(dataField.getName(), oldVariable);
            }
        }

    }

    /**
     * If no focal cases are chosen, we need to set a distinct title for the view
     * 
     * @param spec
     * @param locale
     */
    private void setTitleForNoFocals(VisualizationSpecification spec, Locale locale) {
        // Only the first label with id "title" is changed: its first text entry gets the localized
        // message. A title label with no text entries is left as is.
        String message = ModelViewerInternationalization.getLocalizedMessage("noFocalsGraphTitle", locale);
        LabelSpecification[] labels = spec.findDescendantsOfType(LabelSpecification.class);
        for (LabelSpecification label : labels) {
            if (label.getId().equals("title")) {
                TextSpecification[] ts = label.getTextSpecifications();
                if (ts != null && ts.length > 0) {
                    ts[0].setText(message);
                }
                break;
            }
        }
    }

    /**
     * Update the basic KNN/Peers visualzation. Feature and response are be used for the graph creation.
     * 
     * @param mutableFeatureList list of features and response
     * @param spec Global specification
     * @param locale locale of viualization
     * @throws VisualizationException
     */
    private void updateVisualization(List<Feature> mutableFeatureList, VisualizationSpecification spec, Locale locale) throws VisualizationException {
        // One map is shared by every createGraphSpec call in this pass, so duplicate feature
        // labels can be numbered across all the graphs.
        Map<Feature, Integer> featureNameMap = new HashMap<Feature, Integer>();
        ContainerFrameSpecification graphContainer = (ContainerFrameSpecification) spec.getSpecification("graphContainer");
        InteractionSpecification[] interactions = spec.getInteractionSpecifications();
        GraphSpecification firstGraph = null;

        // remove old popup interaction
        for (InteractionSpecification oldInteraction : interactions) {
            if (oldInteraction instanceof PopupSpecification) {
                spec.remove((PopupSpecification) oldInteraction);
            }
        }

        // The list index is both the graph's position in the grid and the test for the anchor
        // graph.
        for (int id = 0; id < mutableFeatureList.size(); id++) {
            GraphSpecification graph;
            Feature feature = mutableFeatureList.get(id);
            graph = createGraphSpec(spec, feature, featureNameMap, id, locale);
            if (id == 0) {
                firstGraph = graph;
            } else {
                // Every later graph aligns horizontally and vertically with graph 0, so all graphs
                // share axis extents for layout.
                graph.setAlignWithHorizontally(firstGraph);
                graph.setAlignWithVertically(firstGraph);
            }
            // add these graph elements into graphContainer
            graphContainer.addFrame(graph);
        }
        // The legend is built from the filled container and placed on the container's right. Both
        // frames are added to the spec only after all graphs are in the container.
        ContainerFrameSpecification legend = KnnSpecUtilities.createLegendForGraph(spec, graphContainer);
        graphContainer.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.RIGHT, legend, true));
        spec.addFrame(graphContainer);
        spec.addFrame(legend);
    }

    /**
     * Create a single graph for given feature.
     * 
     * @param spec Global specification.
     * @param feature Given feature.
     * @param featureNameMap Used to keep track of duplicated feature names.
     * @param id Graph index used for calculating graph location.
     * @param locale Locale of the visualiation.
     */
    private GraphSpecification createGraphSpec(VisualizationSpecification spec, Feature feature, Map<Feature, Integer> featureNameMap, int id, Locale locale) {

        // Both maps hold a single entry for this feature: its source and derived label variables,
        // then the two expressions built from them.
        Map<SourceVariableSpecification, DerivedVariableSpecification> graphVariableMap = createVariableAndDerivedVariable(feature, featureNameMap, spec);
        Map<ExpressionVariableSpecification, ExpressionVariableSpecification> expressionMap = createExpressionVariable(graphVariableMap, spec);

        GraphSpecification graph = new GraphSpecification();
        CoordinatesSpecification coor = createGraphCoorSpec(feature);
        FacetLayoutSpecification facetLayoutSpec = createGraphFacetLayoutSpec();
        // The element uses the same coordinates object that is added to the graph, so the
        // element's x follows the graph's transposed dimension.
        ElementSpecification element = createGraphElementSpec(spec, coor, expressionMap);
        // Sizes and offsets are percentages worked out from the graph index by getGraphRect.
        List<LocationSpecification> locationList = createGraphLocationSpecs(id);

        graph.addCoordinates(coor);
        graph.setFacetLayoutChild(facetLayoutSpec);
        graph.addElement(element);

        for (LocationSpecification location : locationList) {
            graph.addLocation(location);
        }
        // Each graph gets its own popup, targeted at the graph's default element.
        addPopupInteraction(spec, graph, expressionMap, locale);
        return graph;
    }

    /**
     * Create the graph specification locations, 2*2 array is used as example.
     * 
     * @param id used for calculating locations
     */
    private List<LocationSpecification> createGraphLocationSpecs(int id) {

        List<LocationSpecification> locationList = new ArrayList<LocationSpecification>();
        Rectangle2D graphRect = getGraphRect(id);
        // The rectangle's width, height, x and y become the WIDTH, HEIGHT, LEFT and TOP lengths,
        // each in percent.
        locationList.add(new LocationSpecification(LocationPartType.WIDTH, new Length(Double.valueOf(graphRect.getWidth()).floatValue(), UnitType.PERCENT),
                true));
        locationList.add(new LocationSpecification(LocationPartType.HEIGHT, new Length(Double.valueOf(graphRect.getHeight()).floatValue(), UnitType.PERCENT),
                true));
        locationList.add(new LocationSpecification(LocationPartType.LEFT, new Length(Double.valueOf(graphRect.getX()).floatValue(), UnitType.PERCENT), true));
        locationList.add(new LocationSpecification(LocationPartType.TOP, new Length(Double.valueOf(graphRect.getY()).floatValue(), UnitType.PERCENT), true));

        return locationList;
    }

    /**
     * Create the coordinate specifcitions for the graph
     * 
     * @param feature
     */
    private CoordinatesSpecification createGraphCoorSpec(Feature feature) {
        // One dimension with 5 percent margins on both ends and a visible axis, placed under a
        // transpose transform.
        CoordinatesSpecification coor = new CoordinatesSpecification();
        coor.addCoordinateTransform(new TransposeCoordinateSpecification());
        DimensionSpecification dim = new DimensionSpecification();
        dim.setLowerMargin(new Length(5, UnitType.PERCENT));
        dim.setUpperMargin(new Length(5, UnitType.PERCENT));
        dim.addAxis(new AxisSpecification(true));

        // For categorical features the domain is set to the data field's full value list, taken
        // from dataModel by feature name.
        if (feature.isCategorical()) {
            CategoricalDomainSpecification catDomain = new CategoricalDomainSpecification();
            List<String> values = dataModel.getDataField(feature.getFeatureName()).getValues();
            catDomain.addDomainCategory(new FixedCategorySpecification(values.toArray(new String[values.size()])));
            dim.setDomain(catDomain);
        }
        coor.addDimension(dim);
        return coor;
    }

    /**
     * Crease facet layout specification for graph
     */
    private FacetLayoutSpecification createGraphFacetLayoutSpec() {
        // A single facet level whose axis is drawn on the opposite side.
        FacetLayoutSpecification facetLayout = new FacetLayoutSpecification();
        FacetLevelSpecification facetLevel = new FacetLevelSpecification(1);
        AxisSpecification axis = new AxisSpecification(true);
        axis.setOpposite(true);
        facetLevel.addAxis(axis);
        facetLayout.addFacetLevel(facetLevel);

        return facetLayout;
    }

    /**
     * Create a graph element specification
     * 
     * @param spec
     * @param coor
     * @param expressionMap
     */
    private ElementSpecification createGraphElementSpec(VisualizationSpecification spec, CoordinatesSpecification coor, Map<ExpressionVariableSpecification, ExpressionVariableSpecification> expressionMap) {

        // Point colour follows the focal variable, shape follows the type variable and labels
        // follow the template's "label" variable. Dodge spreads points that share a position.
        PointSpecification element = new PointSpecification();

        VariableSpecification colorVari = ActionHelper.getVariableByID(spec, FOCAL_VARIABLE_ID);
        StyleCycleSpecification colorCycle = (StyleCycleSpecification) spec.getSpecification("color_cycle");
        AestheticSpecification colorAesthetic = createAestheticSpec(AestheticType.COLOR, colorVari, colorCycle);

        VariableSpecification typeVari = ActionHelper.getVariableByID(spec, DATA_TYPE_ID);
        StyleCycleSpecification shapeCycle = (StyleCycleSpecification) spec.getSpecification("shape_cycle");
        AestheticSpecification shapeAesthetic = createAestheticSpec(AestheticType.SHAPE, typeVari, shapeCycle);

        VariableSpecification labelVari = (VariableSpecification) spec.getSpecification("label");
        LabelingSpecification labelAesthetic = new LabelingSpecification(labelVari);
        element.setClip(ClipType.NONE);
        element.setCoordinates(coor);
        element.setPositionModifier(PositionModifierType.DODGE);
        element.addAesthetic(colorAesthetic);
        element.addAesthetic(shapeAesthetic);
        element.addAesthetic(labelAesthetic);
        // The expression map has exactly one entry, so this picks its key, the nested source/label
        // expression, as the x variable.
        element.setX(expressionMap.keySet().iterator().next());

        return element;
    }

    /**
     * Create a simple aesthetic specification using given parameters
     * 
     * @param type
     * @param var
     * @param cycle
     */
    private AestheticSpecification createAestheticSpec(AestheticType type, VariableSpecification var, StyleCycleSpecification cycle) {
        // Only COLOR and SHAPE are handled; any other type returns null.
        AestheticSpecification aesthetic = null;
        if (AestheticType.COLOR == type) {
            aesthetic = new ColorAestheticSpecification(var);
            ((ColorAestheticSpecification) aesthetic).setAffect(ColorAffectType.MAIN);
            ((ColorAestheticSpecification) aesthetic).setCycle(cycle);
        } else if (AestheticType.SHAPE == type) {
            aesthetic = new ShapeAestheticSpecification(var);
            ((ShapeAestheticSpecification) aesthetic).setCycle(cycle);
        }

        return aesthetic;
    }

    /**
     * Creates a source Variable and derived variable for the given feature.
     * 
     * @param feature responding feature
     * @param featureNameMap used for duplicated feature lavel
     * @param spec global specification
     * @return sorce variable and derived variable map
     */
    private Map<SourceVariableSpecification, DerivedVariableSpecification> createVariableAndDerivedVariable(Feature feature, Map<Feature, Integer> featureNameMap,
            VisualizationSpecification spec) {

        // Holds exactly one pair: this feature's source variable and its derived label variable.
        Map<SourceVariableSpecification, DerivedVariableSpecification> varMap = new HashMap<SourceVariableSpecification, DerivedVariableSpecification>();

        SourceVariableSpecification sourceVar = new SourceVariableSpecification(feature.getFeatureName(),
                ActionHelper.getSourceByID(spec, EMBEDDED_SOURCE_ID));
        Boolean isCategorical = feature.isCategorical();

        sourceVar.setSourceName(feature.getFeatureName());
        sourceVar.setCategorical(isCategorical);
        // The shared name map lets KnnSpecUtilities give features with repeated names distinct
        // labels.
        String label = KnnSpecUtilities.getDuplicatedFeatureLabel(feature, knnDataModel.getUsedFeatureListInPeers(), featureNameMap);
        sourceVar.setLabel(label);

        spec.addVariable(sourceVar);

        DerivedVariableSpecification derivedVar = new DerivedVariableSpecification();
        // The derived variable is always categorical and holds the expression label(sourceId),
        // built on the source variable's id.
        derivedVar.setCategorical(true);
        derivedVar.setValue("label(" + sourceVar.getId() + ")");
        spec.addVariable(derivedVar);
        varMap.put(sourceVar, derivedVar);

        return varMap;

    }

    /**
     * Creates a expression Variable for the given source variable and derived variable
     * 
     * @param varMap sorce varialbe and derived variable map
     * @param spec global specification
     * @return expression variable map
     */
    private Map<ExpressionVariableSpecification, ExpressionVariableSpecification> createExpressionVariable(Map<SourceVariableSpecification, DerivedVariableSpecification> varMap, VisualizationSpecification spec) {

        Map<ExpressionVariableSpecification, ExpressionVariableSpecification> expressionMap = new HashMap<ExpressionVariableSpecification, ExpressionVariableSpecification>();

        Iterator<Map.Entry<SourceVariableSpecification, DerivedVariableSpecification>> ite = varMap.entrySet().iterator();

        while (ite.hasNext()) {
            Map.Entry<SourceVariableSpecification, DerivedVariableSpecification> entry = ite.next();
            SourceVariableSpecification sourceVar = entry.getKey();
            DerivedVariableSpecification derivedVar = entry.getValue();
            // For one entry the first expression nests the source variable under its derived
            // label. With ids s and d the expressions are "s/d" and "d".
            String id = derivedVar.getId();
            String expressionStr1 = "";
            String expressionStr2 = "";
            ExpressionVariableSpecification expressVari1 = new ExpressionVariableSpecification();
            ExpressionVariableSpecification expressVari2 = new ExpressionVariableSpecification();
            expressionStr1 = sourceVar.getId() + "/" + id;
            expressionStr2 = id;
            expressVari1.setExpression(expressionStr1);
            // Both expressions take their categorical flag from the source variable, even though
            // the derived variable itself is categorical.
            expressVari1.setCategorical(sourceVar.getCategorical());
            expressVari2.setExpression(expressionStr2);
            expressVari2.setCategorical(sourceVar.getCategorical());
            spec.addVariable(expressVari1);
            spec.addVariable(expressVari2);
            // The nested expression is the key and the plain label expression the value;
            // addPopupInteraction and createGraphSpec's element rely on this pairing.
            expressionMap.put(expressVari1, expressVari2);

        }

        return expressionMap;
    }

    /**
     * Add intearctivity to each graph, which will cause a popup menu close to the user mouse.
     * 
     * @param spec global specifcation
     * @param graph curent graph
     * @param expressionMap expression this graph is using
     * @param locale
     */
    private void addPopupInteraction(VisualizationSpecification spec, GraphSpecification graph, Map<ExpressionVariableSpecification, ExpressionVariableSpecification> expressionMap,
            Locale locale) {

        ElementSpecification targetEle = ActionHelper.getDefaultTargetElement(graph);

        PopupSpecification popupSpec = new PopupSpecification();
        popupSpec.setTarget(targetEle);

        // Tokens 1 and 2 give label and value, tokens 3 and 4 give the focal and type variables,
        // with localized captions for the last two lines.
        String outputTemplate = "$[1]$ = $[2]$\n" + ModelViewerInternationalization.getLocalizedMessage("focal", locale) + "= $[3]$\n"
                + ModelViewerInternationalization.getLocalizedMessage("dataType", locale) + "=$[4]$";
        popupSpec.setOutputTemplate(outputTemplate);
        // With a single entry, values() yields the label expression for token 1 and keySet()
        // yields the nested expression for token 2.
        popupSpec.addTokenMapping(new TokenMappingSpecification(expressionMap.values().iterator().next(), "1"));
        popupSpec.addTokenMapping(new TokenMappingSpecification(expressionMap.keySet().iterator().next(), "2"));
        popupSpec.addTokenMapping(new TokenMappingSpecification(ActionHelper.getVariableByID(spec, FOCAL_VARIABLE_ID), "3"));
        popupSpec.addTokenMapping(new TokenMappingSpecification(ActionHelper.getVariableByID(spec, DATA_TYPE_ID), "4"));

        spec.addInteraction(popupSpec);

    }

    /**
     * This method is used for calculating the graph location, suppose to be called multiple time.
     * It will return the graph location based on the input parameter id.
     * eg: first call will return the upper left corner, second call will return upper right corner...
     * 
     * @param id current call id
     * @return rectangle of the graph location
     */
    private Rectangle2D getGraphRect(int id) {
        // All values are percentages of the container.
        double graphWidth = 80;
        double horizontalGap = 10;
        double verticalGap = 5;

        // +1 because response is also a part of the features
        int size = (knnDataModel.getUsedFeatureListInPeers().size() + 1);
        if (knnDataModel.getUsedFeatureListInPeers().size() != 0) {// two graphs per row share the width
            graphWidth /= 2;
        }
        // horizontal and vertical position. Graph with id 2 is located at second row and first column if the graph is defined as 3 rows and 2 columns.
        int row = id / 2;
        int column = id % 2;
        // The 85 percent of height is split across the rows needed for two graphs per row. With
        // three features, size is 4 and there are 2 rows, so each graph is 42.5 high.
        double graphHeight = 85 / (Math.ceil(size / 2.0));// graph is 2 per row

        // Example with three features: id 3 gives row 1 and column 1, so x = 40 + 10 = 50, y =
        // 42.5 + 5 + 5 = 52.5, width 40, height 42.5. With no features, id 0 gets x 0, y 5, width
        // 80 and height 85.
        return new Rectangle2D.Double(column * graphWidth + column * horizontalGap, row * graphHeight + row * verticalGap + 5, graphWidth, graphHeight);

    }
}
