/*
 * Binds a two-ended slider to an ItemIndexSliderModule, so the chosen range of item indices is
 * read from and written back to the module. The constructor gives the superclass a slider builder
 * whose start, end and value labels come from the module, then adds localized footnote labels
 * under the slider if one was built. When the superclass reports a finished slider change,
 * panelChanged stores both ends in the module and either fires the given change type or refreshes
 * this view.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.implementation.swingControllers.DoubleSlider;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.LinkedHashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Animation controller for range-slider with discrete range values 
 */
@Copyright
class ItemIndexSliderController extends ModelViewerAnimationController{
	private final ItemIndexSliderModule module;
	private final DataModelChangeType eventType;
	
	ItemIndexSliderController(View view, VisualizationComponent component, String frameId, DataModelChangeType eventType, ItemIndexSliderModule module) {
		super(view, component, frameId, new DoubleSliderConstructor<View>(view){
			int getValue(boolean highEnd) {
				// This reads the constructor parameter, not the field, because this.module is only
				// assigned after super() returns; the stored Double is truncated, so 9.0 becomes
				// 9.
				return module.getValue(highEnd).intValue();
			}

			@Override
			protected String getEnd() {
				int last = getValue(true);
				return ""+last;
			}
			@Override
			protected String getStart() {
				int first = getValue(false);
				return ""+ first;
			}

			@Override
			protected LinkedHashMap<String, String> getSliderValueLabelMap() {
				// assume "order by importance"
				LinkedHashMap<String, String> result= new LinkedHashMap<String, String>();
				// Keys are the item positions as strings, in list order, e.g. items ["a","b"] give
				// {"0"="a","1"="b"}; an empty list gives an empty map, which makes the superclass
				// leave the panel transparent.
				for (int x=0; x<module.getItems().size(); x++){
					String label = module.getItems().get(x);
					result.put(x+"", label);
				}
				return result;
			}}
		);
		this.module=module;
		this.eventType=eventType;
		// Footnotes are looked up from the module's keys in the data model's output language.
		if(getSlider()!=null) { //the slider may be null
			JPanel pl= new JPanel(new BorderLayout());
			JLabel least= new JLabel(ModelViewerInternationalization.getLocalizedMessage(module.getLeftFootnoteKey(), view.getDataModel().getOutputLanguage()));
			least.setHorizontalAlignment(JLabel.LEFT);
			least.setFont(new Font("Dialog", Font.BOLD, 12));
			
			JLabel most= new JLabel(ModelViewerInternationalization.getLocalizedMessage(module.getRightFootnoteKey(), view.getDataModel().getOutputLanguage()));
			most.setHorizontalAlignment(JLabel.RIGHT);
			most.setFont(new Font("Dialog", Font.BOLD, 12));
			pl.add(least, BorderLayout.WEST);
			pl.add(most, BorderLayout.EAST);
			pl.setOpaque(false);
			// The slider occupies the panel's CENTER, so the footnotes sit directly beneath it.
			this.panel.add(pl, BorderLayout.SOUTH);
		}
		
	}
	
	protected void panelChanged() {
		DoubleSlider slider= (DoubleSlider) this.getSlider();
		// Both ends must print as plain integers, otherwise parseInt throws NumberFormatException
		// before the module is touched.
		int start = Integer.parseInt(slider.getLowValue().toString());
		int end = Integer.parseInt(slider.getHighValue().toString());
		//the high end is stored under true, the low end under false
		this.module.putValue(true, Double.valueOf(end));
		this.module.putValue(false, Double.valueOf(start));
		// Without an event type, only this view's type is refreshed.
		if(eventType!=null) {
			view.getDataModel().fireDataModelChange(eventType);
		}
		else {
			view.getDataModel().refreshView(view.getType());
		}
		
	}
}
