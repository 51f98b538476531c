/*
 * Test action that opens a non-modal dialog with two path fields, one for a PMML file and one for
 * a StatXML file. Each field is prefilled from user preferences and can be filled through a Browse
 * button. Typing or browsing a PMML path fills the StatXML field with a sibling path derived from
 * the PMML name, but only when that file exists. On OK, each non-empty path is opened as a UTF-8
 * reader and each opened path is stored back into preferences. Whichever readers exist are passed
 * together to the viewer's setInput and closed afterwards.
 */
package com.qualara.vis.modelviewer.app.actions;

import com.qualara.vis.modelviewer.ModelViewer;
import com.qualara.vis.modelviewer.app.ModelViewerApp;
import com.qualara.vis.modelviewer.app.ModelViewerFileChooser;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.util.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Set file as input.
 */
@Copyright
public class FileOpenAction extends ModelViewerTestAction 
{
    /**
     * Logger named after the package; it is only used for the fine-level timestamp written when OK
     * is pressed.
     */
    private final Logger log = Logger.getLogger(FileOpenAction.class.getPackage().getName());
    
	/**
	 * Preference keys for the two stored paths; the same strings are passed to getWorkingFile and
	 * setWorkingFile.
	 */
	private static final String PMML ="pmml";
    private static final String STATXML ="statxml";
	
    /**
     * Constructor
     * @param modelViewer
     */
    public FileOpenAction(ModelViewer modelViewer)
    {
        super(modelViewer);
    }
    /** @see com.qualara.vis.modelviewer.app.actions.ModelViewerTestAction#fireAction(java.awt.event.ActionEvent) */
    @Override
    protected void fireAction (final ActionEvent e) throws Throwable 
    {
    	// The dialog is non-modal, so this returns as soon as it is shown. The file work happens
    	// later in the OK listener, outside the throwable handling of actionPerformed.
    	OpenTwoFileDialog d = new OpenTwoFileDialog();
    	d.show();
    }
    
    private class OpenTwoFileDialog
    {
    	/**
    	 * The dialog is owned by a new hidden JFrame rather than by the viewer window; show()
    	 * places it relative to the viewer instead.
    	 */
    	private final JDialog dialog = new JDialog(new JFrame(), "Open ...");
    	public OpenTwoFileDialog()
    	{
			JLabel pmmlLabel = new JLabel(" P M M L:");
			JLabel statXMLLabel = new JLabel("StatXML:");
			final JTextField pmmlField = new JTextField(getWorkingFile(PMML));
			final JTextField statXMLField = new JTextField(getWorkingFile(STATXML));
			JButton pmmlButton = createBrowseButton(dialog, pmmlField);
			JButton statXMLButton = createBrowseButton(dialog, statXMLField);
			
			// The listener is added after the fields get their initial text, so the stored StatXML
			// path survives opening the dialog. Every later edit of the PMML field, including one
			// made by its Browse button, recomputes the StatXML field and can clear it.
			pmmlField.getDocument().addDocumentListener(new DocumentListener()
			{
				public void insertUpdate(DocumentEvent e)
				{
					setStatXMLField(pmmlField.getText(), statXMLField);
				}
				public void removeUpdate(DocumentEvent e) 
				{
					setStatXMLField(pmmlField.getText(), statXMLField);
				}
				public void changedUpdate(DocumentEvent e) 
				{
					setStatXMLField(pmmlField.getText(), statXMLField);
				}
				});
			
			final JButton ok = new JButton(new AbstractAction("OK") 
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{  
					log.fine("Start: Open PMML and StatXML on the time: " + System.currentTimeMillis());
					dialog.dispose();
					Reader pmmlReader = null;
					Reader statXMLReader = null;
					// An empty PMML field clears its stored path, while an empty StatXML field
					// leaves its stored path unchanged.
					if(!pmmlField.getText().equals(""))
					{
						File f = new File(pmmlField.getText());
						try 
						{
						    pmmlReader = new InputStreamReader(new FileInputStream(f), "UTF-8");
						    // The path is stored only after the file has been opened.
						    setWorkingFile(PMML,f);
						} 
						catch (UnsupportedEncodingException e1) 
						{
						    e1.printStackTrace();
						}
						catch (FileNotFoundException e1) 
						{
						    // This runs in the Swing listener, not in fireAction, so the user is
						    // told here and the StatXML file is still opened.
						    JOptionPane.showMessageDialog(modelViewer.getComponent(), "The pmmlFile " + pmmlField.getText() + " does not exist!" );
						}
					}
					else
					{
						setWorkingFile(PMML,null);
					}
					if(!statXMLField.getText().equals(""))
					{
						File f = new File(statXMLField.getText());
						try 
						{
						    statXMLReader = new InputStreamReader(new FileInputStream(f), "UTF-8");
						    setWorkingFile(STATXML,f);
						} 
						catch (UnsupportedEncodingException e1) 
						{
						    e1.printStackTrace();
						}
						catch (FileNotFoundException e1) 
						{
						    throw new IllegalArgumentException("The statXMLFile " + statXMLField.getText() + " does not exist!" );
						}
					}
					
					// Either reader may be null here. setInput receives both, and nothing is
					// loaded when neither file could be opened.
					if(null != pmmlReader  ||  null != statXMLReader)
					{
						try 
						{
						    try 
						    {
						        modelViewer.setInput(pmmlReader, statXMLReader);
						    }
						    finally 
						    {
						        // Both readers are closed whether or not setInput throws. Any
						        // IOException from this block is only logged.
						        if ( pmmlReader != null )
						            pmmlReader.close();
						        if ( statXMLReader != null )
						        	statXMLReader.close();

						    }
						}
						catch (IOException ex) 
						{
						    Log.warning(ex.toString());
						}
					}
				  
				}
			});
			
