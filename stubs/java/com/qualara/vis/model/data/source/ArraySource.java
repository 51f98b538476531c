// Stand-in for the visualization renderer's ArraySource (the renderer is not in the tree): a
// Source that keeps its rows in memory as arrays of values.
package com.qualara.vis.model.data.source;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of values held in memory, one array per row, with the variable names and types.
 * Every variable is a SET until its type is changed.
 */
public class ArraySource implements Source {
    private final String id;
    private final List<Variable> variables = new ArrayList<Variable>();
    private final List<Object[]> rows = new ArrayList<Object[]>();

    public ArraySource(String[] variables, List<? extends Object[]> rows, String id) {
        this.id = id;
        for (String name : variables) {
            this.variables.add(new Variable(name));
        }
        for (Object[] row : rows) {
            this.rows.add(Arrays.copyOf(row, variables.length, Object[].class));
        }
    }

    /** Rows with every variable; the names asked for only limit what callers read. */
    public Iterator<Row> iterator(Collection<String> variableNames) {
        List<Row> list = new ArrayList<Row>(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            list.add(new ArrayRow(i));
        }
        return list.iterator();
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return id;
    }

    public int size() {
        return rows.size();
    }

    /** The value in the given row and column, or null. */
    public Object getValue(int row, int column) {
        return rows.get(row)[column];
    }

    /** Appends a column; row i gets values[i], rows beyond the values get null. */
    public void addColumn(Variable variable, String[] values) {
        variables.add(variable);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = Arrays.copyOf(rows.get(i), variables.size());
            row[row.length - 1] = i < values.length ? values[i] : null;
            rows.set(i, row);
        }
    }

    public void setVariableType(int index, VariableType type) {
        variables.get(index).setType(type);
    }

    public void setVariableType(String name, VariableType type) {
        setVariableType(indexOf(name), type);
    }

    public void freeContents() {
    }

    public String[] getVariables() {
        String[] names = new String[variables.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = variables.get(i).getName();
        }
        return names;
    }

    public VariableType[] getType() {
        VariableType[] types = new VariableType[variables.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = variables.get(i).getType();
        }
        return types;
    }

    public String[] getDateInputFormats() {
        return null;
    }

    public FormatSpecification[] getOutputFormats() {
        return null;
    }

    public String[] getVariableLabels() {
        return null;
    }

    public String[] getColumnLabels() {
        return null;
    }

    public String[][] getMultipleResponseComponents() {
        return null;
    }

    private int indexOf(String name) {
        for (int i = 0; i < variables.size(); i++) {
            if (variables.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** One row of this source, read through the variable names. */
    public class ArrayRow implements Row {
        private final int index;

        public ArrayRow(int index) {
            this.index = index;
        }

        public String getString(String variable) {
            int column = indexOf(variable);
            Object value = column < 0 ? null : rows.get(index)[column];
            return value == null ? null : value.toString();
        }
    }
}
