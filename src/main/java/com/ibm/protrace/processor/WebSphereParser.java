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
 * This class defines an information format which is common across a number of
 * IBM's WebSphere products. This class should be extended to provide support
 * for new product/platform versions.
 * 
 */
@SuppressWarnings("all")
public abstract class WebSphereParser implements TraceParser {

	public final static String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM"
		+ "\n"
		+ "Trace Analyzer For WebSphere Application Server"
		+ "\n"
		+ "? Copyright IBM Corp. 2004, 2006. All Rights Reserved."
		+ "\n"
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with "
		+ "\n"
		+ "IBM Corp.";

	  /**
	   * Compared with whole trimmed lines in readEnvironmentData, so surrounding blanks are
	   * tolerated but the text must otherwise match exactly.
	   */
	  private final static String ENV_START = "************ Start Display Current Environment ************";
	  private final static String ENV_END = "************* End Display Current Environment *************";

	  /**
	    * The maximum size of the byte array used to buffer data not associated with any infostamp value 
	    */
	  protected final static int MAX_RAW_DATA_SIZE=40960;

    /**
	     * The file we are handling
	     */
	    String _primaryFile = null;

	    /**
	     * The archive file we are handling - used when fileType is FILETYPE_ZIP
	     */
	    String _archiveFile = null;

	    /**
	     * FILETYPE_TEXT for a plain file, FILETYPE_ZIP for an entry within a ZIP archive
	     */
	    int _fileType = 0;

	    /**
	     * The <code>InputStream</code> representing the data stream for the file being parsed.
	     */
	    InputStream _inputStream = null;

	    /**
	     * <code>int</code> containing the number of valid (succesfully parsed) records retrieved to date.
	     */
	    int _numberOfValidRecordsParsed = 0;

	    /**
	     * <code>int</code> containing the number of invalid (unsuccesfully parsed) records retrieved to date.
	     */
	    int _numberOfInvalidRecordsParsed = 0;

	    /**
	     * Decoded fields of the most recent record. -1 and null mean not decoded, as set by
	     * resetDecodedState.
	     */
	    protected String _date = null;
	    protected int _hours = -1;
	    protected int _mins = -1;
	    protected int _secs = -1;
	    protected int _MS = -1;
	    protected String _timeZone = null;
	    protected String _thread = null;
	    protected int _type = -1;
	    protected String _className = null;
	    protected String _methodName = null;
	    protected byte[] _rawData = null;
	    /**
	     * Differs from the texts set by readEnvironmentData, so a caller can tell an environment
	     * that was never read from one whose start marker was missing.
	     */
	    protected String _environment = "No environment data available";
	    /**
	     * Shared scratch buffer for parseRaw. Its contents are copied out before return, so each
	     * record gets its own array.
	     */
	    protected byte[] _rawDataBuffer = new byte[MAX_RAW_DATA_SIZE]; 

	    /**
	     * Clears the per-record fields before a new record is decoded. _environment, the record
	     * counters and the stream are kept.
	     */
	    protected void resetDecodedState() {
	        _date = null;
	        _hours = -1;
	        _mins = -1;
	        _secs = -1;
	        _MS = -1;
	        _timeZone = null;
	        _thread = null;
	        _type = -1;
	        _className = null;
	        _methodName = null;
	        _rawData = null;
	    }

	    /**
	     * Function to open the file for reading in binary mode
	     */

