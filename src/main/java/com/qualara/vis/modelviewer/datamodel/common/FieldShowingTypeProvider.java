package com.qualara.vis.modelviewer.datamodel.common;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * A field that can be shown with a field-type icon: its name and its showing type.
 */
@Copyright
public interface FieldShowingTypeProvider {

	String getName();

	/**
	 * May be null when the type is not known to the provider.
	 */
	FieldShowingType getType();

	/**
	 * The measurement kinds shown by the field-type icons.
	 */
	public enum FieldShowingType {
		/**
		 * Field.getType produces only continuous, ordinal, nominal and unknown.
		 */
		continuous, ordinal, discrete, nominal, flag, typeless, unknown
	}
}
