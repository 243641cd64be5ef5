package com.ibm.protrace.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

//=============================================================================
/**
 * <p>Clase para facilitar la recuperación de recursos (generalmente clases)
 * contenidos en un fichero ZIP</p>
 */
public class JarClassResource
  {
  public static final String copyright = 
         "Licensed Materials - Property of IBM Restricted Materials of IBM\n" +
         "Trace Analyzer For WebSphere Application Server\n" + 
         "? Copyright IBM Corp. 2004, 2005, 2006. All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or \n" +
         "disclosure restricted by GSA ADP Schedule Contract with \n" +
         "IBM Corp.";


  //-----------------------------------------------------------------------------
  private Hashtable htSizes = new Hashtable ();
    //-----------------------------------------------------------------------------
  private Hashtable htContents = new Hashtable ();
    //-----------------------------------------------------------------------------
  private File jarFileName;

  //-----------------------------------------------------------------------------
  /**
   * <p>Inicialización</p>
   *
   * @param jarFileName Fichero ZIP a analizar
*/
  public JarClassResource (File jarFileName)
    {
    this.jarFileName = jarFileName;
    // The whole archive is read into memory here, so every later lookup is served from the tables
    // without touching the file again.
    init ();
    }

  //-----------------------------------------------------------------------------
  /**
   * <p>Obtiene los nombres de los elementos o recursos que se encuentran 
   * dentro del fichero ZIP</p>
   *
   * @return Lista de nombres
 */
  public Enumeration getKeys ()
    {
    return htContents.keys ();
    }

  //-----------------------------------------------------------------------------
  /**
   * <p>Obtiene el contenido de un elemento o recurso que se encuentran dentro 
   * del fichero ZIP</p>
   *
   * @param resourceName Nombre del elemento
   * @return Contenido del elemento
  */
  public byte[] getResource (String resourceName)
    {
    byte[] bRet = null;
    // Returns null for a name that was not loaded.
    return (byte[])htContents.get (resourceName);
    }

  //-----------------------------------------------------------------------------
  private void init ()
    {
    ZipFile zf = null;
    ZipInputStream zi = null;
    byte[] buffer = null;

    try
      {
        // Tamaños de los elementos según el directorio central del ZIP
        zf = new ZipFile (jarFileName);
        for (Enumeration e = zf.entries (); e.hasMoreElements ();)
          {
          ZipEntry zEntry = (ZipEntry)e.nextElement ();
          htSizes.put (zEntry.getName (), new Integer ((int)zEntry.getSize ()));
          }
        zf.close ();
        FileInputStream fi = new FileInputStream (jarFileName);
        BufferedInputStream inp = new BufferedInputStream (fi);
        zi = new ZipInputStream (inp);
        ZipEntry e = null;
        while ((e = zi.getNextEntry ()) != null)
          {
          if (e.isDirectory ())
            {
            // Directory entries are skipped, so getKeys lists only file entries.
            continue;
            }
          int eSize = (int)e.getSize ();
          int inBuffer = 0;
          // A stream entry can report -1 when its local header carries no size, so the size
          // recorded from the central directory in the first pass is used.
          if (eSize == -1)
            {
            eSize = ((Integer)htSizes.get (e.getName ())).intValue ();
            }
          buffer = new byte[eSize];
          // A single read may return fewer bytes than asked, so reading repeats until the buffer
          // is full or the entry ends; an early end leaves the remaining bytes zero.
          while (eSize - inBuffer > 0)
            {
            int r = zi.read (buffer, inBuffer, eSize - inBuffer);
            if (r == -1)
              {
              break;
              }
            inBuffer += r;
            }
          // If two entries share a name, the later one replaces the earlier.
          htContents.put (e.getName (), buffer);
          }
        zi.close ();
      }
    catch (IOException ioe)
      {
      // A damaged or unreadable archive offers none of its entries, not a part of them.
      htContents.clear ();
      ioe.printStackTrace ();
      }
    finally
      {
      try
        {
        if (zi != null) zi.close ();
        }
      catch (IOException ioe)
        {
        }
      }

    }//init ()

  } //JarClassResource ()
