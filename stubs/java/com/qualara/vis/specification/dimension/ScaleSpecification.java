// Stand-in for the visualization renderer: replaces its ScaleSpecification.
package com.qualara.vis.specification.dimension;

import com.qualara.vis.specification.AbstractSpecification;

public class ScaleSpecification extends AbstractSpecification {

    public void setInvert(boolean invert) { put("invert", invert); }

    public void setMethod(ScaleMethodType method) { put("method", method); }
}
