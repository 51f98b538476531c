package com.qualara.vis.modelviewer.util;

import com.qualara.vis.ItemInfo;
import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.CompositeAction;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.action.interactivity.AddToolTipsAction;
import com.qualara.vis.action.stylesheet.StyleSheetAction;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.implementation.SwingInteraction;
import com.qualara.vis.model.data.source.ArraySource;
import com.qualara.vis.model.data.source.Variable;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.statxml.ModelSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.PMMLModel;
import com.qualara.vis.modelviewer.datamodel.statxml.PredictiveSummary;
import com.qualara.vis.modelviewer.datamodel.statxml.SplitGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.ensemble.EnsembleViewUtil;
import com.qualara.vis.modelviewer.view.resource.ViewResource;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;
import com.qualara.vis.processors.picking.InformationProcessor;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.TokenMappingSpecification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ImageAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.StringMappingSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.StatisticSortSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.TableLayoutSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.interaction.PopupSpecification;
import com.qualara.vis.specification.interaction.SwingControllerSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;
import com.qualara.vis.specification.style.TextStyle;
import com.qualara.vis.util.PositionedText;
import com.qualara.vis.util.StringUtilities;
import com.qualara.vis.util.TextContext;

import java.awt.Font;
import java.awt.Shape;
import java.security.MessageDigest;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * A convenience class for view creation. It contains useful static methods for generating
 * vis specs in clean and maintain way
 */
@Copyright
public class ViewUtil {

	public static final String CART = "CART";
	public static final String CHAID = "CHAID";
	public static final String QUEST = "QUEST";
	public static final String CRT = "CRT";
	public static final String CANDRT = "C&RT";
	public static final String Quest = "Quest";
	public static final String C5_0 = "C5.0";
	
	public static final String MLP = "MLP";
	public static final String RBF = "RBF";
	
	public static final String ALM = "ALM";
	
	public static final String BAGGING = "Bagging";
	public static final String BOOSTING = "Boosting";
	public static final String PSM = "PSM";
	
	public static final Collection<String> TREES ;
	public static final Collection<String> REGRESSIONS ;
	public static final Collection<String> ENSEMBLE ;
	public static final Collection<String> NEURAL_NETS ;
	
	
	static{
		// These lists are mutable and shared. Matching against them is exact and case-sensitive,
		// which is why several case variants of the same name are listed.
		TREES = new LinkedList<String>();
		TREES.add(CART);
		TREES.add(CHAID);
		TREES.add(QUEST);
		TREES.add(CRT);
		TREES.add(CANDRT);
		TREES.add(Quest);
		TREES.add(C5_0);
		
		REGRESSIONS = new LinkedList<String>();
		REGRESSIONS.add(ALM);
		
		NEURAL_NETS = new LinkedList<String>();
		NEURAL_NETS.add(MLP);
		NEURAL_NETS.add(RBF);
		
		ENSEMBLE = new LinkedList<String>();
		ENSEMBLE.add(BAGGING);
		ENSEMBLE.add(BOOSTING);
		ENSEMBLE.add(PSM);
		// The lower-case names and their "_reference" forms are matched in addition to the
		// capitalised names above.
		ENSEMBLE.add("bagging");
    ENSEMBLE.add("bagging_reference");
    ENSEMBLE.add("boosting");
    ENSEMBLE.add("boosting_reference");
		ENSEMBLE.add("psm");
    ENSEMBLE.add("psm_reference");
	}
	
	/**
	 * Add a location specification to the top-level graph of a visualization specification.
	 * An existing location of the same part is replaced.
	 * 
	 * @param visSpec The vis spec to be added to
	 * @param location Location specification
	 */
	public static void addLocationSpec(VisualizationSpecification visSpec, LocationSpecification location) {
		if (null == location) {
			return;
		}
		// Only the first graph in the spec is used. If the spec has no graph, nothing is changed.
		GraphSpecification graph = ViewUtil.findGraphSpecification(visSpec, 0);
		if (null == graph) {
			return;
		}
		for (LocationSpecification spec : graph.getLocations()) {
			// Locations are compared by part, so at most one location per part remains on the
			// graph.
			if (spec.getPart() == location.getPart()) {
				graph.remove(spec);
			}
		}
		// The location is first detached from its current parent so that it has only one parent
		// after it is added to the graph.
		if (null != location.getParent()) {
			location.getParent().remove(location);
		}
		graph.addLocation(location);
	}

	/**
	 * Generate tooltips for graph specification.
	 * 
	 * @param actions A {@link DefineSourceVariableAction} array. All tooltips defined in actions have the default format(for example: varName(varType): varValue)
	 * @param containerSpec If containerSpec is not null, the containerSpec will be the tooltips' prent. If it is null, the tooltips' parent will be the visSpec
	 * @param visSpec The visualization specification to be added to
	 * @throws VisualizationException vis exception occured during visualization
	 */
	public static void addTooltips(DefineSourceVariableAction[] actions,
			AbstractSpecification containerSpec, VisualizationSpecification visSpec) throws VisualizationException{
		// "$[1]$" is the pattern that addTooltipsForTarget uses by default, with the first tooltip
		// variable as the token.
		addTooltipsForTarget(actions,"$[1]$",containerSpec, visSpec);
	}

	/**
	 * 
	 * Generate tooltips for graph specification
	 * 
	 * @param actions A {@link DefineSourceVariableAction} array
	 * @param pattern {@link AddToolTipsAction#setPattern(String)}
	 * @param containerSpec If containerSpec is not null, the containerSpec will be the tooltips' prent. If it is null, the tooltips' parent will be the visSpec
	 * @param visSpec Vis spec
	 * @throws VisualizationException vis exception occured during visualization
	 */
	public static void addTooltipsForTarget(DefineSourceVariableAction[] actions, String pattern, AbstractSpecification containerSpec, VisualizationSpecification visSpec) throws VisualizationException {
		AddToolTipsAction addToolTips = new AddToolTipsAction(actions);
		addToolTips.setPattern(pattern);
		if (containerSpec!= null) {
			addToolTips.setTargetSpec(containerSpec);
		}
		addToolTips.modify(visSpec);
	}
	
