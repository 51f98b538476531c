package com.qualara.vis.modelviewer.view.selection;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * Selected cases from a Graphboard.
 */
@Copyright
public class SelectedCases
{
    private final String[] fieldNames;
    /**
     * Parallel to fieldNames: index i flags whether field i is quoted when turned into an
     * expression.
     */
    private final boolean[] fieldIsString; //the same length as fieldNames. True if the corresponding field is a string value
    /**
     * Each row is read with the same indexes as fieldNames, so a row shorter than fieldNames makes
     * toExpression throw.
     */
    private final List<String[]> caseRowList; //each row corresponds to a selected case
    
    public SelectedCases(String[] fieldNames, boolean[] fieldIsString,List<String[]> caseRowList)
    {
        // toExpression reads both arrays with the same index, so unequal lengths are rejected
        // here. A null array throws NullPointerException.
        if (fieldNames.length != fieldIsString.length)
        {
            throw new IllegalArgumentException("fieldNames and fieldIsString must have same length!");
        }
        this.fieldNames = fieldNames;
        this.fieldIsString = fieldIsString;
        this.caseRowList = caseRowList;
    }
    
    public String[] getFieldNames()
    {
        return fieldNames;
    }
    
    public boolean[] getFieldIsString()
    {
        return fieldIsString;
    }
    
    public List<String[]> getCaseRowList()
    {
        return caseRowList;
    }
    
    
    /**
     * Turn the selected cases into a filter expression
     * @param type The type of expression. Only 1 and 2 are accepted. 1: always null. 2: (W1=1 and W2=1) or ...
     * @return The string expression, or null if there is none
     */
    public String toExpression(int type)
    {
        // Type 2 gives, for example, fields {A,B} with B a string and rows {1,x},{2,y} → (A=1 and
        // B="x") or (A=2 and B="y").
        StringBuilder sb = new StringBuilder();
        // A null row list gives null for either type, even before the type is checked.
        if (null == this.caseRowList)
        {
            return null;
        }
        if (1 == type)
        {
            return null;
        }
        else if (2 == type)
        {
            for (String[] oneCase : this.caseRowList)
            {
                sb.append("(");
                for (int ii = 0; ii < this.fieldNames.length; ++ii)
                {
                    sb.append(this.fieldNames[ii]).append("=");
                    if (this.fieldIsString[ii])
                    {
                        sb.append("\"");
                    }
                    sb.append(oneCase[ii]);
                    if (this.fieldIsString[ii])
                    {
                        sb.append("\"");
                    }
                    if (ii != this.fieldNames.length-1)
                    {
                        sb.append(" and ");
                    }
                }
                sb.append(") or ");
            }
            // An empty row list leaves the builder empty, so the result is null and not an empty
            // string.
            if (sb.length() < 4)
            {
                return null;
            }
            // drop the trailing " or "
            return sb.substring(0, sb.length()-4);
        }
        else
        {
            throw new IllegalArgumentException("Invalid type: "+type + "! Only accept 1 and 2.");
        }
    }
}
