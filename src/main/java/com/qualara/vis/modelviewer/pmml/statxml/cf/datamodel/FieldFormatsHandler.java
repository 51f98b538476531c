/*
 * Builds a FieldFormats object from a FieldFormats XML element. process reads the count and the
 * four default-format attributes, then groups the element's children by tag name and passes each
 * of the five recognised groups to a private helper. Each helper converts every element through
 * OutputValueFormatHandler and keeps document order. A kind with no child elements leaves its list
 * unset rather than empty. Any BadPMMLException raised while converting one child aborts the whole
 * call.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DateFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DecoratedFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.FieldFormats;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.NumberFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.StringFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.TimeFormat;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

@Copyright
public class FieldFormatsHandler
{
    /**
     * Returns null for a null element, so a caller can pass an optional child straight through;
     * otherwise returns a populated FieldFormats.
     */
    public FieldFormats process(Element node) throws BadPMMLException
    {
        if (null == node)
            return null;

        FieldFormats fieldFormats = new FieldFormats();
        
        //Set the attributes...
        Map attribs = XMLParseUtil.getAttributes(node);
        
        String attrib;
        // count is optional: it is parsed only when present, so an absent attribute leaves the
        // count unset, while a present one must get through NonNegativeInteger.parse.
        attrib = (String) attribs.get("count");
        if (null != attrib)
            fieldFormats.setCount(NonNegativeInteger.parse(attrib));
        // The default format attributes are copied as raw strings, null when absent; nothing here
        // checks that they name a format defined among the children.
        fieldFormats.setDefaultStringFormat((String) attribs.get("defaultStringFormat"));
        fieldFormats.setDefaultNumberFormat((String) attribs.get("defaultNumberFormat"));
        fieldFormats.setDefaultDateFormat((String) attribs.get("defaultDateFormat"));
        fieldFormats.setDefaultTimeFormat((String) attribs.get("defaultTimeFormat"));
        
        //Now, get the format list.
        Map childElemMap = XMLParseUtil.getAllChildElementMap(node);
        // The map is keyed by child tag name and each value is cast to the List of that tag's
        // elements; tags other than the five below are ignored.
        if (null != childElemMap)
        {
            List elemList = (List) childElemMap.get("StringFormat");
            if (null != elemList)
                fieldFormats.setStringFormatList(makeStringFormats(elemList));
            
            elemList = (List) childElemMap.get("NumberFormat");
            if (null != elemList)
                fieldFormats.setNumberFormatList(makeNumberFormats(elemList));
            
            elemList = (List) childElemMap.get("DateFormat");
            if (null != elemList)
                fieldFormats.setDateFormatList(makeDateFormats(elemList));
            
            elemList = (List) childElemMap.get("TimeFormat");
            if (null != elemList)
                fieldFormats.setTimeFormatList(makeTimeFormats(elemList));
            
            elemList = (List) childElemMap.get("DecoratedFormat");
            if (null != elemList)
                fieldFormats.setDecoratedFormatList(makeDecoratedFormats(elemList));
            
        }
        return fieldFormats;
    }
    /**
     * Converts each element in input order into a list pre-sized to the input, so an empty input
     * yields an empty list. OutputValueFormatHandler keeps no fields, so a fresh instance per
     * element behaves the same as a shared one.
     */
    private List<StringFormat> makeStringFormats(List<Element> nodeList) throws BadPMMLException
    {
        List<StringFormat> list =  new ArrayList<StringFormat>(nodeList.size());
        for (Element elem : nodeList)
        {
            StringFormat fmt = new OutputValueFormatHandler().makeStringFormat(elem);
            list.add(fmt);
        }
        return list;
    }
    private List<NumberFormat> makeNumberFormats(List<Element> nodeList) throws BadPMMLException
    {
        List<NumberFormat> list =  new ArrayList<NumberFormat>(nodeList.size());
        for (Element elem : nodeList)
        {
            NumberFormat fmt = new OutputValueFormatHandler().makeNumberFormat(elem);
            list.add(fmt);
        }
        return list;
    }
    private List<DateFormat> makeDateFormats(List<Element> nodeList) throws BadPMMLException
    {
        List<DateFormat> list =  new ArrayList<DateFormat>(nodeList.size());
        for (Element node : nodeList)
        {
            DateFormat fmt = new OutputValueFormatHandler().makeDateFormat(node);
            list.add(fmt);
        }
        return list;
    }
    private List<TimeFormat> makeTimeFormats(List<Element> nodeList) throws BadPMMLException
    {
        List<TimeFormat> list =  new ArrayList<TimeFormat>(nodeList.size());
        for (Element elem : nodeList)
        {
            TimeFormat fmt = new OutputValueFormatHandler().makeTimeFormat(elem);
            list.add(fmt);
        }
        return list;
    }
    /**
     * Follows the same pattern as the other helpers; a DecoratedFormat child that fails validation
     * throws and discards the formats already built for this call.
     */
    private List <DecoratedFormat> makeDecoratedFormats(List<Element> nodeList) throws BadPMMLException
    {
        List <DecoratedFormat>  list =  new ArrayList<DecoratedFormat>(nodeList.size());
        for (Element elem : nodeList)
        {
            DecoratedFormat fmt = new OutputValueFormatHandler().makeDecoratedFormat(elem);
            list.add(fmt);
        }
        return list;
    }
}
