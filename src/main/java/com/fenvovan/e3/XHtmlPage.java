/*
 * Wraps HTML output in a Response. Every constructor except the throwable one sets the text/html
 * type and supplies either a page string or a file.
 */
package com.fenvovan.e3;

import java.io.File;

/**
 * An HTML Page encoded as XHTML.
 */
public class XHtmlPage extends Response {
  private static final long serialVersionUID = -1;

  public XHtmlPage(String output) {
    super.setHeader("content-type", "text/html");
    super.setOutputPage(output);
  }

  public XHtmlPage(String output, String message) {
    super(message, true);
    super.setHeader("content-type", "text/html");
    super.setOutputPage(output);
  }

  public XHtmlPage(File file, boolean deleteFileOnClose,
    int status) {
    super.setHeader("content-type", "text/html");
    // The length is read from the file at construction time, so the file must already be fully
    // written.
    super.setHeader("content-length", Long.toString(file.length()));
    super.setOutputFile(file, deleteFileOnClose);
    super.setStatus(status);
  }

  public XHtmlPage(Throwable t) {
    super(t);
  }
}
