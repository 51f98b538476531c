/*
 * Shows one toggle-button thumbnail per view of the ViewSwitcher in a vertically scrolling column,
 * and turns a click or an Up/Down arrow step into a change of the shown view, recording the chosen
 * index in the DataModel. rebuild creates and lays out the buttons; updateWidth rescales and
 * re-renders them. Thumbnails are rendered off the event thread by DrawingThread, which
 * ThreadScheduler runs one at a time; each finished image goes into the synchronized images list
 * and is set as a button icon through invokeLater. A failed render turns that view into a
 * WarningView, and SPECIFICATION_CHANGED events re-render only the selected thumbnail once
 * updateCanvas has run.
 */
package com.qualara.vis.modelviewer.component;

import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.util.ImagesHelper;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.common.InformationView;
import com.qualara.vis.modelviewer.view.common.WarningView;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * It shows the View Icon in the ModelViewer MainPanel.
 */
@Copyright
public class IconPanel extends JPanel implements NviznModelEventListener {

    /**
     * The selected color for IconPanel icon when IconPanel is in focus
     */
    private static Color SELECTION_COLOR = new Color(251, 205, 110, 102);
    /**
     * The selected color for IconPanel icon when IconPanel is out of focus
     */
    private static Color SELECTION_COLOR_FOCUSLOST = new Color(
            64, 64, 64, 51);
    /**
     * The mouse entered color for IconPanel icon
     */
    private static Color MOUSEOVER_COLOR = new Color(251, 205, 110, 51);
    /**
     * One icon button collection
     */
    private List<AbstractButton> buttons;
    /**
     * One Image collection which will show in IconPanel in modelviewer
     */
    private List<Image> images;
    /**
     * Reference width of a visualization, used to compute the thumbnail scale
     */
    private static final double VIZ_DEFAULT_WIDTH = 1024.0;

    /**
     * Width the bundled info and warning images are scaled from: an imageWidth of 200 scales them
     * by 200 / 250 = 0.8.
     */
    private static final double PNG_DEFAULT_WIDTH = 250.0;
    /**
     * Scale applied to views when rendering thumbnails: the divider width over VIZ_DEFAULT_WIDTH,
     * so a width of 200 gives about 0.195.
     */
    private double vizScale = 1.0;
    /**
     * Side of the square thumbnail in pixels, set by updateScale and used both for rendering and
     * for the placeholder button size.
     */
    private int imageWidth;
    /**
     * Its viewport holds a BorderLayout panel that layoutButtons empties and refills.
     */
    private JScrollPane pane;

    /**
     * The viewSwitcher which has the view models for IconPanel
     */
    private final ViewSwitcher viewSwitcher;
    /**
     * A loading png file present the svg to png convert
     */
    private final BufferedImage loadingImage;
    /**
     * An information png file present the infoview
     */
    private final BufferedImage infoImage;
    /**
     * A warning png file present the warningview
     */
    private final BufferedImage warningImage;

    /**
     * False until the first updateCanvas finishes, and false again while showView runs, so
     * modelChanged skips specification changes raised by switching views.
     */
    private boolean needUpdateIcon = false;
    /**
     * Written by the global focus listener and read in IconButton.paintComponent to choose between
     * the two selection colours.
     */
    private boolean isFocusWithinPanel = false;
    /**
     * False while an arrow key is held, so selection steps do not switch the canvas; the release
     * action switches it once.
     */
    private boolean isKeyReleased = true;
    private DataModel dataModel;
    /**
     * Serialises DrawingThread runs for this panel.
     */
    private ThreadScheduler scheduler;

