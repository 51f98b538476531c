// Stand-in for the visualization renderer: replaces its EmbeddedSourceSpecification, a source whose
// rows are written into the specification (columns of text).
package com.qualara.vis.specification.data;

public class EmbeddedSourceSpecification extends DataSpecification {

    protected EmbeddedSourceSpecification() {}

    public EmbeddedSourceSpecification(String id, String[] names, String[] variableLabels, String[] labelColumns, String[][] columns) {
        super(id);
        put("names", names);
        put("variableLabels", variableLabels);
        put("labelColumns", labelColumns);
        for (int i = 0; i < columns.length; i++) {
            put("column" + i, columns[i]);
        }
    }

    public String[] getNames() { return getStrings("names"); }

    public String[] getVariableLabels() { return getStrings("variableLabels"); }

    public String[] getLabelColumns() { return getStrings("labelColumns"); }

    public Object[] getData() {
        Object[] data = new Object[getNames().length];
        for (int i = 0; i < data.length; i++) {
            data[i] = getStrings("column" + i);
        }
        return data;
    }
}
