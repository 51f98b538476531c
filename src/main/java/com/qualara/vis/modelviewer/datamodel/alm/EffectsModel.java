/*
 * A holder that the PMML and StatXML readers fill separately: three single ANOVA rows and a list
 * of effect rows, each an ImmutableItem keyed by AttributeFormatable with Double values. Setters
 * store the reference they are given and getters return it, so the list passed to setEffectItems
 * is the one callers later read.
 */
package com.qualara.vis.modelviewer.datamodel.alm;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;

import java.util.List;

/**
 * The ANOVA rows of a linear model: the corrected model, residual (error) and corrected total rows
 * from the PMML, and one row per effect from the StatXML. Each stays null until set.
 */
@Copyright
public class EffectsModel {

    /**
     * Null until its setter runs; the getters supply no default, so any of the four may be null
     * and callers check before use.
     */
    private ImmutableItem<AttributeFormatable, Double> correctedModelItem;
    private ImmutableItem<AttributeFormatable, Double> residualItem;
    private ImmutableItem<AttributeFormatable, Double> correctedTotalItem;
    /**
     * Kept in the order given; a null list and an empty list stay distinct.
     */
    private List<ImmutableItem<AttributeFormatable, Double>> effectItems;

    public ImmutableItem<AttributeFormatable, Double> getCorrectedModelItem() {
        return correctedModelItem;
    }

    public void setCorrectedModelItem(ImmutableItem<AttributeFormatable, Double> correctedModelItem) {
        this.correctedModelItem = correctedModelItem;
    }

    public ImmutableItem<AttributeFormatable, Double> getResidualItem() {
        return residualItem;
    }

    public void setResidualItem(ImmutableItem<AttributeFormatable, Double> residualItem) {
        this.residualItem = residualItem;
    }

    public ImmutableItem<AttributeFormatable, Double> getCorrectedTotalItem() {
        return correctedTotalItem;
    }

    public void setCorrectedTotalItem(ImmutableItem<AttributeFormatable, Double> correctedTotalItem) {
        this.correctedTotalItem = correctedTotalItem;
    }

    public List<ImmutableItem<AttributeFormatable, Double>> getEffectItems() {
        return effectItems;
    }

    public void setEffectItems(List<ImmutableItem<AttributeFormatable, Double>> effectItems) {
        this.effectItems = effectItems;
    }
}
