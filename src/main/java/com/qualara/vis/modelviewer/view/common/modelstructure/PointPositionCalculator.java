package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算各个点的位置坐标
 */
@Copyright
class PointPositionCalculator {

    /**
     * Number of points to lay out. Zero is allowed; the target getters then fall back to 1 and
     * getPoints returns an empty list.
     */
    private int size;

    public PointPositionCalculator(int size) {
        this.size = size;
    }

    int getSize() {
        return size;
    }

    void setSize(int size) {
        this.size = size;
    }

    double getTargetX() {
        int size = getSize();
        if (size == 0) {
            return 1;
        }
        return size;
    }

    double getTargetY() {
        int size = getSize();
        if (size == 0) {
            return 1;
        }
        // Vertical centre of points stacked at y = 1..size. For example, size 4 gives 2.5.
        return (size + 1) / 2.0D;
    }

    /**
     *
     * @return  有几个点圆点，就返回一个长度为几的 list，每条 list 中有四个 double 值：点的坐标(x， y)，以及圆心坐标(x， y)
     */
    List<double[]> getPoints() {
        double targetX = getTargetX();
        double targetY = getTargetY();
        List list = new ArrayList();
        int size = getSize();
        double [] coords;

        while (size > 0) {
            coords = new double[4];
            // Points are produced from y = size down to 1, so the list is in descending y order.
            coords[1] = size;
            coords[0] = Math.abs(size - targetY) * 2;
            // Places the point on a circle of radius targetX centred at (targetX, targetY). For
            // size 3 and y = 3, the offset is |3 - 2| * 2 = 2, so x = 3 - sqrt(9 - 4) ≈ 0.76.
            coords[0] = targetX - Math.sqrt(targetX * targetX - coords[0] * coords[0]);
            coords[2] = targetX;
            coords[3] = targetY;
            list.add(coords);
            size--;
        }
        return list;
    }

    /**
     * Selects an offset for the preferred position of a label.
     * The offset is a fraction of the preferred radius (e.g. -0.4 means the label is
     * displaced to the left by 40% of the preferred point radius)
     * If the target's radius is 1 the offset is -0.4, otherwise it is -0.2 times the radius.
     */
    protected double getLabelPointOffset() {
        // Exact comparison works because getTargetX returns an integer-valued double.
        if (getTargetX() == 1) {
            return -0.4D;
        }
        return 0.0D - getTargetX() * 0.2D;
    }
}
