/*
 * Exports the tabular data of the main and then the aux graphboard as tab-separated text files
 * with an .xls extension, one file per board, each chosen through its own save dialog. fireAction
 * relabels the shared Swing save-dialog title before each export and restores it at the end.
 * writeFile picks and confirms the target file, turns the board's sources into embedded
 * specifications, and streams every embedded source through exportSource. Each source becomes a
 * block of three header rows (names, labels, label columns) followed by numbered data rows, and
 * values are formatted by formatValue.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.action.source.ConvertToEmbeddedAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.util.VisFileChooser;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.XmlSerialization;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * The Action of Export VizmlSource.
 */

@Copyright
public class SaveVizmlSourceAction extends ModelViewerTestAction {

    /**
     * Used both as the chooser's filter extension and as the suffix appended to names that lack
     * it; the check is done on the lower-cased name, so "Data.XLS" is kept as is.
     */
    private String type = ".xls";

    /**
     * Confirm message format for overwriting an existing file
     */
    private final String ConfirmMSG = "Overwrite existing file \"{0}\"?";

    /**
     * Shared by every export: grouping separators are off and at most four fraction digits are
     * kept, so 1234.56789 prints as "1234.5679" and 2.0 as "2". A no-argument DecimalFormat takes
     * its decimal separator from the default locale.
     */
    private final static DecimalFormat format = new DecimalFormat();

    static {
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(4);
    }

    public SaveVizmlSourceAction(ModelViewer modelViewer) {
        super(modelViewer);
    }

    @Override
    protected void fireAction(ActionEvent e) throws Throwable {
        // true selects the main graphboard and false the aux one; the two are exported in that
        // order.
        Graphboard main = modelViewer.getComponent().getGraphboard(true);
        Graphboard aux = modelViewer.getComponent().getGraphboard(false);
        // Saved so that the finally block can put back whatever title was in effect before this
        // action.
        String oldTitle = UIManager.getString("FileChooser.saveDialogTitleText");
        // An exception from either export is logged and shown to the user. If the first one fails,
        // the aux graphboard is still exported.
        try {
            // Set before writeFile builds its chooser, so the dialog can show which board is being
            // exported.
            UIManager.put("FileChooser.saveDialogTitleText", "Export Vizml Source for the main graphboard");
            try {
                writeFile(main);
            } catch (Exception e1) {
                reportExportError(e1);
            }
            UIManager.put("FileChooser.saveDialogTitleText", "Export Vizml Source for the aux graphboard");
            // A failure here skips the inner catch and reaches the outer one, which reports it the
            // same way.
            writeFile(aux);
        } catch (Exception e1) {
            reportExportError(e1);
        } finally {
            UIManager.put("FileChooser.saveDialogTitleText", oldTitle);
        }
    }

