/*
 * Base for controllers tied to a View. The static factory builds a subclass reflectively from its
 * (View, VisualizationComponent) constructor.
 */
package com.qualara.vis.modelviewer.interactivity;

import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.implementation.AbstractController;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;

import java.lang.reflect.Constructor;

/**
 * ViewCustomController is a controller that is associated with a particular view regardless of which VisualizationComponent
 * the view is displayed in.
 */
@Copyright
public abstract class ViewCustomController extends AbstractController {
    protected View view;

    public static ViewCustomController makeViewCustomController(View associatedView, Class<? extends ViewCustomController> controllerClass, VisualizationComponent component) {
        try {
            // The subclass must declare a public two-argument constructor. Any failure, including
            // an exception thrown inside it, returns null instead of propagating.
            Constructor<? extends ViewCustomController> constructor = controllerClass.getConstructor(View.class, VisualizationComponent.class);
            return constructor.newInstance(associatedView,component);
        } catch (Exception e) {
            return null;
        }
    }

    protected ViewCustomController(View view, VisualizationComponent component, int order) {
        // Unlike ViewCommonController, this does not register the controller with the component.
        super(component, order);
        this.view = view;
    }
}
