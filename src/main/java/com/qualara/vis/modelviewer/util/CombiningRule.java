package com.qualara.vis.modelviewer.util;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.MULTIPLEMODELMETHOD;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;

import java.util.Locale;

/**
 * An entry of the ensemble toolbar's combining-rule combo box: the method and its localized
 * label, which toString gives.
 */
@Copyright
public class CombiningRule {

    private final MULTIPLEMODELMETHOD method;
    private final Locale locale;

    public CombiningRule(MULTIPLEMODELMETHOD method, Locale locale) {
        this.method = method;
        this.locale = locale;
    }

    public MULTIPLEMODELMETHOD getMULTIPLEMODEMETOHD() {
        return method;
    }

    /**
     * The toolbar label of the method; a method without one shows its own display value.
     */
    @Override
    public String toString() {
        String key;
        // A null method throws NullPointerException here, because a switch on an enum dereferences
        // it.
        switch (method) {
            case MAJORITY_VOTE:
                key = "EnsembleToolbarVoting";
                break;
            case MAX:
                key = "EnsembleToolbarHPW";
                break;
            case CATIGORICAL_AVERAGE:
                key = "EnsembleToolbarHMP";
                break;
            case CONTINUIOUS_AVERAGE:
                key = "EnsembleToolbarMean";
                break;
            case MEDIAN:
                key = "EnsembleToolbarMedian";
                break;
            default:
                return method.displayValue();
        }
        // The label comes from the locale given to the constructor, not from the default locale.
        return ModelViewerInternationalization.getLocalizedMessage(key, locale);
    }
}
