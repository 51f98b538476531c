/*
 * Builds the mining schema from the first MiningSchema element in the document and stores it on
 * the data model. getMiningSchema turns each MiningField child into a MiningField keyed by name,
 * and it merges fields found inside Extension children by recursing into them. makeMiningField
 * copies the string attributes and parses the numeric ones, skipping the "__MISSING__" marker. It
 * then reads Extension children for a weight, a derived field reference and an importance. Any
 * number that fails to parse becomes a BadPMMLException.
 */
package com.qualara.vis.modelviewer.pmml;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.datamodel.common.MiningSchema;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.exception.ModelViewerException;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The purpose of this class is to retrieve model data from PMML document.
 */
@Copyright
public class MiningSchemaElementHandler extends ElementHandler {
    public MiningSchemaElementHandler(DataModel dataModel) {
        super(dataModel);
    }

    @Override
    public void process(Document xmlDocument) throws ModelViewerException {
        // The search covers all depths, so the first MiningSchema in document order is used even
        // when several are present.
        NodeList list = xmlDocument.getElementsByTagName("MiningSchema");

        if (null == list || list.getLength() <= 0) {
            return;
        }

        MiningSchema miningSchema = getMiningSchema(list.item(0));

        dataModel.setMiningSchema(miningSchema);

    }

    /**
     * Fields are keyed by name, so a later field with the same name replaces an earlier one,
     * including fields merged from an Extension. An Extension is treated as a nested schema:
     * MiningField elements inside it are collected the same way, and Extensions inside it are
     * searched in turn.
     */
    public static MiningSchema getMiningSchema(Node miningNode) throws BadPMMLException {
        MiningSchema miningSchema = new MiningSchema();
        if (miningNode.hasChildNodes()) {
            NodeList children = miningNode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i).getNodeName().equals("MiningField")) {
                    MiningField miningField = makeMiningField(children.item(i));
                    miningSchema.put(miningField.getName(), miningField);
                } else if (children.item(i).getNodeName().equals("Extension")) {
                    MiningSchema mSchema = getMiningSchema(children.item(i));
                    if (null != mSchema && mSchema.size() > 0) {
                        miningSchema.putAll(mSchema);
                    }
                }
            }

        }
        return miningSchema;
    }

    private static MiningField makeMiningField(Node item) throws BadPMMLException {
        Map<String, String> map = getAttributes(item);
        String name = map.get(MiningField.MiningFieldAttribute.name.name());

        // Name is the only required attribute, and it is also the key under which the field is
        // stored in the schema.
        if (null == name) {
            throw new BadPMMLException("Attribute 'name' is required" + " in " + "MiningField" + '.');
        }

        MiningField miningField = new MiningField(name);

        miningField.setInvalidValueTreatment(map.get(MiningField.MiningFieldAttribute.invalidValueTreatment.name()));
        miningField.setMissingValueTreatment(map.get(MiningField.MiningFieldAttribute.missingValueTreatment.name()));
        miningField.setMissingValueReplacement(map.get(MiningField.MiningFieldAttribute.missingValueReplacement.name()));
        miningField.setOptype(map.get(MiningField.MiningFieldAttribute.optype.name()));
        miningField.setOutliers(map.get(MiningField.MiningFieldAttribute.outliers.name()));
        miningField.setUsageType(map.get(MiningField.MiningFieldAttribute.usageType.name()));

        try {
            String importance = map.get(MiningField.MiningFieldAttribute.importance.name());
            // "__MISSING__" counts as absent, so the field keeps its default instead of failing to
            // parse.
            if (null != importance && !"__MISSING__".equals(importance)) {
                miningField.setImportance(Double.parseDouble(importance));
            }

            String lowValue = map.get(MiningField.MiningFieldAttribute.lowValue.name());
            if (null != lowValue && !"__MISSING__".equals(lowValue)) {
                miningField.setLowValue(Double.parseDouble(lowValue));
            }

            String highValue = map.get(MiningField.MiningFieldAttribute.highValue.name());
            if (null != highValue && !"__MISSING__".equals(highValue)) {
                miningField.setHighValue(Double.parseDouble(highValue));
            }

            // Importance can be written several times, and the last write wins. The order is: the
            // importance attribute, then, for each Extension in turn, a weight value followed by
            // any nested Importance elements. For example, importance="10" followed by an
            // Extension with name weight and value 57 leaves 57.
            NodeList children = item.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // Skips non-element nodes such as the whitespace text between elements.
                if (child.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                if (child.getNodeName().equals("Extension")) {
                    /*
                     * <Extension name="weight" value="57" />
                     */
                    Map<String, String> childAttributes = getAttributes(child);
                    String weightName = childAttributes.get("name");
                    String weightValue = childAttributes.get("value");
                    if (null != weightName && null != weightValue) {
                        // Only an Extension named weight sets importance, but Extensions with
                        // other names still have their child elements examined below.
                        if (weightName.equals("weight") && !"__MISSING__".equals(weightValue)) {
                            miningField.setImportance(Double.parseDouble(weightValue));
                        }
                    }

                    NodeList childList = child.getChildNodes();
                    if (null == childList || childList.getLength() <= 0) {
                        continue;
                    }

                    for (int j = 0; j < childList.getLength(); j++) {
                        Node node = childList.item(j);
                        if (node.getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }
                        Map<String, String> attributes = getAttributes(node);
                        if (node.getNodeName().equals("DerivedFieldRef")) { /*
                                                                              * <DerivedFieldRef
                                                                              * name=
                                                                              * 'Telco:DV_.Year_of_birth'
                                                                              * />
                                                                              */
                            miningField.setDerivedFieldName(attributes.get("name"));
                            // The derived flag is set whenever a DerivedFieldRef is present,
                            // alongside whatever name it carries.
                            miningField.setDerived(true);
                        } else if (node.getNodeName().equals("Importance")) { /*
                                                                                * <Importance
                                                                                * value=
                                                                                * '57'
                                                                                * dataUsage
                                                                                * =
                                                                                * 'training'
                                                                                * />
                                                                                */
                            String impVal = attributes.get("value");
                            String dataUsage = attributes.get("dataUsage");

                            if (null != impVal && !"__MISSING__".equals(impVal)) {
                                // An Importance element without dataUsage counts as training data;
                                // other usages, such as "test", are ignored.
                                if (dataUsage == null || dataUsage.equals("training")) {
                                    miningField.setImportance(Double.parseDouble(impVal));
                                }
                            }
                        }
                    }
                }
            }

        } catch (NumberFormatException e) {
            // A parse failure from the three numeric attributes, the weight or an Importance value
            // is reported as a BadPMMLException carrying the parser's message.
            throw new BadPMMLException("Invalid number: " + e.getMessage());
        }

        return miningField;
    }
}
