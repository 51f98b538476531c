/*
 * Builds the toolbar for the cluster tab: one orientation button, three groups of toggle buttons
 * for feature sorting, cluster sorting and cell display, then a display button. Each toggle button
 * wraps an action that is built by reflection from the data model and an icon. The new button is
 * then stored into the field whose name is passed as a string. The constructor builds the buttons
 * first and then calls updateState, which reads three view types from the clustering model and
 * selects one button per group. setCellsButtonState enables or disables the whole cell group at
 * once.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModel.ClusterViewType;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ImagesHelper;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.cluster.actions.CellsAbsoluteDistAction;
import com.qualara.vis.modelviewer.view.cluster.actions.CellsBasicAction;
import com.qualara.vis.modelviewer.view.cluster.actions.CellsMinimalAction;
import com.qualara.vis.modelviewer.view.cluster.actions.CellsRelativeDistAction;
import com.qualara.vis.modelviewer.view.cluster.actions.ClusterBaseAction;
import com.qualara.vis.modelviewer.view.cluster.actions.DisplayAction;
import com.qualara.vis.modelviewer.view.cluster.actions.SortClustersByLabelAction;
import com.qualara.vis.modelviewer.view.cluster.actions.SortClustersByNameAction;
import com.qualara.vis.modelviewer.view.cluster.actions.SortClustersBySizeAction;
import com.qualara.vis.modelviewer.view.cluster.actions.SortFeaturesByDataOrderAction;
import com.qualara.vis.modelviewer.view.cluster.actions.SortFeaturesByNameAction;
import com.qualara.vis.modelviewer.view.cluster.actions.SortFeaturesByOverallAction;
import com.qualara.vis.modelviewer.view.cluster.actions.SortFeaturesByWithinClusterAction;
import com.qualara.vis.modelviewer.view.cluster.actions.TransposeOrientationAction;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * This class implements the toolbar under the cluster tab.
 */
@Copyright
public class ClusterToolbarPalette extends ViewCustomPaletteComponent
{
	// Help ID for this toolbar palette
	private static final String HELP_ID = "graphboard_exploring_intro";

	// The cells buttons are all toggle buttons
	private JToggleButton cellClusterCenter = null;
	/**
	 * None of the toggle fields is assigned directly. buildToggleButton writes each one by
	 * reflection using the field name given in buildUi, so renaming a field without changing that
	 * string makes construction throw IllegalStateException.
	 */
	private JToggleButton cellAbsolute = null;
	private JToggleButton cellRelative = null;
	private JToggleButton cellBasic = null;
	
	// The sort clusters buttons are all toggle buttons
	private JToggleButton sizeButton = null;
	private JToggleButton nameButton = null;
	private JToggleButton labelButton = null;
	
	// The sort features buttons are all toggle buttons
	private JToggleButton sortFeatureOverallImpotance = null;
	private JToggleButton sortFeatureWithinClusterImportance = null;
	private JToggleButton sortFeatureByName = null;
	private JToggleButton sortFeatureByDataOrder = null;
	
	/**
	 * Creates the toolbar for the given data model.
	 */
	public ClusterToolbarPalette(DataModel dataModel)
	{
		// The toolbar title is looked up by message key in the data model's UI locale. buildUi has
		// to run before updateState, because updateState skips null fields and would otherwise
		// select nothing.
		super(dataModel, ModelViewerInternationalization.getLocalizedMessage("clusterToolbarTitleAppearance", dataModel.getUiLocale()));
		
		// Build the user interface
		buildUi();
		
		// Update the state of the buttons using the information in the DataModel
		updateState();
	}

