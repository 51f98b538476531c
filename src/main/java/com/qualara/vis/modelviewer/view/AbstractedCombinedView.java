/*
 * Merges the specifications and data sources of several child views into one. Each child's data
 * spec ids and source ids get the same suffix, an underscore plus the child's 1-based position, so
 * each spec still finds its own data after merging. The first child's specification is the base,
 * and each later one is folded into it by a CombineVisualizationAction using the stored strategy.
 */
package com.qualara.vis.modelviewer.view;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.RenamedSource;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@Copyright
public abstract class AbstractedCombinedView extends View {

    /**
     * Attribute key on each variable whose value is the id of the data specification it reads
     * from.
     */
    private static final String VARIABLE_SOURCE = "source";
    
    private List<View> views;
    
    /**
     * Given to every CombineVisualizationAction to choose where later views go: under the whole
     * spec, its last graph or its last label.
     */
    private final CombineVisualizationAction.AttachedStrategy strategy;

    
    protected AbstractedCombinedView(ViewType viewType, DataModel dataModel, List<View> views, CombineVisualizationAction.AttachedStrategy strategy) {
        super(viewType, dataModel);
        
        this.views = views;
        this.strategy = strategy;
    }
    
    @Override
    public List<Source> getSources(Locale locale) throws VisualizationException {
        assert !views.isEmpty();
        List sources = new LinkedList();
        Iterator iter = views.iterator();
        while (iter.hasNext()) {
            View view = (View) iter.next();
            List viewSources = view.getSources(locale);
            if (null != viewSources && viewSources.size() > 0) {
                // The suffix comes from list position, so source "data" of the second view becomes
                // "data_2", matching the id getSpecification gives that view's data spec.
                sources.addAll(suffixSources(viewSources, "_" + (views.indexOf(view) + 1)));
            }
        }
        return sources;
    }
    
    @Override
    public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException {
        assert !views.isEmpty();
        // The first view's spec is the result and is changed in place; with no views and
        // assertions off, this get throws IndexOutOfBoundsException.
        VisualizationSpecification combined = views.get(0).getSpecification(locale);
        suffixSources(combined, "_1");
        
        CombineVisualizationAction itemCombiner = null;
        for (int i = 1; i < views.size(); ++i) {
            VisualizationSpecification item = views.get(i).getSpecification(locale);
            // A view without a specification is skipped, yet later views keep their own position
            // suffix, e.g. the fourth still gets "_4".
            if (item != null) {
                this.suffixSources(item, "_" + (i + 1));
                itemCombiner = new CombineVisualizationAction(item, "new"+i, strategy);
                itemCombiner.modify(combined);
            }
        }
        return combined;
    }
    
    protected void suffixSources(VisualizationSpecification spec, String suffix) {
        VariableSpecification[] vars = spec.getVariableSpecifications();
        for (int i = 0; i < vars.length; ++i) {
            // Variables are bound to their data spec object by its current id before the ids are
            // suffixed below; after renaming, this lookup by the old id would fail. A missing
            // attribute is looked up as the string "null".
            DataSpecification varsource = (DataSpecification) spec.getSpecification(String.valueOf(vars[i].getAttribute(VARIABLE_SOURCE)));
            if (varsource != null) {
                vars[i].setSource(varsource);
            }
        }
        DataSpecification[] datas = spec.getDataSpecifications();
        for (int i = 0; i < datas.length; ++i) {
            SpecificationConverter.setId(datas[i], datas[i].getId() + suffix);
        }
    }
    
    protected List<Source> suffixSources(List<Source> sources, String suffix) {
        List newList = new LinkedList();
        Iterator i = sources.iterator();
        while (i.hasNext()) {
            Source source = (Source) i.next();
            newList.add(new RenamedSource(source, source.getID() + suffix));
        }
        return newList;
    }
    
    protected List<View> getViews() {
        return views;
    }
    
    /**
     * The constructor stores the given list itself, so this appends to that same list; only a null
     * list is replaced by a new ArrayList.
     */
    protected void addView(View view) {
        if (null == views) {
            views = new ArrayList<View>();
        }
        views.add(view);
    }
}
