package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.implementation.ComponentNavigation.Method;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.Algorithm.AlgorithmClassfication;
import com.qualara.vis.modelviewer.datamodel.Algorithm.AlgorithmName;
import com.qualara.vis.modelviewer.datamodel.Algorithm.AlgorithmType;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.NparModel;
import com.qualara.vis.modelviewer.datamodel.WarningMessage;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.warning.WarningCodeUtil;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base class of three Hypothesis Tests Views.
 */
@Copyright
public abstract class NparHypothesisTestView extends View {

	/**
	 * The model of nonparametric.
	 */
	protected NparModel nparModel;
	/**
	 * The type of hypothesis test view, could be one of the three Hypothesis Tests Views, and should be set when the view is created.
	 * Only algorithms match this classification will be listed in the sub view of the palette.
	 */
	protected Algorithm.AlgorithmClassfication testClassfication;
	/**
	 * The map from the algorithm name to its sub view.
	 */
	protected Map<AlgorithmName, View> views = new HashMap<AlgorithmName, View>();
	/**
	 * This is a part of {@link NparModel#getShowLabel(String)} and {@link NparModel#setShowLabel(String, boolean)} to show label or not in the view.
	 */
	protected NparShowLabelPalette palette = null; // palette for ShowLabel.

	/**
	 * The warning type message of the selected algorithm, null if there is none.
	 */
	private WarningMessage warningMessage;
	/**
	 * Created on the first palette request and then reused, so the palettes keep their state
	 * between rebuilds.
	 */
	private NparTestPalette testPal;
	private NparFieldPalette fieldPal;


	/**
	 * Instantiation. Create subview if there is any for this type of test.
	 * @param type, the test type.
	 * @param dataModel, the data model this test will based on.
	 */
	public NparHypothesisTestView(ViewType type, DataModel dataModel) {
		// The superclass must be set up first; the classification chosen below relies on dataModel
		// being available.
		super(type, dataModel);
		this.nparModel = dataModel.getNparModel();

		// Any view type other than one-sample or related-samples falls through to
		// Independent_Samples, so an unexpected type gets that classification rather than an
		// error.
		if (ViewType.NPAR_ONESAMPLETEST.equals(type)){
			this.testClassfication = Algorithm.AlgorithmClassfication.One_Sample;
		} else if(ViewType.NPAR_RELATEDSAMPLES.equals(type)){
			this.testClassfication = Algorithm.AlgorithmClassfication.Related_Samples;
		} else {
			this.testClassfication = AlgorithmClassfication.Independent_Samples;
		}
		// Runs in the constructor, so genSubView(List) in a subclass runs before that subclass's
		// own field initializers have run.
		genSubView();
	}

	/**
	 * Generate subviews of this Hypothesis Test View.
	 */
	private void genSubView(){
		List<Algorithm> algList = nparModel.getAlgorithms(AlgorithmType.hypothesis_test);

		//get filtered algorithm list from the algorithm list
		List<Algorithm> filteredList = NparModel.getAlgorithmsByClassification(algList, this.testClassfication);

		// With no matching algorithms no subviews are made, and views stays empty.
		if(filteredList.isEmpty()){//there is no suitable algorithm list for this test view
			return;
		}

		//convert the algorithm list to a list of algorithm name -- reduce repeated algorithm name
		List<AlgorithmName> filteredAlgNameList = new ArrayList<AlgorithmName>();
		for (Algorithm algorithm : filteredList) {
			// A name may be repeated across algorithms, so only one subview is made per name, and
			// the first occurrence sets the order.
			if(filteredAlgNameList.contains(algorithm.getName())){
				continue;
			}
			filteredAlgNameList.add(algorithm.getName());
		}
		
		//according to the algorithm name list, generate corresponding subviews 
		genSubView(filteredAlgNameList);
	}
	
	/**
	 * Generate sub views for the Hypothesis Test View base on the algorithm name list.
	 * @param algNameList, the algorithm name list
	 */
	abstract void genSubView(List<AlgorithmName> algNameList);
	