	/**
	 * Update the state of the buttons using the information in the DataModel.
	 */
	public void updateState()
	{
		// Sort features button changes with this value
		ClusterViewType clusterSortFeatureType = dataModel.getClusteringModel().getClusterSortFeatureType();
		// Each branch selects one button and clears the other three, so the group acts like a
		// radio group that is kept in step by hand. A sort type outside these four leaves every
		// button as it was.
		if( clusterSortFeatureType == ClusterViewType.sortFeaturesByOverall )
		{
			// The null checks let this method run safely while a button field is still unassigned.
			if( null != this.sortFeatureOverallImpotance				) sortFeatureOverallImpotance.setSelected(true);
			if( null != this.sortFeatureWithinClusterImportance			) sortFeatureWithinClusterImportance.setSelected(false);
			if( null != this.sortFeatureByName							) sortFeatureByName.setSelected(false);
			if( null != this.sortFeatureByDataOrder						) sortFeatureByDataOrder.setSelected(false);
		}
		else if( clusterSortFeatureType == ClusterViewType.sortFeaturesByWithinCluster )
		{
			if( null != this.sortFeatureOverallImpotance				) sortFeatureOverallImpotance.setSelected(false);
			if( null != this.sortFeatureWithinClusterImportance			) sortFeatureWithinClusterImportance.setSelected(true);
			if( null != this.sortFeatureByName							) sortFeatureByName.setSelected(false);
			if( null != this.sortFeatureByDataOrder						) sortFeatureByDataOrder.setSelected(false);
		}
		else if( clusterSortFeatureType == ClusterViewType.sortFeaturesByName )
		{
			if( null != this.sortFeatureOverallImpotance				) sortFeatureOverallImpotance.setSelected(false);
			if( null != this.sortFeatureWithinClusterImportance			) sortFeatureWithinClusterImportance.setSelected(false);
			if( null != this.sortFeatureByName							) sortFeatureByName.setSelected(true);
			if( null != this.sortFeatureByDataOrder						) sortFeatureByDataOrder.setSelected(false);
		}
		else if( clusterSortFeatureType == ClusterViewType.sortFeaturesByDataOrder )
		{
			if( null != this.sortFeatureOverallImpotance				) sortFeatureOverallImpotance.setSelected(false);
			if( null != this.sortFeatureWithinClusterImportance			) sortFeatureWithinClusterImportance.setSelected(false);
			if( null != this.sortFeatureByName							) sortFeatureByName.setSelected(false);
			if( null != this.sortFeatureByDataOrder						) sortFeatureByDataOrder.setSelected(true);
		}

		// Sort clusters button changes with this value
		ClusterViewType clusterSortClusterType = dataModel.getClusteringModel().getClusterSortClusterType();
		// Same scheme for the three cluster sort buttons. The three values map to sizeButton,
		// nameButton and labelButton in that order.
		if( clusterSortClusterType == ClusterViewType.sortClustersBySize )
		{
			if( null != this.sizeButton									) sizeButton.setSelected(true);
			if( null != this.nameButton									) nameButton.setSelected(false);
			if( null != this.labelButton				                ) labelButton.setSelected(false);
		}
		else if( clusterSortClusterType == ClusterViewType.sortClustersByName )
		{
			if( null != this.sizeButton									) sizeButton.setSelected(false);
			if( null != this.nameButton									) nameButton.setSelected(true);
			if( null != this.labelButton					            ) labelButton.setSelected(false);
		}
		else if( clusterSortClusterType == ClusterViewType.sortClustersByLabel )
		{
			if( null != this.sizeButton									) sizeButton.setSelected(false);
			if( null != this.nameButton									) nameButton.setSelected(false);
			if( null != this.labelButton				                ) labelButton.setSelected(true);
		}

		// Cells button changes with this value
		ClusterViewType clusterCellsType = dataModel.getClusteringModel().getClusterCellsType();
		// The value cellsBasic selects cellClusterCenter and cellsMinimal selects cellBasic. This
		// matches buildUi, which gives cellClusterCenter a CellsBasicAction and cellBasic a
		// CellsMinimalAction. Keep both places aligned when changing either.
		if( clusterCellsType == ClusterViewType.cellsBasic )
		{
			if( null != this.cellClusterCenter							) cellClusterCenter.setSelected(true);
			if( null != this.cellAbsolute								) cellAbsolute.setSelected(false);
			if( null != this.cellRelative								) cellRelative.setSelected(false);
			if( null != this.cellBasic									) cellBasic.setSelected(false);
		}
		else if( clusterCellsType == ClusterViewType.cellsAbsolute )
		{
			if( null != this.cellClusterCenter							) cellClusterCenter.setSelected(false);
			if( null != this.cellAbsolute								) cellAbsolute.setSelected(true);
			if( null != this.cellRelative								) cellRelative.setSelected(false);
			if( null != this.cellBasic									) cellBasic.setSelected(false);
		}
		else if( clusterCellsType == ClusterViewType.cellsRelative )
		{
			if( null != this.cellClusterCenter							) cellClusterCenter.setSelected(false);
			if( null != this.cellAbsolute								) cellAbsolute.setSelected(false);
			if( null != this.cellRelative								) cellRelative.setSelected(true);
			if( null != this.cellBasic									) cellBasic.setSelected(false);
		}
		else if( clusterCellsType == ClusterViewType.cellsMinimal )
		{
			if( null != this.cellClusterCenter							) cellClusterCenter.setSelected(false);
			if( null != this.cellAbsolute								) cellAbsolute.setSelected(false);
			if( null != this.cellRelative								) cellRelative.setSelected(false);
			if( null != this.cellBasic									) cellBasic.setSelected(true);
		}
	}
	
