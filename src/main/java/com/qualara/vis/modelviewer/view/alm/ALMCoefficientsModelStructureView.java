/*
 * Coefficients view of an ALM model, built on the abstract model-structure view with Diagram as
 * the default style and Table as the other. makeView returns null when the statistics XML, the
 * coefficients model or its intercept item is missing. Coefficient items are sorted by importance.
 * With fewer than 100 items the interactive view is returned; otherwise full mode is forced and a
 * table view is returned directly. getSelectedItems prepends the intercept when its significance
 * passes the slider and drops redundant coefficients, and ItemInfo supplies names, types, and
 * tooltip and edge-weight attributes.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.datamodel.alm.CoefficientsModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.common.PPCell;
import com.qualara.vis.modelviewer.interactivity.ItemIndexSliderModule;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.CoefficientColor;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

@Copyright
public class ALMCoefficientsModelStructureView extends ALMAbstractModelStructureView
{
    private ALMCoefficientsModelStructureView(DataModel dataModel)
    {
        super(ViewType.ALM_COEFFICIENTSMODELSTRUCTURE,
                dataModel,
                new CommonViewStyle[] {CommonViewStyle.Diagram, CommonViewStyle.Table},
                CommonViewStyle.Diagram,
                false
        );
    }

    /**
     * Shared attribute that ItemInfo lists as an edge weight next to sigLevel.
     */
    static private final AttributeFormatable coefficientColor = new CoefficientColor();

    public static View makeView(DataModel dataModel)
    {
        if (null == dataModel.getStatXML())
            return null;

        CoefficientsModel coeffsModel = dataModel.getAlmModel().getCoefficients();
        if (null == coeffsModel)
            return null;

        ImmutableItem<Attribute.AttributeFormatable, Double> intercept = coeffsModel.getInterceptItem();
        if (null == intercept)
            return null;

        ALMCoefficientsModelStructureView view = new ALMCoefficientsModelStructureView(dataModel);
        // For example, 99 sorted coefficients give the switchable diagram/table view, while 100
        // give only a table.
        if (view.sortedItems.length < 100)
            return view;

        // The importance slider is rebuilt without the third argument the constructor passed, and
        // full mode is switched on before the table is built.
        view.importanceProperty = ItemIndexSliderModule.buildModule(view, dataModel.getAlmModel().getPredictors());
        view.fullModeModule.setProperty(true);

        // Unlike getTableView, this passes true as the last argument, and the returned table, not
        // this view, becomes the result.
        return CoefficientsTableView.MakeView(
            dataModel,
            view.getSelectedItems(CommonViewStyle.Table),
            view.fullModeModule,
            new ItemInfo(dataModel),
            true
            );
    }

    @Override
    protected ImmutableItem<AttributeFormatable, Double>[] initSortedItems()
    {
        // A null coefficient list yields an empty array.
        List<ImmutableItem<Attribute.AttributeFormatable, Double>> items = dataModel.getAlmModel().getCoefficients().getCoefficientItems();
        List<ImmutableItem<Attribute.AttributeFormatable, Double>> sortedItems
                            = new ArrayList<ImmutableItem<Attribute.AttributeFormatable, Double>>();
        if (null != items)
        {
            for (ImmutableItem<Attribute.AttributeFormatable, Double> item : items)
                sortedItems.add(item);
            // Sorts a copy by Importance with the Double comparator, so the model's own list is
            // left unchanged.
            ImmutableItem.sort(
                sortedItems,
                CommonStatisticsAttribute.Importance,
                getComparator()
                );
        }
        // Raw array because generic arrays cannot be created; toArray fills it in place since its
        // length matches.
        @SuppressWarnings("unchecked")
		ImmutableItem<AttributeFormatable, Double>[] result = new ImmutableItem[sortedItems.size()];
		result = sortedItems.toArray(result);
        return result;
    }

    private List<ImmutableItem<AttributeFormatable, Double>>
    removeRedundant(List<ImmutableItem<AttributeFormatable, Double>> itemList)
    {
        List<ImmutableItem<AttributeFormatable, Double>> filteredItems = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
        // Keeps the original order and drops each item that CoefficientsModel reports as
        // redundant.
        for (ImmutableItem<AttributeFormatable, Double> item : itemList)
        {
            if (CoefficientsModel.isRedundant(item))
                continue;
            filteredItems.add(item);
        }
        return filteredItems;
    }

    @Override
    protected View getDiagramView(Locale locale)
    {
        return new CoefficientsDiagramView(
            dataModel, 
            getSelectedItems(CommonViewStyle.Diagram), 
            dataModel.getAlmModel().getTargetInfo(), 
            new ItemInfo(dataModel));
    }

    @Override
    protected View getTableView(Locale locale)
    {
        return CoefficientsTableView.MakeView(
                dataModel,
                getSelectedItems(CommonViewStyle.Table),
                fullModeModule,
                new ItemInfo(dataModel),
                false);
    }

    protected List<ImmutableItem<AttributeFormatable, Double>>
    getSelectedItems(CommonViewStyle style)
    {
        // Remove redundant coefficients
        List<ImmutableItem<AttributeFormatable, Double>> selectedItems = super.getSelectedItems();

        ImmutableItem<Attribute.AttributeFormatable, Double> intercept = dataModel.getAlmModel().getCoefficients().getInterceptItem();

        // Example: with the slider at 0.05, an intercept significance of 0.01 puts the intercept
        // first, 0.2 leaves it out, and a missing significance always includes it.
        Double sigSelection = sigProperty.getValue(true);
        Double interceptSig = intercept.getAttribute(sigProperty.getAttribute());

        // Inserting at index 0 changes the superclass selection in place, so that list must be
        // mutable.
        if ( (null == interceptSig) || (interceptSig <= sigSelection) )
            selectedItems.add(0, intercept);

        // Table view will have filtered out redundant items with less than
        // maximum significance.
        if (style == CommonViewStyle.Table)
        {
            // In table style with the slider at its default value, every item is returned,
            // redundant ones included; a diagram or a lowered slider drops redundant items.
            Double maxSigSelection = sigProperty.getDefaultValue(true);
            boolean bFull = sigSelection.equals(maxSigSelection);
            if (bFull)
                return selectedItems;
        }

        return removeRedundant(selectedItems);
    }

    /**
     * Static, so it depends only on the data model it is given.
     */
    static class ItemInfo implements ModelStructureItemInfo<Double>
    {
        private final DataModel dataModel;

        ItemInfo(DataModel dataModel)
        {
            this.dataModel = dataModel;
        }

        public String getName(
            ImmutableItem<AttributeFormatable, Double> item,
            Locale locale
            )
        {
            // The dummy item is matched by identity and shown by its raw id instead of a formatted
            // name.
            if (item == dataModel.getAlmModel().getCoefficients().getDummyItem())
                return item.getId();
            return ALMFormatUtil.getCoefficientName(item, dataModel, locale);
        }

        public String getDisplayName(
            ImmutableItem<AttributeFormatable, Double> item, Locale locale
            )
        {
            if (item == dataModel.getAlmModel().getCoefficients().getDummyItem())
                return item.getId();
            return ALMFormatUtil.getCoefficientLabel(item, dataModel);
        }

        public String getTypeString(ImmutableItem<AttributeFormatable, Double> item)
        {
            CoefficientsModel coeffs = dataModel.getAlmModel().getCoefficients();
            // The intercept is typed by a fixed string; every other item must have an entry in the
            // PP matrix map, from which its predictor's field type is derived.
            if (item == coeffs.getInterceptItem())
                return "intercept"; //$NON-NLS-1$
            String fieldId = coeffs.getPPMatrixMap().get(item.getId()).getPredictorName();
            return ALMFormatUtil.getTypeString(dataModel.getField(fieldId));
        }

        public Collection<AttributeFormatable> getEdgeTooltipAttributes()
        {
            // Tooltip order is coefficient, then significance, then importance.
            List<AttributeFormatable> tooltipInfo = new ArrayList<AttributeFormatable>();
            tooltipInfo.add(CommonStatisticsAttribute.Coefficient);
            tooltipInfo.add(CommonStatisticsAttribute.Significance);
            tooltipInfo.add(CommonStatisticsAttribute.Importance);
            return tooltipInfo;
        }

        @Override
        public Collection<AttributeFormatable> getEdgeWeightAttributes()
        {
            List<AttributeFormatable> edgeWeightAttributes = new ArrayList<AttributeFormatable>();
            // sigLevel comes from the superclass; coefficientColor is the shared instance declared
            // above.
            edgeWeightAttributes.add(sigLevel);
            edgeWeightAttributes.add(coefficientColor);
            return edgeWeightAttributes;
        }
    }
}
