package com.ibm.protrace.gui;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CopyToClipboardAction extends AbstractProtraceAction {

    private final MainApplication mainApplication;

    CopyToClipboardAction(MainApplication mainApplication, String name, Icon icon, String namem, Integer mnemonic) {
        super(name, icon, namem, mnemonic);
        this.mainApplication = mainApplication;
    }

    /**
     * Has no state of its own; copying to the clipboard is handled entirely by
     * MainApplication.copyToClipboard().
     */
    public void actionPerformed(ActionEvent e) {
        mainApplication.copyToClipboard();
    }

}
