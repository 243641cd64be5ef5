package com.ibm.protrace.table.model;

import com.ibm.protrace.gui.ProtraceCommand;
import com.ibm.protrace.gui.ProtraceStandardFilterSearchDialog;
import com.ibm.protrace.processor.TraceConstants;
import com.ibm.protrace.processor.TraceFileProperties;
import com.ibm.protrace.processor.TraceFileReader;

import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Extended AbstractTraceTableModel.  Will open a specificed Trace file.
 */
public class BaseProtraceTableModel extends AbstractProtraceTableModel {

  public final static String copyright = "Licensed Materials - Property of Example Restricted Materials of Example\nTrace Analyzer For WebSphere Application Server\n? Copyright Example Corp. 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";

  /**
   * These hold only filter and search models derived from this file. The add methods skip
   * duplicates by equals, and the collection getters return these live lists, not copies.
   */
  private Collection filters = null;
  private Collection searches = null;
  String[] paths = null;

  
/**
 * Base Protrace Table Model
 */
private BaseProtraceTableModel() {
  // Every file-based model starts here, so both collections exist before any add call. The model
  // also gets a command of the same type with empty text and no rows.
  super();
  thisModelType = BASE_MODEL;
  filters = new ArrayList();
  searches = new ArrayList();
  command = new ProtraceCommand(BASE_MODEL, "", "", new int[0]);
}
/**
 * Constructor for BaseProtraceTableModel.
 * This is the first access point for the Table Models.
 *
 * @param myFile  The name of the file we are displaying.
 * @param zipped  If the file is zip file.
 * @param url     The URL passed on to the trace file reader.
 */
public BaseProtraceTableModel(File myFile, boolean zipped, URL url) {
  this();
  // we are going to create a reader based upon the contents of
  // the supplied file.  If it is zipped we will use different
  // methods of reading in the data.  Each reader has its own
  // type so that the table model knows how to act.
  int readerType = 0;
  // The file's string form is kept as the description and also drives the reader and, for zip
  // files, the path split.
  description = myFile.toString();

  // A zipped path is split at backslashes. All elements but the last form the archive path and the
  // last is the entry, so C:\t\logs.zip\a.trace gives C:\t\logs.zip and a.trace. Reader type
  // FILETYPE_ZIP reads such an entry; FILETYPE_TEXT reads a plain file.
  if (zipped) {
    // the last path element is the entry inside the zip file
    buildPaths(description);
    String zipPath = splitAtZip();
    String zipFile = splitAfterZip();
    readerType = TraceConstants.FILETYPE_ZIP;
    reader = new TraceFileReader(zipPath, zipFile, readerType, url);
  } else {
    readerType = TraceConstants.FILETYPE_TEXT;
    reader = new TraceFileReader(description, null, readerType, url);
  }
  // loadFile must run before getProperties, because the properties describe the loaded data. Its
  // result becomes the row count reported by getRowCount and getTableSize.
  size = reader.loadFile();
  properties = reader.getProperties();
  this.myFile = myFile;
  // With no records the row map is an empty array rather than a generated set. The thread, class
  // and method lists are fetched in either case.
  if (properties.numberOfRecords() > 0) {
    rowMap = properties.generateBaseFilterSet();
    threads = properties.getThreadList();
    classes = properties.getClassList();
    methods = properties.getMethodList();
  } else {
    rowMap = new int[0];
    threads = properties.getThreadList();
    classes = properties.getClassList();
    methods = properties.getMethodList();
  }
  // Column names come from the properties, so this step stays after loading.
  setColumnNames(properties.columnNames());
}
private void buildPaths(String original) {
  // StringTokenizer drops empty tokens, so leading or doubled backslashes collapse. A path with no
  // backslash yields a single element.
  StringTokenizer st = new StringTokenizer(original,"\\");
  int count = st.countTokens();
  paths = new String[count];
  for (int i = 0; i < count; i++) {
    paths[i] = st.nextToken();
  }
}

private String splitAtZip() {
  String newPath = "";
  String append = "";
  // Rejoins every element but the last with backslashes. With only one element the archive path is
  // empty and the whole string is the entry name.
  for (int i = 0; i < paths.length-1; i++) {
    newPath = newPath + append + paths[i];
    append = "\\";
  }
  return newPath;
}

private String splitAfterZip() {
  return paths[paths.length-1];
}

/**
 * Adds a filter to the filter collection.
 */
public void addFilter(FilterProtraceTableModel filterModel) {
  if (!filters.contains(filterModel)) {
    filters.add(filterModel);
  }
}

/**
 * Removes a filter from the filter collection.
 */
public void removeFilter(AbstractProtraceTableModel filterModel) {
  // Accepts any model type; a model not in the collection is ignored.
  if (filters.contains(filterModel)) {
    filters.remove(filterModel);
  }
}

/**
 * Gets the filter at a specific index 
 */
public FilterProtraceTableModel getFilter(int index) {
  // Indexes outside 0..size-1 give null. Order is insertion order, and the collection is copied to
  // an array on every call.
  if ((index > -1) && (index < filters.size())) {
    return (FilterProtraceTableModel)filters.toArray()[index];
  }
  return null;
}
/**
 * Gets the filter collection.
 */
public Collection getFilterCollection() {
  return filters;
}
/**
 * Gets a list of all the current filters
 */
public Object[] getFilters() {
  return filters.toArray();
}

/**
 * Adds a search to the search collection.
 */
public void addSearch(SearchProtraceTableModel searchModel) {
  if (!searches.contains(searchModel)) {
    searches.add(searchModel);
  }
}
/**
 * Removes a search from the search collection.
 */
public void removeSearch(AbstractProtraceTableModel searchModel) {
  if (searches.contains(searchModel)) {
    searches.remove(searchModel);
    command.removeCommand(searchModel.getCommand());
  }
}

/**
 * Gets the search at a specific index 
 */
public SearchProtraceTableModel getSearch(int index) {
  if ((index > -1) && (index < searches.size())) {
    return (SearchProtraceTableModel)searches.toArray()[index];
  }
  return null;
}
/**
 * Gets the search collection.
 */
public Collection getSearchCollection() {
  return searches;
}
/**
 * Gets a list of all the current searches
 */
public Object[] getSearches() {
  return searches.toArray();
}

/**
 * From top
 */
public void openToNext(int location) {
}
/**
 * From Bottom
 */
public void openToPrevious(int location) {
}

/**
 * Returns the standard filter dialog, creating it on first use.
 */
public JDialog getFilterDialog(JFrame guiFrame,
                               String[] columnHeaders) {
  // The dialog is built once and reused, so later calls return the same modal dialog even with
  // another frame or other headers. Its thread, method and class lists are those present when it
  // was created.
  if (filter == null) {
    filter = new ProtraceStandardFilterSearchDialog(guiFrame,
                                     "Standard Filter", true,
                                     ProtraceStandardFilterSearchDialog.FILTER_DIALOG, columnHeaders);
    filter.setThreads(threads);
    filter.setMethods(methods);
    filter.setClasses(classes);
    filter.pack();
    filter.setLocationRelativeTo(guiFrame);
  }
  return filter;
}
/**
 * Returns the standard search dialog, creating it on first use.
 */
public JDialog getSearchDialog(JFrame guiFrame,
                               String[] columnHeaders) {
  if (search == null) {
    search = new ProtraceStandardFilterSearchDialog(guiFrame,
                                     "Standard Search", true,
                                     ProtraceStandardFilterSearchDialog.SEARCH_DIALOG, columnHeaders);
    search.setThreads(threads);
    search.setMethods(methods);
    search.setClasses(classes);
    search.pack();
    search.setLocationRelativeTo(guiFrame);
  }
  return search;
}


