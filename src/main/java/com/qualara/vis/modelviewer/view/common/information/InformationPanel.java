/*
 * Builds a Swing panel that shows a model's localized name and description above a tree of model
 * information, and prints that content across pages. Construction runs initPanel. initPanel asks
 * getModelInfos for the name and description, trying up to three sources of model type in turn. It
 * also builds the tree once from a TreeRoot over the data model and pre-expands the nodes that ask
 * for it; a custom renderer puts field-type icons on leaf nodes. For printing, calling
 * setPageFormat before a run resets the state that print uses to place the header on the first
 * page and to slide the tree up page by page.
 */
package com.qualara.vis.modelviewer.view.common.information;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.ModelType;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;
import com.qualara.vis.modelviewer.datamodel.common.Optype;
import com.qualara.vis.modelviewer.datamodel.glmm.FieldItem;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.ImagesHelper;
import com.qualara.vis.modelviewer.util.ModelViewerSwingUtils;
import com.qualara.vis.modelviewer.util.PrintableComponent;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.view.common.information.folder.DefaultTreeNode;
import com.qualara.vis.modelviewer.view.common.information.folder.Information2;
import com.qualara.vis.modelviewer.view.common.information.folder.TreeRoot;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 
 * Information View
 *
 */
@Copyright
public class InformationPanel extends JPanel implements PrintableComponent {

	/**
	 * Supplies the model type, the build settings and the tree content; it is also handed to the
	 * renderer to resolve field names and types.
	 */
	private final DataModel dataModel;
	private final Locale locale;
	
	private JLabel imageLabel;
	private JTextArea textLabel;
	private InformationTree tree;
	
	/**
	 * Format used for all pages; print takes one from its own argument only when setPageFormat has
	 * not supplied one.
	 */
	private PageFormat pageFormat;
	/**
	 * Distance the tree is shifted up on pages after the header page. It starts as the tree height
	 * that fit below the header.
	 */
	private int preTreeHeight;
	/**
	 * Page index of the latest print call, used to notice when the same page is requested again.
	 */
	private int prePageIndex;
	/**
	 * False until the first print call of a run; setPageFormat sets it back to false, so the next
	 * call starts a new run.
	 */
	private boolean isPrinting = false;
	/**
	 * Page index that holds the header; it stays -1 until print is first called.
	 */
	private int beginPageIndex = -1;
	
	/**
	 * 
	 * @param dataModel
	 * @param locale active locale
	 */
	public InformationPanel(DataModel dataModel, Locale locale) {
		this.dataModel = dataModel;
		this.locale = locale;
		
		initPanel();
	}

	private void initPanel() {
		setLayout(new BorderLayout(5, 10));
		
		add(getTopPanel(), BorderLayout.NORTH);
		
		// getTree builds the tree on first use, so the scroll pane and the printing code share the
		// same instance.
		JScrollPane scrollPane = new JScrollPane(getTree());
		scrollPane.setOpaque(false);
		
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		add(scrollPane, BorderLayout.CENTER);
	}
	
	private JPanel getTopPanel() {
		JPanel topPanel = new JPanel(new BorderLayout(5, 10));
		
		List<String> modelInfos = getModelInfos();
		String modelName = null;
		String modelDescription = null;
		// getModelInfos returns null when no source matched. The name and description then stay
		// null, and the label and text area are created without text.
		if (modelInfos != null && modelInfos.size() == 2) {
			modelName = modelInfos.get(0);
			modelDescription = modelInfos.get(1);
		} 
		
		imageLabel = new JLabel(modelName, new ImageIcon(ImagesHelper.getViewImageResource(ViewImageID.Info2)), JLabel.LEFT);
		imageLabel.setForeground(Color.black);
		
		// Read-only, word-wrapping text area given the label background and font, so a long
		// description wraps like a multi-line label; it is not focusable.
		textLabel = new JTextArea(modelDescription);
		textLabel.setBackground(UIManager.getColor("Label.background"));
		textLabel.setForeground(Color.black);
		textLabel.setFont(UIManager.getFont("Label.font"));
		textLabel.setEditable(false);
		textLabel.setLineWrap(true);
		textLabel.setWrapStyleWord(true);
		textLabel.setOpaque(false);
		textLabel.setFocusable(false);

		topPanel.setOpaque(false);
		topPanel.add(imageLabel, BorderLayout.NORTH);
		topPanel.add(textLabel, BorderLayout.CENTER);
		topPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		return topPanel;
	}

