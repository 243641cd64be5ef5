package com.ibm.protrace.table.model;

import com.ibm.protrace.gui.ProtraceCommand;
import com.ibm.protrace.gui.ProtraceStandardFilterSearchDialog;
import com.ibm.protrace.processor.TraceFileProperties;
import com.ibm.protrace.processor.TraceFileReader;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.table.AbstractTableModel;

/**
 * Model that holds a Protrace Tenderer Table. This model provides the number of
 * rows in the table and the content for each row. Any listeners interested in
 * table changes use this class.
 * 
 */
public abstract class AbstractProtraceTableModel extends AbstractTableModel
{
	/** Copyright statement */
	public static final String copyright =
		"Licensed Materials - Property of Example Corp "
			+ "Restricted Materials of Example Corp\n"
			+ "Trace Analyzer For WebSphere Application Server\n"
			+ "? Copyright Example Corp. 2004, 2005, 2006. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with \n"
			+ "Example Corp.";

	//------------------- Various types of Table models
	public static final int BASE_MODEL = 1;
	/**
	 * The three type codes must stay distinct and non-zero. Zero is the unset value of
	 * thisModelType, and interpretModelType reports any other value as an unknown model.
	 */
	public static final int FILTER_MODEL = 2;
	public static final int SEARCH_MODEL = 3;
	
	//------------------- Column Name storage
	protected final String[] columnNames = new String[5];
	//column index of the Date column
	public static final int dateColumn = 0;
	//column index of the Thread column
	public static final int threadColumn = 1;
	//column index of the Type column
	public static final int typeColumn = 2;
	//column index of the Origin column
	public static final int originColumn = 3;
	//column index of the Details column
	public static final int detailsColumn = 4;

	//Default initialize the model type - this SHOULD NOT be left at this value
	protected int thisModelType = 0;
	//Parent model (null for base model)
	protected AbstractProtraceTableModel parent = null;
	//Base model
	protected AbstractProtraceTableModel base = null;
	//Properties
	protected TraceFileProperties properties = null;
	//Reader
	protected TraceFileReader reader = null;
	//Array holding the relation of table entries with parent entries
	protected int[] rowMap = null;
	//Size of the table (same as rowmap size)
	protected int size = 0;
	//The file object associated with this table model
	protected File myFile = null;
	//The DescriptionOfTableModelContent
	protected String description = null;
	//Is this table selected in the workbench
	protected boolean selected = false;
	//Workbench properties for this table
	protected ProtraceModelProperty property = null;
	//Filter associated with this table
	protected ProtraceStandardFilterSearchDialog filter = null;
	//Search associated with this table
	protected ProtraceStandardFilterSearchDialog search = null;
	//The threads in this table
	protected ArrayList threads = null;
	//The classes in this table
	protected ArrayList classes = null;
	//The methods in this table
	protected ArrayList methods = null;
	//The command associated with this model
	protected ProtraceCommand command = null;
	//Indicate whether the table model will display indenting of messages
	protected boolean showIndent = true;

	// Constructor - sets the default column names//////////////////////////
	public AbstractProtraceTableModel()
	{
		// Initialize the column names array
		columnNames[dateColumn] = "Date/Time";
		// Each name is stored at its column index constant, so changing a constant moves that
		// header. The array length fixes the column count at 5.
		columnNames[threadColumn] = "Thread";
		// The type column header is a single space rather than an empty string, the same
		// placeholder setColumnNames uses for a null name.
		columnNames[typeColumn] = " ";
		columnNames[originColumn] = "Origin";
		columnNames[detailsColumn] = "Details";

	}

	/**
	 * Returns the number of rows in the model. A JTable uses this method to
	 * determine how many rows it should display. This method should be quick,
	 * as it is called frequently during rendering.
	 * 
	 * @return the number of rows in the model
	 * @see #getColumnCount
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract int getRowCount();

	/**
	 * Get the formatted text for an entry according to the Protrace protrace
	 * table pattern.
	 * 
	 * @param row the row legitimately in the table - this is relative to the 
	 * table not base numbering
	 * 
	 * @return the formatted string as 
	 * <it>thread  rrr/rrr  tag   origin  details</it>
	 */
	public abstract String getFormattedEntry(int row);

