/*
 * Shows a snapping slider whose positions are the fixed levels in significances, labelled with
 * locale-formatted numbers under a bold localized title. The slider is built from the property's
 * current IN value before the superclass is constructed, so it opens at the stored level. When it
 * moves, panelChanged stores the chosen level as the property's IN value, then refreshes the view
 * type or fires the given change event.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVAttributePropertyModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.view.View;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

@Copyright
class SignificanceSliderController
    extends ModelViewerAnimationController
{
    private final MVAttributePropertyModule<Attribute.AttributeFormatable, Double> property;
    private final DataModelChangeType event;

    SignificanceSliderController(View view,
            MVAttributePropertyModule<Attribute.AttributeFormatable, Double> property,
            VisualizationComponent component, String attributeId,
            String messageKey, DataModelChangeType event)
    {
        // getSignificancesSlider is static because it runs as an argument to super, before any
        // field of this object is set.
        super(view, component, attributeId, getSignificancesSlider(property, view.getDataModel().getOutputLocale()));
        this.property = property;
        this.event = event;
        
        JLabel titleLabel = new JLabel(ModelViewerInternationalization.getLocalizedMessage(messageKey, view.getDataModel().getOutputLanguage()));
        titleLabel.setFont(new Font(Font.DIALOG, Font.BOLD, 12));
        this.panel.add(titleLabel, BorderLayout.NORTH);
    }
    
    private static JSlider getSignificancesSlider(MVAttributePropertyModule<Attribute.AttributeFormatable, Double> property, Locale locale)
    {
        Double currentSignificance = property.getValue(true);
        // binarySearch relies on significances being sorted ascending; a stored value equal to an
        // entry gives its index, e.g. 0.05 gives 5.
        int initialTickIndex = Arrays.binarySearch(significances, currentSignificance);
        // The range is 0 to 8, one position per level, so slider values are indices into
        // significances rather than the levels themselves.
        JSlider slider = new JSlider(0, significances.length - 1, initialTickIndex);
        slider.setOpaque(false);
        slider.setPaintLabels(true);
        slider.setLabelTable(getSignificancesSliderValueLabelMap(locale));
        slider.setMajorTickSpacing(1);
        slider.setPaintTicks(true);
        slider.setPaintTrack(true);
        slider.setSnapToTicks(true);
        slider.setUI(new BasicSliderUI(slider));
        return slider;
    }
    
    private static Hashtable<Integer, JLabel> getSignificancesSliderValueLabelMap(Locale locale)
    {
    	Hashtable<Integer, JLabel> table = new Hashtable<Integer, JLabel>();
        for (int i = 0; i < significances.length; i++)
        {
        	double significance = significances[i];
            // Each index gets the label of its level, e.g. index 2 shows 0.001 formatted for the
            // output locale.
            JLabel label = new JLabel(FormatUtil.getFormattedValue(locale, significance, 0, 1, 2, 4));
            label.setFont(new Font("SansSerif", Font.PLAIN, 10));
            table.put(i, label);
        }
        return table;
    }
    
    @Override
    protected void panelChanged()
    {
        // JSlider keeps its value between 0 and length - 1, so the index is a valid array
        // position.
        int index = getSlider().getValue();
        double significance = significances[index];
        property.putValue(true, significance);
        // With no event type given, the whole view of this type is refreshed instead.
        if (event == null)
            view.getDataModel().refreshView(view.getType());
        else
            view.getDataModel().fireDataModelChange(event);
    }

    /**
     * Order matters: binarySearch needs ascending values, and SignificanceSliderModule takes the
     * last entry as the IN default and the negated first entry as the OUT default.
     */
    public static final double[] significances = new double[] {0.0001, 0.0005, 0.001, 0.005, 0.01, 0.05, 0.1, 0.2, 1d};
}
