// Stand-in for the visualization renderer's MultiBorderLayout (the renderer is not in the tree): a
// BorderLayout that takes any number of components in each place.
package com.qualara.vis.graphboard.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Components in the north are stacked from the top down, in the south from the bottom up, in the
 * west from the left, in the east from the right; the centre components share what is left.
 */
public class MultiBorderLayout extends BorderLayout {
    private final Map<Component, String> places = new LinkedHashMap<Component, String>();

    @Override
    public void addLayoutComponent(Component component, Object constraints) {
        // Constraints are kept as given, so relative names such as PAGE_START or LINE_END, which
        // java.awt.BorderLayout maps to a side, match no place here, and such components are never
        // sized or placed.
        places.put(component, constraints == null ? CENTER : (String) constraints);
    }

    @Override
    public void addLayoutComponent(String name, Component component) {
        addLayoutComponent(component, name);
    }

    @Override
    public void removeLayoutComponent(Component component) {
        places.remove(component);
    }

    private List<Component> at(String place) {
        List<Component> found = new ArrayList<Component>();
        for (Map.Entry<Component, String> e : places.entrySet()) {
            if (e.getValue().equals(place) && e.getKey().isVisible()) {
                found.add(e.getKey());
            }
        }
        return found;
    }

    private Dimension size(Container target, boolean preferred) {
        int w = 0;
        int h = 0;
        int middleW = 0;
        int middleH = 0;
        for (String place : new String[]{NORTH, SOUTH}) {
            for (Component c : at(place)) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                w = Math.max(w, d.width);
                h += d.height;
            }
        }
        for (String place : new String[]{WEST, CENTER, EAST}) {
            int placeW = 0;
            for (Component c : at(place)) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                placeW = CENTER.equals(place) ? Math.max(placeW, d.width) : placeW + d.width;
                middleH = Math.max(middleH, d.height);
            }
            middleW += placeW;
        }
        Insets in = target.getInsets();
        return new Dimension(Math.max(w, middleW) + in.left + in.right, h + middleH + in.top + in.bottom);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return size(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        return size(target, false);
    }

    /**
     * Nothing is put between places: the hgap and vgap that BorderLayout takes are ignored here,
     * unlike java.awt.BorderLayout, which leaves those gaps.
     */
    @Override
    public void layoutContainer(Container target) {
        Insets in = target.getInsets();
        int top = in.top;
        int bottom = target.getHeight() - in.bottom;
        int left = in.left;
        int right = target.getWidth() - in.right;
        for (Component c : at(NORTH)) {
            int h = c.getPreferredSize().height;
            c.setBounds(left, top, right - left, h);
            top += h;
        }
        for (Component c : at(SOUTH)) {
            int h = c.getPreferredSize().height;
            bottom -= h;
            c.setBounds(left, bottom, right - left, h);
        }
        for (Component c : at(WEST)) {
            int w = c.getPreferredSize().width;
            c.setBounds(left, top, w, bottom - top);
            left += w;
        }
        for (Component c : at(EAST)) {
            int w = c.getPreferredSize().width;
            right -= w;
            c.setBounds(right, top, w, bottom - top);
        }
        for (Component c : at(CENTER)) {
            c.setBounds(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
        }
    }
}