	/**
	 * Add tool tip to trimed text in categorical leafes.
	 * 
	 * @param visSpec The vis spec to added to
	 * @param sources The sources to be added to
	 * @param uiLocale UI local
	 * @throws VisualizationException vis exception occured during visualization
	 * @throws NviznModelException nviz model exception occured during visualization
	 */
	public static void addTooltipForTrimmedTableCell(VisualizationSpecification visSpec, List<Source> sources, Locale uiLocale) throws NviznModelException, VisualizationException{
        
	    /* in order to get a FontRenderContext */
        VisualizationFactory factory = VisualizationFactory.getInstance();
        // This throwaway component exists only to render the spec. It supplies the font metrics
        // and the laid-out label shapes that the truncation test below needs.
        VisualizationComponent component = factory.makeComponent(factory.makeVisualization(null));

        /* render the specification with the user sources */
        component.getVisualization().setSpecification(visSpec);
        for (Source source: sources){
            component.getVisualization().addUserSource(source);
        }

        Map<SourceVariableSpecification, List<String>> toolTipsSources = new HashMap<SourceVariableSpecification, List<String>>();
        Map<SourceVariableSpecification, ElementSpecification> varElements = new HashMap<SourceVariableSpecification, ElementSpecification>();
        Specification[] elements = visSpec.findDescendantsOfType(IntervalSpecification.class);
        if (null != elements && elements.length != 0) {
            for (Specification element : elements) {
                // Only interval elements whose parent also contains a table layout are checked.
                // These are the faceted table cells whose labels can be cut off.
                Specification[] faceTables = element.getParent().findDescendantsOfType(TableLayoutSpecification.class);
                Specification[] labelings = element.findDescendantsOfType(LabelingSpecification.class);
                if ( (null != faceTables && faceTables.length != 0) &&
                     (null != labelings && labelings.length != 0) ) {

                    // Only the first labeling of an element is used, and its variable is assumed
                    // to be a SourceVariableSpecification.
                    LabelingSpecification labelSpec = (LabelingSpecification)labelings[0];
                    SourceVariableSpecification varSpec = (SourceVariableSpecification)labelSpec.getVariable();

                    
                    InformationProcessor ip = InformationProcessor.getInfoProcessor(element.getId());

                    component.getVisualization().runProcessor(ip);
                    for (ItemInfo info_it : ip.getItems()) {
                        Object objPart = info_it.get(ItemInfo.PART_KEY);
                        // Only items whose part is the string "Labeling" are considered. Other
                        // parts of the element, such as the bars, are skipped.
                        if (null != objPart && objPart instanceof String && objPart.equals("Labeling") ) {
                            
                            AttributedCharacterIterator aci = (AttributedCharacterIterator)info_it.get(ItemInfo.CONTENT_KEY_STYLED);
                            Font textFont = (Font)info_it.get(ItemInfo.FONT_KEY);
                            Object str = info_it.get(ItemInfo.SHAPE_KEY);
                            if ( (null != aci) && (null != textFont) && (null != str) && (str instanceof Shape[]) && ((Shape[])str).length!=0) {
                                String textStr = aciToString(aci);
                                Shape tmpShape = ((Shape[])str)[0];
                                
                                // The text is laid out inside the first shape of the item at
                                // offset 0,0. This uses the component's FontRenderContext, so the
                                // result matches how the label is rendered.
                                PositionedText positionedText = PositionedText.makeWithinShape(textStr, new TextContext(textFont, uiLocale, component.getFontRenderContext()), 0, 0, tmpShape);
                                // Fewer visible characters than the full text means the label was
                                // cut off by its shape. Only such labels get a tooltip.
                                if ( positionedText.getVisibleCharacterCount() < positionedText.getTextAsString().length() ) {

                                    List<String> varsWithTooltips = toolTipsSources.get(varSpec);
                                    if (null == varsWithTooltips) {
                                        varsWithTooltips = new ArrayList<String>();
                                        toolTipsSources.put(varSpec, varsWithTooltips);
                                    }
                                    varsWithTooltips.add(textStr);
                                    
                                    // The last element that had a cut-off label for this variable
                                    // becomes the tooltip container. A later element replaces an
                                    // earlier one.
                                    varElements.put(varSpec, (ElementSpecification)element);
                                }
                            }
                        }
                    }

                }
            }

            // If no label was cut off, nothing is added and the spec is left unchanged.
            if (toolTipsSources.size()==0) {
                return;
            }
            
            for (Map.Entry<SourceVariableSpecification, List<String>> tmp_it : toolTipsSources.entrySet()) {
                SourceVariableSpecification tmpSrcVarSpec = tmp_it.getKey();
                List<String> tmpTexts = tmp_it.getValue();

                DataSpecification srcSpec = tmpSrcVarSpec.getSource();
                // add a new column to actual sources, add a tooltips variable, add a tooltips specification, set the displayFormatChild
                
                String newVarName = "__tooltip__" + tmpSrcVarSpec.getId();
                Variable tooltipVar = new Variable(newVarName);

                
                
                ArraySource visModelSource = (ArraySource)(component.getVisualization().getSource(srcSpec.getId()));
                // Every row of the source is visited in order, so the new column is the same
                // length as the existing ones and lines up row for row.
                Iterator<Row> itRows = visModelSource.iterator(Arrays.asList(new String[]{tmpSrcVarSpec.getSourceName()}));
                List<String> tooltipVals = new ArrayList<String>();
                String tmpVal;
                while (itRows.hasNext()) {
                    tmpVal = itRows.next().getString(tmpSrcVarSpec.getSourceName());
                    // A row gets a tooltip value only if its label text was found to be cut off.
                    // All other rows get an empty string, so untruncated cells show an empty
                    // tooltip.
                    if ( (null != tmpVal) && tmpTexts.contains(tmpVal) ) {
                        tooltipVals.add(tmpVal);
                    } else {
                        tooltipVals.add("");
                    }
                }
                
                // The column is added to the source that is already loaded in the component, found
                // by the data specification's id.
                visModelSource.addColumn(tooltipVar, tooltipVals.toArray(new String[tooltipVals.size()]));
                DefineSourceVariableAction newDefVarAction = new DefineSourceVariableAction(newVarName, Boolean.valueOf(true), visModelSource.getID(), newVarName);
                // The tooltip variable is defined and attached to the element that showed the
                // cut-off text.
                addTooltips(new DefineSourceVariableAction[]{newDefVarAction}, varElements.get(tmpSrcVarSpec), visSpec);
                // The new variable is looked up by the same name that was used as its id in the
                // action above.
                SourceVariableSpecification tooltipVarSpec = (SourceVariableSpecification)visSpec.getSpecification(newVarName);
                
                // The display format is cloned rather than shared, so the tooltip shows values
                // formatted the same way as the label. Changing one format later does not change
                // the other.
                FormatSpecification varDisplayFormatSpec = tmpSrcVarSpec.getDisplayFormatChild();
                if (null != varDisplayFormatSpec) {
                    tooltipVarSpec.setDisplayFormatChild((FormatSpecification)varDisplayFormatSpec.clone());
                }
                
            }
        }
	}
	
	/**
	 * Set text content with resource key .
	 * 
	 * @param visSpec The vis spec to be added to
	 * @param targetId The target id
	 * @param uiLocale UI local
	 * @param targetResourceKey The target resouce key 
	 */
	public static void i18nLabelTextFromResource(VisualizationSpecification visSpec, Locale uiLocale, String targetId, String targetResourceKey) {
		TextSpecification target = (TextSpecification)visSpec.getSpecification(targetId);
		if (null != target) {
			target.setText(ModelViewerInternationalization.getLocalizedMessage(targetResourceKey, uiLocale));
		}
	}
	
	public static void setLabelText(VisualizationSpecification visSpec, String targetId, String labelText) {
		TextSpecification target = (TextSpecification)visSpec.getSpecification(targetId);
		if (null != target) {
			target.setText(labelText);
		}
	}

