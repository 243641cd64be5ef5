package com.ibm.protrace.filter;

/**
 * Holds the settings for one run of a TraceFilter. The String constructor leaves the int value at
 * 0. The int constructor leaves the string null and fuzzy matching off, so each filter reads only
 * the values its constructor set.
 */
public class Filter {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";

  private String           _string         = null;
  private int              _int            = 0;
  /**
   * A null selection means every record in the file. Otherwise, filters visit only these record
   * positions, in the order given.
   */
  private int[]            _selection      = null;
  private boolean          _exclusive      = false;
  private boolean          _caseSensitive  = false;
  private boolean          _fuzzyMethod    = false;

  /**
   * Constructor for the String based search.
   *
   * @param searchString   The text to search for
   * @param selection      An array of selected entries (or null) to search in
   * @param excluding      Indicates if the search is to be excluding
   * @param caseSensitive  Indicates if the search is to be case sensitive
   * @param fuzzyMethod    Indicates if fuzzy matching is enabled for method
   */
  public Filter(String searchString, int[] selection, boolean excluding, boolean caseSensitive, boolean fuzzyMethod) {
    // The search string is stored as given. Filters that lowercase it call toLowerCase on it, so
    // those filters need a non-null string.
    _string = searchString;
    _selection = selection;
    _exclusive = excluding;
    _caseSensitive = caseSensitive;
    _fuzzyMethod = fuzzyMethod;
  }

  /**
   * Constructor for the int based search.
   *
   * @param value       The value to search for
   * @param selection   An array of selected entries (or null) to search in
   * @param excluding   Indicates if the search is to be excluding
   */
  public Filter(int value, int[] selection, boolean excluding) {
    _int = value;
    _selection = selection;
    _exclusive = excluding;
    _caseSensitive = false;  // Not used
  }

  /**
   * Gets the search String.
   *
   * @return The search String
   */
  public String searchString() {
    return _string;
  }

  /**
   * Gets the search int.
   *
   * @return The search int
   */
  public int searchInt() {
    return _int;
  }

  /**
   * Gets the selection array.
   *
   * @return The selection array
   */
  public int[] selection() {
    // Returns the array passed to the constructor, not a copy. Changes made through either
    // reference are seen by both.
    return _selection;
  }

  /**
   * Gets the exclusive.
   *
   * @return The exclusive
   */
  public boolean exclusive() {
    return _exclusive;
  }

  /**
   * Gets the case sensitivity.
   *
   * @return The state of case sensitivity
   */
  public boolean caseSensitive() {
    return _caseSensitive;
  }

  /**
   * Gets the state of fuzzyMethod.
   *
   * @return The state of fuzzyMethod
   */
  public boolean fuzzyMethod() {
    return _fuzzyMethod;
  }
}
