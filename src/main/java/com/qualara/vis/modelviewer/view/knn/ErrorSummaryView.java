/*
 * Shows a small table of model error per data partition for a nearest-neighbour model. getSource
 * builds rows of measure label, partition label and formatted number. customizeTable then puts
 * training before holdout, sets the title and corner text, and marks the measure column as
 * numeric. numberColumn is filled only while getSource builds rows, so customizeTable sets number
 * columns only if getSource has already run on this instance.
 */
package com.qualara.vis.modelviewer.view.knn;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ConfusionMatrixTable;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.KnnModel;
import com.qualara.vis.modelviewer.datamodel.ModelQualityTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Error summary view for KnnModel
 */
@Copyright
public class ErrorSummaryView extends TableBasedView {
  private KnnModel knnModel;

  /**
   * Holds the single measure label written by the most recent createRowArray call; it is null
   * until that first call.
   */
  private String[] numberColumn;

  /**
   * Constructor
   *
   * @param dataModel
   */
  public ErrorSummaryView(DataModel dataModel) {
    // The row, column and cell variables named here match the rowVar1, colVar1 and cellValue
    // columns that getSource produces.
    super(ViewType.KNN_ERROR_SUMMARY_TABLE,
            dataModel,
            new String[]{"rowVar1"},
            new String[]{"colVar1"},
            new String[]{"cellValue"},
            new VariableType[]{VariableType.SET});
    this.knnModel = dataModel.getKnnDataModel();
    super.needPaging = false;
  }

  /**
   * rerturn ErrorSummaryView instance
   * @param dataModel
   * @return
   */
  public static View makeView(DataModel dataModel) {
    // Returns null, meaning no view, unless the model has both a response name and an error
    // summary map.
    if (dataModel.getKnnDataModel().getResponseName() != null
      && dataModel.getKnnDataModel().getErrorSummarys() != null) {
        return new ErrorSummaryView(dataModel);
      }
    return null;
  }

  /**
   * @param viewSpecification
   * @param locale
   * @throws VisualizationException
   */
  @Override
  protected void customizeTable(VisualizationSpecification viewSpecification,
          Locale locale) throws VisualizationException {
    super.customizeTable(viewSpecification, locale);
    String strTraining = ModelViewerInternationalization.getLocalizedMessage("partitionTraining", locale);
    String strHoldout = ModelViewerInternationalization.getLocalizedMessage("partitionHoldout", locale);
    // Orders rows by the localized training and holdout labels, the same strings createRowArray
    // writes, so both must come from the same locale.
    FacetTableUtil.setCustomVariableSort(viewSpecification, "rowVar1", Arrays.asList(strTraining, strHoldout));

    ViewUtil.setViewTitle(viewSpecification, LabelPurposeType.TITLE, locale, "errorSummaryTitle");

    FacetTableUtil.setRowDimensionText(ViewUtil.findGraphSpecification(viewSpecification, 0),ModelViewerInternationalization.getLocalizedMessage("partitionCornet", locale),1, true);
    if (null != numberColumn) {
      FacetTableUtil.setNumberColumns(ViewUtil.findGraphSpecification(viewSpecification, Integer.valueOf(0)), new String[][]{numberColumn});
    }
  }

  /**
   *
   * @param locale
   * @return
   */
  @Override
  protected Source getSource(Locale locale) {
    ArraySource src = null;
    if (null != knnModel.getResponseName()) {
      String[] colNames = new String[]{"colVar1", "rowVar1", "cellValue"};
      List rowData = new ArrayList();
      // A categorical response gives a training row built from the stored error summary. It adds a
      // holdout row, built from the percent incorrect of the testing confusion matrix, only when
      // that matrix exists. The two values reach the percent formatter with 1 and 100 as their
      // third argument.
      if (knnModel.isResponseCategorical()) {
        // Categorical target variable
        rowData.add(createRowArray(FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), knnModel.getErrorSummarys().get(DataModel.DataSet.TRAINING_SET), Integer.valueOf(1), 1, 1), false, locale));
        ConfusionMatrixTable testTable = knnModel.getConfusionMatrixTables().get(DataModel.DataSet.TESTING_SET);
        if (null != testTable) {
          String[] catNames = testTable.getNames();
          List values = testTable.getRowList();
          ModelQualityTable table = new ModelQualityTable(values, catNames, true, false, dataModel.getOutputLocale());
          rowData.add(createRowArray(FormatUtil.calculateFormattedPercent(dataModel.getOutputLocale(), table.getPercentIncorrect(), Integer.valueOf(100), 1, 1), true, locale));
        }
      } else {
        // Continuous target variable
        for (Iterator iterator = knnModel.getErrorSummarys().keySet().iterator(); iterator.hasNext();) {
          DataModel.DataSet dataset = (DataModel.DataSet) iterator.next();
          rowData.add(createRowArray(FormatUtil.getFormattedValue(dataModel.getOutputLocale(), knnModel.getErrorSummarys().get(dataset), 3, 3), dataset.equals(DataModel.DataSet.TESTING_SET), locale));
        }
      }
      src = new ArraySource(colNames, rowData, "tableSource");
    }
    // Stays null when the model has no response name.
    return src;
  }

  /**
   * Column order follows colNames in getSource: measure label, then partition label, then value.
   * For example, a categorical testing row holds the percentIncorrectlyCases message, the
   * partitionHoldout message and the formatted number.
   */
  private String[] createRowArray(String number, boolean isTestSet, Locale locale) {
    String[] row = new String[3];
    if (knnModel.isResponseCategorical()) {
      row[0] = ModelViewerInternationalization.getLocalizedMessage("percentIncorrectlyCases", locale);
    } else {
      row[0] = ModelViewerInternationalization.getLocalizedMessage("sumOfSquareError", locale);
    }
    numberColumn = new String[]{row[0]};
    String strHoldout = ModelViewerInternationalization.getLocalizedMessage("partitionHoldout", locale);
    String strTraining = ModelViewerInternationalization.getLocalizedMessage("partitionTraining", locale);
    row[1] = isTestSet ? strHoldout : strTraining;
    row[2] = number;
    return row;
  }
}
