/*
 * Shows a single message as a no-view specification, with a title label and an optional subtitle
 * label stacked at the top. The message text comes from a Message object when one was given,
 * otherwise from a localization key with optional parameters; titles are built from keys the same
 * way. The subtitle key and parameters are set through setters after construction and are read
 * when the specification is built. Thumbnails show only the message, and the view supplies no
 * sources, no controllers and no palette components.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.Source;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.Message;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Copyright
/**
 * A generic view type for displaying information to the user.
 */
public class MessageView extends View {
	private final Message message;
	private final String i18key_message;
	private final String i18key_title;
	private String i18key_subtitle;

	private final String[] paramMessage;
	private final String[] paramTitle;
	private String[] param_subtitle;

	public MessageView(
			final ViewType viewType,
			final DataModel dataModel,
			final Message message,
			final String i18key_title,
			final String[] paramTitle) {
		// Null key and parameters mean the message text comes from the Message object.
		this(viewType,dataModel,message,null, null,i18key_title,paramTitle);
	}

	public MessageView(
			final ViewType viewType,
			final DataModel dataModel,
			final String i18key_message,
			final String[] paramMessage,
			final String i18key_title,
			final String[] paramTitle) {
		// A null Message makes constructMessage fall back to the localization key.
		this(viewType,dataModel,null,i18key_message,paramMessage,i18key_title,paramTitle);
	}

	public MessageView(
			final ViewType viewType,
			final DataModel dataModel,
			final Message message,
			final String i18key_message,
			final String[] paramMessage,
			final String i18key_title,
			final String[] paramTitle) {
		// The subtitle fields are not set here and stay null unless the setters are called.
		super(viewType, dataModel);
		this.message = message;
		this.i18key_title = i18key_title;
		this.i18key_message = i18key_message;
		this.paramTitle = paramTitle;
		this.paramMessage = paramMessage;
	}

	public MessageView(
			final ViewType viewType,
			final DataModel dataModel,
			final Message message,
			final String i18key_title) {
		// Delegates to the five-argument constructor with null title parameters.
		this(viewType, dataModel, message, i18key_title, null);
	}

	/**
	 * Takes effect only if called before getSpecification; while the key is null no subtitle label
	 * is added.
	 */
	public void setI18key_subtitle(final String i18key_subtitle) {
		this.i18key_subtitle = i18key_subtitle;
	}

	public void setParam_subtitle(final String[] param_subtitle) {
		this.param_subtitle = param_subtitle;
	}

	@Override
	public VisualizationSpecification getSpecification(
			final Locale locale)
			throws VisualizationException {
		final VisualizationSpecification result = makeNoViewSpecification(constructMessage(locale));
		final LabelFrameSpecification topTitleFrame = ViewUtil.addLabel(
				result,
				null,
				LocationPartType.TOP,
				LabelPurposeType.TITLE,
				constructTitle(i18key_title, paramTitle, locale),
				null,
				false);
		// Stays null when there is no subtitle, which later decides where the first label frame is
		// attached.
		LabelFrameSpecification topSubTitleFrame = null;
		if (i18key_subtitle != null) {
			topSubTitleFrame = ViewUtil.addLabel(
					result,
					null,
					LocationPartType.TOP,
					LabelPurposeType.SUB_TITLE,
					constructTitle(i18key_subtitle, param_subtitle, locale),
					null,
					false);
			// The subtitle frame is attached to the title frame at the top.
			ViewUtil.setLocationAttach(topSubTitleFrame, topTitleFrame, LocationPartType.TOP, true);
		}

		// The first label frame found in the result is attached to the subtitle frame when it
		// exists, otherwise to the title frame.
		ViewUtil.setLocationAttach(result.findDescendantsOfType(LabelFrameSpecification.class)[0],
				(topSubTitleFrame == null ? topTitleFrame : topSubTitleFrame), LocationPartType.TOP,
				false);
		return result;
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(
			final Locale locale)
			throws VisualizationException {
				// The thumbnail carries only the message, without the title or subtitle labels.
				return makeNoViewSpecification(constructMessage(locale));
			}

	@Override
	public List<Source> getSourcesForThumbnail(
			final Locale locale)
			throws VisualizationException {
				return getSources(locale);
			}

	@Override
	public List<Source> getSources(
			final Locale locale)
			throws VisualizationException {
				return new ArrayList<Source>(0);
			}

	@Override
	public List<Controller> getUserController(
			final Locale locale,
			final Graphboard graphboard) {
		return new ArrayList<Controller>(0);
	}

	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(
			final List<ViewCustomPaletteComponent> compList) {
		// The caller's list is cleared in place and the same instance returned, so the caller sees
		// it emptied.
		compList.clear();
		return compList;
	}

	private String constructMessage(
			final Locale locale) {
		String result = "";

		// A Message object takes precedence over a key; when both are null the text is the empty
		// string.
		if (null != message) {
			result = message.getMessage(dataModel.getMessageLocProvider(), dataModel);
		} else if (null != this.i18key_message) {
			// A null parameter array selects the lookup without parameters.
			if (null != paramMessage) {
				result = ModelViewerInternationalization.getLocalizedMessage(i18key_message, paramMessage, locale);
			} else {
				result = ModelViewerInternationalization.getLocalizedMessage(i18key_message, locale);
			}
		}

		return result;
	}

	private String constructTitle(
			final String i18key,
			final String[] param,
			final Locale locale) {
		// A null key gives an empty title, but getSpecification still adds a label for it.
		String result = "";
		if (null != i18key) {
			if (null != param) {
				result = ModelViewerInternationalization.getLocalizedMessage(i18key, param, locale);
			} else {
				result = ModelViewerInternationalization.getLocalizedMessage(i18key, locale);
			}
		}

		return result;
	}
}
