package com.ibm.protrace.processor;

import java.awt.Color;

/**
 * This class defines the trace types that can appear in trace log files,
 * the file types and the available trace colors.
 * 
 * The trace types are defined as a list of static integers.
 */
public class TraceConstants
{
	public static final String copyright = "Licensed Materials - Property of Sample Vendor Restricted Materials of Sample Vendor\nTrace Analyzer For WebSphere Application Server\n? Copyright Sample Vendor 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor.";
	
	public static final boolean INDENT_CORRECTION = true;
	public static final int MAX_FORMATSCANNER_COUNT = 100;
	
	/**
	 * Do not change these values.
	 */
	public static final int TYPE_UNKNOWN = 0;
	/**
	 * StackMonitor matches TYPE_ENTRY records against TYPE_EXIT records of the same thread; all
	 * other types only read the stack.
	 */
	public static final int TYPE_ENTRY = 1;
	public static final int TYPE_EXIT = 2;
	public static final int TYPE_UNCONDITIONAL = 3;
	public static final int TYPE_EVENT = 4;
	public static final int TYPE_INFORMATIONAL = 5 ;
	public static final int TYPE_EXCEPTION = 6 ;
	public static final int TYPE_WARNING= 7 ;
	public static final int TYPE_DEBUG = 8 ;
	public static final int TYPE_AUDIT = 9 ;
	public static final int TYPE_SYSTEMOUT = 10 ;
	public static final int TYPE_SIMULATED = 11 ;
	public static final int TYPE_FINER = 12 ;
	public static final int TYPE_FINEST = 13 ;
	/**
	 * Native records are left out of the class lists in TraceFileProperties.
	 */
	public static final int TYPE_NATIVE = 14 ;
	/**
	 * A jumpout record empties its thread's stack in StackMonitor and sits at depth 0.
	 */
	public static final int TYPE_JUMPOUT = 15 ;
	
	public static final int FILETYPE_UNKNOWN = 0 ;
	public static final int FILETYPE_TEXT = 1 ;
	public static final int FILETYPE_ZIP = 2 ;
	
	/**
	 * Public and mutable: valid indexes run from 0 to 12, and a change made by any caller is seen
	 * by all.
	 */
	public static Color[] TRACE_COLORS =
    {
        Color.black,
		Color.blue,
		Color.cyan,
		Color.darkGray,
		Color.gray,
		Color.green,
		Color.lightGray,
		Color.magenta,
		Color.orange,
		Color.pink,
		Color.red,
		Color.white,
		Color.yellow
    };
}
