package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SyntaxCommand stores all the information pertaining to a command group from the XML file. Examples include ADP, MEANS, etc. var names
 * for command groups are more than a single word (ex. ADD NEW). Sub-Commands are a collection of SyntaxSubCommand objects.
 */
public class SyntaxCommand extends SyntaxBase implements SyntaxXMLEnum
{

	/**
	 * Sub-commands whose first main-name part equals one of these are kept in their own fields,
	 * not in mSubCmds.
	 */
	static final String GLOBAL_PARAMS = "GLOBAL_PARAMS";
	static final String SPEC_PARAMS = "SPEC_PARAMS";
	/**
	 * Each entry is one name split into upper-cased words. Only entry 0 is used for display text
	 * and ID.
	 */
	ArrayList<String[]> mCmdNameParts = new ArrayList<String[]>();
	ArrayList<String[]> mClosingCmdNameParts = new ArrayList<String[]>();
	ArrayList<SyntaxSubCommand> mSubCmds = new ArrayList<SyntaxSubCommand>();
	private SyntaxSubCommand mGlobalSubCommand; // Don't use this one with addSubCommand.
	private SyntaxSubCommand mSpecSubCommand; // Don't use this one with addSubCommand.
	END_REQ_FLAG mEndRequiredFlag = END_REQ_FLAG.None;
	boolean mIsArbitrary = false;
	private boolean mIsSupported = true;

	public SyntaxCommand(String _commandName)
	{
		this(new String[] { _commandName });
	}

	public SyntaxCommand(String[] _commandNameParts)
	{
		addCommandNameParts(_commandNameParts);
	}

	/**
	 * Create a SyntaxCommand from the given XML document
	 * 
	 * @param _doc
	 */
	public SyntaxCommand(Document _doc)
	{
		initFromXMLDoc(_doc);
	}

	/**
	 * Initialize the this class instance from the given XML doc
	 * 
	 * @param _doc -
	 *            the xml doc containing command info
	 */
	private void initFromXMLDoc(Document _doc)
	{
		// Only the first Command element is read. Without one, no name parts are added and getID
		// would fail on get(0).
		NodeList nl = _doc.getElementsByTagName("Command");
		if (nl == null || nl.getLength() == 0)
		{
			return;
		}
		Node cmdNode = nl.item(0);
		if (cmdNode != null)
		{
			String[] multiPartName = SyntaxXMLHelper.getMultiPartName(cmdNode, "Name");
			addCommandNameParts(multiPartName);
			initEndRequiredFlag(cmdNode);
			// Closing name parts are read only when an end statement is required.
			if (mEndRequiredFlag != END_REQ_FLAG.None)
			{
				initClosingCmdNameParts(cmdNode);
			}
			initIsArbitrary(cmdNode);

			initSubCommands(cmdNode); // set up the sub commands
		}
	}

	private void initClosingCmdNameParts(Node _node)
	{
		String[] multiPartName = SyntaxXMLHelper.getMultiPartName(_node, "EndStatement");
		addClosingCommandNameParts(multiPartName);
	}

	/**
	 * Only direct child nodes named "Subcommand" are taken, and invalid ones are dropped. A later
	 * GLOBAL_PARAMS or SPEC_PARAMS sub-command replaces an earlier one.
	 */
	private void initSubCommands(Node cmdNode)
	{
		NodeList subCmdNodes = cmdNode.getChildNodes();
		for (int i = 0; i < subCmdNodes.getLength(); i++)
		{
			Node snode = subCmdNodes.item(i);
			if (snode.getNodeName().equals("Subcommand"))
			{
				SyntaxSubCommand scmd = new SyntaxSubCommand(snode);
				if (scmd.isValid())
				{
					String mainName = scmd.getSubCommandMainName()[0];
					if (mainName.equals(GLOBAL_PARAMS))
						mGlobalSubCommand = scmd;
					else if (mainName.equals(SPEC_PARAMS))
						mSpecSubCommand = scmd;
					else
						addSubCommand(scmd);
				}
			}
		}
	}
	 /* (non-Javadoc)
     * @see com.qualara.shared.syntaxeditor.SyntaxBase#isEqualRequired()
     */
    @Override
    boolean isEqualRequired()
    {
        return false;
    }

