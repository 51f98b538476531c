// Stand-in for the visualization renderer's Variable (the renderer is not in the tree): the name
// and type of one column of a source.
package com.qualara.vis.model.data.source;

/**
 * A column of a source: its name and type.
 */
public class Variable {
    private final String name;
    private VariableType type;

    public Variable(String name) {
        this(name, VariableType.SET);
    }

    public Variable(String name, VariableType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public VariableType getType() {
        return type;
    }

    public void setType(VariableType type) {
        this.type = type;
    }
}
