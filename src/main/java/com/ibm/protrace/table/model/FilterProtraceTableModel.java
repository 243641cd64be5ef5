package com.ibm.protrace.table.model;

import com.ibm.protrace.gui.ProtraceCommand;
import com.ibm.protrace.gui.ProtraceStandardFilterSearchDialog;
import com.ibm.protrace.processor.TraceFileProperties;
import com.ibm.protrace.processor.TraceFileReader;
import com.ibm.protrace.table.ProtraceModelManager;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.TableModelEvent;

/**
 * A filter view over a base model. rowMap holds the base indexes now displayed; realMap and
 * expandedRows are parallel arrays over every row this filter knows, and must stay equal in length
 * and ascending in realMap for merge to work.
 */
public class FilterProtraceTableModel extends AbstractProtraceTableModel {
	public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";


    /** a collection of the searches which act on this Model */
    private Collection searches = null;
    
    /** the selected search */
    private int selectedSearch = -1;
    
    /** holds for each entry of realMap whether the row is ORIGINAL,
     *  EXPANDED_VISIBLE or EXPANDED_HIDDEN
     */
    private int [] expandedRows = null;

    /** the indexes into the base model of all rows known to this table,
     *  original and expanded ones, visible or hidden
     */
    private int [] realMap = null;
    
    /** indicates that the row at the correesponding index is from the original model */
    private static final int ORIGINAL = 1;

    /** indicates that the row at the corresponding index has been expanded and 
     *  is visible on the display */
    private static final int EXPANDED_VISIBLE = 2;

    /** indicates that the row at the corresponding index has been expanded and 
     *  is NOT visible on the display  - (on reduction)*/
    private static final int EXPANDED_HIDDEN = 3;
    
    //------------------------------------------------------------------------------
    // private constructor
    //------------------------------------------------------------------------------
    /** the private no parm constructor - does very little ! */
    private FilterProtraceTableModel() {
        super();
        this.searches = new ArrayList();
    }
    

    //------------------------------------------------------------------------------
    // Public constructors for a model
    //------------------------------------------------------------------------------
    /** the public constructor */
    public FilterProtraceTableModel (AbstractProtraceTableModel parent, 
                                        int[] keyset, 
                                        String description,
                                        String longDescription,
                                        String displayCommand,
                                        String command) {
        // Chains to the no-arg constructor so searches is an empty list before anything can be
        // added to it.
        this();
        //
        // The length of the rowMap is the number of spaces in the table model
        // this is implied from the number of elements in the key set
        //====================================================================
        // thisModelType indicates that this is an Expanded Filter
        //==========================================
        thisModelType             = FILTER_MODEL;
        this.description      = description;
        // base is the parent's base model here, so every index in rowMap is read against that
        // model.
        this.base              = parent.getBaseModel();
        this.parent            = parent;
        // The keyset array is stored as is; this class never writes into rowMap, it only replaces
        // it with new arrays.
        this.rowMap            = keyset;
        
        //====================================================================
        // set up the expanded and real rows arrays. Crucial that these are of
        // the same size as the rowMap
        //====================================================================
        this.expandedRows      = new int[this.rowMap.length];
        // Every starting row is ORIGINAL, so collapse never hides any of them.
        for (int i=0; i<this.expandedRows.length; i++) {this.expandedRows[i]= ORIGINAL;}
        this.realMap           = new int[this.rowMap.length];
        // realMap starts equal to rowMap; the two differ only once expanded rows are hidden by
        // collapse.
        System.arraycopy(this.rowMap, 0, this.realMap, 0, this.rowMap.length);
        //
        // Pick up the file properties - from the base we are really interested in the
        // TraceProperties (of course)
        //============================
        properties          = this.base.getProperties();
        // These lists come from the starting rows only; later expansions do not refresh them, so
        // the dialogs offer only the threads, classes and methods of the original filter rows.
        threads             = properties.getThreadList(rowMap);
        classes             = properties.getClassList(rowMap);
        methods             = properties.getMethodList(rowMap);
        this.setColumnNames(properties.columnNames());
        //
        // create a Protrace Command - command is the counter to display command
        // when we do not have a full description of the command eg. a search is plonked
        // onto a filter, and has to be hyperlinked by the ProtraceTable
        this.command = new ProtraceCommand(FILTER_MODEL, command, displayCommand, keyset); 
    }


