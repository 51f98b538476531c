/*
 * Builds one sub-command from a syntax XML node: an upper-cased multi-part name, an equals-sign
 * rule, and a parameter list filled by the inherited initParameters from "Parameter" entries.
 * After loading, it records whether any parameter name begins with ")". Display text, ID, equality
 * and ordering all derive from the first stored name.
 */
package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;

import org.w3c.dom.Node;

class SyntaxSubCommand extends ParamContainer implements SyntaxXMLEnum
{
	/**
	 * List of name arrays. Only index 0 is read here, and after construction it holds exactly one
	 * entry.
	 */
	ArrayList<String[]> mSubCmdNameParts = new ArrayList<String[]>();
	private EQUAL_SIGN_FLAG mEqualSignFlag = EQUAL_SIGN_FLAG.Optional;
	boolean hasParenParameter = false;

	SyntaxSubCommand(Node subCmdNode)
	{
		initSubCommandFromXML(subCmdNode);
	}
	
	private void initSubCommandFromXML(Node subCmdNode)
	{
		String [] nameParts = SyntaxXMLHelper.getMultiPartName(subCmdNode, "Name");
		// A Name attribute that is missing or blank yields an empty array, which is replaced by
		// GLOBAL_PARAMS. So every node gets a main name and isValid holds.
		if(nameParts != null && nameParts.length == 0)
			nameParts = new String [] {"GLOBAL_PARAMS"};
		if(nameParts.length > 0)
			addSubCommandNameParts(nameParts);
		if(isValid())
		{
			mEqualSignFlag = SyntaxXMLHelper.getEqualSignFlag(subCmdNode);
			//init parameters:
			initParameters(subCmdNode, "Parameter");
			checkForParenParams();
		}
	}
	
	private void checkForParenParams() 
	{
		//check to see if any parameters start with a paren, if so, mark hasParenParameter so that we can check for Paren Commands later:
		for(SyntaxParameter parameter : mParameters)
		{
			// Only a leading ")" counts, and the scan stops at the first match.
			if(parameter.getName().startsWith(")"))
			{
				hasParenParameter = true;
				break;
			}
		}
	}

	boolean isEqualRequired()
	{
		return mEqualSignFlag == EQUAL_SIGN_FLAG.Required;
	}
	
	boolean isNoEqualRequired()
	{
		return mEqualSignFlag == EQUAL_SIGN_FLAG.None;
	}
	
	EQUAL_SIGN_FLAG getEqualSignFlag()
	{
		return mEqualSignFlag;
	}
	
	boolean isValid()
	{
		return (getSubCommandMainName() != null && getSubCommandMainName().length > 0);
	}
	
	String [] getSubCommandMainName()
	{
		String [] mainName = null;
		if(mSubCmdNameParts != null && mSubCmdNameParts.size() > 0)
			mainName = mSubCmdNameParts.get(0);
		return mainName;
	}
	
	String getDisplayText()
	{
		return getSubCommandName();
	}
	
	String getSubCommandName()
	{
		return SyntaxCommandMaster.createNameString(true, getAllNames().get(0) );
	}
	
	String getID()
	{
		return SyntaxCommandMaster.createNameString(false, getAllNames().get(0) );
	}
	
	ArrayList<String[]> getAllNames()
	{
		return mSubCmdNameParts;
	}

	/**
	 * Longest name array: {A} and {A, B, C} give 3, and an empty list gives 0.
	 */
	static int getMaxNameParts(ArrayList<String[]> subCommands) 
	{
		int numNameParts = 0;
		
		for(String [] subCmdNames : subCommands)
		{
			numNameParts = Math.max(numNameParts, subCmdNames.length);
		}
		
		return numNameParts;
	}
	
	private void addSubCommandNameParts(String [] subCommandNameParts)
	{
		if(subCommandNameParts != null)
		{
			// Upper-cases the array in place before storing it, so getID and getSubCommandName
			// build from upper-case parts.
			makeUpperCase(subCommandNameParts);
			mSubCmdNameParts.add( subCommandNameParts );
		}
	}
	
	private void makeUpperCase(String [] nameParts)
	{
		for(int i = 0; i < nameParts.length; i++)
		{
			String part = nameParts[i];
			String upperPart = part.toUpperCase();
			nameParts[i] = upperPart;
		}
	}
	
	SyntaxParameter findParameter(String paramName)
	{
		SyntaxParameter param = null;
		
		for(SyntaxParameter parameterTest : mParameters)
		{
			// Trims the query and ignores case. The first parameter whose name matches wins, and
			// null means none matched.
			if(parameterTest.getName().equalsIgnoreCase(paramName.trim()))
			{
				param = parameterTest;
				break;
			}
		}
		return param;
	}
	
	public boolean equals( Object obj)
	{
		boolean equal = false;
		int compare = this.compareTo(obj);
		if(compare == 0)
			equal = true;
		return equal;
	}

	public int compareTo(Object o) 
	{
		int compare = -1;
		if(o instanceof SyntaxSubCommand)
			compare = this.getDisplayText().compareTo(((SyntaxSubCommand)o).getDisplayText());
		return compare;
	}

	boolean hasParenSubCommands() 
	{
		return hasParenParameter;
	}
}
