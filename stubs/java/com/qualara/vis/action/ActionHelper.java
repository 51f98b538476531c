// Stand-in for the visualization renderer: replaces its ActionHelper, static queries and edits on a
// specification tree used by the actions and the model viewer.
package com.qualara.vis.action;

import java.awt.Color;
import java.util.Map;

import com.qualara.vis.action.facet.FacetDimensionAssignment;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorMappingSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.TransparencyAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.ElementType;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

public class ActionHelper {

    /** The first graph of the tree, or null. */
    public static GraphSpecification getDefaultTargetGraph(VisualizationSpecification spec) {
        GraphSpecification[] graphs = findAllGraphs(spec);
        return graphs.length == 0 ? null : graphs[0];
    }

    /** The first element of the graph, or null. */
    public static ElementSpecification getDefaultTargetElement(GraphSpecification graph) {
        ElementSpecification[] elements = graph.findDescendantsOfType(ElementSpecification.class);
        return elements.length == 0 ? null : elements[0];
    }

    public static GraphSpecification[] findAllGraphs(VisualizationSpecification spec) {
        return spec.findDescendantsOfType(GraphSpecification.class);
    }

    /** The elements of a type (an array of that element class). */
    public static ElementSpecification[] findElement(VisualizationSpecification spec, ElementType type) {
        Class<? extends ElementSpecification> c = type == ElementType.INTERVAL ? IntervalSpecification.class : ElementSpecification.class;
        return spec.findDescendantsOfType(c);
    }

    public static VariableSpecification getVariableByID(VisualizationSpecification spec, String id) {
        Specification s = spec.getSpecification(id);
        return s instanceof VariableSpecification ? (VariableSpecification) s : null;
    }

    public static DataSpecification getSourceByID(VisualizationSpecification spec, String id) {
        Specification s = spec.getSpecification(id);
        return s instanceof DataSpecification ? (DataSpecification) s : null;
    }

    /** The variable of the element's aesthetic at the index, or null. */
    public static VariableSpecification getAestheticVariableFromElement(ElementSpecification element, int index) {
        AestheticSpecification[] aesthetics = element.getAestheticSpecifications();
        return index < aesthetics.length ? aesthetics[index].getVariable() : null;
    }

    public static void setVariableID(VariableSpecification variable, String id) {
        SpecificationConverter.setId(variable, id);
    }

    /** Gives every specification without an id one made of its kind and a number. */
    public static void setIDsToStandardForm(VisualizationSpecification spec) {
        int n = 0;
        for (AbstractSpecification s : spec.findDescendantsOfType(AbstractSpecification.class)) {
            if (s.getId() == null) {
                SpecificationConverter.setId(s, s.getClass().getSimpleName().replace("Specification", "") + "_" + (++n));
            }
        }
    }

    /**
     * Gives the graph a facet layout with one level for each facet variable: the column variables
     * first, then the row variables; levels are numbered from 2 and get an axis with a label and
     * styled major ticks.
     */
    public static void ensureFacetLayout(GraphSpecification graph) {
        FacetLayoutSpecification layout = graph.getFacetLayoutChild();
        if (layout == null) {
            layout = new FacetLayoutSpecification();
            graph.setFacetLayoutChild(layout);
        }
        FacetDimensionAssignment assignment = new FacetDimensionAssignment(graph.getFacetingChild());
        int levels = assignment.getFacetCount(FacetType.COLUMN) + assignment.getFacetCount(FacetType.ROW);
        for (int i = layout.getFacetLevels().length; i < levels; i++) {
            FacetLevelSpecification level = new FacetLevelSpecification(i + 2);
            AxisSpecification axis = new AxisSpecification(true);
            axis.getMajorTickChild().setStyle(new StyleSpecification());
            level.addAxis(axis);
            layout.addFacetLevel(level);
        }
    }

    public static boolean isOfType(AestheticSpecification a, AestheticType type) {
        switch (type) {
            case COLOR:
                return a instanceof ColorAestheticSpecification;
            case LABEL:
                return a instanceof LabelingSpecification;
            case SHAPE:
                return a instanceof ShapeAestheticSpecification;
            default:
                return a instanceof TransparencyAestheticSpecification;
        }
    }

    /** A new aesthetic of the type for the variable; a color one gets the value-to-color mappings. */
    public static AestheticSpecification makeAesthetic(AestheticType type, VariableSpecification variable, Map<String, Object> mappings) {
        AestheticSpecification a;
        switch (type) {
            case COLOR:
                ColorAestheticSpecification color = new ColorAestheticSpecification(variable);
                for (Map.Entry<String, Object> m : mappings.entrySet()) {
                    color.addAestheticMapping(new ColorMappingSpecification(new DataValue(m.getKey()), (Color) m.getValue()));
                }
                return color;
            case LABEL:
                a = new LabelingSpecification(variable);
                break;
            case SHAPE:
                a = new ShapeAestheticSpecification(variable);
                break;
            default:
                a = new TransparencyAestheticSpecification();
                a.setVariable(variable);
        }
        return a;
    }

    /** The graph's dimension (X the first, Y the second), or null. */
    public static DimensionSpecification getDimension(GraphSpecification graph, DimensionType type) {
        DimensionSpecification[] dims = graph.findDescendantsOfType(DimensionSpecification.class);
        int i = type == DimensionType.X ? 0 : 1;
        return i < dims.length ? dims[i] : null;
    }

    /** The graph's coordinates, made and added if it has none. */
    public static CoordinatesSpecification getCoordinates(GraphSpecification graph) {
        CoordinatesSpecification[] all = graph.getCoordinatesSpecifications();
        if (all.length > 0) {
            return all[0];
        }
        CoordinatesSpecification c = new CoordinatesSpecification();
        graph.addCoordinates(c);
        return c;
    }
}
