package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVAttributePropertyModule;
import com.qualara.vis.modelviewer.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module for a slider range that has labels attached.
 * This is only useful when the domain is discrete and presented in order (or by index).
 */
@Copyright
public class ItemIndexSliderModule extends MVAttributePropertyModule<Attribute.AttributeFormatable, Double>{
	private String leftFootnoteKey = "PILeast";
	private String rightFootnoteKey = "PIMost";
	private final List<String> items;
	
	/** Slider covering all items by default
	 * @param view
	 * @param items
	 * @return
	 */
	public static  ItemIndexSliderModule buildModule(View view, List<String> items){
		// Empty items give a high end of -1, with a low end of 0.
		int last = items.size()-1;
		Map<Object, Double> defaultRange = new HashMap();
		defaultRange.put(true, Double.valueOf(last));
		defaultRange.put(false, Double.valueOf(0));
		return new ItemIndexSliderModule(view, defaultRange, items);
	}
	/** Slider whose default range covers at most 10 items
	 * @param view
	 * @param items
	 * @param compressed - if true, the default range covers the last 10 items, otherwise the first 10
	 * @return
	 */
	public static  ItemIndexSliderModule buildModule(View view, List<String> items, boolean compressed){
		int size = items.size();
		int last = size-1;
		Map<Object, Double> defaultRange = new HashMap();
		if(compressed) {
			defaultRange.put(true, Double.valueOf(last));
			// For example 25 items give the range 15 to 24, and 8 items give 0 to 7.
			defaultRange.put(false, Double.valueOf(size<=10?0:size-10));
		}
		else {
			// For example 25 items give the range 0 to 9, and 10 items also give 0 to 9.
			defaultRange.put(true, Double.valueOf(size<10?last:9));
			defaultRange.put(false, Double.valueOf(0));
		}
		return new ItemIndexSliderModule(view, defaultRange, items);
	}
	ItemIndexSliderModule(View view,
			Map<Object, Double> defaultKey, List<String> items) {
		super(view, CommonStatisticsAttribute.ImportanceIndex ,defaultKey, Double.class);
		// This is a read-only view of the caller's list, so later changes to that list still show
		// through.
		this.items = Collections.unmodifiableList(items);
	}

	public ViewCustomController makeController(
			View context,
			VisualizationComponent component,
			String elementId, 
			String imageId, 
			DataModelChangeType eventType){
		return new ItemIndexSliderController(context, component, elementId, eventType, this);
	}
	
	public void setLeftFootnoteKey(String leftFootnoteKey) {
		this.leftFootnoteKey = leftFootnoteKey;
	}

	public void setRightFootnoteKey(String rightFootnoteKey) {
		this.rightFootnoteKey = rightFootnoteKey;
	}

	String getLeftFootnoteKey() {
		return leftFootnoteKey;
	}
	
	String getRightFootnoteKey() {
		return rightFootnoteKey;
	}
	
	List<String> getItems() {
		return items;
	}
}
