package com.ibm.protrace.output.text;

import com.ibm.protrace.processor.MethodMonitor;
import com.ibm.protrace.processor.MethodStats;
import com.ibm.protrace.processor.TraceFileReader;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Renders trace records as text using two separate 13-slot layouts, one for the output file and
 * one for the clipboard string. Slot order is output order.
 */
public class TextFormatter {
	
	public static final String copyright = 
	"Licensed Materials - Property of Examplesoft " +
	"Restricted Materials of Examplesoft\n" + 
	"Trace Analyzer For WebSphere Application Server\n" +
	"? Copyright Examplesoft 2004, 2005, 2006. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or \n"+
	"disclosure restricted by GSA ADP Schedule Contract with \n" +
	"Examplesoft.";
	
	private TraceFileReader _reader = null;
	private OutputComponent _components[] = null;
	private OutputComponent _clipboardComponents[] = null;
	private PrintWriter _printWriter = null;
	private int[] _selection = null;
	
	/**
	 * If the file cannot be opened, FileNotFoundException reaches the caller and no formatter is
	 * built. Output is buffered and only reaches disk when generateOutput flushes and closes the
	 * writer.
	 */
	public TextFormatter(TraceFileReader reader, int[] selection,  String outputFileName) throws FileNotFoundException {
		FileOutputStream outputFileStream = new FileOutputStream(outputFileName);
		
		BufferedOutputStream	bufferedOutputStream = new BufferedOutputStream(outputFileStream);
		_printWriter = new PrintWriter(bufferedOutputStream);
		_reader = reader;
		_selection = selection;
		configureDefaultFormat();
	}
	
	/**
	 * This constructor opens no writer, so only generateClipboardString applies to a formatter
	 * built this way.
	 */
	public TextFormatter(TraceFileReader reader, int[] selection) {
		_reader = reader;
		_selection = selection;
		configureDefaultFormat();
	}
	
	public boolean loadFormatFile(String formatFileName) {
		//TODO - read format file.
		return true;
	}
	
	/**
	 * Builds both layouts from scratch, discarding any min or enabled state set by
	 * generateClipboardString. generateClipboardString relies on slot 6 being the indent and slot
	 * 7 the brace.
	 */
	public void configureDefaultFormat() {
		_components = new OutputComponent[13];
		_clipboardComponents = new OutputComponent[13];
		for (int i=0; i<_components.length; i++) {
			_components[i] = new OutputComponent(_reader);
			_clipboardComponents[i] = new OutputComponent(_reader);

		}
		
		/* format string is 
		TYPE TIMESTAMP THREAD indent brace CLASSANDMETHOD [TEXT]
		*/
		
		// 	set type
		_components[0].configureComponentOutput(OutputComponent.OUTPUT_TYPE);

		_components[1].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_components[1].configureFreeFormatString(" ");

		// 	set timestamp
		_components[2].configureComponentOutput(OutputComponent.OUTPUT_TIMESTAMP);

		_components[3].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_components[3].configureFreeFormatString(" ");

		// 	set thread
		_components[4].configureComponentOutput(OutputComponent.OUTPUT_THREAD);

		_components[5].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_components[5].configureFreeFormatString(" ");

		// 	set indent
		_components[6].configureComponentOutput(OutputComponent.OUTPUT_INDENT);

		// 	set brace
		_components[7].configureComponentOutput(OutputComponent.OUTPUT_BRACE);

		// 	set class and method
		_components[8].configureComponentOutput(OutputComponent.OUTPUT_CLASSANDMETHOD);

		_components[9].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_components[9].configureFreeFormatString(" [");

		// 	set text 
		_components[10].configureComponentOutput(OutputComponent.OUTPUT_TEXT);

		_components[11].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_components[11].configureFreeFormatString("]");
		
		_components[12].configureComponentOutput(OutputComponent.OUTPUT_NEWLINE);
		
		//  set up the clipboard component string - same as default at the moment
		
		// 	set type
		_clipboardComponents[0].configureComponentOutput(OutputComponent.OUTPUT_TYPE);

		_clipboardComponents[1].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_clipboardComponents[1].configureFreeFormatString(" ");

		// 	set timestamp
		_clipboardComponents[2].configureComponentOutput(OutputComponent.OUTPUT_TIMESTAMP);

		_clipboardComponents[3].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_clipboardComponents[3].configureFreeFormatString(" ");

		// 	set thread
		_clipboardComponents[4].configureComponentOutput(OutputComponent.OUTPUT_THREAD);

		_clipboardComponents[5].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_clipboardComponents[5].configureFreeFormatString(" ");

		// 	set indent
		_clipboardComponents[6].configureComponentOutput(OutputComponent.OUTPUT_INDENT);

		// 	set brace
		_clipboardComponents[7].configureComponentOutput(OutputComponent.OUTPUT_BRACE);

		// 	set class and method
		_clipboardComponents[8].configureComponentOutput(OutputComponent.OUTPUT_CLASSANDMETHOD);

		_clipboardComponents[9].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_clipboardComponents[9].configureFreeFormatString(" [");

		// 	set text 
		_clipboardComponents[10].configureComponentOutput(OutputComponent.OUTPUT_TEXT);

		_clipboardComponents[11].configureComponentOutput(OutputComponent.OUTPUT_FREEFORMSTRING); 
		_clipboardComponents[11].configureFreeFormatString("]");
		
		_clipboardComponents[12].configureComponentOutput(OutputComponent.OUTPUT_NEWLINE);
	}
	