    /** this constructor takes a ProtraceCommand rather than the separate values,
     *  and creates from it the Filter and its Search models */
    public FilterProtraceTableModel (AbstractProtraceTableModel parent, ProtraceCommand command) {
        this();
        //
        // The length of the rowMap is the number of spaces in the table model
        // this is implied from the number of elements in the ProtraceCommand
        // 
        // set the description label
        if (command.getDisplayCommand().equals("Highlighted Line Filter")) {
            this.description        = "Highlight";
        } else if (command.getDisplayCommand().equals("Commented Line Filter")) {
            this.description        = "Comment";
        } else {
            this.description      = "Filter";
        }
        //====================================================================
        // thisModelType indicates that this is an Expanded Filter
        //====================================================================
        thisModelType             = FILTER_MODEL;
         
        // Unlike the other constructor, base is the parent itself rather than
        // parent.getBaseModel(), and rowMap is read against it.
        this.base              = parent;
        this.parent            = parent;
        this.rowMap            = command.getElements();
        //
        // set up the expanded and real rows arrays. Crucial that these are of
        // the same size as the rowMap
        //====================================================================
        this.expandedRows      = new int[this.rowMap.length];
        for (int i=0; i<this.expandedRows.length; i++) {this.expandedRows[i]= ORIGINAL;}
        this.realMap           = new int[this.rowMap.length];
        System.arraycopy(this.rowMap, 0, this.realMap, 0, this.rowMap.length);
        //
        // Pick up the file properties - from the base we are really interested in the
        // TraceProperties (of course)
        //============================
        properties          = this.base.getProperties();
        threads             = properties.getThreadList(rowMap);
        classes             = properties.getClassList(rowMap);
        methods             = properties.getMethodList(rowMap);
        this.setColumnNames(properties.columnNames());
        //
        // create a Protrace Command - command is the counter to display command
        // when we do not have a full description of the command eg. a search is plonked
        // onto a filter, and has to be hyperlinked by the ProtraceTable
        this.command = new ProtraceCommand(FILTER_MODEL, command.getCommand(), command.getDisplayCommand(), command.getElements()); 
        //
        // create new sub commands (Searches)  at this point. These can
        // be links in a Protrace Table. They are constructed using the
        // supplied ProtraceCommand
        //=================================================================
        for (Object subCommand : command.getCommands()) {
            // Each sub-command of the supplied command is registered as a search on this filter
            // through the model manager.
            ProtraceModelManager.instance().addSearch(this, (ProtraceCommand) subCommand);
        }
    }


    //------------------------------------------------------------------------------
    // addFilter
    //------------------------------------------------------------------------------
    /** add a Filter to this file
     *  Expanded filters do not support filters, so this is a no-op
     * @param model - the FilterProtraceTableModel to add*/
    public void addFilter(FilterProtraceTableModel model) {}



    //------------------------------------------------------------------------------
    // removeFilter
    // Expanded filters do not support filters, so this is a no-op
    //------------------------------------------------------------------------------
    /** remove a Filter from this file
     * @param model - the FilterProtraceTableModel to remove*/
    public void removeFilter(AbstractProtraceTableModel model){}



