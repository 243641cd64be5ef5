/*
 * Swing action that, when fired, ignores the ActionEvent and calls
 * mainApplication.displayProperties(); its name, icon, description and mnemonic pass unchanged to
 * the AbstractProtraceAction constructor.
 */
package com.ibm.protrace.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DisplayPropertiesAction extends AbstractProtraceAction {
    
    private final MainApplication mainApplication;
    
    DisplayPropertiesAction( MainApplication mainApplication, String name, Icon icon, String desc, Integer mnemonic ) {
        super( name, icon, desc, mnemonic );
        this.mainApplication = mainApplication;
    }
    
    public void actionPerformed( ActionEvent e ) {
        mainApplication.displayProperties();
    }

}