	/**
	 * Return the properties object of the base model
	 * 
	 * @return the properties
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract TraceFileProperties getProperties();

	/**
	 * return the traceFileReader for the base model
	 * 
	 * @return the reader
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract TraceFileReader getReader();

	/**
	 * return the base model
	 * 
	 * @return the base model
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract AbstractProtraceTableModel getBaseModel();

	/**
	 * Return this model's parent
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract AbstractProtraceTableModel getParent();

	/**
	 * Return the index at the base corresponding to the row passed in. This
	 * method does the reverse of getCorrespondingIndex(row).
	 * 
	 * @param rownum the row legitimately in the end display table
	 * @return the row correspoding to the given row in the end display table
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract int getInverseIndex(int rownum);

	/**
	 * return the file for the base model
	 * 
	 * @return the file
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract File getFile();

	/**
	 * Rename an old thread name in the selected model and all its subsidiaries
	 * 
	 * @param oldName the name to replace
	 * @param newName the replacement name
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract void renameThread(String oldName, String newName);

	/**
	 * @return the size of the table
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract int getTableSize();

	/**
	 * Add a filter to this model
	 * 
	 * @param filter the filter to add
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract void addFilter(FilterProtraceTableModel filter);

	/**
	 * Remove a filter from this model
	 * 
	 * @param filter the filter to remove
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract void removeFilter(AbstractProtraceTableModel filter);

	/**
	 * Add a search to this model
	 * 
	 * @param search the search to add
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract void addSearch(SearchProtraceTableModel search);

	/**
	 * Remove a search from this model
	 * 
	 * @param search the search to remove
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract void removeSearch(AbstractProtraceTableModel search);

	/**
	 * Return all searches associated with this model
	 * 
	 * @return all searches
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract Object[] getSearches();

	/**
	 * Find the next interesting message in the table above the specified row,
	 * when the given row is clicked.
	 * 
	 * @param row the clicked row
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract void openToNext(int row);

	/**
	 * Find the next interesting message in the table below the specified row,
	 * when the given row is clicked.
	 * 
	 * @param row the clicked row
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract void openToPrevious(int row);

	/**
	 * Get the Filter dialog for this panel.
	 * 
	 * @param parent the parent frame
	 * @param nameList the names to appear in the filter dialog columns
	 * @return the filter dialog
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract JDialog getFilterDialog(JFrame parent, String[] nameList);

	/**
	 * Gets the search dialog for this panel.
	 * 
	 * @param parent the parent frame
	 * @param nameList the names to appear in the search dialog columns
	 * @return the search dialog
	 */ // ////////////////////////////////////////////////////////////////////
	public abstract JDialog getSearchDialog(JFrame parent, String[] nameList);

	/**
	 * Get the color to use to display the text entry for the given row This is
	 * the color of the explanatory text beneath the entry for significance of
	 * the data in the row
	 * 
	 * @param row the row legitimately in the table - this is relative to the 
     * table not base numbering
	 * 
	 * @return the color
	 */// ////////////////////////////////////////////////////////////////////
	public abstract Color getColor(int row);

	/**
	 * Get the explanatory text to display for the given row. This is the text
	 * beneath the entry for significance of the data in the row
	 * 
	 * @param row the row legitimately in the table - this is relative to the 
     * table not base numbering
	 * 
	 * @return the text information
	 */// ////////////////////////////////////////////////////////////////////
	public abstract String getText(int row);

	/**
	 * Indicates if the given row has some explanatory text associated with it.
	 * This is the text beneath the entry for significance of the data in the row
	 * 
	 * @param row the row legitimately in the table - this is relative to the 
     * table not base numbering
	 * 
	 * @return true if there is explanatory text 
	 */// ////////////////////////////////////////////////////////////////////
	public abstract boolean isTextPresent(int row);
	
	/**
	 * Return the stack value for the given row; empty by default.
	 * 
	 * @param rowIndex the row whose stack value is requested
	 * @return the stack value
	 */
	public String getStackValue(int rowIndex)
	{
		// Subclasses without a stack value keep this default, so callers get an empty string,
		// never null.
		return "";
	}

	/**
	 * Indicate if the table will use indenting in its display
	 * 
	 * @return iindent indicator
	 */
	public boolean isIndent()
	{
		return showIndent;
	}

