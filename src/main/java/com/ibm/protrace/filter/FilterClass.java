package com.ibm.protrace.filter;

import com.ibm.protrace.processor.TraceFileReader;

import java.util.ArrayList;

/**
 * Selects records whose sourcePackage contains the search string as a substring.
 */
public class FilterClass implements TraceFilter {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";

  private static String     _filterName = "Filter Class";
  private static String     _filterDescription = "Filter entries by class string";
  private TraceFileReader   _reader = null;

  /**
   * Constructor
   */
  public FilterClass( TraceFileReader reader ) {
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
    String  searchString = settings.searchString();
    int[] selection = settings.selection();
    boolean excluding = settings.exclusive();
    boolean caseSensitive = settings.caseSensitive();

    int         numberOfRecords = _reader.getProperties().numberOfRecords();

    ArrayList recordPositions = new ArrayList();
    int[]     result = null;
    int       recordIndex;
    String    packageRecord;
    int       selectionIndex;
    int       selectedRecord;

    selectedRecord = 0;
    selectionIndex = 0;
    recordIndex = 0;

    // The search string is lowercased once, outside the loop. Each record is lowercased only under
    // the same condition, so both sides are compared in the same case.
    if ( !caseSensitive ) searchString = searchString.toLowerCase();

    // Determine the position of the first record to process.
    if ( (selection != null) && (selection.length > 0) ) {
      selectedRecord = selection[selectionIndex];
      recordIndex = selectedRecord;
    } else if ( (selection != null) || (numberOfRecords == 0) ) {
      // An empty selection, or a file without records, has nothing to test.
      recordIndex = -1;
    }

    while ( recordIndex >= 0 ) {
      _reader.selectEntry(recordIndex);
      packageRecord = _reader.sourcePackage();

      // Convert the line to lower case if case is not sensitive
      if ( (packageRecord != null) && !caseSensitive) packageRecord = packageRecord.toLowerCase();

      // excluding inverts the test. Matching records are kept when it is false; non-matching
      // records are kept when it is true.
      if ( (packageRecord != null) && (packageRecord.indexOf( searchString ) >= 0) ) {
        //Found it so add the position to the array
        if ( !excluding ) recordPositions.add( new Integer(recordIndex) );
      } else {
        // Did not find it so add to the excluding array
        if ( excluding ) recordPositions.add( new Integer(recordIndex) );
      }

      // Determine the position of the next record to process.
      if ( selection == null ) {
        recordIndex++;
        // -1 ends the while loop. Positions run 0 to numberOfRecords-1.
        if ( recordIndex >= numberOfRecords ) recordIndex = -1;
      } else {
        selectionIndex++;
        if ( selectionIndex >= selection.length ) {
          recordIndex = -1;
        } else {
          selectedRecord = selection[selectionIndex];
          // Positions come straight from the selection, so the result keeps the selection's order
          // and repeats any duplicate entries.
          recordIndex = selectedRecord;
        }
      }
    }

    // At this point we have a list of record positions that matched
    // So copy them into the array to return to the caller
    int numberOfEntries = recordPositions.size();

    // Copy the array of Integer objects into an int array
    if (numberOfEntries > 0) {
      // Returns null rather than an empty array when nothing qualified. FilterLogic.OR and AND
      // treat null as an empty set.
      result = new int[numberOfEntries];
      for (int  cnt = 0; cnt < numberOfEntries; cnt++) {
        result[cnt] = ((Integer) recordPositions.get(cnt)).intValue();
      }
    }

    return ( result );
  }
}
