/*
 * Tracks a list of file entries, optionally copying each source file into an intermediate
 * directory under a non-clashing name, and saves or reloads that list as an XML index. Entries
 * come either from addFile, which builds a FileEntry and may call its transfer, or from parsing an
 * existing index through getInstance. saveAsXmlFile turns each entry into one element under an
 * IntermediateFiles root, in list order, and parseElement reads those attributes back, so the two
 * must stay in step.
 */
package com.fenvovan.e3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Base class for intermediateFile implementations.
 *   IntermediateFiles(
 *       InterMediateFile(
 *         #text(description),
 *         @FileName,
 *         @ContentType
 *       )
 *   )
 */
public class BaseIntermediateFiles
{
  // Element
  protected static final String TAG_ROOT = "IntermediateFiles";
  /**
   * Entries in insertion order (or document order when parsed); saving writes them in this same
   * order.
   */
  protected ArrayList<FileEntry> files = new ArrayList<FileEntry>();
  /**
   * Both fields are left null by the Document-based constructor, so instances from getInstance
   * have no directory for copying and no default index file.
   */
  protected File intermediateDir;
  protected File intermediateIndex;
  
  public BaseIntermediateFiles(File intermediateDirectory, File indexFile) 
  {
    intermediateDir = intermediateDirectory;
    intermediateIndex = indexFile;
  }
  
  public void addFile (String uri, String contentType, String description, boolean copy)
  {
    FileEntry entry = new FileEntry(uri, contentType, description, copy);

    // Without copy, the entry keeps the caller's full path as both fileName and originFileName;
    // with copy, transfer replaces them with base names.
    if (copy)
      entry.transfer(intermediateDir);

    files.add(entry);
  }
  
  public void addFile (String uri, String contentType, String description)
  {
    // Defaults to copying the file.
    this.addFile(uri, contentType, description, true);    
  }
  
  public ArrayList getFiles ()
  {
    // Returns the live list, so changes by the caller affect what is later saved.
    return files;
  }
  
  /**
   * default index file name
   * @throws Exception
   */
  public void saveAsXmlFile() throws Exception
  {
    this.saveAsXmlFile(this.intermediateIndex);
  }

  /**
   * designate the location of index file
   * @param xmlfile
   * @throws Exception
   */
  public void saveAsXmlFile(File xmlfile) throws Exception
  {
    // Each save builds a fresh document from the current list and overwrites the whole target
    // file.
    Document document = Utility.createDocument(TAG_ROOT);
    Element docEl = document.getDocumentElement();

    Iterator<FileEntry> iter = files.iterator();
    while (iter.hasNext())
    {
      FileEntry f = iter.next();
      Element fileElement  = f.buildXmlElement(document);
      docEl.appendChild(fileElement);
    }

    // Serialize using the UTF-8 character set

    OutputStreamWriter out = new OutputStreamWriter( new FileOutputStream( xmlfile) , Charset.forName("UTF-8"));
    try
    {
      Utility.serializeToXML( document, out );
    }
    finally
    {
      out.close();
    }
  }

  public static BaseIntermediateFiles getInstance(String xmlFilePath) throws Exception
  {
    Document document = Utility.nonValidatingParseXML(new File(xmlFilePath));
    return new BaseIntermediateFiles(document);
  }

  public static BaseIntermediateFiles getInstance(InputStream is) throws Exception
  {
    Document document = Utility.nonValidatingParseXML(is);
    return new BaseIntermediateFiles(document);
  }

  protected BaseIntermediateFiles(Document document)
  {
    parseDocument(document);
  }

  protected void parseDocument(Document document)
  {
    // entries are the children of the root element
    Element rootEl = document.getDocumentElement();
    // A document with no root element yields an empty list.
    for ( Node child = (rootEl == null ? null : rootEl.getFirstChild()); child != null; child = child.getNextSibling() )
    {
      // Every element child becomes an entry regardless of its tag name; text and comment nodes
      // between them are skipped.
      if ( child.getNodeType() == Node.ELEMENT_NODE )
      {
        Element el = (Element) child;
        FileEntry file = new FileEntry(el);
        files.add(file);
      }
    }
  }

  /**
   * An Entry represents a single file entry in the list of such
   * entries.
   */
  public static class FileEntry
  {
    protected static final String TAG_INTERMEDIATE_FILE = "InterMediateFile";
    protected static final String ATT_FILE_NAME = "FileName";
    protected static final String ATT_CONTENT_TYPE = "ContentType";
    protected static final String ATT_ORIGINAL_FILE_NAME = "OriginalFileName";
    protected static final String ATT_TRANSFER_RESULT = "Transferred";
    protected static final String ATT_TRANSFER_ERROR = "Error";
    
    private String contentType;
    private String description;
    private String originFileName;
    private String fileName;
    private boolean transferResult;
    private String transferErr;
    private String sourcePath;
    
    /**
     * Leaves fileName and originFileName null and transferResult false, so buildXmlElement writes
     * an empty FileName and marks the entry as failed.
     */
    public FileEntry (String fileName, String contentType, String description)
    {
      this.sourcePath = fileName;
      this.contentType = contentType;
      this.description = description;
      this.transferResult = false;     
    }
    
    public FileEntry (String fileName, String contentType, String description, boolean copy)
    {
      this.sourcePath = fileName;
      this.contentType = contentType;
      this.description = description;
      // Starts as true so an entry that is never copied is saved without the failure attributes;
      // transfer overwrites it when copying.
      this.transferResult = true;
      this.fileName = this.sourcePath;   // if not copy the document file, just preserve the original file name
      this.originFileName = this.sourcePath;
    }

