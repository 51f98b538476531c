// Stand-in for the visualization renderer's SwingInteraction (the renderer is not in the tree): a
// Swing control that a SwingControllerSpecification names (by class) and the component shows.
package com.qualara.vis.implementation;

import com.qualara.vis.component.VisualizationComponent;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * Makes the Swing control shown beside a visualization. Implementations need a public
 * no-argument constructor.
 */
public interface SwingInteraction {
    JComponent createComponent(VisualizationComponent component, Locale locale);
}
