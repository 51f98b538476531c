package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Attribute;
import com.qualara.vis.modelviewer.datamodel.statxml.BuildSettings;
import com.qualara.vis.modelviewer.datamodel.statxml.KeyedValue;
import com.qualara.vis.modelviewer.datamodel.statxml.ListValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Parameter;
import com.qualara.vis.modelviewer.datamodel.statxml.ParameterContent;
import com.qualara.vis.modelviewer.datamodel.statxml.StructuredValue;
import com.qualara.vis.modelviewer.datamodel.statxml.Value;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Class to make the building block to form a BuildSettings instance.
 *
 */
@Copyright
public class BuildSettingsHandler  {

    /**
     * To parse the BuildSettings element into a BuildSettings instance.
     *
     * @param buildSettingsElement
     *         Element representing the BuildSettings instance.
     * @return
     *         a BuildSettings instance, or null if the element is null.
     * @throws BadPMMLException
     *         If a Parameter child is invalid.
     */
    public BuildSettings process(Element buildSettingsElement) throws BadPMMLException {

        if (null == buildSettingsElement)
            return null;

        BuildSettings buildSettings = new BuildSettings();

        // to get the count in BuildSettings
        String count = buildSettingsElement.getAttribute("count");
        // getAttribute returns an empty string for an absent attribute, so both checks are needed
        // to skip an unset count.
        if (null != count && !"".equals(count))
            buildSettings.setCount(NonNegativeInteger.parse(count));

        // to get the Parameters in BuildSettings
        List<Element> elemList = XMLParseUtil.getNamedChildElement(buildSettingsElement, "Parameter");
        // Two maps are filled in step: one keyed name to value string, one keyed name to the whole
        // Parameter.
        Map<String, String> mapValue = new HashMap<String, String>();
        Map<String, Parameter> mapParameter = new HashMap<String, Parameter>();
        for (Element elemParameter : elemList) {
            Parameter parameter = makeParameter(elemParameter);
            if (null == parameter)
                continue;

            // A later Parameter with the same name replaces the earlier one in both maps, so the
            // last duplicate wins.
            mapValue.put(parameter.getName(), parameter.getValue());
            mapParameter.put(parameter.getName(), parameter);
        }

        buildSettings.setMapParameter(mapParameter);
        buildSettings.setParameterMap(mapValue);

        return buildSettings;
    }

    /**
     * To make a Parameter instance.
     *
     * @param elemParameter
     *         Element representing a Parameter instance.
     * @return
     *         a Parameter instance.
     * @throws BadPMMLException
     *         If the parameterElement does not have a name attribute.
     */
    private Parameter makeParameter(Element elemParameter) throws BadPMMLException {

        if (null == elemParameter)
            return null;

        Parameter parameter = new Parameter();

        // to get name attribute
        String name = elemParameter.getAttribute("name");

        // An empty name is treated the same as a missing one and aborts the whole BuildSettings
        // parse.
        if (null != name && !"".equals(name))
            parameter.setName(name);
        else
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Parameter", "name");

        // to get value attribute
        String value = elemParameter.getAttribute("value");
        // An absent or empty value leaves the Parameter value unset, so the value map can hold
        // null for that name.
        if (null != value && !"".equals(value))
            parameter.setValue(value);

        // to get the ParameterContent instance
        makeParameterContent(elemParameter, parameter);
        return parameter;
    }

    /**
     * To get a ParamterContent instance; only the first one found is used.
     *
     * @param element
     *          Element representing a Parameter instance.
     * @param parameter
     *          The Parameter instance.
     * @throws BadPMMLException
     *          If the ParameterContent children are invalid.
     */
    private void makeParameterContent(Element element, Parameter parameter) throws BadPMMLException {

        List<ParameterContent> paraConList = makeParameterContents(element);
        if (null == paraConList || paraConList.size() <= 0)
            return;

        // This parses the children a second time; only the first content is kept, so later
        // siblings of the same kind are dropped.
        ParameterContent paraContent = makeParameterContents(element).get(0);
        parameter.setParameterContents(paraContent);
    }

    /**
     * To make ParameterContent instances.
     *
     * @param element
     *         Element holding Value, ListValue, StructuredValue or KeyedValue children.
     * @return
     *         the list of ParameterContent instances, or null if there are none.
     * @throws BadPMMLException
     *              If Child nodes related with the ParameterContent instance are invalid.
     */
    private List<ParameterContent> makeParameterContents(Element element) throws BadPMMLException {
        if (null == element)
            return null;

        List<ParameterContent> paraContents = new ArrayList<ParameterContent>();

        // to get Value instances
        List<Element> elemValueList = XMLParseUtil.getNamedChildElement(element, "Value");
        // The kinds are checked in a fixed order: Value, ListValue, StructuredValue, KeyedValue.
        // The first kind present wins, and children of the later kinds are ignored.
        if (elemValueList.size() > 0) {
            for (Element elemValue : elemValueList) {
                Value value = makeValue(elemValue);
                if (null == value)
                    continue;

                paraContents.add(value);
            }
            // Returns as soon as any Value children exist, even when mixed with other kinds.
            return paraContents;
        }

        // to get ListValue instances
        List<Element> elemListValueList = XMLParseUtil.getNamedChildElement(element, "ListValue");
        if (elemListValueList.size() > 0) {
            for (Element elemListValue : elemListValueList) {
                ListValue listValue = makeListValue(elemListValue);
                if (null == listValue)
                    continue;

                paraContents.add(listValue);
            }
            return paraContents;
        }

        // to get StructuredValue instances
        List<Element> elemStructValueList = XMLParseUtil.getNamedChildElement(element, "StructuredValue");
        if (elemStructValueList.size() > 0) {
            for (Element elemStructValue : elemStructValueList) {
                StructuredValue structValue = makeStructuredValue(elemStructValue);
                if (null == structValue)
                    continue;

                paraContents.add(structValue);
            }
            return paraContents;
        }

        // to get KeyValue instances
        List<Element> elemKeyValueList = XMLParseUtil.getNamedChildElement(element, "KeyedValue");
        if (elemKeyValueList.size() > 0) {
            for (Element elemKeyValue : elemKeyValueList) {
                KeyedValue keyValue = makeKeyedValue(elemKeyValue);
                if (null == keyValue)
                    continue;

                paraContents.add(keyValue);
            }
            return paraContents;
        }
        // Null, not an empty list, means no recognised content; callers check for both.
        return null;
    }

