/*
 * Renders a list of values on one line through a localized pattern. With isKey set the pattern is
 * looked up, zero values give an empty string, one value is returned alone, and longer lists are
 * joined with a separator taken from the pattern. With isKey false the raw pattern is returned
 * unchanged.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.FieldDisplayNameProvider;
import com.qualara.vis.modelviewer.main.LocalizationProvider;
import com.qualara.vis.modelviewer.util.FormatUtil;

import java.util.List;

/**
 * The VList means that this list will render in one row when needed. <br>
 * e.g. "{0}."
 * 
 * 
 */
@Copyright
public class PrintableVList extends Printable {

    private List<Printable> items;

    private final String pattern;

    private boolean isKey = false;

    public PrintableVList(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String print(LocalizationProvider localProvider, FieldDisplayNameProvider nameProvider) {
        // Every item is rendered before isKey is checked, so items must be set even when the raw
        // pattern is returned.
        String[] args = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            args[i] = items.get(i).print(localProvider, nameProvider);
        }
        if (isKey) {
            String pattern = localProvider.getLocalMessage(this.pattern);
            if (args.length == 0)
                return "";
            if (args.length == 1)
                return args[0];
            // 把最后一个独立出来，前面的按照格式分隔并用“{0}/”代替，最后再填入最后一个值。
            String separator = ", ";
            // The separator is the text between the first and last "{0}/" when it is one or two
            // characters long, else ", ". Example: in "Values {0}/; {0}/ and {0}." the markers
            // start at 7 and 13, 13 > 7 + 4, and the text from 11 to 13 is "; ", which becomes the
            // separator.
            int startPos = pattern.indexOf("{0}/");
            int endPos = pattern.lastIndexOf("{0}/");
            if (endPos > startPos + "{0}/".length()) {
                String temp = pattern.substring(startPos + "{0}/".length(), endPos);
                if (temp.length() < 3) {
                    separator = temp;
                }
            }

            String[] first = new String[args.length - 1];
            System.arraycopy(args, 0, first, 0, first.length);

            String last = args[args.length - 1];
            // If the localized pattern holds no "{0}/", all values are joined into its "{0}".
            if (startPos < 0) {
                return pattern.replace("{0}", FormatUtil.transferArrayToSimpleSeparatedList(args, separator));
            }
            // Runs from the first marker to the end of the last, so with one marker it is just
            // "{0}/"; it is replaced by the first n-1 values listed with the separator, then each
            // remaining "{0}" takes the last value.
            String str = pattern.substring(startPos, endPos + "{0}/".length());
            String replaceMid = FormatUtil.transferArrayToSimpleSeparatedList(first, separator);
            return pattern.replace(str, replaceMid).replace("{0}", last);
        } else {
            return this.pattern;
        }
    }

    public String getPattern() {
        return pattern;
    }

    public List<Printable> getItems() {
        return items;
    }

    public void setItems(List<Printable> items) {
        this.items = items;
    }

    public boolean isKey() {
        return isKey;
    }

    public void setKey(boolean isKey) {
        this.isKey = isKey;
    }
}
