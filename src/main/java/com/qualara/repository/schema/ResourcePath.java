/*
 * Adds an optional hierarchy type to the inherited identifier value. The type stays null until set
 * and is not checked against the path.
 */
package com.qualara.repository.schema;

/**
 * Identifier holding a resource path, optionally in a hierarchy.
 */
public class ResourcePath extends Identifier implements java.io.Serializable {
    private com.qualara.repository.schema.types.HierarchyType _hierarchyType;

    public ResourcePath() {
        super();
    }

    public com.qualara.repository.schema.types.HierarchyType getHierarchyType() {
        return _hierarchyType;
    }

    public void setHierarchyType(final com.qualara.repository.schema.types.HierarchyType hierarchyType) {
        _hierarchyType = hierarchyType;
    }
}