    //------------------------------------------------------------------------------
    // getFilterDialog
    // The dialog is created once and then reused
    //-------------------------------------------------------------------------------
    public JDialog getFilterDialog(JFrame parent, String [] elementsOfInterest) {
        // Built on the first request only. Later calls ignore parent and elementsOfInterest and
        // return the same dialog, loaded with the lists taken at construction.
        if (filter == null) {
            filter = new ProtraceStandardFilterSearchDialog(parent, "Standard Filter", true, ProtraceStandardFilterSearchDialog.FILTER_DIALOG, elementsOfInterest);
            filter.setThreads(threads);
            filter.setMethods(methods);
            filter.setClasses(classes);
            filter.pack();
            filter.setLocationRelativeTo(parent);
        }
        return filter;
    }

    //------------------------------------------------------------------------------
    // getSearchDialog
    // The dialog is created once and then reused
    //-------------------------------------------------------------------------------
    public JDialog getSearchDialog(JFrame parent, String [] elementsOfInterest) {
        // Same caching as the filter dialog; it differs only in title and mode argument.
        if (search == null) {
            search = new ProtraceStandardFilterSearchDialog(parent, "Standard Search", true, ProtraceStandardFilterSearchDialog.SEARCH_DIALOG, elementsOfInterest);
            search.setThreads(threads);
            search.setMethods(methods);
            search.setClasses(classes);
            search.pack();
            search.setLocationRelativeTo(parent);
        }
        return search;
    }


    //------------------------------------------------------------------------------
    // Support expansion of this Model by one level.
    //  The user can expand at the current level. The consequence of expanding from
    //  a given level is that the new model will have the expanded rows visible
    //------------------------------------------------------------------------------
    /** indicate whether the supplied row has been expanded */
    public boolean isExtended(int row) {
        // rowMap turns the display row into a base index, and getInverseRealIndex finds that
        // index's slot in realMap, which is also the slot in expandedRows. Every rowMap entry is
        // built from realMap, so the lookup finds it.
        int indexInBaseModel = getInverseRealIndex(rowMap[row]);
        if (expandedRows[indexInBaseModel] == EXPANDED_VISIBLE) {
            return true;
        }
        return false;
    }


   /** add the rows into this model - the rows supplied in the array MUST be in
     * ascending order of the index into the ProtraceModel, as must realMap.
     * -------------------------------------------------------------------------
     * The supplied indexes are merged into realMap. New indexes are flagged
     * EXPANDED_VISIBLE; an index already present keeps ORIGINAL if it was
     * original, otherwise it becomes EXPANDED_VISIBLE. The rowMap is then
     * rebuilt from the visible rows.
     * ================================================================*/
    public void merge(int[] indexes) {

        // A null array leaves the model untouched and fires no event; an empty array still
        // rebuilds the maps and fires.
        if (indexes == null) {
            return;
        }
        ArrayList array1 = new ArrayList();// takes the index into ProtraceTableModel
        ArrayList array2 = new ArrayList();// the ORIGINAL, EXPANDED_VISIBLE, and EXPANDED_HIDDEN flags
        int ix = 0; int sz1 = realMap.length;
        int jx = 0; int sz2 = indexes.length;
        boolean done = false;
        // A two-way merge of two ascending lists. Example: realMap {7,8,15} all ORIGINAL, merge
        // {13} gives realMap {7,8,13,15} with 13 EXPANDED_VISIBLE. After collapse 13 is
        // EXPANDED_HIDDEN and rowMap is {7,8,15}. A merge of {9,14} then gives realMap
        // {7,8,9,13,14,15} and rowMap {7,8,9,14,15}.
        while (! done ) {
           if (ix == sz1 && jx == sz2) {
               done = true;
           } else  if (ix == sz1) {
               // use the value at index jx and increment
               array1.add(new Integer(indexes[jx++]));
               array2.add(new Integer(EXPANDED_VISIBLE));

           } else  if (jx == sz2) {
               // use the value at index ix and increment
               array1.add(new Integer(realMap[ix]));
               array2.add(new Integer(expandedRows[ix++]));


           } else if (realMap[ix] < indexes[jx]) {
               // use the value at index ix and increment
               array1.add(new Integer(realMap[ix]));
               array2.add(new Integer(expandedRows[ix++]));


           } else if (realMap[ix] == indexes[jx]) {
               // use one of them, increment both
               if (expandedRows[ix] == ORIGINAL) {
                   array2.add(new Integer(ORIGINAL));
               } else {
                   array2.add(new Integer(EXPANDED_VISIBLE));
               }

               array1.add(new Integer(realMap[ix++]));
               // Only one entry of indexes is used up per match; a value repeated within indexes
               // is still copied into realMap again.
               jx++;

           } else {
               // use the value at index jx and increment
               array1.add(new Integer(indexes[jx++]));
               array2.add(new Integer(EXPANDED_VISIBLE));


           }
        }
        // reset once we are done
        realMap   = null;
        expandedRows = null;
        rowMap       = null;

        sz1 = array1.size();
        if (sz1 > 0) {
            // we have a list of rows which are in the expanded model. Create arrays
            // sized to the number of returned rows. One is for the index, the other
            // is to indicate whether the index has been expanded ...........................
            realMap     = new int[sz1];
            expandedRows   = new int[sz1];
            for (int i=0; i<sz1; i++) {
                realMap[i] = ((Integer)array1.get(i)).intValue();
                expandedRows[i] = ((Integer)array2.get(i)).intValue();
            }
            // now create a new rowMap based on the values in realMap
            createNewRowMap();
        }
        // Fires for every non-null input, even when no row was added.
        fireTableChanged(new TableModelEvent(this));
    }