	public InformationTree getTree() {
		// Built only once; every later call returns the same tree.
		if (tree == null) {
			DefaultTreeModel treeModel = new DefaultTreeModel(new TreeRoot(dataModel, locale));
			tree = new InformationTree(treeModel);
			tree.setCellRenderer(new FieldTreeCellRenderer(dataModel, locale));
			List<TreePath> pathList = new ArrayList<TreePath>();
			// Collects, from the whole model, the path of each node whose expandBeforeShow is
			// true, then expands those paths after the renderer is set.
			findExpandPaths(pathList, treeModel, treeModel.getRoot());
			for (TreePath treePath : pathList) {
				tree.expandPath(treePath);
			}
			
		}
		return tree;
	}

	
	/**
	 * Depth-first walk over all descendants of parent. It recurses under every child, flagged or
	 * not, so a flagged node below an unflagged one is still found. The cast requires every child
	 * to be a DefaultTreeNode.
	 */
	private void findExpandPaths(List<TreePath> pathList, DefaultTreeModel model, Object parent) {
		int childCount = model.getChildCount(parent);
		for (int i = 0; i < childCount; i++) {
			DefaultTreeNode child = (DefaultTreeNode) model.getChild(parent, i);
			if (child.expandBeforeShow()) {
				pathList.add(new TreePath(model.getPathToRoot(child)));
			}
			findExpandPaths(pathList, model, child);
		}
	}
	
	/**
	 * Changes only leaf rows; other rows keep the icon and text set by the default renderer.
	 */
	private class FieldTreeCellRenderer extends DefaultTreeCellRenderer {
		private DataModel dataModel;
		private Locale locale;
		public FieldTreeCellRenderer(DataModel dataModel, Locale locale) {
			this.dataModel = dataModel;
			this.locale = locale;
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			// A leaf that wraps a FieldShowingTypeProvider gets that type's icon and name. A
			// FieldItem leaf gets an icon chosen from its type string. Any other leaf, and any
			// leaf that is not an Information2, is shown with no icon.
			if( value instanceof DefaultTreeNode && ((DefaultTreeNode)value).isLeaf()){
				if (value instanceof Information2) {
					Object obj =  ((Information2)value).getObject();
					if (obj instanceof FieldShowingTypeProvider) {
						FieldShowingTypeProvider fileTypeProvider = (FieldShowingTypeProvider) obj;
						FieldShowingTypeProvider.FieldShowingType type = fileTypeProvider.getType();
						ImageIcon icon = new ImageIcon(ImagesHelper.getFieldTypeImage(type));
						setIcon(icon);
						setText(fileTypeProvider.getName());
					} else if (obj instanceof FieldItem) {
						FieldItem fileTypeProvider = (FieldItem) obj;
						// The comparison ignores case; "interaction" gets the dedicated
						// interaction image instead of a field-type icon.
						if( fileTypeProvider.getTypeString(dataModel).equalsIgnoreCase("interaction")){
							ViewResourceFactory rf = ViewResourceFactory.getImageResourceInstance();
							BufferedImage im = (BufferedImage) rf.getViewResource(ViewImageID.DataTypeInteraction).getResource();
							ImageIcon icon = new ImageIcon(im);
							setIcon(icon);
						}
						else{
							// Maps the type string to a display type: categorical shows as
							// nominal, continuous and ordinal map to themselves, and anything else
							// stays unknown. For example, a string equal to the continuous
							// TypeValue, ignoring case, gives the continuous icon.
							FieldShowingTypeProvider.FieldShowingType type = FieldShowingTypeProvider.FieldShowingType.unknown;
							if(fileTypeProvider.getTypeString(dataModel).equalsIgnoreCase(Optype.TypeValue.categorical.toString()))
								type = FieldShowingTypeProvider.FieldShowingType.nominal;
							else if(fileTypeProvider.getTypeString(dataModel).equalsIgnoreCase(Optype.TypeValue.continuous.toString()))
								type = FieldShowingTypeProvider.FieldShowingType.continuous;
							else if(fileTypeProvider.getTypeString(dataModel).equalsIgnoreCase(Optype.TypeValue.ordinal.toString()))
								type = FieldShowingTypeProvider.FieldShowingType.ordinal;
							ImageIcon icon = new ImageIcon(ImagesHelper.getFieldTypeImage(type));
							setIcon(icon);
						}
						// The text is the field name resolved through the data model and locale,
						// for interaction fields and typed fields alike.
						setText(fileTypeProvider.getName(dataModel, locale, false));
					} else {
						setIcon(null);
					}
				} else 
					setIcon(null);
			}
			return this;
		}
	}
	
		
	/**
	 * Tries three sources in turn and stops at the first that yields both a name and a
	 * description. First the data model's own type, then the single type behind the multiple-model
	 * algorithm name, then the type named by the CommonAnalyticComponentType build setting.
	 * Returns null when none of them is ALM, NN, TREE or GLMM.
	 */
	private List<String> getModelInfos() {
		List<String> ret = getCommonTypeInfos(dataModel.getModelType());
		if (ret.size() == 2) {
			return ret;
		}else {
			ret = getCommonTypeInfos(ModelType.getSingleModelType(ViewUtil.getMultipleModelAlgName(dataModel)));
			if (ret.size() == 2 ) {
				return ret;
			} else {
				ret = getCommonTypeInfos(ModelType.getSingleModelType(dataModel.getStatXML().getBuildSettings().getParameterMap().get(InformationConstants.CommonAnalyticComponentType)));
				if (ret.size() == 2 ) {
					return ret;
				} else {
					return null;
				}
			}
		}
		
	}
	
