/*
 * Defines seven transfer states, unknown, initiated, running, completed, failed, canceling and
 * canceled, with codes 0 to 6 and one shared instance each. valueOf maps a lowercase name to its
 * state through a table built during class initialization, and readResolve routes deserialized
 * states through that lookup so == comparison holds.
 */
package com.qualara.repository.schema.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TransferState  implements Serializable {
    
    public static final int UNKNOWN_TYPE   = 0;

    public static final TransferState UNKNOWN   = new TransferState(UNKNOWN_TYPE, "unknown");

    public static final int INITIATED_TYPE   = 1;

    public static final TransferState INITIATED   = new TransferState(INITIATED_TYPE, "initiated");

    public static final int RUNNING_TYPE   = 2;

    public static final TransferState RUNNING   = new TransferState(RUNNING_TYPE, "running");

    public static final int COMPLETED_TYPE   = 3;

    public static final TransferState COMPLETED   = new TransferState(COMPLETED_TYPE, "completed");

    public static final int FAILED_TYPE   = 4;

    public static final TransferState FAILED   = new TransferState(FAILED_TYPE, "failed");

    public static final int CANCELING_TYPE   = 5;

    public static final TransferState CANCELING   = new TransferState(CANCELING_TYPE, "canceling");

    public static final int CANCELED_TYPE   = 6;

    public static final TransferState CANCELED   = new TransferState(CANCELED_TYPE, "canceled");
    
    private final int type;
    private String stringValue = null;
    /**
     * This line must follow the constants: static initialization runs in textual order, and init()
     * placed earlier would put null values, which Hashtable rejects with NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private TransferState(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    /**
     * Yields all seven states in the Hashtable's hash order, not in code order. Callers that need
     * the sequence 0 to 6 can sort by getType().
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType(){
        return type;     
    }       

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("unknown", UNKNOWN);
        members.put("initiated", INITIATED);
        members.put("running", RUNNING);
        members.put("completed", COMPLETED);
        members.put("failed", FAILED);
        members.put("canceling", CANCELING);
        members.put("canceled", CANCELED);
        return members;
    }

    // Keeps the constants unique after deserialization.
    private Object readResolve() {
        // Only the serialized name is used; the stored type is not consulted. A name that is
        // missing from the table makes deserialization fail with IllegalArgumentException.
        return valueOf(stringValue);
    }

    public String toString() {
        return stringValue;
    }

    public static TransferState valueOf(String string) {
        Object obj = null;
        
        if (string != null) {
            obj = _memberTable.get(string);
        }

        if (obj == null) {
            String err = "" + string + " is not a valid " +
                         "TransferState";
            throw new IllegalArgumentException(err);
        }

        return (TransferState)obj;
    }
}
