// Stand-in for the visualization renderer: replaces its DataSpecification, a data source; the
// renderer joins it to a Source by id.
package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;

public abstract class DataSpecification extends AbstractSpecification {

    protected DataSpecification() {}

    protected DataSpecification(String id) { setId(id); }
}
