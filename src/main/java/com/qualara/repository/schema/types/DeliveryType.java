/*
 * Defines three delivery kinds, MIME, DIME and BASE64, with int codes 0 to 2, and the private
 * constructor means these constants are the only instances. valueOf maps a name back to its
 * constant through a name-keyed table, and readResolve sends deserialized copies through the same
 * lookup, so instances can be compared with ==.
 */
package com.qualara.repository.schema.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class DeliveryType  implements Serializable {
    
    public static final int MIME_TYPE   = 0;

    public static final DeliveryType MIME   = new DeliveryType(MIME_TYPE, "MIME");

    public static final int DIME_TYPE   = 1;

    public static final DeliveryType DIME   = new DeliveryType(DIME_TYPE, "DIME");

    public static final int BASE64_TYPE   = 2;

    public static final DeliveryType BASE64   = new DeliveryType(BASE64_TYPE, "BASE64");
    
    private final int type;
    private String stringValue = null;
    /**
     * This line must stay below the constants, because static fields are set in textual order and
     * init() needs MIME, DIME and BASE64 to be built already. If it were moved above them, init
     * would try to put null values, and Hashtable rejects those with NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private DeliveryType(int type, String value) {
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
        members.put("MIME", MIME);
        members.put("DIME", DIME);
        members.put("BASE64", BASE64);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private Object readResolve() {
        return valueOf(stringValue);
    }

    public String toString() {
        return stringValue;
    }

    public static DeliveryType valueOf(String string) {
        Object obj = null;
        
        // Hashtable.get(null) would throw NullPointerException, so a null name skips the lookup
        // and reaches the IllegalArgumentException below.
        if (string != null) {
            obj = _memberTable.get(string);
        }

        if (obj == null) {
            String err = "" + string + " is not a valid " +
                         "DeliveryType";
            throw new IllegalArgumentException(err);
        }

        return (DeliveryType)obj;
    }
}
