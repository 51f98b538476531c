package com.qualara.repository.schema;

/**
 * Options of an access-control update.
 */
public class Options implements java.io.Serializable {
    /**
     * Both options default to false. The has flags tell an explicit false from an option left
     * unset.
     */
    private boolean _cascadedelta;
    /**
     * Tracks whether cascadedelta was set, since the primitive has a value either way.
     */
    private boolean _has_cascadedelta;
    private boolean _setparent;
    /**
     * Tracks whether setparent was set, since the primitive has a value either way.
     */
    private boolean _has_setparent;

    public Options() {
        super();
    }

    /**
     * Only the flag is cleared, so getCascadedelta still returns the last value set.
     */
    public void deleteCascadedelta() {
        _has_cascadedelta = false;
    }

    public boolean getCascadedelta() {
        return _cascadedelta;
    }

    public boolean hasCascadedelta() {
        return _has_cascadedelta;
    }

    public void setCascadedelta(final boolean cascadedelta) {
        _cascadedelta = cascadedelta;
        _has_cascadedelta = true;
    }

    /**
     * Like deleteCascadedelta, the value stays and only hasSetparent turns false.
     */
    public void deleteSetparent() {
        _has_setparent = false;
    }

    public boolean getSetparent() {
        return _setparent;
    }

    public boolean hasSetparent() {
        return _has_setparent;
    }

    public void setSetparent(final boolean setparent) {
        _setparent = setparent;
        _has_setparent = true;
    }
}
