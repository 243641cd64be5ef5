/*
 * Swing action that, when fired, ignores the ActionEvent and calls
 * mainApplication.prevMarkedLine(); its name, icon, description and mnemonic pass unchanged to the
 * AbstractProtraceAction constructor.
 */
package com.ibm.protrace.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PrevMarkedLineAction extends AbstractProtraceAction {
    
    private final MainApplication mainApplication;
    
    PrevMarkedLineAction( MainApplication mainApplication, String name, Icon icon, String desc, Integer mnemonic ) {
        super( name, icon, desc, mnemonic );
        this.mainApplication = mainApplication;
    }
    
    public void actionPerformed( ActionEvent e ) {
        mainApplication.prevMarkedLine();
    }

}
