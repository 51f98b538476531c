/*
 * Builds a palette strip with a localized "view" label, a combo box listing the views for either
 * the main slot or the auxiliary slot, and, for the main slot, a reset button. Choosing an item
 * runs one of two inner actions that call viewSwitcher.showView, with true for the main slot and
 * false for the auxiliary slot. On the main slot, a view with a linked view type also pulls that
 * linked view into the auxiliary slot. resetPalette refills the combo with the currently available
 * views, and uiLocaleChanged re-localizes the label and button texts.
 */
package com.qualara.vis.modelviewer.component.palette;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;
import com.qualara.vis.graphboard.palette.Palette;
import com.qualara.vis.modelviewer.component.ViewSwitcher;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.main.ModelViewerInternationalization;
import com.qualara.vis.modelviewer.util.MVSwingWorker;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * This is the common palette between the views
 */
@Copyright
public class ViewCommonPalette extends Palette {
	private final static String VIEW_AUX = "viewAux";
	private final static String VIEW_MAIN = "viewMain";

	/**
	 * Unboxed in addViewComboBoxes and addViewActionButtons, so it must be non-null when the
	 * constructor runs.
	 */
	private final Boolean isMain;
	private final DataModel dataModel;
	private final ViewSwitcher viewSwitcher;
	private JComboBox viewComboBox;
	private JLabel prefixLabel;
	private JButton resetButton;

	/**
	 * Constructor
	 */
	public ViewCommonPalette(String label, Graphboard graphboard, DataModel dataModel, ViewSwitcher viewSwitcher, Boolean isMain) {
		super(label, graphboard, GraphboardToolBar.Behavior.ALWAYS_AVAILABLE);

		// These fields must be assigned before initComponent, because building the combo reads
		// isMain, dataModel and viewSwitcher.
		this.isMain = isMain;
		this.dataModel = dataModel;
		this.viewSwitcher = viewSwitcher;
		setName(ModelViewerInternationalization.getLocalizedMessage("viewerChoose", dataModel.getUiLocale()));
		initComponent(createTransparentPanel());
	}

	public void uiLocaleChanged() {
		// Uses the same message arguments as addViewComboBoxes, so the label reads the same after
		// a locale switch; resetButton is null on the auxiliary palette.
		prefixLabel.setText(ModelViewerInternationalization.getLocalizedMessage("view", new Object[]{"  ", ": "}, dataModel.getUiLocale()));
		if (null != resetButton) {
			resetButton.setText(ModelViewerInternationalization.getLocalizedMessage("resetAction", dataModel.getUiLocale()));
		}
	}

	private JPanel createTransparentPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		panel.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
		panel.setOpaque(false);

