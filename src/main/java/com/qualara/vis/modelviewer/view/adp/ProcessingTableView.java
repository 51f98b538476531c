/*
 * Builds a three-column table (index, column, cell) listing the processing actions recorded for
 * one field and the chain of fields it was transformed from. makeTableSource gets that chain from
 * the data model and turns each action into a step row, an action row and, for constructed fields
 * with an apply function, a function row, all sharing one index. It also fills replacement and
 * actionNum as side effects, so their getters only hold values after the source has been built.
 * customizeTable sizes the table, hides the row axis, orders columns by the same localized names
 * and adds a header label and an optional footnote.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Action;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.datamodel.StepSummary;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.FormatUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Copyright
class ProcessingTableView extends TableBasedView
{
	/**
	 * Identifier given to the ArraySource returned by makeTableSource.
	 */
	private static final String ID_SOURCE_TABLE = "tableSource";

	/**
	 * Original field information
	 */
	private final FieldExtendedInfo originalFieldInfo;
	
	/**
	 * Transformed field information
	 */
	private final FieldExtendedInfo transformedFieldInfo;

	/**
	 * Set by makeTableSource; stays 0 until the source has been built.
	 */
	private int actionNum;
	/**
	 * Imputation value from the first missing-values action in the field chain; null when there is
	 * none or before the source is built.
	 */
	private String replacement;
	
    /**
     * Constructs ProcessingTableView
     * 
     * @param type is ViewType
     * @param model is DataModel
     * @param originalField is FieldExtendedInfo for the original variable without transformed
     * @param transformedField is the FieldExtendedInfo for the variable that has been transformed
     */
    ProcessingTableView(ViewType type, DataModel model, FieldExtendedInfo originalField, FieldExtendedInfo transformedField)
    {
        // One row, one column and one cell dimension, with the same names used for the rows in
        // makeTableSource; the cell variable is a set.
        super(type, model, new String[]{"index"}, new String[]{"column"}, new String[]{"cell"}, new VariableType[]{ VariableType.SET });
        this.originalFieldInfo = originalField;
        this.transformedFieldInfo = transformedField;
    }

    @Override
    protected Source getSource(Locale outputLocale) throws VisualizationException
    {
        return makeTableSource(outputLocale);
    }

    @Override
    protected void customizeTable(VisualizationSpecification specification, Locale outputLocale) throws VisualizationException
    {
    	// These localized names are also the column values written by makeTableSource, so the
    	// custom column sort below matches only while both use the same keys.
    	String step = ModelViewerInternationalization.getLocalizedMessage("step", outputLocale);
    	String action = ModelViewerInternationalization.getLocalizedMessage("actionTaken", outputLocale);
    	String function = ModelViewerInternationalization.getLocalizedMessage("function", outputLocale);

        // set the width and position of the full specification
    	setLocation(specification, new LocationSpecification(LocationPartType.WIDTH, new Length(90, UnitType.PERCENT)), true);
    	// Positions the table by its right and bottom edges at 100%, together with the 90% width
    	// set above.
    	setLocation(specification, new LocationSpecification(LocationPartType.RIGHT, new Length(100, UnitType.PERCENT)), true);
    	setLocation(specification, new LocationSpecification(LocationPartType.BOTTOM, new Length(100, UnitType.PERCENT)), true);
    	
    	// hide the row axis
    	FacetTableUtil.hideAxis(specification, FacetType.ROW, 1);
    	
    	// sort the columns by step, action taken, function
    	FacetTableUtil.setCustomVariableSort(specification, "column", Arrays.asList(new String[] {step, action, function }));
    	
    	FrameStyle style = new StyleSpecification();
    	style.setPaddingTop(new Length(5f, UnitType.PX));
		style.setPaddingBottom(new Length(5f, UnitType.PX));
        // Alpha 0 makes the secondary color fully transparent.
        style.setSecondaryColor(new Color(0,0,0,0));
        
        // Both labels are attached relative to the first graph found in the specification.
        GraphSpecification firstGraph = ViewUtil.findGraphSpecification(specification, 0);
        ViewUtil.addLabel(specification, true, firstGraph, TextAlignmentType.LEFT, ModelViewerInternationalization.getLocalizedMessage("fieldLinkTableLabel", outputLocale), style, false);
        
        // footnote naming the transformed field
        if (null != originalFieldInfo && null != transformedFieldInfo) {
            // The footnote names the transformed field and is only added when both the original
            // and the transformed field were given.
            ViewUtil.addLabel(specification, false, firstGraph, TextAlignmentType.LEFT, 
            		ModelViewerInternationalization.getLocalizedMessage("fieldLinkTableFootNoteLabel", 
            				new String[] { transformedFieldInfo.getVariableName() }, outputLocale), style, false);
        }
    }
    
    /**
     * Get the number of action ie. log, scale
     * @return
     */
    int getActionNum() {
    	return actionNum;
    }
    
    /**
     * Get the replacement value if there is one
     * @return
     */
    String getReplacement() {
    	return replacement;
    }
    
    /**
     * Create the data source for the table.  
     * @param outputLocale
     * @return
     */
    private Source makeTableSource(Locale outputLocale)
    {
    	// Same message keys as customizeTable, so the column values line up with its custom sort
    	// order.
    	String step = ModelViewerInternationalization.getLocalizedMessage("step", outputLocale);
    	String action = ModelViewerInternationalization.getLocalizedMessage("actionTaken", outputLocale);
    	String function = ModelViewerInternationalization.getLocalizedMessage("function", outputLocale);

    	String[] dimensions = new String[] { "index" , "column" ,"cell" };
        List<String[]> rows = new ArrayList<String[]>();

        List<FieldExtendedInfo> fields = null;
        // The transformed field takes precedence; the original field is used only when no
        // transformed field was given.
        if (null != transformedFieldInfo) {
        	fields = dataModel.getFieldTransformingReversedList(transformedFieldInfo.getVariableName());
        }else if (null != originalFieldInfo) {
        	fields = dataModel.getFieldTransformingReversedList(originalFieldInfo.getVariableName());
        }
                
        // Computed before the rows so that getReplacement() reflects this build.
        replacement = getReplacement(outputLocale, fields);
        
        // Shared across all fields in the chain, so each action gets its own index and its two or
        // three rows share it.
        int index = 0;
        // At least one of the two field infos must be non-null; otherwise fields stays null and
        // fields.size() below cannot be called.
        assert (fields != null);
        
        // walk the reversed list from the end
        for (int i = fields.size() - 1; i >= 0; i--){
        	FieldExtendedInfo info = fields.get(i);
       
        	List<Action> actions = info.getActions();
        	
        	// Fields without recorded actions add no rows.
        	if (null == actions) {
        		continue;
        	}

            for (Action ac : actions) 
            {
                // The step label key is "labelFor" followed by the step key's name.
                rows.add(new String[] { index+"", step, ModelViewerInternationalization.getLocalizedMessage("labelFor" + ac.getStepKey().toString(), outputLocale) });
                rows.add(new String[] { index+"", action, 
                    ModelViewerInternationalization.getLocalizedMessage(ac.getReasonKey().toString(), ac.getAugment(false), 
                		outputLocale) });
                // A third row, holding the function, appears only for a Construct action on a
                // field that has an apply expression.
                if(ac.getReasonKey() == Action.ReasonKey.Construct && info.getApply() != null)
                    rows.add(new String[] { index+"", function,  
                    		info.getApply().toExpression(dataModel, dataModel.getOutputLocale()) });            
                // Advancing once per action keeps each action's rows grouped under one index.
                index++;
            }
        }
        
        // remember the number of actions
        actionNum = rows.size() / 2;
        
        // actionNum was set just before as the row count halved with integer division: two plain
        // actions give 4 rows and 2, and one Construct action with a function row gives 3 rows and
        // 1.
        return new ArraySource(dimensions, rows, ID_SOURCE_TABLE);
    }
    
    /**
     * Get the replacement string if there is one for imputation
     * @param outputLocale
     * @param fields
     * @return
     */
    private String getReplacement(Locale outputLocale, 
    		List<FieldExtendedInfo> fields) {
    	
    	// A null or empty chain means there is no replacement.
    	if (null == fields || fields.size() == 0) {
    		return null;
    	}
    	    	
    	// find the fields who has missing_values action.
    	for (FieldExtendedInfo info : fields) {
    		List<Action> actions = info.getActions();
    		
    		if (null == actions || actions.size() == 0) {
    			continue;
    		}
    		    		
    		for (Action action : actions) {
    			// Only the first missing-values action in list order counts, because every branch
    			// below returns from inside the loops.
    			if (action.getStepKey() == StepSummary.StepKey.MissingValues) {
    				String param = action.getParameter();
    				// Derived fields take their optype from the data model's derived-field
    				// definition; non-derived fields return the raw parameter.
    				if (info.isDerived()) {
    					String optypeVal = dataModel.getDerivedField(info.getVariableName()).getOptype();
    					// Without an optype the parameter is returned unformatted.
    					if (optypeVal == null) {
    						return param;
    					}

    					// Continuous values are formatted through FormatUtil with arguments 2 and
    					// 2, for the data model's output locale rather than the outputLocale
    					// argument; other optypes keep the raw text.
    					if (optypeVal.equals(Optype.TypeValue.continuous.name())) {
    						return FormatUtil.getFormattedValue(dataModel.getOutputLocale(), param, 2, 2);
    					} else {
    						return param;
    					}
    				}else {
    					return param;
    				}
    			}
    		}
    	}
    	
    	// Reached when no field in the chain has a missing-values action.
    	return null;
    }
}