	/**
	 * {@inheritDoc}
	 * Note, if the selected algorithm does not match the type of this view,
	 * set the selection to the first algorithm for this type, which is used for the selection in the following render chain.
	 * Also, creates a Datamodel warning message if there is warning code in selected Algorithm. 
	 * Then the source is empty because no chart will be generated. 
	 */
	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException {
		// if the type of selected algorithm is not match with the type of this view.
		Algorithm alg = nparModel.getSelectedAlgorithm();
		// The selection is moved to the first algorithm of this classification so that later
		// renders in the chain see a matching one. The warning below is read from alg, the
		// algorithm selected after the change.
		if(alg.getClassification() != testClassfication){
			this.nparModel.setSelectedAlgorithm(nparModel.getFirstAlgorithm(AlgorithmType.hypothesis_test, testClassfication));
			alg = nparModel.getSelectedAlgorithm();
		}
		// create warning message
		this.warningMessage = WarningMessage.getWarningTypeMessage(WarningMessage.makeWarningMessagesFromAlgorithm(alg));
		// An empty list, as opposed to null, signals that this view draws only the warning text
		// and that subviews are not consulted.
		if(null != this.warningMessage) {
			return new ArrayList<Source>();
		} else {
			// if no model warning exists, return null source to allow subviews return theirs
			return null;
		}
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		// Must agree with getSources: a warning message set there produces the no-view text here,
		// and null lets the subviews supply their specs.
		if (null != this.warningMessage) {
			return makeNoViewSpecification(WarningCodeUtil.getLocalizedWarningMessage(warningMessage.getCode(), locale));
		} else {
			// if no warning message, return null spec to allow subviews to return theirs
			return null;
		}
	}

	/**
	 * Selection, algorithm-click and show-label changes each force a normal rebuild. Every other
	 * change type is left to the superclass.
	 */
	@Override
	public RebuildMethod needsRebuildForChange(DataModelChangeType type) {
		// if change selected variables(NPAR_CHANGE_SELECTED) or change selected Algorithm(NPAR_CLICK_ON_HYPOTHESISSUMMARYVIEW) or
		//   change ShowLabel(NPAR_SHOWLABEL), normally rebuild.
		if(type == DataModelChangeType.NPAR_CHANGE_SELECTED ||
				type == DataModelChangeType.NPAR_CLICK_ON_HYPOTHESISSUMMARYVIEW ||
				type == DataModelChangeType.NPAR_SHOWLABEL){
			return RebuildMethod.NORMAL;
		} else {
			return super.needsRebuildForChange(type);
		}
	}

