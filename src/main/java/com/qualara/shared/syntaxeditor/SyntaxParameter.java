/*
 * Describes one parameter read from a syntax XML node: its upper-cased multi-part name, its
 * equals-sign rule and, through the inherited initParameters, its "EnumValue" entries. Names are
 * joined by SyntaxCommandMaster.createNameString. The true form is used for display, equality and
 * ordering, and the false form for the ID.
 */
package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;

import org.w3c.dom.Node;

class SyntaxParameter extends ParamContainer
{
	private String [] mNameParts;
	private SyntaxXMLEnum.EQUAL_SIGN_FLAG mEqualSignFlag = SyntaxXMLEnum.EQUAL_SIGN_FLAG.None;
	
	SyntaxParameter(Node paramNode)
	{
		initParameterFromXML(paramNode);
	}
	
	private void initParameterFromXML(Node paramNode)
	{
		//Pull info for parameter from XML:
		String [] nameParts = SyntaxXMLHelper.getMultiPartName(paramNode, "Name");
		// getMultiPartName returns an empty array rather than null, so this block always runs.
		// When the node has no EqualsSign attribute, the None field default is replaced by
		// Optional.
		if(nameParts != null)
		{
			mNameParts = new String[nameParts.length];
			//Upper case parameter name parts:
			for(int i = 0; i < nameParts.length; i++)
			{
				mNameParts[i] = nameParts[i].toUpperCase();
			}
			mEqualSignFlag = SyntaxXMLHelper.getEqualSignFlag(paramNode);
			initParameters(paramNode, "EnumValue");
		}
	}
	
	String getID()
	{
		String id = SyntaxCommandMaster.createNameString(false, getNameParts());
		return id.toUpperCase();
	}
	
	String [] getNameParts()
	{
		return mNameParts;
	}
	
	String getDisplayText()
	{
		return getName();
	}
	
	String getName()
	{
		String name = SyntaxCommandMaster.createNameString(true, getNameParts());
		return name.toUpperCase();
	}
	
	boolean isValid()
	{
		return (getName() != null && getName().length() > 0);
	}
	
	boolean isEqualRequired()
	{
		return mEqualSignFlag == SyntaxXMLEnum.EQUAL_SIGN_FLAG.Required;
	}
	
	boolean isNoEqualRequired()
	{
		return mEqualSignFlag == SyntaxXMLEnum.EQUAL_SIGN_FLAG.None;
	}
	
	SyntaxXMLEnum.EQUAL_SIGN_FLAG getEqualSignFlag()
	{
		return mEqualSignFlag;
	}
	
	public String toString()
	{
		return getName();
	}
	
	public boolean equals( Object obj)
	{
		boolean equal = false;
		int compare = this.compareTo(obj);
		if(compare == 0)
			equal = true;
		return equal;
	}

	/**
	 * Orders by display text. Anything that is not a SyntaxParameter, including null, gives -1, so
	 * equals is false for it.
	 */
	public int compareTo(Object o) 
	{
		int compare = -1;
		if(o instanceof SyntaxParameter)
			compare = this.getDisplayText().compareTo(((SyntaxParameter)o).getDisplayText());
		return compare;
	}

	/**
	 * Widest name across the list: parameters of 1 and 3 parts give 3, and an empty list gives 0.
	 */
	static int getMaxNameParts(ArrayList<com.qualara.shared.syntaxeditor.SyntaxParameter> parameters) 
	{
		int numNameParts = 0;
		for(SyntaxParameter param : parameters)
		{
			numNameParts = Math.max(numNameParts, param.getNameParts().length);
		}
		return numNameParts;
	}
	
	String getNamePart(int index)
	{
		String namePart = null;
		//Verify index is less than number of name parts:
		if(index < mNameParts.length)
			namePart = mNameParts[index];
		return namePart;
	}
}
