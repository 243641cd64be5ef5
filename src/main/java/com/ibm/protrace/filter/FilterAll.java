package com.ibm.protrace.filter;

import com.ibm.protrace.processor.TraceFileReader;

/**
 * Runs the class/method, text and thread filters with the same settings and returns the union of
 * their results. The type filter is not included.
 */
public class FilterAll implements TraceFilter {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";

  private static String          _filterName          = "Filter All";
  private static String          _filterDescription   = "Filter search string against all available filters (except type filter)";

  private FilterClassAndMethod   _filterClassAndMethod      = null;
  private FilterText             _filterText          = null;
  private FilterThread           _filterThread        = null;
  private TraceFileReader        _reader              = null;

  /**
   * Constructor
   */
  public FilterAll( TraceFileReader reader ) {
    _reader = reader;
    // All three sub-filters share one reader and run one after another. Each one moves the
    // reader's current entry, so no filter may rely on where a previous one left it.
    _filterClassAndMethod = new FilterClassAndMethod( reader );
    _filterText = new FilterText( reader );
    _filterThread = new FilterThread( reader );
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

    // Perform the class/method filter
    int[] classSelection = _filterClassAndMethod.filter( settings );

    // Perform the text filter
    int[] textSelection = _filterText.filter( settings );

    // Perform the thread filter
    int[] threadSelection = _filterThread.filter( settings );

    // Combine the selections
    int[] newSelection = FilterLogic.OR( classSelection, textSelection );
    // Each sub-filter returns null when it selects nothing. OR passes the other array through for
    // a null, so the result is null only when all three selected nothing.
    newSelection = FilterLogic.OR( newSelection, threadSelection );

    // The result is in ascending order without repeats as long as each sub-filter returns its
    // positions ascending.
    return( newSelection );
  }

}