    /**
     * @param viewSwitcher the view model for users
     * @param imageWidth   the IconPanel width
     * @param model        the DataModel for the data
     */
    public IconPanel(final ViewSwitcher viewSwitcher, int imageWidth, final DataModel model) {
        ViewResourceFactory imageFactory = ViewResourceFactory.getImageResourceInstance();
        this.dataModel = model;
        this.viewSwitcher = viewSwitcher;
        this.scheduler = new ThreadScheduler();
        // All three images are cast to BufferedImage, so the factory has to supply them in that
        // form or construction fails.
        loadingImage = (BufferedImage) imageFactory.getViewResource(ViewImageID.Loading).getResource();
        infoImage = (BufferedImage) imageFactory.getViewResource(ViewImageID.Info1).getResource();
        warningImage = (BufferedImage) imageFactory.getViewResource(ViewImageID.Warning).getResource();
        buttons = new LinkedList<AbstractButton>();
        // Synchronized because DrawingThread fills the list while the event thread reads it in
        // updateIconForButton and modelChanged.
        images = Collections.synchronizedList(new LinkedList<Image>());
        pane = new JScrollPane(new JPanel(new BorderLayout()),
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        pane.getVerticalScrollBar().setUnitIncrement(10);
        // The scroll bar never takes focus, so focus stays on the buttons where the arrow bindings
        // apply.
        pane.getVerticalScrollBar().setFocusable(false);
        this.setLayout(new BorderLayout());
        this.add(pane);

        // Bindings fire whenever a component inside the pane has focus; presses move the
        // selection, and releases of either arrow go to one shared action.
        pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "key_up");
        pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "key_down");
        pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, true), "key_release");
        pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, true),
                "key_release");
        pane.getActionMap().put("key_up", new ArrowKeyUpAction());
        pane.getActionMap().put("key_down", new ArrowKeyDownAction());
        pane.getActionMap().put("key_release", new ArrowKeyReleaseAction());
        // Tracks focus application-wide: a focus owner that is an IconButton or this panel sets
        // the flag, any other component clears it, and a null owner leaves it unchanged.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent event) {
                        if ("focusOwner".equals(event.getPropertyName())) {
                            if (event.getNewValue() instanceof IconButton
                                    || event.getNewValue() == IconPanel.this) {
                                isFocusWithinPanel = true;
                            } else if (null != event.getNewValue()) {
                                isFocusWithinPanel = false;
                            }
                        }
                    }

                });
        // Sets the initial imageWidth and vizScale; a width under 5 leaves both at their defaults,
        // with imageWidth 0.
        updateScale(imageWidth);

    }

    @Override
    public void modelChanged(NviznModelEvent e) {
        // Only specification changes matter, and only when a thumbnail exists for a valid selected
        // index.
        if (e.getType() == NviznModelEvent.SPECIFICATION_CHANGED) {
            int index = dataModel.getSelectedIconIndex();
            if(!needUpdateIcon || images.isEmpty() || index < 0 || index >= images.size() ) {
                return ;
            }
            BufferedImage image = null;
            try {
                View view = viewSwitcher.getViews().get(dataModel.getSelectedIconIndex());
                // Information and warning thumbnails are fixed images and are not redrawn.
                if(view instanceof InformationView || view instanceof WarningView ) {
                    return;
                }
                image = ImagesHelper.createImageFromView(dataModel.getOutputLanguage(), imageWidth, imageWidth,
                        vizScale, vizScale, view);
            } catch(Exception exception) {
                // The failed view is swapped for a WarningView, and the warning image is used.
                image = handleException(dataModel.getSelectedIconIndex(), exception);
            }
            // The index is checked again under the lock because a DrawingThread may have cleared
            // the list in the meantime.
            synchronized (images) {
                if (dataModel.getSelectedIconIndex() < images.size()) {
                    images.set(dataModel.getSelectedIconIndex(), image);
                }
            }
            updateIconForButton(dataModel.getSelectedIconIndex());
        }
    }

    /**
     * @param dividerSize the image width
     */
    public void updateWidth(int dividerSize) {
        // There is nothing to resize until rebuild has created buttons.
        if (buttons.isEmpty()) {
            return;
        }
        if (updateScale(dividerSize)) {
            // All thumbnails are redrawn at the new scale, and the scroll position is moved back
            // to the selected one.
            scheduler.addThread(new DrawingThread());
            updateScrollBar();
        }
    }

    /**
     * Rebuilds the thumbnail buttons for all views and redraws their icons
     */
    public void rebuild() {
        // A fresh ButtonGroup makes the new buttons mutually exclusive; the old buttons are
        // dropped together with the old group.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttons.clear();
        for (View view : viewSwitcher.getViews()) {
            IconButton button = new IconButton(view.toString());
            buttons.add(button);
            buttonGroup.add(button);
        }
        // Selection defaults to the first view; at least one view is needed, and a stored index
        // must lie within the new list.
        if (dataModel.getSelectedIconIndex() < 0) {
            dataModel.setSelectedIconIndex(0);
        }
        // Selecting here fires the item listener, which sees the stored index and returns without
        // switching the canvas.
        buttons.get(dataModel.getSelectedIconIndex()).setSelected(true);
        layoutButtons();
        scheduler.addThread(new DrawingThread());
    }

    /**
     * Layout thumbnail buttons from north to south
     */
    private void layoutButtons() {
        JPanel panel = (JPanel) pane.getViewport().getView();
        panel.removeAll();
        if (buttons.size() > 0) {
            JPanel buttonPanel = new JPanel(new GridBagLayout());
            // One column: gridy gives each button its own row, anchored north with vertical fill,
            // 2-pixel insets and 2-pixel internal padding.
            GridBagConstraints gridBagConstraints = new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    1.0,
                    1.0,
                    GridBagConstraints.NORTH,
                    GridBagConstraints.VERTICAL,
                    new Insets(2, 2, 2, 2),
                    2,
                    2);
            for (int i = 0; i < buttons.size(); i++) {
                gridBagConstraints.gridy = i;
                buttonPanel.add(buttons.get(i), gridBagConstraints);
            }
            // Placed in the north slot so the column stays packed at the top instead of being
            // stretched over the viewport.
            panel.add(buttonPanel, BorderLayout.NORTH);
        }
        updateIconPanel();
    }

    /**
     * @param index the index of button list
     */
    private void updateIconForButton(int index) {
        // Holds the images lock so DrawingThread cannot change the list between the size check and
        // the read.
        synchronized (images) {
            if (images.isEmpty() || index >= images.size()) {
                return;
            }
            AbstractButton thumbnail = buttons.get(index);
            // Clearing the square placeholder size lets the button take the size of its new icon.
            thumbnail.setPreferredSize(null); // needed to resize according to image
            thumbnail.setIcon(new ImageIcon(images.get(index)));
        }
    }

    /**
     * The DrawingsThread's DrawingThreadListener: ThreadScheduler implements
     * the DrawingThreadListener
     */
    interface DrawingThreadListener {

        /**
         * Finish the thread's drawing job
         */
        void finishDrawing();
    }

    /**
     * Renders a thumbnail for each button in order and hands each one to the event thread as soon
     * as it is ready; it is started through ThreadScheduler, which sets its listener.
     */
    final class DrawingThread extends Thread {
        private final Logger log = Logger.getLogger(IconPanel.class.getPackage().getName());
        private DrawingThreadListener listener;

        public void addListener(DrawingThreadListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Starts from an empty list so that image i is added at position i, matching button i.
            images.clear();
            List<View> views = viewSwitcher.getViews();
            // The data model stays locked for the whole pass, so other code synchronizing on it
            // waits until all thumbnails are drawn.
            synchronized (dataModel) {
                for (int i = 0; i < buttons.size(); ++i) {
                    BufferedImage bufferedImage = null;
                    try {
                        View view = views.get(i);
                        long startTime = System.currentTimeMillis();
                        log.fine("Start: Thumbnail  " + view.getLocalizedName(Locale.getDefault()) + "("
                                + view.getName() + ") on the time: " + startTime);
                        // Information views get the scaled info image on a square canvas of
                        // imageWidth; every other view is rendered by ImagesHelper at vizScale.
                        if (view instanceof InformationView) {
                            bufferedImage = ImagesHelper.createCombinedImage(imageWidth, imageWidth,
                                    ImagesHelper.scaleImage(infoImage, imageWidth / PNG_DEFAULT_WIDTH));
                        } else {
                            bufferedImage = ImagesHelper.createImageFromView(dataModel.getOutputLanguage(), imageWidth, imageWidth,
                                    vizScale, vizScale, view);
                        }
                        log.fine("Finish: Thumbnail " + view.getLocalizedName(Locale.getDefault()) + "("
                                + view.getName() + ") on the time: "
                                + System.currentTimeMillis());
                        log.config("Total time used on drawing(Thumbnail) "
                                + view.getLocalizedName(Locale.getDefault())
                                + "(" + view.getName() + ")"
                                + (System.currentTimeMillis() - startTime) + "ms");
                    } catch(Exception exception) {
                        bufferedImage = handleException(i, exception);
                    }
                    images.add(i, bufferedImage);
                    // A final copy of i for the Runnable, which sets the icon on the event thread.
                    final int j = i;
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updateIconForButton(j);
                        }
                    });
                }

            }
            // Lets the scheduler start the newest pending request, if there is one.
            listener.finishDrawing();
        }
    }

    /**
     * Chosen that one of the thread newer or current that should be shown on
     * the IconPanel
     */
    final class ThreadScheduler implements DrawingThreadListener {
        /**
         * current is the thread last started; newer is the most recent request, which may be the
         * same thread as current.
         */
        DrawingThread current;
        DrawingThread newer;

        /**
         * Only the latest request is kept: with A running, adding B and then C leaves newer as C,
         * so C runs after A and B never runs.
         */
        public void addThread(DrawingThread thread) {
            newer = thread;
            newer.addListener(this);
            if (current == null) {
                startNewThread();
            } else if (!current.isAlive()) {
                startNewThread();
            }
        }

        /**
         * Runs on the finishing drawing thread; a thread can only be started once, hence the check
         * that newer is a different thread.
         */
        @Override
        public void finishDrawing() {
            if (newer != null) {
                if (current != newer) {
                    startNewThread();
                }
            }

        }

        private void startNewThread() {
            current = newer;
            current.start();
        }
    }

    /**
     * Replaces the view at index with a WarningView of the same type, data model and showing
     * state, which modelChanged then skips, and returns the scaled warning image.
     */
    private BufferedImage handleException(int index, Exception e) {
        e.printStackTrace();
        BufferedImage bufferedImage;
        List<View> views = viewSwitcher.getViews();
        WarningView warningView = new WarningView(views.get(index).getType(),
                views.get(index).getDataModel());
        warningView.setShowing(views.get(index).isShowing());
        views.set(index, warningView);
        bufferedImage = ImagesHelper.createCombinedImage(imageWidth, imageWidth,
                ImagesHelper.scaleImage(warningImage, imageWidth / PNG_DEFAULT_WIDTH));
        return bufferedImage;
    }

    /**
     * Handing divider drag event
     */
    private boolean updateScale(int dividerSize) {
        // Widths under 5 are ignored. Above 35 a 30-pixel margin is taken off; otherwise 80
        // percent is kept, so 200 gives imageWidth 170 and 30 gives 24. vizScale uses the divider
        // width, so 200 gives 200 / 1024, about 0.195.
        if (dividerSize < 5) {
            return false;
        } else if (dividerSize > 35) {
            imageWidth = dividerSize - 30;
        } else {
            imageWidth = (int) (dividerSize * 0.8);
        }
        vizScale = dividerSize / VIZ_DEFAULT_WIDTH;
        return true;
    }

    /**
     * Handing canvas key press event
     */
    private void handleArrowKey() {
        // The action has already stored the new index, so setSelected triggers the item listener's
        // early return, and the canvas waits for the key release.
        isKeyReleased = false;
        buttons.get(dataModel.getSelectedIconIndex()).requestFocusInWindow();
        buttons.get(dataModel.getSelectedIconIndex()).setSelected(true);
        updateScrollBar();
    }

    /**
     * Updates the iconPanel panel. Calls invalidate(),
     * revalidate(), repaint() on the panel.
     */
    private void updateIconPanel() {
        this.invalidate();
        this.revalidate();
        this.repaint();
    }

    /**
     * Updates the iconPanel scrollbar.
     */
    private void updateScrollBar() {
        // Scrolls so that one button height shows above the selected button: at y 500 with height
        // 170 the value is 330, while a button whose y is not above its height scrolls to its own
        // y.
        int position = (int) buttons.get(dataModel.getSelectedIconIndex()).getLocation().getY();
        int imageHeight = buttons.get(dataModel.getSelectedIconIndex()).getHeight();
        int value = position > imageHeight ? (position - imageHeight) : position;
        pane.getVerticalScrollBar().setValue(value);
    }

    /**
     * Update the canvas according to the icon seletion
     */
    private void updateCanvas() {
        // Cleared during showView so the events caused by the switch do not re-render the
        // thumbnail, then set so that later specification edits do.
        needUpdateIcon = false;
        viewSwitcher.showView(
                viewSwitcher.getViews().get(dataModel.getSelectedIconIndex()).getName(), true, RebuildMethod.NORMAL);
        needUpdateIcon = true;

    }

    /**
     * The button for the Thumbnail
     */
    class IconButton extends JToggleButton {
        private boolean mouseEntered = false;

        IconButton(String toolTipText) {
            // Starts with the loading image at a square imageWidth size until its thumbnail
            // arrives.
            super(new ImageIcon(loadingImage));
            setText(null);
            setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            setToolTipText(toolTipText);
            setPreferredSize(new Dimension(imageWidth, imageWidth));
            this.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent event) {
                    // A selection already recorded in the data model, as by rebuild or an arrow
                    // key, returns early; a new one, such as a click, is stored and shown at once
                    // unless an arrow key is held.
                    IconButton button = (IconButton) event.getItem();
                    if (event.getStateChange() == ItemEvent.SELECTED) {
                        int currentSelectedImage = buttons.indexOf(button);
                        if (currentSelectedImage == dataModel.getSelectedIconIndex()) {
                            return;
                        }
                        dataModel.setSelectedIconIndex(currentSelectedImage);
                        // update the canvas on key release for the UP and
                        // DOWN
                        if (isKeyReleased) {
                            updateCanvas();
                        }
                    }
                }
            });
            this.addMouseListener(new MouseListener() {

                @Override
                public void mouseReleased(MouseEvent arg0) {

                }

                @Override
                public void mousePressed(MouseEvent arg0) {

                }

                @Override
                public void mouseExited(MouseEvent arg0) {
                    mouseEntered = false;
                }

                @Override
                public void mouseEntered(MouseEvent arg0) {
                    mouseEntered = true;
                }

                @Override
                public void mouseClicked(MouseEvent arg0) {

                }
            });
        }

        /**
         * paint the selected background
         */
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Hover takes priority: a button under the mouse shows the hover tint, otherwise a
            // selected button's tint depends on focus; the original colour is restored after each
            // fill.
            if (this.isSelected() && !mouseEntered) {
                Color color = g.getColor();
                if (isFocusWithinPanel) {
                    g.setColor(SELECTION_COLOR);
                } else {
                    g.setColor(SELECTION_COLOR_FOCUSLOST);
                }
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(color);
            } else if (mouseEntered) {
                Color color = g.getColor();
                g.setColor(MOUSEOVER_COLOR);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(color);
            }
        }
    }

    class ArrowKeyDownAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Wraps forward: with 4 buttons, index 3 goes to 0.
            int currentPage = (dataModel.getSelectedIconIndex() + 1) % buttons.size();
            dataModel.setSelectedIconIndex(currentPage);
            handleArrowKey();
        }
    }

    class ArrowKeyUpAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Adding the size before subtracting keeps the value non-negative: with 4 buttons,
            // index 0 goes to 3.
            int currentPage = (dataModel.getSelectedIconIndex() + buttons.size() - 1) % buttons.size();
            dataModel.setSelectedIconIndex(currentPage);
            handleArrowKey();
        }

    }

    class ArrowKeyReleaseAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Switches the canvas once for the whole key hold, then lets clicks switch it directly
            // again.
            updateCanvas();
            isKeyReleased = true;
        }
    }
}