    /**
     * Logs an export error and shows it to the user.
     * @param e
     */
    private void reportExportError(Exception e) {
        // Logs the exception's toString and shows the same text in a modal error dialog with no
        // parent component.
        Log.warning(e.toString());
        JOptionPane.showMessageDialog(null, e.toString(),
                UIManager.getString("OptionPane.titleText"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Write file
     * @param gb
     * @throws NviznModelException
     * @throws VisualizationException
     * @throws IOException
     */
    private void writeFile(Graphboard gb)
            throws NviznModelException, VisualizationException, IOException {
        VisFileChooser fileChooser = new VisFileChooser(modelViewer
                .getComponent(), null, new String[]{type},
                "ViZml Source File (.xls)", true);
        // Returns null when the user cancels, and then nothing is written for this board.
        File saveFile = fileChooser.chooseFile();

        if (saveFile == null)
            return;

        // A chosen name such as "report" becomes "report.xls" in the same directory, before the
        // existence check, so the overwrite prompt applies to the final name.
        if (!saveFile.getName()
                .toLowerCase()
                .endsWith(type))
            saveFile = new File(saveFile.getParent(), saveFile.getName()
                    + type);

        // A confirmation is asked for only when the final file already exists; new files are
        // written without a prompt.
        if (saveFile.exists()) {
            MessageFormat message = new MessageFormat(ConfirmMSG);
            Object[] msgParts = new Object[]{saveFile.getName()};
            String msgString = MessageFormat.format(ConfirmMSG, saveFile
                    .getName());
            String confirmMsg = message.format(msgParts);

            String title = UIManager.getString("OptionPane.titleText");
            int yesnoOption = ModelViewerOptionPane.showConfirmDialog(
                    modelViewer.getComponent(), msgString, title,
                    JOptionPane.YES_NO_OPTION);

            // user pressed NO or closed the dialog
            if (yesnoOption != JOptionPane.YES_OPTION)
                return;
        }

        // With no specification the method returns after any overwrite confirmation, before the
        // file is opened, so an existing file is left untouched.
        VisualizationSpecification vs = gb.getModel()
                .getVisualizationSpecification();
        if (vs == null) {
            return;
        }

        // convert to embedded source
        new ConvertToEmbeddedAction(gb.getUserSources()).modifyWhole(vs);

        try {
            // Opening the stream truncates an existing file; the text is always encoded as UTF-8.
            OutputStreamWriter w = new OutputStreamWriter(
                    new FileOutputStream(saveFile), "UTF-8");
            try {
                // The conversion above must run first, because only nodes of type
                // EmbeddedSourceSpecification are collected here. With no such nodes the file is
                // left empty.
                EmbeddedSourceSpecification[] specs = vs
                        .findDescendantsOfType(EmbeddedSourceSpecification.class);
                for (EmbeddedSourceSpecification s : specs)
                    exportSource(s, w);
            } finally {
                // Closes the writer even when an export step throws, so the file handle is not
                // left open.
                w.close();
            }
        } catch (IOException e) {
            // I/O failures while opening or closing the file are only logged; they do not reach
            // the error dialog in fireAction.
            Log.warning(e.toString());
        }
    }


    /**
     * Write the table defined by the source specification to the writer.
     * Each source has the following layout:
     * Source:Id
     * VARIABL_NAME   [name1]   [name2]
     * VARIABL_LABEL  [label1]  [label2]
     * LABEL_COLUMN   [col1]    [col2]
     * ROW_1          [value1]  [value2]
     * @param spec
     * @param w
     */
    private void exportSource(EmbeddedSourceSpecification spec,
                                OutputStreamWriter w) {
        // The number of names sets how many columns each data row has; the three arrays and data
        // are expected to line up column by column.
        String[] names = spec.getNames();
        String[] labels = spec.getVariableLabels();
        String[] labelColumn = spec.getLabelColumns();
        // the columns
        Object[] data = spec.getData();

        // Any exception while writing one source is printed and swallowed, so later sources are
        // still appended to the same file.
        try {
            w.append("Source:")
                    .append(spec.getId());
            w.append("\n");

            writeTableHeaderText(w, "VARIABL_NAME", names);
            writeTableHeaderText(w, "VARIABL_LABEL", labels);
            writeTableHeaderText(w, "LABEL_COLUMN", labelColumn);
            writeTableRowsText(w, "ROW_", names, data);

            // A blank line separates this source's block from the next one.
            w.append("\n"); // row
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the table header to the writer.
     * VARIABL_NAME  [name1]  [name2]
     *
     * @param w
     * @param firstColumn
     * @param names
     * @throws Exception
     */
    private void writeTableHeaderText(OutputStreamWriter w, String firstColumn,
                                      String[] names)
            throws Exception {
        // first
        boolean firstCell = true;
        // With firstColumn "VARIABL_NAME" and names {"a", "b"} the row is "VARIABL_NAME\ta\tb\n".
        // Header cells are appended raw, unlike data cells.
        w.append(firstColumn);
        w.append("\t");

        for (String colTitle : names) {
            // write tab separator (for all but the first cell)
            if (!firstCell)
                w.append("\t");
            // cell
            w.append(colTitle);
            firstCell = false;
        }
        w.append("\n"); // row
    }

    /**
     * Writes one line per data row, labelled rowNamePrefix plus a 1-based index (ROW_1, ROW_2, …),
     * followed by one tab-separated cell per name.
     */
    private void writeTableRowsText(OutputStreamWriter w, String rowNamePrefix,
                                    String[] names, Object[] data)
            throws Exception {
        // The row count is taken from the first column only, so every column is expected to have
        // at least that many entries. With an empty data array, data[0] throws, and exportSource's
        // catch drops the rows.
        int numberOfRows = 0;
        // Each column is either a primitive double[] or an Object[]; any other type fails the
        // cast.
        if (data[0] instanceof double[])
            numberOfRows = ((double[]) data[0]).length;
        else
            numberOfRows = ((Object[]) data[0]).length;
        for (int r = 0; r < numberOfRows; r++) {
            boolean firstCell = true;
            w.append(rowNamePrefix)
                    .append(String.valueOf(r + 1));
            w.append("\t");
            for (int c = 0; c < names.length; c++) {
                if (!firstCell) // add a tab character (for all but the first
                    // cell)
                    w.append("\t");
                String val;
                // A double read from a double[] is boxed when passed to formatValue(Object), so it
                // goes through the Number branch there.
                if (data[c] instanceof double[])
                    val = formatValue(((double[]) data[c])[r]);
                else
                    val = formatValue(((Object[]) data[c])[r]);
                // Data cells, unlike header cells, go through XmlSerialization.writeQuotedText
                // with its flag set to false.
                XmlSerialization.writeQuotedText(w, val, false);
                firstCell = false;
            }
            w.append("\n"); // new row
        }
    }

    /**
     * null and NaN give an empty cell, and other numbers use the shared format; for example
     * Integer 7 gives "7" and Double.NaN gives "". Any other object falls back to toString.
     */
    private String formatValue(Object value) {
        if (value == null)
            return "";
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d))
                return "";
            return format.format(d);
        }
        return value.toString();
    }

}
