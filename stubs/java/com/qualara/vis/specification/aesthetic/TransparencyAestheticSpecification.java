// Stand-in for the visualization renderer: replaces its TransparencyAestheticSpecification.
package com.qualara.vis.specification.aesthetic;

public class TransparencyAestheticSpecification extends AestheticSpecification {

    public void setHigh(double high) { put("high", high); }

    public void setLow(double low) { put("low", low); }
}
