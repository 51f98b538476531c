// Stand-in for the visualization renderer's DoubleSlider (the renderer is not in the tree): a
// slider over ordered category values that selects a low and a high value.
package com.qualara.vis.implementation.swingControllers;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.interaction.AnimationTickMethod;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.SortedSet;

import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * A slider whose positions are the categories in order; the selected range runs from the value
 * to value + extent. Tick labels come from the map of category to label.
 */
public class DoubleSlider extends JSlider {
    private final List<String> categories;

    public DoubleSlider(SortedSet<String> categories, AnimationTickMethod tickMethod,
                        LinkedHashMap<String, String> labels) {
        super(0, Math.max(0, categories.size() - 1));
        this.categories = new ArrayList<String>(categories);
        Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        for (int i = 0; i < this.categories.size(); i++) {
            String label = labels.get(this.categories.get(i));
            if (label != null) {
                table.put(Integer.valueOf(i), new JLabel(label));
            }
        }
        if (!table.isEmpty()) {
            setLabelTable(table);
            setPaintLabels(true);
        }
    }

    public DataValue getLowValue() {
        return new DataValue(categories.get(getValue()));
    }

    public DataValue getHighValue() {
        return new DataValue(categories.get(getValue() + getExtent()));
    }

    /** Selects the range between the two values; a value not among the categories leaves its end. */
    public void setValues(DataValue low, DataValue high) {
        int lo = categories.indexOf(low.toString());
        int hi = categories.indexOf(high.toString());
        if (lo < 0) {
            lo = getValue();
        }
        if (hi < 0) {
            hi = getValue() + getExtent();
        }
        getModel().setRangeProperties(lo, Math.max(0, hi - lo), getMinimum(), getMaximum(), false);
    }
}
