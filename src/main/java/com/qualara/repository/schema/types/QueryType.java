/*
 * Defines four query targets, file, folder, topic and resource, with codes 0 to 3 and one shared
 * instance each. valueOf finds a constant by its lowercase name in a table built at class load,
 * and readResolve uses that lookup to keep deserialized values identical to the constants.
 */
package com.qualara.repository.schema.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class QueryType  implements Serializable {

    public static final int FILE_TYPE   = 0;

    public static final QueryType FILE   = new QueryType(FILE_TYPE, "file");

    public static final int FOLDER_TYPE   = 1;

    public static final QueryType FOLDER   = new QueryType(FOLDER_TYPE, "folder");

    public static final int TOPIC_TYPE   = 2;

    public static final QueryType TOPIC   = new QueryType(TOPIC_TYPE, "topic");

    public static final int RESOURCE_TYPE   = 3;

    public static final QueryType RESOURCE   = new QueryType(RESOURCE_TYPE, "resource");

    private final int type;
    private String stringValue = null;
    /**
     * This line must come after the four constants, since static fields initialize in textual
     * order and init() would otherwise insert nulls that Hashtable rejects.
     */
    private static Hashtable _memberTable = init();

    private QueryType(int type, String value) {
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
        members.put("file", FILE);
        members.put("folder", FOLDER);
        members.put("topic", TOPIC);
        members.put("resource", RESOURCE);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private Object readResolve() {
        return valueOf(stringValue);
    }

    public String toString() {
        return stringValue;
    }

    public static QueryType valueOf(String string) {
        Object obj = null;
        
        // For example, valueOf("file") returns FILE, whose getType() is 0. A null name skips the
        // table because Hashtable.get(null) would throw NullPointerException, and it is reported
        // as "null is not a valid QueryType".
        if (string != null) {
            obj = _memberTable.get(string);
        }

        if (obj == null) {
            String err = "" + string + " is not a valid " +
                         "QueryType";
            throw new IllegalArgumentException(err);
        }

        return (QueryType)obj;
    }
}
