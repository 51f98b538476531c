/*
 * Turns a PrintableValue element into a PrintableValue model that pairs a required output-format
 * child with required storage and value attributes, plus optional label and isNull. Validation
 * runs in a fixed order, format first and then storage and value together, so an element missing
 * all three reports only the format error.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.CFXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableValue;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel.OutputValueFormatHandler;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Processes PrintableValue element
 */
@Copyright
public class PrintableValueHandler {
    public PrintableValue process(Node root) throws BadPMMLException {
        Map<String, String> attributes = XMLParseUtil.getAttributes(root);
        String storage = attributes.get("storage");
        String isNullStr = attributes.get("isNull");
        String label = attributes.get("label");
        String value = attributes.get("value");
        // The format is read from the element through OutputValueFormatHandler, and a null result
        // is rejected as a missing format.
        OutputValueFormat outFormat = new OutputValueFormatHandler().process((Element) root);
        if (null == outFormat) {
            throw new BadPMMLException("PrintableValue must contain one of: NumberFormat, DecoratedFormat, DateFormat, " +
                    "TimeFormat, StringFormat!");
        }
        CFXMLConstants.FieldStorageType type = null;
        // Both attributes must be present; if either one is missing, the exception names storage
        // and value together.
        if (null != storage && null != value) {
            try {
                type = XMLParseUtil
                        .makeEnum(CFXMLConstants.FieldStorageType.class, storage, false);
            } catch (Exception e) {
                throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(CFXMLConstants.FieldStorageType.class, storage);
            }
        } else {
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("PrintableValue",
                    "storage", "value");
        }
        PrintableValue pValue = new PrintableValue(outFormat, type, value);
        if (null != label) {
            pValue.setLabel(label);
        }
        if (null != isNullStr) {
            // parseBoolean gives true only for "true" ignoring case, so "TRUE" sets true and "1"
            // sets false.
            pValue.setNull(Boolean.parseBoolean(isNullStr));
        }
        return pValue;
    }
}