	/**
	 * Set text content for label with an array of internationalize resources. 
	 * 
	 * @param visSpec The vis spec to be added to
	 * @param targetId The target id
	 * @param uiLocale UI local
	 * @param targetResourceKey The target resources key
	 * @param params Resouece params
	 */
	public static void i18nLabelTextFromResource(VisualizationSpecification visSpec, Locale uiLocale, String targetId, String targetResourceKey, String[] params) {
		TextSpecification target = (TextSpecification)visSpec.getSpecification(targetId);
		if (null != target) {
			target.setText(ModelViewerInternationalization.getLocalizedMessage(targetResourceKey, params, uiLocale));
		}
	}
	
	private static String aciToString(AttributedCharacterIterator aci){    
	    StringBuilder sb = new StringBuilder();
  
        for (int index = aci.getBeginIndex(); index < aci.getEndIndex(); index++) {
             aci.setIndex(index);
             char ch = aci.current();
             sb.append(ch);
        }
        
        return sb.toString();

	}

	/**
	 * Create/return a location specification with a fixed size, or sized to its content
	 * 
	 * @param part Target part
	 * @param sizeToContentMax Fixed size of the location. The location is sized to its content if it is null.
	 * @return the location specification created
	 */
	public static LocationSpecification createLocationSpecification(LocationPartType part, Length sizeToContentMax) {
		LocationSpecification spec = new LocationSpecification();
		if (null != sizeToContentMax) {
			spec.setFixedValue(sizeToContentMax);
		} else {
			spec.setSizeToContent();
		}
		spec.setPart(part);
		return spec;
	}

	/**
	 * Creates a location specification with a specified target frame.
	 * 
	 * @param part Target part
	 * @param targetFrame Targe frame (or whose size is used)
	 * @param createAttachedLocation  Whether this is an attached-to location
	 * @return the location specification created
	 */
	public static LocationSpecification createLocationSpecificationWithTarget(LocationPartType part, FrameSpecification targetFrame, boolean createAttachedLocation) {
		LocationSpecification spec = new LocationSpecification();
		if (createAttachedLocation) {
			spec.setAttachedTo(targetFrame);
		} else {
			spec.setSameAs(targetFrame);
		}
		spec.setPart(part);
		return spec;
	}

	/**
	 * Create/return a specification action that is to update table sort available info
	 * 
	 * @param oldSpec Visualization specification
	 * @return the {@link SpecificationAction} created
	 */
	@SuppressWarnings("unchecked")
	public static SpecificationAction getUpdateTableSortAction(VisualizationSpecification oldSpec) {
		Map<String, StatisticSortSpecification> sortInfoMap = new HashMap<String, StatisticSortSpecification>();
		// Retrieving sort information.
		StatisticSortSpecification[] sortSpecs = oldSpec.findTrueDescendantsOfType(StatisticSortSpecification.class);
		if (null != sortSpecs && sortSpecs.length > 0) {
			for (StatisticSortSpecification aSpec : sortSpecs) {
				CategoricalDomainSpecification parent = (CategoricalDomainSpecification)aSpec.getParent();
				VariableReferenceSpecification[] refs = parent.getVariableReferences();
				// Domains that refer to more than one variable are ignored, because their sort
				// cannot be keyed by a single variable id.
				if (null != refs && refs.length == 1) {
					sortInfoMap.put(refs[0].getReference().getId(), aSpec);
				}
			}
		}
		// A null return means there is no sort state to carry over, so callers must check for null
		// before applying the action.
		if (sortInfoMap.size() == 0) {
			return null;
		}
		// This local action copies the sort settings from the old spec onto a new spec. Domains
		// are matched by the id of their single variable reference.
		class UpdateSortStatusAction extends SpecificationAction{

			Map<String, StatisticSortSpecification> sortInfoMap;
			
			protected UpdateSortStatusAction(Map<String, StatisticSortSpecification> sortInfoMap) {
				super(ACTS_ON_WHOLE);
				this.sortInfoMap = sortInfoMap;
			}

			@Override
			public Specification modifyWhole(VisualizationSpecification visSpec) throws VisualizationException {
				CategoricalDomainSpecification[] domains = 
					visSpec.findTrueDescendantsOfType(CategoricalDomainSpecification.class);
				// A domain with no matching entry keeps its own sort. Only the domains found in
				// the map are changed.
				for (CategoricalDomainSpecification domain : domains) {
					VariableReferenceSpecification[] refs = domain.getVariableReferences();
					if (null != refs && refs.length == 1) {
						String testVarId = refs[0].getReference().getId();
						if (sortInfoMap.get(testVarId) != null) {
							domain.setSortChild(sortInfoMap.get(testVarId));
						}
					}
				}
				return visSpec;
			}
		};			
		return new UpdateSortStatusAction(sortInfoMap);
	}

	/**
	 * Set view title
	 * 
	 * @param visSpec The visualization specification the title to be added to
	 * @param labelType Label purpose
	 * @param aLocale Locale
	 * @param resourceKey Resource key
	 * @param params Resource params
	 * @throws VisualizationException
	 */
	public static void setViewTitle(VisualizationSpecification visSpec, LabelPurposeType labelType, 
			Locale aLocale, String resourceKey, Object... params) throws VisualizationException {
		String titleText;
		// params must not be null. An empty array selects the lookup without parameters.
		if (params.length > 0) {
			titleText = ModelViewerInternationalization.getLocalizedMessage(resourceKey, params, aLocale);
		} else {
			titleText = ModelViewerInternationalization.getLocalizedMessage(resourceKey, aLocale);
		}
		SetPageTitleAction setTitleAction = new SetPageTitleAction(titleText, labelType);
		setTitleAction.modify(visSpec);
	}
	
	/**
	 * Add a caption label frame to visualization specification. This should be applied before
	 * the height set to content location is added.
	 * 
	 * @param spec Visualization specification to be added to
	 * @param captionSuccess Root frame
	 * @param location Location part type. RIGHT, LEFT, BOTTOM and TOP are applied
	 * @param aText label text
	 * @return the label frame created
	 */
	public static LabelFrameSpecification addLabelAsTitleCaption(VisualizationSpecification spec, 
			FrameSpecification captionSuccess, LocationPartType location, String aText){
		LabelFrameSpecification captionSpec = addLabel(spec, captionSuccess, location, LabelPurposeType.AUTO, aText, null, false);
		TextStyle txtStyle = new StyleSpecification();
		txtStyle.setTextAlignment(TextAlignmentType.LEFT);
		captionSpec.getLabelChild().setStyle(txtStyle);
		LocationSpecification widthLoc = new LocationSpecification(LocationPartType.WIDTH);
		widthLoc.setSizeToContent();
		// The caption grows with its text, up to a maximum of 600 px wide.
		widthLoc.setMax(new Length(600, UnitType.PX));
		captionSpec.addLocation(widthLoc);
		// This must run after the width location is added, so that the height location ends up
		// last.
		sizeToContentHeightLocationMustBeTheLastLocationToTakeEffect(captionSpec);
		
		return captionSpec;
	}
	
