/*
 * Turns a failure element into a TestCaseFailure holding the text of its message and stack-trace
 * children, or returns null for a null or differently named element; TestCaseProcessor calls it
 * for each test's failure child.
 */
package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.model.TestCaseFailure;
import com.ixnenix.nunit.xml.IXmlProcessor;

import org.jdom.Element;

public class TestCaseFailureProcessor implements IXmlProcessor
{
   public static final String ELEMENT_FAILURE = "failure";
   public static final String ELEMENT_MESSAGE = "message";
   public static final String ELEMENT_STACK_TRACE = "stack-trace";

   /*
    * (non-Javadoc)
    * @see com.ixnenix.nunit.xml.IXmlProcessor#parseElement(org.jdom.Element)
    */
   @Override
   public Object parseElement( final Element e )
   {
      TestCaseFailure tcf = null;

      if ( e != null && e.getName().equals( ELEMENT_FAILURE ) )
      {
         tcf = new TestCaseFailure();

         Element msgElement = e.getChild( ELEMENT_MESSAGE );

         if ( msgElement != null )
         {
            // getValue joins the text of the child and all its descendants; a missing child leaves
            // that field unset.
            tcf.setMessage( msgElement.getValue() );
         }

         Element stElement = e.getChild( ELEMENT_STACK_TRACE );

         if ( stElement != null )
         {
            tcf.setStackTrace( stElement.getValue() );
         }
      }

      return tcf;
   }

}