	    InputStream openStream(String operationDescription) {
	        // FILETYPE_TEXT opens _primaryFile directly. FILETYPE_ZIP opens the entry named
	        // _archiveFile inside the ZIP file _primaryFile. Any other value yields null.
	        // ProgressMonitorInputStream can show a Swing progress dialog with no parent, labelled
	        // with operationDescription and the file name.
	        InputStream progressStream = null;
	        BufferedInputStream fileStream;
	        InputStream monitoredObject = null;
	        String inputStreamLabel = operationDescription + " ";

	        try {
	            if (_fileType == TraceConstants.FILETYPE_TEXT) {
	                File file = new File(_primaryFile);
	                monitoredObject = new FileInputStream(file);
	                inputStreamLabel += _primaryFile;
	                progressStream = new ProgressMonitorInputStream(null, inputStreamLabel, monitoredObject);
	            } else if (_fileType == TraceConstants.FILETYPE_ZIP) {
	                ZipFile archive = new ZipFile(_primaryFile);
	                monitoredObject = TraceUtils.openEntry(archive, _archiveFile);
	                inputStreamLabel += _archiveFile + " from ZIP file " + _primaryFile;
	                progressStream = new ProgressMonitorInputStream(null, inputStreamLabel, monitoredObject);
	            } else {
	                progressStream = null;
	            }
	            if (progressStream != null) {
	                // The BufferedInputStream supplies the mark and reset that SkipWhiteSpace and
	                // GetStringUntilKeyFound depend on; 4096 is only its buffer size.
	                fileStream = new BufferedInputStream(progressStream, 4096);
	            } else {
	                fileStream = null;
	            }
	        } catch (Throwable t) {
	            // Any exception or error while opening, such as a missing file, ends in null, so
	            // callers must check the result.
	            fileStream = null;
	        }

	        return fileStream;
	    }

	    /**
	     * Close the current file.
	     *
	     */
	    public void closeFile() {
	        // _inputStream must already be open. closeStream swallows only an IOException from
	        // close.
	        closeStream(_inputStream);
	    }

	    String readEnvironmentData() {
	        // The first line is consumed whether or not it is the start marker.
	        String environmentLine = TraceUtils.ReadRestOfLine(_inputStream).trim();
	        _environment = "No environment data found";
	        // Up to 100 lines between the markers are kept. The end marker must appear by the
	        // 101st line after the start, otherwise the collected data is replaced by a notice.
	        int countLines = 100;
	        if (environmentLine.equals(ENV_START)) {
	            boolean reading = false;
	            boolean gotEnd = false;
	            _environment = "";
	            while (!reading) {
	                environmentLine = TraceUtils.ReadRestOfLine(_inputStream).trim();
	                // At end of stream ReadRestOfLine keeps returning empty strings, so the line
	                // budget is what ends the loop there.
	                if (countLines == 0 || environmentLine == null || environmentLine.equals(ENV_END)) {
	                    reading = true;
	                    gotEnd = environmentLine.equals(ENV_END);
	                } else {
	                    // Lines are stored trimmed, each followed by a line feed.
	                    _environment = _environment + environmentLine + '\n';
	                    --countLines;
	                }
	            }
	            if (gotEnd == false) {
	                _environment = "Invalid environment data ignored";
	            }
	        }

	        return _environment;
	    }

	    /**
	     * Close the given <code>InputStream</code>.
	     */
	    void closeStream(InputStream inputStream) {
	        try {
	            inputStream.close();
	        } catch (IOException e) {
	        }
	    }

	    /**
	     * Take the date portion from a WebSphere style infostamp.
	     * WAS trace file information stamps start with [10/17/01 11:46:27:383 GMT+00:00]
	     * of following form :
	     * [MM/DD/YY HH:MM:SS:SSS +hh:mm]
	     * MM = month
	     * DD = day
	     * YY = year
	     */

	    protected String parseDate() {
	        // The leading '[' must already be consumed. The token up to the next space must be 6
	        // to 10 characters of digits, '/', '.' or '-', e.g. '10/17/01' (8 characters).
	        // Otherwise null is returned, but the token is still consumed.
	        String date = null;
	        int length = 0;
	        try {

	            date = TraceUtils.GetString(_inputStream, ' ', null);
	            length = date.length();
	            if (length > 10 || length < 6) {
	                date = null;
	            } else {
	                for (int i = 0; i < length; ++i) {
	                    char c = date.charAt(i);
	                    if (c != '/' && c != '.' && c != '-' && Character.isDigit(c) == false) {
	                        date = null;
	                        break;
	                    }
	                }
	            }
	        } catch (NumberFormatException e) {
	            date = null;
	        }

	        return date;
	    }

	    /**
	     * Take the hours portion from a WebSphere style infostamp.
	     * WAS trace file information stamps start with [10/17/01 11:46:27:383 GMT+00:00]
	     * hh:mm:ss:SSS  as a String where SSS are milliseconds.
	     */
	    protected int parseHours() {
	        int hours = -1;
	        try {
	            // The ':' is consumed. The token is trimmed and must be at most two characters,
	            // e.g. '11' gives 11. Longer, empty or non-numeric text gives -1.
	            String s = TraceUtils.GetString(_inputStream, ':', null);
	            s = s.trim();
	            if (s.length() < 3) {
	                hours = Integer.parseInt(s);
	            } else {
	                hours = -1;
	            }
	        } catch (NumberFormatException e) {
	            hours = -1;
	        }
	        return hours;
	    }