	boolean isArbitrary()
	{
		return mIsArbitrary;
	}

	boolean isSupported()
	{
		return mIsSupported;
	}

	public void setIsSupported(boolean _isSupported)
	{
		mIsSupported = _isSupported;
	}

	private void initEndRequiredFlag(Node cmdEleNode)
	{
		// An unknown attribute value sets None. A missing attribute leaves the flag unchanged.
		Node endReqAttr = cmdEleNode.getAttributes().getNamedItem("EndRequired");
		String endReqVal = endReqAttr != null ? endReqAttr.getNodeValue() : null;
		if (endReqVal != null)
		{
			if (endReqVal.equals("Block"))
				mEndRequiredFlag = END_REQ_FLAG.Block;
			else if (endReqVal.equals("Command"))
				mEndRequiredFlag = END_REQ_FLAG.Command;
			else
				mEndRequiredFlag = END_REQ_FLAG.None;
		}
	}

	private void initIsArbitrary(Node cmdEleNode)
	{
		Node arbitraryAtru = cmdEleNode.getAttributes().getNamedItem("IsArbitrary");
		String arbitraryVal = arbitraryAtru != null ? arbitraryAtru.getNodeValue() : null;
		// The match is case-sensitive, so only "True" sets the flag.
		if (arbitraryVal != null && arbitraryVal.equals("True"))
			mIsArbitrary = true;
		else
			mIsArbitrary = false;
	}

	/**
	 * add a new array of string parts to the command name - usually called during initialization
	 * 
	 * @param _newNameParts -
	 *            an array of strings pertaining to a command (EX: {MEANS} or {ADD NEW DOC} would work for example
	 */
	private void addCommandNameParts(String[] _newNameParts)
	{
		// Null or empty arrays are logged and not added. The caller's array is upper-cased in
		// place.
		if ((_newNameParts != null) && (_newNameParts.length > 0))
		{
			makeUpperCase(_newNameParts);
			mCmdNameParts.add(_newNameParts);
		} else
		{
			System.out.println("SyntaxCommand.addCommandNameParts: Trying to add empty array");
		}
	}

	/**
	 * add a new array of strings representing a command that closes a block
	 * 
	 * @param _newNameParts -
	 *            an array of strings pertaining to a command (EX: {MEANS} or {ADD NEW DOC} would work for example
	 */
	private void addClosingCommandNameParts(String[] _newNameParts)
	{
		// Unlike command names, an empty array is accepted here. Only null is skipped.
		if (_newNameParts != null)
		{
			makeUpperCase(_newNameParts);
			mClosingCmdNameParts.add(_newNameParts);
		}
	}

	// constructor for copying
	SyntaxCommand(String[] _newNameParts, ArrayList<SyntaxSubCommand> _subCommands)
	{
		addCommandNameParts(_newNameParts);
		// The list is stored as given, not copied, so changes through either reference affect
		// both.
		mSubCmds = _subCommands;
	}

	/**
	 * make every sub name part into uppercase strings
	 * 
	 * @param _array
	 */
	private void makeUpperCase(String[] _array)
	{
		for (int i = 0; i < _array.length; i++)
		{
			_array[i] = _array[i].toUpperCase();
		}
	}

	public ArrayList<String[]> getCommandNameParts()
	{
		return mCmdNameParts;
	}

	ArrayList<String[]> getClosingCommandNameParts()
	{
		return mClosingCmdNameParts;
	}

	ArrayList<SyntaxSubCommand> getSubCommands()
	{
		return mSubCmds;
	}

	void setSubCommandinfos(ArrayList<SyntaxSubCommand> _subCmds)
	{
		mSubCmds = _subCmds;
	}

	void addSubCommand(SyntaxSubCommand _subCmd)
	{
		mSubCmds.add(_subCmd);
	}

	public String toString()
	{
		return (getDisplayText());
	}

	String getClosingCommandText()
	{
		// Requires at least one closing name entry; only the first one is used.
		return SyntaxCommandMaster.createNameString(true, getClosingCommandNameParts().get(0));
	}

