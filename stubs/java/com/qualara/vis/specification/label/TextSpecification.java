// Stand-in for the visualization renderer: replaces its TextSpecification, one text of a label.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractSpecification;

public class TextSpecification extends AbstractSpecification {

    protected TextSpecification() {}

    public TextSpecification(String text) { setText(text); }

    public String getText() { return getString("text"); }

    public void setText(String text) { put("text", text); }

    public void setPosition(TextPositionType position) { put("position", position); }
}
