package com.ibm.protrace.processor;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * This object is created when a trace log file is being loaded.
 * The user is then able to query the property instance for questions such as max depth, longest package-name. 
 */
public class TraceFileProperties
{
	public static final String copyright = "Licensed Materials - Property of Sample Vendor Restricted Materials of Sample Vendor\nTrace Analyzer For WebSphere Application Server\n? Copyright Sample Vendor 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor.";
	
	static boolean DEBUG_THIS_CLASS = false ;
	
	/**
	 * Except _parserName, _containsIncompleteFields and _baseFilterSet, every field is assigned
	 * from the constructor's arguments.
	 */
	private String _longestPackageAndMethodString = null;
	private int _longestPackageAndMethodStringLength = -1;
	
	private String _longestTextString = null;
	private int _longestTextStringLength = -1;
	
	private int _maxDepth = -1;
	
	private String _timezoneString = null ;
	private int _numberOfRecords = -1 ; 
	private int _discardedRecords = -1 ;
	private ArrayList _recordThreads = null ;
	private ArrayList _recordClasses = null ;
	private ArrayList _recordMethods = null ;
	private TraceBuffer _buffer = null ;
	private String _parserName = null ;
	private boolean _containsIncompleteFields = false ;
	/**
	 * Built on first use by generateBaseFilterSet and then shared by all its callers.
	 */
	private int[] _baseFilterSet = null ;

	// Column settings
	private String[] _columnNames = null ;
	private boolean[] _columnRelaxWidthControl = null ;
	private Font _messageFont = null;

	/**
	 * Constructor. The thread list is copied and sorted; the class list is built
	 * from the buffer and the method list from the reduced method names.
	 * 
	 * @param recordThreads					ArrayList
	 * @param recordClasses					ArrayList
	 * @param recordMethods					ArrayList
	 * @param buffer						TraceBuffer
	 * @param columnNames					String[]
	 * @param columnRelaxWidthControl		boolean[]
	 * @param messageFont					 Font
	 */
	TraceFileProperties(String longestPackageAndMethodString, 
			 			int longestPackageAndMethodStringLength,
			 			String longestTextString,
			 			int longestTextStringLength,
			 			int maximumDepth,
			 			String timezoneString,
			 			int numberOfRecords,
			 			int discardedRecords,
			 			ArrayList recordThreads, 
			 			ArrayList recordClasses, 
			 			ArrayList recordMethods,
			 			TraceBuffer buffer,
			 			String[]columnNames,
			 			boolean[]columnRelaxWidthControl,
			 			String[]filterHeadings,
			 			Font messageFont,
						String protraceTitle,
						String[]parserAuthor,
						String parserVersion,
						String environment
						)
	{
		_longestPackageAndMethodString = longestPackageAndMethodString ;
		_longestPackageAndMethodStringLength = longestPackageAndMethodStringLength ;
	
		_longestTextString = longestTextString;
		_longestTextStringLength = longestTextStringLength;
		
		_maxDepth = maximumDepth ;
		
		_timezoneString = timezoneString ;
		_numberOfRecords = numberOfRecords ;
		_discardedRecords = discardedRecords ;
		_environment = environment;
		
		_buffer = buffer ;
		// The caller's list is copied before sorting, so its order is kept and later changes to it
		// are not seen here.
		_recordThreads = new ArrayList(recordThreads);	// Create our own copy
		Collections.sort(_recordThreads);
		
		_recordClasses = new ArrayList();
		// Record numbers run from 0 to numberOfRecords-1; the loop leaves the buffer cursor on the
		// last record it selected.
		for(int loop = 0; loop < _numberOfRecords; loop ++)
		{
			_buffer.selectEntry(loop);
			if(_buffer.getType() != TraceConstants.TYPE_NATIVE)
			{
				String myClass = _buffer.getClassName();
				// contains is a linear scan, so the cost grows with the number of records times
				// the number of distinct classes.
				if(!_recordClasses.contains(myClass))
				{
					_recordClasses.add(_buffer.getClassName());
				}
			}
		}
		Collections.sort(_recordClasses);
		
		_recordMethods = new ArrayList();
		Iterator methodIter = recordMethods.iterator();
		while(methodIter.hasNext())
		{
			// Names are reduced before the duplicate check, so names that reduce alike appear
			// once; null results are dropped.
			String method = TraceUtils.reduceMethod((String)methodIter.next());
			if(method != null)
			{
				if(!_recordMethods.contains(method))
				{
					_recordMethods.add(method);	
				}
			}
		}
		Collections.sort(_recordMethods);
		
		_columnNames = columnNames ;
		_columnRelaxWidthControl = columnRelaxWidthControl ;
		_filterHeadings = filterHeadings ;
		_messageFont = messageFont ;
		
		_protraceTitle = protraceTitle;
		_parserAuthor = parserAuthor;
		_parserVersion = parserVersion;
	}
	
