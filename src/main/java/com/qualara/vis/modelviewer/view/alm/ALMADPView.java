/*
 * Adapts the automatic data preparation view to ALM models by adding ALM warning messages,
 * currently only the excluded-records message, to both the footnotes and the condition message
 * text. It also appends two summary rows per constant-effect field to the inherited table rows.
 * getRowList records whether the inherited rows were non-empty, and getFootnotes uses that flag to
 * decide whether to keep the inherited footnotes. When the excluded-records message is present
 * under an abnormal condition, getSpecification replaces every width setting with a 600px maximum
 * and left-aligns the body labels.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.ADPModel.ADPConditionType;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages.MessageKeys;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.common.AutomaticDataPreparationView;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
public class ALMADPView extends AutomaticDataPreparationView
{

	/**
	 * Starts true and is overwritten by each getRowList call; it is true whenever the inherited
	 * row list is non-empty.
	 */
	private boolean showCommonFootNotes = true;


	public static View makeView(DataModel dataModel, String modelName)
	{
		return new ALMADPView(dataModel, modelName);
	}

	/**
	 * Message keys looked up as warnings; a key added here adds its message to both the footnotes
	 * and getMessages.
	 */
	private static final MessageKeys[] MESSAGE_KEYS = new MessageKeys[]
	{ MessageKeys.ExcludedRecords, };

	ALMADPView(DataModel dataModel, String modelName)
	{
		super(dataModel, modelName);
	}
	
	@Override
	protected List<TextSpecification> getFootnotes(Locale locale)
	{
		List<TextSpecification> result = new ArrayList<TextSpecification>();
		
		if(showCommonFootNotes)
			result.addAll(super.getFootnotes(locale));
		
		String[] messages = getWarningMessages();
		for (String message : messages)
		{
			// Each warning is preceded by a separate newline text so it begins on its own line
			// after the previous footnote.
			result.add(new TextSpecification("\n"));
			result.add(new TextSpecification(message));
		}
		
		return result;
	}

	@Override
	protected String getMessages(Locale locale, ADPConditionType conditionType)
	{
		// Warnings follow the inherited text, each after a newline; with no warnings the inherited
		// text is returned unchanged.
		StringBuilder result = new StringBuilder(super.getMessages(locale, conditionType));
		String[] messages = getWarningMessages();
		for (String message : messages)
		{
			result.append("\n").append(message);
		}
		
		return result.toString();
	}

	/**
	 * Looks up each key in MESSAGE_KEYS and formats the messages that are present with the model's
	 * localization provider. Absent messages are skipped, so the result is an empty array when
	 * none exist.
	 */
	private String[] getWarningMessages()
	{
		ArrayList<String> warningMessageList = new ArrayList<String>();
		for (MessageKeys messageKey : MESSAGE_KEYS)
		{
			Message message = ALMMessages.getMessage(dataModel, messageKey);
			if(message != null)
				warningMessageList.add(message.getMessage(dataModel.getMessageLocProvider(), dataModel));
		}
		
		return warningMessageList.toArray(new String[warningMessageList.size()]);
	}
	
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
	{
		VisualizationSpecification visualizationSpecification = super.getSpecification(locale);
		if(isMessageOnly())
		{
			// All width locations anywhere in the specification are collected into an array first,
			// so removing them from their parents does not disturb the loop.
			LocationSpecification[] widthLocations = visualizationSpecification.findDescendantsOfType(LocationSpecification.class);
			for (LocationSpecification locationSpecification : widthLocations)
			{
				if(locationSpecification.getPart() == LocationPartType.WIDTH)
				{
					locationSpecification.getParent().remove(locationSpecification);
				}					
			}
			
			// A single width location capping the width at 600px takes the place of the removed
			// ones.
			LocationSpecification newLocationSpecification = new LocationSpecification(LocationPartType.WIDTH);
			newLocationSpecification.setMax(new Length("600px"));
			visualizationSpecification.addLocation(newLocationSpecification);
			
			LabelFrameSpecification[] labelFrameSpecifications = visualizationSpecification.findTrueDescendantsOfType(LabelFrameSpecification.class);
			for (LabelFrameSpecification labelFrameSpecification : labelFrameSpecifications)
			{
				LabelSpecification labelSpecification = labelFrameSpecification.getLabelChild();
				// Title and subtitle labels keep their alignment; every other label is
				// left-aligned.
				if(labelSpecification.getLabelPurpose() != LabelPurposeType.TITLE && labelSpecification.getLabelPurpose() != LabelPurposeType.SUB_TITLE)
					labelSpecification.getMainStyle().setTextAlignment(TextAlignmentType.LEFT);
			}
		}
		
		return visualizationSpecification;
	}

	private boolean isMessageOnly()
	{
		// True only when the condition is neither all-predictors-constant-or-missing nor normal,
		// and an excluded-records message exists.
		ADPConditionType adpConditionType = this.dataModel.getAdpConditionType();
		return adpConditionType != ADPConditionType.ALL_PREDICTORS_ARE_CONSTANTORMISSING && adpConditionType != ADPConditionType.NORMAL && ALMMessages.getMessage(dataModel, MessageKeys.ExcludedRecords) != null;
	}
	
	@Override
	protected List<String[]> getRowList(Locale locale)
	{
		// A null inherited list is treated as empty, so this method never returns null.
		List<String[]> rowList = super.getRowList(locale);
		if(rowList == null)
			rowList = new ArrayList<String[]>();

		// Inherited footnotes are shown only when the parent produced rows; this is decided before
		// the constant-effect rows are added.
		showCommonFootNotes = rowList.size() > 0;
		
		Message message = ALMMessages.getMessage(dataModel, MessageKeys.ConstantEffects);
		if(message == null)
			return rowList;

		List<String> constantEffectsValues = ALMMessages.getConstantEffectsValues(message);
		if(constantEffectsValues == null || constantEffectsValues.size() == 0)
			return rowList;

		String Role = ModelViewerInternationalization.getLocalizedMessage("SummaryRole", locale);
		String Actions = ModelViewerInternationalization.getLocalizedMessage("SummaryActionsTaken", locale);
		String Predictor = ModelViewerInternationalization.getLocalizedMessage("SummaryPredictor", locale);
		// Each named field found in the model adds two rows: its role as Predictor, then the
		// constant-effects action. Names with no matching field are skipped, so two known fields
		// add four rows.
		for (String name : constantEffectsValues)
		{
			Field field = dataModel.getField(name);
			if(field == null)
				continue;
			rowList.add(new String[]
			{ field.getDisplayName(), Role, Predictor });
			rowList.add(new String[]
			{ field.getDisplayName(), Actions, ModelViewerInternationalization.getLocalizedMessage("ALMADPConstantEffectsAction", locale) });
		}

		return rowList;
	}

}
