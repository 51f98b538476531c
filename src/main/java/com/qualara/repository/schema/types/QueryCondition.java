/*
 * Defines seven comparison conditions with codes 0 to 6 and camelCase names, ranging from equal
 * through like. Each condition exists once, and valueOf turns a name into its constant through a
 * table built during class initialization. readResolve applies the same lookup so deserialized
 * conditions stay identical to the constants.
 */
package com.qualara.repository.schema.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class QueryCondition  implements Serializable {
    
    public static final int EQUAL_TYPE   = 0;

    public static final QueryCondition EQUAL   = new QueryCondition(EQUAL_TYPE, "equal");

    public static final int NOTEQUAL_TYPE   = 1;

    public static final QueryCondition NOTEQUAL   = new QueryCondition(NOTEQUAL_TYPE, "notEqual");

    public static final int LESSTHAN_TYPE   = 2;

    public static final QueryCondition LESSTHAN   = new QueryCondition(LESSTHAN_TYPE, "lessThan");

    public static final int GREATERTHAN_TYPE   = 3;

    public static final QueryCondition GREATERTHAN   = new QueryCondition(GREATERTHAN_TYPE, "greaterThan");

    public static final int LESSTHANOREQUAL_TYPE   = 4;

    public static final QueryCondition LESSTHANOREQUAL   = new QueryCondition(LESSTHANOREQUAL_TYPE, "lessThanOrEqual");

    public static final int GREATERTHANOREQUAL_TYPE   = 5;

    public static final QueryCondition GREATERTHANOREQUAL   = new QueryCondition(GREATERTHANOREQUAL_TYPE, "greaterThanOrEqual");

    public static final int LIKE_TYPE   = 6;

    public static final QueryCondition LIKE   = new QueryCondition(LIKE_TYPE, "like");
    
    private final int type;
    private String stringValue = null;
    /**
     * This line must stay after all seven constants. Static fields initialize in textual order,
     * and an earlier init() would store nulls that Hashtable refuses with NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private QueryCondition(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType(){
        return type;     
    }       

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("equal", EQUAL);
        // Keys are camelCase and Hashtable lookup is case-sensitive. So "notEqual" resolves to
        // NOTEQUAL with code 1, while "notequal" or "NOT_EQUAL" throws IllegalArgumentException.
        members.put("notEqual", NOTEQUAL);
        members.put("lessThan", LESSTHAN);
        members.put("greaterThan", GREATERTHAN);
        members.put("lessThanOrEqual", LESSTHANOREQUAL);
        members.put("greaterThanOrEqual", GREATERTHANOREQUAL);
        members.put("like", LIKE);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private Object readResolve() {
        // The constant is chosen from the serialized stringValue alone, not from type. A name that
        // is not in the table makes deserialization throw IllegalArgumentException.
        return valueOf(stringValue);
    }

    public String toString() {
        return stringValue;
    }

    public static QueryCondition valueOf(String string) {
        Object obj = null;
        
        if (string != null) {
            obj = _memberTable.get(string);
        }

        if (obj == null) {
            String err = "" + string + " is not a valid " +
                         "QueryCondition";
            throw new IllegalArgumentException(err);
        }

        return (QueryCondition)obj;
    }
}