	    /**
	     * Take the minutes portion from a WebSphere style infostamp.
	     * WAS trace file information stamps start with [10/17/01 11:46:27:383 GMT+00:00]
	     * hh:mm:ss:SSS  as a String where SSS are milliseconds.
	     */
	    protected int parseMins() {
	        int mins = -1;
	        try {
	            // Unlike parseHours, the token is not trimmed, so a blank inside it makes parseInt
	            // fail and gives -1.
	            String s = TraceUtils.GetString(_inputStream, ':', null);
	            if (s.length() < 3) {
	                mins = Integer.parseInt(s);
	            } else {
	                mins = -1;
	            }
	        } catch (NumberFormatException e) {
	            mins = -1;
	        }
	        return mins;
	    }

	    /**
	     * Take the seconds portion from a WebSphere style infostamp.
	     * WAS trace file information stamps start with [10/17/01 11:46:27:383 GMT+00:00]
	     * hh:mm:ss:SSS  as a String where SSS are milliseconds.
	     */

	    protected int parseSecs() {
	        int secs = -1;
	        try {
	            String s = TraceUtils.GetString(_inputStream, ':', null);
	            if (s.length() < 3) {
	                secs = Integer.parseInt(s);
	            } else {
	                secs = -1;
	            }
	        } catch (NumberFormatException e) {
	            secs = -1;
	        }

	        return secs;
	    }

	    /**
	     * Take the milliseconds portion from a WebSphere style infostamp.
	     * WAS trace file information stamps start with [10/17/01 11:46:27:383 GMT+00:00]
	     */
	    protected int parseMS() {
	        int MS = -1;
	        try {
	            String s = TraceUtils.GetString(_inputStream, ' ', null);
	            // No length limit here: '383' gives 383. An empty or non-numeric token gives -1.
	            MS = Integer.parseInt(s);
	        } catch (NumberFormatException e) {
	            MS = -1;
	        }

	        return MS;
	    }

	    /**
	     * Take the timezone portion from a WebSphere style infostamp.
	     * WAS trace file information stamps start with [10/17/01 11:46:27:383 GMT+00:00]
	     */
	    protected String parseTimeZone() {
	        String timeZone = null;
	        int[] nTerminatorHere = new int[1];
	        // The timezone runs up to ']', e.g. 'GMT+00:00'. If the line or stream ends first, the
	        // result is null.
	        timeZone = TraceUtils.GetString(_inputStream, ']', nTerminatorHere);
	        if ((char) nTerminatorHere[0] != ']') {
	            timeZone = null;
	        }
	        return timeZone;
	    }

	    /**
	     * Take the thread portion from a WebSphere style infostamp.
	     * WAS trace file information stamps are :
	     * [10/17/01 11:46:27:383 GMT+00:00] 000000e3
	     */
	    protected String parseThread() {
	        String thread = null;
	        int[] nTerminatorHere = new int[1];
	        // Leading spaces are skipped. The thread token, e.g. '000000e3', must be followed by a
	        // space, so a thread at the very end of a line gives null.
	        TraceUtils.SkipWhiteSpace(_inputStream);
	        thread = TraceUtils.GetString(_inputStream, ' ', nTerminatorHere);
	        if ((char) nTerminatorHere[0] != ' ') {
	            thread = null;
	        }
	        return thread;
	    }