	/**
	 * Returns [name, description] as localized messages for the four supported types, and an empty
	 * list for any other type, including null; callers check size() == 2 to tell the cases apart.
	 */
	private List<String> getCommonTypeInfos(ModelType type) {
		List<String> ret = new ArrayList<String>(2);
		if (type == ModelType.ALM) {
			ret.add(ModelViewerInternationalization.getLocalizedMessage("InforViewALMName", locale));
			ret.add(ModelViewerInternationalization.getLocalizedMessage("InforViewALMDescr", locale));
		}else if (type == ModelType.NN) {
			ret.add(ModelViewerInternationalization.getLocalizedMessage("InforViewNNName", locale));
			ret.add(ModelViewerInternationalization.getLocalizedMessage("InforViewNNDescr", locale));
		}else if (type == ModelType.TREE) {
			ret.add(ModelViewerInternationalization.getLocalizedMessage("InforViewTreeName", locale));
			ret.add(ModelViewerInternationalization.getLocalizedMessage("InforViewTreeDescr", locale));
		}else if (type == ModelType.GLMM) {
			ret.add(ModelViewerInternationalization.getLocalizedMessage("GlmmModel", locale));
			ret.add(ModelViewerInternationalization.getLocalizedMessage("GlmmInfo", locale));
		}
		return ret;
	}

