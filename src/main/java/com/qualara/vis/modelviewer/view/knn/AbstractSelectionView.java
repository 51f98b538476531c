/*
 * Builds the chart specification that selection views share. A resource template is loaded and the
 * caller's measurement string is added to its x-axis label. The error variable gets a y-axis label
 * chosen by the response type, and the title is set from a message key. Subclasses call
 * createVisualizationSpecification from their own specification builders.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import java.util.Locale;

@Copyright
public abstract class AbstractSelectionView extends View {

  public AbstractSelectionView(ViewType viewType, DataModel dataModel) {
    super(viewType, dataModel);
  }

  /**
   * The template must contain a label named Xlabel and a variable with ID error. The measurement
   * text is added to the label with addText rather than set on it.
   */
  protected VisualizationSpecification createVisualizationSpecification(ViewResourceID resourceID, String measurementString, String titleKey, Locale locale)
          throws VisualizationException {
    VisualizationSpecification viewSpec = ViewUtil.makeSpecFromResource(resourceID, null);
    LabelSpecification xLabel = (LabelSpecification) viewSpec.getSpecification("Xlabel");
    xLabel.addText(measurementString);
    VariableSpecification yVariable = ActionHelper.getVariableByID(viewSpec, "error");
    yVariable.setLabel(getYAxisLabel(locale));
    ViewUtil.setViewTitle(viewSpec, LabelPurposeType.TITLE, locale, titleKey);
    return viewSpec;
  }

  private String getYAxisLabel(Locale locale) {
    String label4SOS;
    // A categorical response gets the label4Error message; any other response gets
    // label4ErrorContinuous.
    if (dataModel.getField(dataModel.getKnnDataModel().getResponseName()).isCategorical()) {
      label4SOS = ModelViewerInternationalization.getLocalizedMessage("label4Error", locale);
    } else {
      label4SOS = ModelViewerInternationalization.getLocalizedMessage("label4ErrorContinuous", locale);
    }
    return label4SOS;
  }
}
