/*
 * Base for Swing actions that store their label, small icon, tooltip text and mnemonic key in the
 * Action property map from one constructor, leaving subclasses to supply only actionPerformed.
 */
package com.ibm.protrace.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractProtraceAction extends AbstractAction {
    public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    /**
     * Each setter goes through putValue, which fires a property change, so buttons and menu items
     * built from this action follow any later change of these values.
     */
    public AbstractProtraceAction(String text, Icon icon, String desc, Integer mnemonic) {
        super();
        setName(text);
        setSmallIcon(icon);
        setShortDescription(desc);
        setMnemonic(mnemonic);
    }

    public void setName(String newValue) {
        putValue(NAME, newValue);
    }

    public void setSmallIcon(Icon newValue) {
        putValue(SMALL_ICON, newValue);
    }

    public void setShortDescription(String newValue) {
        putValue(SHORT_DESCRIPTION, newValue);
    }

    public void setMnemonic(Integer mnemonic) {
        putValue(MNEMONIC_KEY, mnemonic);
    }

    abstract public void actionPerformed(ActionEvent actionEvent);
}
