/*
 * Swing action that, when fired, calls saveCommands(false) and ends the JVM only if it returns
 * true; unlike ExitWindowListener it does not check standAlone first.
 */
package com.ibm.protrace.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SaveAndExitAction extends AbstractProtraceAction {
    
    private final MainApplication mainApplication;
    
    SaveAndExitAction( MainApplication mainApplication, String name, Icon icon, String desc, Integer mnemonic ) {
        super( name, icon, desc, mnemonic );
        this.mainApplication = mainApplication;
    }
    
    public void actionPerformed( ActionEvent e ) {
        if ( mainApplication.saveCommands( false ) )
            System.exit( 0 );
    }

}
