package com.qualara.vis.modelviewer.component.palette;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * A button to launch an open model process and load the specified model
 * into Model Viewer.
 * 
 */
@Copyright
public class OpenModelButton extends ViewCustomPaletteComponent {

    /**
     * Creates and returns an instance of open model button.
     * 
     * @param dataModel 
     * @param anAction The action to execute when the button is clicked.
     */
    public OpenModelButton(DataModel dataModel, AbstractAction anAction) {
        // Name
        super(dataModel, ModelViewerInternationalization.getLocalizedMessage("OpenModelButtonName", dataModel.getUiLocale()));
   
        // Button
        AbstractButton openModelButton = ModelViewerSwingUtils.makeButton(anAction, 
                ModelViewerInternationalization.getLocalizedMessage(
                    "OpenModelButtonTooltps", dataModel.getUiLocale()), ViewImageID.OpenModel);
        // The action is set again on the button returned by makeButton. Swing then updates the
        // button's text, icon and tooltip from the action's properties, which can replace what
        // makeButton set.
        openModelButton.setAction(anAction);
        // The button is the only child of this palette component.
        this.add(openModelButton);
    }

}
