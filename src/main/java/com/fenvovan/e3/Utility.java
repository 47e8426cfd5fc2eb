package com.fenvovan.e3;

import com.fenvovan.e3cf.E3ParameterMap;
import com.fenvovan.e3cf.E3TestListEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/** Utility class with useful XML methods. */
public class Utility {
  /**
   * Set on the first createDocument call and reused for every later document. Documents built
   * afterwards share one DOM implementation, so their nodes can be mixed.
   */
  private static DOMImplementation domImplementation = null;

  /**
   * Creates a new DOM document object.
   * 
   * @return a new DOM Document (empty document).
   * @exception a
   *              variety of exceptions may be thrown if there are problems
   *              creating the DOM document.
   */
  public static Document createDocument(String rootElementName)
    throws Exception {
    // The document has no namespace and no doctype.
    return createDocument(null, rootElementName, null);
  }

  /**
   * Creates a new DOM document object.
   * 
   * @return a new DOM Document (empty document).
   * @exception a
   *              variety of exceptions may be thrown if there are problems
   *              creating the DOM document.
   */
  public static Document createDocument(String namespaceURI,
      String rootElementName, DocumentType dt) throws Exception {
    // The factory and builder are only created on the first call. Later calls go straight to the
    // cached implementation.
    if (domImplementation == null) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      if (factory == null) {
        throw new Exception("Failed to create Document Builder Factory.");
      }

      DocumentBuilder documentBuilder = factory.newDocumentBuilder();
      if (documentBuilder == null) {
        throw new Exception("Failed to create DocumentBuilder.");
      }

      // Use the DOM implementation from this builder object from now on;
      // this ensures that we can mix Documents and nodes.
      domImplementation = documentBuilder.getDOMImplementation();
      if (domImplementation == null) {
        throw new Exception("Unable to find DOM Implementation object.");
      }
    }

    Document doc = domImplementation.createDocument(namespaceURI,
        rootElementName, dt);
    if (doc == null) {
      throw new Exception("Failed to create empty DOM Document.");
    }