	/**
	 * Prints either every record or only the indices in _selection, in array order, then the
	 * method summary. It then closes the writer, so it can run only once per formatter.
	 */
	public void generateOutput() {
		int noOfRecords = _reader.getProperties().numberOfRecords();
		
		int arrayPosition = 0;
		int nextRecord = 0;
		// A null selection walks records 0 to numberOfRecords - 1.
		if ((_selection != null) && (_selection.length > 0)) {
			nextRecord = _selection[0];
		} else if ((_selection != null) || (noOfRecords == 0)) {
			// An empty selection, or a file without records, prints no record.
			nextRecord = -1;
		}
		
		// The walk ends when nextRecord becomes -1, so a negative index inside _selection also
		// ends it.
		while (nextRecord >= 0) {
			_reader.selectEntry(nextRecord);
			for (int i=0; i<_components.length; i++) {
				_printWriter.print(_components[i].generateOutput());
			}
			// GO ONTO THE NEXT RECORD. IF NO _selection, GO TO THE NEXT RECORD, OTHERWISE
			// PROCESS THE NEXT ELEMENT IN THE _SELECTION ARRAY
			if (_selection == null) {
				nextRecord++;
				if (nextRecord >= noOfRecords) {
					nextRecord = -1;
				}
			} else {
				arrayPosition++;
				if (arrayPosition >= _selection.length) {
					nextRecord = -1;
				} else {
					nextRecord = _selection[arrayPosition];
				}
			}
		}
		
		/* AND SHOW METHOD SUMMARIES IF _reader SUPPORTS IT */
		traceFileStats();
		
		_printWriter.flush();	
		_printWriter.close();	
		return;
	}
	