	/**
	 * Sets the parser name
	 * 
	 * @param parserName		String
	 */
	void setParserName(String parserName)
	{
		_parserName = parserName ;
	}
	
	void setContainsIncompleteFields(boolean containsIncompleteFields)
	{
		_containsIncompleteFields = containsIncompleteFields ;
	}

	/**
	 * Updates the longest text string.
	 * @param newSize		String
	 */
	public void setLongestTextString(String longestTextString)
	{
		_longestTextString = longestTextString ;
	}
	
	/**
	 * Sets this length in tandem with the longest text string (as per above).
	 * 
	 * @param newSize		int
	 */
	public void setLongestTextStringLength(int newSize)
	{
		_longestTextStringLength = newSize ;
	}
	
	public String longestPackageAndMethodString() 
	{
		return _longestPackageAndMethodString ;
	}
	
	/**
	 * @return A string
	 */
	public String longestTextString() 
	{
		return _longestTextString ;
	}
	
	/**
	 * Returns the length of the longest text string.
	 * 
	 * @return The length
	 */
	public int longestTextStringLength()
	{
		return _longestTextStringLength ;
	}
	
	public int maxDepth() 
	{
		return _maxDepth ;
	}
	
	public String timezoneString()
	{
		return _timezoneString ;
	}
	
	public int numberOfRecords()
	{
		return _numberOfRecords ;
	}
	
	public int discardedRecords()
	{
		return _discardedRecords ;
	}
	
	public boolean traceFileValid()
	{
		// Always true; no check is made.
		return true ;
	}
	
	public boolean containsIncompleteFields()
	{
		return _containsIncompleteFields ;
	}
	
	public String parserName()
	{	
		return _parserName ;
	}
	
	/**
	 * Return a list of all the threads in the log.
	 * 
	 * @return arraylist			A sorted list of string objects representing each unique thread ID.
	 */
	public ArrayList getThreadList()
	{
		return _recordThreads ;
	}
	
	/**
	 * Walks the filter array until its end or a negative record number.
	 * 
	 * @param filterArray int[]
	 * @return arraylist						A list of string objects representing each unique thread ID.
	 */
	public ArrayList getThreadList(int[] filterArray)
	{
		ArrayList result = new ArrayList();
		
		int loop = 0 ;
		// filterArray must hold at least one element, because element 0 is read before any length
		// check. A negative value ends the walk early, so the array may be padded with -1.
		int recordNumber = filterArray[loop];
		while(recordNumber >= 0)
		{
			// Moves the shared buffer cursor, which is not restored afterwards.
			_buffer.selectEntry(recordNumber);
			String thread = _buffer.getThread();
			// Keeps the order of first appearance; unlike getThreadList(), this result is not
			// sorted.
			if(!result.contains(thread))
			{
				result.add(thread);
			}
				
			loop ++ ;
			recordNumber = -1 ;
			if(loop < filterArray.length) 
			{
				recordNumber = filterArray[loop] ;
			}
		}
		return result ;
	}
	