	/**
	 * Indicate if the table will use indenting in its display
	 * 
	 * @param ishowIndent true if messages are to be indented
	 */
	public void setIndent(boolean ishowIndent)
	{
		showIndent = ishowIndent;
	}
	/**
	 * Returns the number of columns in the model. The other methods in this
	 * class ,interface, or any subclass, should check to see that the
	 * <code>columnIndex</code> is always <= <code>getColumnCount()</code>.
	 * 
	 * @return the number of columns in the model
	 * @see #getRowCount
	 */ // ////////////////////////////////////////////////////////////////////
	public final int getColumnCount()
	{
		// Always 5, the length of columnNames. The method is final, so no subclass can report a
		// count that differs from the header array.
		return columnNames.length;
	}
	/**
	 * Returns the list of threads for this submodel.
	 * 
	 * @return the array list of threads
	 */ // ////////////////////////////////////////////////////////////////////
	public final ArrayList getThreads()
	{
		// Returns the list itself, not a copy, and it may be null until a subclass fills it.
		// Callers that change the list change the model.
		return threads;
	}

	/**
	 * Returns the list of methods for this submodel.
	 * 
	 * @return the array list of methods
	 */ // ////////////////////////////////////////////////////////////////////
	public final ArrayList getMethods()
	{
		// The live list or null; no copy is made.
		return methods;
	}

	/**
	 * Returns the list of classes for this submodel.
	 * 
	 * @return the array list of classes
	 */ // ////////////////////////////////////////////////////////////////////
	public final ArrayList getClasses()
	{
		// The live list or null; no copy is made.
		return classes;
	}

	/**
	 * Returns the number of threads in this submodel.
	 * 
	 * @return the number of threads
	 */ // ////////////////////////////////////////////////////////////////////
	public final int getNumberOfThreads()
	{
		// A null list counts as zero threads, so display works on models that never built one.
		if (threads == null)
		{
			return 0;
		}
		else
		{
			return threads.size();
		}
	}

	/**
	 * Returns the type of this table model as one of the defined class
	 * constants:
	 * <ul>
	 * <li>BASE_MODEL</li>
	 * <li>FILTER_MODEL</li>
	 * <li>SEARCH_MODEL</li>
	 * </ul>
	 * 
	 * @return the model type
	 */ // ////////////////////////////////////////////////////////////////////
	public final int getType()
	{
		// Zero means a subclass never set its type.
		return thisModelType;
	}

	/**
	 * Returns the most specific superclass for all the cell values in the
	 * column. This is used by the <code>JTable</code> to set up a default
	 * renderer and editor for the column.
	 * 
	 * @param columnIndex the index of the column
	 * @return the common ancestor class of the object values in the model.
	 */// ////////////////////////////////////////////////////////////////////
	public final Class getColumnClass(int columnIndex)
	{
		// Uses the class of the value in row 0. So the model needs at least one row, and
		// getValueAt(0, columnIndex) must not return null, or getClass throws
		// NullPointerException.
		return this.getValueAt(0, columnIndex).getClass();
	}

	/**
	 * Returns the name of the given column as stored in the column names.
	 * 
	 * @param columnIndex the column being queried
	 * @return a string containing the name of the column
	 */// ////////////////////////////////////////////////////////////////////
	public final String getColumnName(int columnIndex)
	{
		// columnIndex must be 0 to 4; anything else throws ArrayIndexOutOfBoundsException.
		return columnNames[columnIndex];
	}

	/**
	 * Given an index for this table model, return the corresponding index in
	 * the parent model. The rowMap array holds the mapping.
	 * 
	 * @param row the row legitimately in the table - this is relative to the 
     * table not base numbering
     * 
	 * @return 	corresponding row number in parent model
	 */ // ////////////////////////////////////////////////////////////////////
	public final int getCorrespondingIndex(int row)
	{
		// Maps one level up only: the result indexes the parent model, not the base. For example,
		// rowMap {3, 7, 9} sends row 1 to parent row 7. Throws if rowMap is still null or row lies
		// outside its bounds.
		return rowMap[row];
	}

	/**
	 * Explicitly set the selection flag for this model.
	 * 
	 * @param isItSelected whether to set as selected
	 */ // ////////////////////////////////////////////////////////////////////
	public void setSelected(boolean isItSelected)
	{
		selected = isItSelected;
	}

	/**
	 * Get the selection flag for this model.
	 * 
	 * @return whether it is selected
	 */ // ////////////////////////////////////////////////////////////////////
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * return arrayList representing the map from this table model to the
	 * parents table model
	 * 
	 * @return the rowmap
	 */ // ////////////////////////////////////////////////////////////////////
	public final int[] getRowMap()
	{
		// The array itself is returned, so changes by the caller alter this model's mapping.
		return rowMap;
	}

