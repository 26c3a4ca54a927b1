package com.ixnenix.nunit.model;

import java.util.List;
import java.util.Vector;

/**
 * Holds information about the entire test and it's results.
 */
public class TestResults {

	/**
	 * Culture and environment stay null until set; the string fields never hold null.
	 */
	private CultureInfo mCultureInfo = null;
	private String mDate = "";
	private Environment mEnvironment = null;
	private String mName = "";
	/**
	 * Counts are stored as given; nothing checks that they add up to the total or are
	 * non-negative.
	 */
	private int mTestErrors = 0;
	private int mTestFailures = 0;
	private int mTestIgnored = 0;
	private int mTestInconclusive = 0;
	private int mTestInvalid = 0;
	private int mTestNotRun = 0;
	private int mTestSkipped = 0;
	/**
	 * Created lazily by getTestSuites, so it is null only until the first read.
	 */
	private List<TestSuite> mTestSuites = null;
	private int mTestTotal = 0;
	private String mTime = "";
	
	/**
	 * Gets the culture information for the local system.
	 * @return The culture information for the local system.
	 */
	public CultureInfo getCultureInfo() {
		return mCultureInfo;
	}
	
	/**
	 * Gets the date and time the tests were run.
	 * @return The date and time the tests were run as a string.
	 */
	public String getDate() {
		return mDate;
	}
	
	/**
	 * Gets the description of the environment the tests were run in. 
	 * @return The description of the environment the tests were run in.
	 */
	public Environment getEnvironment() {
		return mEnvironment;
	}
	
	/**
	 * Gets that name of the test results.
	 * @return The name of the test results.
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * Gets the number of test errors that occurred.
	 * @return The number of test errors that occurred.
	 */
	public int getTestErrors() {
		return mTestErrors;
	}
	
	/**
	 * Gets the number of test failures.
	 * @return The number of test failures.
	 */
	public int getTestFailures() {
		return mTestFailures;
	}
	
	/**
	 * Gets the number of ignored tests.
	 * @return The number of ignored tests.
	 */
	public int getTestIgnored() {
		return mTestIgnored;
	}
	
	/**
	 * Gets the number of incondusive tests.
	 * @return The number of incondusive tests.
	 */
	public int getTestInconclusive() {
		return mTestInconclusive;
	}
	
	/**
	 * Gets the number of invalid tests.
	 * @return The number of invalid tests.
	 */
	public int getTestInvalid() {
		return mTestInvalid;
	}
	
	/**
	 * Gets the number of tests not run.
	 * @return The number of tests not run.
	 */
	public int getTestNotRun() {
		return mTestNotRun;
	}
	
	/**
	 * Gets the number of tests skipped.
	 * @return The number of tests skipped.
	 */
	public int getTestSkipped() {
		return mTestSkipped;
	}
	
	/**
	 * Gets the test suites that hold individual test cases.
	 * @return The test suites that hold individual test cases.
	 */
	public List<TestSuite> getTestSuites() {
		// The first read installs an empty Vector, so callers can add suites to the returned list
		// directly.
		if (mTestSuites == null)
			setTestSuites(new Vector<TestSuite>());
		
		// Returns the live list, not a copy; changes show up in these results.
		return mTestSuites;
	}
	
	/**
	 * Gets the total number of tests.
	 * @return The total number of tests.
	 */
	public int getTestTotal() {
		return mTestTotal;
	}
	
	/**
	 * Gets the time the tests started and stopped hold individual test cases.
	 * @return The time the tests started and stopped hold individual test cases.
	 */
	public String getTime() {
		return mTime;
	}
	
	/**
	 * Sets the culture information for the local system.
	 * @param cultureInfo The culture information for the local system.
	 */
	public void setCultureInfo(CultureInfo cultureInfo) {
		mCultureInfo = cultureInfo;
	}
	
	/**
	 * Sets the date and time the tests were run.
	 * @param date The date and time the tests were run as a string.
	 */
	public void setDate(String date) {
		// Null is stored as the empty string.
		if (date == null) {
			mDate = "";
		} else {
			mDate = date;
		}
	}
	
	/**
	 * Sets the description of the environment the tests were run in. 
	 * @param environment The description of the environment the tests were run in.
	 */
	public void setEnvironment(Environment environment) {
		mEnvironment = environment;
	}
	
	/**
	 * Sets that name of the test results.
	 * @param name The name of the test results.
	 */
	public void setName(String name) {
		// Null is stored as the empty string.
		if (name == null) {
			mName = "";
		} else {
			mName = name;
		}
	}
	
	/**
	 * Sets the number of test errors that occurred.
	 * @param testErrors The number of test errors that occurred.
	 */
	public void setTestErrors(int testErrors) {
		mTestErrors = testErrors;
	}
	
	/**
	 * Sets the number of test failures.
	 * @param testFailures The number of test failures.
	 */
	public void setTestFailures(int testFailures) {
		mTestFailures = testFailures;
	}

	/**
	 * Sets the number of ignored tests.
	 * @param testIgnored The number of ignored tests.
	 */
	public void setTestIgnored(int testIgnored) {
		mTestIgnored = testIgnored;
	}

	/**
	 * Sets the number of incondusive tests.
	 * @param testInconclusive The number of incondusive tests.
	 */
	public void setTestInconclusive(int testInconclusive) {
		mTestInconclusive = testInconclusive;
	}

	/**
	 * Sets the number of invalid tests.
	 * @param testInvalid The number of invalid tests.
	 */
	public void setTestInvalid(int testInvalid) {
		mTestInvalid = testInvalid;
	}

	/**
	 * Sets the number of tests not run.
	 * @param testNotRun The number of tests not run.
	 */
	public void setTestNotRun(int testNotRun) {
		mTestNotRun = testNotRun;
	}

	/**
	 * Sets the number of tests skipped.
	 * @param testSkipped The number of tests skipped.
	 */
	public void setTestSkipped(int testSkipped) {
		mTestSkipped = testSkipped;
	}

	/**
	 * Sets the test suites that hold individual test cases.
	 * @param testSuites The test suites that hold individual test cases.
	 */
	public void setTestSuites(List<TestSuite> testSuites) {
		// Keeps the caller's list itself; null here is replaced by a fresh list on the next get.
		mTestSuites = testSuites;
	}

	/**
	 * Sets the total number of tests.
	 * @param testTotal The total number of tests.
	 */
	public void setTestTotal(int testTotal) {
		mTestTotal = testTotal;
	}

	/**
	 * Sets the time the tests started and stopped hold individual test cases.
	 * @param time The time the tests started and stopped hold individual test cases.
	 */
	public void setTime(String time) {
		// Null is stored as the empty string.
		if (time == null) {
			mTime = "";
		} else {
			mTime = time;
		}
	}
	
}
