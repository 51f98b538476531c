package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.implementation.swingControllers.DoubleSlider;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.interaction.AnimationTickMethod;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Builds a DoubleSlider for a view.
 *
 * @param <T>
 *            The View
 */
@Copyright
abstract class DoubleSliderConstructor<T extends View> {

    /**
     * Subclasses must not rely on this view field inside getSliderValueLabelMap.
     */
    protected final T view;
    /**
     * Built once in the constructor and never rebuilt, so later changes to what
     * getSliderValueLabelMap would return are not seen. It may be null.
     */
    protected final LinkedHashMap<String, String> sliderValueLabelMap;

    DoubleSliderConstructor(T view) {
        this.view = view;
        // Calls the abstract method from the constructor, so subclass fields are still unset at
        // that point; only the view is already assigned.
        this.sliderValueLabelMap = this.getSliderValueLabelMap();
    }

    /**
     * The last element.
     */
    protected String getEnd() {
        // Walks every key to reach the last one, so cost grows with the map size.
        if (this.sliderValueLabelMap != null) {
            // Walks the whole key set, so it is not fast.
            Iterator<String> i = this.sliderValueLabelMap.keySet().iterator();
            String rv = null;
            while (i.hasNext()) {
                rv = i.next();
            }

            // Null when the map is empty.
            return rv;
        }

        return null;
    }

    /**
     * The first element.
     */
    protected String getStart() {
        // Null for a null map or an empty one.
        if (this.sliderValueLabelMap != null) {
            Iterator<String> i = this.sliderValueLabelMap.keySet().iterator();
            if (i.hasNext()) {
                return i.next();
            }
        }

        return null;
    }

    /**
     * The slider values mapped to their labels, in slider order.
     *
     * @return in data space
     */
    protected abstract LinkedHashMap<String, String> getSliderValueLabelMap();

    /**
     * The tick method of the slider; none by default.
     *
     * @see com.qualara.vis.specification.interaction.AnimationTickMethod
     */
    protected AnimationTickMethod getTickMethod() {
        return AnimationTickMethod.NONE;
    }

    /**
     * The slider values, ordered as in the value-label map.
     *
     * @return Can be null
     */
    protected SortedSet<String> getCategories() {
        if (this.sliderValueLabelMap != null) {

            // Each key gets its insertion index, so with keys c, a, b the tree set keeps the order
            // c, a, b instead of sorting alphabetically.
            Set<String> categories = this.sliderValueLabelMap.keySet();
            int i = 0;
            final Map<String, Integer> indeciesMap = new HashMap<String, Integer>();

            for (Iterator<String> iterator = categories.iterator(); iterator
                    .hasNext();) {
                // Map keys are unique, so each key gets a distinct index. The comparator therefore
                // never calls two keys equal, and the TreeSet drops none of them.
                indeciesMap.put(iterator.next(), i++);
            }

            // sort by the given order in the linked hash map

            SortedSet<String> categoriesAsTreeSet = new TreeSet<String>(
                    new Comparator<String>() {

                        @Override
                        public int compare(String arg0, String arg1) {

                            // Only keys from this map may be compared; any other string gives a
                            // null index and a NullPointerException.
                            return indeciesMap.get(arg0).compareTo(
                                    indeciesMap.get(arg1));
                        }
                    });

            // Only the map's own keys are added, so every index lookup in compare finds a value.
            categoriesAsTreeSet.addAll(categories);
            return categoriesAsTreeSet;
        }

        return null;

    }

    /**
     * Returns the slider set to span all values, or null if there are none.
     */
    DoubleSlider getSlider() {
        SortedSet<String> categories = this.getCategories();
        // No slider is built when there are no values.
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        if (this.sliderValueLabelMap == null
                || this.sliderValueLabelMap.size() == 0) {
            return null;
        }
        // The categories and the labels come from the same map, so every category has a label.
        DoubleSlider mySlider = new DoubleSlider(categories,
                this.getTickMethod(), this.sliderValueLabelMap);
        // Not opaque, so whatever lies behind the slider shows through.
        mySlider.setOpaque(false);
        // Starts with the full range selected, from the first key to the last.
        mySlider.setValues(new DataValue(this.getStart()),
                new DataValue(this.getEnd()));
        return mySlider;
    }

}
