/*
 * Decodes WebSphere basic-format trace records using WebSphereParser's stream and field helpers,
 * reading words at fixed positions instead of key=value pairs. canParseFile accepts every file.
 * openFile reads environment data, then reopens the stream at the start. advanceToNextRecord moves
 * past the next '[' at the start of a line, and parseNextRecord fills the inherited fields. The
 * class name is the word after the thread. A method name is read only for entry and exit records,
 * unless the shared switch asks for one on every record.
 */
package com.ibm.protrace.processor;

import java.io.IOException;

public class BasicParser extends WebSphereParser implements TraceParser {
	public static final String copyright = 
	"Licensed Materials - Property of Examplesoft " +
	"Restricted Materials of Examplesoft\n" + 
	"Trace Analyzer For WebSphere Application Server\n" +
	"? Copyright Examplesoft 2004, 2006. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or \n"+
	"disclosure restricted by GSA ADP Schedule Contract with \n" +
	"Examplesoft.";
	
	static boolean DEBUG_THIS_CLASS = false;
	/**
	 * Static but set through an instance method, so calling parseMethodNamesForAllEntries on any
	 * instance changes parsing for every BasicParser.
	 */
	private static boolean _parseMethodNamesForAllEntries = false;
	private final static String _parserDescription = "Basic Trace Analyzer";
	private final static String _parserName = "WebSphere BASIC trace";
  
	public void parseMethodNamesForAllEntries(boolean state) {
		_parseMethodNamesForAllEntries = state;
	}
	  
	public void init(String primaryFileName, String secondaryFileName, int fileType) {
		_primaryFile = primaryFileName;
		_archiveFile = secondaryFileName;
		_fileType = fileType;
	}
	  
	/**
	 * Accepts any file without opening or reading it.
	 */
	public boolean canParseFile() {
		return true;
	}
	
	public boolean openFile() {
		// The first stream serves only the environment pass; reopening lets record parsing begin
		// at the start of the file.
		_inputStream = openStream("Analysing ENVIRONMENT settings");
		readEnvironmentData();
		closeStream(_inputStream);
		_inputStream = openStream("Analysing WS BASIC trace file");
		if (_inputStream != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean canFullyDecodeClassAndMethodNames() {
		return true;
	}
	
	public String parserName() {
		return _parserName;
	}
	
	public String parserDescription() {
		return _parserDescription;
	}
  
	public boolean advanceToNextRecord() {
		
		boolean isFinished = false;
		boolean gotStart = false;
		int ch = 0;
		
		// Discards the rest of the current line first, then checks only the first character of
		// each line; a '[' is consumed and ends the search, and anything else skips that line.
		isFinished = (TraceUtils.SkipRestOfLine(_inputStream) == false);

		while ((isFinished == false) && (gotStart == false)) {
			try {
				ch = _inputStream.read();
		
				/* is it the start of a record? */
				if (ch == '[') {
					gotStart = true;
				} else {
					isFinished = (TraceUtils.SkipRestOfLine(_inputStream) == false);
				}
			} catch (IOException ioe) {
				// A read error is treated as end of input, so no further record is reported.
				isFinished = true;
			}
		}
		return (isFinished == false);
	}

	public boolean parseNextRecord() {
		boolean parsingComplete = false;

		// reset decoded values object in traceparser
		resetDecodedState();

		// Each step must succeed, giving a non-null string or a non-negative number, before the
		// next is read; the first failure stops the chain and counts the record as invalid.
		_date = parseDate();
		if (_date != null) {
			_hours = parseHours();
			if (_hours >= 0) {
				_mins = parseMins();
				if (_mins >= 0) {
					_secs = parseSecs();
					if (_secs >= 0) {
						_MS = parseMS();
						if (_MS >= 0) {
							_timeZone = parseTimeZone();
							if (_timeZone != null) {
								_thread = parseThread();
								if (_thread != null) {
									// The class word comes before the type in this format, and if
									// it is missing or badly ended the whole record fails.
									_className = parseClass();
									if (_className != null) {
										_type = parseType();
										if (_type >= 0) {
											// Stays false when no method word is read, so parseRaw
											// is then told there is no continuation.
											boolean lineContinuation = false;
											
											/* method names are read for entry / exit records, or for all if configured */
											if ((_type == TraceConstants.TYPE_ENTRY) || (_type == TraceConstants.TYPE_EXIT) || 
													(_parseMethodNamesForAllEntries == true)) {
												String methodString[] = new String[1];
												lineContinuation = parseMethod(methodString);
												_methodName = methodString[0];
											}
											parsingComplete = true;
											_rawData = parseRaw(lineContinuation);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (parsingComplete) {
			_numberOfValidRecordsParsed++;
		} else {
			_numberOfInvalidRecordsParsed++;
		}

		return parsingComplete;
	}

	private String parseClass() {
		String className = null;
		int[] terminator = new int[1];
		
		TraceUtils.SkipWhiteSpace(_inputStream);
		// The word must end on a space; if it ends on anything else, such as the end of the line,
		// null is returned and the record is rejected.
		className = TraceUtils.GetString(_inputStream, ' ', terminator);
		if ((char) terminator[0] != ' ') {
			className = null; // invalid
		}
		return className;
	}
	
	private boolean parseMethod(String[] methodHolder) {
		int[] terminator = new int[1];
		boolean lineContinuation = false;
		TraceUtils.SkipWhiteSpace(_inputStream);
		// Unlike parseClass, a word ending on something other than a space is kept. The true
		// result reports this so the caller can pass it on to parseRaw.
		methodHolder[0] = TraceUtils.GetString(_inputStream, ' ', terminator);
		if (terminator[0] != (int) ' ') {
			lineContinuation = true;
		}
		return lineContinuation;
	}
  
	private void DEBUG_DUMP() {
		System.out.println();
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

	/**
	 * Sets the static flag, so it applies to all BasicParser instances.
	 */
	static void DEBUG_ENABLE() {
		System.out.println("ENABLING DEBUG FOR CLASS 'BasicParser'");
		DEBUG_THIS_CLASS = true;
	}

	static void DEBUG_DISABLE() {
		System.out.println("DISABLING DEBUG FOR CLASS 'BasicParser'");
		DEBUG_THIS_CLASS = false;
	}

	public String parserVersion() {
		return "V4";
	}

	public String protraceTitle() {
		return "Trace Analyzer For WebSphere Application Server";
	}
}
