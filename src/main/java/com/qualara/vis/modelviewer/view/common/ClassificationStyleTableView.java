/*
 * Turns the parent classification table into a colored heat map. Cells share one dark blue fill,
 * the percentvalue column sets each cell's transparency, and a derived variable switches label
 * text between white and black at 50. customizeTable builds on the parent's table, adds a legend
 * beside the graph, and then stacks two containers: title frames from the subclass's
 * createTitleFrames on top, and the graph and legend below them. getSpecificationForThumbnail
 * builds the full specification and strips the legend, labels, leading frame and several axes so
 * it fits a small preview; when hasMoreCategory is set, it returns a message view instead.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetLabelAestheticAction;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.action.variable.SetVariableLabelAction;
import com.qualara.vis.action.variable.SetVariableNumericDisplayFormatAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.CommonClassificationViewStyle;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.label.DescriptionSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.Locale;

@Copyright
public abstract class ClassificationStyleTableView extends ClassificationTableView {
    public ClassificationStyleTableView(ViewType type, DataModel dataModel) {
        super(type, dataModel);
    }

    @Override
    public ComponentNavigation.Method getMethod() {
        return ComponentNavigation.Method.SCROLL;
    }

    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType type) {
        // Only a change of the target field is decided here; every other change type falls back to
        // the parent's answer.
        if (type == DataModelChangeType.NN_TARGET_TARGETFIELD_CHANGE) {
            return RebuildMethod.NORMAL;
        }
        return super.needsRebuildForChange(type);
    }

    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
        // When the table has too many categories, the thumbnail is a localized message view
        // instead of a reduced table.
        if (hasMoreCategory) {
            return makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("NNClassificationCategories", locale));
        }
        // The thumbnail starts from the full specification; the [0] lookups expect it to hold a
        // legend, a graph and a labeling aesthetic on the default element.
        VisualizationSpecification specification = getSpecification(locale);
        FrameSpecification[] frames = specification.getFrameSpecifications();
        LegendSpecification legend = specification.findTrueDescendantsOfType(LegendSpecification.class)[0];
        GraphSpecification graph = specification.findTrueDescendantsOfType(GraphSpecification.class)[0];
        LabelingSpecification labelElement = ActionHelper.getDefaultTargetElement(graph).findTrueDescendantsOfType(LabelingSpecification.class)[0];
        // Facet levels are read before the removals and are used at the end to close the gaps
        // between cells.
        FacetLevelSpecification[] levels = graph.getFacetLayoutChild().getFacetLevels();
        // Remove legend, labeling and the leading frame
        RemoveTargetAction remove1 = new RemoveTargetAction(legend);
        RemoveTargetAction remove2 = new RemoveTargetAction(labelElement);
        // When frames[0] and frames[1] are the two containers that customizeTable adds, this TOP
        // location is the second container's anchor to the first, so it is removed together with
        // frames[0].
        RemoveTargetAction remove3 = new RemoveTargetAction(frames[1].getLocation(LocationPartType.TOP));
        RemoveTargetAction remove4 = new RemoveTargetAction(frames[0]);
        // The four removals are applied as a single composite modification of the specification.
        CompositeAction comp = new CompositeAction(new SpecificationAction[]{remove1, remove2, remove3, remove4});
        comp.modify(specification);

        // Clears the graph's full-size placement, including the RIGHT anchor to the legend removed
        // above, so the fixed 60% by 40% size set next is the only sizing left.
        graph.remove(graph.getLocation(LocationPartType.LEFT));
        graph.remove(graph.getLocation(LocationPartType.RIGHT));
        graph.remove(graph.getLocation(LocationPartType.WIDTH));
        graph.remove(graph.getLocation(LocationPartType.HEIGHT));
        graph.remove(graph.getLocation(LocationPartType.BOTTOM));

        graph.addLocation(ViewUtil.createLocationSpecification(LocationPartType.WIDTH, new Length(60, UnitType.PERCENT)));
        graph.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, new Length(40, UnitType.PERCENT)));

        frames[1].remove(frames[1].getLocation(LocationPartType.HEIGHT));

        // Level-1 row and column axes are hidden for every style here, whereas customizeTable
        // hides them only for CompressedHeatMap.
        FacetTableUtil.hideAxis(specification, FacetType.ROW, 1);
        FacetTableUtil.hideAxis(specification, FacetType.COLUMN, 1);

        // Zero gaps make the cells touch in the small preview.
        for (FacetLevelSpecification level : levels) {
            level.setGap(new Length(0, UnitType.PX));
        }

        return specification;
    }

    @Override
    protected void customizeTable(VisualizationSpecification specification, final Locale locale) throws VisualizationException {
        // The parent builds the table first, and the default target graph and element used below
        // come from that table.
        super.customizeTable(specification, locale);

        GraphSpecification graph = ActionHelper.getDefaultTargetGraph(specification);
        ElementSpecification element = ActionHelper.getDefaultTargetElement(graph);
        FacetLayoutSpecification facetLayoutSpecification = graph.getFacetLayoutChild();

        // Three separate styles: the cell fill, the legend title text, and the label on the second
        // facet level's axis.
        StyleSpecification colorCellStyle = new StyleSpecification();
        StyleSpecification baseStyle = new StyleSpecification();
        StyleSpecification leftFacetAxisStyle = new StyleSpecification();

        // Create Variable
        DefineSourceVariableAction setAction = new DefineSourceVariableAction("percentValue", false, "tableSource", "percentvalue");
        SetVariableLabelAction setLabelAction = new SetVariableLabelAction("percentvalue",
                ModelViewerInternationalization.getLocalizedMessage("NNClassificationLegendTitle", locale));
        SetAestheticAction setTransparencyAction = new SetAestheticAction(AestheticType.TRANSPARENCY, "percentvalue", false);
        SetVariableNumericDisplayFormatAction setFormatAction = new SetVariableNumericDisplayFormatAction("percentvalue",
                null, null, 2, 2);
        CompositeAction compositeAction = new CompositeAction(new SpecificationAction[]{setAction, setTransparencyAction, setLabelAction, setFormatAction});
        compositeAction.modify(specification);

        // Picks each label's text color from the cell's value, using a strict comparison: a cell
        // at 73 gets whiteColor, mapped to Color.WHITE, while a cell at exactly 50 gets
        // blackColor, mapped to Color.BLACK.
        DerivedVariableSpecification colorDerivedVar = new DerivedVariableSpecification(
                "percentvalue > 50?whiteColor:blackColor", true);
        specification.addVariable(colorDerivedVar);
        SetLabelAestheticAction setColorAction = new SetLabelAestheticAction(AestheticType.COLOR, colorDerivedVar.getId(), null, false);
        // The mappings are added before modify, so they are included in what modify applies to the
        // specification.
        setColorAction.addMapping("whiteColor", Color.WHITE);
        setColorAction.addMapping("blackColor", Color.BLACK);
        setColorAction.modify(specification);

        // Style
        colorCellStyle.setColor(ColorNaming.toColor("#2b3a96"));
        element.setMainStyle(colorCellStyle);
        // Assumes the facet layout has at least two levels and that the second level has an axis
        // with a label.
        LabelSpecification labelSpec = facetLayoutSpecification.getFacetLevels()[1].getAxis()[0].getLabel();
        leftFacetAxisStyle.setSize(new Length(100, UnitType.PERCENT));
        labelSpec.setMainStyle(leftFacetAxisStyle);

        VariableSpecification variable = ActionHelper.getVariableByID(specification, "percentvalue");
        TransparencyAestheticSpecification transparencySpecification = (
                element.findTrueDescendantsOfType(TransparencyAestheticSpecification.class))[0];
        // A fixed 0 to 100 domain ties transparency to the percentage itself, not to the range
        // found in the data, so a given value always gets the same shade between low 0.0 and high
        // 1.0.
        variable.setDomain(new IntervalDomainSpecification(0.0, 100.0));
        transparencySpecification.setHigh(1.0);
        transparencySpecification.setLow(0.0);

        // Legend
        LegendSpecification legendSpec = new LegendSpecification();
        LabelSpecification legendTitle = new LabelSpecification();
        DescriptionGroupSpecification dsg = new DescriptionGroupSpecification(variable);
        dsg.addDescription(new DescriptionSpecification("label"));
        legendTitle.addDescriptionGroup(dsg);
        legendTitle.setLabelPurpose(LabelPurposeType.AUTO);
        baseStyle.setTextIgnoreNewLines(true);
        legendTitle.setStyle(baseStyle);
        legendSpec.setTitleChild(legendTitle);
        legendSpec.addLegendTarget(transparencySpecification);
        // Height has a 150 px minimum; the legend's top is tied to the graph, and its right edge
        // is at 100%.
        LocationSpecification heightLength = ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, null);
        heightLength.setMin(new Length(150, UnitType.PX));
        legendSpec.addLocation(heightLength);
        legendSpec.addLocation(ViewUtil.createLocationSpecification(LocationPartType.WIDTH, null));
        legendSpec.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, graph, false));
        legendSpec.addLocation(ViewUtil.createLocationSpecification(LocationPartType.RIGHT, new Length(100, UnitType.PERCENT)));
        specification.addLegend(legendSpec);

        // The graph's right edge is anchored to the legend, so the graph and legend sit side by
        // side.
        graph.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.RIGHT, legendSpec, true));

        // CompressedHeatMap sets the graph's left edge at 30%; the other styles drop the graph's
        // WIDTH part instead.
        if (tableStyle == CommonClassificationViewStyle.CompressedHeatMap) {
            graph.addLocation(ViewUtil.createLocationSpecification(LocationPartType.LEFT, new Length(30, UnitType.PERCENT)));
        } else {
            graph.remove(graph.getLocation(LocationPartType.WIDTH));
        }

        // The level-2 row axis is hidden in every style; CompressedHeatMap also hides the level-1
        // row and column axes.
        FacetTableUtil.hideAxis(specification, FacetType.ROW, 2);

        if (tableStyle == CommonClassificationViewStyle.CompressedHeatMap) {
            FacetTableUtil.hideAxis(specification, FacetType.ROW, 1);
            FacetTableUtil.hideAxis(specification, FacetType.COLUMN, 1);
        }

        // Title frames from the subclass go in the first container, and the graph and legend go in
        // the second, which is placed below the first through its TOP location.
        ContainerFrameSpecification container = ViewUtil.packFramesInContainer(true, false, createTitleFrames(specification, locale));
        ContainerFrameSpecification container2 = ViewUtil.packFramesInContainer(true, false, graph, legendSpec);
        container2.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, container, true));

        // The title container is added first, which makes it frames[0] and the graph container
        // frames[1] when no other frames precede them.
        specification.addFrame(container);
        specification.addFrame(container2);
    }

    /**
     * Subclasses return the frames that customizeTable packs into the top container above the
     * graph and legend.
     */
    protected abstract FrameSpecification[] createTitleFrames(final VisualizationSpecification specification, final Locale locale);
}
