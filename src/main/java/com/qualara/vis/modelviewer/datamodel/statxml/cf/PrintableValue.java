/*
 * Renders one stored value as text by passing it with the provider's locale to its
 * OutputValueFormat. A value flagged null, or with no value string, renders as null instead of
 * text; the storage type and label are kept with the value but print does not read them.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.FieldDisplayNameProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.modelviewer.main.LocalizationProvider;

/**
 * A value is composed by 3 pieces, storageType, format and itself value.
 * 
 * 
 */
@Copyright
public class PrintableValue extends Printable {

    private final OutputValueFormat outputFormat;
    private final CFXMLConstants.FieldStorageType storageType;
    private final String value;
    private boolean isNull = false;
    private String label;

    public PrintableValue(OutputValueFormat outputFormat, CFXMLConstants.FieldStorageType storageType, String value) {
        this.outputFormat = outputFormat;
        this.storageType = storageType;
        this.value = value;
    }

    @Override
    public String print(LocalizationProvider localProvider, FieldDisplayNameProvider nameProvider) {
        if (isNull || null == value) {
            return null;
        }
        // nameProvider is not consulted; the text depends only on the output format and the
        // locale.
        return outputFormat.format(value, localProvider.getLocale());

    }

    public OutputValueFormat getOutputFormat() {

        return outputFormat;
    }

    public CFXMLConstants.FieldStorageType getStorageType() {
        return storageType;
    }

    public String getValue() {

        return value;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
