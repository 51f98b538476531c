package com.qualara.vis.specification.element;

/** Stand-in for the visualization renderer: replaces its SchemaSpecification. */
public class SchemaSpecification extends ElementSpecification {

}