	/*
	 * Returns palettes of Test, Field if there is an algorithm of the type, and return palettes
	 * of showLabels if there is algorithm in this subViews. 
	 */
	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> componentList) {
		// The incoming list is cleared, so any palettes the caller passed in are replaced. The
		// same list object is filled and returned.
		componentList.clear();

		List<Algorithm> algList = nparModel.getAlgorithms(AlgorithmType.hypothesis_test);
		List<Algorithm> filteredAlgList = NparModel.getAlgorithmsByClassification(algList, testClassfication);

		// With no algorithms of this classification the list is returned empty and no palette is
		// created.
		if(filteredAlgList.size() == 0){//there is no algorithm list of this type

		} else {//there is suitable algorithm list for this type
			if (null == testPal) {
				testPal = new NparTestPalette(dataModel);
			}
			if (null == fieldPal) {
				fieldPal = new NparFieldPalette(dataModel);
			}
			// The cached palettes are resynchronized on every call, so they reflect the current
			// model selection.
			testPal.synchronizeSelection();
			fieldPal.synchronizeSelection();
			componentList.add(testPal);
			componentList.add(fieldPal);

			// The show-label palette is added only if a subclass has set it, and only after the
			// test and field palettes.
			if (null != palette) {
				palette.update();
				componentList.add(palette);
			}
		}
		return componentList;
	}

	@Override
	public boolean isAlteringMethod() {
		return false;
	}

	@Override
	public Method getMethod() {
		// With a warning only the message text is shown, so it is sized to fit; charts scroll.
		if (null != this.warningMessage) {
			return ComponentNavigation.Method.SIZE_TO_FIT;
		} else {
			return ComponentNavigation.Method.SCROLL;
		}
	}
	
	/**
	 * Appends help messages of audit notes for this view.
	 * 
	 * @param spec <code>VisualizationSpecification</code> the specification to append the help messages to.
	 * @param locale 
	 */
	protected void addHelpMessageIfAvailable(VisualizationSpecification spec, Locale locale){
		Algorithm alg = nparModel.getSelectedAlgorithm();
		if (null == alg) {
			return;
		}
		List<WarningMessage> warningMessages = WarningMessage.makeWarningMessagesFromAlgorithm(alg,
				WarningMessageFilterFactory.getSamplesViewWarningMessageFilter());
		List<WarningMessage> helpMessages = WarningMessage.getHelpMessages(warningMessages);
		// Returns before any change to spec when there is nothing to show, so frame locations stay
		// untouched.
		if (null == helpMessages || helpMessages.size() == 0) {
			return;
		}

		String helpMessage = "";
		StringBuffer sbHelpMessage = new StringBuffer();
		for (int i = 0; i < helpMessages.size(); i++) {
			List<String> params = helpMessages.get(i).getParameters();
			String[] args = null;
			if (null != params && params.size() > 0) {
				args = getFormatedParameters(params, locale);
			}
			String warningM = WarningCodeUtil.getLocalizedHelpMessage(helpMessages.get(i).getCode(), args, locale);
			if (null != warningM) {
				// Each message starts on a new line and is numbered by its position in the full
				// list. A message with no localized text is skipped but still uses up its number,
				// so the numbering can have gaps (1, 3, ...).
				sbHelpMessage.append("\n");
				sbHelpMessage.append((i+1) + ".  " + warningM);
			}
		}
		helpMessage = sbHelpMessage.toString();

		// set the bottom location of the last frame
		FrameSpecification [] fss = spec.getFrameSpecifications();
		// The last frame is held to 90% of the height so the help label has room below it.
		if (fss.length > 0) {
			FrameSpecification plotFrame = fss[fss.length - 1];
			LocationSpecification bottomLoc = plotFrame.getLocation(LocationPartType.BOTTOM);
			if (null != bottomLoc) {
				bottomLoc.setFixedValue(new Length(90f, UnitType.PERCENT));
			} else {
				LocationSpecification ls = new LocationSpecification(LocationPartType.BOTTOM);
				ls.setFixedValue(new Length(90f, UnitType.PERCENT));
				plotFrame.addLocation(ls);
			}
		}
		
		GraphSpecification [] gSpecs = spec.findDescendantsOfType(GraphSpecification.class);
		// Assumes the spec contains at least one graph; an empty result throws
		// ArrayIndexOutOfBoundsException.
		GraphSpecification graphSpecification = gSpecs[gSpecs.length - 1]; // get last graph
		LabelSpecification specification = new LabelSpecification(helpMessage);
		
		TextStyle specStyle = new StyleSpecification();
		specStyle.setTextAlignment(TextAlignmentType.LEFT);
		specStyle.setFontBold(false);
		specification.setStyle(specStyle);

		LabelFrameSpecification labelFrame = new LabelFrameSpecification(specification);
		
		
		// add above top location
		labelFrame.addLocation(ViewUtil.createLocationSpecificationWithTarget(LocationPartType.TOP, graphSpecification, true));
		// add percent location for left, right
		labelFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.LEFT, new Length(10, UnitType.PERCENT)));
		// The label spans from 10% to 90% of the width, and its height is left to fit the text.
		labelFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.RIGHT, new Length(90, UnitType.PERCENT)));
		// add height location without a value
		labelFrame.addLocation(ViewUtil.createLocationSpecification(LocationPartType.HEIGHT, null));
		spec.addFrame(labelFrame);

	}

	/**
	 * Whole numbers are formatted with no decimals and other numbers with 3 decimals, while text
	 * passes through unchanged. For example "12" is formatted as a whole number, "0.05" to 3
	 * decimals, and "abc" is kept as it is.
	 */
	private String[] getFormatedParameters(List<String> paramList, Locale locale) {
		String[] parameters = new String[paramList.size()];
		for (int f = 0; f < paramList.size(); f++) {
			String param = paramList.get(f);
			try{
				// Values outside the int range fail this parse and fall through to the decimal
				// branch.
				Integer.parseInt(param);
				parameters[f] = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), param, 0, Integer.MAX_VALUE, 0, 0);
			} 
			catch(NumberFormatException e) {    
				try {
				Double.parseDouble(param);
				parameters[f] = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), param, 3, 3);
				} catch(NumberFormatException e1){
					parameters[f] = param;
				}

			}
		}
		return parameters;
	}

	@Override
	public boolean isAvailable() {
		// True exactly when genSubView found at least one algorithm of this classification.
		List<Algorithm> algsByType = nparModel.getAlgorithms(AlgorithmType.hypothesis_test);
		List<Algorithm> filteredAlgs = NparModel.getAlgorithmsByClassification(algsByType, this.testClassfication);
		return filteredAlgs.size() > 0;
	}
	
	public AlgorithmClassfication getTestClassfication() {
		return this.testClassfication;
	}

}
