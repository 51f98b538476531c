/*
 * Turns a TEST-CONTENT element into a TestContent model holding at most one test-statistic choice
 * plus an optional MTest. process walks the element children once and dispatches ChiTest, FTest,
 * TTest and ZTest nodes by name to builders that copy their numeric attributes into the matching
 * choice object. MTest is looked up separately and built by makeMTest, which requires a method
 * attribute. Every numeric attribute is optional and is parsed only when present.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.ChiTestChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.FTestChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.MTestChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.datamodel.statxml.TTestChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.TestContent;
import com.qualara.vis.modelviewer.datamodel.statxml.TestContentChoice;
import com.qualara.vis.modelviewer.datamodel.statxml.ZTestChoice;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * TEST-CONTENT Handler
 *
 */
@Copyright
public class TestContentHandler {
    /**
     * Always returns a TestContent; with no recognised children it comes back with neither a test
     * choice nor an MTest set.
     */
    public TestContent process(Element root) throws BadPMMLException {
        TestContent test = new TestContent();
        List<Node> nodes = getNamedChildElement(root);

        // nodes is null when root has no child nodes at all, and then only the MTest lookup below
        // runs.
        if (null != nodes) {
            for (Node node : nodes) {
                // Each match replaces the previous choice, so for a ChiTest followed by a ZTest
                // the model keeps only the ZTest; unrecognised names, MTest included, fall through
                // untouched.
                if ("ChiTest".equals(node.getNodeName())) {
                    test.setTestContentChoice(makeChiTest(node));
                } else if ("FTest".equals(node.getNodeName())) {
                    test.setTestContentChoice(makeFTest(node));
                } else if ("TTest".equals(node.getNodeName())) {
                    test.setTestContentChoice(makeTTest(node));
                } else if ("ZTest".equals(node.getNodeName())) {
                    test.setTestContentChoice(makeZTest(node));
                }
            }
        }

        List<Element> mtest = XMLParseUtil.getNamedChildElement(root, "MTest");
        // One MTest is optional; two or more make the whole TEST-CONTENT invalid even though a
        // test choice was already built above.
        if (mtest.size() > 1) {
            throw XMLParseUtil.createBadPMMLException_InvalidCountChild("MTest", "TEST-CONTENT");
        } else if (mtest.size() == 1) {
            test.setMTest(makeMTest(mtest.get(0)));

        }
        return test;
    }

