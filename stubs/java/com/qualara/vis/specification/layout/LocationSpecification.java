// Stand-in for the visualization renderer: replaces its LocationSpecification, one edge or size of
// a frame: fixed, attached to another frame, the same as another frame, or sized to content.
package com.qualara.vis.specification.layout;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Length;

public class LocationSpecification extends AbstractSpecification {

    public LocationSpecification() {
    }

    public LocationSpecification(LocationPartType part) {
        setPart(part);
    }

    public LocationSpecification(LocationPartType part, Length fixedValue) {
        setPart(part);
        setFixedValue(fixedValue);
    }

    public LocationSpecification(LocationPartType part, Length fixedValue, boolean fixed) {
        this(part, fixedValue);
        put("fixed", fixed);
    }

    public LocationPartType getPart() {
        return getEnum("part", LocationPartType.class);
    }

    public void setPart(LocationPartType part) {
        put("part", part);
    }

    public Length getFixedValue() {
        return getLength("fixedValue");
    }

    public void setFixedValue(Length value) {
        put("fixedValue", value);
    }

    public void setMin(Length min) {
        put("min", min);
    }

    public void setMax(Length max) {
        put("max", max);
    }

    public LocationMethodType getMethod() {
        return getEnum("method", LocationMethodType.class);
    }

    public FrameSpecification getAttachedTo() {
        Object f = get("attachedTo");
        return f instanceof FrameSpecification ? (FrameSpecification) f : null;
    }

    public void setAttachedTo(FrameSpecification frame) {
        put("attachedTo", frame);
        put("method", LocationMethodType.ATTACH);
    }

    public void setSameAs(FrameSpecification frame) {
        put("sameAs", frame);
    }

    public void setSizeToContent() {
        put("method", LocationMethodType.SIZE_TO_CONTENT);
    }
}
