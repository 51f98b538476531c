/*
 * Translates raw values of a derived field into display labels using a lookup table that is built
 * once per field name and kept in a static map shared by all instances. The table comes from one
 * of two sources. Without an inline table, it is the data model's value-label map for the field
 * named by the first field-column pair. With one, each row key maps to its tokens' labels joined
 * by commas. Values absent from the table pass through unchanged.
 */
package com.qualara.vis.modelviewer.util.format;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.DerivedField;
import com.qualara.vis.modelviewer.datamodel.common.MapValues;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Copyright
class MapValuesContext extends DerivedFieldContext {

    /**
     * Keyed only by derived field name, so the first table built for a name is reused by every
     * later context for that name.
     */
    static Map<String, Map<String, String>> mapValuesMap = new HashMap<String, Map<String, String>>();

    protected MapValuesContext(DataModel dataModel, DerivedField field) {
        super(dataModel, field);
        buildMap();
    }

    @Override
    public String format(String value) {
        if (mapValuesMap.get(field.getName()) == null) {
            return value;
        }
        String encodedToken = mapValuesMap.get(field.getName()).get(value);
        if (encodedToken == null) {
            encodedToken = value;
        }
        return encodedToken;
    }


    private void buildMap() {
        if (mapValuesMap.get(field.getName()) != null) {
            return;
        }
        MapValues mapValues = field.getMapValues();
        // With no MapValues nothing is cached, so format hands every value back unchanged.
        if (mapValues == null) {
            return;
        }
        Map<String, String> result = new HashMap<String, String>();
        String fieldName = mapValues.getFieldColumnPairList().get(0)
                .getField();

        if (field.getMapValues().getInlineTable() == null) {
            mapValuesMap.put(field.getName(), Collections.unmodifiableMap(dataModel.getFieldValueLabelMap(fieldName)));
            return;
        }
        for (String key : field.getMapValues().getInlineTable()
                .getRowMap().keySet()) {
            final List<String> tokenList = field.getMapValues()
                    .getInlineTable().getRowMap().get(key);
            String token = "";
            final StringBuffer sb = new StringBuffer();

            for (final String value : tokenList) {
                token = dataModel.getFieldValueLabel(fieldName, value);
                sb.append(token).append(",");

            }

            // Drops the trailing comma: labels "A" and "B" give "A,B," and then "A,B". Each row
            // needs at least one token, because substring(0, -1) on an empty buffer throws.
            token = sb.substring(0, sb.length() - 1);
            String token1 = null;
            result.put(key, token);

        }
        mapValuesMap.put(field.getName(), result);
    }

}
