/*
 * Builds a combined view of up to three custom estimated-means tables (estimates, contrasts and
 * overall test results) for one data group, puts a title and a target subtitle above them, and
 * adds a header button that switches the contrasts table between its two display modes. makeView
 * collects whichever child views their factories return, hands them to the superclass and keeps
 * the contrasts view so the button can reach it. Clicking the button flips the mode, marks the
 * cached controller list as stale and asks the data model to refresh the container view type. The
 * next getUserController call then rebuilds the controller with header text that matches the new
 * mode.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.action.facet.FacetType;
import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.statxml.DataGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants;
import com.qualara.vis.modelviewer.interactivity.TableHeadComponentController;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.SimpleCombinedView;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.LabelPurposeType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicBorders;

@Copyright
class CustomEffectTablesView extends SimpleCombinedView 
{
    /**
     * Contrasts child view, set by makeView after construction. It is null when the contrasts
     * factory returned null, and getUserController then falls back to the superclass controllers.
     */
    private CustomEffectContrastsTableView contrastTableView;

	/**
	 * Each child factory may return null, and only non-null views are added, always in the order
	 * estimates, contrasts, overall tests. The list can therefore hold anywhere from zero to three
	 * views.
	 */
	static CustomEffectTablesView makeView(DataModel dm, ViewType viewType, DataGroup dg)
    {
        List<View> viewList = new ArrayList<View>();

        CustomEffectEstimatesTableView ceetView = CustomEffectEstimatesTableView.makeView(dm, dg);
        if (null != ceetView)
        {
            viewList.add(ceetView);
        }

        CustomEffectContrastsTableView ceetContrastView = CustomEffectContrastsTableView.makeView(dm, dg);
        if (null != ceetContrastView)
        {
            viewList.add(ceetContrastView);
        }
        
        CustomEffectOverallTestResultsTableView cetotrView = CustomEffectOverallTestResultsTableView.makeView(dm, dg);
        if (null != cetotrView)
        {
            viewList.add(cetotrView);
        }

        CustomEffectTablesView cetView = new CustomEffectTablesView(viewList, dm,viewType,dg);
        // Kept as its own reference so the toggle listener and getUserController can reach the
        // contrasts view without searching the list; it may be null.
        cetView.contrastTableView=ceetContrastView;
        return cetView;
    }

    /**
     * Data group whose static map supplies the EMMEANS index that getSpecification uses to name
     * the title.
     */
    private final DataGroup dg;
    /**
     * View type passed in by the caller and refreshed after a toggle. It is separate from the
     * fixed GLMM_CUSTOM_EMEANS type given to the superclass.
     */
    private final ViewType containerViewType;
    private CustomEffectTablesView(List<View> viewList, DataModel dm,ViewType containerViewType,
            DataGroup dg)
    {
        super(viewList, dm, ViewType.GLMM_CUSTOM_EMEANS,true);
        this.dg=dg;
        this.containerViewType=containerViewType;
    }
    
    //Overrides defaultLabeling
    public VisualizationSpecification getSpecification(Locale uiLocale) throws VisualizationException
    {
        VisualizationSpecification spec = super.getSpecification(uiLocale);
        // The index is stored as a Double and truncated with intValue, so getSpecification needs
        // the group's static map to contain an EMMEANSIndex entry.
        Double key=dg.getStaticMap().get(StatXMLConstants.StatisticName.EMMEANSIndex);
		String slice = dataModel.getGLMMModel().getCustomEMMeansModel()
		.getName(key.intValue(), dataModel, true);
		String title = ModelViewerInternationalization.getLocalizedMessage("GLMMViewCustomEMeamsTitle", new String[] { slice }, uiLocale);
		String subTitleStr=ModelViewerInternationalization.getLocalizedMessage("Common_TargetInTitle",
				new String[] {this.dataModel.getGLMMModel().getTarget().getDisplayName()}, uiLocale);
		LabelFrameSpecification titleFrm=ViewUtil.addLabel(spec, null, LocationPartType.TOP,
				LabelPurposeType.TITLE, title, null, false);
        
		LabelFrameSpecification subTitle=ViewUtil.addLabel(spec, titleFrm, LocationPartType.BOTTOM,
				LabelPurposeType.SUB_TITLE, subTitleStr, null, true);
		
        ContainerFrameSpecification cfsTitle = ViewUtil.packFramesInContainer(true, true, titleFrm,
                subTitle);
        spec.addFrame(cfsTitle);
        
        // Takes the second ContainerFrameSpecification, at index 1, in the order
        // findDescendantsOfType returns them and attaches it below the title container. At least
        // two containers must exist at this point.
        ContainerFrameSpecification cfsTable=(spec
                .findDescendantsOfType(ContainerFrameSpecification.class))[1];
        ViewUtil.setLocationAttach(cfsTable, cfsTitle, LocationPartType.TOP, false);
        
        return spec;
    }

    //Adds a header button that toggles the contrast display mode
    public List<Controller> getUserController(Locale locale, Graphboard graphboard) 
    {
        // The toggle button is offered only when a contrasts view exists and is not a message
        // view; otherwise the superclass controllers are used.
        if (null != contrastTableView && !contrastTableView.isMessageView())
        {
            // Controllers are cached in userConts and rebuilt only on the first call or after a
            // toggle has set needRefreshController.
            if (this.userConts == null || this.needRefreshController)
            {
                userConts = new ArrayList<Controller>();

                final JButton button = new JButton();
                button.setBorder(BasicBorders.getButtonBorder());
                button.setContentAreaFilled(false);
                button.addActionListener(new ActionListener(){

                    public void actionPerformed(ActionEvent ae) 
                    {
                        if (null == contrastTableView)
                        {
                            return;
                        }
                        contrastTableView.setShowContrastMode(!contrastTableView.isShowContrastMode());
                        // The flag is set before the refresh so that the refreshed view gets a
                        // rebuilt controller whose map key uses the new mode's header text.
                        needRefreshController=true;
                        dataModel.refreshView(containerViewType);
                    }});

                TableHeadComponentController intcpCon = new TableHeadComponentController(this,
                        graphboard.getVisualizationComponent());
                // Graph index 1 and the COLUMN facet choose which table header this controller
                // works on.
                intcpCon.setGraphIndex(1);
                intcpCon.setFacetType(FacetType.COLUMN);

                Map<Object, JComponent> resourceMap = new HashMap<Object, JComponent>();
                // The button is keyed by the contrast-estimate header text for the current mode,
                // so the map goes out of date as soon as the mode changes.
                resourceMap.put(CustomEffectContrastsTableView.buildContrastEstimateText(locale,
                        contrastTableView.isShowContrastMode()), button);
                intcpCon.setComponentMap(resourceMap);
                userConts.add(intcpCon);
                // Cleared only after the new controller is stored, which lets later calls reuse
                // the cached list until the next toggle.
                needRefreshController=false;
            }
            return userConts;
        }
        
        return super.getUserController(locale, graphboard);
    }
    /**
     * Starts false because the null check on userConts already forces the first build.
     */
    private boolean needRefreshController=false;
}
