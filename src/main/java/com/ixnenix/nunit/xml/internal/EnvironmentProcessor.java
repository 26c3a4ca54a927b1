package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.xml.IXmlProcessor;

import org.jdom.Element;

/**
 * Declares the environment attribute names; parseElement always returns null, so results get a
 * null environment.
 */
public class EnvironmentProcessor implements IXmlProcessor
{
   public static final String ATTRIBUTE_MACHINE_NAME = "machine-name";
   public static final String ATTRIBUTE_OS_VERSION = "os-version";
   public static final String ATTRIBUTE_PLATFORM = "platform";
   public static final String ATTRIBUTE_CWD = "cwd";
   public static final String ATTRIBUTE_USER = "user";
   public static final String ATTRIBUTE_USER_DOMAIN = "user-domain";
   public static final String ATTRIBUTE_CLR_VERSION = "clr-version";
   public static final String ATTRIBUTE_NUNIT_VERSION = "nunit-version";
   public static final String ELEMENT_ENVIRONMENT = "environment";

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
