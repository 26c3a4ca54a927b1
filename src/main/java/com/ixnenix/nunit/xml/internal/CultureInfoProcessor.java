/*
 * Reads the current-culture and current-uiculture attributes of a culture-info element into a new
 * CultureInfo; TestResultsProcessor calls it for its culture-info child.
 */
package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.model.CultureInfo;
import com.ixnenix.nunit.xml.IXmlProcessor;

import org.jdom.Element;

/**
 * Builds a CultureInfo from a culture-info node.
 */
public class CultureInfoProcessor implements IXmlProcessor
{

   /**
    * Element and attribute names are matched exactly, case included.
    */
   public static final String ELEMENT_CULTURE_INFO = "culture-info";
   public static final String ATTRIBUTE_CURRENT_CULTURE = "current-culture";
   public static final String ATTRIBUTE_CURRENT_UI_CULTURE = "current-uiculture";

   /*
    * (non-Javadoc)
    * @see com.ixnenix.nunit.xml.IXmlProcessor#parseElement(org.jdom.Element)
    */
   @Override
   public Object parseElement( Element e )
   {
      CultureInfo cultureInfo = null;

      // Returns null for a null or differently named element.
      if ( e != null && e.getName().equals( ELEMENT_CULTURE_INFO ) )
      {
         cultureInfo = new CultureInfo();
         // getAttributeValue gives null for a missing attribute, so an absent culture is stored as
         // null rather than failing.
         cultureInfo.setCurrentCulture( e.getAttributeValue( ATTRIBUTE_CURRENT_CULTURE ) );
         cultureInfo.setCurrentUICulture( e.getAttributeValue( ATTRIBUTE_CURRENT_UI_CULTURE ) );
      }

      return cultureInfo;
   }

}
