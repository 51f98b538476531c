/*
 * Builds a features table with one row per shown field: a version-to-use combo box, a hyperlinked
 * name, a localized type and, when the data model has a target, a formatted predictive power.
 * getSource clears the previous maps and runs a SourceBuilder over the first sorted page of
 * fields. The builder produces the flat cell list and the cell-index maps that the view keeps.
 * customizeTable then styles the table, and getUserController places combo boxes and hyperlink
 * panels onto those cell indexes, so getSource must run before getUserController. A shared
 * VersionToUseAction turns combo selections into enable/disable changes on FieldExtendedInfo
 * objects, blocks conflicts with enabled constructed features, and fires a data model change when
 * something changed.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.guide.SetPageTitleAction;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.component.ModelViewerOptionPane;
import com.qualara.vis.modelviewer.component.ModelViewerUIComponent;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Action;
import com.qualara.vis.modelviewer.datamodel.ClassOfField;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.StepSummary;
import com.qualara.vis.modelviewer.interactivity.FieldsFilterInteraction;
import com.qualara.vis.modelviewer.interactivity.HyperlinkListener;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanel;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanelModel;
import com.qualara.vis.modelviewer.interactivity.TableCellComponentController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.WhereCondition4CellProperty;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;
import com.qualara.vis.specification.interaction.SwingControllerSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Table view whose cell-index maps are filled by getSource and read by customizeTable and
 * getUserController, so they reflect the last built page.
 */
@Copyright
public class FieldsMainFeaturesTableView extends AbstractFeaturesTableView {
	
    //point to the hyperlink relations.
    private Map<Integer, String> realNameMap ;
    /**
     * Variable name per name-cell index, parallel to realNameMap. clear() does not empty it, so
     * entries from earlier builds stay unless overwritten at the same index.
     */
    private Map<Integer, String> finalNameMap = new HashMap<Integer, String>();
    /**
     * Version-to-use combo box per version-cell index; replaced by the builder's map on each
     * build.
     */
    private Map<Object, JComponent> comboBoxMap;
    /**
     * Filled only from constructed features on the current page. Each source field name maps to
     * one constructed feature, so a later feature sharing a source overwrites the earlier entry.
     */
    private Map<String,String> constructedFeatureMap; //source field name >>constructed feature.
    /**
     * Combo box per variable name, used to reset a field's combo after a blocked or confirmed
     * change. Fields not on the page have no entry.
     */
    private Map<String,VersionToUseComboBox> FieldComboBoxMap;
	/**
	 * Shared selection model for the name hyperlink panels, so that one panel can be marked as the
	 * current link.
	 */
	private HyperlinkPanelModel linkPanelModel;
	/**
	 * Decides which combo choices a row offers and how a selection changes usage; see getFieldType
	 * for how each value is chosen.
	 */
	enum FieldType {
		original,derived,originalDateTime,derivedDateTime,constructedFeature
	}
    /**
     * Paging is turned off for this view; the data is still taken from page 0 with the model's
     * page size in getFeaturesTableData.
     */
    public FieldsMainFeaturesTableView(DataModel dataModel){
    	super(ViewType.ADP_FIELDSMAIN, dataModel);
    	needPaging = false ;
    }

	/**
	 * Clears the old maps first so that the builder's fresh maps are the only state used by the
	 * later controller setup.
	 */
	protected Source getSource(Locale l) throws VisualizationException {
		clear();
		return getFeaturesTableSource(l);
	}
	/**
	 * Falls back to a spec that holds only a warning footnote when there are no fields, yet still
	 * hosts the filter control so the user can change the filter and get rows back.
	 */
	@Override
	public VisualizationSpecification getSpecification(Locale locale)
			throws VisualizationException {
		// Zero or fewer fields means the normal table cannot be built, so the fallback branch
		// runs.
		int fieldsNumber = FieldsMainView.getFieldsCount(dataModel);
		if (fieldsNumber > 0) {
			return super.getSpecification(locale);
		} else {
			// The page-title action adds the footnote label into the new spec; the first true
			// LabelFrameSpecification descendant found afterwards is taken to be that footnote.
			VisualizationSpecification noSpecification = new VisualizationSpecification();
			String noInfor = ModelViewerInternationalization
					.getLocalizedMessage("warningForNoRecommended", locale);
			SetPageTitleAction action = new SetPageTitleAction(noInfor,
					LabelPurposeType.FOOTNOTE);
			action.modify(noSpecification);
			LabelFrameSpecification footnote = (noSpecification
					.findTrueDescendantsOfType(LabelFrameSpecification.class))[0];

			// Empty, left-aligned frame placed directly below the footnote with the same left
			// edge; it serves only as the host for the filter controller.
			LabelFrameSpecification fs2 = new LabelFrameSpecification("");
			StyleSpecification smLeft = new StyleSpecification();
			smLeft.setTextAlignment(TextAlignmentType.LEFT);
			fs2.getLabelChild().setMainStyle(smLeft);
			LocationSpecification ls = new LocationSpecification(
					LocationPartType.BOTTOM);
			ls.setAttachedTo(footnote);
			LocationSpecification ls1 = new LocationSpecification(
					LocationPartType.LEFT);
			ls1.setSameAs(footnote);
			fs2.addLocation(ls);
			fs2.addLocation(ls1);
			((ContainerFrameSpecification) footnote.getParent()).addFrame(fs2);
			
			// Uses the same FieldsFilterInteraction as the normal table's filter frame, so the
			// filter stays reachable in both layouts.
			SwingControllerSpecification controller = new SwingControllerSpecification(
					fs2);
			controller.setFunction(FieldsFilterInteraction.class.getName());
			noSpecification.addInteraction(controller);

			return noSpecification;
		}
	}
	/**
	 * Applies title, filter control, icons, number formatting, column order, sorting and name-cell
	 * hyperlink styling to the built spec, and sets a default current link.
	 */
	@Override
	protected void customizeTable(VisualizationSpecification spec, Locale locale)
			throws VisualizationException {
	
		String typeColumn = getTypeColumn(locale);
		String nameColumn = getNameColumn(locale);
		String versiontoUseColumn = getVersiontoUseColumn(locale);
		String predictivePowerColumn = getPredictivePowerColumn(locale);

		//add title 
		String key = "labelForFeatures";
		String labelForFeatures = ModelViewerInternationalization
				.getLocalizedMessage(key, locale);
		// The column-facet variable at level 1 of the first graph identifies the four columns; its
		// id is reused for the custom sort and the name-cell style condition.
		VariableSpecification facetVar = FacetTableUtil.getFacetVariable(
				ViewUtil.findGraphSpecification(spec, 0), FacetType.COLUMN, 1);
		FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);
		setTitleAndRelayout(labelForFeatures, spec);
		
