package com.qualara.shared.syntaxeditor;

import info.clearthought.layout.TableLayout;

// TableLayout의 protected 필드인 crOffset, crSize를 패키지 안에서 읽을 수 있게 한다.
class MyTableLayout extends TableLayout {
	MyTableLayout() {
		super();
	}
	
	MyTableLayout(double[][] size) {
		super(size);
	}
	
	MyTableLayout(double[] columns, double[] rows) {
		super(columns, rows);
	}
	
	/**
	 * Returns the live array, while getCRSize returns a shallow clone whose inner rows are still
	 * shared.
	 */
	int[][] getCROffSets() {
		return crOffset;
	}
	
	int[][] getCRSize() {
		return crSize.clone();
	}
}
