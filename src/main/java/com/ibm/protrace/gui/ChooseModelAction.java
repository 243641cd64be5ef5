package com.ibm.protrace.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ChooseModelAction extends AbstractProtraceAction {
    
    private final MainApplication mainApplication;
    
    ChooseModelAction( MainApplication mainApplication, String name, Icon icon, String namem, Integer mnemonic ) {
        super( name, icon, namem, mnemonic );
        this.mainApplication = mainApplication;
    }
    
    /**
     * Has no state of its own; model selection is handled entirely by
     * MainApplication.chooseModel().
     */
    public void actionPerformed( ActionEvent e ) {
        mainApplication.chooseModel();
    }

}