		addFilterCheckBoxController(spec);
		//add Icons 
		addIcon(spec, new String[] { typeColumn }, new String[] { nameColumn,versiontoUseColumn ,predictivePowerColumn}, true, locale);

		//setNumberColumns
		FacetTableUtil
				.setNumberColumns(ViewUtil.findGraphSpecification(spec, 0),
						new String[][] {{predictivePowerColumn}});
		
		// Fixes the column order as version, name, type and predictive power, whatever order the
		// localized names would sort in.
		FacetTableUtil.setCustomVariableSort(spec, facetVar.getId(),
				Arrays.asList(new String[] { versiontoUseColumn,nameColumn, typeColumn ,predictivePowerColumn }));
		
		setPaddingForSortController(spec);

		GraphSpecification graphSpecification = (spec
				.findDescendantsOfType(GraphSpecification.class))[0];
		spec.addInteraction(new FacetSortControllerSpecification(
				graphSpecification));
		
		// Maps the hyperlink style to a condition that matches only cells whose column facet is
		// the name column, so only names look like links.
		Map valueCellPropertyMap = new HashMap();
		List whereConditionList = new ArrayList();
		whereConditionList.add(new WhereCondition4CellProperty(facetVar.getId(),
				new String[] { getNameColumn(locale) }));
		valueCellPropertyMap.put(getHyperLinkStyle(false), whereConditionList);
		FacetTableUtil.setValueCellProperty(spec, "labeling",
				valueCellPropertyMap);
		
