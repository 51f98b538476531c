// Stand-in for the visualization renderer: replaces its RelabelSpecification, shows one value
// ("from") as another text ("to").
package com.qualara.vis.specification.format;

import com.qualara.vis.specification.AbstractSpecification;

public class RelabelSpecification extends AbstractSpecification {

    protected RelabelSpecification() {}

    public RelabelSpecification(String from, String to) { put("from", from); setTo(to); }

    public String getFrom() { return getString("from"); }

    public void setTo(String to) { put("to", to); }
}
