/*
 * Abstract base with an inheritable flag that defaults to true, a presence flag that stays false
 * until setInheritable is called, and Castor validation. A new instance therefore reports
 * getInheritable true and hasInheritable false, and deleteInheritable resets only the presence
 * flag. isValid maps a failed validate to false.
 */
package com.qualara.repository.schema;

import org.exolab.castor.xml.Validator;

public abstract class VersionApplicable implements java.io.Serializable {
    private boolean _inheritable;
    private boolean _has_inheritable;

    public VersionApplicable() {
        super();
        // Only the value gets a default; _has_inheritable stays false, so hasInheritable shows
        // that no value was given explicitly.
        _inheritable = true;
    }

    public void deleteInheritable() {
        _has_inheritable = false;
    }

    public boolean getInheritable() {
        return _inheritable;
    }

    public boolean hasInheritable() {
        return _has_inheritable;
    }

    public boolean isInheritable() {
        return _inheritable;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setInheritable(final boolean inheritable) {
        _inheritable = inheritable;
        _has_inheritable = true;
    }

    /**
     * Method validate.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
