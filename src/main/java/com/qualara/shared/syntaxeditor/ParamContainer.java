package com.qualara.shared.syntaxeditor;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * A syntax item that holds parameters read from its child elements (a subcommand's
 * "Parameter" children, a parameter's "EnumValue" children).
 */
abstract class ParamContainer extends SyntaxBase
{
	ArrayList<SyntaxParameter> mParameters = new ArrayList<SyntaxParameter>();

	/**
	 * Adds one parameter for each direct child element named childTag; unnamed ones are dropped.
	 */
	void initParameters(Node parent, String childTag)
	{
		// Only direct children are visited; matching elements nested deeper are ignored.
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(childTag))
			{
				SyntaxParameter param = new SyntaxParameter(child);
				if (param.isValid())
					mParameters.add(param);
			}
		}
	}

	ArrayList<SyntaxParameter> getParameters()
	{
		// Returns the live list, not a copy, so a caller's changes affect this container.
		return mParameters;
	}

	/**
	 * The parameters whose ID or name equals the given name, ignoring case and surrounding
	 * spaces; null when none match.
	 */
	ArrayList<SyntaxParameter> findSyntaxParameter(String name)
	{
		ArrayList<SyntaxParameter> found = null;
		// A null name throws NullPointerException here.
		String test = name.trim();
		for (SyntaxParameter param : mParameters)
		{
			// A parameter whose ID and name both match is added only once, since the test is a
			// single ||.
			if (param.getID().equalsIgnoreCase(test) || param.getName().equalsIgnoreCase(test))
			{
				if (found == null)
					found = new ArrayList<SyntaxParameter>();
				found.add(param);
			}
		}
		return found;
	}

	ArrayList<String> getParameterNames()
	{
		ArrayList<String> names = new ArrayList<String>();
		// Names come in the order the parameters were read, and duplicates are kept.
		for (SyntaxParameter param : mParameters)
			names.add(param.getName());
		return names;
	}
}
