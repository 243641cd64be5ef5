package com.ibm.protrace.filter;

import com.ibm.protrace.processor.TraceFileProperties;
import com.ibm.protrace.processor.TraceFileReader;

import java.util.ArrayList;

/**
 * Lists the direct children of one entry. A child is a later record of the same thread at exactly
 * one level deeper. The scan stops at the first same-thread record that is not deeper than the
 * entry.
 */
public class FilterExpand implements TraceFilter {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";


  private static String         _filterName          = "Expand Filter";
  private static String         _filterDescription   = "Filter to generate a entry expansion (internal)";

  private TraceFileReader _reader = null;

  /**
   * Constructor
   */
  public FilterExpand( TraceFileReader reader ) {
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
    TraceFileProperties properties = _reader.getProperties();
    // searchInt holds the record position of the entry being expanded. The selection and the other
    // settings are not used.
    int            entry = settings.searchInt();
    short          depth;
    // This counts the records from the entry to the end of the file. For example, with 100 records
    // and entry 40 it is 60. The decrement below leaves 59, covering records 41 to 99.
    int            entryChildren = properties.numberOfRecords() - entry;
    ArrayList      expandedArray = null;
    int            childDepth;
    String         threadName;

    // Position the cursor to the desired record
    _reader.selectEntry( entry );

    depth = _reader.depth();
    // depth is a short and is widened to int here. A child must match childDepth exactly.
    childDepth = depth + 1;       // Increment the depth so the the level of children can be determined
    threadName = _reader.thread();

    entryChildren--;      // Skip over the entry we are interested in
    entry++;              // Move the cursor past the entry we are interested in
    expandedArray = new ArrayList();

    // Walk the following records looking for the children
    while ( entryChildren > 0 ) {
      // Position the cursor to the desired record
      _reader.selectEntry( entry );
      // Records of other threads can be interleaved. They are skipped without collecting anything
      // and without ending the scan.
      depth = _reader.depth();

      // Only consider records of the same thread
      if ( _reader.thread().equals(threadName) ) {
        // If the depth level matches then capture the entry position
        if ( depth == childDepth ) {
          // Deeper records (grandchildren and below) are passed over. Only the next level is
          // returned.
          expandedArray.add( new Integer( entry ) );
        } else if ( depth < childDepth ) {
          // We have left the entry's children so we are finished
          entryChildren = 0;
        }
      }

      // After the stop case set the count to 0, this makes it -1 and the loop exits.
      entryChildren--;
      entry++;
    }

    // Copy the entry child list into the int array
    int entryChildrenArray[] = new int[expandedArray.size()];

    // Unlike the other filters, this always returns an array, which is empty when the entry has no
    // children.
    for ( int cnt = 0; cnt < entryChildrenArray.length; cnt++ ) {
      entryChildrenArray[cnt] = ((Integer) expandedArray.get(cnt)).intValue();
    }

    return( entryChildrenArray );
  }
}
