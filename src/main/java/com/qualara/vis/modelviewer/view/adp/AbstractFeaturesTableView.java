package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.action.variable.DefineSourceVariableAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.TableBasedView;
import com.qualara.vis.modelviewer.view.resource.ViewResource;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextAlignmentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class contains the functionality for tables specific to an ADP desktop view.
 */
@Copyright
public abstract class AbstractFeaturesTableView extends TableBasedView{

    /**
     * Column names of every ArraySource built by these tables; each row array must keep this
     * order: column, row, value, label.
     */
    protected final static String[]       names                        =
        { "colVar1", "rowVar1", "cellValue", "cellLabel" };
    protected static String getTypeColumn(Locale locale) {
        return  ModelViewerInternationalization.getLocalizedMessage("labelForType", locale);
    }
    
    protected static String getNameColumn(Locale locale) {
        return  ModelViewerInternationalization.getLocalizedMessage("labelForName", locale);
    }

    protected static String getVersiontoUseColumn(Locale locale) {
        return  ModelViewerInternationalization.getLocalizedMessage("labelForVersiontoUse", locale);
    }
    
    protected static String getPredictivePowerColumn(Locale locale) {
        return  ModelViewerInternationalization.getLocalizedMessage("labelForPredictivePower", locale);
    }
    
    
    
    
    
    public AbstractFeaturesTableView(ViewType viewType, DataModel dataModel) {
        // Rows facet on rowVar1, columns on colVar1, and cellValue is shown as a SET variable.
        super(viewType, dataModel, new String[] { "rowVar1" },
                                   new String[] { "colVar1" }, new String[] {
                "cellValue" }, new VariableType[] { VariableType.SET });
    }

    /**
     * Adds the icons to the table depending on type of variables specified
     * @param visSpec specification of the table
     * @param typeOptions values of the type column that get icons
     * @param nameOptions values of the name column
     * @param twoRowOnly passed on to the image mapping
     * @param locale locale for the type labels
     * @throws VisualizationException
     */
    protected void addIcon(VisualizationSpecification visSpec,
            String[] typeOptions, String[] nameOptions, boolean twoRowOnly,
            Locale locale) throws VisualizationException {
        // The icons will be drawn on the type row.
        // Get instance of ViewResourceFactory for loading icons
        ViewResourceFactory imageFactory = ViewResourceFactory
                .getImageResourceInstance();
        // Mapping of what image to use for a string value.
        String scaleName = ModelViewerInternationalization
                .getLocalizedMessage("continuous", locale);
        String orderedName = ModelViewerInternationalization
                .getLocalizedMessage("ordinal", locale);
        String nominalName = ModelViewerInternationalization
                .getLocalizedMessage("categorical", locale);
        // The keys are localized type labels, so they match the localized optype text written into
        // the type cells for the same locale.
        Map<String, ViewResource> imageMapping = new HashMap<String, ViewResource>();
        imageMapping.put(scaleName, imageFactory
                .getViewResource(ViewImageID.DataTypeScale));
        imageMapping.put(orderedName, imageFactory
                .getViewResource(ViewImageID.DataTypeOrdinal));
        imageMapping.put(nominalName, imageFactory
                .getViewResource(ViewImageID.DataTypeNominal));

        GraphSpecification graphSpec = ViewUtil.findGraphSpecification(
                visSpec, 0);
        // One row will be introduced for image so only one facet layer (data in
		// first row or column)
        VariableSpecification categoryIndex = FacetTableUtil.getFacetVariable(graphSpec,
                FacetType.COLUMN, 1);
        // Images replace the cell text only in the cells whose value matches one of the
        // typeOptions labels.
        FacetTableUtil.addImageMapping(graphSpec, 0, categoryIndex, typeOptions,
                (VariableSpecification) visSpec.getSpecification("value"),
                imageMapping, twoRowOnly);
        
        // Add tooltips to drop
        IntervalSpecification intervalSpecForInteraction = visSpec
                .findTrueDescendantsOfType(IntervalSpecification.class)[0];
        
        // The tooltip reads the cellLabel column of the "tableSource" source, so every source
        // passed to these tables must use that name.
        DefineSourceVariableAction defVarAction = new DefineSourceVariableAction(
                "cellLabel", true, "tableSource", "cellLabel");
        ViewUtil.addTooltips(new DefineSourceVariableAction[] { defVarAction },
                intervalSpecForInteraction, visSpec);
    }

    /**
     * Sets the title for the table and readjusts the layout
     * @param title title text
     * @param visSpec specification of the table
     * @throws VisualizationException
     */
    protected void setTitleAndRelayout(String title, VisualizationSpecification visSpec) throws VisualizationException{
        GraphSpecification graphSpec = visSpec.findDescendantsOfType
                (GraphSpecification.class)[0];
        // Add title to the graphic
        ViewUtil.addLabel(visSpec, true, graphSpec, 
                          TextAlignmentType.LEFT, title, new StyleSpecification(), false);
        // A zero left offset puts the graph flush with the label added above it.
        LocationSpecification graphLoc = new LocationSpecification(LocationPartType.LEFT,new Length("0px")); 

        graphSpec.addLocation(graphLoc);    
    }
    /**
     * Returns the datasource for the target table
     * @param typeOptions label of the type column
     * @param nameOptions label of the name column
     * @param locale locale for the type label
     * @return source with the name and type rows of the target
     */
    protected ArraySource getTargetSource(String typeOptions,
            String nameOptions, Locale locale) {
        // The target is looked up among derived fields first, then in the data dictionary; if
        // neither has it, field stays null and field.getName() throws.
        List<String[]> itemsList = new ArrayList<String[]>();
        // Look the target up among derived fields first, then in the data dictionary
        assert (dataModel.getTarget() != null);
        Field field = dataModel.getDerivedField(dataModel.getTarget());
        if (field == null){
            field = dataModel.getDataField(dataModel.getTarget());
        }
        
        // First column is name entry
        String[] namesArray = {nameOptions,"1",dataModel.getFieldOriginalName(field.getName()), null};
        itemsList.add(namesArray);
        // Then type
        String fieldOptype = 
            ModelViewerInternationalization.getLocalizedMessage(field.getOptype(), locale);
        // Value and label are both set to the localized optype, so the icon mapping and the
        // tooltip see the same text.
        String[] typeArray = {typeOptions,"1", fieldOptype, fieldOptype,};
        itemsList.add(typeArray);
        ArraySource aSource = new ArraySource(names, itemsList,
                "tableSource");
        return aSource;
    }

}