    /**
     * Returns the element children of the given element, or null if there are none.
     */
    private List<Node> getNamedChildElement(Element parentNode) {
        // A null or non-element parent returns null, the same result as a parent with no children.
        if (null == parentNode || parentNode.getNodeType() != Node.ELEMENT_NODE) {
            return null;
        }
        NodeList children = parentNode.getChildNodes();
        if (null == children || children.getLength() == 0) {
            return null;
        }

        // Only element nodes are kept, so whitespace text and comments between tags are skipped; a
        // parent whose children are all text yields an empty list rather than null.
        List<Node> list = new ArrayList<Node>();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                list.add(node);
            }
        }
        return list;
    }

    private TestContentChoice makeChiTest(Node node) {
        Map<String, String> attributes = XMLParseUtil.getAttributes(node);

        ChiTestChoice chiTestChoice = new ChiTestChoice();

        String chiSquareStr = attributes.get("chiSquare");
        String sigStr = attributes.get("sig");
        String dfStr = attributes.get("df");

        if (null != chiSquareStr) {
            // Double.valueOf accepts forms such as "3.84" or "1e-3"; a non-numeric value throws
            // NumberFormatException, which is unchecked and leaves process as that exception, not
            // as a BadPMMLException.
            chiTestChoice.setChiSquare(Double.valueOf(chiSquareStr));
        }
        if (null != sigStr) {
            chiTestChoice.setSig(Double.valueOf(sigStr));
        }
        if (null != dfStr) {
            chiTestChoice.setDf(Double.valueOf(dfStr));
        }

        return chiTestChoice;
    }

    private TestContentChoice makeFTest(Node node) {
        Map<String, String> attributes = XMLParseUtil.getAttributes(node);
        FTestChoice fTestChoice = new FTestChoice();

        String fStatisticStr = attributes.get("fStatistic");
        String sigStr = attributes.get("sig");
        String df1Str = attributes.get("df1");
        String df2Str = attributes.get("df2");

        // Same optional-parse pattern as makeChiTest, with the two degrees of freedom df1 and df2
        // kept as doubles rather than integers.
        if (null != fStatisticStr) {
            fTestChoice.setFStatistic(Double.valueOf(fStatisticStr));
        }
        if (null != sigStr) {
            fTestChoice.setSig(Double.valueOf(sigStr));
        }
        if (null != df1Str) {
            fTestChoice.setDf1(Double.valueOf(df1Str));
        }
        if (null != df2Str) {
            fTestChoice.setDf2(Double.valueOf(df2Str));
        }

        return fTestChoice;
    }

    private TestContentChoice makeTTest(Node node) {
        Map<String, String> attributes = XMLParseUtil.getAttributes(node);
        TTestChoice tTestChoice = new TTestChoice();

        String tStatisticStr = attributes.get("tStatistic");
        String sigStr = attributes.get("sig");
        String dfStr = attributes.get("df");

        if (null != tStatisticStr) {
            tTestChoice.setTStatistic(Double.valueOf(tStatisticStr));
        }
        if (null != sigStr) {
            tTestChoice.setSig(Double.valueOf(sigStr));
        }
        if (null != dfStr) {
            tTestChoice.setDf(Double.valueOf(dfStr));
        }

        // Unlike the numeric fields, the alternative string is passed to makeEnum even when the
        // attribute is absent and the string is null.
        String alternative = attributes.get("alternative");
        tTestChoice.setType(XMLParseUtil.makeEnum(
                StatXMLConstants.TestAlternativeType.class, alternative, false));
        return tTestChoice;
    }

    private TestContentChoice makeZTest(Node node) {
        Map<String, String> attributes = XMLParseUtil.getAttributes(node);

        ZTestChoice zTestChoice = new ZTestChoice();

        String zStatistic = attributes.get("zStatistic");
        String sig = attributes.get("sig");

        if (null != zStatistic) {
            zTestChoice.setZStatistic(Double.valueOf(zStatistic));
        }
        if (null != sig) {
            zTestChoice.setSig(Double.valueOf(sig));
        }

        String alternativeStr = attributes.get("alternative");
        zTestChoice.setType(XMLParseUtil.makeEnum(
                StatXMLConstants.TestAlternativeType.class, alternativeStr, false));
        return zTestChoice;
    }

    private MTestChoice makeMTest(Node node) throws BadPMMLException {
        Map<String, String> attributes = XMLParseUtil.getAttributes(node);

        String methodStr = attributes.get("method");
        // method is the only mandatory attribute in this file; its absence raises BadPMMLException
        // before any object is created.
        if (null == methodStr) {
            throw XMLParseUtil.createBadPMMLException_MissingAttributes("MTest", "method");
        }
        // The parsed method is fixed at construction, while sig and numHypotheses stay optional
        // setters.
        MTestChoice.Method method = XMLParseUtil.makeEnum(MTestChoice.Method.class, methodStr, false);

        MTestChoice mTest = new MTestChoice(method);

        String sigStr = attributes.get("sig");
        if (null != sigStr) {
            mTest.setSig(Double.valueOf(sigStr));
        }
        String numHypothesesStr = attributes.get("numHypotheses");
        if (null != numHypothesesStr) {
            // numHypotheses is parsed as an integer, so "4" gives 4 while "4.0" throws
            // NumberFormatException.
            mTest.setNumHypotheses(Integer.valueOf(numHypothesesStr));
        }
        return mTest;
    }
}
