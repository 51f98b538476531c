/*
 * Finds training-summary messages for the linear model and reads the value list out of a
 * constant-effects message. getMessage walks from the data model to the StatXML entry for the
 * model id and then to its training summary. It matches messages whose printable is a
 * PrintableList with a pattern equal to a MessageKeys constant name.
 */
package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.Printable;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableVList;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableValue;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class ALMMessages {

    /**
     * Each constant's name() must equal a PrintableList pattern exactly, because lookups compare
     * against name().
     */
    public enum MessageKeys {
        // which is one of the patterns in PrintableList
        ExcludedRecords,
        ReachMaxSteps, ReachMaxEffects,
        PerfectFit,
        ConstantEffects, // ConstantEffects is handled differently than others. It leads to a List<String> of values
        TooManyEffectsForBestSubsets,
        NotEnoughCasesForEnterMethod, NotAllEffectsSelectedForNone,
        NotAllEffectsSelectedForBestSubsets, NoEffectSelected
    }

    /**
     * Returns null if the model, StatXML, PMML entry or training summary is missing, or if no
     * message matches. Messages whose printable is not a PrintableList are skipped, and the first
     * match in list order is returned.
     */
    public static Message getMessage(DataModel dataModel, ALMMessages.MessageKeys key) {
        LinearRegressionModel almModel = dataModel.getAlmModel();
        if (almModel == null) return null;
        StatXML statXML = dataModel.getStatXML();
        if (statXML == null) return null;
        PMMLModel pmmlModel = statXML.getPMMLModel(almModel.getModelID());
        if (pmmlModel == null) return null;
        TrainingSummary trainingSummary = pmmlModel.getTrainingSummary();
        if (trainingSummary == null) return null;

        for (Message message : trainingSummary.getMessages()) {

            if (message.getPrintable() instanceof PrintableList) {
                if (((PrintableList) message.getPrintable()).getPattern().equals(key.name())) {
                    return message;
                }

            }
        }

        return null;

    }

    /**
     * Never returns null. The list stays empty for null input, a printable that is not a
     * PrintableList, a pattern other than ConstantEffects, or an empty list whose first item is
     * not a PrintableVList.
     */
    public static List<String> getConstantEffectsValues(Message constantEffects){
        List<String> constants = new ArrayList();
        if (constantEffects == null || constantEffects.getPrintable() == null) return constants;

        if (constantEffects.getPrintable() instanceof PrintableList) {
            PrintableList list = (PrintableList) constantEffects.getPrintable();
            if(!list.getPattern().equals(ALMMessages.MessageKeys.ConstantEffects.name())) return constants;
            if(list.getItems().size() <= 0 || !(list.getItems().get(0) instanceof PrintableVList)) return constants;
            // Only the first item's PrintableValue entries are collected; other printable kinds in
            // it are skipped.
            List<Printable> items = ((PrintableVList)list.getItems().get(0)).getItems();
            for(Printable printable : items){
                if(printable instanceof PrintableValue){
                    constants.add(((PrintableValue) printable).getValue());
                }
            }
        }

        return constants;

    }

}
