/*
 * Static readers for attributes of syntax XML nodes: the EqualsSign flag, a whitespace-split
 * multi-part name, and a plain Name value.
 */
package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SyntaxXMLHelper implements SyntaxXMLEnum
{
	public static EQUAL_SIGN_FLAG getEqualSignFlag(Node node)
	{
		// By default, the equal sign is optional.
		EQUAL_SIGN_FLAG requiresEqual = EQUAL_SIGN_FLAG.Optional;
		NamedNodeMap attributes = node.getAttributes();
		if (attributes != null) 
		{
			Node nameNode = attributes.getNamedItem("EqualsSign");
			if (nameNode != null) 
			{
				String value = nameNode.getNodeValue();
				// Matching is exact and case-sensitive, so any other value, such as "Optional" or
				// "required", keeps Optional.
				if(value.equals("Required"))
				{
					requiresEqual = EQUAL_SIGN_FLAG.Required;
				}
				else if(value.equals("None"))
				{
					requiresEqual = EQUAL_SIGN_FLAG.None;
				}
			}
		}
		return requiresEqual;
	}

	public static String[] getMultiPartName(Node node, String nameAtt)
	{
		String [] nameParts = new String[0];
		
		NamedNodeMap attributes = node.getAttributes();
		if (attributes != null) 
		{
			Node nameNode = attributes.getNamedItem(nameAtt);
			if (nameNode != null) 
			{
				String value = nameNode.getNodeValue();
				if(value != null)
				{
					// Splits on StringTokenizer's default whitespace, so "SET  RANGE" gives
					// {"SET", "RANGE"}. A missing or blank attribute leaves the empty array, never
					// null.
					StringTokenizer tokenizer = new StringTokenizer(value);
					ArrayList<String> nameList = new ArrayList<String>();
					while(tokenizer.hasMoreTokens())
					{
						nameList.add(tokenizer.nextToken());
					}
					if(nameList.size() > 0)
					{
						nameParts = nameList.toArray(new String[nameList.size()]);	
					}
				}
			}
		}
		
		return nameParts;
	}
	
	public static String getName(Node node)
	{
		String name = null;
		NamedNodeMap attributes = node.getAttributes();
		if (attributes != null) 
		{
			Node nameNode = attributes.getNamedItem("Name");
			if (nameNode != null) 
			{
				// Returns the raw value, untrimmed and not upper-cased, or null when the attribute
				// is absent.
				name = nameNode.getNodeValue();
			}
		}
		return name;
	}
}
