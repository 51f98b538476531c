/*
 * Builds the view of a GLMM's fixed coefficients. makeView returns a placeholder when message 14
 * is present, null when there is nothing to show, a plain table when there are 100 or more
 * coefficient items, and otherwise this view with its diagram and table styles. getModel looks up
 * the coefficients model again on every call. For a nominal multinomial target it uses the target
 * value selected in the multinomial combo box, so the diagram, the table and the item labels all
 * follow that selection. Rows come from the superclass selection of the current model's
 * coefficients. Intercept or threshold rows and the negative binomial row are added to them, and
 * rows marked redundant are removed unless the view is a table at the default significance. The
 * inner ItemInfo gives the diagram and table views a name, a display name and a type string for
 * each item.
 */
package com.qualara.vis.modelviewer.view.glmm;

import com.qualara.vis.modelviewer.component.palette.ComboBoxPalette;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.datamodel.glmm.CoefficientsModel;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMMessages;
import com.qualara.vis.modelviewer.datamodel.glmm.GLMMTarget;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ComboBoxModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModule;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVPropertyModuleProvider;
import com.qualara.vis.modelviewer.datamodel.mvproperty.ToggleButtonModule;
import com.qualara.vis.modelviewer.interactivity.ItemIndexSliderModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewCustomPaletteComponent;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.AbstractDummyView;
import com.qualara.vis.modelviewer.view.common.modelstructure.CoefficientColor;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Copyright
public class GLMMFixedCoefficientsView extends GLMMAbstractFixedView implements MVPropertyModuleProvider {

    public static View makeView(DataModel dataModel) {

	// With message 14 an anonymous placeholder is returned instead. Its title, its message and its
	// subtitle (the target label, followed on a new line by the reference value label when there
	// is one) are built for each locale on request.
	if (GLMMMessages.hasMessage(dataModel, 14))
	    return new AbstractDummyView(ViewType.GLMM_FIXED_COEFFICIENTS, dataModel) {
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
		protected String getTitle(Locale locale) {
		    return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficients", locale);
		}

		@Override
		protected String getMessage(Locale locale) {
		    return GLMMMessages.getFormattedMessage(dataModel, 14);
		}
	    };

	// A nominal multinomial target has one coefficients model per target value, so the view is
	// skipped when there are no target values. Other distributions are skipped when their single
	// model is absent. In both cases null means no view.
	boolean noThresholds = false;
	if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal)
	    noThresholds = dataModel.getGLMMModel().getMultinomialTargetValues().size() == 0;
	else
	    noThresholds = dataModel.getGLMMModel().getCoefficientsModel() == null;
	if (noThresholds)
	    return null;

	// The view must be constructed before sortedItems can be read. Because makeView already
	// returned on an empty target value list, the constructor's items.get(0) has a value.
	GLMMFixedCoefficientsView view = new GLMMFixedCoefficientsView(dataModel);
	// Too many items for the diagram: show the simple table instead
	if (view.sortedItems.length >= 100) {
	    // In the large case, the importance slider is built from the effects list and full mode is
	    // switched on before the simple table (last argument true) is returned in place of this
	    // view.
	    view.importanceProperty = ItemIndexSliderModule.buildModule(view,
		    GLMMUtil.getEffects(dataModel, dataModel.getOutputLanguage()));
	    view.fullModeModule.setProperty(Boolean.valueOf(true));

	    return view.getSimpleTableView(null);
	}

