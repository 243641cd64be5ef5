/*
 * Shows the help.html resource found beside MainApplication in a read-only HTML pane with
 * browser-like history. Activated hyperlinks go through gotoURL, which appends to the history.
 * Back drops the current page and redisplays the one before it, and Close hides and disposes the
 * dialog. gotoURL and back share history and historyIndex, and historyIndex always points at the
 * last element.
 */
package com.ibm.protrace.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpDialog extends JDialog implements HyperlinkListener {
    public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    private JEditorPane editorPane;
    private JButton backButton;
    /**
     * Pages visited, oldest first; the page on screen is the last element.
     */
    private List history = new ArrayList();
    private int historyIndex = 0;

    public HelpDialog() {
        super();
        Container mainContainer=new JPanel(new BorderLayout());
        getContentPane().add(mainContainer);

        editorPane=new JEditorPane();
        editorPane.setEditable(false);
        editorPane.addHyperlinkListener(this);
        JScrollPane scrollPane=new JScrollPane(editorPane);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setPreferredSize(new Dimension(1000,525));

        final Class mainApplication;
        // A missing class becomes an Error here, so the dialog cannot be built without it;
        // getResource then resolves help.html relative to that class's package.
        mainApplication = classForName("com.ibm.protrace.gui.MainApplication");

        URL helpURL = mainApplication.getResource("help.html");
        // gotoURL runs before backButton exists; the first page leaves historyIndex at 0, so the
        // branch that touches the button is skipped, but any further navigation added here would
        // reach a null button.
        gotoURL(helpURL);

        mainContainer.add(scrollPane, BorderLayout.CENTER);

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        backButton = new JButton("Back");
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                back();
            }
        });
        // Only one page is in the history at start, so there is nothing to go back to.
        backButton.setEnabled(false);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(closeButton);
        buttonPanel.add(backButton);
        mainContainer.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Example: after help.html and one link, history holds 2 URLs, historyIndex is 1 and Back
     * becomes enabled.
     */
    public void gotoURL(URL url) {
        displayPage(url);
        history.add(url);
        historyIndex=history.size()-1;
        if (historyIndex > 0) {
            backButton.setEnabled(true);
        }
    }

    /**
     * Only clicks navigate; ENTERED and EXITED events from hovering are ignored.
     */
    public void hyperlinkUpdate(HyperlinkEvent ev) {
        if (ev.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            gotoURL(ev.getURL());
        }
    }

    /**
     * Example: with 3 pages, the URL at index 2 is removed, the index becomes 1 and that page
     * shows; one more Back reaches index 0 and disables the button, so it can never be pressed
     * with a single page left.
     */
    public void back() {
        history.remove(historyIndex--);
        if (historyIndex == 0) {
            backButton.setEnabled(false);
        }
        displayPage((URL)history.get(historyIndex));
    }

    /**
     * A page that fails to load is only reported on standard error, and the dialog stays open.
     */
    private void displayPage(URL url) {
        try {
            editorPane.setPage(url);
        } catch (IOException ex) {
            System.err.println("Attempted to read a bad URL: "+url);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
