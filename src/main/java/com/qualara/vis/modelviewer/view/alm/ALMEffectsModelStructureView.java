/*
 * Effects view of an ALM model, built on the abstract model-structure view. makeView returns null
 * when the statistics XML, the effects model, or any of its corrected-model, corrected-total and
 * residual items is missing. When the NoEffectSelected message is present, only the table style is
 * offered; otherwise both diagram and table are offered, with diagram as the default. As with
 * coefficients, 100 or more sorted effects force full mode and return a plain table. The table
 * always places the selected effects between a corrected-model row and the residual and
 * corrected-total rows, and ItemInfo names those fixed rows.
 */
package com.qualara.vis.modelviewer.view.alm;

import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.alm.ALMFormatUtil;
import com.qualara.vis.modelviewer.datamodel.alm.ALMMessages;
import com.qualara.vis.modelviewer.datamodel.alm.EffectsModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.common.CommonViewStyle;
import com.qualara.vis.modelviewer.datamodel.common.Field;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.interactivity.ItemIndexSliderModule;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.common.modelstructure.ModelStructureItemInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class ALMEffectsModelStructureView extends ALMAbstractModelStructureView
{
    public static View makeView(DataModel dataModel)
    {
        if (null == dataModel.getStatXML())
            return null;

        EffectsModel effsModel = dataModel.getAlmModel().getEffects();
        if (null == effsModel)
            return null;

        ImmutableItem<Attribute.AttributeFormatable, Double> correctedModel = effsModel.getCorrectedModelItem();
        if (null == correctedModel)
            return null;

        ImmutableItem<Attribute.AttributeFormatable, Double> correctedTotal = effsModel.getCorrectedTotalItem();
        if (null == correctedTotal)
            return null;

        ImmutableItem<Attribute.AttributeFormatable, Double> residual = effsModel.getResidualItem();
        if (null == residual)
            return null;

        // With no effect selected, the options stay null and Table is the default, so no diagram
        // is offered.
        CommonViewStyle[] options = null;
        CommonViewStyle defaultStyle = CommonViewStyle.Table;
        if (null == ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected))
        {
            options = new CommonViewStyle[] {CommonViewStyle.Diagram, CommonViewStyle.Table};
            defaultStyle = CommonViewStyle.Diagram;
        }

        ALMEffectsModelStructureView view = new ALMEffectsModelStructureView(
            dataModel,
            options,
            defaultStyle
            );

        // For example, 40 effects return this switchable view, while 150 return only the table
        // built below.
        if (view.sortedItems.length < 100)
            return view;

        // Rebuilt without the third argument the constructor used, and full mode is forced on so
        // the table lists every selected effect.
        view.importanceProperty = ItemIndexSliderModule.buildModule(view, dataModel.getAlmModel().getPredictors());
        view.fullModeModule.setProperty(true);

        // getSimpleTableView does not use its locale argument, so null is passed.
        return view.getSimpleTableView(null);
    }

    private ALMEffectsModelStructureView(
        DataModel dataModel,
        CommonViewStyle[] viewStyleOptions,
        CommonViewStyle defaultViewStyle
    )
    {
        super(ViewType.ALM_EFFECTSMODELSTRUCTURE,
                dataModel,
                viewStyleOptions,
                defaultViewStyle,
                true
        );
    }

    @Override
    protected ImmutableItem<AttributeFormatable, Double>[] initSortedItems()
    {
        // A null effect list yields an empty array; otherwise a copy is sorted by Importance,
        // leaving the model's list unchanged.
        List<ImmutableItem<Attribute.AttributeFormatable, Double>> items = dataModel.getAlmModel().getEffects().getEffectItems();
        List<ImmutableItem<Attribute.AttributeFormatable, Double>> sortedItems
                            = new ArrayList<ImmutableItem<Attribute.AttributeFormatable, Double>>();
        if (null != items)
        {
            for (ImmutableItem<Attribute.AttributeFormatable, Double> item : items)
                sortedItems.add(item);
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

    @Override
    protected View getDiagramView(Locale locale)
    {
        // Unlike the coefficients view, the diagram takes the superclass selection unchanged, with
        // no intercept or redundancy handling.
        return new EffectsDiagramView(
            dataModel, 
            getSelectedItems(), 
            dataModel.getAlmModel().getTargetInfo(), 
            new ItemInfo(dataModel));
    }

    @Override
    protected View getTableView(Locale locale)
    {
        return EffectsTableView.makeView(
                dataModel,
                getTableItems(),
                fullModeModule,
                new ItemInfo(dataModel),
                false);
    }

    /**
     * Same as getTableView except that true is passed as the last argument.
     */
    protected View getSimpleTableView(Locale locale)
    {
        return EffectsTableView.makeView(
                dataModel,
                getTableItems(),
                fullModeModule,
                new ItemInfo(dataModel),
                true);
    }

    private List<ImmutableItem<AttributeFormatable, Double>> getTableItems()
    {
        // Example: with full mode off, the rows are corrected model, residual and corrected total;
        // with it on and three effects selected, those three sit after the corrected model, for
        // six rows in all.
        List<ImmutableItem<AttributeFormatable, Double>> tableItems
            = new ArrayList<ImmutableItem<AttributeFormatable, Double>>();
        EffectsModel effsModel = dataModel.getAlmModel().getEffects();
        tableItems.add(effsModel.getCorrectedModelItem());
        if (fullModeModule.getProperty())
            tableItems.addAll(getSelectedItems());
        tableItems.add(effsModel.getResidualItem());
        tableItems.add(effsModel.getCorrectedTotalItem());
        return tableItems;
    }

    /**
     * An inner, non-static class because getName reads the enclosing view's fullModeModule.
     */
    private class ItemInfo implements ModelStructureItemInfo<Double>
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
            final EffectsModel effsModel = dataModel.getAlmModel().getEffects();
            if (item == effsModel.getCorrectedModelItem())
            {
                String corrModel = ModelViewerInternationalization.getLocalizedMessage("ALMEffectsCorrectedModel",  //$NON-NLS-1$
                    locale);
                // With no effect selected, the label gets no marker; otherwise it gets a
                // right-pointing triangle while full mode is off and a down-pointing one when full
                // mode lists the effects.
                if (null != ALMMessages.getMessage(dataModel, ALMMessages.MessageKeys.NoEffectSelected))
                    return corrModel;
                else if (!fullModeModule.getProperty()) // otherwise, indicate: there are more
                    corrModel += " \u25BA"; //$NON-NLS-1$
                else
                    corrModel += " \u25BC"; //$NON-NLS-1$
                return corrModel;
            }
            if (item == effsModel.getResidualItem()) {
                return ModelViewerInternationalization.getLocalizedMessage("ALMEffectsResidual", locale); //$NON-NLS-1$
            }
            if (item == effsModel.getCorrectedTotalItem()) {
                return ModelViewerInternationalization.getLocalizedMessage("ALMEffectsCorrectedTotal", locale); //$NON-NLS-1$
            }
            // Effects are named by their item id, which this class also uses as the field id.
            return item.getId();
        }

        public String getDisplayName(
            ImmutableItem<AttributeFormatable, Double> item, Locale locale
            )
        {
            final EffectsModel eff_model = dataModel.getAlmModel().getEffects();
            // Items are matched by identity, and the three fixed rows get an empty display name.
            if( (item == eff_model.getCorrectedModelItem())
               || (item == eff_model.getResidualItem())
               || (item == eff_model.getCorrectedTotalItem()) )
            {
               return ""; //$NON-NLS-1$
            }
            else
            {
               Field field = dataModel.getField(item.getId());
               // An effect with no matching field gets a null display name.
               if (null == field)
                  return null;
               return ALMFormatUtil.getFieldNameTooltip(field);
            }
        }

        public String getTypeString(ImmutableItem<AttributeFormatable, Double> item)
        {
            // The item id is used directly as the field id.
            return ALMFormatUtil.getTypeString(dataModel.getField(item.getId()));
        }

        public Collection<AttributeFormatable> getEdgeTooltipAttributes()
        {
            // Unlike the coefficients view, the tooltip shows no coefficient value.
            List<AttributeFormatable> tooltipInfo = new ArrayList<AttributeFormatable>();
            tooltipInfo.add(CommonStatisticsAttribute.Significance);
            tooltipInfo.add(CommonStatisticsAttribute.Importance);
            return tooltipInfo;
        }

        @Override
        public Collection<AttributeFormatable> getEdgeWeightAttributes()
        {
            List<AttributeFormatable> edgeWeightAttributes = new ArrayList<AttributeFormatable>();
            // Only sigLevel, inherited from the superclass, weights the edges.
            edgeWeightAttributes.add(sigLevel);
            return edgeWeightAttributes;
        }
    }
}
