package com.qualara.vis.modelviewer.pmml.parser;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**
 * The kind of an XML element part
 * 
 */
@Copyright
public enum ElementType {
	/**
	 * Attribute adds no suffix to the setter name, so an attribute field "x" is set through setX.
	 */
	Attribute, 
	Child, 
	Content, 
	List,
	Map
}
