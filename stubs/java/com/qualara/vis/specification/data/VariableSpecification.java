// Stand-in for the visualization renderer: replaces its VariableSpecification, a variable of the
// visualization.
package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.format.FormatSpecification;

public abstract class VariableSpecification extends AbstractSpecification {

    public Boolean getCategorical() { return getBoolean("categorical"); }

    public void setCategorical(Boolean categorical) { put("categorical", categorical); }

    public FormatSpecification getDisplayFormatChild() { return (FormatSpecification) getChild("displayFormat"); }

    public void setDisplayFormatChild(FormatSpecification format) { setChild("displayFormat", format); }

    public Specification getDomain() { return getChild("domain"); }

    public void setDomain(AbstractSpecification domain) { setChild("domain", domain); }

    public String getLabel() { return getString("label"); }

    public void setLabel(String label) { put("label", label); }

    public void setLabelVariable(VariableSpecification variable) { put("labelVariable", variable); }

    public DataSpecification getSource() { return (DataSpecification) get("source"); }

    public void setSource(DataSpecification source) { put("source", source); }
}
