/*
 * Builds the window on the Swing event thread, with definitions from the first argument or else
 * the bundled resource, then sets the layout, the navigation pane and the sample text once the
 * frame is visible. The Run button asks the editor for all of its text and prints it to standard
 * output.
 */
package com.qualara.shared.syntaxeditor;

import com.qualara.shared.syntaxeditor.shared_objects.RunInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorEnums.SyntaxSegment;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * A small host for the syntax editor: a window with the editor, loaded from the sample command
 * definitions, and a Run button that prints the text the editor hands over for running.
 * An argument names another definitions file.
 */
public class SyntaxEditorExample
{
	/**
	 * Covers a comment line, a command with subcommands, a DO IF block, a COMMENT, inline data
	 * between BEGIN DATA and END DATA, and EXECUTE.
	 */
	static final String SAMPLE_SYNTAX =
		"* Sample syntax.\n"
		+ "FREQUENCIES VARIABLES=age income\n"
		+ "  /FORMAT=NOTABLE\n"
		+ "  /STATISTICS=MEAN MEDIAN.\n"
		+ "DO IF (age > 30).\n"
		+ "  COMPUTE group = 1.\n"
		+ "END IF.\n"
		+ "COMMENT the data follow.\n"
		+ "BEGIN DATA\n"
		+ "1 2 3\n"
		+ "END DATA.\n"
		+ "EXECUTE.\n";

	public static void main(String[] args) throws Exception
	{
		// The bundled file is found through getResource and toURI, so it must resolve to a file:
		// URL, as when the classes run from a folder; the File constructor rejects a URI that is
		// not hierarchical.
		final File definitions = args.length > 0 ? new File(args[0])
			: new File(SyntaxEditorExample.class.getResource("resources/syntax_commands.xml").toURI());
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				final SyntaxMasterPanel editor = new SyntaxMasterPanel(null, null, definitions, true);
				editor.addCopyMenuItem("Copy");
				editor.addClearMenuItem("Clear");
				JButton run = new JButton("Run");
				run.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						RunInfo info = editor.processRunSyntax(SyntaxSegment.ALL);
						System.out.println(info.getText());
					}
				});
				JFrame frame = new JFrame("Syntax editor");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(editor, BorderLayout.CENTER);
				frame.add(run, BorderLayout.SOUTH);
				frame.setSize(900, 600);
				frame.setVisible(true);
				// These calls run after setVisible and still on the event thread, so the editor is
				// already shown when its layout and content are set.
				editor.initDefaultLayout();
				editor.setNavigationPaneVisible(true);
				editor.setContent(SAMPLE_SYNTAX);
			}
		});
	}
}
