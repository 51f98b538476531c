// Stand-in for the visualization renderer's SwingController (the renderer is not in the tree):
// only its layout strategies, which say where a SwingInteraction's control is placed.
package com.qualara.vis.implementation.swingControllers;

/**
 * Holder of the placement strategies of Swing controls.
 */
public class SwingController {
    /** centerLeft puts the control at the left, vertically centred; defaultSetting at the top. */
    public enum LayoutStrategyType {
        centerLeft, defaultSetting
    }
}
