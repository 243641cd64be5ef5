package com.ibm.protrace.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProtraceSearchWindow extends JDialog {

public static final String copyright =    "Licensed Materials - Property of IBM Restricted Materials of IBM\n" +
                            "Trace Analyzer For WebSphere Application Server\n" +
        		    "? Copyright IBM Corp. 2004, 2006. All Rights Reserved.\n" +
        		    "US Government Users Restricted Rights - Use, duplication or \n" +
        		    "disclosure restricted by GSA ADP Schedule Contract with \n" +
        		    "IBM Corp."; 


// Just used for quick ui prototyping.
static JDialog window = null;

/**
 * checkState chooses one of these values and setState applies it. state1 to state6 list which
 * buttons each state enables.
 */
final private int STATE1 = 1; // Select Box empty, no controls active
final private int STATE2 = 2; // Items in Select Box, no controls active
final private int STATE3 = 3; // Select Box empty, controls active
final private int STATE4 = 4; // Items in Select Box, controls active
final private int STATE5 = 5; // Items in Select Box, some selected, no controls active
final private int STATE6 = 6; // Items in Select Box, three or more selected, no controls active

final private String THREADBOX  = "ThreadBox";
final private String TYPEBOX    = "TypeBox";
final private String CLASSTEXT  = "ClassText";
final private String METHODTEXT = "MethodText";
final private String STRINGTEXT = "StringText";


// Actions for gui operations done in the window here.
private Action selectAction   = null;
private Action andAction      = null;
private Action orAction       = null;
private Action groupAction    = null;
private Action removeAction   = null;
private Action notAction      = null;
private Action searchAction   = null;
private Action resetAction    = null;
private Action cancelAction   = null;


// Input controls and buttons.
private JScrollPane threadBox = null;
private JList       threadList = null;
private JTextField  methodText = null;
private JTextField  classText = null;
private JScrollPane typeBox = null;
private JList       typeList = null;
private JTextField  stringText = null;
private JButton     selectButton = new JButton();
private JButton     andButton = new JButton();
private JButton     orButton = new JButton();
private JButton     groupButton = new JButton();
private JButton     removeButton = new JButton();
private JButton     notButton = new JButton();
private JButton     searchButton = new JButton();
private JButton     resetButton = new JButton();
private JButton     cancelButton  = new JButton();

// The place where we display what is selected so far.
private JTextArea   resultPanel = null;
private JScrollPane resultWindow = null;

// Listeners for the changes in entered information.
private ListSelectionListener threadListener = new SelectionListener( THREADBOX );
private ListSelectionListener typeListener   = new SelectionListener( TYPEBOX );
private DocumentListener      classListener  = new TextListener( CLASSTEXT );
private DocumentListener      methodListener = new TextListener( METHODTEXT );
private DocumentListener      stringListener = new TextListener( STRINGTEXT );

// The field that is currently being changed, null if none.
private Object beingChanged = null;

// Who created us.
private MainApplication parent = null;


/**
 * Creates a new <code>ProtraceSearchWindow</code> object.
 *
 * @param owner a <code>JFrame</code> value
 * @param title a <code>String</code> value
 * @param modal a <code>boolean</code> value
 */
public ProtraceSearchWindow(JFrame owner, String title, boolean modal) {

    super( owner, title, modal );

    // The cast accepts null, which puts the window in stand-alone mode. Any owner that is not a
    // MainApplication fails here with a ClassCastException.
    parent = (MainApplication)owner;

    // Order matters. The actions must exist before setButtonActions, and the lists and text fields
    // must exist before createListeners attaches to them. checkState reads every control, so it
    // runs last to set the starting buttons; a fresh window gives STATE1, with only Cancel
    // enabled.
    createActions();

    createUI();

    setButtonActions();

    createListeners();

    checkState();

    setResizable( false );

}

/**
 * <code>createUI</code> lays out the components in the window.
 *
 */
protected void createUI() {

    // Labels.
    JLabel threadLabel  = new JLabel("Thread");
    JLabel methodLabel  = new JLabel("Method Name");
    JLabel classLabel  = new JLabel("Class Name");
    JLabel typeLabel    = new JLabel("Type");
    JLabel stringLabel  = new JLabel("String");

    buildThreadBox();

    methodText = new JTextField(20);
    classText  = new JTextField(20);
    stringText = new JTextField(20);

    buildTypeBox();

    // Set up the full gui. Top has selections and options.
    // Bottom has search, reset and cancel buttons.

    Container contentPane = this.getContentPane();

    // Text area showing the search expression built so far.
    resultPanel = new JTextArea(5, 20);
    resultWindow = new JScrollPane(resultPanel);

    JPanel topPanel = new JPanel();
    topPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    buildTopPanel(c, topPanel, threadLabel, classLabel, methodLabel, stringLabel, typeLabel);
    Box bottomPanel = buildBottomPanel();
    topPanel.setBackground(Color.white);
    contentPane.add(topPanel, BorderLayout.CENTER);
    contentPane.setBackground(Color.white);
    contentPane.add(bottomPanel, BorderLayout.SOUTH);
}

protected void buildTypeBox() {
    // Set up the type selections
    typeBox = new JScrollPane();
    String[] typeNames = { "Entry", 
                           "Exit", 
                           "Event", 
                           "Debug", 
                           "User" };
    typeList = new JList(typeNames);
    typeList.setVisibleRowCount(3);
    typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    typeBox.getViewport().setView(typeList);
}

protected void buildThreadBox() {

    // Set up the thread selections
    threadBox = new JScrollPane();
    // With a parent, no list is built here, and threadList stays null until setSelectedThreads
    // supplies the threads. These placeholder names serve only the stand-alone main.
    if(parent == null ) {
        String[] threadNames = { "Thread1",
                                 "Thread2",
                                 "Thread3",
                                 "Thread4",
                                 "Thread5" };
        threadList = new JList(threadNames);
        threadList.setVisibleRowCount(3);
        threadList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // threadListener is already set at this point because field initializers run before the
        // constructor body reaches createUI.
        threadBox.getViewport().setView(threadList);
        // When we run the main we must set listeners here.
        threadList.addListSelectionListener(threadListener);
    }
}

protected Box buildBottomPanel() {

    Box bottomPanel = Box.createHorizontalBox();

    // Box does a nice spring pattern.
    bottomPanel.add(Box.createGlue());
    bottomPanel.add(searchButton);
    bottomPanel.add(Box.createGlue());
    bottomPanel.add(resetButton);
    bottomPanel.add(Box.createGlue());
    bottomPanel.add(cancelButton);
    bottomPanel.add(Box.createGlue());

    return(bottomPanel);
}

/**
 * <code>buildTopPanel</code>
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 * @param threadLabel a <code>JLabel</code> value
 * @param classLabel a <code>JLabel</code> value
 * @param methodLabel a <code>JLabel</code> value
 * @param stringLabel a <code>JLabel</code> value
 * @param typeLabel a <code>JLabel</code> value
 */
protected void buildTopPanel(GridBagConstraints c, JPanel topPanel, JLabel threadLabel,
                             JLabel classLabel, JLabel methodLabel,
                             JLabel stringLabel, JLabel typeLabel) {

    // The same constraints object is shared by every add call, so each helper sets fill and
    // weights before adding; only anchor is set once, here. Grid layout: column 0 holds the
    // labels, and column 1 the inputs in rows 0 to 4 (type, thread, class, method, string). Column
    // 2 holds the select/and/or panel over rows 0 to 4. Column 3 holds the result box over rows 0
    // to 3, with the not/group/remove panel in row 4.
    c.anchor = GridBagConstraints.CENTER;
    addTypeParts(c, topPanel, typeLabel);
    addThreadParts(c, topPanel, threadLabel);
    addClassParts(c, topPanel, classLabel);
    addMethodParts(c, topPanel, methodLabel);
    addStringParts(c, topPanel, stringLabel);
    addChoiceButtons(c, topPanel);
    addSearchBox(c, topPanel);

}

/**
 * <code>addChoiceButtons</code> this is the select/and/or choice panel.
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 */
protected void addChoiceButtons(GridBagConstraints c, JPanel topPanel) {

    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 0.0;
    c.weighty = 100.0;
    JPanel choiceButtonPanel = new JPanel();
    choiceButtonPanel.setBackground(Color.white);
    choiceButtonPanel.setLayout(new GridBagLayout());
    GridBagConstraints bc = new GridBagConstraints();
    bc.insets = new Insets(5, 10, 10, 5);
    bc.anchor = GridBagConstraints.CENTER;
    bc.fill = GridBagConstraints.HORIZONTAL;
    bc.weightx = 0.0;
    bc.weighty = 100.0;
    bc.gridx = 0;
    bc.gridy = 0;
    bc.gridwidth = 1;
    choiceButtonPanel.add(selectButton, bc);
    bc.gridheight = 1;
    bc.gridy = 1;
    choiceButtonPanel.add(andButton, bc);

    // REMAINDER lets the Or button take the rest of its column.
    bc.gridheight = GridBagConstraints.REMAINDER;
    bc.gridy = 2;
    choiceButtonPanel.add(orButton, bc);
    add(topPanel, choiceButtonPanel, c, 2, 0, 1, 5);
}

/**
 * <code>addTypeParts</code>
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 * @param typeLabel a <code>JLabel</code> value
 */
protected void addTypeParts(GridBagConstraints c, JPanel topPanel, JLabel typeLabel) {

    c.fill = GridBagConstraints.NONE;
    c.weightx = 100.0;
    // A weighty of 100 lets the type and thread list rows take spare height, while the text rows
    // use 0 and keep their natural height.
    c.weighty = 100.0;
    add(topPanel, typeLabel, c, 0, 0, 1, 1);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 100.0;
    c.weighty = 100.0;
    add(topPanel, typeBox, c, 1, 0, 1, 1);

}

/**
 * <code>addStringParts</code>
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 * @param stringLabel a <code>JLabel</code> value
 */
protected void addStringParts(GridBagConstraints c, JPanel topPanel, JLabel stringLabel) {

    c.fill = GridBagConstraints.NONE;
    c.weightx = 100.0;
    c.weighty = 0.0;
    add(topPanel, stringLabel, c, 0, 4, 1, 1);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 100.0;
    c.weighty = 0.0;
    //Natural height, maximum width
    add(topPanel, stringText, c, 1, 4, 1, 1);

}

/**
 * <code>addMethodParts</code>
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 * @param methodLabel a <code>JLabel</code> value
 */
protected void addMethodParts(GridBagConstraints c, JPanel topPanel, JLabel methodLabel) {

    c.fill = GridBagConstraints.NONE;
    c.weightx = 100.0;
    c.weighty = 0.0;
    add(topPanel, methodLabel, c, 0, 3, 1, 1);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 100.0;
    c.weighty = 0.0;
    //Natural height, maximum width
    add(topPanel, methodText, c, 1, 3, 1, 1);

}

/**
 * <code>addClassParts</code>
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 * @param classLabel a <code>JLabel</code> value
 */
protected void addClassParts(GridBagConstraints c, JPanel topPanel, JLabel classLabel) {

    c.fill = GridBagConstraints.NONE;
    c.weightx = 100.0;
    c.weighty = 0.0;
    add(topPanel, classLabel, c, 0, 2, 1, 1);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 100.0;
    c.weighty = 0.0;
    //Natural height, maximum width
    add(topPanel, classText, c, 1, 2, 1, 1);

}

/**
 * <code>addSearchBox</code>
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 */
protected void addSearchBox(GridBagConstraints c, JPanel topPanel) {

    // This is the actual search box Or a command to add things to it.
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 100.0;
    c.weighty = 100.0;
    add(topPanel, resultWindow, c, 3, 0, 1, 4);
    JPanel bottomChoicePanel = new JPanel();
    bottomChoicePanel.setBackground(Color.white);
    bottomChoicePanel.setLayout(new GridBagLayout());
    GridBagConstraints bc = new GridBagConstraints();
    bc.insets = new Insets(10, 5, 15, 10);
    bc.anchor = GridBagConstraints.CENTER;
    bc.fill = GridBagConstraints.VERTICAL;
    bc.weightx = 100.0;
    bc.weighty = 0.0;
    bc.gridx = 0;
    bc.gridy = 0;
    bc.gridwidth = 1;
    bc.gridheight = 1;
    bottomChoicePanel.add(notButton, bc);
    bc.gridx = 1;
    bottomChoicePanel.add(groupButton, bc);
    // REMAINDER makes Remove the last cell in its row.
    bc.gridwidth = GridBagConstraints.REMAINDER;
    bc.gridx = 2;
    bottomChoicePanel.add(removeButton, bc);

    add(topPanel, bottomChoicePanel, c, 3, 4, 1, 1);
}

/**
 * <code>addThreadParts</code>
 *
 * @param c a <code>GridBagConstraints</code> value
 * @param topPanel a <code>JPanel</code> value
 * @param threadLabel a <code>JLabel</code> value
 */
protected void addThreadParts(GridBagConstraints c, JPanel topPanel, JLabel threadLabel) {

    c.fill = GridBagConstraints.NONE;
    c.weightx = 100.0;
    c.weighty = 100.0;
    add(topPanel, threadLabel, c, 0, 1, 1, 1);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 100.0;
    c.weighty = 100.0;
    add(topPanel, threadBox, c, 1, 1, 1, 1);

}

/**
 * Overwrites the grid position and span in the shared constraints, so every caller must pass all
 * four values.
 */
private void add(JPanel topPanel, Component w, GridBagConstraints c, int x, int y, int width, int height) {

    c.gridx = x;
    c.gridy = y;
    c.gridwidth = width;
    c.gridheight = height;
    topPanel.add(w, c);
}

private void createActions() {

    // Actions to be performed after buttons are pressed.
    selectAction = new AbstractProtraceAction("Select", null, "Select An Item", 
                                              new Integer(KeyEvent.VK_S)) {
            public void actionPerformed(ActionEvent e) {
		select();
	    }};

    andAction = new AbstractProtraceAction("And", null, "Enter A Logical And", 
                                           new Integer(KeyEvent.VK_A)) {
            public void actionPerformed(ActionEvent e) {
		and();
	    }};

     orAction = new AbstractProtraceAction("Or", null, "Enter A Logical Or", 
                                           new Integer(KeyEvent.VK_O)) {
            public void actionPerformed(ActionEvent e) {
		or();
	    }};

     groupAction = new AbstractProtraceAction("Group", null, "Make A Logical Group", 
                                              new Integer(KeyEvent.VK_G)) {
            public void actionPerformed(ActionEvent e) {
		group();
	    }};

     removeAction = new AbstractProtraceAction("Remove", null, "Remove An Item Or Group", 
                                               new Integer(KeyEvent.VK_R)) {
            public void actionPerformed(ActionEvent e) {
		remove();
	    }};

     searchAction = new AbstractProtraceAction("Search", null, "Invoke A Search", 
                                               new Integer(KeyEvent.VK_I)) {
            public void actionPerformed(ActionEvent e) {
		search();
	    }};

     resetAction = new AbstractProtraceAction("Reset", null, "Reset Search Parameters", 
                                              new Integer(KeyEvent.VK_P)) {
            public void actionPerformed(ActionEvent e) {
		reset();
	    }};

     cancelAction = new AbstractProtraceAction("Cancel", null, "Cancel This Operation", 
                                               new Integer(KeyEvent.VK_C)) {
            public void actionPerformed(ActionEvent e) {
		cancel();
	    }};

     notAction = new AbstractProtraceAction("Not", null, "Enter A Logical Not", 
                                               new Integer(KeyEvent.VK_N)) {
            public void actionPerformed(ActionEvent e) {
		not();
	    }};
    
}

private void setButtonActions() {

    // Must run after createActions; each button takes its text and command from its Action.
    selectButton.setAction(selectAction);
    andButton.setAction(andAction);
    orButton.setAction(orAction);
    groupButton.setAction(groupAction);
    removeButton.setAction(removeAction);
    notButton.setAction(notAction);
    searchButton.setAction(searchAction);
    resetButton.setAction(resetAction);
    cancelButton.setAction(cancelAction);

}

// Finally some actual work.
final void select() {

    // Appends the first filled in control to the select box and clears it.
    if(!classText.getText().equals("")) {
        // This is a Class Field.
        resultPanel.append("class=\"" + classText.getText() + "\"\n");
        // Bad gui practice, probably want to 'gray' the item, but
        // then it is still selected.
        classText.setText("");
        // setText above has already notified the class listener. This call recomputes the buttons
        // from the final state, after both the append and the clear.
        checkState();
        return;
    }
    // Reached only when the class field is empty. The order of these tests sets the priority:
    // class, method, string, thread, then type. Only one line is appended per call; with no
    // control filled, nothing is appended. For example, "Foo" typed in the class field appends the
    // line class="Foo".
    if(!methodText.getText().equals("")) {
        // This is a method field.
        resultPanel.append("method=\"" + methodText.getText() + "\"\n");
        methodText.setText("");
        checkState();
        return;
    }
    if(!stringText.getText().equals("")) {
        // This is a String field.
        resultPanel.append("all=\"" + stringText.getText() + "\"\n");
        stringText.setText("");
        checkState();
        return;
    }
    // getSelectedValue returns null when nothing is selected, so the null test must come before
    // equals.
    if(threadList.getSelectedValue() != null && !threadList.getSelectedValue().equals("")) { 
        // This is a thread field.
        resultPanel.append("thread=\"" + threadList.getSelectedValue() + "\"\n");
        threadList.clearSelection();
        checkState();
        return;
    }
    if(typeList.getSelectedValue() != null && !typeList.getSelectedValue().equals("")) { 
        // This is a type field.
        System.out.println("1");
        resultPanel.append("type=\"" + typeList.getSelectedValue() + "\"\n");
        System.out.println("1");
        typeList.clearSelection();
        System.out.println("1");
        checkState();
        return;
    }

}

/**
 * The operator line is written before select runs, even if select then finds no filled control.
 * And and Or are enabled only in STATE4, when the box has text and a control is filled. For
 * example, with class="Foo" in the box and "bar" in the method field, And adds "&" and then
 * method="bar".
 */
final void and() {
    // Add an operator, then perform the select action.
    resultPanel.append("&\n");
    select();
}

final void or() {
    // Add an operator, then perform the select action.
    resultPanel.append("|\n");
    select();
}

final void group() {
}

final void not() {
}

final void remove() {
}

private void setState(int state) {

    // An unknown state only prints a message and leaves every button as it was.
    switch(state) {
    case STATE1:
        state1();
        break;
    case STATE2:
        state2();
        break;
    case STATE3:
        state3();
        break;
    case STATE4:
        state4();
        break;
    case STATE5:
        state5();
        break;
    case STATE6:
        state6();
        break;
    default:
        System.out.println("Invalid state tried " + state);
        break;
    }
     
}

/**
 * threadList may still be null here when a parent is given, so its listener is attached where the
 * list is built.
 */
private void createListeners() {

    // The thread list listener is added where the thread list is built.
    typeList.addListSelectionListener(typeListener);
    classText.getDocument().addDocumentListener(classListener);
    methodText.getDocument().addDocumentListener(methodListener);
    stringText.getDocument().addDocumentListener(stringListener);

}

final void cancel() {

    // Find best way to close.
    if(parent == null) {
        // System.exit never returns, so searchCancelled below runs only when a parent exists.
        System.exit(0);
    } 
    parent.searchCancelled();

}

// These enable or disable the buttons for each state.
private void state1() {
    selectButton.setEnabled(false);
    andButton.setEnabled(false);
    orButton.setEnabled(false);
    groupButton.setEnabled(false);
    removeButton.setEnabled(false);
    notButton.setEnabled(false);
    searchButton.setEnabled(false);
    resetButton.setEnabled(false);
    cancelButton.setEnabled(true);
}

private void state2() {
    selectButton.setEnabled(false);
    andButton.setEnabled(false);
    orButton.setEnabled(false);
    groupButton.setEnabled(false);
    removeButton.setEnabled(false);
    notButton.setEnabled(false);
    searchButton.setEnabled(true);
    resetButton.setEnabled(true);
    cancelButton.setEnabled(true);
}

private void state3() {
    selectButton.setEnabled(true);
    andButton.setEnabled(false);
    orButton.setEnabled(false);
    groupButton.setEnabled(false);
    removeButton.setEnabled(false);
    notButton.setEnabled(false);
    searchButton.setEnabled(false);
    resetButton.setEnabled(true);
    cancelButton.setEnabled(true);
}

private void state4() {
    selectButton.setEnabled(false);
    andButton.setEnabled(true);
    orButton.setEnabled(true);
    groupButton.setEnabled(false);
    removeButton.setEnabled(false);
    notButton.setEnabled(false);
    searchButton.setEnabled(true);
    resetButton.setEnabled(true);
    cancelButton.setEnabled(true);
}

private void state5() {
    selectButton.setEnabled(false);
    andButton.setEnabled(false);
    orButton.setEnabled(false);
    groupButton.setEnabled(false);
    removeButton.setEnabled(true);
    notButton.setEnabled(true);
    searchButton.setEnabled(true);
    resetButton.setEnabled(true);
    cancelButton.setEnabled(true);
}

private void state6() {
    selectButton.setEnabled(false);
    andButton.setEnabled(false);
    orButton.setEnabled(false);
    groupButton.setEnabled(true);
    removeButton.setEnabled(true);
    notButton.setEnabled(false);
    searchButton.setEnabled(true);
    resetButton.setEnabled(true);
    cancelButton.setEnabled(true);
}

final void search() {

    if(parent == null) {
        // System.exit never returns, so searchMade below runs only when a parent exists.
        System.exit(0);
    }
    parent.searchMade(null, false, false);

}

/**
 * Clears only the input controls and keeps the expression built in resultPanel. Each clear fires
 * that control's listener, which calls checkState itself.
 */
final void reset() {

    // Must reset all components here.
    // This action does not cancel our search/window. 
    threadList.clearSelection();
    typeList.clearSelection();
    classText.setText("");    
    methodText.setText("");
    stringText.setText("");
    checkState(); // Just to be sure.

}

/**
 * Any text counts, including a lone operator line, so a box holding only "|" is not empty.
 */
private boolean SBEmpty() {

    // Is the select box empty.
    return(resultPanel.getText().equals(""));

}

/**
 * threadList stays null when a parent is given, until setSelectedThreads runs; hence the null
 * check. The other controls are always built in createUI.
 */
private boolean noControls() {

    // Are no controls active other than SB (and selection panel).
    if(threadList != null) {
        if(threadList.getSelectedIndices().length > 0) {
            return(false);
        }
    }
    if(typeList.getSelectedIndices().length > 0) {
        return(false);
    }
    if(!classText.getText().equals("")) {
        return(false);
    }
    if(!methodText.getText().equals("")) {
        return(false);
    }
    if(!stringText.getText().equals("")) {
        return(false);
    }
    return( true );
}

private boolean SBHasSelected() {

    // Is something highlighted in the SB.
    return( false );
}


private boolean SBHas3Selected() {

    // Are three or more lines highlighted in the SB.
    return( false );
}


// This should be called each time event/thread/class/method etc are changed.
private void checkState() {

    // Try to eliminate to one of the six states above.
    if(SBEmpty()) {
        // Empty box: STATE1 when no control is filled, STATE3 otherwise. Non-empty box: STATE4
        // when a control is filled; otherwise STATE6, STATE5 or STATE2, depending on the lines
        // highlighted in the box.
        if(noControls()) {
            setState(STATE1);
        }
        else {
            setState(STATE3);
        }
    }
    else {
        if(noControls()) {
            if(SBHasSelected()) {
                if(SBHas3Selected()) {
                    setState(STATE6);
                }
                else {
                     setState(STATE5);
                }
            }
            else {
                setState(STATE2);
            }
        }
        else {
            setState(STATE4);
        }
    }
}

    /**
     * <code>setSelectedThreads</code> sets the threads offered in
     * the thread list.
     *
     * @param selectedThreads an <code>Object[]</code> value
     */
public void setSelectedThreads(Object[] selectedThreads) {

    // Needs threadBox from createUI, so call it only after construction. A new list replaces the
    // old one, so any earlier selection is dropped and the listener has to be attached again.
    threadList = new JList( selectedThreads );
    threadList.setVisibleRowCount(3);
    threadList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    threadBox.getViewport().setView(threadList);
    threadList.addListSelectionListener(threadListener);
}

    /**
     * <code>main</code> used for testing the search window in isolation.
     *
     * @param args a <code>String[]</code> value
     */
public static void main(String[] args) {

    // A null owner leaves parent null, so the window shows placeholder threads, and Cancel or
    // Search end the process.
    window = new ProtraceSearchWindow(null,"Search", true);

    window.pack();
    window.setResizable(false);
    window.setVisible(true); // This should block.

}

/**
 * Keeps at most one input control filled by emptying all the others. The field named by fromField
 * is never touched, which matters because Swing rejects a change to a document from inside its own
 * DocumentListener. Each clear can fire that control's listener in turn, so these calls may nest.
 */
private void clearOtherSelections( String fromField ) {

    // Only the control the user changed clears the others; the clears it causes do not clear back.
    if( !fromField.equals( beingChanged ) ) return;

    System.out.println("fromField = " + fromField);
    System.out.println("beingChanged = " + beingChanged);
    if( fromField.equals(THREADBOX) ) {
        typeList.clearSelection();
        classText.setText("");
        methodText.setText("");
        stringText.setText("");
    }
    if( fromField.equals(TYPEBOX) ) {
        threadList.clearSelection();
        classText.setText("");
        methodText.setText("");
        stringText.setText("");
    }
    if( fromField.equals(CLASSTEXT) ) {
        typeList.clearSelection();
        threadList.clearSelection();
        methodText.setText("");
        stringText.setText("");
    }
    if( fromField.equals(METHODTEXT) ) {
        typeList.clearSelection();
        threadList.clearSelection();
        classText.setText("");
        stringText.setText("");
    }
    if( fromField.equals(STRINGTEXT) ) {
        typeList.clearSelection();
        threadList.clearSelection();
        classText.setText("");
        methodText.setText("");
    }
}

/**
 * This class listens to SelectionEvents from the JLists, and updates
 * the main window as necessary.
 */
private class SelectionListener implements ListSelectionListener {

    private String thisField = null;
            
    public SelectionListener( String field ) {
        thisField = field;
    }

    public void valueChanged(ListSelectionEvent e) {
        // Only the outermost listener in a nested chain records its field and resets it on
        // leaving, so clearOtherSelections runs for the user's own change alone.
        if( beingChanged == null ) {
            beingChanged = thisField;
        }
        clearOtherSelections( thisField );
        checkState();
        if( beingChanged == thisField ) beingChanged = null;
    }                                      
}

/**
 * This class listens for document changes in text fields and clears
 * other possible fields for mutual exclusitivity.
 */
private class TextListener implements DocumentListener {

    private String thisField = null;
            
    public TextListener( String field ) {
        thisField = field;
    }

    public void changedUpdate(DocumentEvent e) {
        if( beingChanged == null ) {
            beingChanged = thisField;
        }
        clearOtherSelections( thisField );
        checkState();
        if( beingChanged == thisField ) beingChanged = null;
    }                                      

    /**
     * Inserts, removals and attribute changes are handled alike, so any edit of this field empties
     * the others. Emptying the field itself, as select and reset do, also lands here.
     */
    public void insertUpdate(DocumentEvent e) {
        if( beingChanged == null ) {
            beingChanged = thisField;
        }
        clearOtherSelections( thisField );
        checkState();
        if( beingChanged == thisField ) beingChanged = null;
    }

    public void removeUpdate(DocumentEvent e) {
        if( beingChanged == null ) {
            beingChanged = thisField;
        }
        clearOtherSelections( thisField );
        checkState();
        if( beingChanged == thisField ) beingChanged = null;
    }

}

}