	/**
	 * Builds the selected records into one string using the clipboard layout. freeFormStrings
	 * switches only the brace slot. removeIndent shifts lines left by the shallowest selected
	 * depth. suppressFullText drops indentation entirely.
	 */
	public String generateClipboardString(boolean freeFormStrings, boolean removeIndent, boolean suppressFullText) {
		String stringBuffer = "";
		int noOfRecords = _reader.getProperties().numberOfRecords();
		
		if (freeFormStrings == false) 
			_clipboardComponents[7].disableComponent();
		else
			_clipboardComponents[7].enableComponent();
		
		/* FOR BETTER FORMATTED CLIPBOARD STRINGS, FIND THE LOWEST VALID NESTING LEVEL 
		 * THROUGHOUT THE _selected TRACE RECORDS AND REMOVE THIS AMOUNT FROM THE INDENT 
		 * STRING. 
		 */
		_clipboardComponents[6].configureMin(OutputComponent.NO_MIN_MAX);
		if ((removeIndent == true) && (suppressFullText == false)) {
			// This first pass only measures. For example, selected depths 4, 6 and 5 give a lowest
			// depth of 4, so the depth-4 record prints flush left and the depth-6 record gets two
			// spaces.
			int arrayPosition = 0;
			int nextRecord = 0;
			if ((_selection != null) && (_selection.length > 0)) {
				nextRecord = _selection[0];
			} else if ((_selection != null) || (noOfRecords == 0)) {
				nextRecord = -1;
			}
			short lowestValidDepth = -1;
			while (nextRecord >= 0)  {
				_reader.selectEntry(nextRecord);
				short depth = _reader.depth();
				if ((lowestValidDepth < 0) || (depth < lowestValidDepth)) {
					lowestValidDepth = depth;
				}
				
				// GO ONTO THE NEXT RECORD. IF NO _SELECTION, GO TO THE NEXT RECORD, OTHERWISE
				// PROCESS THE NEXT ELEMENT IN THE _SELECTION ARRAY
				if (_selection == null) {
					nextRecord++;
					if (nextRecord >= noOfRecords) {
						nextRecord = -1;
					}
				} else {
					arrayPosition++;
					if (arrayPosition >= _selection.length) {
						nextRecord = -1;
					} else {
						nextRecord = _selection[arrayPosition];
					}
				}

			}
			
			// A lowest depth of 0 leaves no min. Each call sets the min afresh.
			if (lowestValidDepth > 0) {
				_clipboardComponents[6].configureMin(lowestValidDepth);
			}
		}

		/* IF FULL TEXT IS SUPPRESSED, DISABLE THE INDENT COMPONENT */
		if (suppressFullText == true) {
			_clipboardComponents[6].disableComponent();
		} else {
			_clipboardComponents[6].enableComponent();
		}
		
		int arrayPosition = 0;
		int nextRecord = 0;
		if ((_selection != null) && (_selection.length > 0)) {
			nextRecord = _selection[0];
		} else if ((_selection != null) || (noOfRecords == 0)) {
			nextRecord = -1;
		}
		while (nextRecord >= 0) {
			_reader.selectEntry(nextRecord);
			for (int i=0; i<_clipboardComponents.length; i++) {
				stringBuffer = stringBuffer + _clipboardComponents[i].generateOutput();
			}
			// GO ONTO THE NEXT RECORD. IF NO _SELECTION, GO TO THE NEXT RECORD, OTHERWISE
			// PROCESS THE NEXT ELEMENT IN THE _SELECTION ARRAY
			if (_selection == null) {
				nextRecord++;
				if (nextRecord >= noOfRecords) {
					nextRecord = -1;
				}
			} else {
				arrayPosition++;
				if (arrayPosition >= _selection.length) {
					nextRecord = -1;
				} else {
					nextRecord = _selection[arrayPosition];
				}
			}
		}
		
		return stringBuffer;
	}

	/**
	 * Appends the method summary to the file writer. The caller must flush and close afterwards,
	 * as generateOutput does.
	 */
	public void traceFileStats() {
		MethodMonitor methodMonitor = _reader.methodMonitor();
		_printWriter.println();
		_printWriter.println("Method summary :");
		_printWriter.println("----------------");
		_printWriter.println();
		
		/* IF A METHODMONITOR IS NOT AVAILABLE, OUTPUT A MESSAGE HERE */
		if (methodMonitor != null) {
			_printWriter.println("This trace file contains calls to " + methodMonitor.numberOfMethods()+ 
							" methods");
			_printWriter.println();
			if (methodMonitor.numberOfMethods() > 0) {
				// Resetting the cursor makes the listing start from the first method even if the
				// monitor was iterated before.
				methodMonitor.resetCursor();
				MethodStats stats = null;
				while(methodMonitor.hasNext()) {
					stats = methodMonitor.nextMethod();
					_printWriter.println("Method class and name                    : " + 
							stats.name());
					_printWriter.println("Number of times method has been called   : " +
							stats.invocationCount());
					_printWriter.println("Method has matching entry/exit records   : " +
							stats.methodClean());
					_printWriter.println("Total time for all invocations of method : " +
							stats.totalTimeSpentInMethod());
					_printWriter.println("Average time taken by single invocation  : " +
							stats.averageTimeSpentInMethod());
					_printWriter.println(); 
				}
			}
		} else {
			_printWriter.println();
			_printWriter.println("Not available due to parser limitations");
		}
		
	}
}
