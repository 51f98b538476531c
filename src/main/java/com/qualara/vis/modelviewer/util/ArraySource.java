package com.qualara.vis.modelviewer.util;

import com.qualara.vis.model.data.source.Variable;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The in-memory table the views hand to the renderer: the framework's array source with the
 * values seen as text, column by column (getData()[column][row]), labels for the variables, and
 * the types worked out from the values where a view sets none. The rows given to a constructor
 * are copied, so the caller may reuse or clear its list afterwards.
 */
@Copyright
public class ArraySource extends com.qualara.vis.model.data.source.ArraySource {

    /**
     * Columns whose type a view has set; the others get theirs from their values.
     */
    private final List<Boolean> typeSet = new ArrayList<Boolean>();

    /**
     * One entry per column, kept in step with typeSet. A null entry means the variable name is
     * shown.
     */
    private final List<String> labels = new ArrayList<String>();

    /**
     * getData() as last built; dropped when a column is added.
     */
    private String[][] data;

    /**
     * @param variables the variable names, in column order
     * @param rows one array per row (String[] or any values), in the order of the variables; a
     *            value is read as its text, a null stays null
     * @param id the id the specification refers to the source by
     */
    public ArraySource(String[] variables, List<? extends Object[]> rows, String id) {
        super(variables, rows, id);
        // One entry per variable in each list, so both lists index the same columns as the base
        // source.
        for (int i = 0; i < variables.length; i++) {
            typeSet.add(Boolean.FALSE);
            labels.add(null);
        }
    }

    /**
     * @param variables the variable names, in column order
     * @param columns one array per variable (column-major), all of the same length
     * @param id the id the specification refers to the source by
     */
    public ArraySource(String[] variables, String[][] columns, String id) {
        this(variables, toRows(variables.length, columns), id);
    }

    private static List<Object[]> toRows(int columnCount, String[][] columns) {
        // The row count is the first column's length: columns of length 3 give 3 rows. No columns,
        // or a null first column, give 0 rows.
        int rowCount = columns.length == 0 || columns[0] == null ? 0 : columns[0].length;
        List<Object[]> rows = new ArrayList<Object[]>(rowCount);
        for (int r = 0; r < rowCount; r++) {
            Object[] row = new Object[columnCount];
            // Variables with no column array stay null in the row, and column arrays beyond
            // columnCount are ignored.
            for (int c = 0; c < columnCount && c < columns.length; c++) {
                row[c] = columns[c][r];
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The values as text, column-major: getData()[column][row]. The same array is returned until
     * a column is added.
     */
    public String[][] getData() {
        if (data == null) {
            int rowCount = size();
            // The width is typeSet's size, one per column, so it follows columns added later.
            String[][] d = new String[typeSet.size()][rowCount];
            for (int r = 0; r < rowCount; r++) {
                for (int c = 0; c < d.length; c++) {
                    Object value = getValue(r, c);
                    d[c][r] = value == null ? null : value.toString();
                }
            }
            // Cached until addColumn clears it. setVariableType and setLabel leave it, since they
            // change no values.
            data = d;
        }
        return data;
    }

    @Override
    public void addColumn(Variable variable, String[] values) {
        super.addColumn(variable, values);
        typeSet.add(Boolean.FALSE);
        labels.add(null);
        // The cached text lacks the new column, so it is rebuilt on the next getData call.
        data = null;
    }

    @Override
    public void setVariableType(int column, VariableType type) {
        super.setVariableType(column, type);
        // From now on getType keeps this type instead of inferring one from the values.
        typeSet.set(column, Boolean.TRUE);
    }

    /**
     * A variable whose type no view has set is a NUMBER if all its values are numbers, otherwise
     * a SET.
     */
    @Override
    public VariableType[] getType() {
        VariableType[] types = super.getType();
        String[][] values = getData();
        for (int i = 0; i < types.length; i++) {
            if (!typeSet.get(i).booleanValue()) {
                // A column of "12", "3.5" and "" becomes NUMBER. A column of "12" and "n/a"
                // becomes SET.
                types[i] = isNumeric(values[i]) ? VariableType.NUMBER : VariableType.SET;
            }
        }
        return types;
    }

    private static boolean isNumeric(String[] column) {
        // Stays false when every value is null or blank, so such a column becomes a SET.
        boolean any = false;
        for (String value : column) {
            if (value == null || value.trim().length() == 0) {
                continue;
            }
            try {
                // Double.parseDouble also takes "NaN", "Infinity" and "1e3", so these count as
                // numbers.
                Double.parseDouble(value);
                any = true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return any;
    }

    /**
     * Sets the label shown for a variable in place of its name.
     */
    public void setLabel(String variable, String label) {
        // An unknown variable gives index -1, and labels.set then throws
        // IndexOutOfBoundsException.
        setLabel(Arrays.asList(getVariables()).indexOf(variable), label);
    }

    public void setLabel(int column, String label) {
        labels.set(column, label);
    }

    /**
     * The labels set through setLabel; a variable without one is labelled by its name.
     */
    @Override
    public String[] getVariableLabels() {
        String[] names = getVariables();
        for (int i = 0; i < names.length; i++) {
            // A null label leaves the name in place, so setLabel(column, null) brings the name
            // back.
            if (labels.get(i) != null) {
                names[i] = labels.get(i);
            }
        }
        return names;
    }

    /**
     * The row at the given index, read through the variable names.
     */
    public ArrayRow createArrayRow(int rowIndex) {
        return new ArrayRow(rowIndex);
    }

    /**
     * One row of the source.
     */
    public class ArrayRow extends com.qualara.vis.model.data.source.ArraySource.ArrayRow {
        public ArrayRow(int rowIndex) {
            super(rowIndex);
        }
    }
}
