package com.qualara.vis.modelviewer.component.palette;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyValue;
import com.qualara.vis.modelviewer.util.ImagesHelper;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A palette with icon buttons. This palette is for the view property which has
 * unique icons representing its property values.
 * 
 * 
 * @param <V>
 *            the type of the property value
 */
@Copyright
public class IconButtonPalette<V extends MVPropertyValue> extends
        ViewCustomPaletteComponent {
    private static final String ICON_FILE_EXT = ".png";
    /**
     * the model module.
     */
    protected final MVPropertyModule<V> module;

    /**
     * Constructor
     * 
     * @param dataModel the data model holding data for whole views
     * @param module the model module 
     */
    public IconButtonPalette(final DataModel dataModel,
            final MVPropertyModule<V> module) {
        super(dataModel, module.getViewType().getLocalizedName(dataModel.getUiLocale()));
        this.module = module;
        initComponent();
        
    }

    private void initComponent() {
        
        //create button group
        ButtonGroup group = new ButtonGroup();
        // Iterates over every option the module offers; each one needs a ViewImageID constant
        // matching its name.
        for (MVPropertyValue buttonProperty : module.getViewProperties()) {
            // buildToggleButton already adds the button to this panel, and it is added again just
            // below; Swing moves a component that is re-added to the same parent.
            JToggleButton button = buildToggleButton(group, (V) buttonProperty);

            // select the button of the current property
            button.setSelected(module.getProperty() == buttonProperty);

            // add the button to panel
            add(button);
            
        }
        
    }

    private JToggleButton buildToggleButton(ButtonGroup group, V property) {
        // get the icon from resource based on the property
        String propertyID = String.valueOf(property).replace("_", "");
        ImageIcon icon = new ImageIcon(ImagesHelper
                .getViewImageResource(ViewImageID.valueOf(propertyID)));

        // create an action for the property
        IconButtonAction iconAction = new IconButtonAction(property);

        // create the button
        JToggleButton button = null;
        // A constructor never returns null, so this branch always runs and the method never
        // returns null.
        if (null != icon) {
            try {
                String buttonTooltip = property.getDisplayValue(dataModel.getUiLocale());
                button = ModelViewerSwingUtils.makeToggleButton(iconAction,
                        buttonTooltip);
                button.setIcon(icon);
                
                // add the button to current panel
                add(button);
            } catch (Exception e) {
                // Any failure while building the button is rethrown with this message, and the
                // original exception is dropped.
                throw new IllegalStateException(
                        "The action for building toggle button should have such a constructor.");
            }
        }

        // return button
        return button;
    }
 
    /**
     * Action performed for icon button
     *
     */
    final class IconButtonAction extends AbstractAction {
        /**
         * property value for this button
         */
        private final V v;

        /**
         * constructor
         * 
         * @param v property value for this button
         */
        public IconButtonAction(V v) {
            this.v = v;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // set the property for the model
            module.setProperty(v);

            // get change type from property, if null, refresh the view
            DataModelChangeType actionType = null;
            // The change type is read from the button's own value, not from the module.
            actionType = v.getValue(DataModelChangeType.class);

            if (actionType == null) {
                // refresh the view
                dataModel.refreshView(module.getViewType());
                
            } else {
                // fire model change event
                dataModel.fireDataModelChange(actionType);
            }
        }
    }

}
