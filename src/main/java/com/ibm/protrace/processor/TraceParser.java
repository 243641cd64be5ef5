/*
 * Defines the parser for one trace format as TraceFileReader.loadFile drives it. The reader calls
 * openFile and then alternates advanceToNextRecord and parseNextRecord, reading the record getters
 * after each successful parse. It then reads the counts and display metadata and finally calls
 * closeFile.
 */
package com.ibm.protrace.processor;

import java.awt.Font;

public interface TraceParser
{
   public static final String copyright = "Licensed Materials - Property of Acme Restricted Materials of Acme\nTrace Analyzer For WebSphere Application Server\n? Copyright Acme Ltd. 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Ltd.";
   
   // Public methods for TraceParser
   
   public void init( String primaryFile, String archiveFile, int type );
   
   public boolean  canParseFile();

   /**
    * When false, the reader discards its stack and method monitors and marks the properties as
    * containing incomplete fields.
    */
   public boolean  canFullyDecodeClassAndMethodNames();

   public String environment();
   
   public void closeFile();
   
   public String[]  columnNames();
   
   public boolean[] columnRelaxWidthControl();
   
   public String[]  filterHeadings();
   
   public Font      messageFont();
   
   public boolean openFile();
   
   public boolean advanceToNextRecord();
   
   public boolean parseNextRecord();
   
   public int     numberOfValidRecordsParsed();
   public int     numberOfInvalidRecordsParsed();
   
   public String  protraceTitle();
   public String  parserVersion();
   public String[] parserAuthor();
   
   public String  parserName();
   public String  parserDescription();
   
   public String getDate();
   public int    getHours();
   public int    getMins();
   public int    getSecs();
   public int    getMS();
   
   public String getTimeZone();
   
   public String getThread();
   public int    getType();
   public String getClassName();
   public String getMethodName();
   
   /**
    * The reader accepts null here and stores it with length 0.
    */
   public byte[] getRaw();
   

}
