/*
 * Builds one specification from two or three child views placed with AddVisualizationAction. With
 * ONE_ABOVE_ANOTHER the second view is added at the bottom of the first. With TWO_ABOVE_ONE_BELOW
 * the second goes to the right of the first, then the third at the bottom of that result. Before
 * merging, each child's data spec ids and source ids get "_" plus the child's 1-based position, so
 * they stay unique across views and still match each other. The proportions are fractions turned
 * into percent lengths, and the first view's specification, changed in place, is returned.
 */
package com.qualara.vis.modelviewer.view;

import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.action.general.AddVisualizationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.PagingWrappedSource;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Note: View instances should not be used by multiple CombinedViews at the same time.
 * This implementation mutates the source View's specification.
 */
@Copyright
public abstract class CombinedView extends View {
    private final List<View> views;
    private final CombineMethod method;
    /**
     * getSpecification reads these by index: at least one value is needed for ONE_ABOVE_ANOTHER
     * and two for TWO_ABOVE_ONE_BELOW. The constructor does not check the length, so a shorter
     * array fails only later with ArrayIndexOutOfBoundsException.
     */
    private final float[] proportions;

    protected CombinedView(ViewType viewType, DataModel dataModel, List<View> views, CombineMethod method,
                           float ... proportions) {
        super(viewType, dataModel);
        // The assert runs only with assertions enabled. An empty list is rejected by the count
        // checks below anyway, since both methods need two or three views.
        assert !views.isEmpty();
        this.views = views;
        this.proportions = proportions;
        // Each method fixes the number of views. A null or any other method falls through to the
        // last branch and is rejected with IllegalArgumentException.
        if (method == CombineMethod.ONE_ABOVE_ANOTHER) {
            if (views.size() != 2) {
                throw new IllegalArgumentException("Method " + method + " requires exactly two views");
            }
        } else if (method == CombineMethod.TWO_ABOVE_ONE_BELOW) {
            if (views.size() != 3) {
                throw new IllegalArgumentException("Method " + method + " requires exactly three views");
            }
        } else {
            throw new IllegalArgumentException("Unknown method: " + method);
        }
        this.method = method;
    }

    @Override
    public List<Source> getSources(final Locale locale) throws VisualizationException {
        List sources = new LinkedList();
        Iterator iter = views.iterator();
        while (iter.hasNext()) {
            View view = (View) iter.next();
            List viewSources = view.getSources(locale);
            if (null != viewSources && viewSources.size() > 0) {
                // The suffix is the view's 1-based index, e.g. the second view's source "orders"
                // becomes "orders_2". This matches the data spec id that getSpecification gives
                // that view.
                sources.addAll(suffixSources(viewSources, "_" + (views.indexOf(view) + 1)));
            }
        }
        return sources;
    }

    @Override
    public VisualizationSpecification getSpecification(final Locale locale) throws VisualizationException {
        if (method == CombineMethod.ONE_ABOVE_ANOTHER) {
            // A fraction such as 0.7f becomes a Length of 70 percent for the bottom placement
            // below.
            final float heightPercent = proportions[0];
            VisualizationSpecification view1Spec = views.get(0).getSpecification(locale);
            VisualizationSpecification view2Spec = views.get(1).getSpecification(locale);
            suffixSources(view1Spec, "_1");
            suffixSources(view2Spec, "_2");
            AddVisualizationAction action = new AddVisualizationAction(view2Spec, LocationPartType.BOTTOM,
                    new Length(heightPercent * 100.f, UnitType.PERCENT), false);
            // modify changes view1Spec in place, so it is both the target and the returned result.
            action.modify(view1Spec);
            return view1Spec;
        } else if (method == CombineMethod.TWO_ABOVE_ONE_BELOW) {
            final float view1WidthPercent = proportions[0];
            final float view2HeightPercent = proportions[1];

            final VisualizationSpecification view1Spec = views.get(0).getSpecification(locale);
            final VisualizationSpecification view2Spec = views.get(1).getSpecification(locale);
            final VisualizationSpecification view3Spec = views.get(2).getSpecification(locale);
            suffixSources(view1Spec, "_1");
            suffixSources(view2Spec, "_2");
            suffixSources(view3Spec, "_3");
            // The right-hand view is merged first. The bottom view is then added to view1Spec,
            // which already holds both upper views, so swapping these two calls would change the
            // layout.
            new AddVisualizationAction(view2Spec, LocationPartType.RIGHT,
                    new Length(view1WidthPercent * 100.f, UnitType.PERCENT), false).modify(view1Spec);
            new AddVisualizationAction(view3Spec, LocationPartType.BOTTOM,
                    new Length(view2HeightPercent * 100.f, UnitType.PERCENT), false).modify(view1Spec);
            return view1Spec;
        } else {
            // The constructor admits only the two methods above, so this branch is not reached.
            throw new IllegalStateException();
        }
    }

    /**
     * Only data spec ids change, e.g. "sales" in the third view becomes "sales_3", matching the
     * renamed source from getSources.
     */
    protected void suffixSources(final VisualizationSpecification spec, final String suffix) {
        final DataSpecification[] datas = spec.getDataSpecifications();
        for (int i = 0; i < datas.length; ++i) {
            SpecificationConverter.setId(datas[i], datas[i].getId() + suffix);
        }
    }

    protected List<Source> suffixSources(final List<Source> sources, final String suffix) {
        final List newList = new LinkedList();
        final Iterator i = sources.iterator();
        while (i.hasNext()) {
            final Source source = (Source) i.next();
            // Paging sources are renamed in place and kept, so the same object passed twice would
            // be suffixed twice, e.g. "a_1_1". Other sources are wrapped, and the originals keep
            // their ids.
            if (source instanceof PagingWrappedSource) {
                ((PagingWrappedSource) source).setId(source.getID() + suffix);
                newList.add(source);
            } else {
                newList.add(new RenamedSource(source, source.getID() + suffix));
            }
        }
        return newList;
    }

    /**
     * Presents a source under a new id. Every other call, including getName and iterator, goes
     * straight to the wrapped source.
     */
    private static final class RenamedSource implements Source {
        private final Source base;
        private final String id;

        private RenamedSource(final Source base, final String newId) {
            this.base = base;
            id = newId;
        }

        public Iterator<? extends Row> iterator(Collection weightingVariables) throws VisualizationException {
            return base.iterator(weightingVariables);
        }

        public String getID() {
            return id;
        }

        public int size() throws VisualizationException {
            return base.size();
        }

        public void freeContents() {
            base.freeContents();
        }

        public String[] getVariables() {
            return base.getVariables();
        }

        public VariableType[] getType() {
            return base.getType();
        }

        public String[] getDateInputFormats() {
            return base.getDateInputFormats();
        }

        public String getName() {
            return base.getName();
        }

        public FormatSpecification[] getOutputFormats() {
            return base.getOutputFormats();
        }

        public String[] getVariableLabels() {
            return base.getVariableLabels();
        }

        public String[] getColumnLabels() {
            return base.getColumnLabels();
        }

        public String[][] getMultipleResponseComponents() {
            return base.getMultipleResponseComponents();
        }
    }

    /**
     * ONE_ABOVE_ANOTHER needs two views and one proportion; TWO_ABOVE_ONE_BELOW needs three views
     * and two proportions.
     */
    protected static enum CombineMethod {
        ONE_ABOVE_ANOTHER,
        TWO_ABOVE_ONE_BELOW
    }
}
