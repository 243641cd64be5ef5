package com.ibm.protrace.processor;

import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

import javax.swing.ProgressMonitorInputStream;

/**
 * A parser that produces fixed sample records.
 */
public class ParserSkeleton implements TraceParser {
  public static final String copyright =
    "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor" +
    "\nTrace Analyzer For WebSphere Application Server" +
    "\n? Copyright Example Vendor Ltd. 2004, 2006. All Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "\nExample Vendor Ltd."; 

  // pseudo constants
  private static final int MAX_RAW_DATA_SIZE = 1024 * 40;
  private static final String _parserDescription = "Skeleton Trace Analyzer";
  private static final String _parserName = "WebSphere SKELETON trace";

  // private data
  String _primaryFile = null;
  String _archiveFile = null;
  /**
   * 1 means a plain file and 2 means a zip entry. Any other value makes openStream give back null.
   */
  int _fileType = 0;
  InputStream _inputStream = null;
  int _numberOfValidRecordsParsed = 0;
  int _numberOfInvalidRecordsParsed = 0;
  int _recordsRead = 0;

  public ParserSkeleton() {
  }


	/**
	 * Provides the Parser with the file names to use for parsing
	 * 
	 * @param primaryFile - normally the selected trace to process
	 * @param archiveFile - normally the bootstrap if present
	 * @param fileType - FILETYPE_TEXT=real file, FILETYPE_ZIP=data in a zip file
	 */
	public void init(String primaryFile, String archiveFile, int fileType) {
    // set the filenames
    _primaryFile = primaryFile;
    _archiveFile = archiveFile;

    // record the file type
    // FILETYPE_TEXT=real file, FILETYPE_ZIP=data in a zip file
    _fileType = fileType;
	}
  
  /**
   * Every failure gives back null rather than throwing, including a zip entry that is not found.
   * The progress monitor has no parent component.
   */
  InputStream openStream(String streamDescription) {
    BufferedInputStream bis = null;

    try {
      // open the input stream, protected with a progress monitor
      if(_fileType == TraceConstants.FILETYPE_TEXT) {
        // open file as an input stream
        File tf = new File(_primaryFile);
        FileInputStream fis = new FileInputStream(tf);

        // protect it with a progress monitor
        ProgressMonitorInputStream pmis = new ProgressMonitorInputStream( null
                                                                        , streamDescription + " " + _primaryFile
                                                                        , fis);

        // protect the input stream with a buffered input stream
        bis = new BufferedInputStream(pmis, 4096);
      }
      else if(_fileType == TraceConstants.FILETYPE_ZIP) {
        // open zip file
        String zipFileName = _primaryFile;
        ZipFile zipFile = new ZipFile(zipFileName);

        // open entry in zip file
        String zipEntry = _archiveFile;
        InputStream eis = TraceUtils.openEntry(zipFile, zipEntry);

        // protect it with a progress monitor
        ProgressMonitorInputStream pmis = new ProgressMonitorInputStream( null
                                                                        , streamDescription + " " + _archiveFile + " from ZIP file " + _primaryFile
                                                                        , eis);
        // protect the input stream with a buffered input stream
        bis = new BufferedInputStream(pmis, 4096);
      }
    } catch (Throwable e) {
      bis = null;
    }
  
    return bis; 
  }

  void closeStream(InputStream inputStream) {
    // An IOException on close is ignored.
    try { inputStream.close(); } catch (IOException ioe) { }
  }

	/**
	 * Judge the file to see if it is a valid file for this parser to parse
	 * 
	 * @return true if this is a candiate file else false
	 */
	public boolean canParseFile() {
		// This is always true. If this class is loaded as an external parser, it comes before the
		// built-ins and so claims every file.
		boolean ok = true;

    /*
     * here we would do some checks that the trace file is infact correct
     * for us to parse it. For now we will just return true, we do this
     * because our parser is so simple that no extra checking makes sense.
     * This may not be the case for your own parser though...
     */

		return(ok);
	}

