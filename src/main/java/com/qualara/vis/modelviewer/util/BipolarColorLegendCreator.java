package com.qualara.vis.modelviewer.util;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorScaleType;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The legend of a bipolar color scale (negative values orange, zero light gray, positive values
 * blue): a strip of colored bars from minus to plus the largest absolute value shown, labelled
 * negative and positive at its ends, under a title.
 */
@Copyright
public class BipolarColorLegendCreator {

    /**
     * The variable of the table sources whose values the bipolar color shows.
     */
    public static final String VALUE_VARIABLE = "cellAesValue";

    /**
     * Name under which the legend data is registered. createLegendSource builds its ArraySource
     * and createLegendSpec declares its UserSourceSpecification under it, so the two must stay the
     * same.
     */
    public static final String LEGEND_SOURCE = "legendSource";

    /**
     * The order is fixed: createLegendSpec takes index 0 as the category, 1 as the colored value
     * and 2 as the bar height. Every row built in createLegendSource follows the same order.
     */
    private static final String[] LEGEND_VARIABLES = { "legendCategory", "legendValue", "legendHeight" };

    /**
     * Number of steps of the strip; it has one bar more.
     */
    private static final int STEPS = 10;

    private BipolarColorLegendCreator() {
    }

    /**
     * The legend data: STEPS + 1 bars, evenly spread from -max to +max, where max is the largest
     * absolute value of VALUE_VARIABLE in the given sources (0 if they have none).
     */
    public static Source createLegendSource(List<Source> sources) throws VisualizationException {
        // Starts at 0, so sources without any numeric value give eleven bars that are all 0.
        double absMax = 0;
        for (Source source : sources) {
            // Sources without the value variable add nothing to the maximum.
            if (!Arrays.asList(source.getVariables()).contains(VALUE_VARIABLE)) {
                continue;
            }
            Iterator<? extends Row> rows = source.iterator(Collections.singletonList(VALUE_VARIABLE));
            while (rows.hasNext()) {
                Row row = rows.next();
                // A null row counts the same as a null cell and is skipped.
                String value = row == null ? null : row.getString(VALUE_VARIABLE);
                if (value == null) {
                    continue;
                }
                try {
                    absMax = Math.max(absMax, Math.abs(Double.parseDouble(value)));
                } catch (NumberFormatException e) {
                    // a blank or missing cell does not widen the scale
                }
            }
        }
        List<String[]> legendRows = new ArrayList<String[]>();
        for (int i = 0; i <= STEPS; i++) {
            // absMax is a double, so there is no integer division. With absMax 5, i = 3 gives -5 +
            // 2 * 5 * 3 / 10 = -2.0, i = 0 gives -5.0 and i = STEPS gives 5.0. Every bar has
            // height 1, so only the color varies.
            legendRows.add(new String[] { String.valueOf(i), Double.toString(-absMax + 2 * absMax * i / STEPS), "1" });
        }
        return new ArraySource(LEGEND_VARIABLES, legendRows, LEGEND_SOURCE);
    }

    /**
     * Adds the legend's source and variables to the specification and returns its frames, the
     * title first and then the strip (a GraphSpecification placed under the title). The caller
     * adds the frames to the specification and places them.
     */
    public static List<FrameSpecification> createLegendSpec(VisualizationSpecification vs, String title,
            String negative, String positive) {
        UserSourceSpecification source = new UserSourceSpecification(LEGEND_SOURCE);
        vs.addData(source);
        SourceVariableSpecification category = new SourceVariableSpecification(LEGEND_VARIABLES[0], source, true);
        SourceVariableSpecification value = new SourceVariableSpecification(LEGEND_VARIABLES[1], source, false);
        SourceVariableSpecification height = new SourceVariableSpecification(LEGEND_VARIABLES[2], source, false);
        vs.addVariable(category);
        vs.addVariable(value);
        vs.addVariable(height);

        // Only the two ends of the strip are labelled.
        FormatSpecification ends = new FormatSpecification();
        // The keys must equal the category texts written by createLegendSource, String.valueOf(i)
        // for 0 to STEPS. Any other key relabels nothing.
        for (int i = 0; i <= STEPS; i++) {
            String label = i == 0 ? negative : (i == STEPS ? positive : "");
            ends.addRelabeling(new RelabelSpecification(String.valueOf(i), label));
        }
        category.setDisplayFormatChild(ends);

        ColorAestheticSpecification color = new ColorAestheticSpecification(value);
        // Low is used for the negative end and high for the positive end. BIPOLAR_LIGHTGRAY puts
        // light gray at zero between them.
        color.setLow(ColorNaming.toColor("#FE9610"));
        color.setHigh(ColorNaming.toColor("#345CB8"));
        color.setScale(ColorScaleType.BIPOLAR_LIGHTGRAY);
        IntervalSpecification bars = new IntervalSpecification();
        bars.setX(category);
        bars.setY(height);
        bars.addAesthetic(color);

        LabelFrameSpecification titleFrame = new LabelFrameSpecification();
        titleFrame.setLabelChild(new LabelSpecification(title));
        titleFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, null));

        GraphSpecification strip = new GraphSpecification();
        strip.addElement(bars);
        // The strip is placed relative to titleFrame, so both frames have to be added to the
        // specification.
        strip.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, titleFrame, true));
        // 30 percent of the width and 50 pixels high.
        strip.addLocation(new LocationSpecification(LocationPartType.WIDTH, new Length(30, UnitType.PERCENT), true));
        strip.addLocation(new LocationSpecification(LocationPartType.HEIGHT, new Length(50, UnitType.PX), true));

        List<FrameSpecification> frames = new ArrayList<FrameSpecification>();
        frames.add(titleFrame);
        frames.add(strip);
        return frames;
    }
}