  /**
   *
   * Return the number of rows in the model.
   * @return The number of rows in the model.
   *
   */
  public int getRowCount() {
    return size;
  }


  /**
   *
   * Returns an attribute value for the property at aColIndex.
   * @param aRowIndex The row whose value is to be looked up (may not have a one-to one correspondence
   *                  with the actual index row for the entries in the trace file).
   * @param aColIndex The column whose value is to be looked up
   * @return The value Object at the cell defined by the ROW and COL
   *
   */
  public Object getValueAt(int aRowIndex, int aColIndex) {
    return getValueAt(aRowIndex, aColIndex, isIndent());
  }



  /**
   *
   * Returns an attribute value for the property at aColIndex.
   * @param aRowIndex The row whose value is to be looked up (may not have a one-to one correspondence
   *                  with the actual index row for the entries in the trace file).
   * @param aColIndex The column whose value is to be looked up
   * @param indent indicator as to whether the data should be indented in the stack column. True to indent, false to not indent
   * @return The value Object at the cell defined by the ROW and COL
   *
   */
  public Object getValueAt(int aRowIndex, int aColIndex, boolean indent) {
    Object toReturn = null;
    // An empty model returns null for every cell without touching the reader.
    if (getRowCount() > 0) {
      // selectEntry positions the shared reader, and every accessor below reads the selected
      // entry. It must therefore come first, and no other reselect may happen in between.
      reader.selectEntry(aRowIndex);
      switch (aColIndex) {
        case dateColumn:
          toReturn = reader.timeStampAsString();
          break;
  
        case threadColumn:
          toReturn = reader.thread();
          break;
  
        case typeColumn:
          toReturn = new Character(reader.typeAsChar()).toString();
          break;
  
        case originColumn:
          // Indentation is one space per depth level, so depth 3 puts three spaces before the
          // name.
          short depth = reader.depth();
          String spaces = "";
          if (indent)
            for (int i=0; i < depth; i++)
              spaces = spaces + " ";
          // entry and exit records show the method
          if (reader.type() == TraceConstants.TYPE_ENTRY
           || reader.type() == TraceConstants.TYPE_EXIT) {
            toReturn = spaces + reader.packageAndMethod() + "()";
          } else {
            toReturn = spaces + reader.sourcePackage();
          }
          break;
  
        case detailsColumn:
          toReturn = reader.rawDataFirstLine();
          break;
        default:
          // An unknown column is only logged to standard output and yields null.
          System.out.println("Invalid col = " + aColIndex);
      }
    }
    return toReturn;
  }
  
