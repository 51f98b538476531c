/*
 * Builds a table view of one GLMM random-effect covariance matrix: one cell per row/column pair,
 * colored on a bipolar scale and optionally labeled with its value. Three combo modules drive the
 * selection: a block module, a covariance (group) module that is rebuilt whenever the block
 * changes, and a style module chosen from the matrix size. getSources calls
 * updateStyleAndCovarianceModule before the superclass builds anything, which refreshes
 * covarianceMatrix, matrixScale and styleModule. getSource stores absMax, and customizeTableCell
 * reads it for the color domain. When message 21 applies, or the matrix has over 50 rows, a
 * message view replaces the table, and thumbnail builds temporarily switch off hasDecoration.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.Source;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.aesthetic.SetAestheticAction;
import com.qualara.vis.action.aesthetic.SetLabelAestheticAction;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.glmm.CovarianceID;
import com.qualara.vis.modelviewer.datamodel.glmm.EffectCovarianceBlock;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.mvproperty.CascadeMVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.datamodel.statxml.Matrix;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.PrintableList;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.BipolarColorLegendCreator;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.BoundedLength;
import com.qualara.vis.specification.ColorNaming;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorMappingSpecification;
import com.qualara.vis.specification.aesthetic.ColorScaleType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.IntersectSpecification;
import com.qualara.vis.specification.facet.TableLayoutSpecification;
import com.qualara.vis.specification.facet.UnionSpecification;
import com.qualara.vis.specification.facet.WhereSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.BorderStyleType;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

@Copyright
public class GLMMRandomCovariancesView extends TableBasedView implements MVPropertyModuleProvider {

	/**
	 * Token written into the cellLabelColor column for strong cells; customizeTableCell maps it to
	 * Color.WHITE.
	 */
	private static final String FONT_WHITE = "white";

	/**
	 * Default label-color token, mapped to Color.BLACK in customizeTableCell.
	 */
	private static final String FONT_BLACK = "black";

	/**
	 * Prefix for row category values ("row1" to "rowN") in getSource, relabeled in
	 * customizeTableHeader; also used as the variable ID looked up in the specification.
	 */
	private static final String ROW = "row";

	/**
	 * Prefix for column category values ("column1" to "columnN"), relabeled the same way as ROW.
	 */
	private static final String COLUMN = "column";

	/**
	 * Prepended by getI18nString to every resource key.
	 */
	private static final String RESOURCEKEYPREFIX = "GLMMERC";

	/**
	 * Styles offered when the matrix has at most 20 rows (MatrixScale.Small).
	 */
	private static final CommonViewStyle[] COVARIANCE_STYLES = new CommonViewStyle[] { CommonViewStyle.CovarianceValues,
			CommonViewStyle.Corrgram, CommonViewStyle.Compressed };

	/**
	 * Only style offered for matrices of 21 to 50 rows (MatrixScale.Middle).
	 */
	private static final CommonViewStyle[] COVARIANCE_COMPRESSED_STYLES = new CommonViewStyle[] { CommonViewStyle.Compressed };

	private final GLMMModel glmmModel;

	private final GLMMTarget target;

	/**
	 * Active style module, set to styleModule_All or styleModule_Compressed by
	 * updateStyleAndCovarianceModule; for a Large matrix it keeps its previous value, which is
	 * null if no Small or Middle matrix was selected before.
	 */
	private MVPropertyModule<CommonViewStyle> styleModule;

	private MVPropertyModule<CommonViewStyle> styleModule_All;

	private MVPropertyModule<CommonViewStyle> styleModule_Compressed;

	/**
	 * Stays null when the model has no effect covariance blocks; getModules checks for this.
	 */
	private MVPropertyModule<CovarianceID> blockModule;

	/**
	 * Replaced with a new module each time the selected block differs from recentBlock, so its
	 * choices are the groups of the current block.
	 */
	private MVPropertyModule<CovarianceID> covarianceModule;

	/**
	 * When false, cells get blank labels and the title, legend and footnote frames are left out;
	 * thumbnail methods clear it and then set it back.
	 */
	private Boolean hasDecoration = true;

	/**
	 * Block for which covarianceModule was last built; compared with != so only a different object
	 * triggers a rebuild.
	 */
	private CovarianceID recentBlock;

	private Matrix covarianceMatrix;

	private double absMax;

	/**
	 * Size class of covarianceMatrix; Large suppresses the table, the style palette and the table
	 * source rows.
	 */
	private MatrixScale matrixScale;

	/**
	 * Returns a view when the model has covariance blocks, or when it has random effects and
	 * message 21 is present (the view then only shows that message); otherwise returns null.
	 */
	public static View makeView(DataModel dataModel) {
		GLMMModel glmmModel = dataModel.getGLMMModel();
		if ((glmmModel.getEffectCovarianceBlocks() != null)
				|| (glmmModel.hasRandomEffects() && GLMMMessages.hasMessage(dataModel, 21))) {
			return new GLMMRandomCovariancesView(dataModel);
		} else {
			return null;
		}
	}

	/**
	 * The single-element name arrays become the table's row, column and cell variables; glmmModel
	 * must be assigned before initPropertyModule, which reads it.
	 */
	GLMMRandomCovariancesView(DataModel dataModel) {
		super(ViewType.GLMM_RANDOM_EFFECT_COVARIANCES, dataModel, new String[] { "rowVar1" }, new String[] { "colVar1" },
				new String[] { "cellValue" }, new VariableType[] { VariableType.SET });
		this.glmmModel = dataModel.getGLMMModel();
		this.target = glmmModel.getTarget();
		initPropertyModule();
	}

	/**
	 * Refreshes the modules before the superclass builds sources, so covarianceMatrix and
	 * matrixScale match the current selection, then appends a legend source derived from the
	 * returned list.
	 */
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		if (GLMMMessages.hasMessage(dataModel, 21)) {
			return new ArrayList<Source>();
		}
		updateStyleAndCovarianceModule();
		List<Source> list = super.getSources(locale);
		list.add(BipolarColorLegendCreator.createLegendSource(list));
		return list;
	}

	@Override
	public ComponentNavigation.Method getMethod() {
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Rebuilds the palette from scratch: style only when the matrix is not Large, block only with
	 * several blocks, covariance with several groups or for a multinomial nominal target.
	 */
	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> paletteComponents) {
		paletteComponents.clear();
		if (!GLMMMessages.hasMessage(dataModel, 21)) {
			if (MatrixScale.Large != matrixScale) {
				styleModule.customizeCustomPaletteComponents(paletteComponents);
			}
			if (blockModule.getViewProperties().length > 1) {
				blockModule.customizeCustomPaletteComponents(paletteComponents);
			}
			if (covarianceModule.getViewProperties().length > 1 ||
					dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal) {
				covarianceModule.customizeCustomPaletteComponents(paletteComponents);
			}
		}
		return paletteComponents;
	}

	/**
	 * Builds the thumbnail sources undecorated, so getSource writes blank cell labels, then
	 * switches decoration back on.
	 */
	@Override
	public List<Source> getSourcesForThumbnail(Locale locale) throws VisualizationException {
		hasDecoration = false;
		List<Source> sources = super.getSourcesForThumbnail(locale);
		hasDecoration = true;
		return sources;
	}

	@Override
	public VisualizationSpecification getSpecificationForThumbnail(Locale locale) throws VisualizationException {
		// Message and Large cases reuse the full message specification as the thumbnail.
		if (GLMMMessages.hasMessage(dataModel, 21) || MatrixScale.Large == matrixScale) {
			return this.getSpecification(locale);
		}
		// The selected style is saved so the temporary switch to Compressed can be undone at the
		// end.
		CommonViewStyle cvs = styleModule.getProperty();
		StyleSpecification ss = new StyleSpecification();
		hasDecoration = false;
		styleModule.setProperty(CommonViewStyle.Compressed);
		VisualizationSpecification vs = super.getSpecificationForThumbnail(locale);
		GraphSpecification gs = ActionHelper.getDefaultTargetGraph(vs);
		// Transparent colors and no top or bottom borders leave only the cell fills visible in the
		// thumbnail.
		ss.setBorderTop(BorderStyleType.NONE);
		ss.setBorderBottom(BorderStyleType.NONE);
		ss.setColor(ColorNaming.toColor("transparent"));
		ss.setSecondaryColor(ColorNaming.toColor("transparent"));
		ss.setBorderColorTop(ColorNaming.toColor("transparent"));
		ss.setBorderColorBottom(ColorNaming.toColor("transparent"));
		gs.setCellStyle(ss);
		// Explicit position and size are dropped and replaced by a 60% by 50% box.
		gs.remove(gs.getLocation(LocationPartType.WIDTH));
		gs.remove(gs.getLocation(LocationPartType.HEIGHT));
		gs.remove(gs.getLocation(LocationPartType.LEFT));
		gs.remove(gs.getLocation(LocationPartType.RIGHT));
		gs.addLocation(ViewUtil.createLocationSpecification(LocationPartType.WIDTH, new Length(60, UnitType.PERCENT)));
		gs.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, new Length(50, UnitType.PERCENT)));
		styleModule.setProperty(cvs);
		hasDecoration = true;
		return vs;
	}

	/**
	 * Emits nbRows squared rows with five columns: row ID, column ID, displayed label, color value
	 * and label-color token. For a Large matrix the list stays empty.
	 */
	@Override
	protected Source getSource(Locale locale) throws VisualizationException {
		List<String[]> valueList = new ArrayList<String[]>();

		if (MatrixScale.Large != matrixScale) {
			// The same count bounds both loops, so the matrix is treated as square; getXY is
			// called with 1-based indices.
			Integer nbRows = covarianceMatrix.getNbRows().getValue();
			CommonViewStyle cvs = styleModule.getProperty();
			// Recomputed on every call from the whole matrix, so it always matches the matrix
			// being emitted.
			absMax = absMax(covarianceMatrix.getArray().toDoubleArray());
			String rowId;
			String colId;
			String value;
			for (int i = 1; i <= nbRows; i++) {
				for (int j = 1; j <= nbRows; j++) {
					rowId = ROW + String.valueOf(i);
					colId = COLUMN + String.valueOf(j);
					value = covarianceMatrix.getXY(i, j);
					String fontColor = FONT_BLACK;
					// Labels go white when the magnitude exceeds half of absMax. With absMax 4.0,
					// "-2.5" gives 2.5 > 2.0, so white; "2.0" is not greater, so black.
					if (Double.compare(Math.abs(Double.parseDouble(value)), 0.5 * absMax) > 0) {
						fontColor = FONT_WHITE;
					}
					// Only the decorated CovarianceValues style shows the number; Corrgram,
					// Compressed and thumbnails get an empty label and black font, while the color
					// value is kept.
					if (hasDecoration && cvs == CommonViewStyle.CovarianceValues) {
						valueList.add(new String[] { rowId, colId, value, value, fontColor });
					} else {
						valueList.add(new String[] { rowId, colId, "", value, FONT_BLACK });
					}
				}
			}
		}
		// The first three names match the variables given to the constructor; the last two are
		// bound by the actions in customizeTableCell.
		return new ArraySource(new String[] { "rowVar1", "colVar1", "cellValue", "cellAesValue", "cellLabelColor" },
				valueList, "tableSource");
	}

	/**
	 * Three outcomes: message 21 text, a localized "too large" message for Large matrices, or the
	 * regular table.
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
		if (GLMMMessages.hasMessage(dataModel, 21)) {
			String message = GLMMMessages.getFormattedMessage(dataModel, 21);
			VisualizationSpecification vs = this.makeNoViewSpecification(message);
			// Wraps the message frame in a container and stacks the title container above it.
			ContainerFrameSpecification mainFrame = ViewUtil.packFramesInContainer(true, false, vs.getFrameSpecifications()[0]);
			ContainerFrameSpecification titleFrame = customizeTitleFrame(vs, locale);
			mainFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, titleFrame, true));
			vs.addFrame(titleFrame);
			vs.addFrame(mainFrame);
			return vs;
		} else if (MatrixScale.Large == matrixScale) {
			String message = dataModel.getMessageLocProvider().getLocalMessage("kGLMM_C29");
			VisualizationSpecification vs = this.makeNoViewSpecification(message);
			ContainerFrameSpecification mainFrame = ViewUtil.packFramesInContainer(true, false, vs.getFrameSpecifications()[0]);
			ContainerFrameSpecification titleFrame = customizeTitleFrame(vs, locale);
			mainFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, titleFrame, true));
			vs.addFrame(titleFrame);
			vs.addFrame(mainFrame);
			return vs;
		} else {
			return super.getSpecification(locale);
		}
	}

	/**
	 * Offers one cascade module tying block, covariance and style together when blocks exist;
	 * otherwise the list is empty.
	 */
	@Override
	public List<MVPropertyModule> getModules() {
		List<MVPropertyModule> moduleList = new ArrayList<MVPropertyModule>();
		if (blockModule != null) {
			moduleList.add(buildCascadeModule());
		}
		return moduleList;
	}

	/**
	 * The title is attached above the main frame only when decorated.
	 */
	@Override
	protected void customizeTable(VisualizationSpecification vs, Locale locale) throws VisualizationException {
		ContainerFrameSpecification mainFrame = customizeMainFrame(vs, locale);
		if (hasDecoration) {
			ContainerFrameSpecification titleFrame = this.customizeTitleFrame(vs, locale);
			mainFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, titleFrame, true));
			vs.addFrame(titleFrame);
		}
		vs.addFrame(mainFrame);
	}

	/**
	 * Packs the table with the two legend frames and a footnote when decorated, or the table alone
	 * otherwise, then pads the container by 25 px.
	 */
	private ContainerFrameSpecification customizeMainFrame(VisualizationSpecification vs, Locale locale) throws VisualizationException {
		ContainerFrameSpecification mainFrame;
		GraphSpecification tableFrame = createTableFrame(vs, locale);
		if (hasDecoration) {
			List<FrameSpecification> colorLegend = this.createLegendFrame(vs, tableFrame, locale);
			// The footnote text is keyed by the numeric block ID of the selected block.
			CovarianceID key = blockModule.getProperty();
			EffectCovarianceBlock ecb = glmmModel.getEffectCovarianceBlocks().get(key);
			Integer intBlockID = ecb.getBlockID().getValue(Integer.class);
			// -- create footnote text
			String footNoteString = GLMMUtil.getCovarianceFootnotes(dataModel, intBlockID, locale);
			// -- with left alignment
			FrameSpecification footNoteFrame = ViewUtil.addFootNote(vs, TextAlignmentType.LEFT, tableFrame, new TextSpecification(
					footNoteString));
			// For matrices with fewer than 3 rows, the footnote loses its default width and is
			// anchored to the table's left edge with at most 40% width.
			if (covarianceMatrix.getNbRows().getValue() < 3) {
				footNoteFrame.remove(footNoteFrame.getLocation(LocationPartType.WIDTH));
				LocationSpecification locSpec = ViewUtil.createLocationSpecificationWithTarget(LocationPartType.LEFT,
						tableFrame, false);
				locSpec.setMax(new Length(40, UnitType.PERCENT));
				footNoteFrame.addLocation(locSpec);
			}
			// Expects createLegendFrame to return at least two frames; the first two are packed
			// with the table.
			mainFrame = ViewUtil.packFramesInContainer(false, false, tableFrame, colorLegend.get(0), colorLegend.get(1),
					footNoteFrame);
		} else {
			mainFrame = ViewUtil.packFramesInContainer(false, false, tableFrame);
		}
		FrameStyle mainFrameStyle = new StyleSpecification();
		mainFrameStyle.setPadding(new Length(25, UnitType.PX));
		mainFrame.setStyle(mainFrameStyle);
		return mainFrame;
	}

	/**
	 * Title plus a subtitle naming the target's display name; when message 30 exists it is
	 * appended after a blank line.
	 */
	private ContainerFrameSpecification customizeTitleFrame(VisualizationSpecification vs, Locale locale) {
		LabelFrameSpecification titleLabel = ViewUtil.addLabel(vs, null, LocationPartType.TOP, LabelPurposeType.TITLE,
				getI18nString("Random Effect Covariances", null, locale), null, false);
		String subTitleString = getI18nString("Target Is", new String[] { this.target.getDisplayName() }, locale);
		if (GLMMMessages.hasMessage(dataModel, 30)) {
			String warning30 = GLMMMessages.getFormattedMessage(dataModel, 30);
			subTitleString += "\r\n\r\n" + warning30;
		}
		LabelFrameSpecification subTitleLabel = ViewUtil.addLabel(vs, titleLabel, LocationPartType.BOTTOM, LabelPurposeType.SUB_TITLE,
				subTitleString, null, false);
		ContainerFrameSpecification titleFrame = ViewUtil.packFramesInContainer(true, true, titleLabel, subTitleLabel);
		// Pins the title label and its container to the top with automatic height.
		titleLabel.addLocation(ViewUtil.createLocationSpecification(LocationPartType.TOP, new Length(0, UnitType.PERCENT)));
		titleLabel.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, null));
		titleFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.TOP, new Length(0, UnitType.PERCENT)));
		return titleFrame;
	}

	/**
	 * Adds every legend frame to the specification. Each legend graph is placed against the right
	 * edge, and the table's top is anchored to it so the table sits below the legend.
	 */
	private List<FrameSpecification> createLegendFrame(VisualizationSpecification vs, GraphSpecification tableFrame, Locale locale)
			throws VisualizationException {
		List<FrameSpecification> colorLegend = BipolarColorLegendCreator.createLegendSpec(vs,
				getI18nString("Covariance", null, locale), getI18nString("Negative", null, locale), getI18nString("Positive", null,
						locale));
		for (FrameSpecification legendFrame : colorLegend) {
			if (legendFrame instanceof GraphSpecification) {
				GraphSpecification legendGraph = (GraphSpecification) legendFrame;
				legendGraph.addLocation(ViewUtil.createLocationSpecification(LocationPartType.RIGHT, new Length(100, UnitType.PERCENT)));
				tableFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, legendGraph, true));
			}
			vs.addFrame(legendFrame);
		}

		return colorLegend;
	}

	/**
	 * Sets a 20 px top margin, then styles the header and cells; in Compressed style, the level-1
	 * row and column axes are hidden.
	 */
	private GraphSpecification createTableFrame(VisualizationSpecification vs, Locale locale) throws VisualizationException {
		StyleSpecification gs = new StyleSpecification();
		GraphSpecification tableFrame = ActionHelper.getDefaultTargetGraph(vs);
		gs.setMarginTop(new Length(20, UnitType.PX));
		tableFrame.setMainStyle(gs);

		customizeTableHeader(vs, tableFrame, locale);
		customizeTableCell(vs, tableFrame, locale);

		if (styleModule.getProperty() == CommonViewStyle.Compressed) {
			FacetTableUtil.hideAxis(vs, tableFrame, FacetType.ROW, 1);
			FacetTableUtil.hideAxis(vs, tableFrame, FacetType.COLUMN, 1);
		}
		return tableFrame;
	}

	/**
	 * Fills the corner label, tick styling, header popups and row/column relabeling from the
	 * matrix labels of the selected block and group.
	 */
	private void customizeTableHeader(VisualizationSpecification vs, GraphSpecification tableFrame, Locale locale) {
		StyleSpecification styleSpec = new StyleSpecification();
		// -- label for corner
		CovarianceID key = blockModule.getProperty();
		EffectCovarianceBlock ecb = glmmModel.getEffectCovarianceBlocks().get(key);
		List<PrintableList> matrixLabelStringList = ecb.getEffectCovariance(covarianceModule.getProperty()).getMatrixLabels();
		// Two providers differ only in their boolean flag; the false one yields the multi-line
		// form used as the tick text, the true one the form shown in popups.
		GLMMStringMapFormatProvider sMapFormatProviderRefMultiline = new GLMMStringMapFormatProvider(dataModel, false);
		GLMMStringMapFormatProvider sMapFormatProvider = new GLMMStringMapFormatProvider(dataModel, true);

		FacetLayoutSpecification layoutSpec = tableFrame.getFacetLayoutChild();
		FacetLevelSpecification[] facetLevels = layoutSpec.getFacetLevels();
		TableLayoutSpecification tableCornerChild = layoutSpec.getCornerChild();
		StringBuffer cornerLabelText = new StringBuffer();
		String blockName = ecb.getBlockID().getDisplayValue(dataModel.getOutputLocale());
		// The corner names the block only when there are several blocks to choose from; otherwise
		// it gets an empty label.
		if (blockModule.getViewProperties().length > 1) {
			cornerLabelText.append(getI18nString("Random Effect", null, locale));
			cornerLabelText.append("\n");
			cornerLabelText.append(getI18nString("Block", new String[] { blockName }, locale));
			LabelSpecification corner = new LabelSpecification(String.valueOf(cornerLabelText));
			tableCornerChild.setCornerLabelChild(corner);
		} else {
			tableCornerChild.setCornerLabelChild(new LabelSpecification());
		}
		styleSpec.setSize(BoundedLength.makeLength("100%,30pt,60pt"));
		// span and style
		for (FacetLevelSpecification facetLevel : facetLevels) {
			MajorTicksSpecification majorTicksChild = facetLevel.getAxis()[0].getMajorTickChild();
			majorTicksChild.setMainStyle(styleSpec);
		}
		// popUp label
		for (FacetLevelSpecification facetLevel : facetLevels) {
			MajorTicksSpecification majorTicksChild = facetLevel.getAxis()[0].getMajorTickChild();
			PopupSpecification popUpChild = new PopupSpecification();
			TokenMappingSpecification tmsForPopup = new TokenMappingSpecification();
			tmsForPopup.setVariable((SourceVariableSpecification) vs.getSpecification("row"));
			FormatSpecification fs = new FormatSpecification();
			for (int i = 1; i <= matrixLabelStringList.size(); i++) {
				PrintableList printableList = matrixLabelStringList.get(i - 1);
				String labelStringRefMultiline = printableList.print(dataModel.getMessageLocProvider(), null,
						sMapFormatProviderRefMultiline);
				String labelString = printableList.print(dataModel.getMessageLocProvider(), null, sMapFormatProvider);
				fs.addRelabeling(new RelabelSpecification(labelStringRefMultiline, labelString));
			}
			tmsForPopup.setFormatChild(fs);
			popUpChild.setTarget(majorTicksChild);
			popUpChild.addTokenMapping(tmsForPopup);
			vs.addInteraction(popUpChild);
		}

		// variable label
		VariableSpecification spsRow = ActionHelper.getVariableByID(vs, ROW);
		VariableSpecification spsColumn = ActionHelper.getVariableByID(vs, COLUMN);
		FormatSpecification fsRow = new FormatSpecification();
		FormatSpecification fsColumn = new FormatSpecification();
		// -- set format
		for (int i = 1; i <= matrixLabelStringList.size(); i++) {
			PrintableList printableList = matrixLabelStringList.get(i - 1);
			String labelString = printableList.print(dataModel.getMessageLocProvider(), null, sMapFormatProviderRefMultiline);
			fsRow.addRelabeling(new RelabelSpecification(ROW + String.valueOf(i), labelString));
			fsColumn.addRelabeling(new RelabelSpecification(COLUMN + String.valueOf(i), labelString));
		}
		spsRow.setDisplayFormatChild(fsRow);
		spsColumn.setDisplayFormatChild(fsColumn);
	}

	/**
	 * Binds cellAesValue to the fill color and cellLabelColor to the label color, then sets the
	 * domain, colors, alignment and number format on the element's aesthetics.
	 */
	private void customizeTableCell(VisualizationSpecification vs, GraphSpecification tableFrame, Locale locale)
			throws VisualizationException {
		ElementSpecification elementSpec = ActionHelper.getDefaultTargetElement(tableFrame);
		DefineSourceVariableAction cellLabelColorAction = new DefineSourceVariableAction("cellLabelColor", Boolean.valueOf(true),
				"tableSource", "cellLabelColor");
		DefineSourceVariableAction cellAesValueAction = new DefineSourceVariableAction("cellAesValue", Boolean.valueOf(false),
				"tableSource", "cellAesValue");
		SetAestheticAction sesValueAction = new SetAestheticAction(AestheticType.COLOR, "cellAesValue", false);
		SetLabelAestheticAction cellLabelColorLabelAction = new SetLabelAestheticAction(AestheticType.COLOR, "cellLabelColor", true,
				false);
		new CompositeAction(new SpecificationAction[] { cellAesValueAction, cellLabelColorAction, sesValueAction,
				cellLabelColorLabelAction }).modify(vs);
		// Aesthetics are read after the composite action runs, so they include those the actions
		// just added.
		AestheticSpecification[] aestheticSpec = elementSpec.getAestheticSpecifications();
		// domain
		IntervalDomainSpecification idomain = new IntervalDomainSpecification(-absMax, absMax);
		// label styles
		StyleSpecification labelStyleCenter = new StyleSpecification();
		FormatSpecification formatAes = new FormatSpecification();
		labelStyleCenter.setTextAlignment(TextAlignmentType.CENTER);
		// Cell labels always show exactly three fraction digits.
		formatAes.setMaximumFractionDigits(3);
		formatAes.setMinimumFractionDigits(3);
		for (AestheticSpecification aestheticSpecification : aestheticSpec) {
			// The domain runs from -absMax to absMax, keeping zero at the center of the bipolar
			// scale; with absMax 4.0 it spans -4.0 to 4.0.
			if (aestheticSpecification instanceof ColorAestheticSpecification) {
				((ColorAestheticSpecification) aestheticSpecification).setDomain(idomain);
				((ColorAestheticSpecification) aestheticSpecification).setLow(ColorNaming.toColor("#FE9610"));
				((ColorAestheticSpecification) aestheticSpecification).setHigh(ColorNaming.toColor("#345CB8"));
				((ColorAestheticSpecification) aestheticSpecification).setScale(ColorScaleType.BIPOLAR_LIGHTGRAY);
			} else if (aestheticSpecification instanceof LabelingSpecification) {
				((LabelingSpecification) aestheticSpecification).setStyle(labelStyleCenter);
				((LabelingSpecification) aestheticSpecification).setFormatChild(formatAes);
				// The label's nested color aesthetic maps the two font tokens from getSource to
				// black and white.
				ColorAestheticSpecification[] colorAesSpecs = ((LabelingSpecification) aestheticSpecification)
						.findTrueDescendantsOfType(ColorAestheticSpecification.class);
				ColorMappingSpecification cmsBlack = new ColorMappingSpecification(new DataValue(FONT_BLACK), Color.BLACK);
				ColorMappingSpecification cmsWhite = new ColorMappingSpecification(new DataValue(FONT_WHITE), Color.WHITE);
				colorAesSpecs[0].addAestheticMapping(cmsBlack);
				colorAesSpecs[0].addAestheticMapping(cmsWhite);
			}
		}
		// Applies right text alignment through a where clause on the row variable with an empty
		// value list, along with the first labeling specification.
		UnionSpecification usp = new UnionSpecification();
		IntersectSpecification isp = new IntersectSpecification();
		StyleSpecification ss = new StyleSpecification();
		WhereSpecification wsp = new WhereSpecification((VariableSpecification) vs.getSpecification(ROW), new String[0]);
		isp.addWhere(wsp);
		usp.addIntersect(isp);
		ss.setTextAlignment(TextAlignmentType.RIGHT);
		FacetTableUtil.setCellProperties(tableFrame, usp, ss, false, FacetTableUtil.findLabelingSpecification(tableFrame, 0));
	}

	/**
	 * Up to 20 rows is Small, 21 to 50 is Middle, anything larger is Large; 20 gives Small, 50
	 * Middle, 51 Large.
	 */
	private MatrixScale computeMatrixScale(Integer nbRows) {
		if (nbRows < 21) {
			return MatrixScale.Small;
		} else if (nbRows > 20 && nbRows < 51) {
			return MatrixScale.Middle;
		} else {
			return MatrixScale.Large;
		}
	}

	/**
	 * The first list is the current selection (block, covariance, then style if a style module
	 * exists). The second enumerates every valid combination across all blocks and groups. A Small
	 * group contributes three combinations (one per style), a Middle group one (Compressed), and a
	 * Large group one without a style. For example, groups of 10 and 30 rows give 3 + 1 = 4
	 * combinations.
	 */
	private CascadeMVPropertyModule buildCascadeModule() {
		List<Serializable> listModule = new ArrayList<Serializable>();
		listModule.add(blockModule.getProperty());
		listModule.add(covarianceModule.getProperty());
		if (styleModule != null) {
			listModule.add(styleModule.getProperty());
		}

		List<List<Serializable>> allCombo = new ArrayList<List<Serializable>>();
		for (CovarianceID i : blockModule.getViewProperties()) {
			for (CovarianceID j : glmmModel.getEffectCovarianceBlocks().get(i).getCovariances()
					.keySet().toArray(new CovarianceID[0])) {
				MatrixScale matrixScale = computeMatrixScale(getCovarianceMatrix(i, j).getNbRows().getValue());
				CommonViewStyle[] styleArray = new CommonViewStyle[] {};
				if (MatrixScale.Small == matrixScale) {
					styleArray = new CommonViewStyle[] { CommonViewStyle.CovarianceValues, CommonViewStyle.Corrgram,
							CommonViewStyle.Compressed };
				} else if (MatrixScale.Middle == matrixScale) {
					styleArray = new CommonViewStyle[] { CommonViewStyle.Compressed };
				}
				if (styleArray.length > 0) {
					for (CommonViewStyle k : styleArray) {
						List<Serializable> combo = new ArrayList<Serializable>();
						combo.add(i);
						combo.add(j);
						combo.add(k);
						allCombo.add(combo);
					}
				} else {
					List<Serializable> combo = new ArrayList<Serializable>();
					combo.add(i);
					combo.add(j);
					allCombo.add(combo);
				}
			}
		}
		return new CascadeMVPropertyModule(this, listModule, allCombo, blockModule, covarianceModule, styleModule_All);

	}

	/**
	 * Runs only when blocks exist. The first block key is the default, so the block map must not
	 * be empty. Both style modules are built once here; the covariance module comes from
	 * updateStyleAndCovarianceModule.
	 */
	private void initPropertyModule() {
		if (glmmModel.getEffectCovarianceBlocks() != null) {
			CovarianceID[] blockArray = glmmModel.getEffectCovarianceBlocks().keySet().toArray(new CovarianceID[0]);

			styleModule_All = new ComboBoxModule<CommonViewStyle>(this, CommonViewStyle.class, COVARIANCE_STYLES,
					CommonViewStyle.CovarianceValues, CommonViewStyle.class,
					ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel);
			styleModule_Compressed = new ComboBoxModule<CommonViewStyle>(this, CommonViewStyle.class,
					COVARIANCE_COMPRESSED_STYLES, CommonViewStyle.Compressed, CommonViewStyle.class,
					ComboBoxPalette.ComboBoxLabelRKey.CommonViewStyleLabel);
			blockModule = new ComboBoxModule<CovarianceID>(this, "covarianceBlock", blockArray, blockArray[0],
					CovarianceID.class, ComboBoxPalette.ComboBoxLabelRKey.CommonBlockLabel);
			this.updateStyleAndCovarianceModule();
		}

	}

	/**
	 * Rebuilds the covariance module (defaulting to the block's first group) only when the block
	 * changed. It then always reloads the matrix and its scale and switches the style module for
	 * Small or Middle sizes.
	 */
	private void updateStyleAndCovarianceModule() {
		if (recentBlock != blockModule.getProperty()) {
			recentBlock = blockModule.getProperty();
			CovarianceID[] covarianceArray = glmmModel.getEffectCovarianceBlocks().get(recentBlock).getCovariances()
					.keySet().toArray(new CovarianceID[0]);
			ComboBoxPalette.ComboBoxLabelRKey rkey;
			if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal) {
				rkey = ComboBoxPalette.ComboBoxLabelRKey.CommonMultinomialLabel;
			} else {
				rkey = ComboBoxPalette.ComboBoxLabelRKey.CommonGroupLabel;
			}
			// Uses the constructor that takes a renderer, so the combo entries show FieldItem
			// names via EffectCovarianceListRender.
			covarianceModule = new ComboBoxModule<CovarianceID>(this.getType(), dataModel, "covariance", covarianceArray,
					covarianceArray[0], CovarianceID.class, rkey, new EffectCovarianceListRender(dataModel));
		}
		covarianceMatrix = getCovarianceMatrix(blockModule.getProperty(), covarianceModule.getProperty());
		matrixScale = computeMatrixScale(covarianceMatrix.getNbRows().getValue());
		if (MatrixScale.Small == matrixScale) {
			styleModule = styleModule_All;
		} else if (MatrixScale.Middle == matrixScale) {
			styleModule = styleModule_Compressed;
		}
	}

	/**
	 * Looks up the matrix of one group inside one block.
	 */
	private Matrix getCovarianceMatrix(CovarianceID block, CovarianceID group) {
		return glmmModel.getEffectCovarianceBlocks().get(block).getEffectCovariance(group).getMatrix();
	}

	/**
	 * Returns the largest magnitude; for [-3, 2, 1] it yields 3. The array must be non-empty,
	 * since index 0 seeds the maximum.
	 */
	static double absMax(double[] dArray) {
		double maxVal = Math.abs(dArray[0]);
		for (int i = 1; i < dArray.length; i++) {
			if (Double.compare(maxVal, Math.abs(dArray[i])) < 0) {
				maxVal = Math.abs(dArray[i]);
			}
		}
		return maxVal;
	}

	/**
	 * Strips spaces and prefixes the key, e.g. "Random Effect" becomes "GLMMERCRandomEffect"; args
	 * are passed only when non-null.
	 */
	static String getI18nString(String key, String[] args, Locale locale) {
		String propertyKey = key.replaceAll(" ", "");
		if (args != null) {
			return ModelViewerInternationalization.getLocalizedMessage(RESOURCEKEYPREFIX + propertyKey, args, locale);
		} else {
			return ModelViewerInternationalization.getLocalizedMessage(RESOURCEKEYPREFIX + propertyKey, locale);
		}
	}

	private enum MatrixScale {
		Small, Middle, Large
	}

	/**
	 * Renders CovarianceID combo entries by their FieldItem name in the UI locale; other values,
	 * or IDs without a FieldItem, keep the default text.
	 */
	final class EffectCovarianceListRender extends DefaultListCellRenderer {

		private DataModel dataModel;

		public EffectCovarianceListRender(DataModel dataModel) {
			this.dataModel = dataModel;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel listCellRendererComponent = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null && value instanceof CovarianceID) {
				FieldItem item = ((CovarianceID) value).getValue(FieldItem.class);
				if (item != null) {
					listCellRendererComponent.setText(item.getName(dataModel, dataModel.getUiLocale(), true));
				}
			}
			return listCellRendererComponent;
		}
	}

}
