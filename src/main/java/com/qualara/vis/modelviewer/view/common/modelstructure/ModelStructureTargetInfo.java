/*
 * Declares what a view of a model's target field must supply: tooltip, name, display name, field
 * type and an icon file. The text values and the icon take a locale.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider.FieldShowingType;

import java.io.File;
import java.util.Locale;

@Copyright
public interface ModelStructureTargetInfo
{
	public String getTargetTooltip(Locale locale);

	public String getTargetName(Locale locale);

	public String getTargetDisplayName(Locale locale);

	public FieldShowingType getTargetType();

	public File getTargetIconFile(Locale locale);

}