			final JButton cancel = new JButton(new AbstractAction("Cancel") 
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{  
					dialog.dispose();
				}
			});
			
			   Container dlgPane = dialog.getContentPane();	            
			   dlgPane.setLayout(new BorderLayout(20, 5));
			   
			   JPanel filesPanel = new JPanel(new GridLayout(2, 1, 40, 5));
			   filesPanel.setBorder(new EmptyBorder(10, 5, 10, 5));
			   
			   JPanel buttonsPanel = new JPanel(new GridLayout(1, 2));
			   
			   dlgPane.add(filesPanel, BorderLayout.CENTER);
			   dlgPane.add(buttonsPanel, BorderLayout.SOUTH);
			   
			   JPanel pmmlPane = new JPanel(new BorderLayout(20, 5));
			   JPanel statXMLPane = new JPanel(new BorderLayout(20, 5));
			   filesPanel.add(pmmlPane);
			   filesPanel.add(statXMLPane);
			   
			   pmmlPane.add(pmmlLabel, BorderLayout.WEST);
			   pmmlPane.add(pmmlField, BorderLayout.CENTER);
			   pmmlPane.add(pmmlButton, BorderLayout.EAST);
			   
			   statXMLPane.add(statXMLLabel, BorderLayout.WEST);
			   statXMLPane.add(statXMLField, BorderLayout.CENTER);
			   statXMLPane.add(statXMLButton, BorderLayout.EAST);
			   
