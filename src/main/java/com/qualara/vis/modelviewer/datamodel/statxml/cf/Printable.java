/*
 * Base type for message parts that render themselves to text given localization and field
 * display-name providers; fillMessage gives subclasses MessageFormat substitution.
 */
package com.qualara.vis.modelviewer.datamodel.statxml.cf;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.FieldDisplayNameProvider;
import com.qualara.vis.modelviewer.main.LocalizationProvider;

import java.text.MessageFormat;

@Copyright
public abstract class Printable {

    public abstract String print(LocalizationProvider localProvider, FieldDisplayNameProvider nameProvider);

    protected String fillMessage(String pattern, String[] args) {

        // Each {n} placeholder takes args[n]; a placeholder with no matching argument is left as
        // written, and single quotes in the pattern quote text instead of printing.
        MessageFormat formatter = new MessageFormat(pattern);
        return formatter.format(args);

    }

}
