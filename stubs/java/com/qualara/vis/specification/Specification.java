package com.qualara.vis.specification;

import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.SetCellPropertiesSpecification;
import com.qualara.vis.specification.facet.TableLayoutSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextStyle;

/**
 * Stand-in for the visualization renderer: replaces its Specification interface, a node of a
 * specification tree. AbstractSpecification implements every member on a generic store.
 */
public interface Specification {

    String getId();

    Specification getParent();

    VisualizationSpecification getTop();

    Specification[] getChildren();

    void remove(Specification child);

    boolean equivalent(Specification other);

    <T> T findAncestorOfType(Class<T> type);

    <T extends Specification> T[] findDescendantsOfType(Class<T> type);

    <T extends Specification> T[] findTrueDescendantsOfType(Class<T> type);

    String toXml();

    void addSetCellProperties(SetCellPropertiesSpecification cellProperties);

    TableLayoutSpecification getCornerChild();

    Specification getExpressionChild();

    FacetLevelSpecification[] getFacetLevels();

    StyleSpecification getMainStyle();

    TextStyle getStyle();

    void setCellSize(Length size);

    void setLabelFormatChild(FormatSpecification format);

    void setMainStyle(StyleSpecification style);

    void setMarkStyle(StyleSpecification style);

    void setStyle(TextStyle style);
}