	/**
	 * The name states the rule this helper enforces: a size-to-content height only takes effect if
	 * it is the last location added. Any existing height is therefore removed and then added again
	 * at the end.
	 */
	private static void sizeToContentHeightLocationMustBeTheLastLocationToTakeEffect(LabelFrameSpecification label){
		LocationSpecification htLoc = label.getLocation(LocationPartType.HEIGHT);
		if(null != htLoc){
			label.remove(htLoc);
		}
		htLoc = new LocationSpecification(LocationPartType.HEIGHT);
		htLoc.setSizeToContent();
		label.addLocation(htLoc);
	}
	
	/**
	 * Add foot note which is given text string specified by <code>texts</code> to
	 * the bottom of the <code>topFrame</code>.
	 * 
	 * @param spec Specification Specification to be added to
	 * @param alignment Text alignement
	 * @param topFrame The frame to place the foot note on
	 * @param texts The text string to be set
	 * @return the frame created
	 */
	public static FrameSpecification addFootNote(VisualizationSpecification spec, TextAlignmentType alignment, FrameSpecification topFrame, TextSpecification... texts) {
		// With no texts, no frame is created and the anchor frame itself is returned.
		if (null == texts || texts.length == 0) {
			return topFrame;
		}
		LabelFrameSpecification footNoteFrame = new LabelFrameSpecification();
		LabelSpecification footNote = new LabelSpecification();
		for (TextSpecification aText : texts) {
			footNote.addText(aText);
		}
		TextStyle style = new StyleSpecification();
		style.setTextAlignment(alignment);
		style.setFontBold(false);
		footNote.setStyle(style);
		footNoteFrame.setLabelChild(footNote);
		
		LocationSpecification top = new LocationSpecification(LocationPartType.TOP);
		LocationSpecification width = new LocationSpecification(LocationPartType.WIDTH);
		LocationSpecification height = new LocationSpecification(LocationPartType.HEIGHT);
		
		top.setAttachedTo(topFrame);
		width.setSameAs(topFrame);
		height.setSizeToContent();

		footNoteFrame.addLocation(top);
		footNoteFrame.addLocation(width);
		footNoteFrame.addLocation(height);
		
		// The footnote is placed in the same container as the anchor frame when there is one, so
		// that its attachment refers to a frame in the same container. Otherwise it is added at
		// the top level of the spec.
		Specification parent = topFrame.getParent();
		if (parent != null && parent instanceof ContainerFrameSpecification){
			((ContainerFrameSpecification)parent).addFrame(footNoteFrame);
		} else {
			spec.addFrame(footNoteFrame);
		}
		
		return footNoteFrame;
	}

	/**
	 * Add a foot note label with the text <code>footNoteString</code> to
	 * the bottom of the <code>topFrame</code>.
	 * 
	 * @param spec Specification Specification to be added to
	 * @param topFrame The frame to place the foot note on
	 * @param footNoteString The text string to be set
	 * @return the frame created
	 */
	public static LabelFrameSpecification addFootnote(
			VisualizationSpecification spec, FrameSpecification topFrame,
			String footNoteString) {
		LabelFrameSpecification footnoteFrame = new LabelFrameSpecification();
		LabelSpecification footnote = new LabelSpecification(footNoteString);
		footnote.setLabelPurpose(LabelPurposeType.FOOTNOTE);
		
		LocationSpecification width = new LocationSpecification(LocationPartType.WIDTH);
		LocationSpecification height = new LocationSpecification(LocationPartType.HEIGHT);
		LocationSpecification top = new LocationSpecification(LocationPartType.TOP);

		width.setSameAs(topFrame);
		height.setSizeToContent();
		top.setAttachedTo(topFrame);
		
		footnoteFrame.setLabelChild(footnote);
		width.setSameAs(topFrame);
		footnoteFrame.addLocation(top);
		footnoteFrame.addLocation(height);
		footnoteFrame.addLocation(width);
		
		spec.addFrame(footnoteFrame);
		
		return footnoteFrame;	
	}

	/**
	 * Add label to the specification with given <code>frame</code> as its anchor frame.
	 * 
	 * @param spec Specification Specification to be added to
	 * @param topLabelFrame Anchor frame
	 * @param page Page type which determines the position of the label
	 * @param labelPurpose Label purpose
	 * @param labelText Text string for the label
	 * @param frameStyle Frame style for the label. {@link FrameStyle}
	 * @param adjustWidthForAnchor Whether to have the same width as anchor's
	 * @return the frame created
	 */
	public static LabelFrameSpecification addLabel(
			VisualizationSpecification spec, FrameSpecification topLabelFrame,
			LocationPartType page, LabelPurposeType labelPurpose, String labelText, FrameStyle frameStyle, boolean adjustWidthForAnchor) {
		LabelFrameSpecification titleLabelFrame = new LabelFrameSpecification();
		LabelSpecification titleLabel = new LabelSpecification(labelText);
		
		LocationSpecification width = new LocationSpecification(LocationPartType.WIDTH);
		LocationSpecification height = new LocationSpecification(LocationPartType.HEIGHT);
		LocationSpecification top = new LocationSpecification(LocationPartType.TOP);

		LocationSpecification location = new LocationSpecification(page);
		
		TextStyle titleStyle = new StyleSpecification();		
		if (LabelPurposeType.TITLE == labelPurpose || LabelPurposeType.SUB_TITLE == labelPurpose) {
			titleStyle.setTextAlignment(TextAlignmentType.CENTER);
		} else if (LabelPurposeType.FOOTNOTE == labelPurpose) {
			titleStyle.setTextAlignment(TextAlignmentType.LEFT);
		} else if (null == labelPurpose) {
			titleStyle.setTextAlignment(TextAlignmentType.LEFT);
			titleStyle.setFontBold(false);
		}
		titleLabel.setStyle(titleStyle);
		titleLabel.setTextFrameStyle(frameStyle);
		titleLabel.setLabelPurpose(labelPurpose);
		titleLabelFrame.setLabelChild(titleLabel);
		
		if (null != topLabelFrame) {
			// When adjustWidthForAnchor is true, a label above or below the anchor takes the
			// anchor's width. A label to its left or right shares the anchor's top and sizes its
			// width to content.
			if ( (page == LocationPartType.TOP || page == LocationPartType.BOTTOM) && adjustWidthForAnchor) {
				width.setSameAs(topLabelFrame);
				titleLabelFrame.addLocation(width);
			}
			if ( (page == LocationPartType.RIGHT || page == LocationPartType.LEFT) && adjustWidthForAnchor) {
				top.setSameAs(topLabelFrame);
				width.setSizeToContent();
				titleLabelFrame.addLocation(top);
				titleLabelFrame.addLocation(width);
			}
			// The location is added to the anchor frame, not to the label frame. The anchor's side
			// named by page is attached to the label.
			location.setAttachedTo(titleLabelFrame);
			topLabelFrame.addLocation(location);
		}
		// The height location is always added last, after any width or top location.
		height.setSizeToContent();
		titleLabelFrame.addLocation(height);

		spec.addFrame(titleLabelFrame);
		
		return titleLabelFrame;
	}

