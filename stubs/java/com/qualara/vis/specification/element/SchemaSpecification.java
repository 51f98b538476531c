// Stand-in for the visualization renderer: replaces its SchemaSpecification.
package com.qualara.vis.specification.element;

public class SchemaSpecification extends ElementSpecification {

}
