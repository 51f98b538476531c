/*
 * Shows a table of input fields chosen by the hyperlink currently followed in the field processing
 * summary view: all original fields, the original fields no recommended feature uses, or the
 * target alone. Without one of those links the view shows a note instead and sizes it to fit.
 * getSource records which list it built in sourceType, and customizeTable reads that field to pick
 * the title, so the title follows the last source built. Each listed field becomes a name cell and
 * a type cell sharing one row index, capped at the ADP page size. The type cells are localized so
 * the inherited icon mapping can match them.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.implementation.ComponentNavigation.Method;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.FacetSortControllerSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This class implements the view for the features retained by ADP for analysis based
 * on its recommendation.The view shows the user the features.
 */
@Copyright
public class FeaturesTableView extends AbstractFeaturesTableView {
    /**
     * Navigation method reported by getMethod. getSpecification switches it between size-to-fit
     * for the note and scrolling for the table, so it reflects the last specification built.
     */
    private Method method = ComponentNavigation.Method.SCROLL;

    /**
     * Records which list the last built source holds; getTitleForSource maps it to a title key and
     * falls back to the original fields title.
     */
    protected SourceType sourceType    = SourceType.OriginalInputSource;
    
    protected static enum SourceType {
    	TargetSource, OriginalInputSource, OriginalNotUsedSource
    }

    /**
     * Returns no view when the model has no data dictionary, since the original and not-used lists
     * iterate that dictionary.
     */
    public static View makeView(DataModel dataModel) {
        if(dataModel.getDataDictionary() == null) {
            return null;
        }
        return new FeaturesTableView(dataModel);
    }

