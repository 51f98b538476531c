// Stand-in for the visualization renderer: replaces its DerivedVariableSpecification, a variable
// whose values map those of another through value-map entries.
package com.qualara.vis.specification.data;

import java.util.Arrays;
import java.util.List;

public class DerivedVariableSpecification extends VariableSpecification {

    public DerivedVariableSpecification() {}

    public DerivedVariableSpecification(String id, boolean categorical) { setId(id); setCategorical(categorical); }

    public void addValueMap(ValueMapEntrySpecification entry) { addChild(entry); }

    public List<ValueMapEntrySpecification> getValueMapChildren() { return Arrays.asList(getChildren(ValueMapEntrySpecification.class)); }

    public void setValue(String value) { put("value", value); }
}
