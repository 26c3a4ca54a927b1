/*
 * Copies the eight attributes of an environment element (machine name, OS version, platform,
 * working directory, user, user domain, CLR version and NUnit version) into a new Environment as
 * plain strings. TestResultsProcessor hands it the first environment child of test-results.
 */
package com.ixnenix.nunit.xml.internal;

import com.ixnenix.nunit.model.Environment;
import com.ixnenix.nunit.xml.IXmlProcessor;

import org.jdom.Element;

/**
 * Builds an Environment from an environment node, one value for each declared attribute.
 */
public class EnvironmentProcessor implements IXmlProcessor
{
   /**
    * Attribute names as they appear on the environment element; lookups are exact and
    * case-sensitive.
    */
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
      Environment environment = null;

      // Returns null for a null or differently named element.
      if ( e != null && e.getName().equals( ELEMENT_ENVIRONMENT ) )
      {
         environment = new Environment();
         // Each value is stored as read: getAttributeValue returns null for an absent attribute,
         // so an element with only machine-name set yields an Environment whose other seven fields
         // are null, and no value is parsed or checked.
         environment.setMachineName( e.getAttributeValue( ATTRIBUTE_MACHINE_NAME ) );
         environment.setOsVersion( e.getAttributeValue( ATTRIBUTE_OS_VERSION ) );
         environment.setPlatform( e.getAttributeValue( ATTRIBUTE_PLATFORM ) );
         environment.setCwd( e.getAttributeValue( ATTRIBUTE_CWD ) );
         environment.setUser( e.getAttributeValue( ATTRIBUTE_USER ) );
         environment.setUserDomain( e.getAttributeValue( ATTRIBUTE_USER_DOMAIN ) );
         environment.setClrVersion( e.getAttributeValue( ATTRIBUTE_CLR_VERSION ) );
         environment.setNunitVersion( e.getAttributeValue( ATTRIBUTE_NUNIT_VERSION ) );
      }

      return environment;
   }

}