	/**
	 * Add label to the specification with given <code>topLabelFrame</code> as its anchor frame.
	 * The label frame is situated at the TOP location of the anchor frame.
	 * Unlike {@link ViewUtil#addLabel(VisualizationSpecification, FrameSpecification, 
	 * LocationPartType, LabelPurposeType, String, FrameStyle, boolean)}, this method sets the height
	 * location to size to content before attaching the label frame.
	 * 
	 * @param spec Specification Specification to be added to
	 * @param aBool the flag used to set bold or not
	 * @param topLabelFrame Anchor frame
	 * @param alignment Text alignment
	 * @param labelText Text string for the label
	 * @param frameStyle Frame style for the label. {@link FrameStyle}
	 * @param setSameAs Whether to have the same width as anchor's
	 * @return the frame created
	 */
	public static LabelFrameSpecification addLabel(VisualizationSpecification spec, boolean aBool,
			FrameSpecification topLabelFrame, TextAlignmentType alignment, String labelText, FrameStyle frameStyle, boolean setSameAs) {
		LabelFrameSpecification titleLabelFrame = new LabelFrameSpecification();
		LabelSpecification titleLabel = new LabelSpecification(labelText);

		TextStyle titleStyle = new StyleSpecification();
		titleStyle.setTextAlignment(alignment);
		if (aBool) {
			titleStyle.setFontBold(true);
		}
		titleLabel.setStyle(titleStyle);
		titleLabel.setTextFrameStyle(frameStyle);
		titleLabelFrame.setLabelChild(titleLabel);
		
		// Height is sized to content
		LocationSpecification loc = new LocationSpecification(LocationPartType.HEIGHT);
		loc.setSizeToContent();
		titleLabelFrame.addLocation(loc);

		// With aBool set, the label is pinned to the top (0%), and the anchor's top is attached
		// below it. Otherwise the label is attached to the anchor's top.
		if (aBool) {
			LocationSpecification topForMerge = new LocationSpecification(LocationPartType.TOP, new Length(0,UnitType.PERCENT));
			titleLabelFrame.addLocation(topForMerge);
			LocationSpecification top = new LocationSpecification(LocationPartType.TOP);
			top.setAttachedTo(titleLabelFrame);
			topLabelFrame.addLocation(top);
		} else {
			LocationSpecification top = new LocationSpecification(LocationPartType.TOP);
			top.setAttachedTo(topLabelFrame);
			titleLabelFrame.addLocation(top);
		}

		if (setSameAs) {
			// Align left and right edges with the anchor frame
			LocationSpecification leftLocation = new LocationSpecification(LocationPartType.LEFT);
			leftLocation.setSameAs(topLabelFrame);
			LocationSpecification rightLocation = new LocationSpecification(LocationPartType.RIGHT);
			rightLocation.setSameAs(topLabelFrame);
			titleLabelFrame.addLocation(leftLocation);
			titleLabelFrame.addLocation(rightLocation);
		}
		
		spec.addFrame(titleLabelFrame);
		
		return titleLabelFrame;
	}
	
	/**
	 * Find the (index)th Graph Specification on the given VisualizationSpecification
	 * 
	 * @param aSpec Vis spec to find from
	 * @param index Index (zero-based) to be found
	 * @return the {@link GraphSpecification} found. Null is returned if cannot find or if index is invalid.
	 */
	public static GraphSpecification findGraphSpecification(VisualizationSpecification aSpec, Integer index) {
		// A null index means the first graph. An index past the end returns null instead of
		// throwing.
		if (null == index) {
			index = 0;
		}
		Specification[] sp = aSpec.findDescendantsOfType(GraphSpecification.class);
		// Only the upper bound is checked, so the index must not be negative.
		if (null == sp || sp.length <= index) {
			return null;
		}
		return (GraphSpecification)sp[index];
	}

	/**
	 * Creates a string array comparator which compares string in its <code>column</code>
	 * 
	 * @param column Column/index. Starts from 0
	 * @param isNumberColumn Whether the targetted string should be treated as a number
	 * @return the {@link Comparator<String[]>} created
	 */
	public static Comparator<String[]> getStringArrayComparator(final int column, boolean isNumberColumn) {
		// A local class carries the column and the flag into the comparator. The instance returned
		// holds no state besides these two values.
		class StringArrayComparator implements Comparator<String[]> {

			private int column;
			private boolean isNumberColumn;
			
			StringArrayComparator(int column, boolean isNumberColumn) {
				this.column = column;
				this.isNumberColumn = isNumberColumn;
			}
			
			@Override
			public int compare(String[] row0, String[] row1) {
				// Rows that are null or too short to hold the column sort before everything else.
				// Null cells are checked next and also sort first.
				if (row0 == null || row0.length < column+1) {
					return -1;
				}
				if (row1 == null || row1.length < column+1) {
					return 1;
				}
				if (row0[column] == null) {
					return -1;
				}
				if (row1[column] == null) {
					return 1;
				}
				// Text columns use String.compareTo, so the order is by UTF-16 code unit and is
				// case-sensitive, not locale-aware.
				if (!isNumberColumn) {
					return row0[column].compareTo(row1[column]);
				}
				double col0Value, col1Value;
				try {
					col0Value = StringUtilities.parseDouble(row0[column]);
				} catch (NumberFormatException nfe) {
					// A value that cannot be parsed is treated as Double.MIN_VALUE, the smallest
					// positive double, not the most negative one. It therefore sorts after zero
					// and negative numbers and before other positive numbers, and two unparsable
					// values compare as equal.
					col0Value = Double.MIN_VALUE;
				}
				try {
					col1Value = StringUtilities.parseDouble(row1[column]);
				} catch (NumberFormatException nfe) {
					col1Value = Double.MIN_VALUE;
				}
				if (col0Value < col1Value) {
					return -1;
				} else if (col0Value > col1Value) {
					return 1;
				} else {
					return 0;
				}
			}
		};
		return new StringArrayComparator(column, isNumberColumn);
	}
	
	/**
	 * Reset variable specification's categorical setting based on its new variable type
	 * 
	 * @param varSpec Variable specification to be reset
	 * @param newType Target variable type
	 */
	public static void resetVariableSpecificationBasedOnVariableType(VariableSpecification varSpec, VariableType newType) {
		// Any type that may be continuous is made non-categorical. All other types are made
		// categorical.
		if (newType.mayBeContinuous()) {
			varSpec.setCategorical(false);
		} else {
			varSpec.setCategorical(true);
		}
	}
	