	/**
	 * Set the state of the cells buttons.
	 * 
	 * @param state The state of the cell buttons, true to be enabled.
	 */
	public void setCellsButtonState(boolean state)
	{
		// Only the enabled flag changes; selection is untouched. For example, passing false greys
		// out all four cell buttons, and the one chosen by updateState stays selected, ready to
		// show again once the group is re-enabled.
		if( state == true )
		{
			if( null != cellClusterCenter ) cellClusterCenter.setEnabled(true);
			if( null != cellAbsolute) cellAbsolute.setEnabled(true);
			if( null != cellRelative ) cellRelative.setEnabled(true);
			if( null != cellBasic ) cellBasic.setEnabled(true);
		}
		else
		{
			if( null != cellClusterCenter ) cellClusterCenter.setEnabled(false);
			if( null != cellAbsolute ) cellAbsolute.setEnabled(false);
			if( null != cellRelative ) cellRelative.setEnabled(false);
			if( null != cellBasic ) cellBasic.setEnabled(false);
		}
	}
	
	/**
	 * Build the user interface of this tool bar. 
	 */
	private void buildUi()
	{
		// Orient button
		addOrientButton(ViewImageID.ChangeOrientation);
		
		// Separator
		this.add(ModelViewerSwingUtils.makeSeparator());
		
        // The sort feature buttons
       buildToggleButton(ViewImageID.ClusterSortFeaturesOverallImportance, "sortFeatureOverallImpotance", SortFeaturesByOverallAction.class, "sortFeaturesByOverall");
       // Each call appends its button to the toolbar immediately, so the order of these calls and
       // the separators is the order the buttons appear in. The second string must be a declared
       // field name of this class, and the fourth is a message key for the button text.
       buildToggleButton(ViewImageID.ClusterSortFeaturesWithinClusterImportance, "sortFeatureWithinClusterImportance", SortFeaturesByWithinClusterAction.class, "sortFeaturesByWithinCluster");
       buildToggleButton(ViewImageID.ClusterSortFeaturesByName, "sortFeatureByName", SortFeaturesByNameAction.class, "sortFeaturesByName");
       buildToggleButton(ViewImageID.ClusterSortFeaturesByDataOrder, "sortFeatureByDataOrder", SortFeaturesByDataOrderAction.class, "sortFeaturesByDataOrder");
       
		// Separator
		this.add(ModelViewerSwingUtils.makeSeparator());
		
		// The sort cluster buttons
       buildToggleButton(ViewImageID.ClusterSortClustersBySize, "sizeButton", SortClustersBySizeAction.class, "sortClustersBySize");
       // The field names here are the ones updateState reads for the cluster sort group.
       buildToggleButton(ViewImageID.ClusterSortClustersByName, "nameButton", SortClustersByNameAction.class, "sortClustersByName");
       buildToggleButton(ViewImageID.ClusterSortClustersByLabel, "labelButton", SortClustersByLabelAction.class, "sortClustersByLabel");
       
		// Separator
		this.add(ModelViewerSwingUtils.makeSeparator());
		
		// The cells buttons       
       buildToggleButton(ViewImageID.ClusterCellsClusterCenters, "cellClusterCenter", CellsBasicAction.class, "cellsBasic");
       // The cell buttons are created after the sort groups and just before the display button,
       // which is a plain button outside any toggle group.
       buildToggleButton(ViewImageID.ClusterCellsAbsoluteDistributions, "cellAbsolute", CellsAbsoluteDistAction.class, "cellsAbsolute");
       buildToggleButton(ViewImageID.ClusterCellsRelativeDistributions, "cellRelative", CellsRelativeDistAction.class, "cellsRelative");
       buildToggleButton(ViewImageID.ClusterCellsBasic, "cellBasic", CellsMinimalAction.class, "cellsMinimal");
       
       // Display button
		this.add(new JButton(new DisplayAction(dataModel, this)));
	}
	