		//set default link
		Hyperlink currentLink = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDSMAIN);
		// With no current link yet, the first row's name cell becomes the default. In both
		// layouts, rowIndex 0 gives name-cell index 0*4+1 or 0*3+1, which is 1, so
		// finalNameMap.get(1) is the first field's variable name.
		if(currentLink==null&&realNameMap!=null&&finalNameMap.size()>0){
			currentLink= new Hyperlink(finalNameMap.get(1));
			dataModel.getADPModel().setCurrentLink(ViewType.ADP_FIELDSMAIN, currentLink);
		}
	}
	/**
	 * Must be set before getUserController runs, because every HyperlinkPanel is built with this
	 * model and the current link is selected through it.
	 */
	void setHyperlinkPanelModel(HyperlinkPanelModel linkPanelModel) {
		this.linkPanelModel = linkPanelModel;
	}
	/**
	 * Wraps the builder's rows in an ArraySource, using the column names held by the parent view.
	 */
	private Source getFeaturesTableSource(Locale locale) {

		String tableSourceName = "tableSource";
		List<String[]> rowList = getFeaturesTableData(locale);
		return new ArraySource(names, rowList, tableSourceName);
	}
	
	/**
	 * Builds the rows and, as a side effect, replaces the view's combo, name and
	 * constructed-feature maps with those of this build.
	 */
	private List<String[]> getFeaturesTableData(Locale locale) {
		
		// Without a target there is no predictive power, so each row gets 3 cells instead of 4,
		// which changes every cell index computed later.
		boolean showPredictivePower = true;
		if(dataModel.getTarget() == null)
		{
			showPredictivePower = false;
		}
		List<FieldExtendedInfo> fields = FieldsMainView.getShownFields(dataModel);
		// A null or empty list returns no rows and leaves the previous maps in place; getSource
		// has already cleared them.
		if(fields == null || fields.size()==0)
		{
			return new ArrayList<String[]>();
		}
		int pageSize = dataModel.getADPModel().getPageSize();
		int pageIndex = 0;
		// Only page 0 is taken. With a page size of 20 and 50 shown fields, just the first 20 in
		// sorted order become rows.
		List<FieldExtendedInfo> pageFields = FieldExtendedInfoComparator.getSortedPage(fields, pageSize, pageIndex);
		
		SourceBuilder sb = new SourceBuilder(locale, showPredictivePower);
		String target = dataModel.getTarget();
		for(FieldExtendedInfo f: pageFields)
		{
             // The target field itself never becomes a row. Null entries are skipped and do not
             // consume a row index.
             if(f != null && !f.getVariableName().equals(target))
        	 { 
        		 sb.buildSourceFromFieldExtendInfo(f, locale);
        	 }
		}
		// Hands the builder's maps to the view; the view's fields then refer to the same map
		// objects the builder filled.
		this.comboBoxMap = sb.getComboBoxMap();
		this.realNameMap = sb.getRealNameMap();
		this.constructedFeatureMap = sb.constructedFeatureMap;
		this.FieldComboBoxMap = sb.FieldComboBoxMap;
		
		
		return sb.getRowList();
	}
    /**
     * Display name of the field in the data model; dataModel.getField is expected to find the
     * name.
     */
    private String getNameByFieldName(String fieldName){
	  	 return  dataModel.getField(fieldName).getName();
    }
	
     /**
      * Localizes the field's optype, using the optype string itself as the message key.
      */
     private String getTypeByFieldName(String fieldName,Locale locale){
    	 return  ModelViewerInternationalization.getLocalizedMessage(dataModel.getField(fieldName).getOptype(), locale);
     }
     /**
      * A field counts as enabled only when its display usage type is "enable", ignoring case;
      * every other value counts as disabled.
      */
     private boolean isEnable(FieldExtendedInfo fi) {
		return fi.getDisplayUsageType().equalsIgnoreCase("enable");
	}
     /**
      * Classifies a field. Non-derived fields split on whether their data type is date or time.
      * Derived fields are derivedDateTime when their original field has exactly one action and
      * that action is the DateAndTimeFeatures step. Otherwise they are constructedFeature when
      * marked CONSTRUCTED_FEATURE, and derived in all other cases.
      */
     private FieldType getFieldType(FieldExtendedInfo fi){
		String fname = fi.getVariableName();
    	 if(!fi.isDerived()){
    		 if(dataModel.getField(fname).getDataTypeAsObject().isDateOrTime()){
        		 return FieldType.originalDateTime;
        	 }else{
        		 return  FieldType.original;
        	 }
    	 }
    	 // The actions are read from the original field's info, not from the derived field itself.
    	 String oName =dataModel.getFieldOriginalName(fname);
    	 FieldExtendedInfo fieldInfo = dataModel.getADPModel().getVariableInfo(oName);
		List<Action> actions = fieldInfo.getActions();
		// This check runs before the constructed-feature check, so a derived field whose original
		// has only the date-and-time step is never classed as constructedFeature.
		if(actions.size() == 1 && actions.get(0).getStepKey().equals(StepSummary.StepKey.DateAndTimeFeatures))
		{
			return FieldType.derivedDateTime;
		}
        ClassOfField classOfField = fi.getClassOfField();
	    if(classOfField!=null&&classOfField.getValue()==ClassOfField.ClassOfFieldValues.CONSTRUCTED_FEATURE){
	    	return FieldType.constructedFeature;
	    } 
        return FieldType.derived;
     }
   
     /**
      * Empties the builder-produced maps in place, if they exist. Because these fields refer to
      * the last builder's maps, that builder's maps are emptied too. finalNameMap is left as it
      * is.
      */
     public void clear(){
       if(comboBoxMap!=null){comboBoxMap.clear();}
       if(constructedFeatureMap!=null){constructedFeatureMap.clear();}
       if(FieldComboBoxMap!=null){FieldComboBoxMap.clear();}
       if(realNameMap!=null){realNameMap.clear();}
     }

	/**
	 * Sizes the first true LabelFrameSpecification, taken to be the title, to its content. The
	 * filter frame is then attached to its right edge with the same top and height, so both sit on
	 * one line.
	 */
	private void addFilterCheckBoxController(VisualizationSpecification spec) {
		LabelFrameSpecification title = (spec
				.findTrueDescendantsOfType(LabelFrameSpecification.class))[0];
		LocationSpecification titleWidth = new LocationSpecification(
				LocationPartType.WIDTH);
		titleWidth.setSizeToContent();
		title.addLocation(titleWidth);

		//place the filter frame right of the title
		LabelFrameSpecification filterFrame = new LabelFrameSpecification("");
		StyleSpecification smLeft = new StyleSpecification();
		smLeft.setTextAlignment(TextAlignmentType.LEFT);
		filterFrame.getLabelChild().setMainStyle(smLeft);
		// LEFT attached to the title places the filter frame's left side against the title.
		LocationSpecification left = new LocationSpecification(
				LocationPartType.LEFT);
		left.setAttachedTo(title);
		LocationSpecification top = new LocationSpecification(
				LocationPartType.TOP);
		top.setSameAs(title);
		LocationSpecification height = new LocationSpecification(
				LocationPartType.HEIGHT);
		height.setSameAs(title);
		filterFrame.addLocation(left);
		filterFrame.addLocation(top);
		filterFrame.addLocation(height);
		((ContainerFrameSpecification) title.getParent()).addFrame(filterFrame);

		// The filter frame is only a host; FieldsFilterInteraction supplies the actual control.
		SwingControllerSpecification controller = new SwingControllerSpecification(
				filterFrame);
		controller.setFunction(FieldsFilterInteraction.class.getName());
		spec.addInteraction(controller);
	}

     /**
      * Collects the table cells and the cell-index maps for one build. Cells are appended per
      * field in a fixed order: version, name, type and, optionally, predictive power. A cell's
      * position in rowList is therefore its index in the maps.
      */
     private class SourceBuilder {
    	 private List<String[]> rowList;
    	 private  boolean showPredictivePower;
    	 private int rowIndex;
    	 private Map<Integer, String> realNameMap;
    	 private Map<Object, JComponent> comboBoxMap;
    	 private String nameColumn;
    	 private String typeColumn;
    	 private String versionColumn;
    	 private String predictivePowerColumn;
    	 private String versiontoUseDoNotUse;
    	 private String versiontoUseTransformed;
    	 private String versiontoUseOriginal;
    	 private Map<String,String> constructedFeatureMap;
    	 private Map<String,VersionToUseComboBox> FieldComboBoxMap;
		/**
		 * Resolves localized column names and combo item labels once, so that every row and combo
		 * box uses identical strings. VersionToUseAction later compares selections against these
		 * strings.
		 */
		public SourceBuilder(Locale locale, boolean showPredictivePower) {
			this.nameColumn = getNameColumn(locale);
			this.typeColumn = getTypeColumn(locale);
			this.versionColumn = getVersiontoUseColumn(locale);
			this.predictivePowerColumn = getPredictivePowerColumn(locale);
			this.versiontoUseDoNotUse =  ModelViewerInternationalization.getLocalizedMessage("versiontoUseDoNotUse", locale);
			this.versiontoUseTransformed =  ModelViewerInternationalization.getLocalizedMessage("versiontoUseTransformed", locale);
			this.versiontoUseOriginal =  ModelViewerInternationalization.getLocalizedMessage("versiontoUseOriginal", locale);
			
			this.showPredictivePower = showPredictivePower;
			rowList = new ArrayList<String[]>();
			realNameMap = new HashMap<Integer, String>();
			comboBoxMap = new HashMap<Object, JComponent>();
			rowIndex = 0;
			constructedFeatureMap= new HashMap<String, String>();
			FieldComboBoxMap = new HashMap<String, VersionToUseComboBox>();
		}
		/**
		 * Appends one field's cells and registers its combo box and name under cell indexes
		 * derived from rowIndex. rowIndex is then advanced, so call order decides row position.
		 */
		private void buildSourceFromFieldExtendInfo(FieldExtendedInfo f, Locale locale) {
			
			String variableName = f.getVariableName();
			FieldType  fieldtype = getFieldType(f);
			
			// Derived fields show their original field's name, while finalNameMap still keeps the
			// derived variable name for the link.
			String realName = getNameByFieldName(variableName);
			if(fieldtype == FieldType.derived){
				String originalName = dataModel.getFieldOriginalName(variableName);
				realName = getNameByFieldName(originalName);
			}
			// With 4 cells per row, rowIndex 2 gives a name cell of 2*4+2-1 = 9 and a version cell
			// of 8. With 3 cells per row, the same row gives 7 and 6. These match the positions of
			// the name and version entries in rowList.
			int starshort = 2;
			
			int column1;
			if(showPredictivePower)
			{
				column1 = rowIndex * 4 + starshort-1;
			}
			else
			{
				column1 = rowIndex * 3 + starshort-1;
			}
			realNameMap.put(column1, realName);
			finalNameMap.put(column1, variableName);
			// The version cell is always one index before the name cell, which is the first cell
			// of the row.
			int column2;
			if(showPredictivePower)
			{
				column2 = rowIndex * 4+starshort-1-1;
			}
			else{
				column2 = rowIndex * 3+starshort-1-1;
			}
			//create comboBox
			VersionToUseComboBox  versionTouseCombo =null;
			// Picks the offered items and the first selection from the field's type and current
			// enable state.
			switch(fieldtype){
			case originalDateTime:				
				// Original date or time fields can only be "do not use"; the combo is disabled, so
				// the user cannot change it.
				versionTouseCombo = new VersionToUseComboBox(f,fieldtype, new String[]{versiontoUseDoNotUse});
				versionTouseCombo.setSelectedItem(versiontoUseDoNotUse);
				versionTouseCombo.setEnabled(false);//disable the ComboBox
				break;
			case derivedDateTime:
				versionTouseCombo = new VersionToUseComboBox(f,fieldtype, new String[]{versiontoUseTransformed,versiontoUseDoNotUse});
				if(isEnable(f)){
					versionTouseCombo.setSelectedItem(versiontoUseTransformed);
				}else{
					versionTouseCombo.setSelectedItem(versiontoUseDoNotUse);
				}
				break;
			case original:
				versionTouseCombo = new VersionToUseComboBox(f,fieldtype, new String[]{versiontoUseOriginal,versiontoUseDoNotUse});
				if(isEnable(f)){
					versionTouseCombo.setSelectedItem(versiontoUseOriginal);
				}else{
					versionTouseCombo.setSelectedItem(versiontoUseDoNotUse);
				}
				break;
			case derived:
				
				// Derived fields offer all three versions. They preselect transformed if the field
				// is enabled, else original if the original is enabled, else do not use.
				versionTouseCombo = new VersionToUseComboBox(f,fieldtype, new String[]{versiontoUseOriginal,versiontoUseTransformed,versiontoUseDoNotUse});
				if(isEnable(f)){
					versionTouseCombo.setSelectedItem(versiontoUseTransformed);
				}else{
					String originalName = dataModel.getFieldOriginalName(f.getVariableName());
					FieldExtendedInfo oriFI= dataModel.getADPModel().getVariableInfo(originalName);
					if(isEnable(oriFI)){
						versionTouseCombo.setSelectedItem(versiontoUseOriginal);
					}else{
						versionTouseCombo.setSelectedItem(versiontoUseDoNotUse);
					}
				}
				break;
			case constructedFeature:
				// Records each source field as belonging to this constructed feature. The action
				// uses this to block enabling a source while the feature is enabled.
				for(String ff: f.getSourceFields()){
					this.constructedFeatureMap.put(ff, f.getVariableName());
				}
				versionTouseCombo = new VersionToUseComboBox(f,fieldtype, new String[]{versiontoUseTransformed,versiontoUseDoNotUse});
				if(isEnable(f)){
					versionTouseCombo.setSelectedItem(versiontoUseTransformed);
				}else{
					versionTouseCombo.setSelectedItem(versiontoUseDoNotUse);
				}
				break;
			}
			// Every field type leads to a combo box, so the combo stored here and read below is
			// non-null for the five enum values.
			comboBoxMap.put(column2, versionTouseCombo);
			FieldComboBoxMap.put(variableName, versionTouseCombo);
			
			// The preselected label decides what the type and predictive power cells show for
			// derived fields.
			String version = versionTouseCombo.getSelectedItem().toString();
			
			// The version cell's value is empty because the combo box is drawn over it.
			rowList.add(new String[] { versionColumn, rowIndex + "", "", null });
			rowList.add(new String[] { nameColumn, rowIndex + "",realName, null});
			String type = getTypeByFieldName(variableName, locale);

			// For a derived field set to do not use, the type and power cells are blanked. When
			// set to original, they show the original field's type and power instead of the
			// derived field's.
			String predictivePower = getPredictivePower(f);
			if(fieldtype == FieldType.derived){
				if(version.equals(versiontoUseDoNotUse)){
					 type = null;
					 predictivePower = null;
				}else if(version.equals(versiontoUseOriginal)){
					String originalName = dataModel.getFieldOriginalName(f.getVariableName());
					FieldExtendedInfo oriFI= dataModel.getADPModel().getVariableInfo(originalName);
					type = getTypeByFieldName(originalName, locale);
					 predictivePower = getPredictivePower(oriFI);
				}
			}
			// A null type produces a row with null value and null fourth entry; otherwise the type
			// fills both.
			if(type == null)
			{
				rowList.add(new String[]{typeColumn, rowIndex + "", null, null });
			}
			else
			{
				rowList.add(new String[] { typeColumn, rowIndex + "", type,type });
			}
			
			// The power cell is appended only in the 4-cell layout, which keeps rowList aligned
			// with the index formula above.
			if(showPredictivePower)
			{
				rowList.add(new String[] {predictivePowerColumn, rowIndex + "", predictivePower, null});
			}
			rowIndex++;
		}
		/**
		 * Formats a non-null power via FormatUtil with the output locale and the arguments 2 and
		 * 2. A null power or any formatting exception yields an empty string.
		 */
		private String getPredictivePower(FieldExtendedInfo f) {
			Double fi = f.getPredictivePower();
			String r = "";
			if (fi != null) {
				String predictive = fi.toString();
				try {
					r = FormatUtil.getFormattedValue(dataModel.getOutputLocale(), predictive, 2, 2);
					return r;
				} catch (Exception e) {
					return "";
				}
			} else {
				return r;
			}
		}

		public List<String[]> getRowList() {
			return rowList;
		}

		public Map<Integer, String> getRealNameMap() {
			return this.realNameMap;
		}

		public Map<Object, JComponent> getComboBoxMap() {
			return comboBoxMap;
		}
    	 
     }
     /**
      * Combo box that carries the field and type it edits. Its performed flag lets code change the
      * selection without triggering VersionToUseAction.
      */
     @SuppressWarnings("serial")
	public class VersionToUseComboBox extends JComboBox {
    	 FieldExtendedInfo  fieldExtendedInfo ;
    	 FieldType fieldType;
    	 /**
    	  * True by default, so user selections are handled; setCombobox turns it off only around
    	  * programmatic changes.
    	  */
    	 boolean isPerformed = true;
		VersionToUseComboBox(FieldExtendedInfo fieldExtendedInfo,  FieldType fieldType, String[] items) {
			super(items);
			setFont(new Font("SansSerif", Font.PLAIN, 10));
			this.fieldExtendedInfo = fieldExtendedInfo;
			this.fieldType = fieldType;
			
	          //use space key to toggle the popup
			KeyStroke space = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
			// Maps the space key in the combo's focused input map to the "togglePopup" action key.
			getInputMap().put(space, "togglePopup");
			
		}
		public boolean isPerformed() {
			return isPerformed;
		}

		public void setPerformed(boolean isPerformed) {
			this.isPerformed = isPerformed;
		}
		
     }
    
    /**
     * Shared item listener for all version combo boxes. It applies the chosen version to the field
     * infos and shows warnings and confirmations in the enclosing ModelViewerUIComponent.
     */
    private class VersionToUseAction implements ItemListener {
		Locale locale;
		ModelViewerUIComponent uiComponent; 
	    private String versiontoUseDoNotUse;
	    private String versiontoUseTransformed;
	    private String versiontoUseOriginal;
		VersionToUseAction(Locale locale,VisualizationComponent component){
			this.locale = locale;
			// Dialog owner found once at creation; it is null if the component has no
			// ModelViewerUIComponent ancestor.
			uiComponent = findComponentAncestor(component.getJComponent());
			this.versiontoUseDoNotUse =  ModelViewerInternationalization.getLocalizedMessage("versiontoUseDoNotUse", locale);
	        this.versiontoUseTransformed =  ModelViewerInternationalization.getLocalizedMessage("versiontoUseTransformed", locale);
	        this.versiontoUseOriginal =  ModelViewerInternationalization.getLocalizedMessage("versiontoUseOriginal", locale);
		} 
		/**
		 * Walks up the parent chain recursively and returns the first ModelViewerUIComponent, or
		 * null at the top of the chain.
		 */
		ModelViewerUIComponent findComponentAncestor(Component component){
			if(component==null){
				return null;
			}
			if(component instanceof ModelViewerUIComponent){
				return (ModelViewerUIComponent)component;
			}else{
				return findComponentAncestor(component.getParent());
			}
		}

		/**
		 * Handles a selection and fires CLICK_VERSIONTOUSE_ON_FIELDMAINVIEW only when a branch
		 * reports a change, so blocked or cancelled choices fire nothing.
		 */
		@Override
		public void itemStateChanged(ItemEvent e) {
			// A combo change fires a DESELECTED event for the old item and a SELECTED event for
			// the new one; only SELECTED is handled, so each change is processed once.
			if(e.getStateChange()==ItemEvent.DESELECTED)return; 
			 if(!(e.getSource() instanceof VersionToUseComboBox))return;
			VersionToUseComboBox comboBox = (VersionToUseComboBox)e.getSource();
			// Programmatic resets through setCombobox clear this flag, so they do not re-enter
			// this handler.
			if(!comboBox.isPerformed())return;//abort no user operation
			FieldExtendedInfo field = comboBox.fieldExtendedInfo;
			FieldType fieldType = comboBox.fieldType;
			// Flag telling whether usage was changed and the data model change should be fired.
			boolean isCombine = false;
			FieldExtendedInfo f1;
			FieldExtendedInfo f2;
			switch(fieldType){
			case original:
				if(comboBox.getSelectedItem().equals(versiontoUseOriginal)){
					isCombine = this.enableOriginalField(field);
				}else if(comboBox.getSelectedItem().equals(versiontoUseDoNotUse)){
					isCombine = this.diableField(field);
				}
				break;
			// Looks for an enabled constructed feature fed by the derived field first, and then by
			// its original. Either one blocks using the derived field or its original.
			case derived:
				f1=field;
				 String transformedName = f1.getVariableName();
				 String originalName = dataModel.getFieldOriginalName(transformedName);
				 f2= dataModel.getADPModel().getVariableInfo(originalName);
				String enableConstructedFeature = getEnableConstructedFeature(transformedName);
				if (enableConstructedFeature == null) {
					enableConstructedFeature = getEnableConstructedFeature(originalName);
				}
				// When blocked, the warning is shown and the combo is reset to do not use, but the
				// field infos keep their state and isCombine stays false.
				if(comboBox.getSelectedItem().equals(versiontoUseTransformed)){
					if(enableConstructedFeature!=null){
						showWarningForConstructedFeature(enableConstructedFeature);
						this.setCombobox(comboBox, versiontoUseDoNotUse);
					}else{
						this.enableField( f1);
						this.diableField(f2);
						isCombine =  true;
					}
				}else if(comboBox.getSelectedItem().equals(versiontoUseOriginal)){
					if(enableConstructedFeature!=null){
						showWarningForConstructedFeature(enableConstructedFeature);
						this.setCombobox(comboBox, versiontoUseDoNotUse);
					}else{
						this.diableField(f1);
						this.enableField(f2);		
						isCombine =  true;
					}
					
				}else if(comboBox.getSelectedItem().equals(versiontoUseDoNotUse)){
					// Do not use disables both the derived field and its original, with no
					// constructed-feature check.
					this.diableField(f1);
					this.diableField(f2);
					isCombine =  true;
				}
				break;
			// Only the transformed name is checked here; derived date and time fields have no
			// original choice in their combo.
			case derivedDateTime:
				f1=field;
				 transformedName = f1.getVariableName();
				if(comboBox.getSelectedItem().equals(versiontoUseTransformed)){
					 enableConstructedFeature = getEnableConstructedFeature(transformedName);
					if(enableConstructedFeature!=null){//if the transform has parent , use constructed feature, the transform can't allowed to enable
						showWarningForConstructedFeature(enableConstructedFeature);
						this.setCombobox(comboBox, versiontoUseDoNotUse);
					}else{
						isCombine = this.enableField(f1);
					}
				}else if(comboBox.getSelectedItem().equals(versiontoUseDoNotUse)){
					isCombine = this.diableField(f1);
				}
				break;
			// This combo is disabled when built, so no branch applies.
			case originalDateTime:
				//donot allowed modified
				break;	
			// Enabling is checked against the source fields; disabling asks the user for
			// confirmation.
			case constructedFeature:
				f1  =field;
				if(comboBox.getSelectedItem().equals(versiontoUseTransformed)){
					isCombine = this.enableConstructedField(f1);
				}else if(comboBox.getSelectedItem().equals(versiontoUseDoNotUse)){
					isCombine = this.diableConstructedField(f1);
				}
				break;
			}
				// Fires once per handled selection, after all field infos have been updated.
				if(isCombine){
					dataModel.fireDataModelChange(DataModelChangeType.CLICK_VERSIONTOUSE_ON_FIELDMAINVIEW);
				}
				return;
		}
		/**
		 * Returns the constructed feature recorded for this source name, but only if that feature
		 * is currently enabled; otherwise returns null.
		 */
		private String getEnableConstructedFeature(String transformedName) {
			if(constructedFeatureMap.containsKey(transformedName)){
				 String constructedFeature = constructedFeatureMap.get(transformedName);
				 FieldExtendedInfo cFeature = dataModel.getADPModel().getVariableInfo(constructedFeature);
				 if(isEnable(cFeature)){
					 return constructedFeature;
				 }else{
					 return null;
				 }
		   }else{
			   return null;
		   }
			
		}
		/**
		 * Always reports a change, so the caller fires a model update even if the field was
		 * already disabled.
		 */
		private boolean diableField(FieldExtendedInfo t){
			t.setDisplayUsageType("disable");
			return true;
		}
		private boolean enableField(FieldExtendedInfo t){
			t.setDisplayUsageType("enable");
			return true;
		}
		/**
		 * Warns in the UI locale that the named constructed feature is enabled and uses this
		 * field.
		 */
		private void showWarningForConstructedFeature(String fname){
			String key = "warningForConstructed1";
	        String errorMsg = ModelViewerInternationalization.getLocalizedMessage(key, new String[]{fname}, dataModel.getUiLocale());
			ModelViewerOptionPane.showMessageDialog(uiComponent, errorMsg);
		}
		/**
		 * Refuses to enable an original field when an enabled constructed feature uses it. It
		 * checks the field directly as a source, then any source whose original name is this
		 * field. When refused, it resets the combo to do not use and returns false.
		 */
		private boolean enableOriginalField(FieldExtendedInfo f1 ) {
			// need show warning if need enable and for the parent if exist is not disabled.
			String originalName = f1.getVariableName();
			        //if original has a constructed feature, show warning.
						String constructedFeatureName = null;
						// Direct case: the original field is itself listed as a source of a
						// constructed feature.
						if(constructedFeatureMap.containsKey(originalName)){
					          constructedFeatureName =  constructedFeatureMap.get(originalName);
						}
						
						FieldExtendedInfo cFeatureDerived = null;
						if(constructedFeatureName != null){
							cFeatureDerived= dataModel.getADPModel().getVariableInfo(constructedFeatureName);
						}
						if(cFeatureDerived!=null){
							if(isEnable(cFeatureDerived)){
								String key = "warningForConstructed1";
						        String errorMsg = ModelViewerInternationalization.getLocalizedMessage(key, new String[]{constructedFeatureName}, dataModel.getUiLocale());
								ModelViewerOptionPane.showMessageDialog(uiComponent, errorMsg);
								VersionToUseComboBox comboBox = FieldComboBoxMap.get(originalName);
								setCombobox(comboBox, versiontoUseDoNotUse);
								return false;
							}
						}
					 //if other constructed feature contian it, show warning.
						for(String constructedName: constructedFeatureMap.keySet()){
							// Indirect case: a derived source field whose original is this field,
							// feeding an enabled constructed feature.
							String t =   constructedFeatureMap.get(constructedName);
							if(t==null)continue;
							FieldExtendedInfo cf = dataModel.getADPModel().getVariableInfo(t);
							if(cf==null)continue;
							if(isEnable(cf)){
								// Fields with a null original name cannot match and are skipped.
								String oName = dataModel.getFieldOriginalName(constructedName);
								if(oName != null &&oName.equals(originalName)){
								    String key = "warningForConstructed1";
							        String errorMsg = ModelViewerInternationalization.getLocalizedMessage(key, new String[]{t}, dataModel.getUiLocale());
									ModelViewerOptionPane.showMessageDialog(uiComponent, errorMsg);
									VersionToUseComboBox comboBox = FieldComboBoxMap.get(originalName);
									setCombobox(comboBox, versiontoUseDoNotUse);
									return false;
								}
							}
						}
						// Reached only when no enabled constructed feature uses the field.
						f1.setDisplayUsageType("enable");
						
			return true;
		}
		/**
		 * Refuses to enable a constructed feature while any of its source fields, or a source's
		 * original, is enabled. When refused, it warns, resets the feature's combo to do not use
		 * and returns false.
		 */
		private boolean enableConstructedField(FieldExtendedInfo f){
			List<FieldExtendedInfo> enableList = new ArrayList<FieldExtendedInfo>();
			// Each source adds at most two entries; one enabled entry is enough to block the
			// change.
			for(String ff:f.getSourceFields() ){
				FieldExtendedInfo enableChild = dataModel.getADPModel().getVariableInfo(ff);
  			  if(isEnable(enableChild)){
				  enableList.add(enableChild);
			  }
  			// The original of each source is checked as well, because enabling either version of
  			// the source conflicts with the feature.
  			String originalName = dataModel.getFieldOriginalName(ff);
  			FieldExtendedInfo enableOriginal =dataModel.getADPModel().getVariableInfo(originalName);
  			if(isEnable(enableOriginal)){
				  enableList.add(enableOriginal);
			  }
			}
			if(enableList.size()>0){
				String key = "warningForConstructed1";
		        String errorMsg = ModelViewerInternationalization.getLocalizedMessage(key, new String[]{f.getVariableName()}, dataModel.getUiLocale());
				ModelViewerOptionPane.showMessageDialog(uiComponent, errorMsg);
				VersionToUseComboBox comboBox = FieldComboBoxMap.get(f.getVariableName());
				setCombobox(comboBox, versiontoUseDoNotUse);
				return false;
			}
			f.setDisplayUsageType("enable");
			return true;
		}
		/**
		 * Asks the user before disabling a constructed feature. No only disables the feature. Yes
		 * also re-enables each source in a suitable version and updates the source combos. Any
		 * other result, such as a closed dialog, restores the transformed selection and returns
		 * false.
		 */
		private boolean diableConstructedField(FieldExtendedInfo field){
				String	fname = field.getVariableName();
				String key = "warningForConstructed2";
				String msg = ModelViewerInternationalization.getLocalizedMessage(key, new String[]{fname}, dataModel.getUiLocale());
				// Uses the JOptionPane result codes to tell No, Yes and other answers apart.
				int result = ModelViewerOptionPane.showConfirmDialog(uiComponent, msg);
				if(result==JOptionPane.NO_OPTION){
					field.setDisplayUsageType("disable");
					return true;
				}else if(result==JOptionPane.YES_OPTION){
					field.setDisplayUsageType("disable");
					// Source combos come from FieldComboBoxMap; a source not on the current page
					// yields null, which setCombobox ignores while the field info is still
					// changed.
					for(String ff:field.getSourceFields() ){
		    			  FieldExtendedInfo enableChild = dataModel.getADPModel().getVariableInfo(ff);
		    			  VersionToUseComboBox comboBox = FieldComboBoxMap.get(enableChild.getVariableName());
		    			  FieldType fieldType = getFieldType(enableChild);
		    			  // Original and date or time sources are enabled as they are. Derived
		    			  // sources fall back to their original version: the derived field is
		    			  // disabled and its original is enabled. Nested constructed features are
		    			  // left unchanged.
		    			  switch(fieldType){
		    			  case originalDateTime:
		    			  case original:
		    				  enableChild.setDisplayUsageType("enable");
		    				  setCombobox(comboBox, versiontoUseOriginal);
		    				  break;
		    			  case derivedDateTime:
		    				  enableChild.setDisplayUsageType("enable");
		    				  setCombobox(comboBox, versiontoUseTransformed);
		    			      break;
		    			  case derived:
		    				  enableChild.setDisplayUsageType("disable");
		    				  String oriName = dataModel.getFieldOriginalName(enableChild.getVariableName());
		    				  FieldExtendedInfo enableOriginal =dataModel.getADPModel().getVariableInfo(oriName);
		    				  enableOriginal.setDisplayUsageType("enable");
		    				  setCombobox(comboBox, versiontoUseOriginal);
		    				  break;
		    			  case constructedFeature:
		    				  break;
		    			  }
					}
					return true;
				}
				//otherwise the disable operation is cancelled, reset the combo box.
				VersionToUseComboBox comboBox = FieldComboBoxMap.get(fname);
				// Puts back the item the combo showed before the user chose do not use.
				setCombobox(comboBox,versiontoUseTransformed);
				return false;
		}
		/**
		 * Changes the selection with the performed flag cleared, so the resulting item events are
		 * ignored by itemStateChanged. The flag is set again afterwards. A null combo is skipped.
		 */
		private void setCombobox(VersionToUseComboBox finalVersiontoUseTransformed,String value ){
			if(finalVersiontoUseTransformed!=null){
				finalVersiontoUseTransformed.setPerformed(false);
				finalVersiontoUseTransformed.setSelectedItem(value);
				finalVersiontoUseTransformed.setPerformed(true);
			}
		}
    	  
     }
  
	/**
	 * Builds controllers from the maps left by the last getSource call: one controller places the
	 * version combos and another places the name hyperlinks, each keyed by cell index.
	 */
	@Override
	public List<Controller> getUserController(Locale locale,
			Graphboard graphboard) {
		List<Controller> controllers = new ArrayList<Controller>();
		
		// No combos means no rows were built, so no combo controller is added.
		if(comboBoxMap != null && comboBoxMap.size()>0)
		{
			TableCellComponentController comboboxController = new TableCellComponentController(this, graphboard.getVisualizationComponent());
			VersionToUseAction action = new  VersionToUseAction(locale,graphboard.getVisualizationComponent());
			Collection<JComponent> cs = comboBoxMap.values();
			// One listener instance is shared by every combo, so it reads the current view maps
			// when a selection is handled.
			for(JComponent c:cs){
				((VersionToUseComboBox)c).addItemListener(action);
			}
			// The combos are placed at their version-cell indexes and stretched to the cell's
			// width.
			comboboxController.setComponentMap(comboBoxMap);
			comboboxController.setFillCell(TableCellComponentController.SizeStrategy.fillHorizontal);
			controllers.add(comboboxController);
		}
       
        
        // Each name cell gets a HyperlinkPanel that shows the display name and reports the
        // variable name in CLICK_FIELD_ON_FIELDMAINVIEW events.
        if(realNameMap!=null&&realNameMap.size()>0){
        	Map<Object,JComponent> hyMap = new HashMap<Object,JComponent>();
        	TableCellComponentController hyperlinkController = new TableCellComponentController(this, graphboard.getVisualizationComponent());
        	// The current link's content is compared with variable names, not display names, to
        	// find the panel to select.
        	Hyperlink currentibileLink = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDSMAIN);
        	String c = null;
        	 if(currentibileLink!=null){
        		 c = (String)currentibileLink.getContent();
        	 }
        	for(Integer location: realNameMap.keySet()){
        		String text = realNameMap.get(location);
        		// finalNameMap shares its keys with realNameMap for cells from this build, so this
        		// gives the row's variable name.
        		String currentName = finalNameMap.get(location);
        		HyperlinkPanel hp = new HyperlinkPanel(text, this.linkPanelModel);
        		 hp.setHyperlinkListener(new HyperlinkListener(graphboard,dataModel,DataModelChangeType.CLICK_FIELD_ON_FIELDMAINVIEW,ViewType.ADP_FIELDSMAIN,currentName));
        		 // Only the panel whose variable name equals the current link is selected in the
        		 // shared panel model.
        		 if(c!=null&&c.equals(currentName)){
        			 linkPanelModel.setSelectedLinkPanel(hp);
        		 }
        		hyMap.put(location, hp);
        	}
        	hyperlinkController.setComponentMap(hyMap);
        	controllers.add(hyperlinkController);
        }
        

		return controllers;
	}
	/**
	 * Despite its name, returns finalNameMap, which maps name-cell indexes to variable names
	 * rather than display names.
	 */
	public Map<Integer, String> getRealNameMap() {
		return this.finalNameMap;
	}

}