			   JPanel okPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
			   JPanel cancelPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 5));
			   
			   buttonsPanel.add(okPane);
			   buttonsPanel.add(cancelPane);
			   
			   okPane.add(ok);
			   cancelPane.add(cancel);
    	}
    	
    	/**
    	 * Derives the StatXML path by swapping the PMML marker throughout the whole path. It
    	 * checks the lower-case pmml.xml ending first, then Pmml anywhere, then PMML anywhere.
    	 * Example: /data/tree_pmml.xml becomes /data/tree_statxml.xml, and /data/Tree_PMML.XML
    	 * becomes /data/Tree_StatXML.XML. Every occurrence is replaced, so a directory whose name
    	 * contains the marker changes too. A path with no marker clears the field.
    	 */
    	private void setStatXMLField(String pmmlFilePath, JTextField statXMLField)
    	{
			if(pmmlFilePath.endsWith("pmml.xml"))
			{
				//for file name like XXX_pmml.xml
				setText(statXMLField, pmmlFilePath.replace("pmml", "statxml"));
			}
			else if(pmmlFilePath.contains("Pmml"))
			{
				//for file name like XXX_Pmml.XML
				setText(statXMLField, pmmlFilePath.replace("Pmml", "StatXML"));
			}
			else if(pmmlFilePath.contains("PMML"))
			{
				//for file name like XXX_PMML.XML
				setText(statXMLField, pmmlFilePath.replace("PMML", "StatXML"));
			}
			else
			{
				statXMLField.setText("");
			}
    	}
    	
    	/**
    	 * Writes the derived path only if that file exists on disk; otherwise the field is
    	 * emptied.
    	 */
    	private void setText(JTextField field, String text)
    	{
			if(new File(text).exists())
			{
				field.setText(text);
			}
			else
			{
				field.setText("");
			}
    	}
    	
    	public void show()
    	{
			// The dialog gets a fixed 550 by 150 size and is centred over the viewer component;
			// closing the window disposes it, the same as Cancel.
			dialog.setSize(550, 150);
			dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			dialog.setLocationRelativeTo(modelViewer.getComponent());
			dialog.setVisible(true);
    	}
    }
    
	/**
	 * Store the working file of the given type in the preferences, or remove it if the file is null
	 */
	public void setWorkingFile(String pmmlType, File file) 
	{
		// Paths are kept in the user preference node for the ModelViewerApp package, keyed by pmml
		// or statxml.
		Preferences prefs = Preferences.userNodeForPackage(ModelViewerApp.class);
		try {
			if (file == null) 
			{
				prefs.remove(pmmlType);
			}
			else 
			{
				// The canonical path is stored. If it cannot be resolved, the IOException is
				// dropped and the previous value stays.
				prefs.put(pmmlType, file.getCanonicalPath());
			}
		}
		catch (IOException ex) {};
	}
	
	/**
	 * @return the working file of the given type in the preferences, or an empty string
	 */
	public String getWorkingFile(String pmmlType) 
	{
		Preferences prefs = Preferences.userNodeForPackage(ModelViewerApp.class);
		// Returns the empty string when nothing is stored, which leaves the text field blank.
		return prefs.get(pmmlType, "");
	}
	
	/**
	 * @return a button which pops a file chooser and puts the path of the chosen file
	 * into the given text field.
	 */
	private static JButton createBrowseButton(final Component parent, final JTextField filePath) 
	{
		final JButton button = new JButton("Browse...");
		button.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ex) 
			{
				// The chooser starts in the shared open working directory, which is preselected
				// when it exists, so both Browse buttons remember the last folder.
				File workingDir = ModelViewerApp.getWorkingDirectory("open");
                JFileChooser chooser = new ModelViewerFileChooser(workingDir, true);
                if (workingDir.exists()) 
                {
                    chooser.setSelectedFile(workingDir);
                }
                if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) 
                {
                    File file = chooser.getSelectedFile();
					try 
					{
						// On approval, the chosen file's folder becomes user.dir and the shared
						// working directory, and the absolute path goes into the field. For the
						// PMML field that triggers the StatXML lookup. Any throwable here is
						// printed and logged, and the field stays unchanged if the throwable came
						// before setText.
						System.setProperty("user.dir", file.getParentFile().getAbsolutePath());
	                    Log.fine("user.dir is now " + System.getProperty("user.dir"));
	                    ModelViewerApp.setWorkingDirectory("open", file);
	                    filePath.setText(file.getAbsolutePath());
					}
					catch(Throwable t)
					{
						t.printStackTrace();
						Log.warning("Could not load PMML file: " + t);
					}
                }
			}
        });
        return button;
    }

}
