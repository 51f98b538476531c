package com.qualara.vis.modelviewer.view.common.information;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.interactivity.ModelViewerTransferHandler;
import com.qualara.vis.modelviewer.view.common.information.folder.DefaultTreeNode;
import com.qualara.vis.util.Log;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright
public class InformationTree extends JTree {
	
	private DefaultTreeModel treeModel;

	public InformationTree(TreeModel treeModel) {
		super(treeModel);
		this.treeModel = (DefaultTreeModel) treeModel;
		initTreeProperties();
		addListeners();
	}

	private void initTreeProperties() {
		putClientProperty("JTree.lineStyle", "Angled");
		setShowsRootHandles(true);
		// A row height of zero lets each row size itself from its renderer.
		setRowHeight(0);
		setFocusable(true);
		setEditable(false);
		// The root is hidden, so text and HTML exports start at the root's children.
		setRootVisible(false);

		DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
		selectionModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		setSelectionModel(selectionModel);
	}
	
	private void addListeners(){
		addKeyListener(new KeyAdapter() {

		public void keyReleased(KeyEvent e) {
			// Ctrl+C on key release copies the tree text as currently expanded.
			if(((e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
					&& (e.getKeyCode() == KeyEvent.VK_C)){
				doCopyModelToClipBoard();
			}

		  }
		});
	}
	
	/**
     * Generate a ASCII text stream of the tree.
     *
     * @param parent The parent node of the branch
     * @param stream The stream to populate
     * @param depth The depth of the branch; drives how many leading tab characters to print
     * @throws IOException
     */
    public void generateBranchText(Object parent, BufferedWriter stream, int depth) throws IOException {
            generateBranchText(parent, stream, depth, false);
    }
    
    /**
     * Generate a ASCII text stream of the tree.
     *
     * @param parent The parent node of the branch
     * @param stream The stream to populate
     * @param depth The depth of the branch; drives how many leading tab characters to print
     * @param expandAll If true, render the entire tree; if false, render only the expanded components.
     * @throws IOException
     */
    public void generateBranchText(Object parent, BufferedWriter stream, int depth, Boolean expandAll) throws IOException {
            // One tab per depth level; depth 2 prefixes each line with two tabs.
            char[] cpad = new char[depth];
            for (int i = 0; i < depth; i++) {
                    cpad[i] = '\t';
            }
            
            int count = getModel().getChildCount(parent);
            
            
            for (int i = 0; i < count; i++) {
            	TreeNode node = (TreeNode)getModel().getChild(parent, i);
            	stream.write(cpad);
            	stream.write(node.toString());
            	stream.newLine();
            	
            	// Nodes of other types are written as a line but never descended into.
            	if (!(node instanceof DefaultTreeNode)) 
            		continue;
            	
            	if(!((DefaultTreeNode)node).isLeaf()) {
            		
            		// Without expandAll, collapsed branches are left out, so the output matches
            		// what is on screen.
            		if (expandAll || isExpanded(new TreePath(treeModel.getPathToRoot(node)))) {
            			generateBranchText(node, stream, depth + 1, expandAll);
            		}
            	}
            }
            stream.flush();
    }

    /**
     * Generate an HTML representation of the tree.
     * @param parent
     * @param stream
     * @throws IOException
     */
    public void generateBranchHTML(Object parent, 
			BufferedWriter stream) throws IOException {
    	generateBranchHTML(parent, stream, false);
    }
    
    /**
     * Generate an HTML representation of the tree.
     * @param parent
     * @param stream
     * @param expandAll
     * @throws IOException
     */
    public void generateBranchHTML(Object parent, 
    		BufferedWriter stream, Boolean expandAll) throws IOException {     	
        int count = getModel().getChildCount(parent);

        stream.write("<dl>");
        stream.newLine();
        
        for (int i = 0; i < count; i++) {
        	TreeNode node = (TreeNode)getModel().getChild(parent, i);
        	
        	stream.write("<dt>");
        	stream.write(node.toString());
        	stream.write("</dt>");
        	stream.newLine();
        	
        	if (!(node instanceof DefaultTreeNode)) 
        		continue;
        	
            if(!((DefaultTreeNode)node).isLeaf()) {
            	if (expandAll || isExpanded(new TreePath(treeModel.getPathToRoot(node)))) {
            		generateBranchHTML(node, stream, expandAll);
            		// Each nested branch becomes its own definition list inside the parent list.
            		stream.newLine();
            	}
            }
        }
        
        stream.write("</dl>");   
        stream.newLine();
        stream.flush();
    }
	
	// Copies the tree as text to the system clipboard
    public void doCopyModelToClipBoard(){
		StringWriter writer = new StringWriter();
		try{
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			try{
				generateBranchText(getModel().getRoot(), bufferedWriter, 0);				
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				Clipboard clipboard = toolkit.getSystemClipboard();
				// The system clipboard can be null here; in that case nothing is copied.
				if (clipboard != null) {
					clipboard.setContents(new StringSelection(writer
							.getBuffer().toString()), null);
				}
			}catch(IOException ex){
				Log.warning(ex.toString());
			}finally{
				// Closing the writer can itself throw, which is caught by the outer handler.
				bufferedWriter.close();
			}
		}catch(IOException ex){
			Log.warning(ex.toString());
		}
		
	}
	
    public Object copyTreeData(DataFlavor flavor){
		StringWriter writer = new StringWriter();
		try{
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			// Returns an empty string for unsupported flavors or when writing fails.
			Object treeData = "";
			try{
				// Flavors are compared by reference, so only those exact DataFlavor instances
				// match.
				if (flavor == DataFlavor.stringFlavor){
					generateBranchText(getModel().getRoot(), bufferedWriter, 0);
					treeData = writer.getBuffer().toString();
				}else if(flavor == ModelViewerTransferHandler.HtmlDataFlavor){
					generateBranchHTML(getModel().getRoot(), bufferedWriter);
					treeData = writer.getBuffer().toString();
				}
			}catch(IOException ex){
				Log.warning(ex.toString());
			}finally{
				bufferedWriter.close();
			}
			return treeData;
		}catch(IOException ex){
			Log.warning(ex.toString());
		}
		return "";
		
	}

}
