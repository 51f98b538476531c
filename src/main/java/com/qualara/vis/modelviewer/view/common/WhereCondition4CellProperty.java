/*
 * Holds a where condition for a table cell: a variable id, an array of category values and a
 * Boolean categories4Include flag. The two-argument constructor sets the flag to TRUE. It is a
 * mutable holder whose array is stored and returned by reference.
 */
package com.qualara.vis.modelviewer.view.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * Specify where condition for cell.
 */
@Copyright
public class WhereCondition4CellProperty
{
    private String variableId;
    /**
     * A Boolean object, so it can be null when passed that way to the constructor or setter.
     */
    private Boolean categories4Include;
    private String[] categories;
    
    /**
     * Constructor.
     */
    public WhereCondition4CellProperty(String variableId, String[] categories)
    {
        // Defaults categories4Include to Boolean.TRUE.
        this(variableId, categories, Boolean.TRUE);
    }

    /**
     * Constructor.
     */
    public WhereCondition4CellProperty(String variableId, String[] categories, Boolean categories4Include)
    {
        this.categories4Include = categories4Include;
        this.variableId = variableId;
        this.categories = categories;
    }

    public Boolean getCategories4Include() {
        return categories4Include;
    }

    public void setCategories4Include(Boolean categories4Include) {
        this.categories4Include = categories4Include;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public String[] getCategories() {
        return categories;
    }

    public void setCategories(String[] category) {
        this.categories = category;
    }

    public String getVariableId() {
        return variableId;
    }

    public void setVariableId(String variableId) {
        this.variableId = variableId;
    }
}