	public ArrayList getClassList() 
	{
		return _recordClasses ;
	}
	

	/**
	 * Walks the filter array until its end or a negative record number.
	 * 
	 * @param filterArray int[]
	 * @return arraylist						A list of each unique class name, native records excluded.
	 */
	public ArrayList getClassList(int[] filterArray)
	{
		ArrayList result = new ArrayList();
		
		int loop = 0 ;
		int recordNumber = filterArray[loop];
		while(recordNumber >= 0)
		{
			_buffer.selectEntry(recordNumber);
			String myClass = _buffer.getClassName();
			
			// Same native exclusion as the constructor's class list.
			if(_buffer.getType() != TraceConstants.TYPE_NATIVE)
			{
				if(!result.contains(myClass))
				{
					result.add(myClass);
				}	
			}
				
			loop ++ ;
			recordNumber = -1 ;
			if(loop < filterArray.length) 
			{
				recordNumber = filterArray[loop] ;
			}
		}
		return result ;
	}
	
	public ArrayList getMethodList() 
	{
		return _recordMethods ;
	}
	
	/**
	 * Walks the filter array until its end or a negative record number.
	 * 
	 * @param filterArray int[]
	 * @return arraylist						A list of each unique method name.
	 */
	public ArrayList getMethodList(int[] filterArray)
	{
		ArrayList result = new ArrayList();
		
		int loop = 0 ;
		int recordNumber = filterArray[loop];
		while(recordNumber >= 0)
		{
			_buffer.selectEntry(recordNumber);
			// Names are kept as stored, without the TraceUtils.reduceMethod step the constructor
			// applies.
			String myMethod = _buffer.getMethodName();
			
			if(myMethod != null)
			{
				if(!result.contains(myMethod))
				{
					result.add(myMethod);
				}	
			}
				
			loop ++ ;
			recordNumber = -1 ;
			if(loop < filterArray.length) 
			{
				recordNumber = filterArray[loop] ;
			}
		}
		return result ;
	}
	
	/**
	 * Used to generate the initial filter array. No filter set specified.
	 * 
	 * @return	The filter array
	 */
	public int[] generateBaseFilterSet()
	{
		// Built once, so later calls return the same array and an edit by one caller is seen by
		// all. Example: 3 records give {0, 1, 2}.
		if(_baseFilterSet == null)
		{
			_baseFilterSet = new int[_numberOfRecords];
			for(int loop = 0; loop < _numberOfRecords; loop ++)
			{
				_baseFilterSet[loop] = loop ;
			}
		}
		return _baseFilterSet ;
	}
	
	/**
	 * A global debug enabler.
	 */
	static void DEBUG_ENABLE()
	{
		System.out.println("ENABLING DEBUG FOR CLASS 'TraceFileProperties'");
		DEBUG_THIS_CLASS = true ;
	}

	/**
	 * A global debug disabler.
	 */	
	static void DEBUG_DISABLE()
	{
		System.out.println("DISABLING DEBUG FOR CLASS 'TraceFileProperties'");
		DEBUG_THIS_CLASS = false ;
	}

	public String[] columnNames()
	{
		return _columnNames ;
	}
	
	public boolean[] columnRelaxWidthControl()
	{
		return _columnRelaxWidthControl ;
	}

	public String[] filterHeadings()
	{
		return _filterHeadings ;
	}
	
	public Font messageFont()
	{
		return _messageFont ;
	}
	
	private String[] _filterHeadings = null ;
	private String _protraceTitle = null;
	public String protraceTitle()
	{
		return _protraceTitle;
	}
	
	private String[] _parserAuthor = null;
	public String[] parserAuthor()
	{
		return _parserAuthor;
	}
	
	private String _parserVersion = null;
	public String parserVersion()
	{
		return _parserVersion;
	}
	
	private String _environment = null;
	public String environment()
	{
		return _environment;
	}
}
