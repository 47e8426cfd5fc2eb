/*
 * Interface for objects parsed from a DOM node and serialized to a writer as XML or HTML.
 */
package com.fenvovan.e3cf;

import java.io.Writer;

import org.w3c.dom.Node;

public interface E3XMLFragment
{
  public void parse(Node n)
    throws Exception;

  public void serializeXML(Writer w)
    throws Exception;

  public void serializeHTML(Writer w)
    throws Exception;
}
// EOF