	return view;
    }

    /**
     * Stays null unless the model offers exponential values, and is set back to null for a single
     * negative binomial model. It is conditioned on the Table style, so the palette shows it only
     * when that condition is satisfied.
     */
    private ToggleButtonModule exponentialModule;

    /**
     * Only set for nominal multinomial targets. It offers the target values with the first one
     * preselected, and its selection decides which coefficients model getModel returns.
     */
    private MVPropertyModule<FieldItem> multinomialModule;

    GLMMFixedCoefficientsView(DataModel dataModel) {
	super(ViewType.GLMM_FIXED_COEFFICIENTS, dataModel, false, false);
	if (dataModel.getGLMMModel().isExponentialAvailable()) {
	    exponentialModule = new ToggleButtonModule(this, "Exponential", Boolean.valueOf(false), "GLMMFixedCoefficientsExponential");
	    exponentialModule.addCondition(styleModule, CommonViewStyle.Table);
	}

	if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal) {
	    // getModel creates the same module lazily when it runs first, so this check keeps an
	    // existing module instead of replacing it and losing its selection.
	    if (multinomialModule == null) {
		List<FieldItem> items = dataModel.getGLMMModel().getMultinomialTargetValues();
		multinomialModule = new ComboBoxModule<FieldItem>(getType(), dataModel, "Multinomial",
			items.toArray(new FieldItem[items.size()]), items.get(0), FieldItem.class,
			ComboBoxPalette.ComboBoxLabelRKey.CommonMultinomialLabel, new FieldItemRenderer(dataModel));
	    }
	}

	// A single negative binomial model is shown only as a table. The style module is replaced by
	// one with Table as its only choice, and the exponential toggle is dropped, so it is neither
	// offered in the palette nor passed to the table view.
	if (getModel().isSingleNegativeBinomial()) {
	    styleModule = new MVPropertyModule<CommonViewStyle>(this, "viewStyle",
		    new CommonViewStyle[] { CommonViewStyle.Table }, CommonViewStyle.Table, CommonViewStyle.class);
	    exponentialModule = null;
	}
    }

    /**
     * Resolves the model on each call and caches nothing. Example: if the combo box selects the
     * second target value, the result is the coefficients model stored under that value's id. With
     * an empty target value list, the lazy creation fails at items.get(0).
     */
    private CoefficientsModel getModel() {
	CoefficientsModel model = null;
	if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialNominal) {
	    if (multinomialModule == null) {
		List<FieldItem> items = dataModel.getGLMMModel().getMultinomialTargetValues();
		multinomialModule = new ComboBoxModule<FieldItem>(getType(), dataModel, "Multinomial",
			items.toArray(new FieldItem[items.size()]), items.get(0), FieldItem.class,
			ComboBoxPalette.ComboBoxLabelRKey.CommonMultinomialLabel, new FieldItemRenderer(dataModel));
	    }
	    FieldItem fieldItem = multinomialModule.getProperty();
	    model = dataModel.getGLMMModel().getCoefficientsModel(fieldItem.getId());
	} else {
	    model = dataModel.getGLMMModel().getCoefficientsModel();
	}
	return model;
    }

    @Override
    protected View getDiagramView(Locale language) {
	// Items for the Diagram style never keep threshold or negative binomial rows, and they always
	// pass through the redundancy filter.
	return new FixedCoefficientsDiagramView(getType(), dataModel, getModel(), getSelectedItems(CommonViewStyle.Diagram),
		GLMMTargetView.makeView(dataModel), new ItemInfo(dataModel));
    }

    @Override
    protected View getTableView(Locale language) {
	return FixedCoefficientsTableView.makeView(dataModel, getTableItem(), getModel(), fullModeModule, exponentialModule,
		new ItemInfo(dataModel), false);
    }

    protected View getSimpleTableView(Locale language) {
	return FixedCoefficientsTableView.makeView(dataModel, getTableItem(), getModel(), fullModeModule, exponentialModule,
		new ItemInfo(dataModel), true);
    }

    /**
     * Falls back to a one-element list holding the model's dummy item, so the table always has at
     * least one row. That list cannot be modified.
     */
    private List<ImmutableItem<AttributeFormatable, Double>> getTableItem() {
	CoefficientsModel model = getModel();
	List<ImmutableItem<AttributeFormatable, Double>> items = getSelectedItems(CommonViewStyle.Table);
	if (items == null || items.size() == 0) {
	    items = Collections.singletonList(model.getDummyItem());
	}
	return items;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected ImmutableItem<AttributeFormatable, Double>[] initSortedItems() {
	// Copies only the coefficient items, in model order. Intercept, threshold and negative
	// binomial rows are added later in getSelectedItems and never reach sortedItems.
	List<ImmutableItem<AttributeFormatable, Double>> items = new ArrayList();
	items.addAll(getModel().getCoefficientItems());
	ImmutableItem<AttributeFormatable, Double>[] result = (ImmutableItem<AttributeFormatable, Double>[]) items
		.toArray(new ImmutableItem[items.size()]);
	return result;
    }

    @Override
    protected List<ImmutableItem<AttributeFormatable, Double>> getSelectedItems() {
	// Rebuilds sortedItems on every call so the array matches the model getModel returns now, for
	// example after the multinomial selection has changed.
	sortedItems = initSortedItems();
	return super.getSelectedItems();
    }

    protected List<ImmutableItem<AttributeFormatable, Double>> getSelectedItems(CommonViewStyle style) {
	List<ImmutableItem<AttributeFormatable, Double>> list = getSelectedItems();
	Double sig = sigProperty.getValue(true);
	// Ordinal targets in Table style get the threshold rows. Every other case, including ordinal
	// in Diagram style, takes the intercept branch.
	if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialOrdinal && style == CommonViewStyle.Table) {
	    // has threshold items
	    List<ImmutableItem<AttributeFormatable, Double>> thresholds = getModel().getThreshodItems();
	    // Walking backwards while inserting at index 0 keeps the thresholds in their own order at
	    // the front. Example: with t1, t2, t3, t3 is inserted first, then t2 before it, then t1,
	    // giving t1, t2, t3 followed by the coefficients. A threshold with no significance value
	    // is always kept; otherwise it is kept when its value is at or below sig.
	    for (int i = thresholds.size() - 1; i >= 0; i--) {
		Double s = thresholds.get(i).getAttribute(sigProperty.getAttribute());
		if (s == null) {
		    list.add(0, thresholds.get(i));
		} else if (s.doubleValue() <= sig) {
		    list.add(0, thresholds.get(i));
		}
	    }

	} else {
	    // intercept item;
	    ImmutableItem<AttributeFormatable, Double> item = getModel().getInterceptItem();
	    // The intercept, when present, goes first under the same rule: kept when it has no
	    // significance value or when that value is at or below sig.
	    if (item != null) {
		Double s = item.getAttribute(sigProperty.getAttribute());
		if (s == null || s.doubleValue() <= sig)
		    list.add(0, item);
	    }
	}

	// The negative binomial row is appended last, and only in Table style.
	if (style == CommonViewStyle.Table && getModel().getNegbinItem() != null) {
	    list.add(getModel().getNegbinItem());
	}

	// Only a table at the default significance keeps redundant rows. Every other case drops them.
	if (style == CommonViewStyle.Table && sig.equals(sigProperty.getDefaultValue(true)))
	    return list;

	return removeRedundant(list);
    }

    private List<ImmutableItem<AttributeFormatable, Double>> removeRedundant(List<ImmutableItem<AttributeFormatable, Double>> list) {
	List<ImmutableItem<AttributeFormatable, Double>> result = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
	for (ImmutableItem<AttributeFormatable, Double> item : list) {
	    Double redundant = item.getAttribute(CommonStatisticsAttribute.redundant);
	    // A redundant attribute above zero drops the item. Example: 1.0 drops it, while 0.0 or a
	    // missing value keeps it.
	    if (redundant != null && redundant.doubleValue() > 0d) {
		continue;
	    } else {
		result.add(item);
	    }
	}

	return result;
    }

    @Override
    public List<ViewCustomPaletteComponent> customizeCustomPaletteComponents(List<ViewCustomPaletteComponent> components) {
	// Adds the multinomial combo box after the base components. The exponential toggle is added
	// only while its Table style condition holds.
	List<ViewCustomPaletteComponent> result = super.customizeCustomPaletteComponents(components);
	if (multinomialModule != null)
	    result = multinomialModule.customizeCustomPaletteComponents(result);

	if (exponentialModule != null && exponentialModule.isSatisfled())
	    result = exponentialModule.customizeCustomPaletteComponents(result);
	return result;

    }

    @Override
    public List<MVPropertyModule> getModules() {
	List<MVPropertyModule> modules = new ArrayList<MVPropertyModule>();
	if (styleModule != null)
	    modules.add(styleModule);
	if (fullModeModule != null)
	    modules.add(fullModeModule);
	if (multinomialModule != null)
	    modules.add(multinomialModule);
	if (exponentialModule != null)
	    modules.add(exponentialModule);
	return modules;
    }

    /**
     * Calls the outer getModel, so every label follows the current multinomial selection.
     */
    private class ItemInfo implements ModelStructureItemInfo<Double> {

	private final DataModel dataModel;

	ItemInfo(DataModel dataModel) {
	    this.dataModel = dataModel;
	}

	@Override
	public String getDisplayName(ImmutableItem<AttributeFormatable, Double> item, Locale language) {
	    CoefficientsModel model = getModel();
	    // Uses identity comparison, so only the exact intercept and dummy instances of the current
	    // model match, and both get an empty display name.
	    if (item == model.getInterceptItem() || item == model.getDummyItem()) {
		return "";
	    }
	    // The id NegativeBinomialParam marks the negative binomial item, here and in getName and
	    // getTypeString.
	    if (item.getId().equals("NegativeBinomialParam")) {
		return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsNegbinLabel", language);
	    }
	    String fieldlable = model.getFieldItems(item.getId()).getName(dataModel, language, true);

	    String itemLabel = getName(item, language);

	    // Both labels of a threshold item get the localized threshold prefix. The item label's
	    // prefix uses the raw target field name, while the field label's prefix uses that field's
	    // display name.
	    if (GLMMUtil.isThreshold(dataModel, model, item)) {
		String fieldNameThreshold = dataModel.getGLMMModel().getTarget().getTargetAttribute(GLMMTarget.GLMMTargeAttribute.TargetFieldName);
		Field field = dataModel.getField(fieldNameThreshold);
		itemLabel = ModelViewerInternationalization
			.getLocalizedMessage("GLMMFixedCoefficientsThresholdTooltip", new String[] { fieldNameThreshold }, language) + itemLabel;
		fieldlable = ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsThresholdTooltip",
			new String[] { field.getDisplayName() }, language) + fieldlable;
	    }

	    // Equal labels collapse to a single line. Otherwise the item label sits above the field
	    // label.
	    if (fieldlable.equals(itemLabel))
		return fieldlable;

	    return itemLabel + "\n" + fieldlable;
	}

	@Override
	public Collection<AttributeFormatable> getEdgeTooltipAttributes() {
	    ArrayList<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
	    // Edge tooltips show the coefficient first, then its significance.
	    list.add(CommonStatisticsAttribute.Coefficient);
	    list.add(CommonStatisticsAttribute.Significance);
	    return list;
	}

	@Override
	public Collection<AttributeFormatable> getEdgeWeightAttributes() {
	    ArrayList<AttributeFormatable> list = new ArrayList<AttributeFormatable>();
	    // Edge weight uses the inherited sigLevel attribute first and the shared coefficient color
	    // second.
	    list.add(sigLevel);
	    list.add(coefficientColor);
	    return list;
	}

	@Override
	public String getName(ImmutableItem<AttributeFormatable, Double> item, Locale language) {
	    CoefficientsModel model = getModel();
	    // The dummy item is named by its id. The intercept is labelled as the threshold for
	    // ordinal targets and as the intercept otherwise.
	    if (item == model.getDummyItem()) {
		return item.getId();
	    }
	    if (item == model.getInterceptItem()) {
		if (dataModel.getGLMMModel().getDistribution() == CommonDistribution.multinomialOrdinal) {
		    return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsThresholdName", language);
		} else {
		    return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsIntercept", language);
		}
	    }

	    if (item.getId().equals("NegativeBinomialParam")) {
		return ModelViewerInternationalization.getLocalizedMessage("GLMMFixedCoefficientsNegbin", language);
	    }
	    return model.getFieldItems(item.getId()).getName(dataModel, language, false);
	}

	@Override
	public String getTypeString(ImmutableItem<AttributeFormatable, Double> item) {
	    CoefficientsModel model = getModel();
	    // The dummy and negative binomial items report continuous, and the intercept reports the
	    // literal intercept. Any other item takes the type string of its field item.
	    if (item == model.getDummyItem() || item.getId().equals("NegativeBinomialParam")) {
		return Optype.TypeValue.continuous.name();
	    } else if (item == model.getInterceptItem()) {
		return "intercept";
	    } else
		return model.getFieldItems(item.getId()).getTypeString(dataModel);
	}
    }

    /**
     * A single static instance shared by every view and every ItemInfo.
     */
    private static final Attribute.AttributeFormatable coefficientColor = new CoefficientColor();

}
