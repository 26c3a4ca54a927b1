/*
 * Turns a test-suite element into a TestSuite, reading its attributes through TestCaseProcessor
 * and then descending into its results child. Nested test-suite elements recurse through this
 * parseElement, so a tree of any depth becomes nested suites; every other child is tried as a
 * test-case.
 */
package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.model.TestCase;
import com.ixnenix.nunit.model.TestSuite;

import org.jdom.Element;

public class TestSuiteProcessor extends TestCaseProcessor
{

   public static final String ELEMENT_TEST_SUITE = "test-suite";
   public static final String ELEMENT_RESULTS = "results";

   /*
    * (non-Javadoc)
    * @see com.ixnenix.nunit.xml.IXmlProcessor#parseElement(org.jdom.Element)
    */
   @Override
   public Object parseElement( Element e )
   {
      TestSuite suite = null;

      // Parse this node.
      if ( e != null && e.getName().equals( ELEMENT_TEST_SUITE ) )
      {
         // Use the test case parser to parse the testing stuff.
         TestCase tc = (TestCase) super.parseElement( e, ELEMENT_TEST_SUITE );

         if ( tc != null )
         {
            suite = new TestSuite();

            suite.setAsserts( tc.getAsserts() );
            suite.setExecuted( tc.isExecuted() );
            suite.setSuccess( tc.isSuccess() );
            suite.setName( tc.getName() );
            suite.setTime( tc.getTime() );

            // Process sub-elements.
            Element results = e.getChild( ELEMENT_RESULTS );

            if ( results != null )
            {
               // Anything in here are test cases OR a test suite.
               for ( Object o : results.getChildren() )
               {
                  Element element = (Element) o;

                  Object tcSuite = null;

                  // Children named neither test-suite nor test-case return null from the test-case
                  // reader and are skipped; a suite with no results child stays empty.
                  if ( element.getName().equals( ELEMENT_TEST_SUITE ) )
                  {
                     // More test suites??
                     tcSuite = parseElement( element );
                  }
                  else
                  {
                     // Assume TestCase
                     tcSuite = parseElement( element, ELEMENT_TESTCASE );
                  }

                  if ( tcSuite != null )
                  {
                     suite.add( (TestCase) tcSuite );
                  }
               }
            }
         }
      }

      return suite;
   }

}
