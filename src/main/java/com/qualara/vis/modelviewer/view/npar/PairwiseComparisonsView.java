/*
 * Combines a network view and a table view of the selected nonparametric algorithm's
 * "PairwiseResult" structured table into one combined view. makeView builds both child views on
 * the same data model and passes them to the private constructor, which hands them to the
 * superclass in network-then-table order and creates the label palette. isAvailable gates
 * getSources and getSpecification, so a missing result or a missing or malformed sub-table yields
 * no sources and a localized "Unavailable" specification. customizeCustomPaletteComponents swaps
 * in the test, field and label palettes only while a pairwise result exists. The static lookup
 * helpers return null at the first missing step instead of throwing.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.Source;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.Algorithm;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.DataModelChangeType;
import com.qualara.vis.modelviewer.datamodel.SimpleTable;
import com.qualara.vis.modelviewer.datamodel.StructuredTable;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.AbstractedCombinedView;
import com.qualara.vis.modelviewer.view.CombineVisualizationAction;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@Copyright
public class PairwiseComparisonsView extends AbstractedCombinedView
{

	/**
	 * The two child views, in the same order in which they are handed to the superclass.
	 */
	View netWorkView,tableView;

	/**
	 * Created once in the constructor and refreshed through update() each time the palette
	 * components are customized.
	 */
	NparShowLabelPalette palette;


	

	public static PairwiseComparisonsView makeView(DataModel dataModel) {
		PairwiseComparisonsNetworkView netWorkView = new PairwiseComparisonsNetworkView(dataModel);
		PairwiseComparisonsTableView tableView = new PairwiseComparisonsTableView(dataModel);
		List<View> views = new LinkedList<View>();
		views.add(netWorkView);
		views.add(tableView);

		return new PairwiseComparisonsView(dataModel,netWorkView, tableView);
	}

	private PairwiseComparisonsView(DataModel dataModel, View netWorkView, View tableView) {
		// The child order given here is network first, then table, and LASTLABEL is the attach
		// strategy the combined action uses for them.
		super(ViewType.NPAR_PAIRWISECOMPARISONS, dataModel, Arrays.asList(netWorkView, tableView),    CombineVisualizationAction.AttachedStrategy.LASTLABEL);
		this.netWorkView = netWorkView;
		this.tableView = tableView;
		
		// The palette is keyed by this view type's name together with "NparLayout".
		palette = new NparShowLabelPalette(dataModel, ViewType.NPAR_PAIRWISECOMPARISONS.getName(), "NparLayout");
		
	}
	
	/**
	 * A change to shown labels, field info or the selected algorithm rebuilds normally; any other
	 * change type gets the superclass decision.
	 */
	public RebuildMethod needsRebuildForChange(DataModelChangeType type)
	{
		if( type == DataModelChangeType.NPAR_SHOWLABEL ||
				type  == DataModelChangeType.NPAR_CHANGE_FIELDINFO ||
				type  == DataModelChangeType.NPAR_CHANGE_SELECTED )
			return RebuildMethod.NORMAL;
		else return super.needsRebuildForChange(type);
	}

	@Override
	public List < Source > getSources(Locale locale) throws VisualizationException
	{

		// When unavailable, an empty list is returned so the children are never asked for sources.
		if(isAvailable())
			return super.getSources(locale);
		return new ArrayList<Source>();
	}

	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
	{
		if(isAvailable())
			return super.getSpecification(locale);
		// The key is prefixed by getI18nString, so "Unavailable" is looked up as
		// "NparPairwiseComparisonsUnavailable".
		return makeNoViewSpecification( getI18nString("Unavailable", locale));
	}


	@Override
	/**
	 * Combined do not append this suffix
	 */
	protected void suffixSources(VisualizationSpecification spec, String suffix) {
		// Do nothing
	}

	@Override
	/**
	 * Combined do not append this suffix
	 */
	protected List<Source> suffixSources( List < Source> sources, String suffix) {
		// Do nothing
		return sources;
	}

	@Override
	/**
	 * Return false if the pairwise result or one of its tables is unavailable
	 */
	public boolean isAvailable()
	{
		StructuredTable structureTable = getPairwiseResult(dataModel);
		if (structureTable == null)
			return false;

		// The views read the node ids from row 0 and their values from row 1, and the table view
		// has no values without exactly these two rows.
		SimpleTable pairwiseInfoTable = structureTable.getSimpleTableByName("PairwiseInfo");
		if(pairwiseInfoTable == null || pairwiseInfoTable.getRowList() == null || pairwiseInfoTable.getNumRows() != 2)
			return false;

		// The Content table must also exist, but its shape is not checked.
		SimpleTable contentTable = structureTable.getSimpleTableByName("Content");
		if(contentTable == null)
			return false;

		return true;

	}

	/**
	 * Returns null when no algorithm is selected, when it has no structured-table map, or when the
	 * map has no "PairwiseResult" entry.
	 */
	public static StructuredTable getPairwiseResult( DataModel model)
	{
		Algorithm curr = model.getNparModel().getSelectedAlgorithm();
		if (curr == null)
			return null;
		if(curr.getStructuredTables() == null ) return null;
		return curr.getStructuredTables().get("PairwiseResult");
	}

	public static SimpleTable getPairwiseResultSimpleTable(DataModel model, String name)
	{
		StructuredTable structureTable = getPairwiseResult(model);
		// Null-safe: a missing pairwise result gives null rather than an exception.
		return structureTable != null ? structureTable.getSimpleTableByName(name) : null;
	}

	public ComponentNavigation.Method getMethod()
	{
		return ComponentNavigation.Method.SCROLL;
	}

	/**
	 * Prepended to every key passed to the two getI18nString overloads.
	 */
	final static String RESOURCEKEYPREFIX = "NparPairwiseComparisons";

	static String getI18nString(String key, Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage(RESOURCEKEYPREFIX + key, locale);
	}

	static String getI18nString(String key, Object[] arguments, Locale locale) {
		return ModelViewerInternationalization.getLocalizedMessage(RESOURCEKEYPREFIX + key, arguments, locale);
	}
	
	@Override
	public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
		// The caller's list is cleared in place and returned, so with no pairwise result the
		// caller gets an empty list and no palettes are shown.
		components.clear();
		Algorithm curr = dataModel.getNparModel().getSelectedAlgorithm();
		// Like getPairwiseResult, this guards against a null structured-table map.
		if(null == curr || curr.getStructuredTables() == null || curr.getStructuredTables().get("PairwiseResult") == null ) return components;
		// The test and field palettes are created lazily on first use and then reused across
		// calls.
		if(null==testPal)
			testPal = new NparTestPalette(dataModel, PairwiseComparisonsView.class);
		if(null==fieldPal)
			fieldPal = new NparFieldPalette(dataModel, PairwiseComparisonsView.class);
		// Selection is synchronized on every call so the reused palettes reflect the current data
		// model.
		testPal.synchronizeSelection();
		fieldPal.synchronizeSelection();
		palette.update();
		components.add(testPal);
		components.add(fieldPal);
		components.add(palette);
		return components;
	}
	
	private NparTestPalette testPal;
	private NparFieldPalette fieldPal;
	
	@Override
	public SpecificationAction getUpdateAction(VisualizationSpecification spec){
		// Updates are delegated to the shared table-sort update action built from the
		// specification.
		return ViewUtil.getUpdateTableSortAction(spec);
	}
}
