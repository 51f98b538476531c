/*
 * Holds the significance threshold for the Sig statistics attribute as a property with an IN value
 * and an OUT value, keyed by Boolean.TRUE and Boolean.FALSE. IN defaults to the largest slider
 * level (1) and OUT to the negated smallest level (-0.0001). makeController hands out a
 * SignificanceSliderController that edits the IN value. filter passes both values to
 * ImmutableItem.filter2 along with the items, the attribute and the comparator.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVAttributePropertyModule;
import com.qualara.vis.modelviewer.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Copyright
public class SignificanceSliderModule
extends MVAttributePropertyModule<Attribute.AttributeFormatable, Double>
{
    private static final Map<Object, Double> defaultValueMap;

    public SignificanceSliderModule(View view)
    {
        super(view, CommonStatisticsAttribute.Sig, defaultValueMap, Double.class);
    }
    
    /**
     * Runs before any constructor, so defaultValueMap is set when super receives it; reading
     * significances initializes SignificanceSliderController first.
     */
    static
    {
        Map<Object, Double> map = new HashMap<Object, Double>();
        map.put(Boolean.TRUE, SignificanceSliderController.significances[SignificanceSliderController.significances.length - 1]);
        map.put(Boolean.FALSE, -SignificanceSliderController.significances[0]);
        // Shared by every instance, so it is wrapped to keep callers from changing the defaults.
        defaultValueMap = Collections.unmodifiableMap(map);
    }
    
    @Override
    public ViewCustomController makeController(View view, VisualizationComponent component, String attributeId, String messageKey, DataModelChangeType event)
    {
        return new SignificanceSliderController(view, this, component, attributeId, messageKey, event);
    }
    
    /** An item needs to pass the comparison test that attribute is between 
     * the OUT value and the IN value of this property. */
    @Override
    public List<ImmutableItem<Attribute.AttributeFormatable, Double>> filter(List<ImmutableItem<Attribute.AttributeFormatable, Double>> items, Comparator<Double> comparator)
    {
        List<ImmutableItem<Attribute.AttributeFormatable, Double>> result = new ArrayList<ImmutableItem<Attribute.AttributeFormatable, Double>>();
        // Read on each call, so filtering uses the latest slider position.
        Double out = getValue(false);
        Double in = getValue(true);
        // The list allocated above is discarded and replaced by filter2's result.
        result = ImmutableItem.filter2(items, getAttribute(), out, in, comparator);
        return result;
    }
}