		return panel;
	}

	/**
	 * Initialize the component
	 *
	 * @param panel the panel
	 */
	protected void initComponent(JPanel panel) {
		addViewComboBoxes(panel);
		addViewActionButtons(panel);
		this.add(panel);
	}

	/**
	 * Left empty; the content is built once from the constructor through initComponent.
	 */
	protected void build(Graphboard graphboard) {
	}

	protected void addViewActionButtons(JPanel panel) {
		if (isMain) {
			// When isMain is true, the viewSwitcher must be a ModelViewerImpl, or this cast throws
			// ClassCastException.
			resetButton = new JButton(((ModelViewerImpl) viewSwitcher).getActions().RESET);
			panel.add(resetButton);
		}
	}

	/**
	 * Add the Main/Aux View Combo boxes
	 *
	 * @param panel the panel
	 */
	protected void addViewComboBoxes(JPanel panel) {
		prefixLabel = new JLabel(ModelViewerInternationalization.getLocalizedMessage("view", new Object[]{"  ", ": "}, dataModel.getUiLocale()));
		// Key passed to makeComponentAccessible, which ties the combo to prefixLabel.
		String viewName = isMain ? VIEW_MAIN : VIEW_AUX;
		viewComboBox = makeComboBox(isMain);
		ModelViewerInternationalization.makeComponentAccessible(viewComboBox, prefixLabel, viewName, dataModel.getUiLocale());
		panel.add(prefixLabel);
		panel.add(viewComboBox);
	}

	protected Action makeViewComboBoxAction(boolean isMain) {
		return isMain ? new MainViewComboBoxAction() : new AuxViewComboBoxAction();
	}

	protected void setComponentEnableState(Component component, boolean enabled) {

		// Only JComponents are visited, and their whole subtree is set to the same state; a plain
		// AWT component passed in is left unchanged.
		if (component instanceof JComponent) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < ((Container) component).getComponentCount(); i++) {
				setComponentEnableState(children[i], enabled);
			}
			component.setEnabled(enabled);
		}
	}

	public String[] getValidOrientation() {
		return new String[]{"South", "North"};
	}

	public void resetPalette() {
		if (viewComboBox != null) {
			// Add the available views to the combo box
			List<View> combos = new LinkedList<View>();
			// Only views with isAvailable true are offered; for example, three views with one
			// unavailable leave a two-item model.
			for (View view : View.getViews(viewSwitcher.getViews(), isMain)) {
				if (view.isAvailable()) {
					combos.add(view);
				}
			}
			// With no available view, the old model and selection are kept untouched.
			if (combos.size() == 0) {
				return;
			}
			View[] afterItems = new View[combos.size()];
			combos.toArray(afterItems);
			viewComboBox.setModel(new DefaultComboBoxModel<>(afterItems));

			// Select the currently shown view
			View shownView = View.getShownView(Arrays.asList(afterItems), isMain);
			// setSelectedItem fires the combo's action, which calls showView, so it is called only
			// when the shown view differs from the current selection.
			if (shownView != null && !viewComboBox.getSelectedItem().equals(shownView)) {
				viewComboBox.setSelectedItem(shownView);
			}
		}
	}

	private JComboBox makeComboBox(boolean isMain) {
		View[] afterItems = View.getViews(viewSwitcher.getViews(), isMain);

		JComboBox combo2 = new JComboBox<>(afterItems);
		// The initial selection is made before setAction, so it does not trigger a view switch
		// while the palette is being built.
		combo2.setSelectedItem(View.getShownView(Arrays.asList(afterItems), isMain));
		combo2.setAction(makeViewComboBoxAction(isMain));
		// Let the space key open the pop-up of the combo box
		InputMap imap = combo2.getInputMap();
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0);
		// Maps the space key to the combo's "togglePopup" action name.
		imap.put(key, "togglePopup");
		return combo2;
	}

	class AuxViewComboBoxAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			View selected = (View) ((JComboBox) e.getSource()).getSelectedItem();
			if (selected != null) {
				// false targets the auxiliary slot; a null selection, with nothing chosen, does
				// nothing.
				viewSwitcher.showView(selected.getName(), false, RebuildMethod.NONE);
			}
		}
	}

	class MainViewComboBoxAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// doBeforeAction is an empty hook run first, so a subclass can add work ahead of the
			// view switch.
			doBeforeAction(e);
			doAction(e);
		}

		protected void doBeforeAction(ActionEvent evt) {
			// do nothing here
			// Action to be executed before doAction
		}

		protected void doAction(ActionEvent e) {
			JComboBox dropDown = (JComboBox) e.getSource();
			List<View> views = viewSwitcher.getViews();
			final View view = (View) dropDown.getSelectedItem();

			ViewType linkedViewType = view.getLinkedView();
			if (null == linkedViewType) {
				// Without a linked view, only the main slot changes.
				viewSwitcher.showView(view.getName(), true, RebuildMethod.NONE);
				return;
			}

			final View linkedView = View.getView(linkedViewType.getName(), views);
			/* If we have a linked view, we show the selected view first and then its linked view */
			new MVSwingWorker() {
				@Override
				public Object construct() {
					try {
						SwingUtilities.invokeAndWait(
								new Runnable() {
									public void run() {
										viewSwitcher.showView(view.getName(), true, RebuildMethod.NONE);
									}
								}
						);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				public void finished() {
					viewSwitcher.showView(linkedView.getName(), false, RebuildMethod.NONE);
				}
			}.start();
		}

		/**
		 * Find the linked view matching the target class
		 *
		 * @param linkedClass the target class
		 * @return the matching view
		 */
		private View findLinkedView(Class linkedClass) {
			// Returns the first view in the switcher's order that is an instance of linkedClass,
			// or null if none matches.
			View linkedView = null;
			for (View view : viewSwitcher.getViews()) {
				if (linkedClass.isInstance(view)) {
					linkedView = view;
					break;
				}
			}
			return linkedView;
		}
	}
}
