package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.xml.IXmlProcessor;

import org.jdom.Element;

/**
 * Registered for the culture-info node, but parseElement always returns null, so results get a
 * null culture.
 */
public class CultureInfoProcessor implements IXmlProcessor
{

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
      return null;
   }

}
