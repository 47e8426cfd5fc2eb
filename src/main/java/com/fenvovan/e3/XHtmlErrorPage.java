/*
 * Builds HTML error responses by wrapping page content in fixed markup fragments. The string
 * constructors chain down to the four-argument one, which builds the whole page in one
 * concatenation and passes it, with the message, to XHtmlPage. The throwable constructor and the
 * hung-subprocess constructor start XHtmlPage from the throwable, write the page into a
 * StringWriter, and then set the content type, page text and status on the response. The only
 * shared state is the static fragments and the logger.
 */
package com.fenvovan.e3;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * A Response object containing a default error page encoded as XHTML
 */
public class XHtmlErrorPage extends XHtmlPage {
  private final static Logger logger = Logger.getLogger(XHtmlErrorPage.class);

  private static final long serialVersionUID = -1;

  /**
   * The fragments must be written in this order: textBeforeTitle, title, textBeforeHeading,
   * heading, textAfterHeading, body, textAfterBody. Each fragment leaves an element open that a
   * later one closes; for example, this one ends inside the title element.
   */
  private final static String textBeforeTitle = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<html xmlns=\"http://www.w3.org/1999/xhtml\" \n"
      + "      xml:lang=\"en\" lang=\"en\">\n"
      + "<head>\n"
      + "<link rel=\"stylesheet\" href=\"../pestyle.css\" type=\"text/css\">\n"
      + "<title>";
  private final static String textBeforeHeading = "</title>\n"
      + "</head>\n"
      + "<body topmargin=\"0\" leftmargin=\"0\">\n"
      + "<table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\n"
      + "<tbody valign=\"top\">\n"
      + "  <tr>\n"
      + "    <td><img src=\"../e3.jpg\" alt=\"Fenvovan Publishing Engine\"></td>\n"
      + "    <td width=\"100%\" style=\"background-color: #46697F\"></td>\n"
      + "    <td align=\"right\"><img src=\"../ptc.jpg\" alt=\"PTC\"></td>"
      + "  </tr>\n" +
      "</tbody>\n" +
      "</table>\n" +
      "<div style=\"margin-left: 6pt\">\n" +
      "<h2>";
  private final static String textAfterHeading = "</h2>\n";
  private final static String textAfterBody = "</div>\n" +
      "</body>\n" +
      "</html>\n";

