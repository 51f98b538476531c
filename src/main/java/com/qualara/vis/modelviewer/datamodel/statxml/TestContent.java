/*
 * Holds a test result in two independent slots, a general TestContentChoice and an MTestChoice.
 * Setting one does not touch the other, and both start null.
 */
package com.qualara.vis.modelviewer.datamodel.statxml;

import com.qualara.vis.modelviewer.copyright.Copyright;

@Copyright
public class TestContent {

	private TestContentChoice testContentChoice;

	private MTestChoice mTest;

	public void setMTest(MTestChoice mTest) {
		this.mTest = mTest;
	}

	public MTestChoice getMTest() {
		return mTest;
	}

	public TestContentChoice getTestContentChoice() {
		return testContentChoice;
	}

	public void setTestContentChoice(TestContentChoice testContentChoice) {
		this.testContentChoice = testContentChoice;
	}
}