	// ------------------------------- for printing -------------------------------------
	@Override
	public int print(Graphics g, PageFormat f, int pageIndex)
			throws PrinterException {
		// First call of a print run: record which page index holds the header.
		if (isPrinting == false) {
			beginPageIndex = pageIndex;
			isPrinting = true;
		}

		// A page format given through setPageFormat takes priority; f is used only when none was
		// given.
		if (pageFormat == null) {
			pageFormat = f;
		}
		
		Graphics2D g2 = (Graphics2D) g;
		if (pageIndex == beginPageIndex) {
			// Header page: draws the label, then the text area, then the tree, each moved down by
			// the height of what came before it.
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			//print image and text label
			printComponent(imageLabel, g2);
			
			g2.translate(0, imageLabel.getHeight());
			
			// The text area is resized before printing so that its height follows getTextLabelSize
			// rather than its size on screen.
			Dimension textDimension = getTextLabelSize(pageFormat.getImageableWidth());
			textLabel.setSize(textDimension);
			printComponent(textLabel, g2);
			
			g2.translate(0, textLabel.getHeight());
			
			int headerHeight = imageLabel.getHeight() + textLabel.getHeight();
			// Tree height that fit on the header page, which is also the offset for the next page.
			// Example: an imageable height of 700, a 40 px label and a 60 px text area give 700 -
			// 100 = 600.
			preTreeHeight = (int) (pageFormat.getImageableHeight() - headerHeight);
			
			prePageIndex = pageIndex;
			// Preferred height so the whole tree is laid out for printing; the page clip keeps only
			// what fits.
			tree.setSize((int) pageFormat.getImageableWidth(), tree.getPreferredSize().height);
			printComponent(tree, g2);
		} else {
			// Later pages draw the whole tree shifted up by preTreeHeight. With an offset of 600,
			// tree row y=600 lands at the top of the page.
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			g2.translate(0, -preTreeHeight);
			printComponent(tree, g2);
			
			// The offset grows by one page height only when the same page index is requested twice
			// in a row, and the following page uses that new offset. For example, page 1 printed
			// twice moves the offset from 600 to 1300 for page 2.
			if (pageIndex == prePageIndex) {
				preTreeHeight += pageFormat.getImageableHeight();
			}
			prePageIndex = pageIndex;
		}
		// Always reports that the page exists; the number of pages comes from getNumberOfPages.
		return Printable.PAGE_EXISTS;
	}
	 /**
	  * Double buffering is turned off while printAll draws into the printer graphics, then set
	  * back to its earlier state.
	  */
	 private void printComponent(JComponent c, Graphics2D g) {
        boolean db = ModelViewerSwingUtils.disableDoubleBuffering(c);
        c.printAll(g);
        ModelViewerSwingUtils.restoreDoubleBuffering(c, db);
     }
	
	
	/**
	 * Not opaque, so the parent's background shows through the panel.
	 */
	@Override
	public boolean isOpaque() {
		return false;
	}
	
	@Override
    public int getNumberOfPages() {
    	// Until a page format is known, the content counts as one page.
    	if (pageFormat == null) {
    		return 1;
		}
    	
		// Uses the components' current heights, which print sets for the text area and the tree.
		int height = (textLabel.getHeight() + imageLabel.getHeight()) + tree.getHeight();
		int pageHeight = (int) pageFormat.getImageableHeight();
		if (height <= pageHeight) {
			return 1;
		}
		
		// Rounds height / pageHeight up. Example: 1600 px on 700 px pages gives 2 with a remainder
		// of 200, so 3 pages.
		return height % pageHeight == 0 ? height / pageHeight : (height / pageHeight + 1);
	}
        
    @Override
    public PageFormat getPageFormat(int index) throws IndexOutOfBoundsException {
    	// Every index gets the same format, and getPrintable returns this panel for every index,
    	// so print tells pages apart only by pageIndex.
    	return pageFormat;
	}
    
    @Override
	public Printable getPrintable(int index) throws IndexOutOfBoundsException {
		return this;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}
	
	/**
	 * @param pageFormat
	 *            the pageFormat to set
	 */
	@Override
	public void setPageFormat(PageFormat pageFormat) {
		// Clearing isPrinting makes the next print call the header page of a new run.
		this.pageFormat = pageFormat;
		isPrinting = false;
	}
	// ------------------------ end of printing methods ---------------------------
	
	
	private Dimension getTextLabelSize(double width) {
		// The height is the font's line height times the line count times 3. The line count counts
		// lines in the text, not wrapped rows. Example: 15 px lines and 2 lines give 90 px.
		FontMetrics fontMetrics = textLabel.getFontMetrics(textLabel.getFont());
		int height = fontMetrics.getHeight() * textLabel.getLineCount() * 3;
		return new Dimension((int) width, height);
	}
}
