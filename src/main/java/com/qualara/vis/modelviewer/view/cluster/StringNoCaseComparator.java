/*
 * Orders strings by the locale fixed at construction: two nulls are equal, a null sorts before any
 * string (compare(null, "a") gives -1), and any other pair is ranked by that locale's Collator.
 */
package com.qualara.vis.modelviewer.view.cluster;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * A Comparator of Strings that compares with the locale's Collator; null sorts first.
 */
@Copyright
public class StringNoCaseComparator implements Comparator<String> {
    private Locale locale;

    public StringNoCaseComparator(Locale locale) {
        this.locale = locale;
    }

    @Override
    public int compare(final String inOne, final String inTwo) {
        int diff;

        if (inOne == null && inTwo == null) {
            diff = 0;
        } else if (inOne == null) {
            diff = -1;
        } else if (inTwo == null) {
            diff = 1;
        } else {
            // The Collator is fetched again on every call and used with its default settings for
            // the locale.
            Collator collator = Collator.getInstance(locale);
            diff = collator.compare(inOne, inTwo);
        }

        return diff;
    }
}
