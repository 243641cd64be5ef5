/*
 * Window listener that ends the JVM on window close only when the application is stand-alone and
 * saveCommands(false) returns true.
 */
package com.ibm.protrace.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitWindowListener extends WindowAdapter {
    
    private final MainApplication mainApplication;
    
    ExitWindowListener( MainApplication mainApplication ) {
        this.mainApplication = mainApplication;
    }
    
    /**
     * The && short-circuits, so saveCommands is not even called when standAlone is false; in every
     * other case the method just returns.
     */
    public void windowClosing( WindowEvent e ) {
        if ( mainApplication.standAlone && mainApplication.saveCommands( false ) )
            System.exit( 0 );
    }

}