    //------------------------------------------------------------------------------
    // createNewRowMap()
    // This method is called from two places: from the merge method and from a
    // collapse. The new row map only includes the original and the visible
    // expanded rows of realMap.
    //------------------------------------------------------------------------------
    private void createNewRowMap() {

        // The first pass counts so rowMap is sized exactly. The second pass fills it in realMap
        // order, so rowMap stays ascending.
        int count = 0;
        int ix    = 0;
        for (int i=0; i<realMap.length; i++) {
            if ( (expandedRows[i] == ORIGINAL) || (expandedRows[i] == EXPANDED_VISIBLE)) {
                count++;
            }
        }
        rowMap = new int[count];
        ix = 0;
        for (int i=0; i<realMap.length; i++) {
            if ( (expandedRows[i] == ORIGINAL) || (expandedRows[i] == EXPANDED_VISIBLE)) {
                rowMap[ix++] = realMap[i];
            }
        }
    }
    
    
    
    //------------------------------------------------------------------------------
    // open Protrace Table Model to next Level
    // expands the rows between the given row and the next row of this model
    //------------------------------------------------------------------------------
    public void openToNext(int rowIndex) {
        // Expands from rowMap[rowIndex] up to, but not including, the next displayed row. From the
        // last row it runs to the end of the base model.
        expandAtRow(rowIndex);
    }

    //------------------------------------------------------------------------------
    // open Protrace Table Model to previous
    //------------------------------------------------------------------------------
    public void openToPrevious(int rowIndex) {

        // expand the rows between the previous row and the given row
        expandAtRow(rowIndex-1);
        
        
        // merge has already fired an event, so listeners get two change events for this call.
        fireTableChanged(new TableModelEvent(this));
    }