  public String getStackValue(int aRowIndex) {
    // This is the column 3 text without indentation; spaces is never filled. Unlike getValueAt,
    // there is no empty-model check before selecting the entry.
    String spaces = "";
    reader.selectEntry(aRowIndex);
    String stackValue;
    if ((reader.type() == TraceConstants.TYPE_ENTRY)
        || (reader.type() == TraceConstants.TYPE_EXIT)) {
      stackValue = spaces + reader.packageAndMethod() + "()";
    } else {
      stackValue = spaces + reader.sourcePackage();
    }
    return stackValue;
  
  }

  /**
   *
   * Returns the color for the trace entry at aRowIndex.
   * @param aRowIndex The row whose value is to be looked up (may not have a one-to one correspondence
   *                  with the actual index row for the entries in the trace file).
   * @return The color of the entry, white if the model is empty.
   */
  public Color getColor(int aRowIndex) {
    Color toReturn = Color.white;
    if (getRowCount() > 0) {
      reader.selectEntry(aRowIndex);
      toReturn = reader.getColor();
    }
    return toReturn;
  }


  /**
   *
   * Returns an the formatted String value for the trace entry at aRowIndex.
   * @param aRowIndex The row whose trace entry value is to be looked up (may not have a one-to one correspondence
   *                  with the actual index row for the entries in the trace file).
   * @return The formatted entry string.
   */
  public String getFormattedEntry(int aRowIndex) {
    reader.selectEntry(aRowIndex);
    return reader.getFormattedEntryString();
  }
  
