package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import java.util.List;

/**
 * Extension of SimpleCombinedView with the frames on the row all in the same size. The number
 * of frame in one row is determined by the passed parameter to the view. The
 * passed value must be >= 2 ({@link SimpleCombinedView}).
 */
@Copyright
public class GridCombinedView extends SimpleCombinedView {

    /**
     * Never changed after construction; with fewer views than this, the row width is based on the
     * view count.
     */
    private int columnNum = 2;

    /**
     * The fraction of the grid height that is left free below the first frame.
     */
    protected double gap = 0.1;

    /**
     * The constructor.
     *
     * @param views     sub views to combine
     * @param dataModel data model of the view
     * @param type      view type of new view
     * @param colNum    column size in host
     */
    protected GridCombinedView(List<View> views, DataModel dataModel, ViewType type, int colNum) {
        super(views, dataModel, type, true);
        columnNum = colNum;
        // The constructor stores the value before checking it, and the assertion only runs when
        // assertions are enabled.
        assert colNum >= 2;
    }

    protected int getCurrentColumnNum() {
        if (views.size() < columnNum) {
            return views.size();
        }
        return columnNum;
    }

    @Override
    protected FrameSpecification addToWhole(VisualizationSpecification whole, VisualizationSpecification part, String suffix, FrameSpecification previousFrame) {

        // Make sure there are no dangling references.
        part.checkReferentialIntegrity();

        // add suffix to names of part specification to avoid name conflicts.
        suffixIDs(part, suffix, whole);

        // Detached from any parent before being added, because a frame can sit in only one
        // container.
        FrameSpecification topFrame = getTopLevelContainer(part);
        if (topFrame.getParent() != null) {
            topFrame.getParent().remove(topFrame);
        }
        getMainContainer(whole).addFrame(topFrame);

        // Copy the children of the part specification into the whole.
        Specification[] specs = part.getChildren();
        for (Specification spec : specs) {
            SpecificationConverter.add(whole, (AbstractSpecification) spec);
        }

        LocationSpecification top = new LocationSpecification(LocationPartType.TOP);
        LocationSpecification left = new LocationSpecification(LocationPartType.LEFT);
        LocationSpecification height = new LocationSpecification(LocationPartType.HEIGHT);
        LocationSpecification width = new LocationSpecification(LocationPartType.WIDTH);
        // The suffix is taken to be one character followed by a zero-based index, for example "_3"
        // gives 3; anything else throws NumberFormatException.
        int index = Integer.parseInt(suffix.substring(1));
        if (index == 0) {
            // First one, placed at the top left with the grid size minus the gap.
            top.setFixedValue(Length.ZERO);
            left.setFixedValue(Length.ZERO);
            // Only the first frame sets an explicit height, reduced by gap; with gap 0.1 and a 50%
            // row that is 45%. Every later frame copies its size through setSameAs.
            double realGap = 1 - gap;
            double _height = getGridHeight() * realGap;
            height.setFixedValue(new Length(_height + "%"));

            width.setFixedValue(getGridWidth());
        } else if ((index + 1) % columnNum == 1) {
            // Grid starting a new line, at the left edge with the same size as the previous one.
            double _top = ((index + 1) / columnNum) * getGridHeight();
            top.setFixedValue(new Length(_top + "%"));
            left.setFixedValue(Length.ZERO);
            height.setSameAs(previousFrame);
            width.setSameAs(previousFrame);
        } else {
            // Grids on same line, set the width and height same as previous one.
            top.setSameAs(previousFrame);
            // Each frame after the first in a row is attached to the right of the previous one, so
            // frames must be added in index order.
            left.setAttachedTo(previousFrame);
            height.setSameAs(previousFrame);
            width.setSameAs(previousFrame);
        }

        topFrame.addLocation(top);
        topFrame.addLocation(left);
        topFrame.addLocation(height);
        topFrame.addLocation(width);

        return topFrame;
    }

    protected Length getGridWidth() {
        // Integer division rounds down, so 3 columns get 33% each, leaving 1% unused.
        int num = 100 / getCurrentColumnNum();
        return new Length(num + "%");
    }

    /**
     * Returns the height of one grid row in percent.
     *
     * @return The height value.
     */
    protected double getGridHeight() {
        // Number of rows is views.size() divided by columns, rounded up; e.g. 5 views in 2 columns
        // make 3 rows.
        int result = 1;
        int num = getCurrentColumnNum();
        if (views.size() % num == 0) {
            result = views.size() / num;
        } else {
            result = views.size() / num + 1;
        }
        // Integer division: with 3 rows each row gets 33, not 33.3.
        return 100 / result;
    }
}
