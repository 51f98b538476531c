/*
 * Builds a RegressionParameter from its element: an optional isIntercept flag, the name attribute,
 * and lists of Covariate and Factor children. A Covariate needs a field and may carry an integer
 * power, and a Factor needs both field and value and may carry a nest flag. A missing required
 * attribute throws BadPMMLException, while an unparsable power throws NumberFormatException from
 * Integer.parseInt. Both lists are always set on the result, empty when there are no such
 * children.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.statxml.Covariate;
import com.qualara.vis.modelviewer.datamodel.statxml.Factor;
import com.qualara.vis.modelviewer.datamodel.statxml.RegressionParameter;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Parses RegressionParameter element
 */
@Copyright
public class RegressionParameterHandler {

    public RegressionParameter process(Element elm) throws BadPMMLException {
        // A null element yields null rather than an empty parameter.
        if (null == elm) {
            return null;
        }
        RegressionParameter parm = new RegressionParameter();
        Boolean isIntercept = XMLParseUtil.getNamedBooleanAttributeValue(elm, "isIntercept");

        // The flag is left unset when the attribute is absent, so RegressionParameter keeps its
        // own default.
        if (null != isIntercept) {
            parm.setIntercept(isIntercept);
        }
        parm.setName(XMLParseUtil.getNamedStringAttributeValue(elm, "name"));
        List<Element> covariateList = XMLParseUtil.getNamedChildElement(elm, "Covariate");
        List<Covariate> covarList = new ArrayList<Covariate>();

        // Each Covariate child is converted by makeCovariate; a null result is skipped, and that
        // method returns null only for a null element.
        for (Element covariate : covariateList) {
            if (null != makeCovariate(covariate)) {
                covarList.add(makeCovariate(covariate));
            }
        }
        parm.setCovariateList(covarList);
        List<Element> factorList = XMLParseUtil.getNamedChildElement(elm, "Factor");
        List<Factor> fList = new ArrayList<Factor>();

        for (Element fct : factorList) {
            if (null != makeFactor(fct)) {
                fList.add(makeFactor(fct));
            }
        }
        parm.setFactorList(fList);
        return parm;
    }

    /**
     * Converts one Covariate element, requiring its field attribute.
     */
    private Covariate makeCovariate(Element elm) throws BadPMMLException {
        if (null == elm) {
            return null;
        }
        Map<String, String> attributeMap = XMLParseUtil.getAttributes(elm);
        String field = attributeMap.get("field");

        if (null == field) {
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Covariate", "field");
        }
        Covariate cov = new Covariate();
        cov.setField(field);
        String power = attributeMap.get("power");

        if (null != power) {
            // For example power="2" stores 2, while "2.0" throws NumberFormatException, which is
            // not a BadPMMLException.
            cov.setPower(Integer.parseInt(power));
        }
        return cov;
    }

    /**
     * Converts one Factor element, requiring both its field and value attributes.
     */
    private Factor makeFactor(Element elm) throws BadPMMLException {
        if (null == elm) {
            return null;
        }
        Map<String, String> attributeMap = XMLParseUtil.getAttributes(elm);
        String field = attributeMap.get("field");

        if (null == field) {
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Factor", "field");
        }
        String value = attributeMap.get("value");

        if (null == value) {
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("Factor", "value");
        }
        Factor f = new Factor();
        f.setField(field);
        f.setValue(value);
        String nest = attributeMap.get("nest");
        if (null != nest) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text, such
            // as "yes", gives false.
            f.setNest(Boolean.valueOf(nest));
        }
        return f;
    }
}
