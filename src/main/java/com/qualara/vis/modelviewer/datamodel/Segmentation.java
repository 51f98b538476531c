/*
 * Holds the segment list of a segmentation together with its local transformations and a
 * MULTIPLEMODELMETHOD value. The transformations and the method value stay null until their
 * setters are called.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.LocalTransformations;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class Segmentation {
    protected LocalTransformations localTransformations;
    /**
     * Stays null until getSegment is first called, and no setter exists, so segments can only be
     * added through the list that getSegment returns.
     */
    protected List<Segment> segment;
    protected MULTIPLEMODELMETHOD multipleModelMethod;

    public LocalTransformations getLocalTransformations() {
        return localTransformations;
    }

    public void setLocalTransformations(LocalTransformations localTransformations) {
        this.localTransformations = localTransformations;
    }

    public List<Segment> getSegment() {
        // Creates an empty list on the first call and returns that same list every time after, so
        // the result is never null and callers' additions stay in this object.
        if (segment == null) {
            segment = new ArrayList<>();
        }
        return segment;
    }

    public MULTIPLEMODELMETHOD getMultipleModelMethod() {
        return multipleModelMethod;
    }

    public void setMultipleModelMethod(MULTIPLEMODELMETHOD multipleModelMethod) {
        this.multipleModelMethod = multipleModelMethod;
    }
}
