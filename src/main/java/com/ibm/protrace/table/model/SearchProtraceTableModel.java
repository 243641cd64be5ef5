package com.ibm.protrace.table.model;

import com.ibm.protrace.gui.ProtraceCommand;
import com.ibm.protrace.processor.TraceFileProperties;
import com.ibm.protrace.processor.TraceFileReader;

import java.awt.Color;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A search result view. rowMap lists the base indexes of matching rows. Unlike a filter, it cannot
 * be expanded and holds no filters or searches of its own.
 */
public class SearchProtraceTableModel extends AbstractProtraceTableModel {
	public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";
    
    /** the long description of this search */
    private String longDescription  = null;
    
    
    //------------------------------------------------------------------------------
    // private constructor
    //------------------------------------------------------------------------------
    /** the private no parm constructor - does very little ! */
    private SearchProtraceTableModel() {
        // SEARCH_MODEL is also the type of the ProtraceCommand built in both constructors.
        thisModelType = SEARCH_MODEL;
    }
    
    
    //------------------------------------------------------------------------------
    // Public constructors for a model
    //------------------------------------------------------------------------------
    /** the public constructor */
    public SearchProtraceTableModel (AbstractProtraceTableModel parent, 
                                        int[] keyset, 
                                        String description,
                                        String longDesc,
                                        String displayCommand,
                                        String command) {
        this();
        //
        // The length of the rowMap is the number of spaces in the table model
        // this is implied from the number of elements in the key set
        //====================================================================
        this.description      = description;
        // base is the root model while parent is kept separately; some methods below read through
        // base, others through parent.
        this.base              = parent.getBaseModel();
        this.parent            = parent;
        this.rowMap            = keyset;
        this.longDescription = longDesc;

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
        // now attach this command to the passed in parent
        //=================================================================
        ProtraceCommand command2 = new ProtraceCommand(SEARCH_MODEL, command, displayCommand, keyset); 
        // Attaches the new command under the parent's command, so the parent's saved command
        // records this search. Building two searches from one call attaches two entries.
        parent.getCommand().addCommand(command2);
        this.command = command2;
    }

    public SearchProtraceTableModel (AbstractProtraceTableModel parent, ProtraceCommand command) {
        this();
        //
        // The length of the rowMap is the number of spaces in the table model
        // this is implied from the number of elements in the command
        //====================================================================
        // set the short description label - but put something in so that
        // we always set the description to something. If we do not match
        // then it is assumed that we are displaying a synopsis of a search.
        if (command.getDisplayCommand().equals("Generated Call Stack")) {
            this.description      = "Stack";
            this.longDescription  = command.getDisplayCommand();
        }  else if (command.getDisplayCommand().equals("Highlighted Line Search")) {
            this.description      = "Highlight";
            this.longDescription  = command.getDisplayCommand();
        } else if (command.getDisplayCommand().equals("Commented Line Search")) {
            this.description      = "Comment";
            this.longDescription  = command.getDisplayCommand();
        } else {
            this.description      = "Search";
            this.longDescription  = "Search for "+command.getDisplayCommand();
        }
        

        this.base              = parent.getBaseModel();
        this.parent            = parent;
        this.rowMap            = command.getElements();

        //
        // Pick up the file properties - from the base we are really interested in the
        // TraceProperties (of course)
        //============================
        properties          = this.base.getProperties();
        threads             = properties.getThreadList(rowMap);
        classes             = properties.getClassList(rowMap);
        methods             = properties.getMethodList(rowMap);
        this.setColumnNames(properties.columnNames());


        // create a Protrace Command - command is the counter to display command
        // when we do not have a full description of the command eg. a search is plonked
        // onto a filter, and has to be hyperlinked by the ProtraceTable
        // now attach this command to the passed in parent
        ProtraceCommand command2 = new ProtraceCommand(SEARCH_MODEL, command.getCommand(), command.getDisplayCommand(), command.getElements()); 
        // Same attachment as the other constructor: the copy, not the supplied command, is added
        // under the parent's command.
        parent.getCommand().addCommand(command2);
        this.command = command2;
    }




