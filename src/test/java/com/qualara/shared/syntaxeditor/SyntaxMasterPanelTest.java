/*
 * Drives a SyntaxMasterPanel inside a JFrame and checks highlighting, validation errors,
 * auto-complete, the gutter, the navigation and error panes, split view, running and stepping
 * segments, indenting, comment toggling, saved state and bookmarks. Each test calls open, which
 * builds the panel on the event thread from the definitions file, shows it and gives it text, then
 * waits for highlighting. All Swing work goes through edt, which runs a Callable on the event
 * thread and rethrows its exception on the test thread. settle sleeps past the highlighting timer
 * and then flushes the event queue. The @After method disposes every window, so each test starts
 * with no frame or pop-up left over.
 */
package com.qualara.shared.syntaxeditor;

import static org.junit.Assert.*;

import com.qualara.shared.syntaxeditor.shared_objects.ErrorInfo;
import com.qualara.shared.syntaxeditor.shared_objects.RunInfo;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorEnums.SyntaxSegment;
import com.qualara.shared.syntaxeditor.shared_objects.SyntaxEditorState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Test;

/**
 * The editor as a host uses it: a SyntaxMasterPanel in a window, built from the sample command
 * definitions file. Needs a display (xvfb-run in CI).
 */
public class SyntaxMasterPanelTest
{
	/**
	 * The resource URL is turned into a File through a URI, so the definitions file must be a
	 * plain file on disk and not an entry inside a jar.
	 */
	static final File DEFINITIONS = new File(URI.create(SyntaxMasterPanelTest.class
		.getResource("/com/qualara/shared/syntaxeditor/resources/syntax_commands.xml").toString()));

	/**
	 * Set by open on the event thread and read by the tests and helpers only from there.
	 */
	JFrame frame;
	SyntaxMasterPanel ed;
	/**
	 * Collects the context object of each notification with id 9; the auto-complete test later
	 * compares its last entry with an AUTO_COMPLETE_LEVEL value.
	 */
	final List<Object> callbackLevels = new ArrayList<Object>();