	    /**
	     * Take the type portion from a WebSphere style infostamp.
	     * WAS trace file information stamps are :
	     * [10/17/01 11:46:27:383 GMT+00:00] 00000010 Type
	     * where Type is one of the characters < > E I X U A J D W O (most also in lower case)
	     * and is mapped to a numeric type code. Any other character is returned unchanged.
	     */
	    protected int parseType() {
	        // The initial '?' is always overwritten by the switch or the catch. Upper- and
	        // lower-case letters map to the same code, except 'J', which is upper case only. '>'
	        // is TYPE_ENTRY and '<' is TYPE_EXIT. Any other character comes back as its own code,
	        // e.g. 'Z' gives 90, and the end of the stream as -1.
	        int type = '?';
	        int c = 0;
	        TraceUtils.SkipWhiteSpace(_inputStream);
	        try {
	            c = _inputStream.read();
	            switch (c) {
	            case '<':
	                type = TraceConstants.TYPE_EXIT;
	                break;
	            case '>':
	                type = TraceConstants.TYPE_ENTRY;
	                break;
	            case 'E':
	                type = TraceConstants.TYPE_EVENT;
	                break;
	            case 'e':
	                type = TraceConstants.TYPE_EVENT;
	                break;
	            case 'I':
	                type = TraceConstants.TYPE_INFORMATIONAL;
	                break;
	            case 'i':
	                type = TraceConstants.TYPE_INFORMATIONAL;
	                break;
	            case 'X':
	                type = TraceConstants.TYPE_EXCEPTION;
	                break;
	            case 'x':
	                type = TraceConstants.TYPE_EXCEPTION;
	                break;
	            case 'U':
	                type = TraceConstants.TYPE_UNCONDITIONAL;
	                break;
	            case 'u':
	                type = TraceConstants.TYPE_UNCONDITIONAL;
	                break;
	            case 'A':
	                type = TraceConstants.TYPE_AUDIT;
	                break;
	            case 'a':
	                type = TraceConstants.TYPE_AUDIT;
	                break;
	            case 'J':
	                type = TraceConstants.TYPE_JUMPOUT;
	                break;
	            case 'D':
	                type = TraceConstants.TYPE_DEBUG;
	                break;
	            case 'd':
	                type = TraceConstants.TYPE_DEBUG;
	                break;
	            case 'W':
	                type = TraceConstants.TYPE_WARNING;
	                break;
	            case 'w':
	                type = TraceConstants.TYPE_WARNING;
	                break;
	            case 'O':
	                type = TraceConstants.TYPE_SYSTEMOUT;
	                break;
	            case 'o':
	                type = TraceConstants.TYPE_SYSTEMOUT;
	                break;
	            default:
	                type = c;
	                break;
	            }
	        } catch (IOException e) {
	            type = -1;
	        }

	        return type;
	    }

	    /**
	     *  Read the rest of the trace record from the current point in the given file (up to the first occurrence
	     *  of '[' in column zero or end of file) returning the data as
	     *  a <code>byte</code> array.
	     */
	    protected byte[] parseRaw(boolean leadingSquareLeftExpected) {
	        // Collects a record's free text up to the next '[' that starts a line. That '[' is
	        // consumed, so the caller continues inside the next infostamp. A '[' in the middle of
	        // a line is kept as data.
	        byte[] rawData = null;
	        int index = 0;
	        boolean working = true;
	        boolean squareLeftFound = false;
	        int inputValue = 0;
	        int lastValue = 0;

	        try {
	            // With leadingSquareLeftExpected, a '[' as the very first byte means no raw data:
	            // it is consumed and null is returned.
	            if (leadingSquareLeftExpected) {
	                inputValue = _inputStream.read();
	                if ((char) inputValue == '[') {
	                    squareLeftFound = true;
	                } else {
	                    if (inputValue < 0) {
	                        working = false;
	                    }
	                }
	            }
	            if (!squareLeftFound && working) {
	                // Blank and control bytes before the data are dropped. If they end with a line
	                // feed and a '[' follows, the record has no raw data.
	                while (inputValue >= 0 && inputValue <= TraceUtils.WHITE_SPACE_CHARACTER) {
	                    lastValue = inputValue;
	                    inputValue = _inputStream.read();
	                }
	                if (inputValue < 0) {
	                    working = false;
	                }
	                // At most MAX_RAW_DATA_SIZE bytes are kept. Reading stops there and the rest
	                // stays in the stream.
	                while (!squareLeftFound && working && index < MAX_RAW_DATA_SIZE) {
	                    while (inputValue >= 0 && (char) inputValue != '[' && index < MAX_RAW_DATA_SIZE) {
	                        _rawDataBuffer[index] = (byte) inputValue;
	                        ++index;
	                        lastValue = inputValue;
	                        inputValue = _inputStream.read();
	                    }
	                    if (inputValue < 0) {
	                        working = false;
	                    } else {
	                        if ((char) inputValue == '[') {
	                            // Checking only for the line feed also covers '\r\n' line ends,
	                            // since the carriage return comes before it.
	                            if (lastValue == '\n') {
	                                squareLeftFound = true;
	                            } else {
	                                _rawDataBuffer[index] = (byte) inputValue;
	                                ++index;
	                                lastValue = inputValue;
	                                inputValue = _inputStream.read();
	                            }
	                        }
	                    }
	                }
	            }
	        } catch (Exception e) {
	        }
	        // An exception ends the scan but keeps the bytes gathered so far. The result is a copy
	        // of exactly index bytes, or null when none were read.
	        if (index > 0) {
	            rawData = new byte[index];
	            for (int i = 0; i < index; ++i) {
	                rawData[i] = _rawDataBuffer[i];
	            }
	        }
	        return rawData;
	    }