    /**
     * The coordinates, properties, navigation and interactions palette groups are marked
     * unavailable for this table.
     */
    public FeaturesTableView(DataModel dataModel) {
        super(ViewType.ADP_FEATURESTABLE, dataModel);
        paletteBehavior.put("coordinates", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("properties", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("navigation", GraphboardToolBar.Behavior.UNAVAILABLE);
        paletteBehavior.put("interactions", GraphboardToolBar.Behavior.UNAVAILABLE);
    }

    @Override
    public Method getMethod() {
        return method;
    }
    
    @Override
    public RebuildMethod needsRebuildForChange(DataModelChangeType dataModelChangeType) {
        // The table content depends on the processing summary, so such changes force a normal
        // rebuild; other changes go to the parent.
        if (DataModelChangeType.GETPROCESSINGSUMMARY == dataModelChangeType){
            return RebuildMethod.NORMAL;
        }
        return super.needsRebuildForChange(dataModelChangeType);
    }    
    @Override
    public VisualizationSpecification getSpecification(Locale locale)
            throws VisualizationException {
    	// With no usable hyperlink the table is replaced by a note. The method is set on both
    	// paths so that getMethod matches the specification just returned.
    	if (this.isNotClicked()) {
    		method = Method.SIZE_TO_FIT;
    		return View.makeNoViewSpecification(ModelViewerInternationalization.getLocalizedMessage("fieldsTableNote", locale));
    	}
    	
    	method = Method.SCROLL;
    	return super.getSpecification(locale);
    }
    
    @Override
    protected Source getSource(Locale locale) {
        Source finalSource = null;
        String typeOptions = ModelViewerInternationalization
                .getLocalizedMessage("labelForType", locale);
        String nameOptions = ModelViewerInternationalization
                .getLocalizedMessage("labelForName", locale);
        
    	// An empty single-row source is returned before any link content is read, so a null
    	// current link is never dereferenced.
    	if (this.isNotClicked()){
    		return new ArraySource(names, new String[][] { new String[] {} }, "tableSource"); 
    	}
    	
    	// The link content is compared against the three hyperlink types. The two helpers record
    	// sourceType themselves, while the target branch sets it here.
    	Object hyperlinkType = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY).getContent();
        if (FieldProcessingSummaryView.FPSHyperLinkType.LINKFORORIGINALFIELDS.equals(hyperlinkType)) {
            finalSource = originalInputSource(typeOptions, nameOptions, locale);
        } else if (FieldProcessingSummaryView.FPSHyperLinkType.LINKFORORIGINALNOTUSEDFIELDS.equals(hyperlinkType)) {
            finalSource = originalNotUsedSource(typeOptions, nameOptions, locale);
        } else if (FieldProcessingSummaryView.FPSHyperLinkType.LINKFORTARGET.equals(hyperlinkType)) {
            sourceType = SourceType.TargetSource;
            finalSource = getTargetSource(typeOptions, nameOptions, locale);
        }else {
            finalSource = originalInputSource(typeOptions, nameOptions, locale);
        }   
        
        return finalSource;
    }
    
   @Override
    protected void customizeTable(final VisualizationSpecification visSpec, Locale locale)
            throws VisualizationException {
        // Hides the axis of the row facet at layer 1, which holds the field index.
        FacetTableUtil.hideAxis(visSpec, FacetType.ROW, 1);
        String typeOptions = ModelViewerInternationalization
                .getLocalizedMessage("labelForType", locale);
        String nameOptions = ModelViewerInternationalization
        .getLocalizedMessage("labelForName", locale);

        // The title depends on sourceType, so it is only right after getSource has run for the
        // same link.
        setTitle(visSpec, getTitleForSource(locale), true);
        // Only the type column gets icons; addIcon matches the localized optype texts written by
        // filteredSource.
        addIcon(visSpec, new String[] { typeOptions }, new String[] { nameOptions }, false, locale); 

        // Orders the column facet as name then type, matching the two cells each field
        // contributes.
        FacetTableUtil.setCustomVariableSort(visSpec, "column", Arrays.asList(nameOptions, typeOptions));        
        
        GraphSpecification graphSpec = visSpec.findDescendantsOfType
                (GraphSpecification.class)[0];
        // Padding is set before the facet sort controller is attached to the first graph.
        setPaddingForSortController(visSpec);
        visSpec.addInteraction(new FacetSortControllerSpecification(graphSpec));
        
    }
 
    /**
     * An empty exclusion set lists every dictionary field except the target, which filteredSource
     * always excludes.
     */
    private Source originalInputSource(String typeOptions, String nameOptions, Locale locale) {
        this.sourceType = SourceType.OriginalInputSource;
        return this.filteredSource(new HashSet<String>(), typeOptions, nameOptions, locale);
    }
   
    private Source originalNotUsedSource(String typeOptions, String nameOptions, Locale locale) {
        this.sourceType = SourceType.OriginalNotUsedSource;
        // Passing true puts every original leaf of the recommended features, date and time fields
        // included, into the exclusion set, so only fields that no recommended feature uses
        // remain.
        return this.filteredSource(this.getUsedOriginalFieldNames(true), typeOptions, nameOptions, locale);
    }
    
    /**
     * Create source filtering out the requested field names (i.e. exclude these fields)
     * @param excludedFieldNames field names to exclude
     * @param typeOptions label of the type column
     * @param nameOptions label of the name column
     * @param locale locale for the type labels
     * @return source with a name and a type row per remaining field
     */
    private Source filteredSource(Set<String> excludedFieldNames, String typeOptions, String nameOptions, Locale locale) {
        // The excluded set passed in is changed, because the target's original name is added to
        // it.
        List<String[]> itemsList = new ArrayList<String[]>();
        
        // the target parameter should not appear in this view, just in the targets view
        String targetFieldSource = dataModel.getFieldOriginalName(dataModel.getTarget());
        // The target is shown only through the target link, so its original name is excluded
        // whenever it resolves.
        if (null != targetFieldSource) {
        	excludedFieldNames.add(targetFieldSource);
        }
        
        // count is both the row index written into each cell and the limit. It advances only for
        // listed fields, so with page size 3 the loop stops at the next field after three are
        // listed, and excluded fields use up no places.
        int count = 1;
        for (DataField fdf : dataModel.getDataDictionary().values()) {
            if (count > dataModel.getADPModel().getPageSize()) {
                break;
            }
            if (!excludedFieldNames.contains(fdf.getName())) {
                // The label falls back to the field name when no display name is set. The name
                // goes in cellValue and the label in cellLabel, which addIcon uses for tooltips.
                String fieldOriginalName = fdf.getDisplayName() == null?fdf.getName():fdf.getDisplayName();
                String[] namesArray = { nameOptions, String.valueOf(count), fdf.getName(), fieldOriginalName };
                itemsList.add(namesArray);
                // The localized optype serves as both value and label, so it matches the localized
                // keys in the icon mapping.
                String fdfOptype = ModelViewerInternationalization.getLocalizedMessage(fdf.getOptype(), locale);
                String[] typeArray = { typeOptions, String.valueOf(count), fdfOptype, fdfOptype };
                itemsList.add(typeArray);
                ++count;
            }
        }
        
        return new ArraySource(names, itemsList, "tableSource");
    }
    
    /**
     * Fill in set of original field names used to compute derived fields
     * @param removeDateAndTime when false, date and time fields are left out of the set
     * @return fields set
     */
    private Set<String> getUsedOriginalFieldNames(boolean removeDateAndTime) {
    	// Non-derived recommended features are added as they are, without the date/time check;
    	// derived ones are walked down to their leaves.
    	Set<String> originalFieldNames = new HashSet<String>();
    	// Use recommended fields in the ADP model, this list holds the information required to create this view
    	List<FieldExtendedInfo> fields = dataModel.getADPModel().getRecommendedFeatures(dataModel.getTarget());
    	for (FieldExtendedInfo field : fields) {
    		if (!field.isDerived()) {
    			originalFieldNames.add(field.getVariableName());
    		} else {
    			this.findOriginalField(field, originalFieldNames, removeDateAndTime);
    		}
    	}
    	
    	return originalFieldNames;
    }
    
    /**
     * Recursive method to find original field names (leaves in derived fields hierarchy)
     * @param field field info to explore
     * @param caughtOriginalFieldNames list of original fields currently searched
     * @param removeDateAndTime when false, date/time fields are skipped
     */
    private void findOriginalField(FieldExtendedInfo field, Set<String> caughtOriginalFieldNames,
    		boolean removeDateAndTime) {
    	
    	assert(null != field);
    	// At a leaf the name is added when removeDateAndTime is true or the field is not
    	// date/time. The Set collapses leaves reached through several derived fields.
    	if (!field.isDerived()) {
    		if (removeDateAndTime
    				|| !isDateOrTimeField(field)) {
    			caughtOriginalFieldNames.add(field.getVariableName());
    		}
    		return;
    	}
    	
    	// Each source field is looked up in the ADP model and explored in turn, so chains of
    	// derived fields resolve to their original inputs.
    	for (String sourceFieldName : field.getSourceFields()) {
    		this.findOriginalField(
    				dataModel.getADPModel().getVariableInfo(sourceFieldName), caughtOriginalFieldNames, removeDateAndTime);
    	}
    }
    
    /**
     * Check if given field is of date/time type
     * @param field field info to check
     * @return true if the field's data type is date or time
     */
    private boolean isDateOrTimeField(FieldExtendedInfo field) {
    	DataField dataField = dataModel.getDataField(field.getVariableName());
    	// A field missing from the data dictionary, or one without a data type, counts as not
    	// date/time.
    	if ((null == dataField)
    			|| (null == dataField.getDataTypeAsObject())) {
    		return false;
    	}
    	
    	return dataField.getDataTypeAsObject().isDateOrTime();
    }
    
    private String getTitleForSource(Locale locale) {
    	// The not-used and target sources have their own titles; the original input source and any
    	// other value use the original fields title.
    	if (this.sourceType == SourceType.OriginalNotUsedSource) {
    		return ModelViewerInternationalization.getLocalizedMessage("titleForOriginalNotUsedFields", locale);
    	} else if (this.sourceType == SourceType.TargetSource) {
    		return ModelViewerInternationalization.getLocalizedMessage("labelForTarget", locale);
    	}
    	
    	return ModelViewerInternationalization.getLocalizedMessage("titleForOriginalFields", locale);
    }
    
    private boolean isNotClicked() {
    	// No current link, or content other than the three known hyperlink types, counts as not
    	// clicked.
    	if (null == dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY)) {
    		return true;
    	}
    	Object content = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDPROCESSINGSUMMARY).getContent();
        return (!FieldProcessingSummaryView.FPSHyperLinkType.LINKFORORIGINALFIELDS.equals(content) 
                           	&& !FieldProcessingSummaryView.FPSHyperLinkType.LINKFORORIGINALNOTUSEDFIELDS.equals(content)
                           	&& !FieldProcessingSummaryView.FPSHyperLinkType.LINKFORTARGET.equals(content));
    }
}
