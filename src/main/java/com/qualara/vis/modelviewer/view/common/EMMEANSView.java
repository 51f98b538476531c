package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.action.variable.SetVariableSortAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.statxml.BivariateData;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.CoordinatesGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.MultivariateData;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This view creates data based on a pair of two dimensional arrays in XML Bivariate Result
 * and creates a default visualization of estimated marginal means. The output of this
 * visualization is a scatterplot of one field on the x-axis and the target field on
 * the y-axis.  This view can create either a GLMM or ALM EM Means visualization.
 */
@Copyright
public class EMMEANSView extends View {

    /**
     * The names of the fields which will be used to construct the output data
     * which is used to create the visualization specification default.
     */
    private final static String[] names = {
            "targetValue", "effect1", "effect2", "effect3",
            "confMargin"
    };

    /**
     * The bivariate data from which the view will build the visualization.
     */
    private final BivariateData bivariateData;
    /**
     * Holds the GLMM input when the view is built from multivariate data; exactly one of this and
     * bivariateData is non-null, set by the constructor used.
     */
    private final MultivariateData multivariateData;

    private boolean showConfMargin = false;

    /**
     * The 'target' field for the default output
     */
    private Field target;

    /**
     * The 'effect1' field for the default output
     */
    private Field field1;

    /**
     * The 'effect2' field for the default output
     */
    private Field field2;

    /**
     * The 'effect3' field for the default output
     */
    private Field field3;

    /**
     * Filled only by getSourceFromMultivariateDate; getSpecification reads it for the y-axis label
     * when target is null, so sources must be built before the specification.
     */
    private GLMMTarget glmmTarget;
    /**
     * Distinct third-factor values seen while building the multivariate source; rows without a
     * third factor add "", so the set holds at least one entry once any row exists.
     */
    private Set<String> facetValues = new HashSet<String>();

    /**
     * If the categorical field has more than 50 categories the view will output a warning message instead
     */
    private boolean hasMoreThan50Category = false;

    /**
     * Set while building the bivariate source, so it reads false until getSources has run.
     */
    public boolean isHasMoreThan50Category() {
        return hasMoreThan50Category;
    }

    /**
     * Creates an EM Means visualization from the given pair of arrays. This View
     * will create a scatterplot of the fieldName on the x-axis with the target field on the y-axis.
     *
     * @param dataModel     The dataset information from which the view will be derived.
     * @param bivariateData The XML representation which describes the relationship between
     *                      the two arrays which contain the coordinate positions.
     * @return an EMMEANSView
     */
    public static EMMEANSView makeView(DataModel dataModel, BivariateData bivariateData) {
        return new EMMEANSView(dataModel, bivariateData);
    }

    public static EMMEANSView makeView(final DataModel dataModel, final MultivariateData multivariateData) {
        return new EMMEANSView(dataModel, multivariateData);
    }

    /**
     * Creates an EM Means visualization from the given pair of arrays. This View
     * will create a scatterplot of the fieldName on the x-axis with the target field on
     * the y-axis.
     *
     * @param dataModel     The dataset information from which the view will be derived.
     * @param bivariateData The XML representation which describes the relationship between
     *                      the two arrays which contain the coordinate positions.
     */
    protected EMMEANSView(DataModel dataModel, BivariateData bivariateData) {
        super(ViewType.ALM_EMMEANS, dataModel);
        this.bivariateData = bivariateData;
        this.multivariateData = null;
    }

    protected EMMEANSView(final DataModel dataModel, final MultivariateData multivariateData) {
        super(ViewType.ALM_EMMEANS, dataModel);
        this.bivariateData = null;
        this.multivariateData = multivariateData;
    }

    /**
     * Off by default; getSpecification hides the confidence styles unless this is true, and only
     * for multivariate input.
     */
    protected boolean isShowConfMargin() {
        return showConfMargin;
    }

    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
        List<Source> sourceList = new ArrayList<Source>(1);

        // The bivariate branch wins if both were set; with neither, the list comes back empty.
        if (bivariateData != null)
            sourceList.add(getSourceFromBivariateDate());
        else if (multivariateData != null)
            sourceList.add(getSourceFromMultivariateDate());

