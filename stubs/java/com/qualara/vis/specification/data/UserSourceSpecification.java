// Stand-in for the visualization renderer: replaces its UserSourceSpecification, a source that the
// program hands to the renderer (Visualization.addUserSource).
package com.qualara.vis.specification.data;

public class UserSourceSpecification extends DataSpecification {

    protected UserSourceSpecification() {}

    public UserSourceSpecification(String id) {
        super(id);
    }
}
