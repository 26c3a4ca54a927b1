/*
 * Turns the root test-results element of an NUnit report into a TestResults. It reads the run's
 * counts and labels from attributes, builds one TestSuite per direct test-suite child through
 * TestSuiteProcessor, which recurses into nested suites and cases, and attaches the culture-info
 * and environment children through their own processors. Any element not named test-results gives
 * null.
 */
package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.model.CultureInfo;
import com.ixnenix.nunit.model.Environment;
import com.ixnenix.nunit.model.TestResults;
import com.ixnenix.nunit.model.TestSuite;
import com.ixnenix.nunit.xml.IXmlProcessor;

import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class TestResultsProcessor implements IXmlProcessor
{
   /* Test results node */
   public static final String ELEMENT_TEST_RESULTS = "test-results";
   public static final String ATTRIBUTE_DATE = "date";
   public static final String ATTRIBUTE_ERRORS = "errors";
   public static final String ATTRIBUTE_FAILURES = "failures";
   public static final String ATTRIBUTE_IGNORE = "ignored";
   public static final String ATTRIBUTE_INCONCLUSIVE = "inconclusive";
   public static final String ATTRIBUTE_INVALID = "invalid";
   public static final String ATTRIBUTE_NAME = "name";
   public static final String ATTRIBUTE_NOT_RUN = "not-run";
   public static final String ATTRIBUTE_SKIPPED = "skipped";
   public static final String ATTRIBUTE_TIME = "time";
   public static final String ATTRIBUTE_TOTAL = "total";

   /**
    * Parses the given string to an integer.
    *
    * @param num
    *           The string to parse.
    * @return The int or 0 if an error occurred.
    */
   public static int parseInt( final String num )
   {
      // Integer.parseInt throws NumberFormatException for null, non-numeric text or values outside
      // int range, so "12" gives 12 while a missing attribute, "abc" or "3000000000" gives 0.
      try
      {
         return Integer.parseInt( num );
      }
      catch ( Exception e )
      {
         // Shhhh, this is okay.
      }
      return 0;
   }

   /* (non-Javadoc)
    * @see com.ixnenix.nunit.xml.IXmlProcessor#parseElement(org.jdom.Element)
    */
   @Override
   public Object parseElement( final Element e )
   {
      TestResults results = null;

      // Valid test results document?
      if ( e != null && e.getName().equals( ELEMENT_TEST_RESULTS ) )
      {
         results = new TestResults();

         // Date and time are kept as the raw attribute strings; only the counts are parsed.
         results.setDate( e.getAttributeValue( ATTRIBUTE_DATE ) );

         // A missing or malformed count reads as 0, so the view shows it as zero rather than
         // failing.
         results.setTestErrors( parseInt( e.getAttributeValue( ATTRIBUTE_ERRORS ) ) );

         results.setTestFailures( parseInt( e.getAttributeValue( ATTRIBUTE_FAILURES ) ) );

         results.setTestIgnored( parseInt( e.getAttributeValue( ATTRIBUTE_IGNORE ) ) );

         results.setTestInconclusive( parseInt( e.getAttributeValue( ATTRIBUTE_INCONCLUSIVE ) ) );

         results.setTestInvalid( parseInt( e.getAttributeValue( ATTRIBUTE_INVALID ) ) );

         results.setName( e.getAttributeValue( ATTRIBUTE_NAME ) );

         // not-run is stored apart from total; the view adds the two for the denominator of its
         // runs label.
         results.setTestNotRun( parseInt( e.getAttributeValue( ATTRIBUTE_NOT_RUN ) ) );

         results.setTestSkipped( parseInt( e.getAttributeValue( ATTRIBUTE_SKIPPED ) ) );

         results.setTime( e.getAttributeValue( ATTRIBUTE_TIME ) );

         results.setTestTotal( parseInt( e.getAttributeValue( ATTRIBUTE_TOTAL ) ) );

         // Process the sub-elements.
         TestSuiteProcessor tsp = new TestSuiteProcessor();
         // Only direct test-suite children are read, in document order; suites that come back null
         // are left out.
         List<TestSuite> suites = new Vector<TestSuite>();

         // getChildren returns a raw list in this JDOM API, hence the cast of each item to
         // Element.
         for ( Object o : e.getChildren( TestSuiteProcessor.ELEMENT_TEST_SUITE ) )
         {
            Object suite = tsp.parseElement( (Element) o );
            if ( suite != null )
            {
               suites.add( (TestSuite) suite );
            }
         }

         results.setTestSuites( suites );

         // Process the possible children of the test results.
         CultureInfoProcessor cip = new CultureInfoProcessor();
         // A missing child node leaves its field null.
         results.setCultureInfo( (CultureInfo) cip.parseElement( e.getChild( CultureInfoProcessor.ELEMENT_CULTURE_INFO ) ) );

         EnvironmentProcessor ep = new EnvironmentProcessor();
         // getChild takes the first environment child only; any others are ignored.
         results.setEnvironment( (Environment) ep.parseElement( e.getChild( EnvironmentProcessor.ELEMENT_ENVIRONMENT ) ) );

      }

      return results;
   }
}
