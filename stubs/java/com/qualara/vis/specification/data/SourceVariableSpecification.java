// Stand-in for the visualization renderer: replaces its SourceVariableSpecification, a column of a
// data source; made with a name, which is its id and its column name.
package com.qualara.vis.specification.data;

public class SourceVariableSpecification extends VariableSpecification {

    protected SourceVariableSpecification() {}

    public SourceVariableSpecification(String name, DataSpecification source) { setId(name); setSourceName(name); setSource(source); }

    public SourceVariableSpecification(String name, DataSpecification source, boolean categorical) { this(name, source); setCategorical(categorical); }

    public String getSourceName() { return getString("sourceName"); }

    public void setSourceName(String name) { put("sourceName", name); }

    public void setInputDateFormatPattern(String pattern) { put("inputDateFormatPattern", pattern); }
}
