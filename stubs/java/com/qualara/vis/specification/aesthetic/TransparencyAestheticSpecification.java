package com.qualara.vis.specification.aesthetic;

/** Stand-in for the visualization renderer: replaces its TransparencyAestheticSpecification. */
public class TransparencyAestheticSpecification extends AestheticSpecification {

    public void setHigh(double high) { put("high", high); }

    public void setLow(double low) { put("low", low); }
}