    //------------------------------------------------------------------------------
    // expandAtRow
    //------------------------------------------------------------------------------
    /** expand the rows at this particular row index */
    private void expandAtRow(int rowIndex) {
        //
        // Work out the start and end rows for the range over which we will expand
        //
        int fromRow = 0;
        int toRow   = 0;
        // A negative rowIndex means expand from the top of the base model. Example: rowMap
        // {7,8,15} and rowIndex -1 give the range 0 to 6.
        if (rowIndex < 0 ) {
            fromRow = 0;
        }  else {
            fromRow = rowMap[rowIndex];
        }

        // From the last displayed row the range runs to the base row count. Example: rowMap
        // {7,8,15} and rowIndex 2 give the range 15 to getRowCount()-1.
        if ( (rowIndex + 1) >= rowMap.length) {
            toRow = base.getRowCount();
        } else {
            toRow = rowMap[rowIndex+1];
        }

        // fromRow is included and is already in realMap, so it keeps its flag; toRow is excluded
        // so the next row is not added twice. Example: rowMap {7,8,15} and rowIndex 1 give the
        // range 8 to 14, and 9 to 14 become EXPANDED_VISIBLE.
        ArrayList list                 = new ArrayList();
        for (int i=fromRow; i<toRow; i++) {
            list.add(new Integer(i));
        }
        int sz = list.size();
        int [] rows                 = null;
        if (sz > 0) {
            //
            // We have added new rows - there were hidden rows between those
            // expanded rows at this level in the hierarchy.
            //================================================================
            rows = new int[sz];
            for (int i=0; i<sz; i++) {
                rows[i] = ((Integer)list.get(i)).intValue();
            }
        } else {
            // An empty range still goes through merge, which rebuilds the maps and fires an event.
            rows = new int[ 0 ];
        }

        // we'll do the merge here. the display method does not have to worry about
        // how the model is structured
        merge(rows);
    }






    //------------------------------------------------------------------------------
    // collapse
    //------------------------------------------------------------------------------
    public void collapse() {
        // Hides every visible expansion at once, not only the latest. Hidden rows stay in realMap
        // so a later merge can show them again; ORIGINAL rows are never touched.
        for (int i=0; i<expandedRows.length; i++) {
            if (expandedRows[i] == EXPANDED_VISIBLE)
                expandedRows[i] = EXPANDED_HIDDEN;
        }
        // rebuild the row map - this will prune out the hidden rows
        createNewRowMap();
        fireTableChanged(new TableModelEvent(this));
    }


    /** a test for closing and expanding models .....*/
    public static void main(String [] args) {
        // Runs merge, collapse and expandAtRow in sequence on one trace file, then ends the JVM
        // with System.exit.
        File f = new File("c://protrace//TraceLogs//advanced.trace");
        BaseProtraceTableModel original =
            ProtraceModelManager.instance().addFile(f, false, null);
        int [] keys = {7,8,15};
        FilterProtraceTableModel model = new FilterProtraceTableModel(original, keys, "Original", "Original description", "Display Command", "the Command");
        int [] keys2 = {13};
        model.merge(keys2);
        model.collapse();
        int [] elements = {9, 14};
        model.merge(elements);
        model.expandAtRow(2);
        model.expandAtRow(-1);
        model.expandAtRow(15);
        model.collapse();
        System.exit(0);
    }
    

    
    
    /** are there any expansions in this table */
    public boolean hasExpansions() {
        // There is no early exit; the result is true if any slot is EXPANDED_VISIBLE.
        boolean flag = false;
        for (int x=0; x<expandedRows.length; x++) {
            if (expandedRows[x] == EXPANDED_VISIBLE) {
                flag = true;
            }
        }
        return flag;
    }
    
    /** each FilterProtraceTableModel can know about searches */
     public void addSearch(SearchProtraceTableModel model) {
        // contains uses equals, so adding a search already held does nothing and leaves the
        // selection where it was.
        if (!searches.contains(model)) {
            searches.add(model);
            // as we add it, advance the selected search index ...........
            selectedSearch++;
        }
    }
    
    public void removeSearch(AbstractProtraceTableModel model) {
        if (searches.contains(model)) {
            searches.remove(model);
            command.removeCommand(model.getCommand());
            // The selection moves down by one whatever position the removed search held.
            selectedSearch--;
        }
    }


    public SearchProtraceTableModel getSearch(int i) {
        if ((i > -1) && (i < searches.size())) {
            // Collection has no indexed get, so an array is built on each call; order is the
            // ArrayList insertion order.
            return (SearchProtraceTableModel)(searches.toArray()[i]);
        } else {
            return null;
        }
    }

