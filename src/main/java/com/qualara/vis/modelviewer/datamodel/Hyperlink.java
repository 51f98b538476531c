/*
 * Pairs arbitrary content with a graph index. As a Serializable type, it can be serialized only if
 * the content object is itself serializable.
 */
package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.Serializable;

@Copyright
public class Hyperlink implements Serializable{

	private static final long serialVersionUID = 8237565833885327234L;
	private Object content;
	private int graphIndex;
	
	public Hyperlink(Object content) {
		// default graphIndex is 1
		this(content, 1);
	}
	
	public Hyperlink(Object content, int graphIndex) {
		this.content = content;
		this.graphIndex = graphIndex;
	}

	public int getGraphIndex() {
		return graphIndex;
	}

	public void setGraphIndex(int graphIndex) {
		this.graphIndex = graphIndex;
	}

	public Object getContent() {
		return this.content;
	}

	/**
	 * Accepts only a String, although the constructors take any Object.
	 */
	public void setContent(String content) {
		this.content = content;
	}


}
