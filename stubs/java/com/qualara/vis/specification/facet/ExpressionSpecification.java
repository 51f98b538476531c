// Stand-in for the visualization renderer: replaces its ExpressionSpecification, a part of a
// faceting expression.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;

public abstract class ExpressionSpecification extends AbstractSpecification {

}
