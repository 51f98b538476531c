package com.qualara.shared.syntaxeditor;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads a command-definitions file: one SyntaxCommand for each of its Command elements.
 */
class SchemaReader
{
	/**
	 * Never returns null. If the file cannot be parsed the list is empty; if a later command
	 * fails, the commands read before it are returned.
	 */
	static ArrayList<SyntaxCommand> initSchema(File syntaxCmdFile)
	{
		ArrayList<SyntaxCommand> commands = new ArrayList<SyntaxCommand>();
		try
		{
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			NodeList cmdNodes = builder.parse(syntaxCmdFile).getElementsByTagName("Command");
			for (int i = 0; i < cmdNodes.getLength(); i++)
			{
				// SyntaxCommand(Document) reads the first Command of its document.
				Document cmdDoc = builder.newDocument();
				// A node cannot be appended to a different DOM document, so it is deep-imported
				// first, taking its whole subtree along.
				cmdDoc.appendChild(cmdDoc.importNode(cmdNodes.item(i), true));
				commands.add(new SyntaxCommand(cmdDoc));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return commands;
	}
}
