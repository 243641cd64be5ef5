package com.ibm.protrace.processor;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitorInputStream;

/* ------------------------------------------------------------
 * --- zOS trace parser for WebSphere Application Server V6 ---
 * ------------------------------------------------------------
 */  

public class zOSParser
implements TraceParser
{

	public static final String copyright = 
	"Licensed Materials - Property of IBM Restricted Materials of IBM\n" +
	"Trace Analyzer For WebSphere Application Server\n" +
	"? Copyright IBM Corp. 2004, 2005, 2006. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or \n" + 
	"disclosure restricted by GSA ADP Schedule Contract with \n" + "IBM Corp.";

	/** Largest raw trace data expected
	*/
   private static final int MAX_RAW_DATA_SIZE = 
   			  40 * 1024; // size in bytes = 40K


   private static final String _parserDescription = 
	   "WebSphere z/OS Trace Parser";

   private static final String _parserName = "WebSphere z/OS trace";

   static boolean DEBUG_THIS_CLASS = false;

   // file info
   String _primaryFile      = null;
   String _archiveFile      = null;
   int    _fileType         = 0;

   // where we are within file or archive
   InputStream _inputStream = null;

   // stats about our progress
   int _numberOfValidRecordsParsed   = 0;
   int _numberOfInvalidRecordsParsed = 0;

   /* --- decoded trace elements --- */
   
   private String   _date        = null;
   private int      _hours       = -1;
   private int      _mins        = -1;
   private int      _secs        = -1;
   private int      _MS          = -1;
   private String   _thread      = null;
   private int      _type        = 0;
   private String   _className   = null;
   private String   _methodName  = null;
   private String   _exceptionID = null;
   private String   _fromFile    = null;
   private String   _description = null;
   private String   _errorMessage = null;
   private byte[]   _rawData     = null; 

  /* --- things needed to create the raw data that we extract from the trace	--- */

   String _linesep = System.getProperty("line.separator"); 

   /**
    * Every write to this buffer goes through writeChars, which stores each char as two big-endian
    * bytes with no length prefix, so the raw data holds two bytes per character and must be
    * decoded that way.
    */
   private ByteArrayOutputStream _rawDataBuffer     
			= new ByteArrayOutputStream();
	 // Creating a DataOutputStream allows us to write out
	 // Strings as well as other kind of data to a ByteArrayOutputStream 
    private DataOutputStream _rawDataFormatter 
			= new DataOutputStream(_rawDataBuffer);

    // Re-used array holding the terminator reason of the last read
    private int[] _tempTerminator = new int[1];


// *****************************************************************
// * --- init : save the name of the file(s) to process.        ---
// *****************************************************************

public void init(String primaryFile, String archiveFile, int fileType)
{
  _primaryFile = primaryFile;
  _archiveFile = archiveFile;
  _fileType    = fileType;
}


// *****************************************************************
// * --- initialise various variables to ensure that we don't   ---
// * --- leave any values lying around from the last record     ---
// * --- that we decoded.                                       ---
// *****************************************************************

private void resetDecodedState()
{
  _date        = null;
  _hours       = -1;
  _mins        = -1;
  _secs        = -1;
  _MS          = -1;
  _thread      = null;
  _type        = -1;
  _className   = null;
  _methodName  = null;
  _rawData     = null; 
  _exceptionID = null;
  _description = null;
  _fromFile    = null;
  _errorMessage = null;

  // clear _rawDataBuffer so that nothing from the previous record is kept
  _rawDataBuffer.reset();
}

// *****************************************************************
// * --- canParseFile : check out the trace file(s) to see if   ---
// * --- they are of a type that we can handle                  ---
// ***************************************************************** 

public boolean canParseFile()
{
  // assume that the data we're looking at can't be parsed
  boolean isParsable = false;

  _inputStream = openStream("Checking for WebSphere z/OS trace");
  // A file that cannot be opened is not one this parser can handle.
  if (_inputStream == null)
    return false;

  int linesLeft = 5000; 	

  boolean  foundTrace     = false;
  int   [] terminator      = new int[1];
  boolean  canContinue;
  String   token;

  // skip the first line
  canContinue = TraceUtils.SkipRestOfLine(_inputStream);
        
  while (canContinue && !foundTrace)
  {
	// After 5000 lines with no marker the check gives up.
	linesLeft--;

	// a record starts with "Trace:" or "0Trace:"
	TraceUtils.SkipWhiteSpace(_inputStream);
	token = TraceUtils.GetString(_inputStream, ' ', terminator);

	if (token != null && (token.equals("Trace:") || token.equals("0Trace:")))
	    foundTrace = true;
	else
	{
	    canContinue = TraceUtils.SkipRestOfLine(_inputStream);

	    // If an unexpectedly large amount of data has been skipped,
	    // stop looking for contents as this is unlikely to be z/OS
	    // trace.

	    if (linesLeft < 1)
		    canContinue = false;

	}// if !foundTrace

   } // while canContinue && !foundTrace

   // The file is accepted only when a marker was found and "key=" then turns up. Reaching the end
   // of input first rejects it.
   if (canContinue)
   {    
      // the record header must contain a key= tag
	isParsable = TraceUtils.ScanForStringOnLine(_inputStream, "key=");
   }

   closeStream(_inputStream);
    
   return isParsable;

}


  InputStream openStream(String actionMessage)
  {
    BufferedInputStream inputStream = null;
    try
    {
      // Only a plain file and a ZIP entry are handled. Any other type, or any failure while
      // opening, returns null.
      if (_fileType == TraceConstants.FILETYPE_TEXT) // file on disk
      {  
	File            theFile    = new File(_primaryFile);
	FileInputStream fs         = new FileInputStream(theFile); 
	
	ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(
		null, // parent component
		actionMessage + " " + _primaryFile, // message shown while reading
		fs); // stream being read
	
	inputStream = new BufferedInputStream(pmis, 4096);
	  }
	      
      else if (_fileType == TraceConstants.FILETYPE_ZIP) // file in ZIP archive
      {
	ZipFile      zipFile    = new ZipFile(_primaryFile);
	InputStream  stream     = TraceUtils.openEntry(zipFile, _archiveFile); 
	
	ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(
		null, // parent component
		actionMessage + " " + 
		_archiveFile + " from ZIP file " +_primaryFile, // message shown while reading
		stream); // stream being read
	
	inputStream = new BufferedInputStream(pmis, 4096);    
      
      }
    } // end-try
    catch (Throwable t)
    {
      // Callers treat null as "could not open". openFile returns false for it.
      inputStream = null; // In case inputStream has gone wrong
    }
      
    return inputStream;
  }


    void closeStream(InputStream stream)
  {
    try
    { stream.close(); }
    catch (IOException e)
    { ;}
  }

// *****************************************************************
// * --- openFile : open the trace file, return true if it      ---
// * --- was opened OK                                          ---
// *****************************************************************
//
public boolean openFile()
{
	_inputStream = openStream("Analysing WAS z/OS trace file");
	
	if (_inputStream != null)
		return true;
	else
		return false;
}


// *****************************************************************
// * --- closeFile : close the file open earlier                ---
// *****************************************************************

public void closeFile()
{
  closeStream(_inputStream);
}

// *****************************************************************
// * --- canFullyDecodeClassAndMethodName indicates whether we  ---
// * --- can parse out the class and method names and aren't    ---
// * --- just doing a form of best-guess at this time.          ---
// *****************************************************************

public boolean canFullyDecodeClassAndMethodNames()
{
   return true;

} 

// *****************************************************************
// * --- parserName : return the name of the parser            ---
// *****************************************************************

public String parserName()
{
  return _parserName;
}


// *****************************************************************
// * --- parserDescription : Return a description of the parser ---
// *****************************************************************

public String parserDescription()
{
  return _parserDescription;
}


// *****************************************************************
// * --- advance to the next trace begin record but don't find  ---
// * --- the end until parseNextRecord is called...             ---
// *****************************************************************

public boolean  advanceToNextRecord()
{
  boolean   canContinue;
  int   [] terminator    = new int[1];
  boolean  foundTrace    = false;
  String   token;
    
  // Skip lines until one starting with a trace marker is found
  // or the input ends.
  canContinue = TraceUtils.SkipRestOfLine(_inputStream);
        
  while (canContinue && !foundTrace)
  {
	//start of trace found?
	TraceUtils.SkipWhiteSpace(_inputStream);
	token = TraceUtils.GetString(_inputStream, ' ', terminator);

	if (token != null && (token.equals("Trace:") || token.equals("0Trace:")))
	    foundTrace = true;
	else
	    canContinue = TraceUtils.SkipRestOfLine(_inputStream);
   }
    
   return canContinue;
}


// *****************************************************************
// * --- parseNextRecord : read in the current record           ---
// *****************************************************************

public boolean parseNextRecord()
{
  // assume that the record is invalid until proven otherwise
  boolean recordIsValid = false;

  // The raw buffer is filled in pieces by parseThread and parseLabels, so it must be cleared
  // before the first field is read or the previous record's text would lead this one.
  resetDecodedState();

  // Each field is read straight off the stream up to its delimiter, so these calls must keep the
  // record's order: date, then hours, minutes, seconds, milliseconds, then thread. A time of
  // 13:05:22.123 gives hours 13, mins 5, secs 22 and MS 123. As soon as one field fails, the rest
  // are not read and the stream is left mid-line.
  _date =  parseDate();

  if (_date != null)
  {
    _hours =  parseHours();

    if (_hours >= 0)
    {
      _mins  =  parseMins();

      if (_mins  >= 0)
      {
        _secs  =  parseSecs();

        if (_secs  >= 0 )
        {
          _MS    =  parseMS();

          if (_MS  >= 0)
          {
            _thread = parseThread();	  

	    if (_thread != null)
            {
              // Labels and raw data are only gathered once the header has fully decoded; a failed
              // header adds to the invalid count and builds no raw data.
              parseLabels();
	      _rawData = parseRaw();    
              recordIsValid = true;
            }
          }
        }
      }
    }
  } // end-if Valid date

  if (recordIsValid)
    _numberOfValidRecordsParsed++;
  else
    _numberOfInvalidRecordsParsed++;
  
  return recordIsValid;
}


// *****************************************************************
// * --- parse the fields from the current record               ---
// *****************************************************************

private String  parseDate()
{
  String date = null;
 
  try
  {
    date = TraceUtils.GetString(_inputStream, ' ', null);

    int dateLength = date.length();

    // Valid dates must be from 6 -> 10 chars in length

    if (dateLength > 10 || dateLength < 6)
    {
      date = null; // stop processing this as it's not the start of a record
    }
    
    else
    {
      // Valid dates are digits plus '/' characters
      for (int i = 0; i < dateLength; i++)
      {
	char c = date.charAt(i);
        if (c == '/' || Character.isDigit(c))
			;
        else
        {
          date = null;
          // This ends the loop at the first bad character.
          i = dateLength + 1;       
        }
      }
     
    }
    
  } 
  catch (NumberFormatException e)
  { 
    date = null;
  } // end-try/catch

  return date;
}


private int parseHours()
{
  int hours = -1;
  
  try
  {
	String sHours = TraceUtils.GetString(_inputStream, ':', null);
	
	// Hours, minutes and seconds take at most two characters, so "7" and "07" both give 7 while
	// "123" leaves -1. The -1 makes parseNextRecord reject the record.
	if (sHours.length() < 3)
  	   hours = Integer.parseInt(sHours);
  } 
  catch (NumberFormatException e)
  { 
    hours = -1;
  } // end-try/catch

  return hours;
}

private int parseMins()
{
  int mins = -1;

  try
  {
	String sMins = TraceUtils.GetString(_inputStream, ':', null);

	if (sMins.length() <3)
           mins = Integer.parseInt(sMins);
  } 
  catch (NumberFormatException e)
  { 
    mins = -1;
  } // end-try/catch

  return mins;
}


private int parseSecs()
{
  int secs = -1;

  try
  {
	String sSec = TraceUtils.GetString(_inputStream, '.', null);

	if (sSec.length()<3)
           secs = Integer.parseInt(sSec);
  } 
  catch (NumberFormatException e)
  { 
    secs = -1;
  } // end-try/catch

  return secs;
}


private int  parseMS()
{
  int MS = -1;

  try
  {
	String sMS = TraceUtils.GetString(_inputStream, ' ', null);
        // Milliseconds have no length limit, so "000123" gives 123.
        MS = Integer.parseInt(sMS);
  } 
  catch (NumberFormatException e)
  { 
    MS = -1;
  } // end-try/catch

  return MS;
}


private String  parseThread()
{
  String key, value, thread;	  
  String[] kvp = new String[3];

  thread = null;

  // skip the id field
  TraceUtils.GetString(_inputStream, ' ', null);

  kvp[0] = null;
  kvp[1] = null;
  kvp[2] = null;

  TraceUtils.GetNextKVP(_inputStream, kvp);

  key = kvp[0];
  value = kvp[1];
     
  // The thread is taken only when the first key/value pair after the id field has the key "t".
  // Otherwise null is returned and the record is invalid.
  if (key.equals("t"))
     thread = value;

  // add kvp[2] and the rest of the line to the raw data

  try
  {
    // kvp[2], when set, goes into the raw data followed by '=', and then the rest of the line.
    if (kvp[2] != null) 
	_rawDataFormatter.writeChars(kvp[2] + "=");  

    _rawDataFormatter.writeChars(TraceUtils.ReadRestOfLine(_inputStream) + _linesep); 	
  } 
  catch(Exception err) {};

  return thread;		  
}

private long parseRecordTypeId()
{
  String[] kvp = new String[3];
  Long     recordTypeID = null;

   TraceUtils.ScanForCharacter(_inputStream, '(');

   String recordTypeHexString = 
	TraceUtils.GetString(_inputStream, ')', null);

   try 
   { 
     // The text between '(' and ')' is read as hex, so "1A" gives 26. Text that is not hex gives
     // 0.
     recordTypeID = Long.decode("0x" + recordTypeHexString); 
   } 
   catch (NumberFormatException e)
  {
    recordTypeID = new Long(0);	  
  }

   return recordTypeID;
}

private void parseLabels()
{
  boolean foundEntry = false;
  boolean getMoreData = true;
  int   [] terminator = new int[1];
  String key, inner, line;

	  
   // Lines are read as "key: value" until a Trace or 0Trace key begins the next record or the
   // input ends; a negative terminator means end of input. Keys end at ':' and may contain spaces,
   // as with "error message".
   while ( !foundEntry && getMoreData )
   {
     TraceUtils.SkipWhiteSpace(_inputStream);

     key = TraceUtils.GetString(_inputStream, ':', terminator);
	        
     if (terminator[0] < 0)
        getMoreData = false;	    
     else if (terminator[0] == (int)':')
     {
       if (key.equalsIgnoreCase("Category"))
       {
         TraceUtils.SkipWhiteSpace(_inputStream);
         inner = TraceUtils.ReadRestOfLine(_inputStream); 

         // The category value is matched case-sensitively, unlike the key. An unknown category
         // gives TYPE_UNKNOWN. Labels later in the record can still overwrite _type, and goNative
         // runs last.
         if (inner.equals("ENTRY"))
           _type = TraceConstants.TYPE_ENTRY;
         else if (inner.equals("EXIT"))
           _type = TraceConstants.TYPE_EXIT;
         else if (inner.equals("DEBUG"))
           _type = TraceConstants.TYPE_DEBUG;
         else if (inner.equals("AUDIT"))
           _type = TraceConstants.TYPE_AUDIT;
         else if (inner.equals("UNCOND"))
           _type = TraceConstants.TYPE_UNCONDITIONAL;
	 else if (inner.equals("WARNING"))
           _type = TraceConstants.TYPE_WARNING;
         else if (inner.equals("INFO"))
           _type = TraceConstants.TYPE_INFORMATIONAL;
         else if (inner.equals("EVENT"))
            _type = TraceConstants.TYPE_EVENT;
         else if (inner.equals("FINER"))
            _type = TraceConstants.TYPE_FINER;
         else if (inner.equals("FINEST"))
            _type = TraceConstants.TYPE_FINEST;
          else _type = TraceConstants.TYPE_UNKNOWN;

         addLabelToRawData("Category", inner, true);
       } // end-if Category 
	   
       else if (key.equalsIgnoreCase("FunctionName"))
       {
         TraceUtils.SkipWhiteSpace(_inputStream);
         _methodName = TraceUtils.GetString(_inputStream, ' ', terminator);

	 // When the name ended on something other than a line end, that character is kept and no line
	 // separator is written, because the rest of the line is read as the next key on the next pass
	 // and continues the same raw line.
	 if (TraceUtils.lineTerminator(terminator[0]))
    	   addLabelToRawData("FunctionName", _methodName, true);  
  	 else	   
    	   addLabelToRawData("FunctionName", _methodName + (char)terminator[0], false);
       }

       else if (key.equalsIgnoreCase("SourceId"))
       {
         TraceUtils.SkipWhiteSpace(_inputStream);
         // The class name stops at the first '$'. Any text after it is picked up on the next pass
         // of the loop.
         _className = TraceUtils.GetString(_inputStream, '$', null);	   
         addLabelToRawData("SourceId", _className, true);
       }

       else if (key.equalsIgnoreCase("ExtendedMessage"))
       {
		inner = null;
	   
         TraceUtils.SkipWhiteSpace(_inputStream);
         line = TraceUtils.GetString(_inputStream, ';', _tempTerminator);

         // The rest of the line is read only when ';' was found before the line end. When that
         // read returns null, the raw line is marked NORESTOFLINE.
         if (TraceUtils.lineTerminator(_tempTerminator[0]) == false)
           inner = TraceUtils.ReadRestOfLine(_inputStream); 

         // An "Entry" or "Exit" message overrides any type set earlier by Category.
         if (line.equals("Entry"))
           _type = TraceConstants.TYPE_ENTRY;
         else if (line.equals("Exit"))
           _type = TraceConstants.TYPE_EXIT;

		try
		{
			// We know the line terminator and are not going to add this to the data
			if (TraceUtils.lineTerminator(_tempTerminator[0]))
				_rawDataFormatter.writeChars("ExtendedMessage: " + line + _linesep );
			// We are going to use the _tempTerminator for line terminator in the data
			else if (inner != null)
				_rawDataFormatter.writeChars("ExtendedMessage: " + line + (char)_tempTerminator[0] + inner + _linesep); 
			else
				// We are going to use the _tempTerminator for line terminator in the data, but
				// it appears that we didn't read the rest of the line
				_rawDataFormatter.writeChars(" ExtendedMessage: " + line + (char)_tempTerminator[0] + "NORESTOFLINE" + _linesep );
		}
		catch(Exception e) {};
       }

       else if (key.equalsIgnoreCase("Trace") || key.equalsIgnoreCase("0Trace"))
	   {
         TraceUtils.SkipWhiteSpace(_inputStream);
         // The stream is left just after the next record's marker.
         foundEntry = true;  // at start of first block of header values
       }
	   
       else if (key.equalsIgnoreCase("error message"))
       {
	     _type = TraceConstants.TYPE_EXCEPTION; // supplementary
         inner = TraceUtils.ReadRestOfLine(_inputStream);
	     _errorMessage = inner;
	     addLabelToRawData("Error Message", _errorMessage, true);
	   }
	   
       else if (key.equalsIgnoreCase("Method name"))
       {
	     _type = TraceConstants.TYPE_NATIVE; // method name
         TraceUtils.SkipWhiteSpace(_inputStream);
		 _className   = TraceUtils.GetString(_inputStream, '(', terminator);
		 if (terminator[0] == (int)'(')
		   addLabelToRawData("Method Name", (_className + "("), false);
		 else // No bracket
		   addLabelToRawData("Method Name", _className, true);
	   }
	   
       else if (key.equalsIgnoreCase("exception id"))
       {
         TraceUtils.SkipWhiteSpace(_inputStream);
         _exceptionID = TraceUtils.GetString(_inputStream, ' ', null);
		 addLabelToRawData("Exception Id", _exceptionID, true);
	   }
	
	   else if (key.equalsIgnoreCase("from filename"))
       {
         TraceUtils.SkipWhiteSpace(_inputStream);
         _fromFile = TraceUtils.GetString(_inputStream, ' ', null);
		 addLabelToRawData("From FileName", _fromFile, true);  
	   }
	
	   else if (key.equalsIgnoreCase("Description"))
       {
         TraceUtils.SkipWhiteSpace(_inputStream);
		 _description = TraceUtils.ReadRestOfLine(_inputStream);
		 addLabelToRawData("Description", _description, true);
	   }
	   else
	   {
		  try
		  {
			_rawDataFormatter.writeChars(key);
			_rawDataFormatter.writeChars(":");
			TraceUtils.SkipWhiteSpace(_inputStream);
			line = TraceUtils.ReadRestOfLine(_inputStream);
			_rawDataFormatter.writeChars(line);    
			_rawDataFormatter.writeChars(_linesep);
		  }
		  catch(IOException e) {};
	   }
     } //end if ':'

     else // hit EOL or EOB
     {
       try
       {
	 _rawDataFormatter.writeChars(key);    
	 _rawDataFormatter.writeChars(_linesep);
       }
       catch(IOException e) {};
     }
   } // loop while ! tag found & getMoreData

   // This must run after every label has been read, because a record with no SourceId or Method
   // name is forced to TYPE_NATIVE whatever its category said.
   goNative();

}

private void parseClassAndPackageNames(String[] result)
{
  String[]  kve = new String[3];
  boolean   more = true;
  int       type = getType();
  String    methodName = null;
  String    className  = null;

  kve[0] = null;
  kve[1] = null;
  kve[2] = null;

  TraceUtils.SkipWhiteSpace(_inputStream);
    
  while (more)
 {
    more = TraceUtils.GetNextKVP(_inputStream, kve);

    // The last non-empty method value wins. A non-empty class value always replaces the class
    // name, but source is only used while no class has been seen, so class beats source in either
    // order.
    if (kve[0].equals("method"))
    { 
      if (kve[1] != null && kve[1].length() > 0)
        methodName = kve[1];
    }
      
    else if (kve[0].equals("source"))
    { 
      if (className == null)
        className = kve[1];
    }

    else if (kve[0].equals("class"))
    { 
      if (kve[1] != null && kve[1].length() > 0)
        className = kve[1];
    }
  }

    
  // Entry and exit records with no method key take the method name from the text that follows, up
  // to the next key.
  if (methodName == null &&
      (type == TraceConstants.TYPE_ENTRY ||
       type == TraceConstants.TYPE_EXIT))
  {
    TraceUtils.SkipSpace(_inputStream);
    
    kve[0] = null;
    kve[1] = null;
    kve[2] = "TEXT";

  methodName = TraceUtils.GetStringUntilKeyFound(_inputStream);
  }  
    
  result[0] = className;
  result[1] = methodName;
}

private byte[] parseRaw()
{
  byte[] result = null;

  // toByteArray returns a copy, so the array handed out stays intact when the buffer is reset for
  // the next record.
  result = _rawDataBuffer.toByteArray();
  
return result; 
  
}
 
  
// *****************************************************************
// * --- Get methods to read the Decoded values of various      ---
// * --- fields from our parse of the current record            ---
// *****************************************************************
  
public String getDate()
{
    return _date;  
}

public int getHours()
{
    return _hours;
}

public int getMins()
{
    return _mins;
}

public int getSecs()
{
    return _secs;
}

public int getMS()
{
    return _MS;
}

public String getTimeZone()
{
   return "NOTSUPPORTED";
}

public String getThread()
{
    return _thread;
}

public int getType()
{
    return _type;
}

public void goNative()
{
  // Because this overrides the category, _type is TYPE_NATIVE whenever no class name was found. A
  // record that has a class name but sets no type keeps the -1 from resetDecodedState.
  if (_className == null)
     _type = TraceConstants.TYPE_NATIVE;
}

public String getClassName()
{
    String classname = null;

    // Fallback order: class name, then exception id, then description, then "<UNKNOWN>". For
    // example, no class, exception id E1 and from-file a.c on a TYPE_EXCEPTION record give
    // "E1 (from a.c)".
    if (_className != null)
      classname = _className;
    else if (_exceptionID != null)
      classname = _exceptionID;
    else if (_description != null)
      classname = _description;
    else
      classname = "<UNKNOWN>";

    // append the source file except for entry and exit records
if (_fromFile != null && _type != TraceConstants.TYPE_ENTRY
		  && _type != TraceConstants.TYPE_EXIT)
      classname += " (from " + _fromFile + ")"; 

    return classname;  
}

public String getMethodName()
{
    return _methodName;
}

public byte[] getRaw()
{
    return _rawData;
}

public int numberOfValidRecordsParsed()
{
    return _numberOfValidRecordsParsed;
}

public int numberOfInvalidRecordsParsed()
{
    return _numberOfInvalidRecordsParsed;
}


// *****************************************************************
// * --- add "label: value" to the raw data                     ---
// ***************************************************************** 
	
public void  addLabelToRawData(String label, String value, boolean addCR)
{
   try  
   {
	_rawDataFormatter.writeChars(label + ": ");
	_rawDataFormatter.writeChars(value);
	// With addCR false the next write continues the same raw line. Write failures are ignored, so
	// the raw data may be incomplete.
	if (addCR)  
		_rawDataFormatter.writeChars(_linesep);   	
   }
   catch(Exception ioe) {}
}	   


// *****************************************************************
// * --- DEBUG routines                                         ---
// ***************************************************************** 

private void DEBUG_DUMP()
{
  System.out.println("DEBUG - date = " + getDate());
  System.out.println("DEBUG - hrs = " + getHours());
  System.out.println("DEBUG - mns = " + getMins());
  System.out.println("DEBUG - scs = " + getSecs());
  System.out.println("DEBUG - ms = " + getMS());
  System.out.println("DEBUG - thread = " + getThread());
  System.out.println("DEBUG - type = " + getType());
  System.out.println("DEBUG - class = " + getClassName());
  System.out.println("DEBUG - method = " + getMethodName());
}

static void DEBUG_ENABLE()
{
  System.out.println("ENABLING DEBUG FOR CLASS 'zOSParser'");
  DEBUG_THIS_CLASS = true;
}

static void DEBUG_DISABLE()
{
  System.out.println("DISABLING DEBUG FOR CLASS 'zOSParser'");
  DEBUG_THIS_CLASS = false;
}

// *****************************************************************
// * --- Text used when displaying results of parse             ---
// ***************************************************************** 

  public String [] columnNames()
  {
    String [] columnNames = new String[5];
    columnNames[0] = "Date/Time";
    columnNames[1] = "Thread";
    columnNames[2] = null;
    columnNames[3] = "Origin";
    columnNames[4] = "Details";
    return columnNames;
  }

  public boolean [] columnRelaxWidthControl()
  {
    boolean [] relaxWidth = new boolean[5];
   relaxWidth[0] = false;
   relaxWidth[1] = false;
   relaxWidth[2] = false;
   relaxWidth[3] = false;
   relaxWidth[4] = false;
    return relaxWidth;
  }

  public String [] filterHeadings()
  {
    String [] filterHeadings = new String[4];
    filterHeadings[0] = "Type";
    filterHeadings[1] = "Thread";
    filterHeadings[2] = "Method";
    filterHeadings[3] = "Class";
    return filterHeadings;  
  }

  public Font messageFont()
  {
    return new Font("Monospaced", Font.PLAIN, 12); 
 }

  public String [] parserAuthor()
  {
    return new String[] {"Pat Example", "Lee Sample"}; 
  }

  public String parserVersion()
  {
    return "V6";
  }

  public String protraceTitle()
  {
    return "Trace Analyzer For WebSphere Application Server";
  }

  public String environment()
  {
    return "Environment data not available for the zOS Trace Analyzer";
  }


} // end-class zOSParser
