/*
 * Shows the target field of the fields main view as a one-row table with name and type columns.
 * The name cell is a hyperlink that selects the target field. Data comes from the parent's
 * getTargetSource. customizeTable hides the row axis, sets the title and icon, orders the name
 * column before the type column, and gives the name column the link style. getUserController
 * builds a single HyperlinkPanel for the target on the panel model injected through
 * setHyperlinkPanelModel, which must be set before that call.
 */
package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.Source;
import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.Hyperlink;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.interactivity.HyperlinkListener;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanel;
import com.qualara.vis.modelviewer.interactivity.HyperlinkPanelModel;
import com.qualara.vis.modelviewer.interactivity.TableCellComponentController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.FacetTableUtil;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.WhereCondition4CellProperty;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The Fields Main view, displays the target field, and the values of the fields
 * are captured and shown in table format. This view has component controller,
 * for users to select different fields and update corresponding drill down
 * views.
 * 
 */
@Copyright
public class FieldsMainTargetTableView extends AbstractFeaturesTableView {

    // The link panel model object
    private HyperlinkPanelModel linkPanelModel;
    
    // Controller for table
    private TableCellComponentController controller;

    /**
     * Constructor invokes parent's and turns paging off.
     * 
     * @param dataModel
     *            The dataModel.
     */
    public FieldsMainTargetTableView(DataModel dataModel) {
        // All target tables report ADP_FIELDSMAIN as their type, so they read and write the
        // current link of the fields main view.
        super(ViewType.ADP_FIELDSMAIN, dataModel);
        // The table shows a single target row, so paging is not needed.
        this.needPaging = false;
    }

    @Override
    protected Source getSource(Locale locale) throws VisualizationException {
        // The type and name column headers are localized, so the same locale must be used here and
        // in customizeTable for the names to match.
        return getTargetSource(getTypeColumn(locale), getNameColumn(locale), locale);
    }

    @Override
    protected void customizeTable(VisualizationSpecification spec, final Locale locale) throws VisualizationException {
        String typeColumn = getTypeColumn(locale);
        String nameColumn = getNameColumn(locale);
        String title = ModelViewerInternationalization.getLocalizedMessage("labelForTarget", locale);
        // hide row axis tick labels
        FacetTableUtil.hideAxis(spec, FacetType.ROW, 1);
        // set title
        this.setTitleAndRelayout(title, spec);
        // create icon for column
        addIcon(spec, new String[] { typeColumn }, new String[] { nameColumn }, true, locale);
        // set order for column
        List<String> identifierList = Arrays.asList(new String[] { nameColumn, typeColumn });
        // Fixes the column order to name first, then type, instead of the default sort.
        FacetTableUtil.setCustomVariableSort(spec, "column", identifierList);
        Map<StyleSpecification, List<WhereCondition4CellProperty>> valueCellProperty = new HashMap<>();
        List<WhereCondition4CellProperty> list = new ArrayList<>();
        // Takes the second column facet variable of graph 0 and limits the link style to cells
        // whose value is the name column header.
        VariableSpecification varSpec = FacetTableUtil.getFacetVariable(ViewUtil.findGraphSpecification(spec, 0), FacetType.COLUMN, 1);
        list.add(new WhereCondition4CellProperty(varSpec.getId(), new String[] { this.getNameColumn(locale) }));
        valueCellProperty.put(getHyperLinkStyle(false), list);
        FacetTableUtil.setValueCellProperty(spec, "labeling", valueCellProperty);

    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Controller> getUserController(Locale locale, Graphboard graphboard) {
        // Adds the target's hyperlink controller to the controllers the parent already defines;
        // with no target, the parent's list is returned unchanged.
        List<Controller> definedCtrlList = super.getUserController(locale, graphboard);

        VisualizationComponent component = graphboard.getVisualizationComponent();

        // The number of graphs in the current specification decides which graph the controller
        // attaches to.
        GraphSpecification[] graphSpecs = component.getVisualization().getSpecification().findTrueDescendantsOfType(GraphSpecification.class);
        // User defined user controllers for the fixed columns.
        if (dataModel.getTarget() != null) {
            // A derived target field takes precedence, and the data field is the fallback; if both
            // lookups return null, getName below throws.
            Field targetField = dataModel.getDerivedField(dataModel.getTarget());
            if (targetField == null) {
                targetField = dataModel.getDataField(dataModel.getTarget());
            }
            // The panel shows the original field name, while the listener passes the current field
            // name.
            String targetOriginName = dataModel.getFieldOriginalName(targetField.getName());
            
            Map<Object, JComponent> map = new HashMap<>();
            TableCellComponentController definedCtrl = new TableCellComponentController(this, component);
            Hyperlink curLink = dataModel.getADPModel().getCurrentLink(ViewType.ADP_FIELDSMAIN);
            // The stored link content must be a String, or this cast fails; it is compared with
            // the original name to restore the selection.
            String selectedValue = curLink != null ? (String) curLink.getContent() : null;
            // Uses the shared panel model set by setHyperlinkPanelModel; if that model was never
            // set, selecting the panel below fails.
            HyperlinkPanel panel = new HyperlinkPanel(targetOriginName, linkPanelModel);

            panel.setHyperlinkListener(new HyperlinkListener(graphboard, dataModel, DataModelChangeType.CLICK_FIELD_ON_FIELDMAINVIEW, ViewType.ADP_FIELDSMAIN, targetField.getName()));
            if (selectedValue != null && selectedValue.equals(targetOriginName)) {
                linkPanelModel.setSelectedLinkPanel(panel);
            }
            // The single panel is stored under key 0 of the component map.
            map.put(0, panel);

            definedCtrl.setComponentMap(map);
            // With more than one graph, the controller attaches to graph 1; otherwise to graph 0.
            if (graphSpecs.length > 1) {
                definedCtrl.setGraphIndex(1);
            } else {
                definedCtrl.setGraphIndex(0);
            }    
            definedCtrlList.add(definedCtrl);
        }
        return definedCtrlList;

    }

    /**
     * Package-private so the view that creates this table can hand it a panel model shared with
     * other views, keeping link selection consistent across them.
     */
    void setHyperlinkPanelModel(HyperlinkPanelModel linkPanelModel) {
        this.linkPanelModel = linkPanelModel;
    }

}
