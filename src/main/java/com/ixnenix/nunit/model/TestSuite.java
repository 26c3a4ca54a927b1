package com.ixnenix.nunit.model;

import java.util.List;
import java.util.Vector;

/**
 * Holds information about a group of test cases.
 */
public class TestSuite extends TestCase {
	
	/**
	 * Created on first use by getTests.
	 */
	private List<TestCase> mChildren = null;
	
	/**
	 * Add a test case to the test suite.
	 * @param testCase The test case to add.
	 */
	public void add(TestCase testCase) {
		// The parent link is set first; adding the same case twice lists it twice, and adding it
		// to another suite moves only the parent link.
		testCase.setParent(this);
		getTests().add(testCase);
	}

	/**
	 * Gets the test cases that make up the test suite. 
	 * @return The test cases that make up the test suite.
	 */
	public List<TestCase> getTests() {
		// Lazy creation means an empty suite returns an empty list, never null.
		if (mChildren == null) {
			mChildren = new Vector<TestCase>();
		}
		return mChildren;
	}
}
