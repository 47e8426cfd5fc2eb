package com.fenvovan.e3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base class for E3ApplicationConfig implementations.
 */
public abstract class BaseAppConfig implements E3ApplicationConfig
{
  // Element
  protected static final String ELEMENT_APP_CONFIG = "appconfig";  // root node of the app config tree
  protected static final String ELEMENT_INIT_PARAMETER = "init-parameter"; // single name+value

  // Attributes
  protected static final String ATTR_VALUE = "value"; 
  protected static final String ATTR_NAME = "name"; 
  protected static final String ATTR_NULL = "null";

  // Official app config data names
  protected static final String DATA_REDIRECT_TARGET = "redirectTarget";
  protected static final String DATA_OUTPUT_CODE = "outputCode";

  private static final Logger logger = Logger.getLogger(BaseAppConfig.class);

  /**
   * Map of init parameters.
   */
  Map<String, String> initParameters = null;  // stored as name/value string pair
           
  /** 
   * Create an empty configuration.
   */
  public BaseAppConfig()
  { 
    super();
    // A TreeMap keeps names sorted, so getInitParameterNames and saveXmlFile list them in name
    // order, and a repeated name keeps only its last value.
    initParameters = new TreeMap<String, String>();
  }

  /**
   * Create an instance from the serialized XML in the given file.
   * The file must exist and be readable.
   * @param xmlfile File containing serialized XML.
   */
  public BaseAppConfig(File xmlfile ) throws Exception
    {
    super();
    initParameters = new TreeMap<String, String>();

    // Directories and unreadable paths are rejected before any parsing is attempted.
    if ( !xmlfile.canRead() || !xmlfile.isFile() )
    {
      throw new Exception("File '"+xmlfile.getAbsolutePath()+"' is not a readable file.");
    }

    Document document = null;

    try // read the file
    {
      document = Utility.nonValidatingParseXML( xmlfile );
    }
    catch (Exception e)
    {
      throw(e);
    }

    // The root element of the file should be "appconfig".

    Element rootEl = document.getDocumentElement();
    if ( rootEl == null ) 
    {
     throw new Exception("File '"+xmlfile.getAbsolutePath()+"' contains a null root element.");
    }

    String rootName = rootEl.getNodeName();
    // Any root other than "appconfig" is rejected here, not only a missing name.
    if ( ( rootName == null ) || !rootName.equals( ELEMENT_APP_CONFIG ) )
    {
       throw new Exception("File '"+xmlfile.getAbsolutePath()+"' contains a null root element name.");
    }

    parseAppConfig( rootEl );
  }

  /**
   * Add the given name and value to the current set of init parameters.
   * @param name Parameter name (key). Null or empty is ignored.
   * @param value Parameter value. If null, the empty string is used.
   */
  public void addInitParameter( String name, String value )
  {
    // Don't allow empty names or null values

    if ( ( name == null ) || ( name.length() == 0 ) ) return;  // ignore null/empty name

    // Every stored value is a non-null string, so saveXmlFile always has a value to write as an
    // attribute.
    if ( value == null ) value = "";  // empty string in place of null

    // Note that any existing mapping is replaced.
    initParameters.put( name, value );
  }

  /**
   * Get the value corresponding to the given key.
   */
  public String getInitParameter( String initKey )
  {
    return initParameters.get( initKey );
  }

  /**
   * Get set of current parameter names. All names are Strings.
   */
  public Enumeration getInitParameterNames()
  {
    return new Enumerator( initParameters.keySet().iterator() );
  }

  /**
   * Parse appconfig element (root of the app config tree)
   */
  private void parseAppConfig( Element appConfigEl )
  {
    // Only element children are read; text, whitespace and comments between them are skipped.
    for ( Node child = appConfigEl.getFirstChild(); child != null; child = child.getNextSibling() )
    {
      if ( child.getNodeType() == Node.ELEMENT_NODE )
      {
        String childName = child.getNodeName();
        if ( childName == null )
        {
          logger.error("Null element name in serialized application configuration.");
          continue;
        }

        if ( childName.equals( ELEMENT_INIT_PARAMETER ) )  // name-value pair
        {
          parseInitParameter( (Element) child );
          continue;
        }

        // Unknown elements are logged and skipped, so the rest of the file still loads.
        logger.error("Unexpected element '"+ childName +"' in serialized configuration.");
      }
    }
  }

  /**
   * Parse an init-parameter within a config section.
   */
  private void parseInitParameter( Element initParm )
  {
    // DOM getAttribute returns an empty string for a missing attribute, so an element without a
    // name is dropped by addInitParameter and a missing value is stored as "".
    String name = initParm.getAttribute( ATTR_NAME );
    String value = initParm.getAttribute( ATTR_VALUE );

    addInitParameter( name, value );
  }

 /**
  * Save the current application configuration as the root element
  * and descendant elements of an XML file.
  * @param xmlfile XML file to write.
  * @throws Exception if file cannot be written.
  */
 public void saveXmlFile( File xmlfile ) throws Exception
   {
 
     // Obtain a new document and find the document (root) element

     Document document = Utility.createDocument( ELEMENT_APP_CONFIG );
     Element docEl = document.getDocumentElement();

     // Add the name-value mapping of each init parameter as an
     // "init-parameter" element underneath the root.

     Enumeration parmNames = getInitParameterNames();
     while ( parmNames.hasMoreElements() )
     {
       String name = (String) parmNames.nextElement();
       String value = getInitParameter( name );

       Element parmEl = document.createElement( ELEMENT_INIT_PARAMETER );
       parmEl.setAttribute( ATTR_NAME, name );
       parmEl.setAttribute( ATTR_VALUE, value );
       docEl.appendChild( parmEl );
     }

  // Serialize using the UTF-8 character set

  OutputStreamWriter out = new OutputStreamWriter( new FileOutputStream( xmlfile) , "UTF-8");
  try
  {
    Utility.serializeToXML( document, out );
  }
  finally
  {
    // Runs even when serialization throws, so the file handle is always released; closing also
    // flushes the UTF-8 writer.
    out.close();
  }
 
  logger.info("Saved  application config to '" + xmlfile.getAbsolutePath() + "'.");
}
}
