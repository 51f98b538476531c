// Stand-in for the field chooser library's FieldSet (the library is not in the tree): fields by
// name, in the order inserted.
package com.qualara.commoncode.fieldchooser.component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ordered set of fields; a field replaces one with the same name.
 */
public class FieldSet {
    private final Map<String, CommonField> fields = new LinkedHashMap<String, CommonField>();

    /** Adds the field and returns this set. */
    public FieldSet insert(CommonField field) {
        fields.put(field.getFieldName(), field);
        return this;
    }

    public CommonField get(String name) {
        return fields.get(name);
    }

    public List<CommonField> getFields() {
        return new ArrayList<CommonField>(fields.values());
    }
}
