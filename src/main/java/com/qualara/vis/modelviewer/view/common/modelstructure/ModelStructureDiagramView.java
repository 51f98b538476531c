/*
 * Builds a node-and-edge diagram from model items. There is one target point, one point per item
 * placed by a shared PointPositionCalculator, and one weighted edge per item. getSources turns
 * these into string-row sources, and getSpecification fills a template whose height, axis domains
 * and margins grow with the item count. getUserController puts Swing labels over the points using
 * the rows kept by the last getSources call, so getSources must run first or no labels appear. The
 * calculator is created lazily and resized to the current item count on every getCalc call.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.Source;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StringMappingSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.ScaleMethodType;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

@Copyright
public abstract class ModelStructureDiagramView extends View {

    // Point Frame
    protected static String[] pointSourceNames = { "Nodes", "PointTooltip", "Type", "X", "Y", "Label_X", "Label_Y" };
    /**
     * Column names for edge rows, in the same order as the arrays built in getEdgeSourceList:
     * start and end coordinates, first and second weight strings, and the tooltip.
     */
    protected static String[] edgeSourceNames = { "FromX", "FromY", "ToX", "ToY", "Weight", "Weight2", "LineTooltip" };

    /**
     * Holds the point rows from the most recent getSources call. getPoinLabelList makes one label
     * per row from the name in column 0.
     */
    protected List<String[]> pointSourceList;
    protected final ModelStructureTargetInfo targetInfo;
    protected final ModelStructureItemInfo<Double> itemInfo;
    /**
     * Created on first use by getCalc and then reused, with only its size updated.
     */
    private PointPositionCalculator calc;
    /**
     * Created on the first getUserController call and reused after that.
     */
    private ModelStructureLabelController labelController;



    protected ModelStructureDiagramView(ViewType viewType, DataModel dataModel, ModelStructureTargetInfo targetInfo, ModelStructureItemInfo<Double> itemInfo) {
        super(viewType, dataModel);
        this.targetInfo = targetInfo;
        this.itemInfo = itemInfo;
    }



    @Override
    public List<Source> getSources(Locale outputLocale) throws VisualizationException {
        Source targetPointSource = new ArraySource(pointSourceNames, getTargetPointSourceList(outputLocale), "targetPointSource");
        // The rows are kept in this field as well as passed to the source, so the labels built
        // later match the plotted points one for one.
        pointSourceList = getPointSourceList(outputLocale);
        Source pointSource = new ArraySource(pointSourceNames, pointSourceList, "pointSource");
        Source edgeSource = new ArraySource(edgeSourceNames, getEdgeSourceList(outputLocale), "edgeSource");
        List<Source> sources = new ArrayList<Source>();
        sources.add(pointSource);
        sources.add(targetPointSource);
        sources.add(edgeSource);
        return sources;
    }



    PointPositionCalculator getCalc() {
        // Counts zero items when getItems returns null.
        int size = (getItems() != null) ? getItems().size() : 0;
        if (calc == null)
            calc = new PointPositionCalculator(size);
        // The size is reset on every call, so a cached calculator still follows the current item
        // count.
        calc.setSize(size);
        return calc;
    }



    private List<String[]> getTargetPointSourceList(Locale outputLocale) {
        List<String[]> targetPointSrc = new ArrayList<String[]>();
        // Fills all seven point columns. The type is "target", which addTargetIcon maps to an
        // icon, and the label coordinates are left empty.
        targetPointSrc.add(new String[] { targetInfo.getTargetName(outputLocale), targetInfo.getTargetTooltip(outputLocale), "target", getCalc().getTargetX() + "", getCalc().getTargetY() + "", "", "" });
        return targetPointSrc;
    }



    protected List<JComponent> getPoinLabelList(Locale outputLocale) {
        List<JComponent> labelList = new ArrayList<JComponent>();
        // Returns an empty list when getSources has not run yet or produced no points.
        if (pointSourceList == null || pointSourceList.size() == 0)
            return labelList;
        for (Iterator<String[]> it = pointSourceList.iterator(); it.hasNext();) {
            String[] data = it.next();
            JLabel jl = new JLabel(data[0]);
            jl.setVerticalTextPosition(SwingConstants.CENTER);
            jl.setHorizontalTextPosition(SwingConstants.RIGHT);
            jl.setHorizontalAlignment(SwingConstants.RIGHT);
            jl.setBackground(Color.WHITE);
            jl.setForeground(Color.BLACK);
            jl.setOpaque(true);
            labelList.add(jl);
        }
        return labelList;
    }



    protected List<String[]> getPointSourceList(Locale outputLocale) {
        List<ImmutableItem<AttributeFormatable, Double>> items = getItems();
        List<String[]> ptSrc = new ArrayList<String[]>();
        List<double[]> pts = getCalc().getPoints();
        // The calculator's point list must have at least as many entries as there are items. Entry
        // i gives x at index 0 and y at index 1.
        for (int i = 0; i < items.size(); i++) {
            ImmutableItem<AttributeFormatable, Double> item = items.get(i);
            String name = itemInfo.getName(item, outputLocale);
            String tooltip = itemInfo.getDisplayName(item, outputLocale);
            String type = itemInfo.getTypeString(item);
            // The label sits at the point's y and is shifted along x by the calculator's label
            // offset.
            double lx = pts.get(i)[0] + getCalc().getLabelPointOffset();
            ptSrc.add(new String[] { name, tooltip, type, pts.get(i)[0] + "", pts.get(i)[1] + "", Double.toString(lx), pts.get(i)[1] + "" });
        }
        return ptSrc;
    }



    protected List<String[]> getEdgeSourceList(Locale outputLocale) {
        List<ImmutableItem<AttributeFormatable, Double>> items = getItems();
        List<String[]> edgeSrc = new ArrayList<String[]>();
        List<double[]> edgePts = getCalc().getPoints();
        for (int i = 0; i < items.size(); i++) {
            ImmutableItem<AttributeFormatable, Double> item = items.get(i);
            // The first weight string sets the edge width. The second, present only when exactly
            // two weight attributes exist, is the colour key.
            List<String> weight = getEdgeWeight(item, outputLocale);
            String weight2 = "";
            // getEdgeWeight returns an empty list when there are no weight attributes, so this
            // method needs at least one because it reads weight.get(0).
            if (weight.size() == 2)
                weight2 = weight.get(1);
            String tooltip = getEdgeTooltips(item, outputLocale);
            // Each calculator entry here supplies four values: start x and y at 0 and 1, and end x
            // and y at 2 and 3.
            edgeSrc.add(new String[] { edgePts.get(i)[0] + "", edgePts.get(i)[1] + "", edgePts.get(i)[2] + "", edgePts.get(i)[3] + "", weight.get(0), weight2, tooltip });
        }
        return edgeSrc;
    }



    @Override
    public VisualizationSpecification getSpecification(Locale outputLocale) throws VisualizationException {
        // The FieldsSector template must define the specifications this view looks up by name:
        // title, subTitle, point, edge, type, graphStyle and the diagram domains.
        VisualizationSpecification vizSpec = ViewUtil.makeSpecFromResource(ViewTemplateID.FieldsSector, null);
        ((TextSpecification) vizSpec.getSpecification("title")).setText(getTitle(outputLocale));
        ((TextSpecification) vizSpec.getSpecification("subTitle")).setText(getSubTitle(outputLocale));
        addTypeIcon(vizSpec);
        addTargetIcon(vizSpec, outputLocale);
        setEdgeSize(vizSpec);
        adjustLayout(vizSpec);
        return vizSpec;
    }



    private void adjustLayout(VisualizationSpecification vizspec) {
        LocationSpecification loc = new LocationSpecification(LocationPartType.HEIGHT);
        int height = getHeight();
        loc.setFixedValue(new Length(height + "px"));
        vizspec.addLocation(loc);

        IntervalDomainSpecification domainForDiagramX = (IntervalDomainSpecification) vizspec.getSpecification("domainForDiagramX");
        RangeSpecification tmp = new RangeSpecification();
        // The x axis gets four thirds of the item count, but at least 2. For example, 6 items give
        // 8.0, and 1 item gives 1.33, which is raised to 2.0. The minimum is pinned to 0 only when
        // there are no items.
        double maxX = getCalc().getSize() * 4.0 / 3.0;
        if (maxX < 2.0)
            maxX = 2.0;
        tmp.setMax(new DataValue(maxX));
        if (getCalc().getSize() == 0)
            tmp.setMin(new DataValue(0.0));
        domainForDiagramX.addDomainInterval(tmp);

        IntervalDomainSpecification domainForDiagramY = (IntervalDomainSpecification) vizspec.getSpecification("domainForDiagramY");
        tmp = new RangeSpecification();
        // The y axis maximum is the item count, raised to 1 when there are no items.
        double maxY = getCalc().getSize();
        if (maxY < 1.0)
            maxY = 1.0;
        tmp.setMax(new DataValue(maxY));
        domainForDiagramY.addDomainInterval(tmp);

        StyleSpecification graphSty = (StyleSpecification) vizspec.getSpecification("graphStyle");
        // With zero or one item, a 30px top margin is added. With 2 to 8 items, a 30px bottom
        // margin is added. Above 8 items, no margin is added.
        if (getCalc().getSize() <= 1) {
            graphSty.setMarginTop(new Length("30px"));
        } else if (getCalc().getSize() >= 2 && getCalc().getSize() <= 8)
            graphSty.setMarginBottom(new Length("30px"));
    }



    private int getHeight() {
        // Starts from the subclass minimum and adds 30px for each item past four. For example, 7
        // items give the minimum plus 90px.
        int height = getMinVisualizationHeight();
        if (getCalc().getSize() > 4)
            height += (getCalc().getSize() - 4) * 30;
        return height;
    }



    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale outputLocale) throws VisualizationException {
        VisualizationSpecification specification = getSpecification(outputLocale);
        adjustLayoutForThumbnail(specification);
        return specification;
    }



    protected void adjustLayoutForThumbnail(VisualizationSpecification specification) throws VisualizationException {
        LocationSpecification loc = new LocationSpecification(LocationPartType.HEIGHT);
        int height = getHeight();
        // Thumbnails are at least 800px tall. For example, a computed 500px becomes 800px.
        if (height < 800)
            height = 800;
        loc.setFixedValue(new Length(height + "px"));
        specification.addLocation(loc);
        if (getCalc().getSize() <= 1) {
            StyleSpecification graphSty = (StyleSpecification) specification.getSpecification("graphStyle");
            graphSty.setMarginTop(new Length("30px"));
        }
        // Removes the label frames and hides the labeling style, so thumbnails show the diagram
        // without text labels.
        ViewUtil.removeSpecification(specification, LabelFrameSpecification.class);
        StyleSpecification labelingStyle = (StyleSpecification) specification.getSpecification("labelingStyle");
        labelingStyle.setVisible(false);
    }



    protected void setEdgeSize(VisualizationSpecification vizSpec) {
        EdgeSpecification ess = (EdgeSpecification) vizSpec.getSpecification("edge");
        VariableSpecification lineWidth = (VariableSpecification) vizSpec.getSpecification("lineWidth");
        SizeAestheticSpecification ass = new SizeAestheticSpecification(lineWidth);

        // min starts at 9 and max at 1, and each item's weight only widens them. Weights 3 and 5
        // give a low of 3px and a high of 5px. Weights 2 and 2 give a low of 2px and a high of
        // 2px. With no items, the low stays 9px and the high 1px.
        int min = 9;
        int max = 1;
        for (ImmutableItem<AttributeFormatable, Double> item : getItems()) {
            int weight = 1;
            // A fixed Locale.US is used, so the weight string does not depend on the output locale
            // before it is parsed.
            String weight1 = getEdgeWeight(item, Locale.US).get(0);
            // An empty, null or non-integer weight counts as 1.
            if (weight1 != null && weight1.length() != 0)
                try {
                    weight = Integer.parseInt(weight1);
                } catch (NumberFormatException e) {
                    weight = 1;
                }
            if (weight < min) {
                min = weight;
            }
            if (weight > max) {
                max = weight;
            }
        }

        ass.setHigh(new Length(max + "px"));
        ass.setLow(new Length(min + "px"));
        ScaleSpecification scaleSpec = new ScaleSpecification();
        // A linear, non-inverted scale maps the smallest weight to the low width and the largest
        // to the high width.
        scaleSpec.setMethod(ScaleMethodType.LINEAR);
        scaleSpec.setInvert(false);
        ass.setScaleChild(scaleSpec);
        ess.addAesthetic(ass);
    }



    protected void addTypeIcon(VisualizationSpecification vizSpec) {
        ViewResourceFactory factory = ViewResourceFactory.getImageResourceInstance();
        PointSpecification pss = (PointSpecification) vizSpec.getSpecification("point");
        VariableSpecification type = (VariableSpecification) vizSpec.getSpecification("type");
        ImageAestheticSpecification ias = new ImageAestheticSpecification(type);
        // Maps each type string to an icon. The strings from itemInfo.getTypeString must equal
        // these optype names, "intercept" or "interaction", or the point gets no mapped icon.
        ias = ViewUtil.fillImageAesthetic(ias, Optype.TypeValue.categorical.name(), factory.getViewResource(ViewImageID.DataTypeNominal));
        ias = ViewUtil.fillImageAesthetic(ias, Optype.TypeValue.ordinal.name(), factory.getViewResource(ViewImageID.DataTypeOrdinal));
        ias = ViewUtil.fillImageAesthetic(ias, Optype.TypeValue.continuous.name(), factory.getViewResource(ViewImageID.DataTypeScale));
        ias = ViewUtil.fillImageAesthetic(ias, "intercept", factory.getViewResource(ViewImageID.DataTypeIntercept));
        ias = ViewUtil.fillImageAesthetic(ias, "interaction", factory.getViewResource(ViewImageID.DataTypeInteraction));
        pss.addAesthetic(ias);
    }



    protected void addTargetIcon(VisualizationSpecification vizSpec, Locale outputLocale) {
        PointSpecification pss = (PointSpecification) vizSpec.getSpecification("targetpoint");
        VariableSpecification type = (VariableSpecification) vizSpec.getSpecification("type1");
        ImageAestheticSpecification ias = new ImageAestheticSpecification(type);
        // Only the "target" category is mapped, and it matches the type written by
        // getTargetPointSourceList.
        ias.addAestheticMapping(new StringMappingSpecification(new DataValue("target"), targetInfo.getTargetIconFile(outputLocale).getPath()));
        pss.addAesthetic(ias);
    }

    protected abstract List<ImmutableItem<AttributeFormatable, Double>> getItems();

    protected abstract String getTitle(Locale outputLocale);

    protected abstract String getSubTitle(Locale outputLocale);

    protected abstract int getMinVisualizationHeight();



    @Override
    public List<Controller> getUserController(Locale control, Graphboard graphboard) {
        List<Controller> labels = new ArrayList<Controller>();
        // The graphboard from the first call is used for the controller. Later calls keep that
        // controller and only replace its label components.
        if (labelController == null) {
            labelController = new ModelStructureLabelController(this, graphboard.getVisualizationComponent());
            labelController.setOffset(getLabelOffset());
        }
        labelController.setLabelComponents(getPoinLabelList(control));
        labels.add(labelController);
        return labels;
    }



    /**
     * Subclasses override this to change the offset flag given to the label controller.
     */
    protected boolean getLabelOffset() {
        return true;
    }



    private List<String> getEdgeWeight(ImmutableItem<AttributeFormatable, Double> item, Locale outputLocale) {
        List<String> weight = new ArrayList<String>();
        Collection<AttributeFormatable> attries = itemInfo.getEdgeWeightAttributes();
        if (attries == null || attries.size() == 0)
            return weight;
        for (AttributeFormatable att : attries) {
            // Gives one value string per weight attribute, in the collection's iteration order.
            weight.add(att.getAttributeValue(item.getAttribute(att), outputLocale));
        }
        return weight;
    }



    protected String getEdgeTooltips(ImmutableItem<AttributeFormatable, Double> item, Locale outputLocale) {
        StringBuilder sb = new StringBuilder();
        for (AttributeFormatable att : itemInfo.getEdgeTooltipAttributes()) {
            Double value = item.getAttribute(att);
            // NaN values are skipped, but null values are still written. Display names use the
            // given locale, while values use the data model's output locale.
            if (value == null || !value.isNaN()) {
                sb.append(att.getDisplayName(outputLocale)).append("=").append(att.getAttributeValueLabel(value, dataModel.getOutputLocale())).append("\n");
            }
        }
        String tips = sb.toString();
        if (tips.length() == 0)
            return tips;
        // Drops the trailing newline. If no attribute was written, the string stays empty.
        tips = tips.substring(0, tips.length() - 1);
        return tips;
    }



    protected void setEdgeColor(boolean nolableStyle, VisualizationSpecification vizSpec, Locale outputLocale) {
        VariableSpecification weight2 = (VariableSpecification) vizSpec.getSpecification("weight2");
        Map<String, String> formatMap = new HashMap<String, String>();
        // Gives each colour key from CoefficientColor a localized name for the weight2 variable's
        // display format.
        formatMap.put("color1", ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsPositive", outputLocale));
        formatMap.put("color2", ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsNegative", outputLocale));
        formatMap.put("color3", ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsThresholdName", outputLocale));
        weight2.setDisplayFormatChild(FormatUtil.CreateFormatSpecFromStrMap(formatMap));

        StyleCycleSpecification cycle = new StyleCycleSpecification();
        CycleSpecification cs = new CycleSpecification();
        cycle.addCycleChild(cs);
        List<String> colorCategorys = new ArrayList<String>();
        // Adds one style per distinct key, in sorted order, so the style cycle follows the sorted
        // categories: color1 blue, color2 orange, color3 black. Any other key gets a plain style
        // so the cycle positions stay aligned.
        for (String color : getEdgeColorList()) {
            StyleSpecification tmp = new StyleSpecification();
            if (color.equals("color1")) {
                tmp.setColor(ColorNaming.toColor("#345cb8"));
                colorCategorys.add(color);
            } else if (color.equals("color2")) {
                tmp.setColor(ColorNaming.toColor("#FE9610"));
                colorCategorys.add(color);
            } else if (color.equals("color3"))
                tmp.setColor(ColorNaming.toColor("black"));
            cs.addStyle(tmp);
        }
        EdgeSpecification es = (EdgeSpecification) vizSpec.getSpecification("edge");
        ColorAestheticSpecification colorSpec = new ColorAestheticSpecification(weight2);
        colorSpec.setVariable(weight2);
        colorSpec.setCycle(cycle);
        es.addAesthetic(colorSpec);

        // When nolableStyle is true, the edges are still coloured, but no domain or legend is
        // added.
        if (nolableStyle)
            return;
        // If the only key is color3, or there are none, no legend is added, because color3 is
        // never added to the legend categories.
        if (colorCategorys.size() == 0)
            return;
        CategoricalDomainSpecification cds = new CategoricalDomainSpecification();
        FixedCategorySpecification fds = new FixedCategorySpecification(colorCategorys.toArray(new String[colorCategorys.size()]));
        cds.addDomainCategory(fds);
        vizSpec.addDomain(cds);
        // Legend
        LegendSpecification lsg = new LegendSpecification();
        GraphSpecification graph = (GraphSpecification) vizSpec.getSpecification("graph");
        // The legend's top is aligned with the graph, its width fits its content, and its right
        // edge is set at 100%.
        LocationSpecification top = new LocationSpecification(LocationPartType.TOP);
        top.setSameAs(graph);
        LocationSpecification width = new LocationSpecification(LocationPartType.WIDTH);
        width.setSizeToContent();
        LocationSpecification right = new LocationSpecification(LocationPartType.RIGHT);
        right.setFixedValue(new Length("100%"));
        lsg.addLocation(top);
        lsg.addLocation(width);
        lsg.addLocation(right);
        lsg.addLegendTarget(colorSpec);
        // Limits the legend to the fixed categories, so it lists only the color1 and color2 keys
        // that actually occur.
        lsg.getLegendTargetSpecifications()[0].setDomain(cds);
        LabelSpecification legendTitle = new LabelSpecification(ModelViewerInternationalization.getLocalizedMessage("ALMCoefficientsEstimate", outputLocale));
        legendTitle.setLabelPurpose(LabelPurposeType.AUTO);
        lsg.setTitleChild(legendTitle);
        // The graph's parent must be a ContainerFrameSpecification, and the legend is added to it
        // as a sibling frame.
        ContainerFrameSpecification containerF = (ContainerFrameSpecification) graph.getParent();
        containerF.addFrame(lsg);
    }



    protected String[] getEdgeColorList() {
        List<ImmutableItem<AttributeFormatable, Double>> items = getItems();
        // Only items with exactly two weight attributes add a key. The set removes duplicates, and
        // sorting fixes the order: color2, color1, color2 becomes [color1, color2].
        Set<String> weightList = new LinkedHashSet<String>();
        for (int i = 0; i < items.size(); i++) {
            ImmutableItem<AttributeFormatable, Double> item = items.get(i);
            List<String> weight = getEdgeWeight(item, Locale.US);
            String weight2 = "";
            if (weight.size() == 2) {
                weight2 = weight.get(1);
                weightList.add(weight2);
            }
        }
        String[] weightArray = weightList.toArray(new String[weightList.size()]);
        Arrays.sort(weightArray);
        return weightArray;
    }
}