    /**
     * To make a KeyedValue instance.
     *
     * @param elemKeyValue
     *          Element for a KeyValue instance.
     * @return
     *          a KeyedValue instance.
     * @throws BadPMMLException
     *              If the key attribute is missing from the KeyedValue.
     */
    private KeyedValue makeKeyedValue(Element elemKeyValue) throws BadPMMLException {

        if (null == elemKeyValue)
            return null;

        // to get key
        String key = elemKeyValue.getAttribute("key");

        // An empty key counts as missing and throws.
        if (null != key && !"".equals(key))
            ;
        else
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("KeyedValue", "key");

        KeyedValue keyedValue = new KeyedValue(key);

        // to get value attribute of KeyedValue
        String value = elemKeyValue.getAttribute("value");
        // The value attribute is optional; when it is absent only the nested content carries data.
        if (null != value && !"".equals(value))
            keyedValue.setValue(value);

        // to get ParamterContent instance
        keyedValue.setParaContents(makeParameterContents(elemKeyValue));

        return keyedValue;
    }

    /**
     * To make a StructuredValue instance.
     *
     * @param elemStructedValue
     *          Element representing a StructuredValue instance.
     * @return
     *          a StructuredValue instance.
     * @throws BadPMMLException
     *              If the Attribute within cannot be made.
     */
    private StructuredValue makeStructuredValue(Element elemStructedValue) throws BadPMMLException {
        if (null == elemStructedValue)
            return null;

        StructuredValue structuredValue = new StructuredValue();

        // to get Attribute instances
        List<Element> elemAttrList = XMLParseUtil.getNamedChildElement(elemStructedValue, "Attribute");
        // Attributes are keyed by name, so a duplicate name keeps only the last one.
        Map<String, Attribute> mapAttr = new HashMap<String, Attribute>();
        for (Element elemAttr : elemAttrList) {
            Attribute attribute = makeAttribute(elemAttr);
            if (null == attribute)
                continue;

            mapAttr.put(attribute.getName(), attribute);
        }

        structuredValue.setMapAttr(mapAttr);

        return structuredValue;
    }

    /**
     *To make a Attribute instance.
     *
     * @param elemAttr
     *          Element representing a Attribute instance.
     * @return
     *          a Attribute instance.
     * @throws BadPMMLException
     *              If the name attribute is missing or the ParameterContent instance cannot be made.
     */
    private Attribute makeAttribute(Element elemAttr) throws BadPMMLException {
        if (null == elemAttr)
            return null;

        String name = elemAttr.getAttribute("name");

        // An empty name counts as missing and throws.
        if (null != name && !"".equals(name))
            ;
        else
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Attribute", "name");

        Attribute attribute = new Attribute(name);

        // to get value attribute
        String value = elemAttr.getAttribute("value");
        if (null != value && !"".equals(value))
            attribute.setValue(value);

        // to get ParameterContent
        List<ParameterContent> paraContentList = makeParameterContents(elemAttr);
        attribute.setParaContents(paraContentList);

        return attribute;
    }

    /**
     * To make a ListValue instance.
     *
     * @param elemListValue
     *          Element representing a ListValue instance.
     * @return
     *          a ListValue instance.
     * @throws BadPMMLException
     *              if the ParameterContent instance cannot be made.
     */
    private ListValue makeListValue(Element elemListValue) throws BadPMMLException {
        if (null == elemListValue)
            return null;

        ListValue listValue = new ListValue();

        // The ListValue holds only nested content and may get null when there are no recognised
        // children.
        listValue.setParaContents(makeParameterContents(elemListValue));

        return listValue;
    }

    /**
     * To make a Value instance.
     *
     * @param elemValue
     *          Element representing a Value instance.
     * @return
     *          a Value instance.
     * @throws BadPMMLException
     *              If the value attribute is missing.
     */
    private Value makeValue(Element elemValue) throws BadPMMLException {
        if (null == elemValue)
            return null;

        String value = elemValue.getAttribute("value");
        // The Value element must carry a non-empty value attribute, otherwise the parse fails.
        if (null != value && !"".equals(value))
            return new Value(value);
        else
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Value", "value");
    }
}