	String getClosingCommandID()
	{
		// The false flag builds the ID form, which is then upper-cased for comparison.
		return SyntaxCommandMaster.createNameString(false, getClosingCommandNameParts().get(0)).toUpperCase();
	}

	@Override
	String getDisplayText()
	{
		// This guards against no name parts, unlike getID, which requires at least one.
		return (getCommandNameParts().size() > 0) ? SyntaxCommandMaster.createNameString(true, getCommandNameParts().get(0)) : "";
	}

	@Override
	String getID()
	{
		return SyntaxCommandMaster.createNameString(false, getCommandNameParts().get(0)).toUpperCase();
	}

	END_REQ_FLAG getEndRequired()
	{
		return mEndRequiredFlag;
	}

	void setEndRequired(END_REQ_FLAG _end)
	{
		mEndRequiredFlag = _end;
	}

	boolean isEndCommandRequired()
	{
		// True only for END_REQ_FLAG.Command; the two methods below test for Block.
		return (mEndRequiredFlag == END_REQ_FLAG.Command) ? true : false;
	}

	boolean isEndCommandRequiredCommand()
	{
		return (mEndRequiredFlag == END_REQ_FLAG.Block) ? true : false;
	}

	boolean isBlockEndRequiredCommand()
	{
		return (mEndRequiredFlag == END_REQ_FLAG.Block) ? true : false;
	}

	SyntaxSubCommand getGlobalSubCommand()
	{
		return mGlobalSubCommand;
	}

	SyntaxSubCommand getSpecSubCommand()
	{
		return mSpecSubCommand;
	}

	ArrayList<String> getSubCommandNames()
	{
		ArrayList<String> returnVect = new ArrayList<String>();
		for (SyntaxSubCommand subCmd : getSubCommands())
		{
			returnVect.add(subCmd.getSubCommandName());
		}
		return returnVect;
	}

	ArrayList<String> getSubCommandNamesStartingWith(String _startWith)
	{
		ArrayList<String> returnVect = new ArrayList<String>();
		ArrayList<String> subCmds = getSubCommandNames();
		// Stored names are upper-case, so the prefix is upper-cased before matching.
		boolean match = _startWith.equals("*"); // if we have a standalone wildcard character, all strings match
		for (String subCmd : subCmds)
		{
			if (match || subCmd.startsWith(_startWith.toUpperCase()))
			{
				returnVect.add(subCmd);
			}
		}
		return returnVect;
	}

	SyntaxSubCommand findSubCommand(String id)
	{
		SyntaxSubCommand found = null;
		for (SyntaxSubCommand ssc:mSubCmds)
		{
			// Matches ignore case and surrounding spaces in id. The first match wins, and null is
			// returned when none matches.
			if(ssc.getID().equalsIgnoreCase(id.trim()))
			{
				found = ssc;
				break;
			}
		}
		return found;
	}
	
	SyntaxParameter findGlobalParameter(String name)
	{
		SyntaxParameter sp = null;
		if (mGlobalSubCommand != null)
		{
			ArrayList<SyntaxParameter> params = mGlobalSubCommand.findSyntaxParameter(name);
			// Only the first matching parameter is returned. A non-null result list must hold at
			// least one entry.
			sp = params!=null? params.get(0) : null;
		}
		return sp;
	}

	SyntaxParameter findSpecParameter(String name)
	{
		SyntaxParameter sp = null;
		if (mSpecSubCommand != null)
		{
			ArrayList<SyntaxParameter> params = mSpecSubCommand.findSyntaxParameter(name);
			sp = params!=null? params.get(0) : null;
		}
		return sp;
	}

	/**
	 * Two commands are equal when their display text is equal. Any other type compares as -1, so
	 * equals returns false.
	 */
	public boolean equals(Object o)
	{
		return compareTo(o) == 0;
	}

	public int compareTo(Object _o2)
	{
		if (!(_o2 instanceof SyntaxCommand))
			return -1;
		return getDisplayText().compareTo(((SyntaxCommand) _o2).getDisplayText());
	}
}
