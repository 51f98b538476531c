/*
 * Pairs an optional Simple and an optional Topic; the setters are independent, so nothing here
 * stops both from being set or both from staying null.
 */
package com.qualara.execution.xml;

/**
 * One item of a node: a simple value or a topic.
 */
public class NodeItem implements java.io.Serializable {
    private com.qualara.execution.xml.Simple _simple;
    private com.qualara.execution.xml.Topic _topic;

    public NodeItem() {
        super();
    }

    public com.qualara.execution.xml.Simple getSimple() {
        return _simple;
    }

    public void setSimple(final com.qualara.execution.xml.Simple simple) {
        _simple = simple;
    }

    public com.qualara.execution.xml.Topic getTopic() {
        return _topic;
    }

    public void setTopic(final com.qualara.execution.xml.Topic topic) {
        _topic = topic;
    }
}
