// Stand-in for the JDK's Windows-only WindowsSplitPaneUI, which JDKs for other systems lack: only
// the type, so that code checking for the Windows look of a split pane compiles everywhere.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The Windows split pane look; off Windows no split pane has it.
 */
public class WindowsSplitPaneUI extends BasicSplitPaneUI {
}
