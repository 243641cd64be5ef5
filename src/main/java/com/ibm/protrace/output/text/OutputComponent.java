package com.ibm.protrace.output.text;

import com.ibm.protrace.processor.TraceConstants;
import com.ibm.protrace.processor.TraceFileReader;

/**
 * One field of a formatted trace line. Each call to generateOutput reads the reader's currently
 * selected record, so the caller must select the record first.
 */
public class OutputComponent {
	
	public static final String copyright = 
	"Licensed Materials - Property of Examplesoft " +
	"Restricted Materials of Examplesoft\n" + 
	"Trace Analyzer For WebSphere Application Server\n" +
	"? Copyright Examplesoft 2004, 2005, 2006. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or \n"+
	"disclosure restricted by GSA ADP Schedule Contract with \n" +
	"Examplesoft.";

	/**
	 * These are the codes for configureComponentOutput. Any value outside 0 to 9 renders the same
	 * as OUTPUT_UNKNOWN.
	 */
	public static final int OUTPUT_UNKNOWN = 0;					// unknown, default
	public static final int OUTPUT_TYPE = 1;					// trace record type
	public static final int OUTPUT_TIMESTAMP = 2;				// trace record timestamp
	public static final int OUTPUT_THREAD = 3;					// trace record thread id
	public static final int OUTPUT_INDENT = 4;					// trace record indent
	public static final int OUTPUT_CLASSANDMETHOD = 5;			// trace record class and method details
	public static final int OUTPUT_TEXT = 6;					// trace record text					
	public static final int OUTPUT_FREEFORMSTRING = 7;			// free form string e.g. "["
	public static final int OUTPUT_NEWLINE = 8;					// newline
	public static final int OUTPUT_BRACE = 9;					// trace record brace
	public static final int NO_MIN_MAX = -1;					// no min/max defined
	
	private TraceFileReader _reader = null;
	private int _output = OUTPUT_UNKNOWN;
	private int _min = NO_MIN_MAX;
	private int _max = NO_MIN_MAX;
	private String _freeFormString = null;
	private boolean _enabled = true;
	
	public OutputComponent(TraceFileReader reader) {
		_reader = reader;
	}
	
	public void configureComponentOutput(int output) {
		_output = output;			// the text / data to be output
	}
	
	public void configureMin(int min) {
		_min = min;
	}
	
	public void configureMax(int max) {
		_max = max;
	}
	
	public void configureFreeFormatString(String freeFormString) {
		_freeFormString = freeFormString;
	}
	
	/**
	 * A disabled component returns an empty string for every code, so the other fields of the line
	 * are still written.
	 */
	public String generateOutput() {
				
		switch(_output) {
			case OUTPUT_UNKNOWN: return outputUnknown();
			case OUTPUT_TYPE: return outputType();
			case OUTPUT_TIMESTAMP: return outputTimeStamp();
			case OUTPUT_THREAD: return outputThread();
			case OUTPUT_INDENT: return outputIndent();
			case OUTPUT_CLASSANDMETHOD: return outputClassAndMethod();
			case OUTPUT_TEXT: return outputText();
			case OUTPUT_FREEFORMSTRING: return outputFreeFormString();
			case OUTPUT_NEWLINE: return outputNewLine();
			case OUTPUT_BRACE: return outputBrace();
			default: return outputUnknown();
		}
	}
	
	public void enableComponent() {
		_enabled = true;
	}
	
	public void disableComponent() {
		_enabled = false;
	}
	
	private String outputUnknown() {
		if (_enabled == false) return "";
		return "?";
	}
	
	private String outputType() {
		if (_enabled == false) return "";
		return ""+_reader.typeAsChar();
	}
	
	private String outputTimeStamp() {
		if (_enabled == false) return "";
		return _reader.timeStampAsString();
	}
	
	private String outputThread() {
		if (_enabled == false) return "";
		return _reader.thread();
	}

	/**
	 * The indent is one space per nesting level, less _min when _min is positive. For example,
	 * depth 5 with min 3 gives two spaces. A depth at or below min gives no spaces.
	 */
	private String outputIndent() {
		if (_enabled == false) return "";
		String indent = "";
		int depth = _reader.depth();
		if (_min > 0) {
			depth = depth - _min;
		}
		for (int i=0; i<depth; i++) {
			indent = indent + " ";
		}
		return indent;
	}
	
	/**
	 * Entry and exit records show package and method with "()" appended. All other types
	 * show only the source package.
	 */
	private String outputClassAndMethod() {
		if (_enabled == false) return "";
		int type = _reader.type();
		/* display source details if not entry / exit record */
		if ((type == TraceConstants.TYPE_ENTRY) || (type == TraceConstants.TYPE_EXIT)) {
			return _reader.packageAndMethod() + "()";
		} else {
			return _reader.sourcePackage();
		}

	}
	
	private String outputText() {
		if (_enabled == false) return "";
		return _reader.rawDataFirstLine();
	}
	
	private String outputFreeFormString() {
		if (_enabled == false) return "";
		return _freeFormString;
	}
	
	private String outputNewLine() {
		if (_enabled == false) return "";
		return "\n";
	}
	
	/**
	 * Only entry and exit records get a brace: "{" for TYPE_ENTRY, "}" for TYPE_EXIT, and empty for
	 * any other type.
	 */
	private String outputBrace() {
		if (_enabled == false) return "";
		int type = _reader.type();
		if (type == TraceConstants.TYPE_ENTRY)
			return "{";
		if (type == TraceConstants.TYPE_EXIT)
			return "}";
		return "";
	}
}
