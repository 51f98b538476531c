/*
 * Declares four typed views of parameter content, one each for values, keyed values, list values
 * and structured values.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

@Copyright
public interface ParameterContent {
    public List<Value> getValueOb();

    public List<KeyedValue> getKeyedValue();

    public List<ListValue> getListValue();

    public List<StructuredValue> getStructureValue();
}
