/*
 * Defines thirteen hierarchy kinds with int codes 0 to 12, each a single shared instance named by
 * a lowercase word. valueOf looks a name up in a table filled once during class initialization,
 * and readResolve resolves deserialized copies through it so == comparison keeps working.
 * enumerate exposes that same table.
 */
package com.qualara.repository.schema.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class HierarchyType  implements Serializable {
    
    public static final int FOLDER_TYPE   = 0;

    public static final HierarchyType FOLDER   = new HierarchyType(FOLDER_TYPE, "folder");

    public static final int TOPIC_TYPE   = 1;

    public static final HierarchyType TOPIC   = new HierarchyType(TOPIC_TYPE, "topic");

    public static final int CONFIGURATION_TYPE   = 2;

    public static final HierarchyType CONFIGURATION   = new HierarchyType(CONFIGURATION_TYPE, "configuration");

    public static final int SERVER_TYPE   = 3;

    public static final HierarchyType SERVER   = new HierarchyType(SERVER_TYPE, "server");

    public static final int CREDENTIAL_TYPE   = 4;

    public static final HierarchyType CREDENTIAL   = new HierarchyType(CREDENTIAL_TYPE, "credential");

    public static final int DATASOURCE_TYPE   = 5;

    public static final HierarchyType DATASOURCE   = new HierarchyType(DATASOURCE_TYPE, "datasource");

    public static final int ENTERPRISE_TYPE   = 6;

    public static final HierarchyType ENTERPRISE   = new HierarchyType(ENTERPRISE_TYPE, "enterprise");

    public static final int SUBMITTED_TYPE   = 7;

    public static final HierarchyType SUBMITTED   = new HierarchyType(SUBMITTED_TYPE, "submitted");

    public static final int CUSTOMPROPERTY_TYPE   = 8;

    public static final HierarchyType CUSTOMPROPERTY   = new HierarchyType(CUSTOMPROPERTY_TYPE, "customproperty");

    public static final int MESSAGEDOMAIN_TYPE   = 9;

    public static final HierarchyType MESSAGEDOMAIN   = new HierarchyType(MESSAGEDOMAIN_TYPE, "messagedomain");

    public static final int NOTIFICATION_TYPE   = 10;

    public static final HierarchyType NOTIFICATION   = new HierarchyType(NOTIFICATION_TYPE, "notification");

    public static final int SERVERCLUSTER_TYPE   = 11;

    public static final HierarchyType SERVERCLUSTER   = new HierarchyType(SERVERCLUSTER_TYPE, "servercluster");

    public static final int DELETED_TYPE   = 12;

    public static final HierarchyType DELETED   = new HierarchyType(DELETED_TYPE, "deleted");
    
    private final int type;
    private String stringValue = null;
    /**
     * This line must come after every constant, since static fields are set in textual order. If
     * it ran earlier, init() would store nulls, which Hashtable rejects with NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private HierarchyType(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    /**
     * Returns the constants as the table's values, so their order follows the Hashtable's hashing
     * and not the codes 0 to 12.
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    /**
     * These codes differ from QueryType's codes for the same names. FOLDER is 0 and TOPIC is 1
     * here, but 1 and 2 there, so a code from one class must not be read as the other.
     */
    public int getType(){
        return type;     
    }       

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("folder", FOLDER);
        members.put("topic", TOPIC);
        members.put("configuration", CONFIGURATION);
        members.put("server", SERVER);
        members.put("credential", CREDENTIAL);
        members.put("datasource", DATASOURCE);
        members.put("enterprise", ENTERPRISE);
        members.put("submitted", SUBMITTED);
        members.put("customproperty", CUSTOMPROPERTY);
        members.put("messagedomain", MESSAGEDOMAIN);
        members.put("notification", NOTIFICATION);
        members.put("servercluster", SERVERCLUSTER);
        members.put("deleted", DELETED);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private Object readResolve() {
        // Only stringValue decides which constant is returned, and any type value read from the
        // stream is ignored. A name that is not in the table makes deserialization fail with
        // IllegalArgumentException.
        return valueOf(stringValue);
    }

    public String toString() {
        return stringValue;
    }

    public static HierarchyType valueOf(String string) {
        Object obj = null;
        
        if (string != null) {
            obj = _memberTable.get(string);
        }

        // Keys are lowercase and matched exactly. For example, valueOf("Folder") ends here with
        // the message "Folder is not a valid HierarchyType", and a null argument gives "null is
        // not a valid HierarchyType".
        if (obj == null) {
            String err = "" + string + " is not a valid " +
                         "HierarchyType";
            throw new IllegalArgumentException(err);
        }

        return (HierarchyType)obj;
    }
}