	/**
	 * This is a plain button rather than a toggle, so updateState never changes it. Its tooltip is
	 * localized with the data model's UI locale.
	 */
	private void addOrientButton(final ViewResourceID iconId)
	{
        String tooltip = ModelViewerInternationalization.getLocalizedMessage("clusterOrientationTip", dataModel.getUiLocale());
        add(ModelViewerSwingUtils.makeButton(new TransposeOrientationAction(dataModel), tooltip, iconId));
    }
	
	/***
	 * Build a toggle button and store it in the field with the given name.
	 * 
	 * @param rId the resource ID of the icon
	 * @param toggleButton the name of the field that receives the button
	 * @param theClass the action class for the button
	 * @param lblTitle the message key of the text set to the button
	 */
	private void buildToggleButton(ViewResourceID rId, String toggleButton, Class<? extends ClusterBaseAction> theClass, String lblTitle)
	{
		// The icon is created once and handed to the action's constructor, so the action, not this
		// method, decides how the icon is shown.
		final Icon icon = new ImageIcon(ImagesHelper.getViewImageResource(rId));
		
		// The variable starts as null and is set only inside the try block, so it holds a button
		// only if the action was built.
		JToggleButton toggleButton1 = null;
		try
		{
			// getConstructor finds only public constructors. Every action class passed in must
			// declare a public (DataModel, Icon) constructor, or a NoSuchMethodException is raised
			// and turned into the IllegalStateException below.
			Constructor<?> ctor = theClass.getConstructor(DataModel.class, Icon.class);
			Action action = (Action) ctor.newInstance(dataModel, icon);
			// lblTitle is used as a message key, not as literal text. For example,
			// "sortClustersBySize" is looked up in the UI locale to get the button caption.
			toggleButton1 = ModelViewerSwingUtils.makeToggleButton(action, ModelViewerInternationalization.getLocalizedMessage(lblTitle, dataModel.getUiLocale()));
			
			// getDeclaredField looks up a field of this class by name, including private ones.
			// Because the lookup runs inside the class itself, set can write the private field
			// without changing its accessibility. For example, the name "sizeButton" stores the
			// new button into sizeButton, while an unknown name raises NoSuchFieldException.
			Field field = ClusterToolbarPalette.class.getDeclaredField(toggleButton);
			field.set(this, toggleButton1);
		}
		catch( Exception e )
		{
			// Every failure in the try block lands here, including a missing constructor, an
			// exception thrown by the action's constructor, a failed cast to Action, or an unknown
			// field name. All of them are rethrown as IllegalStateException without the original
			// cause, and the message mentions only the constructor.
			throw new IllegalStateException("The action for building toggle button should have such a constructor.");
		}
	
		// This line is reached only when the try block completed, so the button is added to the
		// toolbar after its field has been set.
		if( null != toggleButton1 ) this.add(toggleButton1);
	}
	
	/**
     * Return the help id of the palette so the help viewer can locate the
     * corresponding helptopic.
     */
    @Override
	public String getHelpId()
    {
        // Returns the fixed help topic identifier declared at the top of the class.
        return HELP_ID;
    }
}
