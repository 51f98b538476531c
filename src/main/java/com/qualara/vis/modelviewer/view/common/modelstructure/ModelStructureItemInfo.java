/*
 * Declares what a model-structure view must supply about each item and about its edges. For an
 * item it gives a type string and a name and display name, both localized; it also gives the
 * attribute sets used for edge weights and edge tooltips.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.Attribute.AttributeFormatable;
import com.qualara.vis.modelviewer.datamodel.common.ImmutableItem;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

@Copyright
public interface ModelStructureItemInfo<V extends Serializable & Comparable<V> >
{
	public String getTypeString(ImmutableItem<AttributeFormatable, V> item);

	public String getName(ImmutableItem<AttributeFormatable, V> item, Locale locale);

	public String getDisplayName(ImmutableItem<AttributeFormatable, V> item, Locale locale);

	public Collection<AttributeFormatable> getEdgeWeightAttributes();

	public Collection<AttributeFormatable> getEdgeTooltipAttributes();
}