  /**
   *
   * Returns an the Text String value for the trace entry at aRowIndex.
   * @param aRowIndex The row whose trace entry value is to be looked up (may not have a one-to one correspondence
   *                  with the actual index row for the entries in the trace file).
   * @return The text of the entry.
   */
  public String getText(int aRowIndex) {
    reader.selectEntry(aRowIndex);
    return reader.getText();
  }

  /**
   * Determines whether there is any text present for a given entry.
   *
   * @param aRowIndex The row of the entry for the determination of any text.
   * @return True if text present, false otherwise. 
   */
  public boolean isTextPresent(int aRowIndex) {
    reader.selectEntry(aRowIndex);
    String textString = reader.getText();
    boolean textPresent;
    // Null and the empty string both count as no text.
    if (textString == null || textString.equals(""))
      textPresent =  false;
    else
      textPresent =  true;
    return textPresent;
  }

  public int getTableSize() {
    return size;
  }

/**
 * Returns the properties.
 * @return TraceFileProperties
 */
public TraceFileProperties getProperties() {
  return properties;
}

/**
 * Returns the reader.
 * @return TraceFileReader
 */
public TraceFileReader getReader() {
  return reader;
}

/**
 * Returns the base model, which is this model.
 */
public AbstractProtraceTableModel getBaseModel() {
  return this;
}

/**
 *
 * This base model is at the top and does not have a parent
 *
 * @return null.
 */
public AbstractProtraceTableModel getParent() {
  return null;
}

/**
 * For the base there is no inverse index.
 */
public int getInverseIndex(int index) {
  // Base rows map to themselves, so the index comes back unchanged.
  return index;
}

/**
 * Returns the file this model was read from.
 */
public File getFile() {
  return myFile;
}


/**
 * Method called to create a display to show all the contents of all files being
 * recognized in this table model vanilla.
 */
public void display() {
  System.out.println();
  System.out.println("BaseProtraceTableModel");
  System.out.println("======================");
  super.display();
  System.out.println();
  System.out.println("Properties");
  TraceFileProperties properties = this.getProperties();
  System.out.println("  Longest Package and Method = " + properties.longestPackageAndMethodString());
  System.out.println("  Longest Text String = " + properties.longestTextString());
  System.out.println("  Maximum depth = " + properties.maxDepth());
  System.out.println("  Number of records = " + properties.numberOfRecords());
  System.out.println("  Parser Name = " + properties.parserName());
  System.out.println("Reader = " + this.getReader());
  System.out.println("File = " + this.getFile());
  System.out.println();
  System.out.println("This base model knows about the following Filters");
  System.out.println("=================================================");
  // These casts hold because addFilter and addSearch accept only these model types.
  Object[] displayArray = getFilterCollection().toArray();
  for (int index = 0; index < displayArray.length; index++) {
    ((FilterProtraceTableModel)displayArray[index]).display();
  }
  System.out.println();
  System.out.println("This base model knows about the following Searches");
  System.out.println("==================================================");
  displayArray = getSearchCollection().toArray();
  for (int index = 0; index < displayArray.length; index++) {
    ((SearchProtraceTableModel)displayArray[index]).display();
  }
  System.out.println();
  System.out.println("BaseProtraceTableModel - end of display");
  System.out.println("=======================================");
}


public void renameThread(String original, String newName) {
  // The reader is always renamed. The cached thread list changes only when it exists and holds the
  // original name, and the new name is added rather than put in the old place.
  reader.renameThread(original, newName);
  if (threads != null) {
    if (threads.contains(original)) {
      threads.remove(original);
      threads.add(newName);
    }
  }
}


/**
 * Main test
 */
public static void main(String[] args) {
  File finput = new File("c://protrace//atiny.trace");
  BaseProtraceTableModel btable = new BaseProtraceTableModel(finput, false, null);
  btable.display();
}
}
