/*
 * Holds a group's Coordinates, given at construction and never replaced, together with a
 * description and a Label that are set later and stay null until then.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.util.List;

/**
 * A group of Coordinates of multivariate data, with an optional description and Label.
 */
@Copyright
public class CoordinatesGroup {
    private final List<Coordinates> coordinates;
    private String description;
    private Label label;

    public CoordinatesGroup(List<Coordinates> coordinates) {
        // The caller's list is kept by reference, so getCoordinates returns that same list and any
        // later change to it shows up here.
        this.coordinates = coordinates;
    }

    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabel(Label label) {
        this.label = label;
    }
}
