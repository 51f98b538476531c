// Stand-in for the visualization renderer: replaces its Specification interface, a node of a
// specification tree.
package com.qualara.vis.specification;

/** AbstractSpecification implements every member on a generic store. */
public interface Specification {

    String getId();

    Specification getParent();

    VisualizationSpecification getTop();

    Specification[] getChildren();

    void remove(Specification child);

    boolean equivalent(Specification other);

    <T> T findAncestorOfType(Class<T> type);

    <T extends Specification> T[] findDescendantsOfType(Class<T> type);

    String toXml();

    Specification getExpressionChild();
}
