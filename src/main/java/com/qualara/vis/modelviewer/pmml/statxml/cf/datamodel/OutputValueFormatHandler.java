/*
 * Converts single format elements of the data model (string, number, decorated, date and time
 * formats) into their model objects. Each make method reads the element's attributes as strings
 * and throws a missing-attributes BadPMMLException if a required one is absent. It then converts
 * the enum-valued attributes through XMLParseUtil.makeEnum, turns a failure there into an
 * invalid-enum BadPMMLException, and fills a new model object. process picks among these by the
 * tag of a child element, makeDateFormat calls makeTimeFormat for a nested time format, and
 * FieldFormatsHandler calls the make methods directly. The class keeps no state.
 */
package com.qualara.vis.modelviewer.pmml.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.NonNegativeInteger;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.DateFormatType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.DateTimeUnitsSeparator;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.DecimalSymbol;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.DecoratedFormatType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.FormatAlignmentType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.NumberFormatType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.NumberGroupingSymbol;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModelXMLConstants.TimeFormatType;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DateFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DecoratedFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.NumberFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.OutputValueFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.StringFormat;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.TimeFormat;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@Copyright
public class OutputValueFormatHandler
{
    /**
     * Scans only element children, so text and comment nodes are skipped. Each recognised tag
     * replaces the previous result, so the last recognised child wins: children NumberFormat then
     * StringFormat yield a StringFormat. Unrecognised tags are ignored, and if no child matches,
     * the result is null.
     */
    public OutputValueFormat process(Element node) throws BadPMMLException
    {
        OutputValueFormat format = null;
        
        NodeList nodeList = node.getChildNodes();
        if (null != nodeList)
        {
            String name;
            for (int i = 0; i < nodeList.getLength(); ++i)
            {
                Node childNode = nodeList.item(i);
                if (Node.ELEMENT_NODE == childNode.getNodeType())
                {
                    name = childNode.getNodeName();
                    if ("NumberFormat".equals(name))
                        format = makeNumberFormat(childNode);
                    else if ("DecoratedFormat".equals(name))
                        format = makeDecoratedFormat(childNode);
                    else if ("DateFormat".equals(name))
                        format = makeDateFormat(childNode);
                    else if ("TimeFormat".equals(name))
                        format = makeTimeFormat(childNode);
                    else if ("StringFormat".equals(name))
                        format = makeStringFormat(childNode);
                }
            }

        }
        // The result is typed as the common OutputValueFormat, so a caller must check the concrete
        // subclass to learn which kind was found.
        return format;
    }
    /**
     * name, width and hexadecimal are required; alignment is optional and is passed to makeEnum as
     * read, possibly null.
     */
    StringFormat makeStringFormat(Node node) throws BadPMMLException
    {

        Map attribs = XMLParseUtil.getAttributes(node);
        String name = (String) attribs.get("name");
        String widthString = (String) attribs.get("width");
        String hexadecimalString = (String) attribs.get("hexadecimal");
        String alignmentString = (String) attribs.get("alignment");
        // This check runs before any parsing, so a missing attribute is reported as a
        // missing-attribute exception even when another attribute is also malformed.
        if (null == name || null == widthString ||
                null == hexadecimalString)
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("StringFormat",
                    "name", "width", "hexadecimal");
        
        StringFormat format = new StringFormat();
        format.setName(name);
        // Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1" give false
        // rather than an error.
        format.setHexadecimal(Boolean.valueOf(hexadecimalString));
        // A non-numeric width makes Integer.parseInt throw NumberFormatException, an unchecked
        // exception and not a BadPMMLException, so it passes a caller that catches only
        // BadPMMLException.
        int width = Integer.parseInt(widthString);
        format.setWidth(width);
        // Unlike the other enums, the alignment conversion has no surrounding try/catch, so
        // whatever makeEnum throws for it propagates unchanged.
        format.setAlignment(
                XMLParseUtil.makeEnum(DataModelXMLConstants.FormatAlignmentType.class,
                        alignmentString, false));
        return format;
    }
    /**
     * Six attributes are required. prefix, suffix, negPrefix, negSuffix, customCurrType and
     * alignment are optional, and the four affix strings are stored as read, null when absent.
     */
    DecoratedFormat makeDecoratedFormat(Node node) throws BadPMMLException
    {
        Map attribs = XMLParseUtil.getAttributes(node);
        String name = (String) attribs.get("name");
        String widthString = (String) attribs.get("width");
        String formatTypeString = (String) attribs.get("formatType");
        String decimalPlacesString = (String) attribs.get("decimalPlaces");
        String decimalSymbolString = (String) attribs.get("decimalSymbol");
        String groupingSymbolString = (String) attribs.get("groupingSymbol");
        String prefixString = (String) attribs.get("prefix");
        String suffixString = (String) attribs.get("suffix");
        String negPrefixString = (String) attribs.get("negPrefix");
        String negSuffixString = (String) attribs.get("negSuffix");
        String customCurrTypeString = (String) attribs.get("customCurrType");
        String alignmentString = (String) attribs.get("alignment");
        // All six are tested in one condition, so the exception factory always receives the full
        // list of required names rather than only the one that is missing.
        if (null == name ||
            null == formatTypeString || null == widthString ||
            null == decimalPlacesString || null == decimalSymbolString ||
            null == groupingSymbolString)
        {    
            throw XMLParseUtil.createBadPMMLException_MissingAttributes(
                    "DecoratedFormat",
                    "name", "width",
                    "formatType",
                    "decimalPlaces", "decimalSymbol", "groupingSymbol");
        }
        
        DecoratedFormatType formatType;
        // Catching Exception turns any exception from makeEnum, checked or not, into the uniform
        // invalid-enum BadPMMLException that names the enum class and the offending text.
        try
        {
            formatType = 
                    XMLParseUtil.makeEnum(DataModelXMLConstants.DecoratedFormatType.class,
                            formatTypeString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(
                    DataModelXMLConstants.DecoratedFormatType.class,
                    formatTypeString);
        }

        DecimalSymbol decimalSymbol;
        try
        {
            decimalSymbol = 
                XMLParseUtil.makeEnum(DataModelXMLConstants.DecimalSymbol.class,
                    decimalSymbolString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(DataModelXMLConstants.DecimalSymbol.class,
                decimalSymbolString);
        }
        NumberGroupingSymbol groupingSymbol;
        try
        {
            groupingSymbol = 
                XMLParseUtil.makeEnum(DataModelXMLConstants.NumberGroupingSymbol.class,
                groupingSymbolString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(DataModelXMLConstants.NumberGroupingSymbol.class,
                groupingSymbolString);
        }
        
        // The object is created only after all three enums have been converted; it is local, so a
        // later parse failure simply discards it.
        DecoratedFormat format = new DecoratedFormat();
        format.setName(name);
        format.setFormatType(formatType);
        // Width is parsed as a plain int with no range check here; decimalPlaces and
        // customCurrType go through NonNegativeInteger.parse instead.
        int width = Integer.parseInt(widthString);
        format.setWidth(width);
        
        NonNegativeInteger decimalPlaces = NonNegativeInteger.parse(decimalPlacesString);
        format.setDecimalPlaces(decimalPlaces);
        format.setDecimalSymbol(decimalSymbol);
        format.setGroupingSymbol(groupingSymbol);
        format.setPrefix(prefixString);
        format.setSuffix(suffixString);
        format.setNegPrefix(negPrefixString);
        format.setNegSuffix(negSuffixString);
        // customCurrType is optional, so it is parsed only when present and otherwise left unset.
        if (null != customCurrTypeString)
            format.setCustomCurrType(NonNegativeInteger.parse(customCurrTypeString));
        format.setAlignment(
                XMLParseUtil.makeEnum(DataModelXMLConstants.FormatAlignmentType.class,
                        alignmentString, false));
        return format;
    }
    /**
     * Seven attributes are required, including the boolean flags twoDigitYear and namesLocal;
     * alignment is optional. A nested TimeFormat child, if present, is converted as well.
     */
    DateFormat makeDateFormat(Node node) throws BadPMMLException
    {
        
        Map attribs = XMLParseUtil.getAttributes(node);
        String name = (String) attribs.get("name");
        String widthString = (String) attribs.get("width");
        String formatTypeString = (String) attribs.get("formatType");
        String decimalPlacesString = (String) attribs.get("decimalPlaces");
        String separatorString = (String) attribs.get("separator");
        String twoDigitYearString = (String) attribs.get("twoDigitYear");
        String namesLocalString = (String) attribs.get("namesLocal");
        String alignmentString = (String) attribs.get("alignment");
        if (null == name || null == formatTypeString ||
                null == widthString || null == decimalPlacesString ||
                null == separatorString || null == twoDigitYearString ||
                null == namesLocalString)
        {
            throw XMLParseUtil.createBadPMMLException_MissingAttributes(
                    "DateFormat",
                    "name", "width", "formatType", "decimalPlaces", "separator", "namesLocal");
        }
        DateFormatType formatType;
        try
        {
            // Unlike the other enum conversions here, the format type passes true as makeEnum's
            // third argument, the value makeTimeFormat calls NULL_OK.
            formatType = 
                    XMLParseUtil.makeEnum(DataModelXMLConstants.DateFormatType.class, formatTypeString, true);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(DataModelXMLConstants.DateFormatType.class, formatTypeString);
        }
        DateTimeUnitsSeparator separator;
        
        try
        {
            separator = 
                    XMLParseUtil.makeEnum(DataModelXMLConstants.DateTimeUnitsSeparator.class,
                    separatorString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(DataModelXMLConstants.DateTimeUnitsSeparator.class, separatorString);
        }
        DateFormat format = new DateFormat();
        format.setName(name);
        format.setFormatType(formatType);
        // For example, width="12" becomes 12, while width="12.5" or an empty value makes
        // Integer.parseInt throw NumberFormatException.
        int width = Integer.parseInt(widthString);
        format.setWidth(width);
        format.setDecimalPlaces(NonNegativeInteger.parse(decimalPlacesString));
        format.setSeparator(separator);
        // Both flags follow Boolean.valueOf, so any text other than "true" in some letter case
        // becomes false.
        format.setTwoDigitYear(Boolean.valueOf(twoDigitYearString));
        format.setNamesLocal(Boolean.valueOf(namesLocalString));
        format.setAlignment(
                XMLParseUtil.makeEnum(DataModelXMLConstants.FormatAlignmentType.class,
                        alignmentString, false));
        // The nested time format is used only when exactly one TimeFormat child exists; with none,
        // or with two or more, it is left unset without error.
        List list = XMLParseUtil.getNamedChildElement((Element) node,
                "TimeFormat");
        if (null != list && list.size() == 1)
        {
            // makeTimeFormat applies its own required-attribute rules, so a nested TimeFormat that
            // lacks paddedHMS makes the whole DateFormat fail.
            format.setTimeFormat(makeTimeFormat((Node) list.get(0)));
        }
        return format;
       
    }
    /**
     * Six attributes are required, including the paddedHMS flag; alignment is optional. The same
     * method serves standalone time formats and the one nested in a DateFormat.
     */
    TimeFormat makeTimeFormat(Node node) throws BadPMMLException
    {
        Map attribs = XMLParseUtil.getAttributes(node);
        String name = (String) attribs.get("name");
        String widthString = (String) attribs.get("width");
        String formatTypeString = (String) attribs.get("formatType");
        String decimalPlacesString = (String) attribs.get("decimalPlaces");
        String separatorString = (String) attribs.get("separator");
        String paddedHMSString = (String) attribs.get("paddedHMS");
        String alignmentString = (String) attribs.get("alignment");
        if (null == name || null == formatTypeString ||
                null == widthString || null == decimalPlacesString ||
                null == separatorString || null == paddedHMSString)
        {
            throw XMLParseUtil.createBadPMMLException_MissingAttributes(
                    "TimeFormat",
                    "name", "width", "formatType", "decimalPlaces", "separator", "paddedHMS");
        }
        TimeFormatType formatType;
        // A named flag for makeEnum's third argument, set to true for the time format type, as for
        // the date format type, while separator and alignment pass false.
        final boolean NULL_OK = true;
        try
        {
            formatType = 
                    XMLParseUtil.makeEnum(DataModelXMLConstants.TimeFormatType.class,
                    formatTypeString, NULL_OK);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(
                    DataModelXMLConstants.TimeFormatType.class, formatTypeString);
        }
        // The separator is converted with false rather than NULL_OK, and a failure is reported
        // with the DateTimeUnitsSeparator class.
        DateTimeUnitsSeparator separator;
        try
        {
            separator = 
                    XMLParseUtil.makeEnum(DataModelXMLConstants.DateTimeUnitsSeparator.class,
                    separatorString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(DataModelXMLConstants.DateTimeUnitsSeparator.class, separatorString);
        }
        TimeFormat format = new TimeFormat();
        format.setName(name);
        format.setFormatType(formatType);
        int width = Integer.parseInt(widthString);
        format.setWidth(width);
        NonNegativeInteger decimalPlaces = NonNegativeInteger.parse(decimalPlacesString);
        format.setDecimalPlaces(decimalPlaces);
        format.setSeparator(separator);
        // paddedHMS follows Boolean.valueOf: "True" gives true, "1" gives false.
        format.setPaddedHMS(Boolean.valueOf(paddedHMSString));
        format.setAlignment(
            XMLParseUtil.makeEnum(DataModelXMLConstants.FormatAlignmentType.class,
                alignmentString, false));
        return format;
    }
    /**
     * Uses the same required attributes and symbol handling as makeDecoratedFormat, without the
     * prefix, suffix and currency attributes. The result is built in the local named taxo.
     */
    NumberFormat makeNumberFormat(Node node) throws BadPMMLException
    {
        Map attribs = XMLParseUtil.getAttributes(node);
        String name = (String) attribs.get("name");
        String widthString = (String) attribs.get("width");
        String formatTypeString = (String) attribs.get("formatType");
        String decimalPlacesString = (String) attribs.get("decimalPlaces");
        String decimalSymbolString = (String) attribs.get("decimalSymbol");
        String groupingSymbolString = (String) attribs.get("groupingSymbol");
        String alignmentString = (String) attribs.get("alignment");
        if (null == name ||
            null == formatTypeString || null == widthString ||
            null == decimalPlacesString || null == decimalSymbolString ||
            null == groupingSymbolString)
        {    
            throw XMLParseUtil.createBadPMMLException_MissingAttributes(
                    "NumberFormat",
                    "name", "width",
                    "formatType",
                    "decimalPlaces", "decimalSymbol", "groupingSymbol");
        }
        
        NumberFormatType formatType;
        try
        {
            // formatType, decimalSymbol and groupingSymbol are converted in that order, so when
            // several are invalid the exception reports the first invalid one in that order.
            formatType = 
                XMLParseUtil.makeEnum(DataModelXMLConstants.NumberFormatType.class, formatTypeString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(
                    DataModelXMLConstants.NumberFormatType.class, formatTypeString);
        }
        DecimalSymbol decimalSymbol;
        try
        {
            decimalSymbol = 
                 XMLParseUtil.makeEnum(DataModelXMLConstants.DecimalSymbol.class,
                    decimalSymbolString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(DataModelXMLConstants.DecimalSymbol.class,
                decimalSymbolString);
        }
        NumberGroupingSymbol groupingSymbol;
        try
        {
            groupingSymbol = 
                XMLParseUtil.makeEnum(DataModelXMLConstants.NumberGroupingSymbol.class,
                        groupingSymbolString, false);
        }
        catch (Exception ex)
        {
            throw XMLParseUtil.createBadPMMLException_InvalidEnumValue(DataModelXMLConstants.NumberGroupingSymbol.class,
                groupingSymbolString);
        }
        
        NumberFormat taxo = new NumberFormat();
        taxo.setName(name);
        taxo.setFormatType(formatType);
        int width = Integer.parseInt(widthString);
        taxo.setWidth(width);
        // All enums are checked before any numeric parse, so an invalid enum is reported even when
        // width or decimalPlaces is also malformed.
        taxo.setDecimalPlaces(NonNegativeInteger.parse(decimalPlacesString));
        taxo.setDecimalSymbol(decimalSymbol);
        taxo.setGroupingSymbol(groupingSymbol);
        taxo.setAlignment(
                XMLParseUtil.makeEnum(DataModelXMLConstants.FormatAlignmentType.class,
                        alignmentString, false));
        return taxo;
    }
}
