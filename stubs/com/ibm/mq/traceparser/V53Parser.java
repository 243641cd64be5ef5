/*
 * Implements TraceParser without reading anything: canParseFile, openFile and both
 * record-advancing calls return false, the record counts are zero, and the record getters return
 * empty strings, zeros or a null byte array, while the column, filter and font answers are fixed
 * values.
 */
package com.ibm.mq.traceparser;

import com.ibm.protrace.processor.TraceParser;

import java.awt.Font;

/**
 * STAND-IN: a plain replacement for the outside MQ V5.3 trace parser, which is not available
 * here. It claims no file (canParseFile is false), so ParserLoader goes on to the built-in
 * parsers; every other member only answers as a parser with no records would.
 */
public class V53Parser implements TraceParser {

    public void init( String primaryFile, String archiveFile, int type ) {
    }

    public boolean canParseFile() {
        return false;
    }

    public boolean canFullyDecodeClassAndMethodNames() {
        return false;
    }

    public String environment() {
        return "";
    }

    public void closeFile() {
    }

    public String[] columnNames() {
        return new String[] { "Date/Time", "Thread", " ", "Origin", "Details" };
    }

    public boolean[] columnRelaxWidthControl() {
        return new boolean[] { false, false, false, false, true };
    }

    public String[] filterHeadings() {
        return new String[] { "Type", "Thread", "Method", "Class" };
    }

    public Font messageFont() {
        return new Font( "Monospaced", Font.PLAIN, 12 );
    }

    public boolean openFile() {
        return false;
    }

    public boolean advanceToNextRecord() {
        return false;
    }

    public boolean parseNextRecord() {
        return false;
    }

    public int numberOfValidRecordsParsed() {
        return 0;
    }

    public int numberOfInvalidRecordsParsed() {
        return 0;
    }

    public String protraceTitle() {
        return "MQ V5.3 Trace";
    }

    public String parserVersion() {
        return "stand-in";
    }

    public String[] parserAuthor() {
        return new String[0];
    }

    public String parserName() {
        return "V53Parser";
    }

    public String parserDescription() {
        return "MQ V5.3 trace parser (stand-in, parses nothing)";
    }

    public String getDate() {
        return "";
    }

    public int getHours() {
        return 0;
    }

    public int getMins() {
        return 0;
    }

    public int getSecs() {
        return 0;
    }

    public int getMS() {
        return 0;
    }

    public String getTimeZone() {
        return "";
    }

    public String getThread() {
        return "";
    }

    public int getType() {
        return 0;
    }

    public String getClassName() {
        return "";
    }

    public String getMethodName() {
        return "";
    }

    public byte[] getRaw() {
        return null;
    }
}