	/**
	 * The panel and the frame are built in one edt call, so the tests see them only once the
	 * window is showing, its layout is set and the text is in place.
	 */
	void open(String text) throws Exception
	{
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed = new SyntaxMasterPanel(null, new SyntaxMasterPanel.SyntaxCallback()
				{
					public Object processNotification(int id, Object ctx)
					{
						// Every notification id other than 9 is ignored, and every notification
						// gets null back.
						if (id == 9)
							callbackLevels.add(ctx);
						return null;
					}
				}, DEFINITIONS, true);
				frame = new JFrame();
				frame.add(ed);
				frame.setSize(800, 500);
				frame.setVisible(true);
				// Runs after setVisible, once the panel sits in a frame that is showing.
				ed.initDefaultLayout();
				ed.setContent(text);
				return null;
			}
		});
		// Without this wait, colour and error checks would read the document before the
		// highlighting timer has fired.
		settle();
	}

	/**
	 * Disposes every window the JVM knows of, including auto-complete pop-ups and windows left by
	 * an earlier open, not only this test's frame.
	 */
	@After
	public void close() throws Exception
	{
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				for (Window w : Window.getWindows())
					w.dispose();
				return null;
			}
		});
	}

	/**
	 * invokeAndWait blocks until the Callable has run; the value and any checked exception go
	 * through AtomicReferences and come back on the calling thread.
	 */
	static <T> T edt(Callable<T> c) throws Exception
	{
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> ex = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Only Exception is caught here, so an AssertionError thrown inside the Callable
				// escapes run, and invokeAndWait reports it as an InvocationTargetException.
				try { r.set(c.call()); } catch (Exception e) { ex.set(e); }
			}
		});
		// A caught exception is thrown again as it is, so a test fails with the panel's own
		// exception and not a wrapper.
		if (ex.get() != null)
			throw ex.get();
		return r.get();
	}

	/** Lets the editor's 400 ms highlighting timer run. */
	static void settle() throws Exception
	{
		// 700 ms leaves a margin over the 400 ms timer named in the comment above.
		Thread.sleep(700);
		// The empty Callable waits until every event queued before it, including the timer's work,
		// has run.
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				return null;
			}
		});
	}

	/**
	 * Reads the foreground colour of the first character of the first occurrence of word in the
	 * document.
	 */
	Color colorAt(String word) throws Exception
	{
		return edt(new Callable<Color>()
		{
			public Color call() throws Exception
			{
				// indexOf finds the first occurrence, so a word that appears twice is checked only
				// where it first appears.
				int off = ed.getAllText().indexOf(word);
				return StyleConstants.getForeground(ed.getSyntaxHighlightDocument().getCharacterElement(off).getAttributes());
			}
		});
	}

	/**
	 * Joins the messages of every error detail on the given zero-based line, each followed by ';',
	 * and returns "" when the line has no error info.
	 */
	String errorsOnLine(int line) throws Exception
	{
		return edt(new Callable<String>()
		{
			public String call() throws Exception
			{
				LineErrorInfo info = ed.getActiveViewFromLine(line).getLineErrorInfo();
				StringBuilder sb = new StringBuilder();
				if (info != null)
					for (LineErrorInfo.ErrorDetail d : info.getErrorDetails())
						sb.append(d.getErrorMsg()).append(';');
				return sb.toString();
			}
		});
	}

	/**
	 * Searches depth first in component order and returns the first matching descendant; the
	 * container itself is never tested, and null comes back when nothing matches.
	 */
	static <T extends Component> T find(Container c, Class<T> type)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Trims each entry's toString, so indentation in a list item is dropped here and must be
	 * checked on the raw model value.
	 */
	static List<String> items(JList<?> list)
	{
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			out.add(list.getModel().getElementAt(i).toString().trim());
		return out;
	}

	/**
	 * Only a KEY_PRESSED event is sent, with no KEY_TYPED or KEY_RELEASED, so this reaches only
	 * key bindings and listeners that act on the press.
	 */
	void key(int code, int modifiers) throws Exception
	{
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				// The active pane takes focus first so that focus-dependent key handling sees the
				// event as typed into it.
				SpssSyntaxTextPane p = ed.getActiveSpssTextPane();
				p.requestFocusInWindow();
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
				return null;
			}
		});
		settle();
	}

	/** Call on the event thread. */
	void caret(int line)
	{
		// Moves the caret to the first character of the given zero-based line.
		ed.getActiveSpssTextPane().setCaretPosition(ed.getLineStartDocOffset(line));
	}

	@Test
	public void highlightsEachCategoryOfTheLine() throws Exception
	{
		// The single line holds a command, a keyword, a quoted value, a subcommand and a value,
		// and the second line is a comment, so every font category of the panel shows up once.
		open("FREQUENCIES VARIABLES='age' /FORMAT ORDER=AFREQ.\n* a comment.\n");
		assertEquals(ed.getCommandsFontState().getColor(), colorAt("FREQUENCIES"));
		assertEquals(ed.getKeywordFontState().getColor(), colorAt("VARIABLES"));
		// The colour of 'age' is read at its opening quote, so the quote mark itself must carry
		// the quotes colour.
		assertEquals(ed.getSyntaxState().getQuotesFontState().getColor(), colorAt("'age'"));
		assertEquals(ed.getSubCommandFontState().getColor(), colorAt("FORMAT"));
		assertEquals(ed.getKeywordFontState().getColor(), colorAt("ORDER"));
		assertEquals(ed.getValuesFontState().getColor(), colorAt("AFREQ"));
		assertEquals(ed.getSyntaxState().getCommentsFontState().getColor(), colorAt("a comment"));
	}

	@Test
	public void marksValidationErrors() throws Exception
	{
		open("COMPUTE a = 1\n\nCOMPUTE b = 'abc.\nDO IF (a > 0).\nEXECUTE.\n");
		assertTrue(errorsOnLine(0).contains("Missing closing period"));
		assertTrue(errorsOnLine(2).contains("Missing closing quote"));
		assertTrue(errorsOnLine(3).contains("DO IF requires END IF"));
		// A line with no error info gives "", so EXECUTE must carry no error of its own.
		assertEquals("", errorsOnLine(4));
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				caret(4);
				ed.gotoPreviousError();
				return null;
			}
		});
		assertEquals(3, (int) edt(new Callable<Integer>()
		{
			public Integer call() throws Exception
			{
				return ed.getLineNumberFromCharacterPos(ed.getActiveSpssTextPane().getSelectionStart());
			}
		}));
	}

	@Test
	public void autoCompleteOffersCommandsAndSubcommands() throws Exception
	{
		// With the caret after the lone "E", Ctrl+Space asks for command completions that start
		// with E.
		open("E");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.getActiveSpssTextPane().setCaretPosition(1);
				return null;
			}
		});
		key(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
		assertEquals(AUTO_COMPLETE_LEVEL.command, callbackLevels.get(callbackLevels.size() - 1));
		List<String> offers = popupItems();
		// popupItems puts the selected offer first, so ELSE is the preselected entry.
		assertEquals("ELSE", offers.get(0));
		assertTrue(offers.containsAll(Arrays.asList("END IF", "EXECUTE", "FREQUENCIES")));
		// Disposes the first editor's windows mid-test so the second open does not find the old
		// pop-up; @After runs close again at the end.
		close();

		// The caret goes after "/" on a continuation line of FREQUENCIES, which makes the offer a
		// subcommand one.
		open("FREQUENCIES VARIABLES=age\n /");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.getActiveSpssTextPane().setCaretPosition(ed.getAllText().length());
				return null;
			}
		});
		key(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
		assertEquals(AUTO_COMPLETE_LEVEL.subcommand, callbackLevels.get(callbackLevels.size() - 1));
		// FORMAT appears twice because it is both the selected offer and the first entry of the
		// list model, so the pop-up holds exactly FORMAT, MISSING and STATISTICS.
		assertEquals(Arrays.asList("FORMAT", "FORMAT", "MISSING", "STATISTICS"), popupItems());
	}

	/** The offers of the showing pop-up, the selected one first. */
	List<String> popupItems() throws Exception
	{
		return edt(new Callable<List<String>>()
		{
			public List<String> call() throws Exception
			{
				List<String> out = new ArrayList<String>();
				for (Window w : Window.getWindows())
				{
					AutoCompletePanel p = w.isShowing() ? find(w, AutoCompletePanel.class) : null;
					JList<?> list = p != null ? find(p, JList.class) : null;
					if (list == null)
						continue;
					// Assumes the list has a selection, since getSelectedValue would be null
					// otherwise.
					out.add(((AutoCompleteList.ListInfo) list.getSelectedValue()).getText());
					for (int i = 0; i < list.getModel().getSize(); i++)
						out.add(((AutoCompleteList.ListInfo) list.getModel().getElementAt(i)).getText());
				}
				return out;
			}
		});
	}

	@Test
	public void gutterSetsBookmarksAndBreakpoints() throws Exception
	{
		open("FREQUENCIES VARIABLES=a\n /FORMAT=NOTABLE.\nCOMPUTE b = 2.\nEXECUTE.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				// The second argument becomes the bookmark's ID, which is what the next line reads
				// back.
				ed.addBookmark(2, 3);
				assertEquals(3, ed.getBookmarkInfo(2).getBookmarkID());
				ed.toggleBreakpoint(2);
				assertTrue(ed.hasBreakPoint(2));
				// A left click in the gutter's breakpoint column toggles the line's breakpoint.
				GutterPanel gutter = ed.getGutterPanel(ed.getActiveSpssTextPane());
				Rectangle r = ed.getLineRectangle(3);
				gutter.dispatchEvent(new MouseEvent(gutter, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
				assertTrue(ed.hasBreakPoint(3));
				// Hovering over a command's span marks the command.
				r = ed.getLineRectangle(0);
				gutter.dispatchEvent(new MouseEvent(gutter, MouseEvent.MOUSE_MOVED, 0, 0, gutter.getWidth() - 1, r.y + 2, 0, false));
				Field hover = GutterPanel.class.getDeclaredField("mHighlightBlockID");
				hover.setAccessible(true);
				assertEquals(ed.getBlockID(0), hover.getDouble(gutter), 0);
				caret(3);
				return null;
			}
		});
		key(KeyEvent.VK_5, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals(5, (int) edt(new Callable<Integer>()
		{
			public Integer call() throws Exception
			{
				return ed.getBookmarkInfo(3).getBookmarkID();
			}
		}));
	}

	@Test
	public void navigationPaneListsCommandsByLevel() throws Exception
	{
		open("COMPUTE a = 1.\nDO IF (a > 0).\nCOMPUTE b = 2.\nEND IF.\nNONSENSE x.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.setNavigationPaneVisible(true);
				assertTrue(ed.isNavPaneShowing());
				JList<?> list = find(find(ed, SyntaxCommandsPanel.class), JList.class);
				// Known commands are listed by name, while END IF and the unknown command are
				// listed with their whole line text, period included.
				assertEquals(Arrays.asList("COMPUTE", "DO IF", "COMPUTE", "END IF.", "NONSENSE x."), items(list));
				// The nested COMPUTE starts with four spaces, which items trims away, so the
				// indent is checked on the raw model value.
				assertTrue(list.getModel().getElementAt(2).toString().startsWith("    "));
				list.setSelectedIndex(3);
				return null;
			}
		});
		settle();
		assertEquals(3, (int) edt(new Callable<Integer>()
		{
			public Integer call() throws Exception
			{
				return ed.getCaretLine();
			}
		}));
	}

	@Test
	public void errorPaneShowsHostRowsAndJumpsToLine() throws Exception
	{
		open("COMPUTE a = 1.\nCOMPUTE b = 2.\nEXECUTE.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.addSyntaxError(new ErrorInfo("2", "COMPUTE", "Run error"));
				ed.showErrorPane(true);
				JTable table = find(ed, JTable.class);
				assertEquals(1, table.getRowCount());
				// Column 2 of the error table holds the message.
				assertEquals("Run error", table.getValueAt(0, 2).toString());
				// A right click with no host menu items must not fail.
				Rectangle cell = table.getCellRect(0, 0, true);
				// A right press flagged as a pop-up trigger, on a table whose host has supplied no
				// menu items.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
				table.setRowSelectionInterval(0, 0);
				// Selecting the row moves the caret to the error's line.
				assertEquals(1, ed.getCaretLine());
				ed.clearErrorPane();
				assertEquals(0, table.getRowCount());
				return null;
			}
		});
	}

	@Test
	public void reopensErrorPaneAfterTheWindowShrinks() throws Exception
	{
		open("EXECUTE.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.showErrorPane(true);
				ed.showErrorPane(false);
				// Hiding the pane, shrinking the window to 200 pixels high and laying it out again
				// sets the size the pane must reopen in; the test passes if showErrorPane(true)
				// throws nothing.
				frame.setSize(800, 200);
				frame.validate();
				ed.showErrorPane(true);
				return null;
			}
		});
	}

	@Test
	public void splitViewSharesTheDocument() throws Exception
	{
		open("EXECUTE.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.addSyntaxSplit();
				assertTrue(ed.isSplitPaneOn());
				// Both panes must show one Document object, so an edit in either appears in both.
				assertSame(ed.getMainSpssSyntaxTextPane().getDocument(), ed.getSplitSpssSyntaxTextPane().getDocument());
				ed.removeSyntaxSplit();
				assertFalse(ed.isSplitPaneOn());
				return null;
			}
		});
	}

	static final String PROGRAM = "COMPUTE a = 1.\nCOMPUTE b = 2.\nDO IF (a > 0).\n  COMPUTE c = 3.\n  COMPUTE d = 4.\nEND IF.\nEXECUTE.\n";

	/**
	 * Gives a run's range as "start..end" with zero-based line numbers.
	 */
	static String lines(RunInfo r)
	{
		return r.getStartLineNum() + ".." + r.getEndLineNum();
	}

	@Test
	public void runsSegmentsAndHonoursBreakpoints() throws Exception
	{
		open(PROGRAM);
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				RunInfo all = ed.processRunSyntax(SyntaxSegment.ALL);
				assertEquals("0..6", lines(all));
				assertEquals(PROGRAM.trim(), all.getText().trim());
				ed.getActiveSpssTextPane().select(ed.getLineStartDocOffset(1), ed.getLineStartDocOffset(2) - 1);
				assertEquals("COMPUTE b = 2.", ed.processRunSyntax(SyntaxSegment.SELECTION).getText().trim());
				caret(6);
				assertEquals("6..6", lines(ed.processRunSyntax(SyntaxSegment.CURRENT)));

				ed.toggleBreakpoint(2);
				ed.setHonorBreakpoints(true);
				assertEquals("0..1", lines(ed.processRunSyntax(SyntaxSegment.ALL)));
				assertTrue(ed.isInRunBreakPoint() && ed.canContinue());
				assertEquals("2..6", lines(ed.processRunSyntax(SyntaxSegment.CONTINUE)));
				assertFalse(ed.canContinue());
				return null;
			}
		});
	}

	@Test
	public void runsAllOfDataWithABlankLine() throws Exception
	{
		final String program = "BEGIN DATA\n1 2\n\n3 4\nEND DATA.\nEXECUTE.\n";
		open(program);
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				RunInfo all = ed.processRunSyntax(SyntaxSegment.ALL);
				assertEquals("0..5", lines(all));
				assertEquals(program.trim(), all.getText().trim());
				return null;
			}
		});
	}

	@Test
	public void stepsCommandByCommandAndWholeBlocks() throws Exception
	{
		open(PROGRAM);
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				// Each CONTINUE after the first step runs the next command alone, except that the
				// DO IF block is run whole as 2..5.
				assertEquals("0..0", lines(ed.processRunSyntax(SyntaxSegment.STEP_FIRST_COMMAND)));
				assertTrue(ed.isInStep());
				assertEquals("1..1", lines(ed.processRunSyntax(SyntaxSegment.CONTINUE)));
				assertEquals("2..5", lines(ed.processRunSyntax(SyntaxSegment.CONTINUE)));
				assertEquals("6..6", lines(ed.processRunSyntax(SyntaxSegment.CONTINUE)));
				assertFalse(ed.canContinue());
				// A step that starts inside DO IF continues with the whole DO IF block.
				ed.getActiveSpssTextPane().select(ed.getLineStartDocOffset(3), ed.getLineStartDocOffset(4) - 1);
				assertEquals("3..3", lines(ed.processRunSyntax(SyntaxSegment.STEP_FIRST_COMMAND_IN_SELECTION)));
				assertEquals("2..5", lines(ed.processRunSyntax(SyntaxSegment.CONTINUE)));
				return null;
			}
		});
	}

	@Test
	public void indentsAndTogglesComments() throws Exception
	{
		open("DO IF (a > 0).\nCOMPUTE c = 3.\nEND IF.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				// Selects the whole document so autoIndent works on every line, then settle lets
				// the edit and highlighting finish.
				ed.getActiveSpssTextPane().selectAll();
				ed.autoIndent();
				return null;
			}
		});
		settle();
		assertTrue(edt(new Callable<String>()
		{
			public String call() throws Exception
			{
				return ed.getAllText().split("\n")[1];
			}
		}).matches(" +COMPUTE c = 3\\."));
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				caret(1);
				ed.toggleComments();
				assertTrue(ed.getAllText().split("\n")[1].trim().startsWith("*"));
				ed.toggleComments();
				assertEquals("COMPUTE c = 3.", ed.getAllText().split("\n")[1].trim());
				return null;
			}
		});
	}

	@Test
	public void savedStateRestoresPanesAndSettings() throws Exception
	{
		open("EXECUTE.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.setNavigationPaneVisible(true);
				ed.setAutoCompleteActive(false);
				ed.showLineNumbers(false);
				ed.setAutoOpenErrorWhenError(false);
				// The snapshot is taken after four settings are changed, the settings are then
				// flipped back, and setState is expected to restore the snapshot's values.
				SyntaxEditorState state = ed.getSyntaxState();
				ed.setAutoCompleteActive(true);
				ed.showLineNumbers(true);
				ed.setAutoOpenErrorWhenError(true);
				ed.setState(state);
				assertTrue(ed.isNavPaneShowing());
				assertFalse(ed.isAutoCompleteActive());
				assertFalse(ed.isLineNumsShowing());
				// With auto-open restored to false, a new error must not open the error pane.
				ed.addSyntaxError(new ErrorInfo("1", "EXECUTE", "Run error"));
				assertFalse(ed.isErrorPaneShowing());
				ed.setAutoOpenErrorWhenError(true);
				// Basic editor mode hides the navigation pane, turns off highlighting and keeps
				// the error pane closed even though auto-open was just switched on.
				ed.setBasicEditorMode();
				assertFalse(ed.isNavPaneShowing());
				assertFalse(ed.isDoHighlight());
				ed.addSyntaxError(new ErrorInfo("1", "EXECUTE", "Run error"));
				assertFalse(ed.isErrorPaneShowing());
				return null;
			}
		});
	}

	@Test
	public void reopensSavedBookmarkWithAnEmptyName() throws Exception
	{
		open("COMPUTE a = 1.\nCOMPUTE b = 2.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.addBookmark(1, 3);
				ed.renameBookmark(ed.getBookmarkInfo(1), "");
				String saved = ed.getAllText() + ed.getPostfixSaveText();
				ed.setContent("");
				ed.processOpenDocument(saved);
				assertEquals(3, ed.getBookmarkInfo(1).getBookmarkID());
				return null;
			}
		});
	}

	@Test
	public void fontChangeKeepsBookmarksAndBreakpoints() throws Exception
	{
		open("COMPUTE a = 1.\nCOMPUTE b = 2.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				ed.addBookmark(1, 2);
				ed.toggleBreakpoint(0);
				ed.setEditorFont(new Font(Font.MONOSPACED, Font.PLAIN, 18));
				return null;
			}
		});
		settle();
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				assertEquals(18, ed.getMainSpssSyntaxTextPane().getFont().getSize());
				assertEquals(2, ed.getBookmarkInfo(1).getBookmarkID());
				assertTrue(ed.hasBreakPoint(0));
				return null;
			}
		});
	}

	@Test
	public void namesTheHelpFileOfTheCurrentCommand() throws Exception
	{
		open("BEGIN DATA\n1 2\nEND DATA.\nNONSENSE x.\n");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				caret(0);
				assertEquals("syn_begin_data", ed.getCommandHelpFileNameForSyntaxSegment(SyntaxSegment.CURRENT));
				caret(3);
				assertEquals("command_not_found", ed.getCommandHelpFileNameForSyntaxSegment(SyntaxSegment.CURRENT));
				return null;
			}
		});
	}

	@Test
	public void loadsEveryCommandOfTheDefinitionsFile() throws Exception
	{
		open("");
		edt(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				// An editor opened with "" is empty, and the check after setContent shows that any
				// text makes it non-empty.
				assertTrue(ed.isEditorEmpty());
				ArrayList<String> names = new ArrayList<String>();
				// The sorted command list from the definitions must include these six display
				// names.
				for (SyntaxCommand c : ed.getSyntaxCommandMaster().getSyntaxCommandsSorted())
					names.add(c.getDisplayText());
				assertTrue(names.containsAll(Arrays.asList("FREQUENCIES", "DO IF", "END IF", "BEGIN DATA", "COMMENT", "EXECUTE")));
				ed.setContent("EXECUTE.");
				assertFalse(ed.isEditorEmpty());
				return null;
			}
		});
	}
}
