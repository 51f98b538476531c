// Stand-in for the visualization renderer: replaces its ValueMapEntrySpecification, maps some
// values ("from") to one value ("to").
package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

public class ValueMapEntrySpecification extends AbstractSpecification {

    public ValueMapEntrySpecification() {}

    public ValueMapEntrySpecification(String[] from, String to) { setFrom(from); setTo(to); }

    public String[] getFrom() { return getStrings("from"); }

    public void setFrom(String[] from) { put("from", from); }

    public void setTo(String to) { put("to", to); }
}