	/**
	 * Opens the input file
	 * 
	 * @return true on success, else false 
	 */
	public boolean openFile() {

    _inputStream = openStream("Analysing SKELETON trace file");

    if(_inputStream != null)
      return true;
    else
      return false;
	}

	/**
	 * Closes the input file
	 */
	public void closeFile() {
    // clean up resources
    closeStream(_inputStream);
	}

	/**
	 * Reports on how this parser is able to handle fixed format traces
	 *
	 * @return true - All column information can be generated by the parser (ie thread/CICS task/IMS etc
	 */
	public boolean canFullyDecodeClassAndMethodNames() {
		return(true);
	}

	/**
	 * Return the nice parser name
	 * 
	 * @return String containing a parser name
	 */
	public String parserName() {
    return(_parserName);
	}


	/**
	 * Description of parser and any platforms on which tested
	 *
	 * @return String describing the parsers capabilities
	 */
	public String parserDescription() {
		return(_parserDescription);
	}

	/**
	 * Seek to the next trace data record
	 * 
	 * @return true if a valid record found else false if record was corrupt in some type of
	 * manner. In the true use when you must call parseRecord
	 */
	public boolean advanceToNextRecord() {
    boolean isValid;

    // Reads are counted from 0, so this stays true for the first 11 records.
    if(_recordsRead > 10)
      isValid = false;
    else
      isValid = true;

    //TODO: this method will vary enormously depending on parser

		return(isValid);
	}

	/**
	 * Completes the parsing of the subunit
	 *
	 * @return true if a valid record found else false if record was corrupt in some type of
	 * manner. When true you must call getters to retrieve the parsed attributes. When false
	 * make the getter call so that the class can update its read doing. A false may mean it 
	 * does not know the details. A false can be returned if you do not want the data for 
	 * some reason !
	 */
	public boolean parseNextRecord() {
    boolean isValid;

    // This check happens before the counter is incremented. Calls made with _recordsRead at 0 to
    // 10 count as valid (11 records), and the 12th call is the first invalid one.
    if(_recordsRead > 10)
      isValid = false;
    else
      isValid = true;

    // update counters
    if(isValid == true)
      _numberOfValidRecordsParsed++;
    else
      _numberOfInvalidRecordsParsed++;
    // The getters run after this increment, so _recordsRead is already 1 while the first record is
    // being read.
    _recordsRead++;

    //TODO: this method will vary enormously depending on parser

    return(isValid);
  }

	/*
	 * Get information parsed from subunit
	 */

	/**
	 * Extracts the date from a trace entry.
	 * 
	 * @return String containing the date that the trace obtained in DD/MM/YY format
	 */
	public String getDate() {
		return("25/07/03");
	}

	/**
	 * Extracts the hour from a trace entry.
	 * 
	 * @return An int representing the hour the trace was taken as a 24hour clock value
	 */
	public int getHours() {
    return(16);
	}

	/**
	 * Extracts the appropriate minutes from a trace entry.
	 * 
	 * @return An int representing the minute the trace was taken as 60 minute clock value
	 */
	public int getMins() {
    return(12);
	}

	/**
	 * Extracts the appropriate second from a trace entry.
	 * 
	 * @return An int representing the second the trace was taken as 60 second clock value
	 */
	public int getSecs() {
    return(15);
	}

	/**
 	* <li>Extracts milliseconds from a trace entry. This may not be supported by the trace facility.
	* <li>Trace Analyzer will display this as 000 if it is not generated by the trace facility.
 	* 
	* @return An int representing the millisecond the trace was taken. This can be
	* a clock value.
 	*/
	public int getMS() {
    // Example: the first record gives 0, the second gives 10, and the eleventh gives 100.
    return((_recordsRead - 1) * 10);
	}

	/**
	 * Optionally pull the timezone from the trace record if present
	 * 
	 * @return String GMTOFFSET if there is a valid time zone, else return ""
	 */
    public String getTimeZone() {
        return("GMT");
    }

