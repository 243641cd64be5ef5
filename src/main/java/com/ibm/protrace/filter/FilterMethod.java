package com.ibm.protrace.filter;

import com.ibm.protrace.processor.TraceConstants;
import com.ibm.protrace.processor.TraceFileReader;

import java.util.ArrayList;

/**
 * Compares the search string with the method name of entry and exit records. An exact match is
 * required unless fuzzy matching is on, in which case a substring is enough.
 */
public class FilterMethod implements TraceFilter {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";

  private static String     _filterName = "Filter Method";
  private static String     _filterDescription = "Filter ENTRY and EXIT entries by package string";
  private TraceFileReader   _reader = null;

  /**
   * Constructor
   */
  public FilterMethod( TraceFileReader reader ) {
    _reader = reader;
  }

  /**
   * Gets the name of this filter.
   *
   * @return The filter name.
   */
  public String filterName() {
    return _filterName;
  }

  /**
   * Gets the description of this filter.
   *
   * @return The filter description.
   */
  public String filterDescription() {
    return _filterDescription;
  }

  /**
   * Performs the filtering operation.
   *
   * @param settings     The parameters used by the filter to select entries
   *
   * @returns An array, each element of which is a position in the array to
   *          be used to perform the filter operation.
   */
  public int[] filter( Filter settings ) {
    String    searchString = settings.searchString();
    int[]     selection = settings.selection();
    boolean   excluding = settings.exclusive();
    boolean   caseSensitive = settings.caseSensitive();
    boolean   fuzzyMethod = settings.fuzzyMethod();

    int       numberOfRecords = _reader.getProperties().numberOfRecords();

    ArrayList recordPositions = new ArrayList();
    int[]     result = null;
    int       recordIndex;
    int       recordType;
    String    methodRecord;
    int       selectedRecord;
    int       selectionIndex;

    selectionIndex = 0;
    selectedRecord = 0;
    recordIndex = 0;

    // The search string is lowercased once here. The method is lowercased only under the same
    // condition, so both sides are compared in the same case.
    if ( !caseSensitive ) searchString = searchString.toLowerCase();

    // Determine the position of the first record to process.
    if ( (selection != null) && (selection.length > 0) ) {
      selectedRecord = selection[selectionIndex];
      recordIndex = selectedRecord;
    } else if ( (selection != null) || (numberOfRecords == 0) ) {
      // An empty selection, or a file without records, has nothing to test.
      recordIndex = -1;
    }

    while ( recordIndex >= 0 ){
      _reader.selectEntry(recordIndex);
      methodRecord = _reader.method();
      recordType = _reader.type();

      // Convert the line to lower case if case is not sensitive
      if ( (methodRecord != null) && !caseSensitive ) methodRecord = methodRecord.toLowerCase();

      // Only ENTRY and EXIT records carry a method to match
      if ((recordType == TraceConstants.TYPE_ENTRY) || (recordType == TraceConstants.TYPE_EXIT)) {
        // The exact match is tried first. The fuzzy substring test is only a fallback, and both
        // branches give the same result.
        if ( (methodRecord != null) && methodRecord.equals( searchString ) ) {
          //Found it so add the position to the array
          if ( !excluding )
            recordPositions.add(new Integer(recordIndex));
        } else if ( fuzzyMethod && (methodRecord != null) && (methodRecord.indexOf( searchString ) >= 0) ) {
          //Found it so add the position to the array
          if ( !excluding )
            recordPositions.add(new Integer(recordIndex));
        } else {
          // Did not find it so add to the excluding array
          if (excluding)
            recordPositions.add(new Integer(recordIndex));
        }
      } else {
        // Records of other types never match. With excluding, they are always kept, so the result
        // is everything except the matching entry and exit records.
        if (excluding)
          recordPositions.add(new Integer(recordIndex));
      }

      // Determine the position of the next record to process.
      if ( selection == null ) {
        recordIndex++;
        // -1 stops the loop after the last record.
        if( recordIndex >= numberOfRecords ) recordIndex = -1;
      } else {
        selectionIndex++;
        if ( selectionIndex >= selection.length ) {
          recordIndex = -1;
        } else {
          selectedRecord = selection[selectionIndex];
          // Output follows selection order, duplicates included.
          recordIndex = selectedRecord;
        }
      }
    }

    // At this point we have a list of record positions that matched
    // So copy them into the array to return to the caller
    int numberOfEntries = recordPositions.size();

    // Copy the array of Integer objects into an int array
    if ( numberOfEntries > 0 ) {
      // The result stays null when no record qualified.
      result = new int[numberOfEntries];
      for ( int cnt = 0; cnt < numberOfEntries; cnt++ ) {
        result[cnt] = ((Integer) recordPositions.get(cnt)).intValue();
      }
    }

    return( result );
  }
}
