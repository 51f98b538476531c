package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.PMMLParsingException;
import com.qualara.vis.modelviewer.pmml.parser.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers for the PMML and StatXML handlers, the errors they raise on bad input, and the
 * UTF-8 cache files the parsed documents are kept in.
 */
@Copyright
public class XMLParseUtil {

    /**
     * Used for reading and for writing, so that cache files come back with the same characters.
     */
    private static final String ENCODING = "UTF-8";

    private XMLParseUtil() {
    }

    /**
     * All attributes of an element by name. A null node or one that is not an element throws.
     */
    public static Map<String, String> getAttributes(Node node) {
        return Util.getAttributes(node);
    }

    /**
     * The child elements with the given name, in document order; empty for a null element. The
     * list may be taken as a list of Element or of Node.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Node> List<T> getNamedChildElement(Element elem, String name) {
        // The cast is not checked. Taking the list as any type other than Element or Node fails
        // with ClassCastException only when an item is used.
        return (List<T>) Util.getNamedChildElement(elem, name);
    }

    /**
     * The child elements grouped by element name, each group in document order.
     */
    public static Map<String, List<Element>> getAllChildElementMap(Node node) {
        // LinkedHashMap keeps the groups in the order in which each name first occurs.
        Map<String, List<Element>> map = new LinkedHashMap<String, List<Element>>();
        if (null == node) {
            return map;
        }
        // Only direct children are read. Text, comment and other non-element nodes are skipped.
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                List<Element> list = map.get(child.getNodeName());
                if (null == list) {
                    list = new ArrayList<Element>();
                    map.put(child.getNodeName(), list);
                }
                list.add((Element) child);
            }
        }
        return map;
    }

    /**
     * The attribute's text, or null if the element has no such attribute.
     */
    public static String getNamedStringAttributeValue(Element element, String name) {
        // hasAttribute is needed because DOM getAttribute returns "" for a missing attribute, and
        // an absent attribute would then look like an empty one.
        if (null == element || !element.hasAttribute(name)) {
            return null;
        }
        return element.getAttribute(name);
    }

    /**
     * "true" or "1" (any case, trimmed) is true, any other text false; null if absent.
     */
    public static Boolean getNamedBooleanAttributeValue(Element element, String name) {
        String value = getNamedStringAttributeValue(element, name);
        if (null == value) {
            return null;
        }
        value = value.trim();
        // " TRUE " and "1" give true, while "yes", "0" and "" give false.
        return Boolean.valueOf("true".equalsIgnoreCase(value) || "1".equals(value));
    }

    /**
     * The attribute as a number, or null if absent. Text that is not a number throws
     * NumberFormatException.
     */
    public static Double getNamedDoubleAttributeValue(Element element, String name) {
        String value = getNamedStringAttributeValue(element, name);
        // Surrounding blanks are trimmed before parsing. Double.valueOf also accepts texts such as
        // "1e3" and "NaN".
        return null == value ? null : Double.valueOf(value.trim());
    }

    /**
     * The attribute as an integer, or null if absent. Text that is not an integer throws
     * NumberFormatException.
     */
    public static Integer getNamedIntAttributeValue(Element element, String name) {
        String value = getNamedStringAttributeValue(element, name);
        // A decimal text such as "1.0" throws, and so does a value beyond the int range.
        return null == value ? null : Integer.valueOf(value.trim());
    }

    /**
     * The enum constant named by the attribute, as makeEnum reads it; null if absent or unknown.
     */
    public static <E extends Enum<E>> E getNamedEnumAttributeValue(Element element, String name,
            Class<E> clazz, boolean isDash) {
        return makeEnum(clazz, getNamedStringAttributeValue(element, name), isDash);
    }

    /**
     * The constant whose name matches the text, an exact match first (StatisticName has both mean
     * and Mean), else ignoring case. With isDash every '-' in the text counts as '_', so "D-M-Y"
     * gives D_M_Y. Null or unknown text gives null.
     */
    public static <E extends Enum<E>> E makeEnum(Class<E> clazz, String content, boolean isDash) {
        if (null == content) {
            return null;
        }
        // The dash replacement happens before both passes, so it also applies to the match that
        // ignores case.
        String name = isDash ? content.replace('-', '_') : content;
        // The exact pass has to come first, so that "mean" and "Mean" each find their own
        // constant.
        for (E constant : clazz.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        // If several constants differ only in case, the first one declared wins.
        for (E constant : clazz.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        return null;
    }

    public static BadPMMLException createBadPMMLException_MissingAttributes(String element, String... attributes) {
        return new BadPMMLException("The element " + element + " lacks the required attribute(s): "
                + join(attributes));
    }

    public static BadPMMLException createBadPMMLException_MissingRequiredChild(String... names) {
        return new BadPMMLException("A required element or attribute is missing: " + join(names));
    }

    /**
     * @param child the element that occurs a wrong number of times
     * @param parent the element it occurs in
     * @param allowed the number allowed, if given
     */
    public static BadPMMLException createBadPMMLException_InvalidCountChild(String child, String parent, String... allowed) {
        // Each given count is joined in, for example allowed {"1"} gives " (at most 1)". With no
        // count the parenthesis is left out.
        return new BadPMMLException("The element " + parent + " has a wrong number of " + child + " elements"
                + (allowed.length > 0 ? " (at most " + join(allowed) + ")" : ""));
    }

    public static BadPMMLException createBadPMMLException_InvalidEnumValue(Class<?> enumClass, String value) {
        return new BadPMMLException("\"" + value + "\" is not a value of " + enumClass.getSimpleName());
    }

    public static BadPMMLException createBadPMMLException_InvalidValue(String attribute, String element) {
        return new BadPMMLException("The element " + element + " has an invalid " + attribute);
    }

    /**
     * {"a", "b"} gives "a, b" and an empty array gives "".
     */
    private static String join(String[] names) {
        StringBuilder b = new StringBuilder();
        for (String n : names) {
            if (b.length() > 0) {
                b.append(", ");
            }
            b.append(n);
        }
        return b.toString();
    }

    /**
     * A reader of a file written by writeEncodedFile.
     */
    public static Reader getEncodedFile(File file) throws IOException {
        // The caller closes the reader.
        return new InputStreamReader(new FileInputStream(file), ENCODING);
    }

    /**
     * Writes the document to the file as UTF-8 XML, replacing what was there.
     */
    public static void writeEncodedFile(Document document, File file) throws PMMLParsingException {
        try {
            // Opening the stream empties the file, so a failing transform leaves it empty or
            // partly written.
            OutputStream out = new FileOutputStream(file);
            try {
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.ENCODING, ENCODING);
                t.transform(new DOMSource(document), new StreamResult(out));
            } finally {
                // The stream is closed even when the transform throws.
                out.close();
            }
        } catch (IOException e) {
            throw new PMMLParsingException(e);
        } catch (TransformerException e) {
            throw new PMMLParsingException(e);
        }
    }
}
