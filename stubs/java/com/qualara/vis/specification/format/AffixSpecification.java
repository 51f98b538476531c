// Stand-in for the visualization renderer: replaces its AffixSpecification, a text put before or
// after formatted values.
package com.qualara.vis.specification.format;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.label.TextPositionType;

public class AffixSpecification extends AbstractSpecification {

    protected AffixSpecification() {}

    public AffixSpecification(String text, boolean suffix, TextPositionType position) { put("text", text); put("suffix", suffix); put("position", position); }
}
