package com.ibm.protrace.filter;

import com.ibm.protrace.processor.TraceFileReader;

import java.util.ArrayList;

/**
 * Selects records the reader reports as highlighted. The search string, exclusive flag and case
 * setting do not affect the result.
 */
public class FilterHighlight implements TraceFilter {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";

  private static String          _filterName          = "Highlight filter";
  private static String          _filterDescription   = "Filter to select all trace records that have been highlighted.";
  private TraceFileReader        _reader              = null;

  /**
   * Constructor
   */
  public FilterHighlight( TraceFileReader reader ) {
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
    int searchValue = settings.searchInt();
    int[] selection = settings.selection();

    int    numberOfRecords = _reader.getProperties().numberOfRecords();

    ArrayList recordPositions = new ArrayList();
    int[]  result = null;
    int    recordIndex;
    int    selectedRecord;
    int    selectionIndex;

    selectionIndex = 0;
    selectedRecord = 0; //default to the begining of the file
    recordIndex = 0;

    // Determine the position of the first record to process.
    if ( ( selection != null ) && ( selection.length > 0 ) ) {
      // The walk starts at the first selected position.
      selectedRecord = selection[selectionIndex];
      recordIndex = selectedRecord;
    } else if ( ( selection != null ) || ( numberOfRecords == 0 ) ) {
      // An empty selection, or a file without records, has nothing to test.
      recordIndex = -1;
    }

    while ( recordIndex >= 0 ) {
      _reader.selectEntry(recordIndex);

      // Inclusion depends only on the highlight state of the current entry. There is no excluding
      // variant.
      if ( _reader.isHighlighted() ) {
        recordPositions.add(new Integer(recordIndex));
      }

      // Determine the position of the next record to process.
      if ( selection == null ) {
        recordIndex++;
        // Moving past the last record sets -1, which ends the loop.
        if ( recordIndex >= numberOfRecords ) recordIndex = -1;
      } else {
        selectionIndex++;
        if ( selectionIndex >= selection.length ) {
          recordIndex = -1;
        } else {
          selectedRecord = selection[selectionIndex];
          // Results follow the selection's order and repeat any duplicate positions.
          recordIndex = selectedRecord;
        }
      }
    }

    // At this point we have a list of record positions that matched
    // So copy them into the array to return to the caller
    int numberOfEntries = recordPositions.size();

    // Copy the array of Integer objects into an int array
    if ( numberOfEntries > 0 ) {
      // Returns null when nothing visited is highlighted.
      result = new int[numberOfEntries];
      for ( int cnt = 0; cnt < numberOfEntries; cnt++ ) {
        result[cnt] = ((Integer) recordPositions.get(cnt)).intValue();
      }
    }

    return ( result );
  }
}
