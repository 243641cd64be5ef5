package com.ibm.protrace.filter;

import com.ibm.protrace.processor.TraceFileReader;

import java.util.ArrayList;

/**
 * Builds the call stack for one entry. It follows getParent from the entry upward and returns the
 * positions from the outermost ancestor down to the entry.
 */
public class FilterStack implements TraceFilter {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";

  private static String          _filterName          = "Stack Filter";
  private static String          _filterDescription   = "Filter to generate a stack listing for a given entry";

  private TraceFileReader _reader = null;

  /**
   * Constructor
   */
  public FilterStack( TraceFileReader reader ) {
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
    // searchInt holds the position of the entry whose stack is wanted.
    int           entryIndex = settings.searchInt();
    int[]         selection = settings.selection();
    boolean       exclusive = settings.exclusive();

    int           entry;
    int           parent;
    int           previousParent;
    int[]         stackEntries;
    ArrayList     stackList;

    entry = entryIndex;
    parent = -1;
    previousParent = -1;
    stackList = new ArrayList();
    // The start entry is always first in the list, even if it is not in the selection.
    stackList.add( new Integer(entry) );

    // Position the cursor on the start entry
    _reader.selectEntry( entry );

    // Force the initial get of the parent entry
    parent = _reader.getParent();

    // A negative parent means there is no parent. With a selection, ancestors outside it are left
    // out, but the walk still continues through them.
    while ( parent >= 0 ) {
      // See if we should add the parent
      if ( (selection == null) || recordInSelection(parent, selection) ) stackList.add(new Integer(parent));

      // Position the cursor on the parent and force a get parent
      _reader.selectEntry( parent );
      previousParent = parent;
      // A record that names itself as its parent ends the walk instead of looping on the same
      // record.
      parent = _reader.getParent();

      // If required set the next parent to -1 so we will quit
      // getting the parent.
      if ( parent == previousParent ) parent = -1;
    }

    int stackEntriesCount = stackList.size();

    stackEntries = new int[stackEntriesCount];

    for ( int cnt = 0; cnt < stackEntries.length; cnt++ ) {
      // The list was built child-first, so it is reversed here. For example, entry 50 with parent
      // 20 and grandparent 5 gives {5, 20, 50}.
      stackEntries[cnt] = ((Integer) stackList.get(stackEntries.length-cnt-1)).intValue();
    }

    return( stackEntries );
  }

  /**
   * Looks for a record number in the record number array.
   *
   * @param record     The record to look for
   * @param selection  The array to search in
   * @return true if the record number was found in the array, false otherwise
   */
  private boolean recordInSelection(int record, int[] selection) {
    boolean       foundIt = false;

    // A linear scan, so the selection need not be sorted. It runs once for each ancestor.
    for (int cnt = 0; (cnt < selection.length) && !foundIt; cnt++) {
      if ( selection[cnt] == record )
        foundIt = true;
    }

    return (foundIt);
  }
}