        return sourceList;
    }

    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {

        // Relies on getSources having run, since field1 is assigned while building the source and
        // the flag is set there.
        if (hasMoreThan50Category) {
            VisualizationSpecification specification = makeNoViewSpecification(
                    ModelViewerInternationalization.getLocalizedMessage("ALMEmmeansWarning", new String[]{field1.getDisplayName()}, locale));

            // Size the label frame to its content
            LabelFrameSpecification frame = specification.findDescendantsOfType(LabelFrameSpecification.class)[0];
            ContainerFrameSpecification container = ViewUtil.packFramesInContainer(true, true, frame);
            // Drops the template's TOP location so the size-to-content width and height added
            // below decide the label's extent.
            frame.remove(frame.getLocation(LocationPartType.TOP));

            LocationSpecification widthLocation = new LocationSpecification(LocationPartType.WIDTH);
            LocationSpecification heightLocation = new LocationSpecification(LocationPartType.HEIGHT);
            widthLocation.setSizeToContent();
            heightLocation.setSizeToContent();
            frame.addLocation(widthLocation);
            frame.addLocation(heightLocation);

            specification.addFrame(container);

            return specification;
        }

        VisualizationSpecification specification = ViewUtil.makeSpecFromResource(ViewTemplateID.EMMEANS, null);
        boolean removeFacet = false;
        boolean removeNestedPoint = false;
        if (multivariateData == null) {
            removeFacet = true;
            removeNestedPoint = true;
        } else {
            // Number of factor coordinates: three or more keep faceting, two or more keep the
            // colour grouping and legend. Bivariate input has one factor, so both are removed.
            int size = multivariateData.getCoordinatesGroupList("factors").get(0).getCoordinates().size();
            if (size < 3) {
                removeFacet = true;
            }
            if (size < 2) {
                removeNestedPoint = true;
            }
        }

        // Set the labels of the target and factor variables, and if a field is
        // categorical, set categoricity and relabelling maps.
        for (VariableSpecification variable : specification.getVariableSpecifications()) {
            String id = variable.getId();
            if (id.equals(names[0])) {
                // glmmTarget is only set by the multivariate path, so a null target here must come
                // from a GLMM model with more than one target.
                variable.setLabel(target != null ? target.getDisplayName() : glmmTarget.getDisplayName());

            }
            if (field1 != null && id.equals(names[1])) {
                // data field
                variable.setLabel(field1.getDisplayName());
                // A continuous first factor drops the point marks and the tooltip, leaving only
                // the line; the tooltip lookup further down then finds nothing.
                if (field1.getOptypeAsObject().isCategorical()) {
                    variable.setCategorical(Boolean.TRUE);
                    FormatUtil.setVariableRelabeling(specification, variable.getId(), dataModel.getFieldValueLabelMap(field1.getName()));
                    new SetVariableSortAction(variable.getId(), field1.getValues().toArray(new String[field1.getValues().size()])).modify(specification);
                } else {
                    variable.setCategorical(Boolean.FALSE);
                    ViewUtil.removeSpecification(specification, "point");
                    ViewUtil.removeSpecification(specification, "tooltip");
                }
                dataModel.getFieldFormatHelper().configSourceVariableSpecification(field1.getName(), (SourceVariableSpecification) variable);
            }
            if (field2 != null && id.equals(names[2])) {
                // data field
                variable.setLabel(field2.getDisplayName());
                FormatUtil.setVariableRelabeling(specification, variable.getId(), dataModel.getFieldValueLabelMap(field2.getName()));
                new SetVariableSortAction(variable.getId(), field2.getValues().toArray(new String[field2.getValues().size()])).modify(specification);
            }
            if (field3 != null && id.equals(names[3])) {
                // data field
                variable.setLabel(field3.getDisplayName());
                FormatUtil.setVariableRelabeling(specification, variable.getId(), dataModel.getFieldValueLabelMap(field3.getName()));
                // The third factor drives the facet panels, so its values show as "name = value"
                // in the panel headers.
                variable.getDisplayFormatChild().setPrefix(field3.getDisplayName() + " = ");
                new SetVariableSortAction(variable.getId(), field3.getValues().toArray(new String[field3.getValues().size()])).modify(specification);
            }
        }
        GraphSpecification graph = ViewUtil.findGraphSpecification(specification, 0);
        if (field2 != null) {
            // Reserves space to the right of the graph for the facet labels; the width comes from
            // how many distinct facet values were collected.
            setHorizontalLocationOfGraph(graph, facetValues.size());
        }

        // If the model does not have more than or equal to
        // three factors, remove the faceting from the graph.
        if (removeFacet) {
            graph.remove(graph.getFacetingChild());
            graph.remove(graph.getFacetLayoutChild());
        }
        // If the model does not have more than or equal to
        // two factors, remove the color variable and the legend from the spec.
        if (removeNestedPoint) {
            ViewUtil.removeSpecification(specification, "color");
            ViewUtil.removeSpecification(specification, "legend");
        }

        // remove or hide the specification for the conf interval
        if (null == multivariateData) {
            // Bivariate rows leave confMargin empty, so the confidence marks are removed;
            // multivariate rows keep them but stay hidden unless enabled.
            ViewUtil.removeSpecification(specification, "confPoint");
            ViewUtil.removeSpecification(specification, "confLine");
        } else if (!isShowConfMargin()) {
            ViewUtil.hide(specification, "confPointStyle");
            ViewUtil.hide(specification, "confLineStyle");
        }

        boolean needToConfigTarget = false;
        // the target field is the same as the source of yVar specification
        // configure it like what we do for the yvar
        // only needs to config when the target is not null
        if (null != target) {
            // Single target, dependent var
            if (dataModel.getGLMMModel() == null) {
                needToConfigTarget = true;
            } else if (dataModel.getGLMMModel().getDistribution() != CommonDistribution.binomial) {
                needToConfigTarget = true;
            }
        }
        if (needToConfigTarget) {
            dataModel.getFieldFormatHelper().configSourceVariableSpecification(target.getName(), (SourceVariableSpecification) specification.getSpecification("targetValue"));
            dataModel.getFieldFormatHelper().configSourceVariableSpecification(target.getName(), (SourceVariableSpecification) specification.getSpecification("confMargin"));
            new SetVariableSortAction("targetValue", target.getValues().toArray(new String[target.getValues().size()])).modify(specification);
        }

        PopupSpecification popup = (PopupSpecification) specification.getSpecification("tooltip");
        if (null != popup) {
            // $[1]$ and $[2]$ are placeholders the popup fills from the data at display time.
            popup.setOutputTemplate(field1.getDisplayName() + "=$[1]$ \n" + ModelViewerInternationalization.getLocalizedMessage("ALMEmmeansTooltipPrefix", locale) + "$[2]$");
        }

        addTitle(specification, graph);
        return specification;

    }

    protected void addTitle(VisualizationSpecification specification, FrameSpecification frame) {
        // Only multivariate views get a subtitle, made of the factor names joined with " * ", for
        // example "A * B * C".
        if (multivariateData != null) {
            StringBuffer buf = new StringBuffer();
            if (null != field1)
                buf.append(field1.getDisplayName());
            if (null != field2)
                buf.append(" * ").append(field2.getDisplayName());
            if (null != field3)
                buf.append(" * ").append(field3.getDisplayName());

            ViewUtil.addLabel(specification, frame, LocationPartType.TOP, LabelPurposeType.SUB_TITLE, buf.toString(), null, true);
        }
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        VisualizationSpecification spec = getSpecification(locale);

        if (hasMoreThan50Category) {
            return spec;
        }
        GraphSpecification graph = (GraphSpecification) spec.getSpecification("graph");
        // The thumbnail drops the graph's bottom offset along with text, axes and legends so the
        // plot fills the small frame.
        graph.remove(graph.getLocation(LocationPartType.BOTTOM));
        ViewUtil.removeSpecification(spec, TextSpecification.class);
        ViewUtil.removeSpecification(spec, AxisSpecification.class);
        ViewUtil.removeSpecification(spec, LegendSpecification.class);
        return spec;
    }

    public void setShowConfMargin(boolean showConfMargin) {
        this.showConfMargin = showConfMargin;
    }

    private Source getSourceFromBivariateDate() {
        List coords = bivariateData.getCoordinates();
        String[] respProb = null;
        String[] targetValue = null;
        Coordinates coordinates;

        for (Iterator iterator = coords.iterator(); iterator.hasNext(); ) {
            coordinates = (Coordinates) iterator.next();
            // The observed coordinate is the x factor; any other feature is taken as the target
            // values. A later coordinate of either kind overwrites an earlier one.
            if (coordinates.getFeature() == Coordinates.CoordFeature.observed) {
                respProb = coordinates.getArray().toStringArray();
                field1 = dataModel.getField(coordinates.getField());
            } else {
                targetValue = coordinates.getArray().toStringArray();
                target = dataModel.getField(coordinates.getField());
                if (target == null) {
                    // Falls back to the ALM model's target when the coordinate names no known
                    // field.
                    target = dataModel.getField(dataModel.getAlmModel().getTarget());
                }
            }
        }

        // Throws if no observed coordinate was present, since field1 is then null.
        if (field1.isCategorical() && field1.getValues().size() > 50) {
            hasMoreThan50Category = true;
        }

        List<String[]> list = new ArrayList<String[]>();
        if (null != respProb && null != targetValue)
            for (int i = 0; i < respProb.length; i++) {
                String[] values = new String[names.length];

                // Unused columns get "" so every row has all five fields named in names.
                values[0] = dataModel.getFieldFormatHelper().formatGraphSource(target.getName(), targetValue[i]);
                values[1] = dataModel.getFieldFormatHelper().formatGraphSource(field1.getName(), respProb[i]);
                values[2] = "";
                values[3] = "";
                values[4] = "";
                list.add(values);
            }

        return new ArraySource(names, list, "source");
    }

    private Source getSourceFromMultivariateDate() {
        Map map = multivariateData.getMapCoordinatesGroup();

        // Only the first "factors" group is read; its coordinates give up to three factor fields,
        // in order.
        List coords = ((CoordinatesGroup) ((List) map.get("factors")).get(0)).getCoordinates();
        glmmTarget = dataModel.getGLMMModel().getTarget();
        if (glmmTarget.isSingleTarget())
            target = dataModel.getField(glmmTarget.getName());
        String[] field1Values = null;
        String[] field2Values = null;
        String[] field3Values = null;

        if (null != coords) {
            if (coords.size() > 0) {
                field1 = dataModel.getField(((Coordinates) coords.get(0)).getField());
                field1Values = ((Coordinates) coords.get(0)).getArray().toStringArray();
            }
            if (coords.size() > 1) {
                field2 = dataModel.getField(((Coordinates) coords.get(1)).getField());
                field2Values = ((Coordinates) coords.get(1)).getArray().toStringArray();
            }
            if (coords.size() > 2) {
                field3 = dataModel.getField(((Coordinates) coords.get(2)).getField());
                field3Values = ((Coordinates) coords.get(2)).getArray().toStringArray();
            }
        }

        coords = multivariateData.getCoordinates();
        String[] targetValue = null;
        String[] lowerConfInterval = null;
        String[] upperConfInterval = null;
        if (null != coords && coords.size() > 0) {
            for (Iterator iterator = coords.iterator(); iterator.hasNext(); ) {
                Coordinates coordinates = (Coordinates) iterator.next();
                // Coordinates with any other statistic are ignored; if no "mean" is present the
                // source has no rows.
                if ("mean".equals(coordinates.getStatistic())) {
                    targetValue = coordinates.getArray().toStringArray();
                } else if ("confIntervalLower".equals(coordinates.getStatistic())) {
                    lowerConfInterval = coordinates.getArray().toStringArray();
                } else if ("confIntervalUpper".equals(coordinates.getStatistic())) {
                    upperConfInterval = coordinates.getArray().toStringArray();
                }
            }
        }
        List<String[]> list = new ArrayList<String[]>();
        if (null != targetValue && null != field1Values)
            for (int i = 0; i < targetValue.length; i++) {
                // Entries that are missing or do not parse as a double count as invalid, so that
                // bound is left out.
                boolean isLowerValid = isAValidDouble(lowerConfInterval == null ? null : lowerConfInterval[i]);
                boolean isUpperValid = isAValidDouble(upperConfInterval == null ? null : upperConfInterval[i]);

                String[] values = new String[names.length];
                // The lower bound is preferred. With only one bound valid, margin holds that
                // bound; with neither, margin is "" and the row has no interval.
                final String margin = isLowerValid ? lowerConfInterval[i] : isUpperValid ? upperConfInterval[i] : "";
                // Values for a multi-target GLMM have no field to format by, so they are kept raw.
                values[0] = target == null ? targetValue[i] : dataModel.getFieldFormatHelper().formatGraphSource(target.getName(), targetValue[i]);
                values[1] = dataModel.getFieldFormatHelper().formatGraphSource(field1.getName(), field1Values[i]);
                values[2] = field2Values == null ? "" : field2Values[i];
                values[3] = field3Values == null ? "" : field3Values[i];
                facetValues.add(values[3]);
                values[4] = target == null ? margin : margin.equals("") ? "" : dataModel.getFieldFormatHelper().formatGraphSource(target.getName(), margin);
                list.add(values);

                // When both bounds are valid, each mean produces two rows, lower then upper, with
                // the same keys; e.g. mean 5, bounds 4 and 6 give rows (5,…,4) and (5,…,6). This
                // lets the template join them into an interval.
                if (isLowerValid && isUpperValid) {
                    String[] values2 = new String[names.length];
                    values2[0] = values[0];
                    values2[1] = values[1];
                    values2[2] = values[2];
                    values2[3] = values[3];
                    values2[4] = target == null ? upperConfInterval[i] : dataModel.getFieldFormatHelper().formatGraphSource(target.getName(), upperConfInterval[i]);
                    list.add(values2);
                }
            }

        return new ArraySource(names, list, "source");
    }

    private static boolean isAValidDouble(String val) {
        if (null == val) {
            return false;
        }
        try {
            // Accepts anything Double.parseDouble does, including "NaN" and "Infinity".
            Double.parseDouble(val);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Set x L/R Location of the GraphSpecification, by default in the template it is already set
     * but we need to do adjust it according to the range of facet var (number of facet defined)
     * so the facet variable can fit into the space of the graph.
     *
     * @param graph       graph specification
     * @param facetValues number of facet of the view
     */
    private void setHorizontalLocationOfGraph(GraphSpecification graph, int facetValues) {
        // Overrides the template's horizontal extent: left edge at 0% and right edge at the
        // returned percentage.
        graph.addLocation(new LocationSpecification(LocationPartType.LEFT, Length.PERCENT_ZERO));
        graph.addLocation(new LocationSpecification(LocationPartType.RIGHT, new Length(getPercentBasedOnFacetValues(facetValues), UnitType.PERCENT)));
    }

    /**
     * Get the remained avail percentage of the view can be used to contain the graph, estimate value is used
     *
     * @param facetValues number of facet of the plot
     * @return remained avail percentage of the view can be used to contain the graph
     */
    private float getPercentBasedOnFacetValues(int facetValues) {
        // More facets mean narrower panels, so less margin is left; for example 3 facets leave 5%
        // on the right and 13 or more leave 1.2%. Values of 0 or below also fall through to 98.8.
        if (facetValues == 1) return 89f;
        else if (facetValues == 2) return 93f;
        else if (facetValues == 3) return 95f;
        else if (facetValues == 4) return 96f;
        else if (facetValues >= 5 && facetValues <= 7) return 97f;
        else if (facetValues >= 8 && facetValues <= 12) return 98f;
        return 98.80f; // more than 12
    }
}
