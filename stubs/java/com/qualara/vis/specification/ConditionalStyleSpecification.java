// Stand-in for the visualization renderer: replaces its ConditionalStyleSpecification, a style
// applied where a condition holds.
package com.qualara.vis.specification;

import com.qualara.vis.specification.style.StyleSpecification;

public class ConditionalStyleSpecification extends AbstractSpecification {

    protected ConditionalStyleSpecification() {}

    public ConditionalStyleSpecification(StyleSpecification style, String condition) { setStyle(style); put("condition", condition); }
}
