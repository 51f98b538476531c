/*
 * Defines five permission kinds, READ, WRITE, DELETE, MODIFY_ACL and MODIFY, with codes 0 to 4 and
 * one shared instance each. valueOf resolves an exact uppercase name through a table built at
 * class load, and readResolve reuses that lookup so deserialized values are the same objects.
 */
package com.qualara.repository.schema.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class PermissionType  implements Serializable {
    
    public static final int READ_TYPE   = 0;

    public static final PermissionType READ   = new PermissionType(READ_TYPE, "READ");

    public static final int WRITE_TYPE   = 1;

    public static final PermissionType WRITE   = new PermissionType(WRITE_TYPE, "WRITE");

    public static final int DELETE_TYPE   = 2;

    public static final PermissionType DELETE   = new PermissionType(DELETE_TYPE, "DELETE");

    public static final int MODIFY_ACL_TYPE   = 3;

    public static final PermissionType MODIFY_ACL   = new PermissionType(MODIFY_ACL_TYPE, "MODIFY_ACL");

    public static final int MODIFY_TYPE   = 4;

    public static final PermissionType MODIFY   = new PermissionType(MODIFY_TYPE, "MODIFY");    
    
    private final int type;
    private String stringValue = null;
    /**
     * This line must follow the constants: static initialization runs top to bottom, and init()
     * would otherwise put null values, which Hashtable rejects with NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private PermissionType(int type, String value) {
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
        members.put("READ", READ);
        members.put("WRITE", WRITE);
        members.put("DELETE", DELETE);
        // "MODIFY" and "MODIFY_ACL" are separate exact-match keys, so valueOf("MODIFY") returns
        // MODIFY with code 4 and never MODIFY_ACL with code 3.
        members.put("MODIFY_ACL", MODIFY_ACL);
        members.put("MODIFY", MODIFY);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private Object readResolve() {
        return valueOf(stringValue);
    }

    public String toString() {
        return stringValue;
    }

    public static PermissionType valueOf(String string) {
        Object obj = null;
        
        // The null check is needed because Hashtable.get(null) throws NullPointerException. A null
        // name instead produces the IllegalArgumentException "null is not a valid PermissionType".
        if (string != null) {
            obj = _memberTable.get(string);
        }

        if (obj == null) {
            String err = "" + string + " is not a valid " +
                         "PermissionType";
            throw new IllegalArgumentException(err);
        }

        return (PermissionType)obj;
    }
}
