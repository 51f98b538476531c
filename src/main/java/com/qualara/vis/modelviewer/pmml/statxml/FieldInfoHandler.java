package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.FieldInfo;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Class to make a FieldInfo instance.
 *
 */
@Copyright
public class FieldInfoHandler {
	/**
	 * Process the Element to make a FieldInfo instance.
	 * 
	 * @param element
	 *            A PMML DOM node.
	 * @return If the parameter is null, return null; else return FieldInfo.
	 * @throws BadPMMLException
	 *             If the attribute "fieldName" is missing.
	 */
	protected FieldInfo process(Element element) throws BadPMMLException {
		if (null == element)
			return null;

		Map<String, String> attributes = XMLParseUtil.getAttributes(element);

		String fieldName = attributes.get("fieldName");
		// Only a missing fieldName is rejected; an empty string is accepted.
		if (null == fieldName)
			throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("FieldInfo", "fieldName");

		FieldInfo fieldInfo = new FieldInfo();
		fieldInfo.setFieldName(fieldName);

		fieldInfo.setFieldValue(attributes.get("fieldValue"));

		String isNull = attributes.get("isNull");
		// Boolean.valueOf gives true only for "true" in any case; any other text sets false. An
		// absent attribute leaves the flag unset.
		if (null != isNull)
			fieldInfo.setIsNull(Boolean.valueOf(isNull));

		return fieldInfo;
	}
}