	    /**
	     * Return the date portion of the information stamp for the most recently parsed trace entry.
	     *
	     * @return Date portion of information stamp verbatim as a <code>String</code>
	     */
	    public String getDate() {
	        // These getters return values for the most recent record only; the next parse
	        // overwrites them.
	        return _date;
	    }

	    /**
	     * Return the hours portion of the information stamp for the most recently parsed trace entry.
	     *
	     * @return Hours portion of information stamp as an <code>int</code>.
	     */
	    public int getHours() {
	        return _hours;
	    }

	    /**
	     * Return the minutes portion of the information stamp for the most recently parsed trace entry.
	     *
	     * @return Minutes portion of information stamp as an <code>int</code>.
	     */
	    public int getMins() {

	        return _mins;
	    }

	    /**
	     * Return the seconds portion of the information stamp for the most recently parsed trace entry.
	     *
	     * @return seconds portion of information stamp as an <code>int</code>.
	     */
	    public int getSecs() {
	        return _secs;
	    }

	    /**
	     * Return the milliseconds portion of the information stamp for the most recently parsed trace
	     * entry.
	     *
	     * @return Milliseconds portion of information stamp as an <code>int</code>.
	     */
	    public int getMS() {
	        return _MS;
	    }

	    /**
	     * Return the timezone portion of the information stamp for the most recently parsed trace
	     * entry.
	     *
	     * @return timezone portion of information stamp as a <code>String</code>.
	     */
	    public String getTimeZone() {
	        return _timeZone;
	    }

	    /**
	     * Return the thread portion of the information stamp for the most recently parsed trace
	     * entry.
	     *
	     * @return thread portion of information stamp as a <code>String</code>.
	     */
	    public String getThread() {
	        return _thread;
	    }

	    /**
	     * Return the type portion of the information stamp for the most recently parsed trace
	     * entry.
	     *
	     * @return type portion of information stamp as an <code>int</code>.
	     */
	    public int getType() {
	        return _type;
	    }

	    /*
	     * Return the class name if any from the consume stamp for the most recently parsed trace
	     * entry.
	     *
	     * @return class name portion of information stamp the class name portion identified as a <code>String</code> or null if undecodable.
	     */
	    public String getClassName() {
	        return _className;
	    }

	    /*
	     * Return the method name if any from the consume stamp for the most recently parsed trace
	     * entry.
	     *
	     * @return method name portion of information stamp the method name portion identified as a <code>String</code> or null if undecodable.
	     */
	    public String getMethodName() {
	        return _methodName;
	    }

	    /**
	     * Return the data where no infotstamp element was found.
	     *
	     * @return byte array containing data if any found
	     */
	    public byte[] getRaw() {
	        return _rawData;
	    }

	    /**
	     * Return the <code>int</code> containing the number of valid (succesfully parsed) records retrieved to date.
	     * @return <code>int</code> containing the number of valid (succesfully parsed) records retrieved to date.
	     */
	    public int numberOfValidRecordsParsed() {
	        return _numberOfValidRecordsParsed;
	    }

	    /**
	     * Return the <code>int</code> containing the number of invalid (unsuccesfully parsed) records retrieved to date.
	     * @return <code>int</code> containing the number of invalid (unsuccesfully parsed) records retrieved to date.
	     */
	    public int numberOfInvalidRecordsParsed() {
	        return _numberOfInvalidRecordsParsed;
	    }

