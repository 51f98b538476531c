package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/***
 * This class defines a table with 
 * 1) a table name 
 * 2) an array of column names 
 * 3) an array of rows where each row is a string array. Each of the string in the 
 * row string array is a cell in the row. 
 */
@Copyright
public class SimpleTable extends TableBaseNode {
    private String[] rowNames;
    private String[] columnNames;
    private List<String[]> rowList;
    
    /***
     * A default constructor without parameters is needed, when the table name is 
     * not given and the name will be set later with method setName.
     */
    public SimpleTable() {
    }

    /***
     * Constructor with the table name as parameter.
     * @param name name of the simple table
     */
    public SimpleTable(String name) {
        super(name);
    }
    
    public String[] getColumnNames()
     {
      return columnNames;
    }
    
    public List<String[]> getRowList()
     {
      return rowList;
    }

    /**
     * Throws if the row list was never set, unlike getColumnByName.
     */
    public int getNumRows()
     {
      return rowList.size();
    }
    
    public String[] getColumnByName(String name)
     {
      if (rowList == null || rowList.size() <= 0)
       {
              return null;
      }
      
      // One cell per row, taken from the first column whose name matches; returns null on no rows
      // or no match.
      String[] retVal = new String[rowList.size()];
      
      // Throws if column names are unset while rows exist.
      for (int i = 0; i < this.columnNames.length; i++)
       {
        if (this.columnNames[i].equals(name))
        {
          for (int j = 0; j < rowList.size(); j++)
          {
            retVal[j] = rowList.get(j)[i];
          }
          
          return retVal;
        } // end if
      } // end for loop
      
      return null;
    }  
    
    /**
     * Both columns must exist and every cell in the main column be non-null, or this throws; the
     * main column array is overwritten in place.
     */
    public String[] getLabelColumn(String name, String altName)
     {
      String[] retVal = getColumnByName(name);
      String[] altVal = getColumnByName(altName);
      
      // blank cells fall back to the alternative column
      for (int i = 0; i < retVal.length; i++)
       {
        if (retVal[i].trim().equals("")){
          retVal[i] = altVal[i];
        }
      }
      
      return retVal;
    }
    
    
    
    public String[] getRowNames() {
        return rowNames;
    }
    
    public void setRowNames(String[] rowNames) {
        this.rowNames = rowNames;
    }
    
    public void setColumnNames(String[] aColumnNames) {
        this.columnNames = aColumnNames;
    }
    
    public void setRowList(List<String[]> aRowList) {
        this.rowList = aRowList;
            
    }
    /**
    * Returns the name of the table
    * @return the name of the table
    */
   public String getTableName() {
     return super.getName();
   }

   /**
    * Sets the name of the table
    * @param newTableName The name of the table
    */
   public void setTableName(String newTableName) {
     super.setName(newTableName);
   }
}
