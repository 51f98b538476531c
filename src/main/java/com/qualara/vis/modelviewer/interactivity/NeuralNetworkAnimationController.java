/*
 * Binds a two-thumb slider to the neural network model's selected input range. The anonymous
 * DoubleSliderConstructor labels each slider position with an interactive point's display name. It
 * reads the slider's start and end from the model's selected input field indexes for the current
 * diagram style. When the panel changes, panelChanged writes the low and high values back into the
 * model and then fires NN_INPUTPOINTS_CHANGE.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.implementation.swingControllers.DoubleSlider;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkModel;
import com.qualara.vis.modelviewer.datamodel.NeuralNetworkPoint;
import com.qualara.vis.modelviewer.view.nn.NetworkStyleView;

import java.util.LinkedHashMap;

@Copyright
public class NeuralNetworkAnimationController
    extends ModelViewerAnimationController
{
    public NeuralNetworkAnimationController(final NetworkStyleView view, VisualizationComponent component, String name)
    {
        super(view, component, name, new DoubleSliderConstructor<NetworkStyleView>(view)
        {
            @Override
            protected LinkedHashMap<String, String> getSliderValueLabelMap()
            {
                LinkedHashMap<String, String> labelMap = new LinkedHashMap<String, String>();
                // Keys are consecutive string indices "0", "1", ... taken from the map size before
                // each insert, so each key equals the point's position in the interactive point
                // list; LinkedHashMap keeps that order for the labels.
                for (NeuralNetworkPoint point: view.getNeuralNetworkPointModel().getInteractivePoints())
                    labelMap.put(labelMap.size()+"", point.getDisplayName());
                return labelMap;
            }

            @Override
            protected String getEnd()
            {
                NeuralNetworkModel model = view.getDataModel().getNeuralNetworkModel();
                // true asks for the end index and getStart passes false; both use the current
                // diagram style and become strings to match the label-map keys.
                return model.getSelectedInputFieldIndex(model.getDiagramStyle(), true)+"";
            }

            @Override
            protected String getStart()
            {
                NeuralNetworkModel model = view.getDataModel().getNeuralNetworkModel();
                return model.getSelectedInputFieldIndex(model.getDiagramStyle(), false)+"";
            }
        });
    }

    @Override
    protected void panelChanged()
    {
        DoubleSlider slider = (DoubleSlider) getSlider();

        // Slider values are the string keys built above, so they are parsed back to indices; a
        // non-numeric value would throw NumberFormatException.
        int lowValue = Integer.parseInt(slider.getLowValue().toString());
        int highValue = Integer.parseInt(slider.getHighValue().toString());
        NeuralNetworkModel model = view.getDataModel().getNeuralNetworkModel();
        // Low goes to the false (start) slot and high to the true (end) slot, mirroring getStart
        // and getEnd.
        model.setSelectedInputFieldIndex(model.getDiagramStyle(), false, lowValue);
        model.setSelectedInputFieldIndex(model.getDiagramStyle(), true, highValue);
        // Fired only after both indices are stored, so listeners see the new range as a whole.
        view.getDataModel().fireDataModelChange(DataModelChangeType.NN_INPUTPOINTS_CHANGE);
    }
}
