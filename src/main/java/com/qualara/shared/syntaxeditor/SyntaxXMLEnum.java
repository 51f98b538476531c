/*
 * Flag enums for syntax XML; EQUAL_SIGN_FLAG mirrors EqualsSign attribute values.
 */
package com.qualara.shared.syntaxeditor;

interface SyntaxXMLEnum
{
	public enum EQUAL_SIGN_FLAG  { Required, Optional, None };
	public enum END_REQ_FLAG {Block, Command, None}; 
}