    /** this returns all the Searches */
    public Collection getSearchCollection() {
        // Returns the live list; changes made through it do not adjust selectedSearch.
        return searches;
    }
    
    /** this returns all the Searches */
    public Object[] getSearches() {
        return searches.toArray();
    }
    
    /** the previously selected search */
    public void setSelectedSearch(int index) {
        // An index out of range is ignored.
        if ((index > -1) && (index < searches.size())) {
            selectedSearch = index;
        }
    }

    /** the previously selected search */
    public SearchProtraceTableModel getSelectedSearch() {
        // selectedSearch can fall outside the list after removals; null is returned then.
        if ((selectedSearch > -1) && (selectedSearch < searches.size())) {
            return (SearchProtraceTableModel)(searches.toArray()[selectedSearch]);
        } else {
            return null;
        }
    }


    //------------------------------------------------------------------------------
    // These methods are in every implementation of this class, and they
    // defer to the base model through the row map
    //------------------------------------------------------------------------------
    public int getRowCount() {
        return rowMap.length;
    }
    
    public Object getValueAt(int row, int col) {
        return base.getValueAt(rowMap[row], col, isIndent());
    }

    public Color getColor(int row) {
        return base.getColor(rowMap[row]);
    }

    public String getFormattedEntry(int row) {
        return base.getFormattedEntry(rowMap[row]);
    }

    public String getText(int row) {
        return base.getText(rowMap[row]);
    }

    public boolean isTextPresent(int row) {
        return base.isTextPresent(rowMap[row]);
    }

    public int getTableSize() {
        return rowMap.length;
    }

    public TraceFileProperties getProperties() {
        return base.getProperties();
    }

    public TraceFileReader getReader() {
        return base.getReader();
    }

    public AbstractProtraceTableModel getBaseModel() {
        // Resolves through base, so a chain of models always reaches the root base model.
        return base.getBaseModel();
    }

    public AbstractProtraceTableModel getParent() {
        return parent;
    }

    /** Given an index into the base model, provide the row of this
     * FilterProtraceTableModel which shows it, or -1 */
    public int getInverseIndex(int index) {
        // The last match wins. rowMap is ascending and built without repeats by merge, so at most
        // one entry matches. The scan is linear in the row count.
        int value = -1;
        for (int i=0; i<rowMap.length; i++) {
            if (rowMap[i] == index) {
                value = i;
            }
        }
        return value;
    }
    
    /** Given an index into the base model, provide its position in the
     * realMap of this FilterProtraceTableModel, or -1 */
    public int getInverseRealIndex(int index) {
        // Returns -1 when the index is not in realMap; isExtended relies on a rowMap index always
        // being found here.
        int value = -1;
        for (int i=0; i<realMap.length; i++) {
            if (realMap[i] == index) {
                value = i;
            }
        }
        return value;
    }


    
    public File getFile() {
        return base.getFile();
    }

    /**
     * Writes this filter and each of its searches to standard output.
     */
    public void display() {
        System.out.println();
        System.out.println("ExpandedFilterProtraceTableModel");
        System.out.println("================================");
        super.display();
        System.out.println();
        System.out.println("This filter knows about these Searches");
        System.out.println("======================================");
        Object [] objArray = getSearchCollection().toArray();
        if (objArray.length == 0) {
            System.out.println("  No Searches exist");
            System.out.println("  =================");
        }
        for (int i=0; i<objArray.length; i++) {
            ((SearchProtraceTableModel)objArray[i]).display();
        }
        System.out.println("ExpandedFilterProtraceTableModel - end of display");
        System.out.println("=================================================");
    }

    public void renameThread(String oldName, String newName) {
        // The parent is renamed first, then this model's own thread list. The new name is added
        // after the old one is removed, so it does not keep the old position.
        parent.renameThread(oldName, newName);

        if ((threads != null) && threads.contains(oldName)) {
            threads.remove(oldName);
            threads.add(newName);
        }

    }
}