    return doc;
  }

  public static void PrintParameters(PrintWriter out, E3ParameterMap map) {
    Iterator<String> i = map.getNames();

    // An empty map prints a paragraph instead of an empty table.
    if (!i.hasNext()) {
      out.println("<p>No parameters are configured.</p>");
    } else {
      out.println("<table border=\"0\">");
      while (i.hasNext()) {
        String key = i.next();
        String value = map.getValue(key);

        out.print("<tr><th align=\"left\" valign=\"top\">");
        out.print(key);
        out.print("</th><td>");
        out.print(value);
        out.println("</td></tr>");
      }
      out.println("</table>");
    }
  }

  /**
   * Top-level entries are always joined with " and ", while nested groups use their own operator.
   * For example, a test "a" plus an OR group of "b" and "c" prints "( a and  ( b or c ) )".
   */
  public static void PrintTestSet(PrintWriter writer, String msg,
      Iterator<E3TestListEntry> iterator) {
    writer.print("<h3>Request Test Criteria " + msg + "</h3>\n");
    if (!iterator.hasNext()) {
      writer.print("<p>No tests configured.</p>\n");
    } else {
      writer.print("<p>( ");
      boolean first = true;
      while (iterator.hasNext()) {
        E3TestListEntry test = iterator.next();
        if (first) {
          first = false;
        } else {
          writer.print(" and ");
        }
        writeTestListEntry(writer, test);
      }
      writer.print(" )</p>\n");
    }
  }

  /**
   * Recursive. Each group adds its own " ( " and " ) ", so nesting depth shows up as nested
   * parentheses. An empty group prints " (  ) ".
   */
  private static void writeTestListEntry(PrintWriter writer,
    E3TestListEntry test) {
    int type = test.getType();

    // type 0 is a single named test; otherwise a group joined by and (1) or or
    if (type == E3TestListEntry.TEST) {
      writer.print(test.getTestName());
      return;
    }

    // Any type other than AND, including unrecognised values, is joined with " or ".
    String delimiter = (type == E3TestListEntry.AND) ? " and " : " or ";
    boolean first = true;
    writer.print(" ( ");
    Iterator<E3TestListEntry> iterator = test.getSubList();
    while (iterator.hasNext()) {
      if (first) {
        first = false;
      } else {
        writer.print(delimiter);
      }
      writeTestListEntry(writer, iterator.next());
    }
    writer.print(" ) ");
  }

  /**
   * Parses an XML document with no DTD validation.
   * 
   * @return DOM Document equivalent to the input XML.
   * @exception variety
   *              of exceptions may be thrown for badly formed input files,
   *              network errors, etc.
   */
  public static Document nonValidatingParseXML(File file) throws Exception {
    InputStream inputStream = new FileInputStream(file);
    // The stream is closed even when parsing throws.
    try {
      return nonValidatingParseXML(inputStream);
    } finally {
      inputStream.close();
    }
  }

  /**
   * Parses an XML document with no DTD validation.
   * 
   * @return DOM Document equivalent to the input XML.
   * @exception variety
   *              of exceptions may be thrown for badly formed input files,
   *              network errors, etc.
   */
  public static Document nonValidatingParseXML(InputStream inputStream)
    throws Exception {
    return nonValidatingParseXML(new InputSource(inputStream));
  }

  /**
   * Parses an XML document with no DTD validation.
   * 
   * @return DOM Document equivalent to the input XML.
   * @exception variety
   *              of exceptions may be thrown for badly formed input files,
   *              network errors, etc.
   */
  public static Document nonValidatingParseXML(Reader reader) throws Exception {
    return nonValidatingParseXML(new InputSource(reader));
  }

  /**
   * Parses an XML document with no DTD validation.
   * 
   * @return DOM Document equivalent to the input XML.
   * @exception variety
   *              of exceptions may be thrown for badly formed input files,
   *              network errors, etc.
   */
  public static Document nonValidatingParseXML(InputSource inputSource)
    throws Exception {
    return parse(Utility.getNonValidatingXMLReader(), inputSource);
  }

  /**
   * The parse result goes into a fresh empty Document through an identity TransformerHandler. The
   * document is filled as a side effect of reader.parse, so it is only complete once parse
   * returns.
   */
  private static Document parse(XMLReader reader, InputSource inputSource)
    throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .newDocument();

    TransformerHandler th = Utility.getDOMBuilder(doc);
    reader.setContentHandler(th);
    if (th instanceof DTDHandler) {
      reader.setDTDHandler((DTDHandler) th);
    }

    // Routes comments and CDATA boundaries into the DOM as well as element content. If the reader
    // does not recognise the property, setProperty throws and the exception propagates out of
    // parse.
    if (th instanceof LexicalHandler) {
      reader
        .setProperty("http://xml.org/sax/properties/lexical-handler", th);
    }

    // DeclHandler is not part of the TransformerHandler interface, so it is only wired when the
    // implementation happens to provide it.
    if (th instanceof DeclHandler) {
      reader
        .setProperty("http://xml.org/sax/properties/declaration-handler",
          th);
    }

    reader.parse(inputSource);

    return doc;
  }

  /**
   * Parses an XML document and creates a document object that represents the
   * document.
   * 
   * @return org.w3c.dom.Document
   */
  public static Document parseXMLToDOM(InputSource inputSource,
    Properties properties, ErrorHandler errorHandler) throws Exception {
    return parseXMLToDOM(inputSource, properties, errorHandler, null);
  }

  /**
   * Parses an XML document and creates a document object that represents the
   * document.
   * 
   * @param er -
   *          the org.xml.sax.EntityResolver to be used during parsing
   * @return org.w3c.dom.Document
   */
  public static Document parseXMLToDOM(InputSource inputSource,
    Properties properties, ErrorHandler errorHandler, EntityResolver er)
    throws Exception {

    // Uses the default SAX driver. Only the entity resolver, error handler and features below
    // change its behaviour.
    XMLReader xmlReader = XMLReaderFactory.createXMLReader();

    if (er != null) {
      xmlReader.setEntityResolver(er);
    }

    if (errorHandler != null) {
      xmlReader.setErrorHandler(errorHandler);
    }

    if (properties != null) {
      // A feature is turned on only for the exact values "true" or "yes". Anything else, including
      // "TRUE", "1" or a non-String value, turns it off. Keys the reader rejects, and non-String
      // keys, are skipped silently so the rest still apply.
      for (Iterator i = properties.entrySet().iterator(); i.hasNext();) {
        Map.Entry e = (Map.Entry) i.next();
        try {
          xmlReader.setFeature((String) e.getKey(), "true".equals(e
            .getValue())
            || "yes".equals(e.getValue()));
        } catch (Exception exception) {
        }
      }
    }

    return parse(xmlReader, inputSource);
  }

  /**
   * Parses an XML document and creates a document object that represents the
   * document.
   * 
   * @return org.w3c.dom.Document
   */
  public static Document parseXMLToDOM(InputSource inputSource,
    Properties properties) throws Exception {
    return parseXMLToDOM(inputSource, properties, null);
  }

  /**
   * get a SAX transform handler that is a DOM builder.
   */
  public static TransformerHandler getDOMBuilder(Node node)
    throws TransformerConfigurationException {
    SAXTransformerFactory tf = Utility.getSAXTransformerFactory();

    // Parsed content is appended under the given node, not placed in a new document.
    DOMResult result = new DOMResult(node);
    // A handler built without a stylesheet is an identity transform: SAX events pass through
    // unchanged into the result.
    TransformerHandler plain = tf.newTransformerHandler();
    plain.setResult(result);

    return plain;
  }

  /**
   * All three are set to false. The two apache.org features are specific to the Xerces parser, and
   * with them off the external DTD is neither fetched nor loaded as a grammar.
   */
  private final static String NON_VALIDATING_FEATURES[] = {
      "http://xml.org/sax/features/validation",
      "http://apache.org/xml/features/nonvalidating/load-dtd-grammar",
      "http://apache.org/xml/features/nonvalidating/load-external-dtd" };

  public static XMLReader getNonValidatingXMLReader() throws Exception {
    XMLReader result = XMLReaderFactory.createXMLReader();

    // Each feature is tried on its own, so a parser that rejects one still gets the others
    // switched off.
    for (int i = 0; i < NON_VALIDATING_FEATURES.length; i++) {
      try {
        result.setFeature(NON_VALIDATING_FEATURES[i], false);
      } catch (Exception exception) {
        // ignore, try the next feature
      }
    }

    return result;
  }

  /**
   * Serializes a DOM document to any Java Writer. If you have a File, use a
   * FileWriter. If you have a OutputStream, use an OutputStreamWriter. The
   * properties are those defined for <code>javax.xml.transform.OutputKeys</code>
   * and may include the following:
   * <p>
   * <ul>
   * <li>OutputKeys.METHOD - one of xml, html, text (default) or a property
   * value enclosed in stylesheet properties in []
   * <li>OutputKeys.ENCODING - a string that is a recognized MIME character
   * encoding name
   * <li>OutputKeys.OMIT_XML_DECLARATION - if the value is "no", explicitly
   * request that the XML declaration should be included
   * <li>OutputKeys.STANDALONE - possible values "no" and "yes"
   * <li>OutputKeys.DOCTYPE_PUBLIC - the PUBLIC string to use for the DOCTYPE
   * declaration if present
   * <li>OutputKeys.DOCTYPE_SYSTEM - the SYSTEM string to use for the DOCTYPE
   * declaration if present
   * <li>OutputKeys.CDATA_SECTION_ELEMENTS - the list of element names whose
   * content should be output as CDATA sections
   * <li>OutputKeys.INDENT - if the value is "yes", request that an indent
   * value be added to the output
   * <li>OutputKeys.MEDIA_TYPE - the MIME content type of the data. If
   * OutputKeys.ENCODING is present, <code>charset=</code> <enc>will
   * be appended to the media type.</enc></li>
   * </ul>
   */
  public static void serialize(Node node, Writer writer, Properties properties)
      throws Exception {
    SAXTransformerFactory tf = Utility.getSAXTransformerFactory();

    StreamResult result = new StreamResult(writer);
    DOMSource source = new DOMSource(node);

    // Identity transformer. The output form is controlled only by the supplied output properties.
    Transformer serializer = tf.newTransformer();
    serializer.setOutputProperties(properties);
    serializer.transform(source, result);
  }

  /**
   * Serialize to a Writer as XML.
   */
  public static void serializeToXML(Node xmlDocument, Writer writer)
      throws Exception {
    Properties serializationProperties = new Properties();
    serializationProperties.setProperty(OutputKeys.METHOD, "xml");
    serializationProperties.setProperty(OutputKeys.INDENT, "yes");
    Utility.serialize(xmlDocument, writer, serializationProperties);
  }

  /**
   * Serialize to a Writer as HTML.
   */
  public static void serializeToHTML(Node xmlDocument, Writer writer)
      throws Exception {
    Properties serializationProperties = new Properties();
    serializationProperties.setProperty(OutputKeys.METHOD, "html");
    serializationProperties.setProperty(OutputKeys.INDENT, "yes");
    Utility.serialize(xmlDocument, writer, serializationProperties);
  }

  /**
   * Returns a new SAX Transformer Factory.
   * 
   * @return a SAXTransformerFactory
   * @throws IllegalArgumentException if the XML implementation does not
   *           support SAX event processing
   */
  public static SAXTransformerFactory getSAXTransformerFactory() {
    SAXTransformerFactory tf = null;
    TransformerFactory xf = TransformerFactory.newInstance();

    // Checking the feature first keeps the cast from failing with ClassCastException.
    // Implementations without SAX support end in the IllegalArgumentException below.
    if (xf.getFeature("http://javax.xml.transform.sax.SAXTransformerFactory/feature")) {
      tf = (SAXTransformerFactory) xf;
    }

    if (tf == null) {
      String classInfo = xf.getClass().getCanonicalName();
      throw new IllegalArgumentException(
        "Invalid XML implementation. The XML implementation {" + classInfo
          + "} does not support SAX event processing.");
    }

    return tf;
  }

  public static TransformerHandler getSerializer(Properties serializationProperties,
      Writer writer) throws TransformerConfigurationException {
    SAXTransformerFactory tf = getSAXTransformerFactory();
    
    TransformerHandler serializer = tf.newTransformerHandler();
    // Output properties must be in place before the first SAX event reaches the handler.
    serializer.getTransformer().setOutputProperties(serializationProperties);
    serializer.setResult(new StreamResult(writer));
    return serializer;
  }

  public static TransformerHandler getTextSerializer(Writer writer)
      throws TransformerConfigurationException {
    Properties serializationProperties = new Properties();
    serializationProperties.setProperty(OutputKeys.METHOD, "text");
    serializationProperties.setProperty(OutputKeys.INDENT, "yes");
    return getSerializer(serializationProperties, writer);
  }

  public static TransformerHandler getXMLSerializer(Writer writer)
      throws TransformerConfigurationException {
    Properties serializationProperties = new Properties();
    serializationProperties.setProperty(OutputKeys.METHOD, "xml");
    serializationProperties.setProperty(OutputKeys.INDENT, "yes");
    return getSerializer(serializationProperties, writer);
  }

  public static TransformerHandler getHtmlSerializer(Writer writer)
      throws TransformerConfigurationException {
    Properties serializationProperties = new Properties();
    serializationProperties.setProperty(OutputKeys.METHOD, "html");
    serializationProperties.setProperty(OutputKeys.INDENT, "yes");
    return getSerializer(serializationProperties, writer);
  }

  public static void serializeToContentHandler(Node node,
      ContentHandler contentHandler) throws TransformerException {
    SAXTransformerFactory tf = Utility.getSAXTransformerFactory();

    // Replays the node as SAX events into the given handler through an identity transform.
    SAXResult result = new SAXResult(contentHandler);
    DOMSource source = new DOMSource(node);

    Transformer serializer = tf.newTransformer();
    serializer.transform(source, result);
  }

}
