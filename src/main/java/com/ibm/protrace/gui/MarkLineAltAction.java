/*
 * Swing action that makes the same mainApplication.markLine() call as MarkLineAction, so two
 * actions with their own name, icon, description and mnemonic reach one method.
 */
package com.ibm.protrace.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MarkLineAltAction extends AbstractProtraceAction {
    
    private final MainApplication mainApplication;
    
    MarkLineAltAction( MainApplication mainApplication, String name, Icon icon, String desc, Integer mnemonic ) {
        super( name, icon, desc, mnemonic );
        this.mainApplication = mainApplication;
    }
    
    public void actionPerformed( ActionEvent e ) {
        mainApplication.markLine();
    }

}
