package com.ixnenix.nunit.model;

/**
 * Holds information about a test case.
 */
public class TestCase {

	/**
	 * Strings start empty and setters turn null into empty, so getName and getAsserts never return
	 * null.
	 */
	private String mAsserts = "";
	private boolean mExecuted = false;
	/**
	 * Null means no failure was recorded; unlike the string fields, null is kept as given.
	 */
	private TestCaseFailure mFailure = null;
	private String mName = "";
	/**
	 * Set by TestSuite.add; null for a top-level case.
	 */
	private TestSuite mParent = null;
	private boolean mSuccess = false;
	/**
	 * Elapsed time as reported, stored without conversion or range check.
	 */
	private double mTime = 0;
	
	/**
	 * Gets the number asserts used by the test case.
	 * @return The number asserts used by the test case.
	 */
	public String getAsserts() {
		return mAsserts;
	}
	
	/**
	 * Gets the failure message and stack trace.
	 * @return The failure message and stack trace.
	 */
	public TestCaseFailure getFailure() {
		return mFailure;
	}
	
	/**
	 * Gets the name of the test case.
	 * @return The name of the test case.
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * Gets the parent for this test case.
	 * @return The parent for the test case.
	 */
	public TestSuite getParent() {
		return mParent;
	}

	/**
	 * Gets the elapsed time to run the test case.
	 * @return The elapsed time to run the test case.
	 */
	public double getTime() {
		return mTime;
	}
	
	/**
	 * Get the flag indicating whether the test case was executed.
	 * @return The flag indicating whether the test case was executed.
	 */
	public boolean isExecuted() {
		return mExecuted;
	}

	/**
	 * Get the flag indicating whether the test was successfull.
	 * @return The flag indicating whether the test was successfull.
	 */
	public boolean isSuccess() {
		return mSuccess;
	}
	
	/**
	 * Sets the number asserts used by the test case.
	 * @param asserts
	 */
	public void setAsserts(String asserts) {
		// Null becomes the empty string to keep the never-null rule for this field.
		if (asserts == null) {
			mAsserts = "";
		} else {
			mAsserts = asserts;
		}
	}
	
	/**
	 * Sets the execution flag for the test case.
	 * @param executed The execution flag for the test case.
	 */
	public void setExecuted(boolean executed) {
		mExecuted = executed;
	}

	/**
	 * Sets the failure message and stack trace.
	 * @param failure The failure message and stack trace.
	 */
	public void setFailure(TestCaseFailure failure) {
		mFailure = failure;
	}

	/**
	 * Sets the name of the test case.
	 * @param name The name of the test case.
	 */
	public void setName(String name) {
		// Null becomes the empty string to keep the never-null rule for this field.
		if (name == null) {
			mName = "";
		} else {
			mName = name;
		}
	}

	/**
	 * Sets the parent for the test case.
	 * @param parent The parent for the test case.
	 */
	public void setParent(TestSuite parent) {
		mParent = parent;
	}

	/**
	 * Sets the success flag for the test case.
	 * @param success The success flag for the test case.
	 */
	public void setSuccess(boolean success) {
		mSuccess = success;
	}
	
	/**
	 * Sets the elapsed time to run the test case.
	 * @param time The elapsed time to run the test case.
	 */
	public void setTime(double time) {
		mTime = time;
	}
}
