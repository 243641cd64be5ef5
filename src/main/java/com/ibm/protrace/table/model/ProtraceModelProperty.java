package com.ibm.protrace.table.model;

/**
 * Holds per-column width data for one table. The min, max and average arrays are stored and
 * returned by reference, not copied.
 */
public class ProtraceModelProperty {
    public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";
	
    /** the minimum widths for each of the columns in the table */
    private int[] minWidth = null;
    
    /** the maximum widths for each of the columns in the table */
    private int[] maxWidth = null;
    
    /** the average width */
    private int[] avgWidth = null;
    
    /** the user chosen max width - the default value is -1 */
    private int userMax    = -1;
    
    /** the relax widths set for each of the columns in the table */
    private boolean[] columnRelaxWidthControl = {false,false,false,false,false};
    
    /** default Constructor - construct a model property, on its own
     *  
     */
    public ProtraceModelProperty() {}

    /** set the user chosen maximum width
     * 
     */
    public void setUserChosenMaxWidth(int max) {
        userMax = max;
    }
    
    /** get the user chosen max width ....
     */
    public int getUserChosenMaxWidth() {
        // -1 means the user has not chosen a maximum.
        return userMax;
    }

    /** reset the user chosen max width ...
     */
    public void resetUserChosenMaxWidth(){
        userMax = -1;
    }
    
    /** set the array which is used to store the minimum widths for each column
     */
    public void setMinWidth(int [] minWidth) {this.minWidth = minWidth;}
    
    /** return the array which is used to store the minimum widths for each column
     */
    public int [] getMinWidth() {
        return this.minWidth;
    }
    
    /** set the array which is used to store the maximum widths for each column
     */
    public void setMaxWidth(int [] maxWidth) {this.maxWidth = maxWidth;}
    
    /** return the array which is used to store the maximum widths for each column
     */
    public int [] getMaxWidth() {
        return this.maxWidth;
    }
    
    /** set the array which is used to store the average widths for each column
     */
    public void setAvgWidth(int [] avgWidth) {this.avgWidth = avgWidth;}
    
    /** return the array which is used to store the average widths for each column
     */
    public int [] getAvgWidth() {
        return this.avgWidth;
    }
    
    /** return the relax width flags for each of the columns in the table
     */
    public boolean [] getColumnRelaxWidthControl() {
        // Returns the internal array, so callers that write into it change this property directly.
        return this.columnRelaxWidthControl;
    }
    
    public void setColumnRelaxWidthControl(boolean [] value) {
        // Copies into the fixed five-entry array. value must have at least five entries or this
        // throws ArrayIndexOutOfBoundsException; any extra entries are ignored.
        for (int i=0; i<this.columnRelaxWidthControl.length; i++) {
            this.columnRelaxWidthControl[i] = value[i];
        }
    }
    
}