  /**
   * Defaults the status to 500 (SC_INTERNAL_SERVER_ERROR).
   */
  public XHtmlErrorPage(String message) {
    this(message, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
  }

  public XHtmlErrorPage(String message, int status) {
    this(message, status, "Fenvovan Publishing Engine Internal Error");
  }

  /**
   * The title is reused as the heading.
   */
  public XHtmlErrorPage(String message, int status, String title) {
    this(message, status, title, title);
  }

  public XHtmlErrorPage(String message, int status, String title,
      String heading) {
    // The message appears twice: as the page's only paragraph and as the message handed to
    // XHtmlPage.
    super(textBeforeTitle + title + textBeforeHeading + heading
        + textAfterHeading + "<p>" + message + "</p>\n" + textAfterBody,
        message);
    super.setStatus(status);
  }

  public XHtmlErrorPage(Throwable throwable, int errorCode,
      E3RequestContext request) {
    super(throwable);

    StringWriter dest = new StringWriter();
    PrintWriter out = new PrintWriter(dest);

    out.print(textBeforeTitle);
    out.print("Fenvovan Publishing Engine Request Failure");
    out.print(textBeforeHeading);
    out.print("Fenvovan Publishing Engine Request Failure");
    out.println(textAfterHeading);

    if (throwable == null) {
      out.print("<p>Null throwable in XHtmlErrorPage constructor.</p>\n");
    } else {
      Throwable t = throwable;
      // Walks the cause chain from the outermost throwable inward. Each level adds a paragraph
      // with its escaped message and may add a pre block with its escaped stack trace, and both
      // are also logged.
      while (t != null) {
        out.print("<p>");
        out.print(escape(getMessage(t)));
        out.println("</p>");
        logger.info(getMessage(t));

        // Plain throwables always get a trace; only an E3RequestException can turn it off for its
        // own level.
        boolean traceInteresting = true;
        if (t instanceof E3RequestException) {
          traceInteresting = ((E3RequestException) t).getTraceInteresting();
        }

        if (traceInteresting) {
          out.println("<pre>");
          StringWriter trace = new StringWriter();
          t.printStackTrace(new PrintWriter(trace));
          out.print(escape(trace.toString()));
          out.println("</pre>");
          logger.info(request.getStackTrace(t));
        }
        
        t = t.getCause();
      }
    }

    // The extra messages are read only from the outermost throwable and are written after the
    // whole chain. Null and empty entries are skipped. Anything thrown while reading them is
    // discarded, so the closing markup is still written.
    if (throwable instanceof E3RequestException) {
      E3RequestException re = (E3RequestException) throwable;
      try {
        for (String m : re.getMessages()) {
          if ((m != null) && (m.length() > 0)) {
            out.print("<p>");
            out.print(escape(m));
            out.println("</p>");
          }
        }
      } catch (Throwable x) {
        // ignore
      }
    }

    out.print(textAfterBody);

    // The throwable constructor of XHtmlPage sets neither the header nor the page, so both are set
    // here once the body is complete.
    super.setHeader("content-type", "text/html");
    super.setOutputPage(dest.toString());
    super.setStatus(errorCode);
  }

  public XHtmlErrorPage(E3HungSubprocessError e, int status,
      E3RequestContext request) {
    super(e);

    StringWriter dest = new StringWriter();
    PrintWriter out = new PrintWriter(dest);

    out.print(textBeforeTitle);
    out.print("Fenvovan Publishing Engine Hung Subprocess");
    out.print(textBeforeHeading);
    out.print("Fenvovan Publishing Engine Hung Subprocess");
    out.println(textAfterHeading);

    out
        .print("<p>Request terminated by hung subprocess detector.</p>\n"
            + "<p>Your request was assigned to subprocess '"
            + e.getSubprocessId()
            + "' in pool '"
            + e.getPoolId()
            + "'.\n"
            + "The subprocess failed to respond before "
            + e.getMaxBusyInterval()
            + " seconds had elapsed as specified by the "
            + "'maxBusyInterval' parameter of the subprocess "
            + "pool.</p>"
            + "<p>If you are satisfied that the operation was proceeding "
            + "normally, you could reconfigure your server by "
            + "increasing the timeout interval.</p>\n");

    // Picks the wording from the operation type. An unrecognised code is printed as a number, so
    // the page still names the operation.
    switch (e.getOperationType()) {
      case E3HungSubprocessError.OPERATION_GETVAR: // variable retrieval
        out
            .print("<p>The operation in progress was the retrieval of the variable '"
                + e.getOperation() + "' from the subprocess.</p>");
        break;
      case E3HungSubprocessError.OPERATION_EVALUATE: // function evaluation
        out.print("<p>The subprocess failed to respond while evaluating the "
            + "following function:\n" + "<br><br>" + e.getOperation()
            + "</p>");
        break;
      case E3HungSubprocessError.OPERATION_EXECUTE: // command execution
        out.print("<p>The subprocess failed to respond while executing "
            + "the following command:\n" + "<br><br>" + e.getOperation()
            + "</p>");
        break;
      default:
        out
            .print("<p>The subprocess failed to respond while the following "
                + "unknown operation (code = '" + e.getOperationType()
                + "') was in progress:\n" + "<br><br>" + e.getOperation()
                + "</p>");
        break;
    }

    out.print(textAfterBody);

    super.setHeader("content-type", "text/html");
    super.setOutputPage(dest.toString());
    super.setStatus(status);
  }

  /**
   * Never returns null. A throwable without a message is described by its class name instead; for
   * example, a NullPointerException with no message gives "java.lang.NullPointerException (null
   * message)".
   */
  private static String getMessage(Throwable t) {
    String result;

    if (t == null) {
      result = "null exception";
    } else {
      result = t.getMessage();
      if (result == null) {
        result = t.getClass().getName() + " (null message)";
      }
    }

    return result;
  }

  /**
   * The ampersand must be replaced first. If it were replaced last, "a<b" would become "a&lt;b"
   * and then "a&amp;lt;b".
   */
  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

}
