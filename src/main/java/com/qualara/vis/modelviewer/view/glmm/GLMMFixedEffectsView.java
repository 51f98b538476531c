/*
 * Builds the view of a GLMM's fixed effects. makeView returns a placeholder, null, a plain table
 * when there are 100 or more effect items, or this view. The table shows the corrected model row,
 * followed by the selected effect rows only when full mode is on, while the diagram gets the
 * selected effect rows alone. With message 12 present, Table is the only style offered and the
 * corrected model label carries no expand marker. The inner ItemInfo looks up names and type
 * strings in the effects model.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.glmm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.interactivity.ItemIndexSliderModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.AbstractDummyView;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

@Copyright
public class GLMMFixedEffectsView extends GLMMAbstractFixedView implements MVPropertyModuleProvider {

    public static View makeView(DataModel dataModel) {
	EffectsModel model = dataModel.getGLMMModel().getEffetsModel();
	// With no effect items, message 13 yields a placeholder and a missing message 12 yields null.
	// When message 12 is present, the code falls through and builds the view, which the
	// constructor restricts to the Table style.
	if (model == null || model.getEffectItems() == null || model.getEffectItems().size() == 0) {
	    if (GLMMMessages.hasMessage(dataModel, 13)) {
		return new AbstractDummyView(ViewType.GLMM_FIXED_EFFECTS, dataModel) {
		    @Override
		    protected String getTitle(Locale locale) {
			return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedEffects", locale);

		    }

		    @Override
		    protected String getSubTitle(Locale locale) {
			String label = ModelViewerInternationalization.getLocalizedMessage("CommonTargetLabel", locale);
			String targetName = dataModel.getGLMMModel().getTarget().getDisplayName();
			label += targetName;
			String target = GLMMUtil.getReferenceValueLabel(dataModel, locale);
			if (target != null)
			    return label + "\n" + target;
			else
			    return label;
		    }

		    @Override
		    protected String getMessage(Locale locale) {
			return GLMMMessages.getFormattedMessage(dataModel, 13);
		    }
		};
	    } else if (!GLMMMessages.hasMessage(dataModel, 12)) {
		return null;
	    }

	}
	GLMMFixedEffectsView view = new GLMMFixedEffectsView(dataModel);
	// Too many items for the diagram: show the simple table instead
	if (view.sortedItems.length >= 100) {
	    view.importanceProperty = ItemIndexSliderModule.buildModule(view,
		    GLMMUtil.getEffects(dataModel, dataModel.getOutputLanguage()));
	    view.fullModeModule.setProperty(Boolean.valueOf(true));

	    return view.getSimpleTableView(null);
	}

	return view;
    }

    GLMMFixedEffectsView(DataModel dataModel) {
	super(ViewType.GLMM_FIXED_EFFECTS, dataModel, true, true);

	// Message 12 replaces the inherited style module with one whose only choice is Table.
	if (GLMMMessages.hasMessage(dataModel, 12)) {
	    this.styleModule = new MVPropertyModule<CommonViewStyle>(this, "viewStyle",
		    new CommonViewStyle[] { CommonViewStyle.Table }, CommonViewStyle.Table, CommonViewStyle.class);
	}

    }

    @Override
    protected View getDiagramView(Locale language) {
	return new FixedEffectsDiagramView(getType(), dataModel, getSelectedItems(), GLMMTargetView.makeView(dataModel), new ItemInfo(
		dataModel));
    }

    @Override
    protected View getTableView(Locale language) {
	List<ImmutableItem<AttributeFormatable, Double>> items = getTableItems();
	return FixedEffectsTableView.makeView(dataModel, items, fullModeModule, new ItemInfo(dataModel), false);
    }

    protected View getSimpleTableView(Locale language) {
	List<ImmutableItem<AttributeFormatable, Double>> items = getTableItems();
	return FixedEffectsTableView.makeView(dataModel, items, fullModeModule, new ItemInfo(dataModel), true);
    }

    private List<ImmutableItem<AttributeFormatable, Double>> getTableItems() {
	// The corrected model row comes first when present. Example: with full mode off the table
	// holds only that row, and switching full mode on appends every selected effect row.
	EffectsModel model = dataModel.getGLMMModel().getEffetsModel();
	List<ImmutableItem<AttributeFormatable, Double>> items = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
	if (model.getCorrectedModelItem() != null)
	    items.add(model.getCorrectedModelItem());
	if (fullModeModule.getProperty().booleanValue()) {
	    items.addAll(getSelectedItems());
	}

	return items;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected ImmutableItem<AttributeFormatable, Double>[] initSortedItems() {
	// Copies the effect items in model order.
	EffectsModel model = dataModel.getGLMMModel().getEffetsModel();
	List<ImmutableItem<AttributeFormatable, Double>> items = new ArrayList();
	items.addAll(model.getEffectItems());
	return (ImmutableItem<AttributeFormatable, Double>[]) items.toArray(new ImmutableItem[items.size()]);
    }

    @Override
    public List<MVPropertyModule> getModules() {
	// Adds both modules without null checks, unlike the coefficients view.
	List<MVPropertyModule> modules = new ArrayList<MVPropertyModule>();
	modules.add(styleModule);
	modules.add(fullModeModule);
	return modules;
    }

    @Override
    protected List<ImmutableItem<AttributeFormatable, Double>> getSelectedItems() {
	// Copies the superclass list into a new list before any filtering. At the default significance
	// that copy is returned unchanged.
	List<ImmutableItem<AttributeFormatable, Double>> list = new ArrayList<ImmutableItem<AttributeFormatable, Double>>(super.getSelectedItems());
	Double sig = sigProperty.getValue(true);

	if (sig.equals(sigProperty.getDefaultValue(true)))
	    return list;

	list = removeRedundant(list);
	return list;
    }

    private List<ImmutableItem<AttributeFormatable, Double>> removeRedundant(List<ImmutableItem<AttributeFormatable, Double>> list) {
	List<ImmutableItem<AttributeFormatable, Double>> result = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
	for (ImmutableItem<AttributeFormatable, Double> item : list) {
	    // Keeps an item only when it has a Sig value. Example: an item with no Sig attribute is
	    // dropped, while one with any value, even 1.0, is kept.
	    Double sig = item.getAttribute(CommonStatisticsAttribute.Sig);
	    if (sig == null)
		continue;
	    result.add(item);
	}

	return result;
    }

    private class ItemInfo implements ModelStructureItemInfo<Double> {

	private final DataModel dataModel;

	ItemInfo(DataModel dataModel) {
	    this.dataModel = dataModel;
	}

	@Override
	public String getDisplayName(ImmutableItem<AttributeFormatable, Double> item, Locale language) {
	    EffectsModel model = dataModel.getGLMMModel().getEffetsModel();
	    // The corrected model item, matched by identity, gets an empty display name.
	    if (item == model.getCorrectedModelItem()) {
		return "";
	    }
	    String fieldable = model.getFieldItems(item.getId()).getName(dataModel, language, true);
	    String itemLabel = getName(item, language);
	    if (fieldable.equals(itemLabel))
		return fieldable;
	    return itemLabel + "\n" + fieldable;
	}

	@Override
	public String getName(ImmutableItem<AttributeFormatable, Double> item, Locale language) {
	    EffectsModel model = dataModel.getGLMMModel().getEffetsModel();
	    // With message 12 the corrected model label is plain. Otherwise it ends in a
	    // right-pointing marker while full mode is off and a down-pointing one while it is on,
	    // which shows whether the effect rows are collapsed or expanded.
	    if (item == model.getCorrectedModelItem()) {
		String label = ModelViewerInternationalization.getLocalizedMessage("GLMMCorrectedModel", language);
		if (GLMMMessages.hasMessage(dataModel, 12)) {
		    return label;
		} else {
		    if (!fullModeModule.getProperty().booleanValue()) {
			return label + " \u25ba";
		    } else
			return label + " \u25bc";
		}
	    }
	    return model.getFieldItems(item.getId()).getName(dataModel, language, false);
	}

	@Override
	public String getTypeString(ImmutableItem<AttributeFormatable, Double> item) {
	    // No special case for the corrected model item: every item's type comes from the field
	    // items registered under its id.
	    return dataModel.getGLMMModel().getEffetsModel().getFieldItems(item.getId()).getTypeString(dataModel);
	}

	@Override
	public Collection<AttributeFormatable> getEdgeTooltipAttributes() {
	    ArrayList<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
	    // Edge tooltips show significance only, and edge weight below uses only the inherited
	    // sigLevel.
	    list.add(CommonStatisticsAttribute.Significance);
	    return list;
	}

	@Override
	public Collection<AttributeFormatable> getEdgeWeightAttributes() {
	    ArrayList<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
	    list.add(sigLevel);
	    return list;
	}
    }

}
