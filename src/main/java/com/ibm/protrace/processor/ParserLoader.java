package com.ibm.protrace.processor;

import com.ibm.mq.traceparser.V53Parser;

import java.net.URL;

/**
 * Loader holder
 * 
*/ 
public class ParserLoader {

  public static final String copyright =
    "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor" +
    "\nTrace Analyzer For WebSphere Application Server" +
    "\n? Copyright Example Vendor Ltd. 2004, 2005, 2006. All Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "\nExample Vendor Ltd."; 

  /**
	 * Locate a valid parser to parse the file supplied
	 * 
	 * @param primaryFile - the file to load and ultimately parsed
	 * @param archiveFile - the entry to parse when the primary file is an archive
	 * @param fileType - the type of the primary file
	 * @param pingbackURL - location used to search for external parsers
	 *  
	 * @return A TraceParser instance or null if non available
	 */
  public static TraceParser findParser(String primaryFile,
                                       String archiveFile,
                                       int fileType,
                                       URL pingbackURL) {
		TraceParser result = null;
    Class[] classes = ExternalParserLoader.findExternalParsers(pingbackURL);
    // A null URL means no external parsers.
    if (classes == null) classes = new Class[0];
    // Four extra slots, after the external parsers, hold the built-in parsers.
    TraceParser[] parsers = new TraceParser[classes.length +4];

    // A class that fails to instantiate leaves its slot null, and the selection loop skips it.
    for(int i = 0; i < classes.length; i++) {
      try {
        parsers[i] = (TraceParser)classes[i].newInstance();

      } catch (SecurityException se) {
        System.out.println(classes[i].getName());
        se.printStackTrace();
      } catch (IllegalArgumentException iae) {
        System.out.println(classes[i].getName());
        iae.printStackTrace();
      } catch (InstantiationException ie) {
        System.out.println(classes[i].getName());
        ie.printStackTrace();
      } catch (IllegalAccessException iae) {
        System.out.println(classes[i].getName());
        iae.printStackTrace();
      }
    }

		// The order is the priority. External parsers are asked first, then the built-ins, with
		// BasicParser at the end.
		parsers[classes.length + 0] = new V53Parser();
		parsers[classes.length + 1] = new com.ibm.protrace.processor.AdvancedParser();
    parsers[classes.length + 2] = new com.ibm.protrace.processor.zOSParser();
		parsers[classes.length + 3] = new com.ibm.protrace.processor.BasicParser(); // ensure last!

		for(int i = 0; i < parsers.length; i++) {
      if (parsers[i] != null) {
        // init must come before canParseFile. Parsers after the first match are never initialised.
        parsers[i].init(primaryFile, archiveFile, fileType);
        if(parsers[i].canParseFile()) {
          result = parsers[i];
          break;
        }
      }
		}

		// Null when no parser accepts the file.
		return result;
	}
}
