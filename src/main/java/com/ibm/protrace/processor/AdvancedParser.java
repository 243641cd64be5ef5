/*
 * Reads a WebSphere advanced-format trace file one record at a time, building on WebSphereParser's
 * stream and field-parsing helpers. canParseFile tests a file on a stream it opens and closes
 * itself. openFile reads environment data, then reopens the stream at the start for record
 * parsing. advanceToNextRecord leaves the stream just past a '[' at the start of a line, and
 * parseNextRecord decodes that record into the inherited fields, taking class and method names
 * from key=value pairs. Valid and invalid record counts add up across calls.
 */
package com.ibm.protrace.processor;

import java.io.IOException;

public class AdvancedParser extends WebSphereParser implements TraceParser {
	
	public static final String copyright = 
	"Licensed Materials - Property of Examplesoft " +
	"Restricted Materials of Examplesoft\n" + 
	"Trace Analyzer For WebSphere Application Server\n" +
	"? Copyright Examplesoft 2004, 2005, 2006. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or \n"+
	"disclosure restricted by GSA ADP Schedule Contract with \n" +
	"Examplesoft.";
	
	private final static String _parserDescription = "Advanced Trace Analyzer";
	private final static String _parserName = "WebSphere ADVANCED trace";
	/**
	 * Static and switched by DEBUG_ENABLE and DEBUG_DISABLE, so it affects every instance; when
	 * true, advanceToNextRecord and parseClassAndPackageNames print start and end markers to
	 * standard output.
	 */
	static boolean DEBUG_THIS_CLASS = false;
	
	/**
	 * Only stores the names and type; no stream is opened until canParseFile or openFile runs.
	 */
	public void init(String primaryFileName, String secondaryFileName, int fileType) {
		_primaryFile = primaryFileName;
		_archiveFile = secondaryFileName;
		_fileType = fileType;
	}
	
	public boolean canParseFile() {
		boolean returnValue = false;
		_inputStream = openStream("Checking for WebSphere ADVANCED trace");
		// A file that cannot be opened is not one this parser can handle.
		if (_inputStream == null) {
			return false;
		}
		
		// The file qualifies only if a line starting with '[' is found and the rest of that same
		// line contains "UOW="; a file with no such line gives false.
		if (advanceToNextRecord()) {
			returnValue = TraceUtils.ScanForStringOnLine(_inputStream, "UOW=");
		}
		closeStream(_inputStream);
		return returnValue;
	}