	/**
	 * Returns the model description.
	 * 
	 * @return the description.
	 */ // ////////////////////////////////////////////////////////////////////
	public final String getDescription()
	{
		return description;
	}

	/**
	 * Return the workbench properties for this model.
	 * 
	 * @return the property object
	 */ // ////////////////////////////////////////////////////////////////////
	public final ProtraceModelProperty getProperty()
	{
		return this.property;
	}

	/**
	 * Set the workbench properties for this model.
	 * 
	 * @param prop the property object
	 */ // ////////////////////////////////////////////////////////////////////
	public final void setProperty(ProtraceModelProperty prop)
	{
		property = prop;
	}

	/**
	 * Return the command object associated with this table model
	 * 
	 * @return the command
	 */ // ////////////////////////////////////////////////////////////////////
	public final ProtraceCommand getCommand()
	{
		return command;
	}

	// Display information in the model
	public void display()
	{
		// Writes to standard output only. It reads through the getters, so subclass overrides such
		// as getTableSize are used.
		System.out.println();
		System.out.println("Description = " + getDescription());
		System.out.println("Column Count = " + getColumnCount());
		for (int i = 0; i < getColumnCount(); i++)
			System.out.println(
				"Column[" + (i + 1) + "] name = " + getColumnName(i));
		System.out.println("Number of Threads = " + getNumberOfThreads());
		//Display the threads
		System.out.print("Threads =");
		// The local threads shadows the field. The loop bound comes from getNumberOfThreads, so a
		// null list prints no names instead of throwing.
		ArrayList threads = getThreads();
		// The separator switches from a space to a comma after the first name, giving for example
		// "Threads = a, b, c".
		String separator = " ";
		for (int i = 0; i < getNumberOfThreads(); i++)
		{
			System.out.print(separator + threads.get(i));
			separator = ", ";
		}
		System.out.println();
		System.out.println("Model type = " + interpretModelType());
		System.out.println("Table size = " + getTableSize());
	}

	// Interpret the model type value to a string used for display
	private String interpretModelType()
	{
		String value;
		// Any code other than the three constants, including the unset 0, falls to the default
		// label.
		switch (getType())
		{
			case BASE_MODEL :
				value = "base model";
				break;
			case FILTER_MODEL :
				value = "filter model";
				break;
			case SEARCH_MODEL :
				value = "search model";
				break;
			default :
				value = "unknown model";
		}
		return value;
	}
	
	/**
	 * Rename the column names AS SHOWN IN THE COLUMN HEADERS THEM-SELVES.
	 * Pass in the array of new names (must be same order as shown). 
	 * A null entry sets that column name to a blank
	 * 
	 * @param newNames: the array of new names (same length as current)
	 */// ////////////////////////////////////////////////////////////////////
	
	public void setColumnNames(String[] newNames)
	{
		// Loops over the existing five columns, so newNames needs at least five entries or
		// ArrayIndexOutOfBoundsException is thrown; extra entries are ignored. A null array throws
		// NullPointerException. No table event is fired here.
		for (int i = 0; i < columnNames.length; i++) {
			if (newNames[i] != null) {
				columnNames[i] = newNames[i];
			}
			else {
				// A single space, not an empty string, stands in for a missing name.
				columnNames[i] = " ";
			}
		}
	}

	/**
	 * Add the threads of the entries in this table model to the given set.
	 */// ////////////////////////////////////////////////////////////////////
	protected void buildThreads(Set threads)
	{
		// Requires base and rowMap to be set and getTableSize() to be no larger than rowMap's
		// length. Entries of rowMap are used directly as base row indices here. Adding to a Set
		// drops repeated thread names, so each thread appears once.
		for (int i = 0; i < this.getTableSize(); i++)
		{
			threads.add(base.getValueAt(rowMap[i], threadColumn));
		}
	}

	/**
	 * get the value for a table entry; returns null by default
	 */// ////////////////////////////////////////////////////////////////////
	public Object getValueAt(int rowIndex, int columnIndex, boolean indent)
	{
		// This three-argument overload is separate from TableModel's getValueAt(row, column).
		// Subclasses may override it; by default it returns null for every cell.
		return null;
	}

}