	    /**
	     * Return details of the column names to be set in the viewer for containing the infomation stamp elements
	     *
	     * @return array containing the column names
	     */
	    public String[] columnNames() {
	        // Slot 2 has no heading. The array has the same five columns as
	        // columnRelaxWidthControl.
	        String[] names = new String[5];
	        names[0] = "Date/Time";
	        names[1] = "Thread";
	        names[2] = null;
	        names[3] = "Origin";
	        names[4] = "Details";
	        return names;
	    }

	    /**
	     * Return details of the relaxation of column width constaint to be set in the viewer for containing the infomation stamp elements
	     *
	     * @return array containing boolean for each column
	     */
	    public boolean[] columnRelaxWidthControl() {
	        // All five columns keep their width control.
	        boolean[] columnControl = new boolean[5];
	        columnControl[0] = false;
	        columnControl[1] = false;
	        columnControl[2] = false;
	        columnControl[3] = false;
	        columnControl[4] = false;
	        return columnControl;
	    }

	    /**
	     * Return the headings to be used when filtering the infomation stamp elements
	     *
	     * @return array containing a heading for each filterable field
	     */
	    public String[] filterHeadings() {
	        String[] headings = new String[4];
	        headings[0] = "Type";
	        headings[1] = "Thread";
	        headings[2] = "Method";
	        headings[3] = "Class";

	        return headings;
	    }

	    /**
	     * Return the font required for generating messages.
	     *
	     * @return <code>java.awt.Font</code> to be used. Basically you will usually want the option of monospace for correct format display.
	     */
	    public Font messageFont() {
	        // Monospaced so that columns in the trace text line up.
	        return new Font("Monospaced", Font.PLAIN, 12);
	    }

	    /**
	     * Return details of the authors of the parser for the given trace type.
	     *
	     * @return <code>String array</code> containing one string per author
	     */
	    public String[] parserAuthor() {
	        String[] authors = new String[2];
	        authors[0] = "Alex Carter";
	        authors[1] = "Sam Porter";

	        return authors;
	    }

	    /**
	     * Return environment description.
	     *
	     * @return  <code>String</code> describing the system environment.
	     */
	    public String environment() {
	        return _environment;
	    }

	    // The abstract methods

	    /**
	     * Return the main title to be used in any representation of the trace file.
	     *
	     * @return <code>String</code> title text for display in main trace file view.
	     */
	    public abstract String protraceTitle();

	    /**
	     * Advance to the offset in the trace file for the next record in the file.
	     *
	     * @return <code>false</code> if no further records available.
	     */
	    public abstract boolean advanceToNextRecord();

	    /**
	     * Parse the next record from the trace file.
	     *
	     * @return <code>false</code> if no further records available.
	     */
	    public abstract boolean parseNextRecord();

	    /**
	     * Method to open the file
	     */

	    public abstract boolean openFile();

	    /**
	     * Initialise the trace parser
	     */

	    public abstract void init(String primaryFile, String archiveFile, int fileType);

	    /**
	     * Return an indication of whether this parser fully decodes the class and method names ormay in some
	     * instances return <code>null</code>.
	     *
	     * @return <code>true</code> if the parser is able to fully parser class and method name, <code>false</code>
	     * if for any reason the values may be set to <code>null</code>.
	     */
	    public abstract boolean canFullyDecodeClassAndMethodNames();

	    /**
	     * Return an indication of whether this parser can parse a file whose name has been set
	     * in the init method call
	     *
	     * @return <code>true</code> if the parser is able to parse the file, <code>false</code>
	     * if file cannot be handled by this parser.
	     */
	    public abstract boolean canParseFile();

	    /**
	     * Return a <code>String<code> containing a simple displayable description of the trace type parsed by this parser.
	     *
	     * @return <code>String</code> description of the trace type parsed by the parser for use in a display.
	     */
	    public abstract String parserDescription();

	    /**
	     * Return a <code>String<code> containing a simple displayable name of the trace parser.
	     *
	     * @return <code>String</code> containing a simple displayable name of the trace parser
	     */
	    public abstract String parserName();

	    /**
	     * Return a <code>String<code> containing a the version of the trace parser.
	     *
	     * @return <code>String</code> containing the version of the trace parser
	     */
	    public abstract String parserVersion();
	}
