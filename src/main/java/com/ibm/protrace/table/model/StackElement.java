/*
 * Holds an array of row indexes passed to the constructor and returns that same array from
 * getRows.
 */
package com.ibm.protrace.table.model;

public class StackElement {
    public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    int [] elements =  null;
    
    public StackElement(int [] elements) {
        this.elements = elements;
    }
    
    /**
     * Returns the stored array itself, not a copy, so a caller's changes to it are seen by this
     * element.
     */
    public int [] getRows() {
        return elements;
    }
}
