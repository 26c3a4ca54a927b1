package com.ixnenix.nunit.xml;

import org.jdom.Element;

/**
 * Generic interface for xml processors.
 */
public interface IXmlProcessor
{
   /**
    * Parses the given {@link Element} xml node to a more useful object for given context.
    * @param  e The {@link Element} xml node to parse.
    * @return   The parsed object.
    */
   public Object parseElement( Element e );
}
