package com.qualara.vis.modelviewer.component;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the ensemble toolbar settings (score, rule, ...) that are saved back into the PMML: the
 * state last applied and the state now chosen, each as text per setting name.
 */
@Copyright
public class EnsembleModelSettingChangeTracker {

    private final Map<String, String> orgStat = new HashMap<String, String>();
    private final Map<String, String> newStat = new HashMap<String, String>();

    /**
     * Records the state a setting started with (or was last applied with).
     */
    public void cacheOrgStat(String name, String value) {
        orgStat.put(name, value);
    }

    /**
     * Records the state a setting has now.
     */
    public void cacheNewStat(String name, String value) {
        newStat.put(name, value);
    }

    /**
     * True if any setting now differs from its original state.
     */
    public boolean isSettingChanged() {
        // Only settings given a new state are compared. A setting with no cached original compares
        // against null, so a new "x" counts as changed.
        for (Map.Entry<String, String> e : newStat.entrySet()) {
            String org = orgStat.get(e.getKey());
            if (org == null ? e.getValue() != null : !org.equals(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the current states as the new original ones, so no change is pending.
     */
    public void applySettingChange() {
        // Settings without a new state keep their old originals. Afterwards isSettingChanged is
        // false until cacheNewStat records a different value.
        orgStat.putAll(newStat);
        newStat.clear();
    }
}
