/*
 * Feeds TestResultsProcessor both the TestResult.xml resource and JDOM elements built in code,
 * then checks the model it returns. The tests cover counts, nesting with parent links, failure
 * text, lenient parsing of numbers, null for a null or non-test-results element, and the optional
 * culture and environment parts.
 */
package com.ixnenix.nunit.xml.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixnenix.nunit.model.Environment;
import com.ixnenix.nunit.model.TestCase;
import com.ixnenix.nunit.model.TestResults;
import com.ixnenix.nunit.model.TestSuite;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

/**
 * The rules by which a test-results element becomes TestResults.
 */
public class TestResultsProcessorTest {

	/**
	 * Uses the same classpath resource as NunitViewTest, with a new processor on each call.
	 */
	private TestResults parseFile() throws Exception {
		return (TestResults) new TestResultsProcessor().parseElement(
				new SAXBuilder().build(getClass().getResourceAsStream("/TestResult.xml")).getRootElement());
	}

	@Test
	public void readsCountsNestedSuitesAndFailures() throws Exception {
		TestResults results = parseFile();
		assertEquals(2, results.getTestTotal());
		assertEquals(1, results.getTestFailures());
		assertEquals(1, results.getTestNotRun());
		assertEquals(1, results.getTestIgnored());
		assertEquals(0, results.getTestErrors());
		assertEquals("/tmp/Sample.dll", results.getName());
		assertEquals(2, results.getTestSuites().size());

		// A nested suite sits in its parent's list of tests, so it is cast from that list's
		// element type.
		TestSuite inner = (TestSuite) results.getTestSuites().get(0).getTests().get(0);
		assertEquals("Inner", inner.getName());
		TestCase passes = inner.getTests().get(0);
		// The parent link is the very suite object; the content provider's getParent returns it
		// for the tree.
		assertSame(inner, passes.getParent());
		assertTrue(passes.isSuccess());
		assertNull(passes.getFailure());

		TestSuite alpha = results.getTestSuites().get(1);
		assertFalse(alpha.isSuccess());
		// The skipped case comes first in Alpha and counts as not executed. Alpha fails because
		// its Fails case does.
		assertFalse(alpha.getTests().get(0).isExecuted());
		TestCase fails = alpha.getTests().get(1);
		// A delta of 0 requires the time attribute to parse to exactly 0.012.
		assertEquals(0.012, fails.getTime(), 0);
		assertEquals("Expected: 2 But was: 1", fails.getFailure().getMessage());
		assertEquals("at Alpha.Fails () in Fixture.cs:12", fails.getFailure().getStackTrace());
	}

	@Test
	public void badOrMissingNumbersGiveZeroAndOtherElementsGiveNull() {
		Element root = new Element(TestResultsProcessor.ELEMENT_TEST_RESULTS);
		// "many" is not a number, yet parsing does not throw: total falls back to 0, and the
		// failures count, which is absent, is 0 too.
		root.setAttribute(TestResultsProcessor.ATTRIBUTE_TOTAL, "many");
		TestResults results = (TestResults) new TestResultsProcessor().parseElement(root);
		assertEquals(0, results.getTestTotal());
		assertEquals(0, results.getTestFailures());
		assertTrue(results.getTestSuites().isEmpty());

		// A root of any other element, or null, yields null; the launch delegate turns that null
		// into an IllegalStateException.
		assertNull(new TestResultsProcessor().parseElement(new Element(TestSuiteProcessor.ELEMENT_TEST_SUITE)));
		assertNull(new TestResultsProcessor().parseElement(null));
	}

	@Test
	public void readsCultureInfoAndEnvironmentWhenPresent() throws Exception {
		TestResults results = parseFile();
		assertEquals("en-US", results.getCultureInfo().getCurrentCulture());
		assertEquals("de-DE", results.getCultureInfo().getCurrentUICulture());
		Environment environment = results.getEnvironment();
		assertEquals("host1", environment.getMachineName());
		assertEquals("Unix 6.1.0.0", environment.getOsVersion());
		assertEquals("Unix", environment.getPlatform());
		assertEquals("/tmp", environment.getCwd());
		assertEquals("tester", environment.getUser());
		assertEquals("domain1", environment.getUserDomain());
		assertEquals("4.0.30319.42000", environment.getClrVersion());
		assertEquals("2.6.4.0", environment.getNunitVersion());

		// A bare test-results element leaves culture info and environment null, so callers must
		// check for null before reading them.
		results = (TestResults) new TestResultsProcessor().parseElement(new Element(TestResultsProcessor.ELEMENT_TEST_RESULTS));
		assertNull(results.getCultureInfo());
		assertNull(results.getEnvironment());
	}
}