    public FileEntry (Element el)
    {
      parseElement(el);
    }
    
    public String getContentType()
    {
      return this.contentType;
    }
    
    public String getDescription()
    {
      return this.description;
    }
    
    public String getOriginFileName()
    {
      return this.originFileName;
    }
    
    public String getFileName()
    {
      return this.fileName;
    }
    
    public boolean getTransferResult()
    {
      return this.transferResult;
    }
    
    public String getTransferErrorInfo()
    {
      return this.transferErr;
    }
    
    /**
     * Copy the original file to Intermediate directory and generate a
     * unique file name for it. Fill in the fileName field of the entry
     * @param iDir
     */
    public void transfer(File iDir)
    {
      FileChannel in = null;
      FileChannel out = null;

      try
      {
        File sourceFile = new File(this.sourcePath);
        // fileName and originFileName are set before any bytes move, so after a failed copy they
        // still name the source and intended target.
        this.originFileName = sourceFile.getName();

        // create a unique path for the file
        File targetFile = FileEntry.getUniqueFilePath(iDir.getAbsolutePath(), sourceFile.getName());
        this.fileName = targetFile.getName();

        in = new FileInputStream (sourceFile).getChannel();
        out = new FileOutputStream(targetFile).getChannel();

        long size = in.size();
        // transferTo may move fewer bytes than asked, so it repeats from the current offset until
        // the full size is copied.
        for (long done = 0; done < size; )
        {
          long n = in.transferTo(done, size - done, out);
          // A zero-byte step would otherwise loop forever; the exception ends the copy and is
          // recorded below.
          if (n == 0)
            throw new IOException("Copy stopped after " + done + " of " + size + " bytes.");
          done += n;
        }
        this.transferResult = true;
      }
      catch (Exception ee)
      {
        // Failures are stored on the entry rather than thrown, so addFile still adds the entry and
        // the index records it as failed.
        this.transferResult = false;
        this.transferErr = ee.getMessage();
      }
      finally {
        if ( in != null)
        {
          // Close errors are ignored so that both channels are always attempted.
          try { in.close(); } catch (Throwable t) {}
        }
        if ( out != null)
        {
          try { out.close(); } catch (Throwable t) {}
        }
      }
    }
    
    public Element buildXmlElement(Document document)
    {
      Element iFileEl = document.createElement(TAG_INTERMEDIATE_FILE);
      iFileEl.appendChild(document.createTextNode(this.description==null ? "" : this.description));
      iFileEl.setAttribute(ATT_FILE_NAME, this.fileName==null ? "" : this.fileName);
      iFileEl.setAttribute(ATT_CONTENT_TYPE, this.contentType==null ? "" : this.contentType);

      // OriginalFileName is written only when the names differ, e.g. "report.pdf" copied as
      // "report1.pdf"; parseElement falls back to FileName when it is absent.
      if (this.fileName != null && !this.fileName.equals(this.originFileName))
      {
        iFileEl.setAttribute(ATT_ORIGINAL_FILE_NAME, this.originFileName);
      }
      
      // Transferred and Error appear only for failures; parseElement treats any Transferred value
      // other than "failed" as success.
      if (!this.transferResult)
      {
        iFileEl.setAttribute(ATT_TRANSFER_RESULT,"failed");
        iFileEl.setAttribute(ATT_TRANSFER_ERROR, this.transferErr);
      }
      return iFileEl;
    }

    private void parseElement(Element entry)
    {
      description = "";
      // Only a text node that is the first child is read as the description; otherwise it stays
      // empty.
      Node child = entry.getFirstChild();
      if (child != null && child.getNodeType() == Node.TEXT_NODE)
      {
        description = ((Text) child).getWholeText();
      }

      // DOM getAttribute returns an empty string for a missing attribute, so these fields become
      // "" rather than null when absent.
      String s = entry.getAttribute(ATT_FILE_NAME);
      if ( s != null ) {
        fileName = s;
      }

      s = entry.getAttribute(ATT_CONTENT_TYPE);
      if ( s != null ) contentType = s;

      s = entry.getAttribute(ATT_ORIGINAL_FILE_NAME);
      if ( s != null && s.length() > 0) {
          originFileName = s;
      } else {
          // Mirrors buildXmlElement, which omits OriginalFileName when it equals FileName.
          originFileName = fileName;
      }

      // Defaults to success unless the index says "failed".
      transferResult = true;
      s = entry.getAttribute(ATT_TRANSFER_RESULT);
      if ( s != null && s.equals("failed") ) {
        transferResult = false;
      }

      s = entry.getAttribute(ATT_TRANSFER_ERROR);
      if ( s != null ) transferErr = s;
    }
    
    private static File getUniqueFilePath(String dir, String filename)
    {
      // Append a counter to the base name until no file of that name exists.
      String dirs = dir + File.separator;
      File uniqFile = new File(dirs + filename);
      int i = 1;
      // Tries the plain name first, then appends 1, 2, and so on to the original name, not to the
      // last attempt: "report.pdf" gives "report1.pdf", then "report2.pdf".
      while ( uniqFile.exists() )
      {
        String newfilename = null;
        int index = filename.lastIndexOf(".");
        // The counter goes before the last dot only when the dot is not the first character;
        // "README" becomes "README1" and ".profile" becomes ".profile1".
        if (index > 0)
        {
          String parts[] = {filename.substring(0, index), filename.substring(index)};
          parts[0] += Integer.toString(i);
          newfilename = parts[0] + parts[1];
        }
        else
        {
          newfilename = filename + Integer.toString(i);
        }
        uniqFile = new File(dirs+newfilename);
        i++;
      }
      return uniqFile;
    }
  }



}
