/*
 * An abstract base for model-structure views that hand their rendering to a sub-view chosen at run
 * time. The constructor fills sortedItems by calling initSortedItems. getSources first calls
 * construct, which must set current, and then returns that sub-view's sources. Thumbnails always
 * come from the diagram view, whatever current holds. getSelectedItems runs the sorted items
 * through the subclass's filter modules.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation.Method;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;
import com.qualara.vis.modelviewer.datamodel.mvproperty.MVAttributePropertyModule;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.VisualizationSpecification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Copyright
public abstract class AbstractModelStructureView<K extends AttributeFormatable, V extends Serializable & Comparable<V>> extends View {

    /**
     * Shared by every subclass, because it is a static instance of a single attribute formatter.
     */
    protected static final AttributeFormatable sigLevel = new SigLevel();

    protected final boolean isEffectsView;
    /**
     * Assigned once by the constructor. initSortedItems runs inside the base constructor, before
     * any subclass field initializers, so it cannot rely on subclass fields.
     */
    protected ImmutableItem<K, V>[] sortedItems;
    /**
     * Stays null until construct runs, so isTableView returns false before the first getSources
     * call.
     */
    protected View current;



    public AbstractModelStructureView(ViewType viewType, DataModel dataModel, boolean isEffectsView) {
        super(viewType, dataModel);
        this.isEffectsView = isEffectsView;
        this.sortedItems = initSortedItems();
    }



    @Override
    public Method getMethod() {
        return Method.SCROLL;
    }



    @Override
    public List<Source> getSources(Locale outputLocale) throws VisualizationException {
        construct(outputLocale);
        return current.getSources(outputLocale);
    }



    @Override
    public VisualizationSpecification getSpecificationForThumbnail(Locale outputLocale) throws VisualizationException {
        // Uses the diagram view even when current is the table view, so thumbnails always show the
        // diagram.
        return getDiagramView(outputLocale).getSpecificationForThumbnail(outputLocale);
    }



    @Override
    public List<Source> getSourcesForThumbnail(Locale outputLocale) throws VisualizationException {
        return getDiagramView(outputLocale).getSourcesForThumbnail(outputLocale);
    }



    public boolean isEffectsView() {
        return isEffectsView;
    }



    public boolean isTableView() {
        return current instanceof ModelStructureTableView;
    }



    protected abstract void construct(Locale outputLocale);

    protected abstract View getTableView(Locale outputLocale);

    protected abstract View getDiagramView(Locale outputLocale);

    protected abstract Comparator<V> getComparator();

    protected abstract MVAttributePropertyModule<K, V>[] getFilterBy();

    protected abstract ImmutableItem<K, V>[] initSortedItems();



    protected ImmutableItem<K, V>[] getSortedItems() {
        return sortedItems;
    }



    protected List<ImmutableItem<K, V>> getSelectedItems() {
        // Copies the array into a new list, so the filters never change sortedItems itself.
        List<ImmutableItem<K, V>> items = new ArrayList<ImmutableItem<K, V>>();
        items.addAll(Arrays.asList(sortedItems));
        MVAttributePropertyModule<K, V>[] filterBy = getFilterBy();
        // Each module gets the previous module's result, so filters act in array order. An empty
        // filter array returns every sorted item.
        for (MVAttributePropertyModule<K, V> module : filterBy) {
            items = module.filter(items, getComparator());
        }
        return items;
    }
}
