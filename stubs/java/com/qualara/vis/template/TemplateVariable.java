// Stand-in for the visualization renderer: replaces its TemplateVariable, a variable that a
// template needs (its id in the template, a default column name, whether it may be categorical).
package com.qualara.vis.template;

public class TemplateVariable {

    private final String id;
    private final String name;
    private final boolean mayBeCategorical;

    public TemplateVariable(String id, String name, boolean mayBeCategorical) {
        this.id = id;
        this.name = name;
        this.mayBeCategorical = mayBeCategorical;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean mayBeCategorical() {
        return mayBeCategorical;
    }
}
