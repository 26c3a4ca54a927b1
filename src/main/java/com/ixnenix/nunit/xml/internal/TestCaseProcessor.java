/*
 * Turns a test-case element into a TestCase from its name, executed, success, asserts and time
 * attributes plus an optional failure child. The two-argument parseElement takes the element name
 * to match, so TestSuiteProcessor reuses the same attribute reading for test-suite elements.
 */
package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.model.TestCase;
import com.ixnenix.nunit.model.TestCaseFailure;
import com.ixnenix.nunit.xml.IXmlProcessor;

import org.jdom.Element;

public class TestCaseProcessor implements IXmlProcessor {

	public static final String ATTRIBUTE_ASSERT = "asserts";
	public static final String ATTRIBUTE_EXECUTED = "executed";
	public static final String ATTRIBUTE_NAME = "name";
	public static final String ATTRIBUTE_SUCCESS = "success";
	public static final String ATTRIBUTE_TIME = "time";
	public static final String ELEMENT_TESTCASE = "test-case";

	@Override
	public Object parseElement(final Element e) {
		return parseElement(e, ELEMENT_TESTCASE);
	}

	protected Object parseElement(final Element e, final String nodeName) {
		TestCase testCase = null;
		TestCaseFailureProcessor processor = new TestCaseFailureProcessor();

		// Parse this node.
		if (e != null && e.getName().equals(nodeName)) {

			testCase = new TestCase();

			testCase.setName(e.getAttributeValue(ATTRIBUTE_NAME));
			// parseBoolean gives true only for "true" in any case; a missing or other value gives
			// false.
			testCase.setExecuted(Boolean.parseBoolean(e.getAttributeValue(ATTRIBUTE_EXECUTED)));
			testCase.setSuccess(Boolean.parseBoolean(e.getAttributeValue(ATTRIBUTE_SUCCESS)));
			testCase.setAsserts(e.getAttributeValue(ATTRIBUTE_ASSERT));

			try {
				// A missing time makes parseDouble throw NullPointerException and a non-numeric
				// one NumberFormatException; both are caught, so the case is still returned with
				// its time never set.
				testCase.setTime(Double.parseDouble(e.getAttributeValue(ATTRIBUTE_TIME)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// With no failure child, getChild returns null, the failure processor returns null and
			// the case's failure stays null.
			testCase.setFailure((TestCaseFailure) processor.parseElement(e.getChild(TestCaseFailureProcessor.ELEMENT_FAILURE)));
		}

		return testCase;
	}

}