    // open to next/previous does not apply to a search, so these are no-ops
    public void  openToNext(int rowIndex) {}

    public void  openToPrevious(int rowIndex) {}
    

    //------------------------------------------------------------------------------
    // getFilterDialog
    // returns the existing dialog only - a search does not create one
    //-------------------------------------------------------------------------------
    public JDialog getFilterDialog(JFrame parent, String [] elementsOfInterest) {
        // The parameters are ignored; this returns whatever dialog is already held, which may be
        // null.
        return filter;
    }

    //------------------------------------------------------------------------------
    // getSearchDialog
    // returns the existing dialog only - a search does not create one
    //-------------------------------------------------------------------------------
    public JDialog getSearchDialog(JFrame parent, String [] elementsOfInterest) {
        return search;
    }

    //------------------------------------------------------------------------------
    // These methods are in every implementation of this class, and they
    // defer to the base or parent model
    //------------------------------------------------------------------------------
    public int getRowCount() {
        return rowMap.length;
    }
    
    public Object getValueAt(int row, int col) {
        // the value is taken from the base model without any indent
        String text = null;
        // The cast throws ClassCastException if the base returns a non-String value.
        text = (String)base.getValueAt(rowMap[row], col);
        //
        // The user may have performed a search for a string which is padded on
        // the left or the right. In this case we will have to trim
        if (text == null) {
            // A null value is passed back as is; only non-null text is trimmed.
            return text;
        } else {
           return text.trim();
        }
    }

    public Color getColor(int row) {
        // Search rows are always white and never take the base model's colour.
        return Color.white;
    }


    // a search does not hold filters or searches - these methods only
    // report that they were called
    // ================================================================================
    public void addFilter(FilterProtraceTableModel model) {
        // These only print a line to standard output; no state changes.
        System.out.println("addFilter called on Search");
    }

    public void removeFilter(AbstractProtraceTableModel model){
        System.out.println("removeFilter called on Search");
    }

    public void addSearch(SearchProtraceTableModel model) {
        System.out.println("addSearch called on Search");
    }

    public void removeSearch(AbstractProtraceTableModel model){
        System.out.println("removeSearch called on Search");
    }

    /**
     * Returns null, not an empty array, so callers must check before iterating.
     */
    public Object [] getSearches() {
        return null;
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
        return parent.getProperties();
    }

    public TraceFileReader getReader() {
        return parent.getReader();
    }

    /** Given an index into the base model, provide the row of this
     * SearchProtraceTableModel which shows it, or -1 */
    public int getInverseIndex(int index) {
        // The last match wins; -1 when the index is not shown in this search.
        int value = -1;
        for (int i=0; i<rowMap.length; i++) {
            if (rowMap[i] == index) {
                value = i;
            }
        }
        return value;
    }
    
    public File getFile() {
        return parent.getFile();
    }

    public AbstractProtraceTableModel getBaseModel() {
        return parent.getBaseModel();
    }

    public AbstractProtraceTableModel getParent() {
        return parent;
    }
    public String getLongDescription() {
        return longDescription;
    }


    public void display() {
        System.out.println();
        System.out.println("SearchProtraceTableModel");
        System.out.println("========================");
        super.display();
        System.out.println();
        // Needs parent to be set, which both public constructors do.
        System.out.println("Parent = "+parent.getDescription());
        System.out.println();
        System.out.println("SearchPortraceTableModel - end of display");
        System.out.println("=========================================");
    }

    public void renameThread(String oldName, String newName) {
        // The parent is renamed first, then this search's own thread list.
        parent.renameThread(oldName, newName);

        if ((threads != null) && threads.contains(oldName)) {
            threads.remove(oldName);
            threads.add(newName);
        }

    }
}