	/**
	 * Return the SHA-256 hash of a given string as a lower-case hex string
	 * 
	 * @param pass String to be hashed
	 * @return the hex hash string, or null if hashing failed
	 */
	public static String getSHA256(String pass) {
		String result = null;
		// Lower-case digits make the result lower-case hex. Each byte becomes two characters, so a
		// SHA-256 digest gives 64 characters.
		char[] hexChar = {
				'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
		};
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The string is encoded with the platform default charset, so the same text can hash
			// differently on platforms whose default encodings differ.
			md.update(pass.getBytes());
			byte[] mdbs = md.digest();
			// convert each byte to two hexadecimal characters
			StringBuilder sb = new StringBuilder();
			for (int i=0; i<mdbs.length; i++) {
				// The unsigned shift and the 0x0F mask keep the sign bit of a negative byte out of
				// the index. For example, byte 0xAB (-85) gives hi 0xA and lo 0xB, so "ab" is
				// appended.
				int hi = (mdbs[i] >>> 4)&0x0F;
				int lo = mdbs[i]&0x0F;
				sb.append(hexChar[hi]);
				sb.append(hexChar[lo]);
			}
			result = sb.toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Pack <code>frameSpecs</code> into a container and then set height or/and width of the container
	 * to 'size to content'
	 * 
	 * @param setHeight Whether the height of the container is set to size to content 
	 * @param setWidth Whether the width of the container is set to size to content
	 * @param frameSpecs Frames to be packed
	 * @return the {@link ContainerFrameSpecification} created
	 */
	public static ContainerFrameSpecification packFramesInContainer(boolean setHeight, boolean setWidth, FrameSpecification... frameSpecs) {
		
		ContainerFrameSpecification packingContainer = new ContainerFrameSpecification();
		
		StyleSpecification containerStyle = new StyleSpecification();
		
		// The frames keep the order in which they are given. The container always gets 5 px
		// padding, whichever sizing flags are set.
		for (FrameSpecification frameSpec : frameSpecs) {
			packingContainer.addFrame(frameSpec);
		}
		
		if (setHeight) {
			LocationSpecification height = createLocationSpecification(LocationPartType.HEIGHT, null);
			packingContainer.addLocation(height);
		}
		
		if (setWidth) {
			LocationSpecification width = createLocationSpecification(LocationPartType.WIDTH, null);
			packingContainer.addLocation(width);
		}
		
		containerStyle.setPadding(new Length(5, UnitType.PX));
		packingContainer.setMainStyle(containerStyle);
		
		return packingContainer;
	}
	
	/**
	 * Strip the container which contains the legend specification. Instead, add the legend specification
	 * directly to the visualization specification.
	 * 
	 * @param aSpec Vis spec
	 */
	public static void stripLegendContainer(VisualizationSpecification aSpec) {
		LegendSpecification[] legends = 
			aSpec.findTrueDescendantsOfType(LegendSpecification.class);
		for (LegendSpecification aLeg : legends) {
			Specification parent = aLeg.getParent();
			if (parent instanceof ContainerFrameSpecification) {
				// The legend's fixed left and right locations are replaced by a right edge at
				// 100%, so that it sits at the right once it is out of its container.
				aLeg.remove(aLeg.getLocation(LocationPartType.LEFT));
				aLeg.remove(aLeg.getLocation(LocationPartType.RIGHT));
				aLeg.addLocation(createLocationSpecification(LocationPartType.RIGHT, new Length(100, UnitType.PERCENT)));
				
				// Locations that were attached to the old container are redirected to the legend,
				// so that layouts anchored on the container still line up after it is removed.
				Specification[] backRefs = aSpec.getReferencesTo(parent.getId());
				for (Specification backRef : backRefs) {
					if (backRef instanceof LocationSpecification) {
						LocationSpecification tmp = (LocationSpecification)backRef;
						if (tmp.getAttachedTo() != null) {
							tmp.setAttachedTo(aLeg);
						}
					}
				}
				
				// The legend's parent is removed and the legend is added again directly under the
				// spec.
				aSpec.remove(parent);
				aSpec.addLegend(aLeg);
			}
		}
	}
	
	/**
	 * Find the containing graph specification for the <code>aContent</code>
	 * 
	 * @param aContent Target specification
	 * @return the containing GraphSpecification which has <code>aContent</code>
	 */
	public static GraphSpecification findBelongingGraph(Specification aContent) {
		Specification curr = aContent;
		// The search starts with the specification itself, so passing a graph returns that same
		// graph. Null is returned if no ancestor is a graph.
		while (null != curr) {
			if (curr instanceof GraphSpecification) {
				return (GraphSpecification)curr;
			}
			curr = curr.getParent();
		}
		return null;
	}

	/**
	 * Hide the target specified by its ID. The VisualizationSpecification wrapping it should not show it after modified
	 * 
	 * @param visSpec The visualization specification
	 * @param targetSpecID ID to be hidden
	 */
	public static void hide(VisualizationSpecification visSpec,
			String targetSpecID) {
		Specification spec = visSpec.getSpecification(targetSpecID);
		// Only style specifications can be hidden. An id that is unknown or names another kind of
		// specification is ignored.
		if (null != spec && spec instanceof StyleSpecification) {
			((StyleSpecification)spec).setVisible(false);
		}
	}
	
	/**
	 * Remove all specification whose type is specified by <code>specType</code>
	 * 
	 * @param aSpec Vis spec to removed from
	 * @param specType Type to be removed of 
	 * @throws VisualizationException vis exception occured in visualization
	 */
	@SuppressWarnings("unchecked")
	public static void removeSpecification(VisualizationSpecification aSpec, Class specType) throws VisualizationException {
		Specification[] removedSpec = aSpec.findTrueDescendantsOfType(specType);
		if (null == removedSpec || removedSpec.length == 0 ) {
			return;
		}
		List<RemoveTargetAction> rmActions = new LinkedList<RemoveTargetAction>();
		for (Specification aRem : removedSpec) {
			rmActions.add(new RemoveTargetAction(aRem));
		}
		// All removals are applied together as one composite action on the spec.
		CompositeAction action = new CompositeAction(rmActions);
		action.modify(aSpec);
	}
	
	/**
	 * Remove specification whose ID is <code>specId</code>
	 * 
	 * @param aSpec Vis spec to removed from
	 * @param specId Specification whose id is <code>specId</code>
	 */
	public static void removeSpecification(VisualizationSpecification aSpec, String specId) {
		Specification removeTarget = aSpec.getSpecification(specId);
		// A specification without a parent cannot be detached this way and is left as it is.
		if (null != removeTarget && removeTarget.getParent()!=null) {
			removeTarget.getParent().remove(removeTarget);
		}
	}
	
	/**
	 * For a multiple model (split or ensemble), returns its algorithm name.
	 * 
	 * @param dataModel Model
	 * @return the algorithm name for the multiple model, if the <code>dataModel</code>
	 * is neither {@link ModelType#SPLIT} nor {@link ModelType#ENSEMBLE}, {@link ModelType#getName()}
	 * is returned 
	 */
	public static String getMultipleModelAlgName(DataModel dataModel) {
		
		ModelType modelType = dataModel.getModelType();
		
		// If split, we want the algorithm from the first-found predictive summary
		// under the uncombined model summaries
		if (modelType == ModelType.SPLIT) {
			// check each group in order for the first predictive summary with usage of "training"
			for (SplitGroup group : dataModel.getStatXML().getSplitGroups()) {
				if (group == null) {
					continue;
				}
				List<ModelSummary> modelSummaries = group.getModelSummarys();
				if (modelSummaries == null) {
					continue;
				}
				for (ModelSummary modelSummary : modelSummaries) {
					if (modelSummary == null) {
						continue;
					}
					List<PredictiveSummary> predictiveSummaries = modelSummary.getPredictiveSummarys();
					if (predictiveSummaries == null) {
						continue;
					}
					for (PredictiveSummary predictiveSummary : predictiveSummaries) {
						if (predictiveSummary == null) {
							continue;
						}
						if (predictiveSummary.getDataUsage() == StatXMLConstants.DataUsageType.training) {
							String alg = predictiveSummary.getAlgorithmName();
							if (ModelType.getSingleModelType(alg).isSingleModel()) {
								return alg;
							}
						}
					}
				}
			}
		// If our model type is ensemble, we want to use the algorithm name from the first
		// predictive summary from any non-ensemble PMML model
		} else if (modelType == ModelType.ENSEMBLE) {
			// Ensemble PMML models are skipped, so the name comes from a member model rather than
			// the ensemble itself.
			for (PMMLModel pmmlModel : dataModel.getStatXML().getPmmlModels()) {
				if (EnsembleViewUtil.isEnsembleModel(pmmlModel)) {
					continue;
				}
				if (pmmlModel.getPredictiveSummaries() == null) {
					continue;
				}
				for (PredictiveSummary predictiveSummary : pmmlModel.getPredictiveSummaries()) {
					if (ModelType.getSingleModelType(predictiveSummary.getAlgorithmName()).isSingleModel()) {
						return predictiveSummary.getAlgorithmName();
					}
				}
			}
			
		}
		
		// If no single-model algorithm is found, the model's own type name is returned.
		return modelType.getName();
		
	}
	
	/**
	 * Get the base atom model type (for ensemble or split models, returns the underlying atom model type)
	 * 
	 * @param dataModel Data model
	 * @return the model type of the model type of the underlying model 
	 */
	public static ModelType getAtomModelType(DataModel dataModel) {
		ModelType modelType = dataModel.getModelType();
		if (modelType == ModelType.SPLIT || modelType == ModelType.ENSEMBLE) {
			ModelType split_baseSingleModelType = ModelType.getSingleModelType(getMultipleModelAlgName(dataModel));
			// otherwise fall back to the component type from the build settings
			if (split_baseSingleModelType == ModelType.ALM || split_baseSingleModelType == ModelType.NN || split_baseSingleModelType == ModelType.TREE || split_baseSingleModelType == ModelType.GLMM) {
				return split_baseSingleModelType;
			}
			return ModelType.getSingleModelType(dataModel.getStatXML().getBuildSettings().getParameterMap().get("CommonAnalyticComponentType"));

		} 
		return dataModel.getModelType();
	}
	
	/**
	 * Set location part attached to another frame
	 * 
	 * @param source Source frame whose location part is to be set attached to
	 * @param target Target frame for the location to be attached to
	 * @param targetPart Location part to be attached to
	 * @param alignSize whether align its size to the target frame
	 */
	public static void setLocationAttach(FrameSpecification source, FrameSpecification target,
			LocationPartType targetPart, boolean alignSize) {
		
		LocationSpecification loc = source.getLocation(targetPart);
		if (null == loc) {
			loc = new LocationSpecification(targetPart);
			source.addLocation(loc);
		}
		loc.setAttachedTo(target);
		
		LocationPartType targetInversePart;
		// Attaching one side of the source to the target also shrinks the target's opposite side
		// from 100% to 90%. Only sides are accepted; passing a size part throws.
		if (targetPart == LocationPartType.TOP) {
			targetInversePart = LocationPartType.BOTTOM;
		} else if (targetPart == LocationPartType.BOTTOM) {
			targetInversePart = LocationPartType.TOP;
		} else if (targetPart == LocationPartType.LEFT) {
			targetInversePart = LocationPartType.RIGHT;
		} else if (targetPart == LocationPartType.RIGHT) {
			targetInversePart = LocationPartType.LEFT;
		} else {
			throw new IllegalArgumentException("Part value is illegal: " + targetPart);
		}
		LocationSpecification targetLoc = target.getLocation(targetInversePart);
		if (null != targetLoc && Length.PERCENT_100.equals(targetLoc.getFixedValue())){
			targetLoc.setFixedValue(new Length(90, UnitType.PERCENT));
		}
		if (alignSize) {
			LocationPartType sizeTargetPart;
			// Aligning sides on top or bottom matches widths, and on left or right matches
			// heights.
			if (targetPart == LocationPartType.TOP || targetPart == LocationPartType.BOTTOM) {
				sizeTargetPart = LocationPartType.WIDTH;
			} else {
				sizeTargetPart = LocationPartType.HEIGHT;
			}
			LocationSpecification sizeTarget = source.getLocation(sizeTargetPart);
			if (null == sizeTarget) {
				sizeTarget = new LocationSpecification(sizeTargetPart);
				source.addLocation(sizeTarget);
			}
			sizeTarget.setSameAs(target);
		}
		
	}
	
	/**
	 * Set width or height to SizeToContent
	 * 
	 * @param source Frame whose size is to be set to size to content
	 * @param sizeType Must be {@link LocationPartType#HEIGHT} or {@link LocationPartType#WIDTH}
	 * @throws IllegalArgumentException target part type is illegal
	 */
	public static void setSizeToContent(FrameSpecification source, LocationPartType sizeType) {
		// Only sizes can be sized to content. Any existing location for that size is reused
		// instead of duplicated.
		if (sizeType != LocationPartType.HEIGHT && sizeType != LocationPartType.WIDTH) {
			throw new IllegalArgumentException("Only height or width are allowed to be set sizeToContent!");
		}
		LocationSpecification loc = source.getLocation(sizeType);
		if (null == loc) {
			loc = new LocationSpecification(sizeType);
			source.addLocation(loc);
		}
		loc.setSizeToContent();
	}
	
	/**
	 * Add reference line specification to the graph. A reference line specification
	 * is defined by either horizontal data values or vertical data values.
	 * 
	 * @param graph The graph to be attache to
	 * @param X The X variable(s). Each line will use an X variable to specify its
	 * x position. A null value is legal as specified in {@link LineGuideSpecification}
	 * @param Y The Y variable(s)
	 * @param styleSpec Style spec
	 */
	public static void addLineGuide(GraphSpecification graph, String[] X, String[] Y, ConditionalStyleSpecification styleSpec) {
		LineGuideSpecification guide = new LineGuideSpecification();
		// Up to three values per axis are used, filling X, X1 and X2 (and Y, Y1 and Y2) in order.
		// Any extra values are ignored.
		if (X != null) {
			if (X.length > 0){ 
				guide.setX(new DataValue(X[0]));
			}
			if (X.length > 1) {
				guide.setX1(new DataValue(X[1]));
			}
			if (X.length > 2) {
				guide.setX2(new DataValue(X[2]));
			}
		}
		if (Y != null) {
			if (Y.length > 0) {
				guide.setY(new DataValue(Y[0]));
			}
			if (Y.length > 1) {
				guide.setY1(new DataValue(Y[1]));
			}
			if (Y.length > 2) {
				guide.setY2(new DataValue(Y[2]));
			}
		}
		if (null != styleSpec) {
			guide.addFacetStyle(styleSpec);
		}
		graph.addGuide(guide);
	}
	
	/**
	 * Remove all the faceting of the graph
	 * 
	 * @param graph The graph to be removed from
	 */
	public static void removeFaceting(GraphSpecification graph) {
		graph.remove(graph.getFacetingChild());
		graph.remove(graph.getFacetLayoutChild());
	}
	
	/**
	 * Remove the top level of faceting. For example, faceting like a*b*c
	 * becomes a*b
	 * 
	 * @param graph The graph to be removed from
	 */
	public static void removeTopFacetLevel(GraphSpecification graph) {
		FacetingSpecification faceting = graph.getFacetingChild();
		// With a cross, the last child is removed, so a*b*c becomes a*b. A single faceting level
		// removes faceting entirely.
		Specification child = faceting.getExpressionChild();
		if (child instanceof CrossSpecification) {
			CrossSpecification cross = (CrossSpecification)child;
			// This assumes the cross has at least one child.
			Specification[] crossChildren = cross.getChildren();
			cross.remove(crossChildren[crossChildren.length-1]);
		} else {
			graph.remove(faceting);
		}
	}
	
	/**
	 * Add an image mapping from the token name to the resource path. A new, empty
	 * ImageAestheticSpecification is created if <code>imageAesthetic</code> is null.
	 * 
	 * @param imageAesthetic The current ImageAestheticSpecification to be set.
	 * @param targetTokenName Token name whose value is the from value of imageAesthetic
	 * @param resourcePath Resource path
	 * @return the ImageAestheticSpecification set based on <code>imageAesthetic</code>
	 */
	public static ImageAestheticSpecification fillImageAesthetic(
			ImageAestheticSpecification imageAesthetic, String targetTokenName, ViewResource resourcePath) {
		if (null == imageAesthetic) {
			imageAesthetic = new ImageAestheticSpecification();
		}
		StringMappingSpecification imageFileNameMapping = new StringMappingSpecification();
		imageFileNameMapping.setFrom(new DataValue(targetTokenName));
		imageFileNameMapping.setToAesthetic(resourcePath.getResourcePath());
		imageAesthetic.addAestheticMapping(imageFileNameMapping);
		return imageAesthetic;
	}
	
	/**
	 * Apply a given model viewer style to the view visualization specification
	 * 
	 * @param visSpec The vis spec to be applied the style on
	 * @param styleId {@link ViewResourceID} Style id that is defined in the view resource file 
	 * @throws VisualizationException Vis exception is thrown if the style sheet is illegal
	 */
	@SuppressWarnings("unchecked")
	public static void applyStyle(VisualizationSpecification visSpec, ViewResourceID styleId) throws VisualizationException{
		ViewResourceFactory viewResourceFactory = ViewResourceFactory.getStyleResourceInstance();
		ViewResource viewStyle = viewResourceFactory.getViewResource(styleId);
        StyleSheetAction act = new StyleSheetAction((String)viewStyle.getResource());
        act.modify(visSpec);
	}
	
	/**
	 * Make vis spec from resource file 
	 *  
	 * @param viewTemplateId Vis template id that is defined in the view resource file
	 * @param resourceFileName Name of the resource file
	 * @return The created vis spec
	 * @throws VisualizationException Vis exception occured during visualization
	 */
	public static VisualizationSpecification makeSpecFromResource(ViewResourceID viewTemplateId, String resourceFileName)
			throws VisualizationException {
		ViewResource viewTemplate = null;
		ViewResource styleTemplate = null;
		ViewResourceFactory viewResourceFactory = ViewResourceFactory.getTemplateResourceInstance();
		// A null file name means the default template resource is used.
		if (resourceFileName == null) {
			viewTemplate = viewResourceFactory.getViewResource(viewTemplateId);
		} else {
			viewTemplate = viewResourceFactory.getViewTemplateResource(viewTemplateId, resourceFileName);
		}
		return (VisualizationSpecification)viewTemplate.getResource();
	}
	
	/**
	 * Make SpecFromTextMessage method can transfrom one pieces of string into
	 * a VisualizationSpecification
	 * 
	 * @param message the pieces of string need to be transformed
	 * @return a VisualizationSpecification after transformed
	 */
	public static VisualizationSpecification makeSpecFromTextMessage(
			String message) {
		VisualizationSpecification spec = new VisualizationSpecification();
		LabelFrameSpecification messageFrame = new LabelFrameSpecification(
				message);
		StyleSpecification messageStyleSpec = new StyleSpecification();
		// The message is shown at 10 pt with 10 px padding, in a spec that contains only this
		// label.
		messageStyleSpec.setFontSize(new Length("10pt"));
		messageStyleSpec.setPadding(new Length("10px"));
		messageFrame.getLabelChild().setStyle(messageStyleSpec);
		spec.addFrame(messageFrame);
		return spec;
	}
	
	/**
	 * Creates popup information specification to a graph element.
	 * 
	 * @param visSpec The visSpec which contains the graph element specification
	 * @param specType The type of the graph element specification
	 * @param specIndex Index of the graph element specification. If specIndex is invalid or either <code>specType</code> 
	 * or <code>template</code> is null, no popup is added.
	 * @param template The popup template
	 * @param tokens Token mappings to add to the popup
	 * 
	 * @return the popup specification constructed
	 * */ 
	public static PopupSpecification createElementPopup(VisualizationSpecification visSpec, Class<? extends ElementSpecification> specType, Integer specIndex, String template, TokenMappingSpecification... tokens) {
		PopupSpecification popupSpec = new PopupSpecification();
		// A null type or template returns an empty popup with no target, not null.
		if (null == specType || null == template ) {
			return popupSpec;
		}
		ElementSpecification[] elemSpec = (ElementSpecification[])visSpec.findTrueDescendantsOfType(specType);
		// An index past the end also returns the empty popup. The index must not be null.
		if (elemSpec.length <= specIndex) {
			return popupSpec;
		}
		popupSpec.setTarget(elemSpec[specIndex]);
		popupSpec.setOutputTemplate(template);
		for (TokenMappingSpecification token : tokens) {
			popupSpec.addTokenMapping(token);
		}
		return popupSpec;
	}
	
	/**
	 * Creates one popup token on targeted variable. You may aslo provider a {@link FormatSpecification}
	 * for the token to format the token value.
	 * 
	 * @param visSpec The visualization to get variable specification from
	 * @param varRef Target variable reference
	 * @param formatSpec Format specification. Can be null
	 * @param tokenVal Token value
	 * 
	 * @return the token mapping specification constructed
	 * */
	public static TokenMappingSpecification createPopupToken(VisualizationSpecification visSpec, 
			String varRef, FormatSpecification formatSpec, String tokenVal) {
		VariableSpecification varSpec = ActionHelper.getVariableByID(visSpec, varRef);
		TokenMappingSpecification tokenMap = new TokenMappingSpecification(varSpec, tokenVal);
		if (formatSpec != null) {
			tokenMap.setFormatChild(formatSpec);
		}
		return tokenMap;
	}
	
	@SuppressWarnings("unused")
	private static void ensureSwingInteractionHasCorrectTarget(Class<? extends SwingInteraction> interaction, int index, VisualizationSpecification visSpec) {
		
		Specification[] specs = visSpec.findDescendantsOfType(SwingControllerSpecification.class);
		
		// Only the empty case is checked, so the index must be within range.
		if (0 == specs.length) {
			return;
		}
		
		SwingControllerSpecification swingCS = (SwingControllerSpecification)specs[index];
		swingCS.setFunction(interaction.getCanonicalName());
	}
	
}
