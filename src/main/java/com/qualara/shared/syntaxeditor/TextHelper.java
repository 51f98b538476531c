package com.qualara.shared.syntaxeditor;

public class TextHelper
{
	public static String indentBasedOnLevel(String orig, int level, int tabChars)
	{
		return indentBasedOnLevel(orig, level, null, tabChars);
	}

	/**
	 * Builds level * tabChars spaces plus one more indent for block middle or end lines, then the
	 * trimmed text. Example: level 2, tabChars 4, BLOCK_END gives 12 spaces.
	 */
	protected static String indentBasedOnLevel(String orig, int level, SyntaxHighlightDocument.LINE_TYPE lineType, int tabChars)
	{
		StringBuffer newText = new StringBuffer();
		//Add one tab string for each level:
		for (int i = 0; i < level; i++)
		{
			newText.append(getTabString(tabChars));
		}
		//Add one extra level of indent if we are in the middle or end of block:
		if (lineType != null && (SyntaxHighlightDocument.isBlockMid(lineType) || lineType == SyntaxHighlightDocument.LINE_TYPE.BLOCK_END))
			newText.append(getTabString(tabChars));
		newText.append(orig.trim());
		return newText.toString();
	}
	
	private static String getTabString(int tabChars)
	{
		StringBuffer tabString = new StringBuffer();
		for(int tabCharIndex = 0; tabCharIndex < tabChars; tabCharIndex++)
			tabString.append(" ");
		return tabString.toString();
	}
	
	/**
	 * With tab conversion on, only the first tabChars characters are scanned. A tab there is
	 * replaced by tabChars spaces, the scan stops at the first character that is not a space, and
	 * the text from there on is returned with spacesAdded set to minus the count removed. Example:
	 * "  X" with tabChars 4 gives "X" and -2.
	 */
	public static IndentInfo doIndent(String origText, boolean convertTabsToSpaces, int tabChars)
	{
		IndentInfo indentInfo = new IndentInfo();
		char tabChar = '\t';
		StringBuffer newString = new StringBuffer();
		String originalText = origText;
		//Check here to see if orig text is really all empty, if so, just don't do much:
		if(originalText.trim().length() > 0)
		{
			//Go through character by character until we get to a character that isn't space or tab:
			int charIndex = 0;
			if(convertTabsToSpaces)
			{
				// charAt can throw if the text is shorter than tabChars and consists of leading
				// spaces only up to its end.
				for(;charIndex < tabChars; charIndex++)
				{
					if(originalText.charAt(charIndex) == tabChar)
					{
						originalText = originalText.replaceFirst("\t", TextHelper.getTabString(tabChars));
						indentInfo.spacesAdded += 2;
					}
					
					if(originalText.charAt(charIndex) != ' ')
						break;
				}
				indentInfo.text = originalText.substring(charIndex);
				// Overwrites the += 2 counts made in the loop, so only the number of stripped
				// characters is reported.
				indentInfo.spacesAdded = charIndex * -1;
			}
			else
			{
				String tabStr = getTabString(tabChars);
				// Without conversion, exactly one indent of tabChars spaces is prepended and
				// reported as added.
				indentInfo.spacesAdded = tabStr.length();
				newString.append(tabStr);
				newString.append(originalText);
				indentInfo.text = newString.toString();
			}
		}
		return indentInfo;
	}
	
	/**
	 * The dot is tested on the trimmed text but cut at its last position in the original, so
	 * trailing whitespace after it is dropped too. Example: "GET FILE. " becomes "GET FILE".
	 */
	public static String trimTrailingDot(String origText)
	{
		String returnString = origText;
		//Trim text first:
		String trimmedText = origText.trim();
		//Get last character:
		char lastChar = trimmedText.length() >= 1 ? trimmedText.charAt(trimmedText.length() -1) : '\0';
		//If last character is a dot, remove it:
		if(trimmedText.length() >= 1 && lastChar == '.')
		{
			//...The problem is that the dot may no longer be in same spot as the original text, so need to figure out where in the original text the dot is located.
			int lastDotIndex= origText.lastIndexOf(".");
			if(lastDotIndex != -1)
			{
				returnString = origText.substring(0, lastDotIndex);
			}
				
		}
		return returnString;
	}
	
	public static boolean isBlankSpaceChar(char charTest)
	{
		boolean isSpaceChar = Character.isSpaceChar(charTest);
		boolean isWhiteSpace = Character.isWhitespace(charTest);
		// Counts Unicode space separators and Java whitespace, so for example a no-break space
		// counts as blank.
		return isSpaceChar || isWhiteSpace || charTest == ' ' || charTest == '\t' || charTest == '\n';
	}
	
	/**
	 * Returns 0 for an empty string and the full length for one that is all blank.
	 */
	public static int getNumEmptyCharsAtStart(String text)
	{
		int numEmpty = 0;
		for(int charIndex = 0; charIndex < text.length(); charIndex++)
		{
			char charTest = text.charAt(charIndex);
			if(isBlankSpaceChar(charTest))
				numEmpty ++;
			else
				break;
		}
		return numEmpty;
	}
	
	public static int getNumEmptyCharsAtEnd(String text)
	{
		int numEmpty = 0;
		for(int charIndex = text.length() -1; charIndex >= 0; charIndex--)
		{
			char charTest = text.charAt(charIndex);
			if(isBlankSpaceChar(charTest))
				numEmpty ++;
			else
				break;
		}
		return numEmpty;
	}
	
	public static class IndentInfo
	{
		public String text = "";
		public int spacesAdded = 0;
	}
}
