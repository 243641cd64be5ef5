/*
 * Keeps the program version in a private static string and hands it out read-only through a static
 * accessor, next to a public licence notice constant.
 */
package com.ibm.protrace.version;

//-----------------------------------------------------------------------------
/** Clase para la gestión de la versión */
public class Version
  {
  public static final String copyright = 
         "Licensed Materials - Property of IBM Restricted Materials of IBM\n" +
         "Trace Analyzer For WebSphere Application Server\n" + 
         "\u00a9 Copyright IBM Corp. 2004, 2006. All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or \n" +
         "disclosure restricted by GSA ADP Schedule Contract with \n" +
         "IBM Corp.";

  //---------------------------------------------------------------------------
  private static String _protraceVersion = "2.7";

  //---------------------------------------------------------------------------
  /** Obtiene la versión actual del programa */
  public static String protraceVersion ()
    {
    // Each call returns the same value, "2.7", because nothing in this class reassigns the field
    // after its initialisation.
    return _protraceVersion;
    }

  }//Version ()
