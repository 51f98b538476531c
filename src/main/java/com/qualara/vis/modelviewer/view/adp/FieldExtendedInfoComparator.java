package com.qualara.vis.modelviewer.view.adp;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.FieldExtendedInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class does sorting of features depending on the predictive power
 */
@Copyright
public class FieldExtendedInfoComparator implements Comparator<FieldExtendedInfo> {
    
    /**
     * compares two FieldExtendedInfo based on the predictive power values
     * @return -1 if first object is more important as compared to the second one 
     *  0 if there is no difference between both the objects
     *  1 if first object is less important as compared to the second one 
     */
    @Override
    public int compare(FieldExtendedInfo fieldInfo1, FieldExtendedInfo fieldInfo2) {
        // Null entries sort after all non-null ones.
        if (fieldInfo1 == null && fieldInfo2 == null){
            return 0;
        }
        if (fieldInfo1 == null){
            return 1;
        }
        if (fieldInfo2 == null){
            return -1;
        }
        return comparePredictivePower(fieldInfo1, fieldInfo2);
    }
    /**
     * Compares the predictive power of two features if it is same compare the name
     * @param fieldInfo1 first feature
     * @param fieldInfo2 second feature
     * @return value between 1 to -1 based on the comparison of predictive power
     */
    protected int comparePredictivePower(FieldExtendedInfo fieldInfo1, FieldExtendedInfo fieldInfo2){
        // The Double overload handles null powers, so either field may have none.
        int comparePower = comparePredictivePower(getFieldPredictivePower(fieldInfo1),getFieldPredictivePower(fieldInfo2));
        if ( comparePower == 0 ){
            // When powers tie, the variable name decides, so equal powers sort alphabetically; a
            // null name would throw here.
            return fieldInfo1.getVariableName().compareTo(fieldInfo2.getVariableName());
        }
        return comparePower;
    }
    protected Double getFieldPredictivePower(FieldExtendedInfo fieldInfo){
        // Subclasses can override this hook to sort by another power while keeping the same null
        // and tie rules.
        return fieldInfo.getPredictivePower();
    }
    /**
     * Compares the predictive power of two features and returns 1 if second one is 
     * better as compared to the first one
     * 0 if both are equal
     * -1 if the first one is better as compared to the second one
     * 
     */
    protected int comparePredictivePower(Double comparedField1,Double comparedField2){
        // A missing power sorts after any known power.
        if (comparedField1 == null && comparedField2 == null){
            return 0;
        }
        if (comparedField1 == null){
            return 1;
        }
        if (comparedField2 == null){
            return -1;
        }
        // A stronger second field gives a positive result, so higher power sorts first
        // (descending order).
        // need to check if the value is significant
        double threshold = 1.0e-4D;
        // Powers are grouped into steps of 1e-4; powers in the same step count as equal and fall
        // through to the name comparison, which keeps the ordering transitive.
        return Double.compare(Math.floor(comparedField2 / threshold), Math.floor(comparedField1 / threshold));
    }
    
    /**
     * Returns the sorted list based on the info and the argument passed in page manner
     * @param listToBeSorted list to sort
     * @param comparator comparator used for sorting
     * @param pageSize number of entries per page
     * @param pageNumber page to return; pages past the last full one return the remaining entries
     * @return the requested page of the sorted list
     */
    public static List<FieldExtendedInfo> getSortedPage(List<FieldExtendedInfo> listToBeSorted
                                                        ,Comparator<FieldExtendedInfo> comparator,
                                                        int pageSize, int pageNumber){
        // Sorts the caller's list in place, and the returned page is a subList view backed by it.
        Collections.sort(listToBeSorted, comparator);
        // Only full pages are counted: 25 entries with a page size of 10 give 2. A page size of 0
        // throws ArithmeticException.
        int adjustedTotalPages = listToBeSorted.size()/pageSize;
        // A negative page number takes the else branch, where subList throws
        // IndexOutOfBoundsException.
        if (pageNumber >= adjustedTotalPages){
            // Any page at or past the count returns the tail: with 25 entries and a page size of
            // 10, pages 2 and above return entries 20 to 24. With 20 entries, page 2 is empty.
            int startIndex = adjustedTotalPages*pageSize;
            return listToBeSorted.subList(startIndex, listToBeSorted.size());
        }else{
            // Page 1 with a page size of 10 gives entries 10 to 19. The end never passes the size
            // here, because pageNumber is below size / pageSize.
            return listToBeSorted.subList(pageNumber*pageSize, pageNumber*pageSize+pageSize);
        }
    }
    
    /**
     * Returns the sorted list of feature infos based on the predictive power
     * @param listToBeSorted list to sort
     * @param pageSize number of entries per page
     * @param pageNumber page whose set should be returned
     * @return the requested page of the sorted list
     */
    public static List<FieldExtendedInfo> getSortedPage(List<FieldExtendedInfo> listToBeSorted,
                                                        int pageSize, int pageNumber){
        // The comparator holds no state, so a new one per call behaves the same as a shared one.
        Comparator<FieldExtendedInfo> fieldComparator = new FieldExtendedInfoComparator();
        return getSortedPage(listToBeSorted, fieldComparator, pageSize, pageNumber);
    }
}