	public boolean openFile() {
		_inputStream = openStream("Analysing ENVIRONMENT settings");
		// The environment pass uses the first stream; closing it and opening a new one lets record
		// parsing begin again from the start of the file.
		readEnvironmentData();
		
		closeStream(_inputStream);
		
		_inputStream = openStream("Analysing WS ADVANCED trace file");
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
		if (DEBUG_THIS_CLASS) System.out.println("advanceToNextRecord>");
		boolean isFinished = false;
		int gotStart = 0;
		int ch = 0;
		
		// The rest of the current line is always thrown away before looking, so the line the
		// stream is on is never checked. After that, only the first character of each line is
		// examined: a '[' ends the search with the bracket already consumed, so the parse routines
		// start just after it, and any other character skips that whole line.
		isFinished = (TraceUtils.SkipRestOfLine(_inputStream) == false);
		
		while ((isFinished == false) && (gotStart == 0)) {
			try {
				ch = _inputStream.read();
				
				/* is it the start of a record? */
				if (ch == '[' ) {
					gotStart = 1;
				} else {
					isFinished = (TraceUtils.SkipRestOfLine(_inputStream) == false);
				}
			} catch (IOException ioe) {
				// A read error ends the search the same way end of input does, so the method
				// returns false.
				isFinished = true;
			}
		}
		if (DEBUG_THIS_CLASS) System.out.println("advanceToNextRecord<");
		return	(isFinished == false);
	}
	
	
	public boolean parseNextRecord() {
		boolean parsingComplete = false;
		
		// reset decoded values object in traceparser
		resetDecodedState();
		
		// Fields are decoded in stream order, and the chain stops at the first failure (a null
		// string or a negative number), leaving later fields unset and counting the record as
		// invalid.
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
										// The type must be decoded before the names, because
										// parseClassAndPackageNames reads it to decide whether to
										// look for a bare method word.
										_type = parseType();
										if (_type >= 0) {
											String[] classAndPackage = new String[2];
											boolean lineContinuation = parseClassAndPackageNames(classAndPackage);
											_className = classAndPackage[0];
											_methodName = classAndPackage[1];
											_rawData = parseRaw(lineContinuation);
											parsingComplete = true;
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
	
	private boolean parseClassAndPackageNames(String[] classAndMethodNames) {
		if (DEBUG_THIS_CLASS) System.out.println("parseClassAndPackageNames>");
		String[] kvpData = new String[3];
		
		boolean getMoreKVPs = true;
		boolean methodSplitBetweenLines = false;
		// This is the type parseNextRecord decoded just before calling this method.
		int type = getType();
		String methodString = null;
		String classString = null;
		
		kvpData[0] = null;
		kvpData[1] = null;
		kvpData[2] = null;
		
		TraceUtils.SkipWhiteSpace(_inputStream);
		// Every pair is examined, including the one from the call that reports there are no more.
		// A non-empty class= always wins: with "source=x class=a.B" or "class=a.B source=x" the
		// class is a.B. source= is used only while no class is set, even if its value is empty. A
		// later non-empty method= replaces an earlier one.
		while (getMoreKVPs == true) {
			getMoreKVPs = TraceUtils.GetNextKVP(_inputStream, kvpData);
			if (kvpData[0].equals("method")) {
				if ((kvpData[1] != null) && (kvpData[1].length() > 0)) {
					methodString = kvpData[1];
				}
			} else if (kvpData[0].equals("source")) {
				/* if classString wasn't set up by class=, source= will do */
				if (classString == null) {
					classString = kvpData[1];
				}
			} else if (kvpData[0].equals("class")) {
				if ((kvpData[1] != null) && (kvpData[1].length() > 0)) {
					classString = kvpData[1];
				}
			}
		}
		
		/* if MethodString has not been specified, and this record is an entry / exit record,
		 * try and read a separate method string
		 */
		if ((methodString == null) && ((type == TraceConstants.TYPE_ENTRY) || (type == TraceConstants.TYPE_EXIT))) {
			// Only entry and exit records with no usable method= pair fall back to taking the next
			// space-ended word as the method name.
			int[] terminatorHolder = new int[1];
			TraceUtils.SkipSpace(_inputStream);
			methodString = TraceUtils.GetString(_inputStream, ' ', terminatorHolder);
			// A word that ended on anything but a space sets the returned flag, which
			// parseNextRecord passes to parseRaw.
			if (terminatorHolder[0] != (int)' ') {
				methodSplitBetweenLines = true;
			}
		}
		
		classAndMethodNames[0] = classString;
		classAndMethodNames[1] = methodString;
		
		if (DEBUG_THIS_CLASS) System.out.println("parseClassAndPackageNames< " + classAndMethodNames[0] + " " + classAndMethodNames[1]);
		return methodSplitBetweenLines;
	}
	
	private void DEBUG_DUMP() {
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

	static void DEBUG_ENABLE() {
		System.out.println("ENABLING DEBUG FOR CLASS 'AdvancedParser'");
		DEBUG_THIS_CLASS = true;
	}

	static void DEBUG_DISABLE() {
		System.out.println("DISABLING DEBUG FOR CLASS 'AdvancedParser'");
		DEBUG_THIS_CLASS = false;
	}
	
	public String parserVersion() {
		return "V4";
	}

	public String protraceTitle() {
		return "Trace Analyzer For WebSphere Application Server";
	}
}
