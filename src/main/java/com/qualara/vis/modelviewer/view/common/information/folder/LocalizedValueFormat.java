/*
 * Turns a single raw parameter value into localized text by building a resource key from a prefix
 * and the value.
 */
package com.qualara.vis.modelviewer.view.common.information.folder;

import java.util.List;

final class LocalizedValueFormat implements ValueFormat
{

    private FolderHelper folderHelper;

    private String userPrefix;

    public LocalizedValueFormat(FolderHelper folderHelper)
    {
        this.folderHelper = folderHelper;
    }

    public LocalizedValueFormat(FolderHelper folderHelper, String prefix)
    {
        this.folderHelper = folderHelper;
        this.userPrefix = prefix;
    }

    public String format(final BSParameter bsParameter,
                         final List<String> parameterValues)
    {
        // With no user prefix, the key is the enum constant name, an underscore and the value. For
        // example, VarSelectionMethod with "forwardStepwise" gives
        // "VarSelectionMethod_forwardStepwise". If that lookup throws, the raw value itself is
        // localized. An empty list, or one with several values, gives null.
        if (parameterValues.size() == 1)
        {
            final String value = parameterValues.get(0);
            if (userPrefix != null)
            {
                return folderHelper.getLocalizedMessage(userPrefix + "_"
                                                        + value);
            } else
            {
                try
                {
                    return folderHelper
                            .getLocalizedMessage(bsParameter.name() + "_"
                                                 + value);
                } catch (final Exception e)
                {
                    return folderHelper.getLocalizedMessage(value);
                }
            }
        } else
        {
            return null;
        }
    }

}