	/**
	 * Extracts the thread from a trace entry.
	 * 
	 * @return String describing the thread which made the trace. If a process id is being
     * returned use this 0x0023456:0x2345636 etc for aix Pid:Tid (if this form is also present 
     * on Unix and NT) otherwise use some other notation.
     */
    public String getThread() {
        return("threadAbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
    }

	/**
	 * Extracts the type of a trace entry. This skeleton cycles
	 * through a fixed set of types.
	 * 
	 * @return An int representing the type of the trace record ie INFO, ERROR, etc 
     */
	public int getType() {
		// This must follow at least one parseNextRecord. With _recordsRead at 0 the index is -1.
		// Records 1 to 5 give types 1,1,4,2,2, and then the cycle repeats.
		return(new int[] {1,1,4,2,2}[(_recordsRead - 1)%5]);
	}

	/**
	 * Extracts the appropriate Java class name from a trace record 
	 * 
	 * @return String containing the fully qualifed class name a.b.c.d.e etc, this is used 
	 * to populate the class list
	 */
	public String getClassName() {
		return("a.b.c");
	}

	/**
	 * Extracts the appropriate Java method name from a trace record 
     * 
	 * @return String containing the name of a Java method. This can be parsed for parameter 
	 * and signature information
	 */
	public String getMethodName() {
		return("method1");
	}

	/**
	 * Extracts raw data associated with this trace record
	 * 
	 * @return bytes containing the raw data if present
	 */
	public byte[] getRaw() {
		return("Data here appears in the \n extended data area".getBytes());
	}

	/**
	 * Obtain the number of valid records parsed
	 * @return the number of valid records parsed
	 */
	public int numberOfValidRecordsParsed() {
		return(_numberOfValidRecordsParsed);
	}

	/**
	 * Obtain the number of invalid records parsed
	 * @return the number of invalid records parsed
	 */
	public int numberOfInvalidRecordsParsed() {
		return(_numberOfInvalidRecordsParsed);
	}

  /**
   * Obtain a list of column names
   * @return An array of Strings containing
   * the names of the columns to produce in 
   * the trace display table
   */
	public String[] columnNames() {
    // Index 2 is null on purpose. The array from columnRelaxWidthControl must keep the same length
    // and order.
    String[] columns = new String[5];

    columns[0] = "Column1";
    columns[1] = "Column2";
    columns[2] = null;
    columns[3] = "Column3";
    columns[4] = "Column4";

		return(columns);
	}

  /**
   * Obtain flags indicating which of the column widths are to be immediately
   * maximised
   * @return A boolean value corresponding to the column names list indicating
   * if a given column should be relaxed on a view
   */
	public boolean[] columnRelaxWidthControl() {
    // Each flag belongs to the column at the same index in columnNames, including the null entry
    // at index 2.
    boolean[] relax = new boolean[5];

    relax[0] = true;
    relax[1] = true;
    relax[2] = false;
    relax[3] = true;
    relax[4] = true;

		return(relax);
	}

  /**
   * Obtain the fields that can be used to filter a view
   * @return Array if String containing the filter condition names
   */
	public String[] filterHeadings() {
    String[] filters = new String[4];

    filters[0] = "Call";
    filters[1] = "Task";
    filters[2] = "Procedure";
    filters[3] = "Module";

		return filters;
	}

  /**
   * Obtain the message font values for message text
   * @return Font object to use to represent message
   * text on a text label for correct rendering
   */
	public Font messageFont() {
		return(new Font("Monospaced", Font.PLAIN, 24));
	}

  /**
   * Returns author(s) of this treace analyser
   *
   * @return String[]
   */
  public String[] parserAuthor() {
    String[] authors = new String[2];

    authors[0] = "Alex Sample";
    authors[1] = "Jordan Example";

    return authors;
  }

  /**
   * Returns the version of this analyser
   *
   * @return String
   */
  public String parserVersion() {
    return "V2";
  }

  /**
   * Returns the application title
   *
   * @return String
   */
  public String protraceTitle() {
    return "Trace Analyzer For WebSphere Application Server";
  }

  /**
   * Return details about environment where this Analyser supported on
   *
   * @return String
   */
  public String environment() {
    StringBuffer localizedList = new StringBuffer();

    localizedList.append("Environment not available for the Skeleton parser");

    return localizedList.toString();
  }

}
