package com.qualara.vis.modelviewer.datamodel.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.datamodel.statxml.ParameterEstimates;
import com.qualara.vis.modelviewer.datamodel.statxml.TrainingSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;
import com.qualara.vis.specification.label.TextSpecification;

import java.util.Collections;
import java.util.List;

@Copyright
public class GLMMMessages {
	public static final String Key_C8 = "kGLMM_C8";
	public static final String Key_C9 = "kGLMM_C9";
	public static final String Key_C10 = "kGLMM_C10";
	public static final String Key_C11 = "kGLMM_C11";
	public static final String Key_C12 = "kGLMM_C12";
	public static final String Key_C13 = "kGLMM_C13";
	public static final String Key_C14 = "kGLMM_C14";
	public static final String Key_C15 = "kGLMM_C15";
	public static final String Key_C16 = "kGLMM_C16";
	public static final String Key_C17 = "kGLMM_C17";
	public static final String Key_C18 = "kGLMM_C18";
	/**
	 * Key_C19 carries a "_1" suffix, matching getStatXMLKey.
	 */
	public static final String Key_C19 = "kGLMM_C19_1";
	public static final String Key_C20 = "kGLMM_C20";
	public static final String Key_C21 = "kGLMM_C21";
	public static final String Key_C22 = "kGLMM_C22";
	public static final String Key_C23 = "kGLMM_C23";
	public static final String Key_C24 = "kGLMM_C24";
	public static final String Key_C25 = "kGLMM_C25";
	public static final String Key_C26 = "kGLMM_C26";
	public static final String Key_C27 = "kGLMM_C27";

	/**
	 * msgId is the number X of GLMMMessages.Key_CX
	 */
	public static boolean hasMessage(DataModel dataModel, int msgId) {
		Message msg = getMessage(dataModel, msgId);
		return null != msg;
	}

	/**
	 * msgId is the number X of GLMMMessages.Key_CX
	 * @param dataModel
	 * @param msgId
	 * @return the formatted message, or an empty string if there is none
	 */
	public static String getFormattedMessage(DataModel dataModel, int msgId){
		Message message = getMessage(dataModel, msgId);
		return null != message?
				message.getMessage(dataModel.getMessageLocProvider(), dataModel) : "";
	}

	/**
	 * msgId is the number X of GLMMMessages.Key_CX. If there is a message, a new line followed by the message string will be appended to the
	 * specList
	 * @param dataModel
	 * @param msgId
	 * @param specList cannot be null
	 */
	public static void addMessageText(DataModel dataModel, int msgId, List<TextSpecification> specList){
		if (hasMessage(dataModel, msgId)) {
			// The newline comes first so the message starts on its own line after the existing
			// text.
			specList.add(new TextSpecification("\n"));
			specList.add(new TextSpecification(getFormattedMessage(dataModel, msgId)));
		}
	}

	static Message getMessage(DataModel dataModel, int msgId) {
		TrainingSummary trainingSummary = getTrainingSummary(dataModel);

		if (null == trainingSummary || null == trainingSummary.getMessages() ||
				trainingSummary.getMessages().size() == 0) {
			return null;
		}
		for (Message m : trainingSummary.getMessages()) {
			// Messages match on their PrintableList pattern; the first match is returned, so
			// duplicates after it are ignored.
			if (m.getPrintable() instanceof PrintableList
					&& ((PrintableList) m.getPrintable()).getPattern().equals(getStatXMLKey(msgId))) {
				return m;
			}
		}
		return null;
	}

	private static TrainingSummary getTrainingSummary(DataModel dataModel) {
		// A missing StatXML or PMML model throws here instead of returning null.
		TrainingSummary trainingSummary = dataModel.getStatXML()
				.getPMMLModel(dataModel.getGLMMModel().getModelID()).getTrainingSummary();
		return trainingSummary;
	}

	// maps a message number to its pattern key in statXML
	private static String getStatXMLKey(int msgId) {
		String statXMLkey = "kGLMM_C" + msgId;
		// Message 19 is the only number whose key carries a suffix, e.g. 19 maps to "kGLMM_C19_1".
		if (msgId == 19) {
			statXMLkey +=  "_" + 1;
		}

		return statXMLkey;
	}

	/**
	 * Get whether the model is a Generalized Linear Model:
	 * for any distribution other than multinomial ordinal, this is whether kGLMM_C23 is present.
	 * In case of multinomial ordinal, kGLMM_C9 must be present and there must be no
	 * random parameter estimates.
	 */
	static boolean isGZ(DataModel dataModel) {
		if (dataModel.getGLMMModel().getDistribution() != CommonDistribution.multinomialOrdinal) {
			return (getMessage(dataModel, 23) != null);
		} else {
			if (getMessage(dataModel, 9) == null) {
				return false;
			}

			TrainingSummary trainingSummary = getTrainingSummary(dataModel);
			if (trainingSummary == null) {
				return false;
			}

			List<ParameterEstimates> parameterEstimatesList = trainingSummary.getParameterEstimates();
			if (parameterEstimatesList == null) {
				return false;
			}

			for (ParameterEstimates parameterEstimates : parameterEstimatesList) {
				// Any random parameter block with at least one statistic means the model has
				// random effects, so it is not GZ.
				if ((parameterEstimates != null) && (parameterEstimates.getParameterType() == ParameterEstimates.ParameterTypeEnum.random)) {
					if (parameterEstimates.getParameterStatsList().size() > 0) {
						return false;
					}
				}
			}

			return true;
		}
	}

	/**
	 * For a multinomial ordinal model with kGLMM_C9 that is not GZ, replaces
	 * kGLMM_C23 and kGLMM_C21 in the training summary by a kGLMM_C30 warning.
	 * @param dataModel
	 */
	static void updateMessages(DataModel dataModel) {
		if (dataModel.getGLMMModel().getDistribution() != CommonDistribution.multinomialOrdinal) {
			return;
		}

		// isGZ already returns false when kGLMM_C9 is absent, so the check below is needed to tell
		// that case apart from a non-GZ model.
		boolean gzRemoved = !isGZ(dataModel);

		if (getMessage(dataModel, 9) == null) {
			return; // there is no kGLMM_C9
		}

		if (!gzRemoved) {
			return; // model is GZ - leave messages unchanged
		}

		TrainingSummary trainingSummary = getTrainingSummary(dataModel);
		if (trainingSummary == null) {
			return;
		}
		List<Message> messages = trainingSummary.getMessages();
		if (messages == null || messages.size() == 0) {
			return;  // no list of messages to change
		}

		// kGLMM_C23 and kGLMM_C21 are removed and kGLMM_C30 is added
		Message c23 = getMessage(dataModel, 23);
		// Removing a null from the list when the message is absent leaves the list unchanged.
		messages.remove(c23);
		// C21 is looked up after C23 has been removed, so each lookup sees the list as it stands
		// at that point.
		Message c21 = getMessage(dataModel, 21);
		messages.remove(c21);

		// kGLMM_C30 has no Key constant and is added as a keyed warning with no items.
		Message c30 = new Message();
		c30.setType(Message.MessageType.warning);
		PrintableList printableC30 = new PrintableList("kGLMM_C30");
		printableC30.setKey(true);
		printableC30.setItems(Collections.EMPTY_LIST);
		c30.setPrintable(printableC30);
		// Calling this a second time adds another kGLMM_C30 because nothing checks for one already
		// present.
		messages.add(c30);
	}
}
