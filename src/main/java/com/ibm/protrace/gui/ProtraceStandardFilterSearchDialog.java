/*
 * Builds a trace search or filter expression from type, thread and method text fields, a class
 * tree and a free string, and passes it to the owning MainApplication. Each text area has a
 * document listener that turns its comma-separated text into header-prefixed alternatives, such as
 * "thread=T1|thread=T2", and stores them in a per-field string. The tree listener does the same
 * for the selected class paths. checkState then joins the non-empty parts, each bracketed, with
 * "&" into searchString, and enables the search action only when the result is non-empty. The
 * Select buttons open a ProtraceListDialog seeded from the field's text and write the choice back,
 * which drives the same listener path. The constructor's order matters: actions must exist before
 * buttons and the Enter keymap, and the text areas and class box before the layout.
 */
package com.ibm.protrace.gui;

import com.ibm.protrace.table.model.BuildSearchFilterModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog whose input components each feed one partial expression; checkState merges the partial
 * expressions into searchString, which invokeMethod hands to the parent.
 */
public class ProtraceStandardFilterSearchDialog extends JDialog {
   public static final String copyright = "Licensed Materials - Property of Example Corp. Restricted Materials of Example Corp.\nTrace Analyzer For WebSphere Application Server\n? Copyright Example Corp. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";
   /**
    * Set once the first paint has moved focus to the string field; clearAllSelections resets it so
    * the next paint requests focus again.
    */
   private boolean doneIt = false;
   /**
    * Assigned only by main, which keeps the standalone instance here.
    */
   private static JDialog window = null;
   /**
    * Preferred width in pixels of the type, thread and method areas; the string area and the class
    * scroll pane use this plus 80.
    */
   private final static int COMPONENT_SIZE = 350;
   private final static int BOX_HEIGHT = 180;
   private final static String
                            METHOD_LISTENER = "methodlistener",
                            THREAD_LISTENER = "threadListener",
                            TYPE_LISTENER = "typeListener";
  
   /**
    * Prefixes placed before every value in a partial expression, so a thread value T1 becomes
    * "thread=T1".
    */
   public final static String
                            THREAD_HEADER  = "thread=",
                            METHOD_HEADER  = "method=",
                            TYPE_HEADER    = "type=",
                            CLASS_HEADER   = "class=",
                            STRING_HEADER   = "string=";
   /**
    * Indexed by the *_TYPE constants below, so the order here must match them;
    * HEADERS[METHOD_TYPE] is "method=".
    */
   public static final String[] HEADERS = { THREAD_HEADER, 
                                             METHOD_HEADER, 
                                             TYPE_HEADER,
                                             CLASS_HEADER,  
                                             STRING_HEADER };
   /**
    * Select a header from HEADERS and choose the branch in buildSearchString; changing a value
    * means reordering HEADERS too.
    */
   public final static int THREAD_TYPE = 0,
                           METHOD_TYPE = 1, 
                           TYPE_TYPE = 2,
                           CLASS_TYPE = 3,
                           STRING_TYPE = 4;                               
   /**
    * getDialogAsString maps these to "Filter" and "Search"; any other value gives an empty label
    * and takes the filter branch in invokeMethod and cancel.
    */
   public static final int FILTER_DIALOG = 1, SEARCH_DIALOG=2;
   /**
    * Visible row count for the tree that setClasses rebuilds.
    */
   private final static int ROW_SIZE=4;
   private final Font theFont = new Font("Monospaced", Font.PLAIN, 12);
   private MainApplication _parent = null;
   private Action searchAction = null;
   private Action cancelAction = null;
   private Action clearAction = null;
   private Action typeAction = null;
   private Action threadAction = null;
   private Action methodAction = null;
   private JButton searchButton = new JButton();
   private JButton clearButton = new JButton();
   private JButton cancelButton = new JButton();
   private JButton  typeButton = new JButton();
   private JButton  threadButton = new JButton();
   private JButton  methodButton = new JButton();
   private JLabel typeLabel = new JLabel();
   private JLabel threadLabel = new JLabel();
   private JLabel methodLabel = new JLabel();
   private JLabel classLabel = new JLabel();
   private JScrollPane classBox = null;
   private JPanel stringPanel = null;
   private JLabel stringLabel = new JLabel("String");
   private JTextArea stringText=null;
   private JTextArea typeText = null;
   private JTextArea threadText = null;
   private JTextArea methodText = null;
   private JTree tree=null;
   private JCheckBox excType = null;
   private JCheckBox ignoreCase = null;
   private JCheckBox fuzzyMethod = null;
   private ListDataListener typeListener = null;
   private ListDataListener threadListener = null;
   private ListDataListener methodListener = null;
   private TreeSelectionListener classListener = null;
   private DocumentListener stringListener = null;
   /**
    * Combined expression rebuilt from scratch by every checkState call and read by invokeMethod.
    */
   private String searchString = null;
   /**
    * Partial expressions, one per input; null or empty means that input adds nothing to
    * searchString.
    */
   private String  typeSearchString= null;
   private String  threadSearchString= null;
   private String  methodSearchString= null;
   private String  classSearchString= null;

   private String  searchSearchString= null;
  
   /**
    * Re-entrancy guard shared by every document and tree listener: it is set to the component
    * being handled, and any listener that fires while it is non-null does nothing.
    */
   private Object selectedObject=null;
   private int dialogType = 0;
   /**
    * Label texts for the four rows; when non-null, createLabels reads indices 0 to 3, so the array
    * needs at least four entries.
    */
   private String[] filterText=null;
   private JFrame parent;
   private final Border raisedBorder = BorderFactory.createLineBorder(Color.gray);

   private int[] selectedTypeIndices= new int [0];
   private int[] selectedThreadIndices= new int [0];
   private int[] selectedMethodIndices= new int [0];

   /**
    * Choices offered by the type Select button; the leading empty string is one of the listed
    * choices.
    */
   private String[] selectedTypes =  { "", "Audit", "Debug", "Entry","Event","Exception","Exit" , "Finer",
                                                                  "Finest","Informational","JumpOut","Native","SystemOut","Unconditional","Warning" };

   /**
    * Default thread and method choices; setThreads and setMethods replace these arrays as a whole.
    */
   private String[] theThreads =  {"", "Thread1", "Thread2", "Thread3", "Thread4", "Thread5"};
   private String[] theMethods =  {"", "Method1", "Method2", "Method3", "Method4", "Method5"} ;

   /**
    * Construct an instance.
    *
    * @param parent the parent instance
    * @param title the title to use for this dialog
    * @param isModal whether this dialog is modal
    * @param dialogType the type of dialog. May be {@link #SEARCH_DIALOG}
    *        or {@link #FILTER_DIALOG}.
    * @param filterText the labels to use for the fields. Can be
    *         <code>null</code> in which case default labels are used.
    */
   public ProtraceStandardFilterSearchDialog( JFrame parent, String title,
                                     boolean isModal,int dialogType,
                                     String[] filterText ) {
     super( parent, title, isModal );
     this.parent = parent;
     // A parent that is a JFrame but not a MainApplication makes this cast throw
     // ClassCastException; a null parent passes and switches invokeMethod and cancel to their
     // standalone branches.
     _parent = (MainApplication)parent; // could be null
     this.filterText = filterText;
     this.dialogType = dialogType;
     // Labels come first because addControls sizes every row's label from methodLabel; actions
     // precede buttons and controls because both read searchAction.
     createLabels();
     createActions();
     createButtons();
      createControls();
     createUI();
      setResizable(false);
   }
   /**
    *
    * @param       g java.awt.Graphics
    */
   public void paint(Graphics g) {
      // Focus is requested only on the first paint after construction or a clear, but the string
      // text is selected on every paint, so typing after any repaint replaces it.
      super.paint(g);
      if( !doneIt ){
         stringText.setRequestFocusEnabled(true);
         stringText.requestFocus();
         doneIt = true;
      }                                              
      stringText.selectAll();

   }

   /**
    * addControls runs before addButtons, so the details panel sits above the button row in the
    * vertical box.
    */
   protected void createUI() {
      Box  vBox = Box.createVerticalBox();
      addControls( vBox );
      addButtons(  vBox );
      getContentPane().add( vBox );
      requestFocus();
   }
   private void createActions( ) {
      // Labelled "Search" or "Filter" from dialogType; checkState later enables it only when
      // searchString is non-empty.
      searchAction =  new AbstractProtraceAction( getDialogAsString(),
                                             null,
                "Invoke A "+getDialogAsString(),
                 new Integer( KeyEvent.VK_I )   ) {
         public void actionPerformed( ActionEvent e ) {
            invokeMethod();
         }
      };
      
      // set the initial enabled state as false.
      searchAction.setEnabled(false);
      
      clearAction =  new AbstractProtraceAction( "Clear",
                           null,
                           "Clear All Selections",
                           new Integer( KeyEvent.VK_C )   ) {
           public void actionPerformed( ActionEvent e ) {
               clearAllSelections();
           }
      };
      cancelAction=  new AbstractProtraceAction( "Cancel",
                    null,
                    "Cancel This Operation",
                    new Integer( KeyEvent.VK_C )   ) {
        public void actionPerformed( ActionEvent e ) {
           cancel();
        }
      };  
     // Each of the three Select actions only opens the list dialog for its own field.
     typeAction =  new AbstractProtraceAction(  "Select",
                          null,
                          "Press To Select",
                          new Integer( KeyEvent.VK_T )   ) {
         public void actionPerformed( ActionEvent e ) {
           invokeTypeMethod();
        }
      };
      threadAction =  new AbstractProtraceAction(  "Select",
                           null,
                          "Press To Select",
                          new Integer( KeyEvent.VK_T )   ) {
         public void actionPerformed( ActionEvent e ) {
           invokeThreadMethod();
        }
      };
      methodAction =  new AbstractProtraceAction( "Select",
                            null,
                            "Press To Select",
                            new Integer( KeyEvent.VK_T )   ) {
         public void actionPerformed( ActionEvent e ) {
           invokeMethodMethod();
        }
      };
   }
   /**
    * Creates a listener for the class tree.
    * 
    * @param tree The tree to add the listener to.
    */
   private void createClassListener( JTree tree ) {
      // The field keeps only the latest listener; setClasses calls this again for each new tree it
      // builds.
      classListener= new ProtraceTreeSelectionListener(tree);
      tree.addTreeSelectionListener(classListener);
   }
   /**
    * Create a listener for a text box.
    * 
    * @param textArea The text box to add the listener to.
    * @param headerType The type of the text box - one of
    *        {@link #THREAD_TYPE}, {@link #METHOD_TYPE}, {@link #TYPE_TYPE}, {@link #CLASS_TYPE} and {@link #STRING_TYPE}.
    */
   private void createStringListener( JTextArea textArea, int headerType ) {
      // The field ends up holding the last listener created, but each text area keeps its own
      // listener through its document.
      stringListener= new ProtraceDocumentListener(textArea,headerType);
      textArea.getDocument().addDocumentListener(stringListener);
   }
   /**
    * Seeds a list dialog with the type field's current comma list and reads getSelectedValues as
    * soon as setVisible returns. For example, choosing Debug and Exit writes "Debug,Exit"; setText
    * fires the type area's listener, which stores "type=Debug|type=Exit" in typeSearchString.
    */
   final void invokeTypeMethod() {
      final ProtraceListDialog listDialog= new ProtraceListDialog(parent,
                                                          selectedTypes,
                                                          this,
                                                          "Select Trace Type(s)");
      listDialog.setSelectedValues(convertToArray(typeText.getText()));
      listDialog.setVisible(true);
      String[]temp = listDialog.getSelectedValues();
      // Format the list into a string.
      String list="";
      // An empty selection leaves list as "", which clears the field and drops the type part from
      // the expression.
      if (temp.length>0) {
         for (int i = 0; i < temp.length - 1; i++) {
            list=list+temp[i]+",";
         }
         list=list+temp[temp.length-1];
      }
      typeText.setText(list);
      // Recomputes searchString and the search action's enabled state after the field changes.
      checkState();
   }
   /**
    * Same flow as invokeTypeMethod, over theThreads and the thread field.
    */
   final void invokeThreadMethod() {
      final ProtraceListDialog listDialog= new ProtraceListDialog(parent,
                                                          theThreads,
                                                          this,
                                                          "Select Thread(s)");
      listDialog.setSelectedValues(convertToArray(threadText.getText()));
      listDialog.setVisible(true);
      String[]temp = listDialog.getSelectedValues();
      // Format the list into a string.
      String list="";
      if (temp.length>0) {
         for (int i = 0; i < temp.length - 1; i++) {
            list=list+temp[i]+",";
         }
         list=list+temp[temp.length-1];
      }
      threadText.setText(list);
      checkState();
   }
   /**
    * Same flow as invokeTypeMethod, over theMethods and the method field.
    */
   final void invokeMethodMethod() {
      final ProtraceListDialog listDialog= new ProtraceListDialog(parent,
                                                          theMethods,
                                                          this,
                                                          "Select Method(s)");
      listDialog.setSelectedValues(convertToArray(methodText.getText()));
      listDialog.setVisible(true);
      String[]temp = listDialog.getSelectedValues();
      // Format the list into a string.
      String list="";
      if (temp.length>0) {
         for (int i = 0; i < temp.length - 1; i++) {
            list=list+temp[i]+",";
         }
         list=list+temp[temp.length-1];
      }
      methodText.setText(list);
      checkState();
   }
   /**
    * Splits on commas with StringTokenizer, which skips empty tokens, so "a,,b" gives two items
    * and "" gives an empty array; null also gives an empty array.
    */
   private String[] convertToArray(String string) {
      if (string==null) {
         return new String[]{};
      }
      final StringTokenizer tokenizer = new StringTokenizer(string,",");
      final String[] temp = new String[tokenizer.countTokens()];
      int index=0;
      while(tokenizer.hasMoreTokens()) {
         temp[index++]= tokenizer.nextToken();
      }
      return temp;
   }




   /**
    * With no MainApplication parent, as in main, prints the expression and ends the JVM; otherwise
    * it passes the expression and the two checkbox flags to searchMade or filterMade according to
    * dialogType.
    */
   final void invokeMethod() {
      if( _parent == null ) {
        System.out.println( searchString );
        System.exit(0);
      }else{
        String spec = searchString;
        if( dialogType == SEARCH_DIALOG ){
         // An exclusive search wraps the whole combined expression in a negation. For example, an
         // expression X becomes "!" + OPEN_BRACKET + X + CLOSE_BRACKET. searchString itself is
         // kept, so using the dialog again does not wrap it twice.
         if (isExclusive()) {
            // Search for !(string)
            spec="!"+BuildSearchFilterModel.OPEN_BRACKET+
                         searchString+BuildSearchFilterModel.CLOSE_BRACKET;
         }
           // Ignore case and fuzzy are read from the checkboxes at the moment of the call.
           _parent.searchMade( spec, isIgnoreCase(),isFuzzy() );
        }else{
         if (isExclusive()) {
            // Filter for !(string)
            spec="!"+BuildSearchFilterModel.OPEN_BRACKET+
                         searchString+BuildSearchFilterModel.CLOSE_BRACKET;
         }
           _parent.filterMade( spec, isIgnoreCase(),isFuzzy());
        }
      }
   }
   /**
    * Only notifies the parent; hiding or disposing the dialog is left to the receiver of
    * searchCancelled or filterCancelled.
    */
   final void cancel() {
      if( _parent == null ) 
        System.exit(0);
     else if( dialogType == SEARCH_DIALOG )
              _parent.searchCancelled();
        else
           _parent.filterCancelled();
   }
   /**
    * Return whether this is an exclusive search.
    * 
    * @return <code>true</code> if this is an exclusive search or
    *         <code>false</code> otherwise.
    */
   private boolean isExclusive() {
      // excType is created in addControls, so this and the two checkbox getters below work only
      // after createUI has run.
      return excType.isSelected();
   }
   /**
    * Returns whether case is ignored in this search.
    * 
    * @return <code>true</code> if case is ignored in this
    *         search or <code>false</code> otherwise.
    */
   private boolean isIgnoreCase() {
      return ignoreCase.isSelected();
   }  
   /**
    * Returns whether this is a fuzzy search.
    * 
    * @return <code>true</code> if this is a fuzzy search or
    *         <code>false</code> otherwise.
    */
   private boolean isFuzzy(){
      return fuzzyMethod.isSelected();
   }
   /**
    * setAction copies each action's name, tooltip, mnemonic and enabled state onto its button, so
    * createActions must run first.
    */
   private void createButtons(){
      searchButton.setAction( searchAction );
      clearButton.setAction( clearAction );
      cancelButton.setAction( cancelAction );
      typeButton.setAction(typeAction);
      threadButton.setAction(threadAction);
      methodButton.setAction(methodAction);
   }
   private void createLabels(){
      if( filterText == null ) {
         typeLabel.setText(" Type ");
         threadLabel.setText("Thread");
         methodLabel.setText("Method"); 
         classLabel.setText("Class");

      }else {
         // Fewer than four entries throws ArrayIndexOutOfBoundsException here.
         typeLabel.setText( filterText[0] );
         threadLabel.setText( filterText[1] );
         methodLabel.setText( filterText[2] );
         classLabel.setText( filterText[3] );
      }
   }

   /**
    * Each build method also assigns its own field, and the assignment here stores the same object
    * again.
    */
   private void createControls() {
      typeText= buildTypeBox();
      threadText= buildThreadBox();
      methodText= buildMethodBox();
      classBox = buildClassBox();
      //
      // Create the text box.
      //
      stringText=new JTextArea();
      // Height is typeText's preferred height plus 4, so typeText must be built before this line
      // and the string row matches the other rows.
      stringText.setPreferredSize(new Dimension(COMPONENT_SIZE+80, typeText.getPreferredSize().height+4));
      stringText.setFont(theFont);
      // Must come after stringText exists and after createActions, because the Enter binding
      // refers to searchAction.
      setKeyMap();
      stringText.setBorder(raisedBorder);
      createStringListener(stringText,STRING_TYPE);
   }
   public void setKeyMap(){
        // The string field gets a keymap of its own, on top of the one all text areas share. All
        // bindings in it are removed, and only a plain Enter is mapped to searchAction. Enter in
        // the string field therefore starts the search or filter instead of inserting a newline.
        Keymap map = JTextComponent.addKeymap( null, stringText.getKeymap() );
        stringText.setKeymap( map );
        map.removeBindings();
      map.addActionForKeyStroke( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), searchAction );   

   }                 
   /**
    * After setKeyMap, the string field's keymap is the child map, so this removes the Enter
    * binding and Enter no longer triggers searchAction.
    */
   public void resetKeyMap(){
      Keymap theMap = stringText.getKeymap();
      theMap.removeBindings();
 
   }
   /**
    * Builds the tree under a root labelled "Class"; the tree listener skips root-only paths, so
    * the root never contributes to the class expression.
    */
   private JScrollPane buildClassBox() {
      //
      // Create the container.
      //
      final DefaultMutableTreeNode root= new DefaultMutableTreeNode("Class");
      createNodes(root);
      tree = new JTree( root );
      // Contiguous mode lets a range of adjacent rows be selected, and each selected row becomes
      // one "class=" alternative.
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
      tree.putClientProperty( "JTree.lineStyle", "Angled" );
      final JScrollPane classBox= new JScrollPane(tree);
      createClassListener(tree);
      return classBox;
   }
   /**
    * Builds a fixed hierarchy com > ibm > ws and ws2 under the root; setClasses replaces the whole
    * tree later.
    */
   private void createNodes(DefaultMutableTreeNode root) {
      DefaultMutableTreeNode four= null;
      DefaultMutableTreeNode node;
      DefaultMutableTreeNode top;
      top= new DefaultMutableTreeNode("com");
      root.add(top);
      node= new DefaultMutableTreeNode("ibm");
      top.add(node);
      four= new DefaultMutableTreeNode("ws");
      node.add(four);
      four= new DefaultMutableTreeNode("ws2");
      node.add(four);
      
   }
   /**
    * Each dotted name becomes a path below a fresh root, with shared prefixes merged, so "a.b.C"
    * and "a.b.D" share the a and b nodes.
    */
   private DefaultMutableTreeNode createNewNodes(Object[] nodes) {
      final DefaultMutableTreeNode root= new DefaultMutableTreeNode("Class");
      for (int i = 0; i < nodes.length; i++) {
         // Elements must be Strings, otherwise the cast throws ClassCastException.
         final String string = (String) nodes[i];
         addNode(root,string);
      }

      return root;
   }
   /**
    * findChild creates any segment that is missing, so walking the tokens creates the full path;
    * the final node is not needed afterwards.
    */
   private void addNode(DefaultMutableTreeNode root, String string) {
      final StringTokenizer tokens= new StringTokenizer(string,".");
      DefaultMutableTreeNode node=root;
      while (tokens.hasMoreTokens()) {
         final String nodeName = tokens.nextToken();
         node= findChild(node,nodeName);
      }
   }
   /**
    * Linear search by toString, stopping at the first match; when no child matches, a new node is
    * appended last, so sorted input yields sorted siblings.
    */
   private DefaultMutableTreeNode findChild(DefaultMutableTreeNode node, String nodeName) {
      DefaultMutableTreeNode child=null;
      final Enumeration childEnumeration= node.children();
      boolean found=false;
      while ((!found) && (childEnumeration.hasMoreElements())) {
         final DefaultMutableTreeNode element = (DefaultMutableTreeNode) childEnumeration.nextElement();
         if (element.toString().equals(nodeName)) {
            found=true;
            child= element;
         }
      }
      if (!found) {
         // Didn't find it - add a new one.
         child= new DefaultMutableTreeNode(nodeName);
         node.add(child);
      }
      
      return child;
   }
   private JTextArea buildMethodBox() {
      methodText=new JTextArea();
      // Width is fixed at COMPONENT_SIZE; height is the area's default preferred height plus 4
      // pixels.
      methodText.setPreferredSize(new Dimension(COMPONENT_SIZE, methodText.getPreferredSize().height+4));
      methodText.setFont(theFont);
      methodText.setBorder(raisedBorder);
      createStringListener(methodText,METHOD_TYPE);

      return methodText;
   }
   private JTextArea buildTypeBox() {
      typeText=new JTextArea();
      typeText.setPreferredSize(new Dimension(COMPONENT_SIZE, typeText.getPreferredSize().height+4));
      typeText.setFont(theFont);
      typeText.setBorder(raisedBorder);
      createStringListener(typeText,TYPE_TYPE);

      return typeText;
   }  
   // Create a thread box.
   private JTextArea buildThreadBox() {
      threadText=new JTextArea();
      threadText.setPreferredSize(new Dimension(COMPONENT_SIZE, threadText.getPreferredSize().height+4));
      threadText.setFont(theFont);
      threadText.setBorder(raisedBorder);
      createStringListener(threadText,THREAD_TYPE);

      return threadText;
   }
   /**
    * Arrays.sort needs mutually comparable elements, and the copy into a String[] throws
    * ArrayStoreException if any element is not a String. The empty first choice is dropped unless
    * the list contains one.
    */
   public void setThreads(ArrayList threads) {
        Object[] array = threads.toArray();
        Arrays.sort(array);
        theThreads= new String[array.length];
        System.arraycopy(array,0,theThreads,0,array.length);
   }
   public void setMethods(ArrayList methods) {
      Object[] array = methods.toArray();
      Arrays.sort(array);
      theMethods= new String[array.length];
      System.arraycopy(array, 0, theMethods, 0, array.length);
    }
   /**
    * The input list is copied before sorting, so the caller's order is untouched. classBox must
    * already exist, so this works only after construction. The new tree is swapped into the
    * existing viewport, so the layout keeps its size.
    */
   public void setClasses(ArrayList classes) {
      // Sort the list
      final ArrayList copyArray = new ArrayList(classes);
      Collections.sort(copyArray);
      final DefaultMutableTreeNode root= createNewNodes(copyArray.toArray());
      tree= new JTree(root);
      tree.setVisibleRowCount(ROW_SIZE);
      tree.putClientProperty( "JTree.lineStyle", "Angled" );
      classBox.getViewport().setView(tree);
      // Without a listener on the new tree, class selections would no longer reach
      // classSearchString.
      createClassListener(tree);
   }
  /**
   *  Adds the detail controls to the given box.
   *
   *@param    theBox The box to add the controls to
   */ 
   private void addControls( Box theBox ){
      
      final TitledBorder theBorder= BorderFactory.createTitledBorder(
                                        BorderFactory.createEtchedBorder(), "Enter " + getDialogAsString() + " Details" );
      final JPanel theDetailsPanel = new JPanel();
      theDetailsPanel.setBorder(theBorder );

      final Container plotPanelsBox= Box.createVerticalBox();
      theDetailsPanel.add(plotPanelsBox);
      
      //
      // Create the type panel.
      //
      final Container typeBox= new JPanel();
      typeBox.add(typeLabel);
      // Every row label takes methodLabel's preferred size so the text areas line up in one
      // column.
      typeLabel.setPreferredSize(methodLabel.getPreferredSize());
      typeBox.add(typeText);
      typeBox.add(typeButton);
      plotPanelsBox.add(typeBox);
    //
    // Create the thread panel.
    //
      final Container threadBox= new JPanel();
      threadBox.add(threadLabel);
      threadLabel.setPreferredSize(methodLabel.getPreferredSize());
      threadBox.add(threadText);
      threadBox.add(threadButton);
      plotPanelsBox.add(threadBox);
   //
   // Create the method panel.
   //
      final Container methodBox = new JPanel();
      methodBox.add( methodLabel );
      methodLabel.setPreferredSize(methodLabel.getPreferredSize());
      methodBox.add( methodText );
      methodBox.add( methodButton );

      plotPanelsBox.add( methodBox );
   //
   // Create the class panel.
   //
      final Container classContainer= new JPanel();
      classContainer.add(classLabel);
      classLabel.setPreferredSize(methodLabel.getPreferredSize());
      classContainer.add( classBox );
      //
      // Set the preferred size for the class box.
      //
      classBox.setPreferredSize(new Dimension(COMPONENT_SIZE+80, BOX_HEIGHT ));
      plotPanelsBox.add( classContainer );
   //
      // Create the string panel.
      //
      stringPanel = new JPanel();
      stringPanel.add( stringLabel );
      stringLabel.setPreferredSize(methodLabel.getPreferredSize());
      stringText.setRequestFocusEnabled( true );
      stringPanel.add( stringText );
      plotPanelsBox.add( stringPanel );
      //
      // Create the panel for the checkboxes.
      //
      final Container optionsContainer= new JPanel();
      excType = new JCheckBox("Perform Exclusive "+getDialogAsString());
     optionsContainer.add( excType );
      ignoreCase = new JCheckBox("Ignore case");
      // Ignore case starts checked, and clearAllSelections does not reset it.
      ignoreCase.setSelected(true);
      optionsContainer.add(ignoreCase);
      fuzzyMethod = new JCheckBox("Fuzzy Method "+getDialogAsString());
      optionsContainer.add(fuzzyMethod);
      plotPanelsBox.add( optionsContainer );
      //
      // Add the panel to the main dialog.
      //
      theBox.add( theDetailsPanel, BorderLayout.CENTER );
   } 
   /**
     * Create command buttons at bottom of Dialog
     */
   private void addButtons( Box box ){
       final JPanel buttonBox = new JPanel();
       final Border etchedBorder=
           BorderFactory.createEtchedBorder();
       buttonBox.setBorder( etchedBorder );
       buttonBox.add( searchButton  );
       buttonBox.add( clearButton  );
       buttonBox.add( cancelButton  );
        // Added after the details panel, so the buttons appear below it.
        box.add( buttonBox, BorderLayout.SOUTH );
    }

    /**
     * Runs the dialog with no parent, so Search prints the expression and exits, and Cancel exits.
     */
    public static void main( String[] args ){
       
      String[] filterText = { "Type", "Thread", "Method", "Class" };
      window = new ProtraceStandardFilterSearchDialog( null, "Simple Search Dilaog", true, 
                                          ProtraceStandardFilterSearchDialog.SEARCH_DIALOG,
                                          filterText );
      window.pack();   
      window.setVisible( true );

    }
   /**
    * Emptying each field fires its document listener, which stores an empty partial expression,
    * and clearSelection fires the tree listener with no paths. The Ignore case and Fuzzy
    * checkboxes keep their state.
    */
   final void clearAllSelections() {
      searchString="";
      typeSearchString= null;
      threadSearchString= null;
      methodSearchString= null;
      classSearchString=null;
      searchSearchString=null;
      typeText.setText("");
      threadText.setText("");
      methodText.setText("");
      stringText.setText("");
      tree.clearSelection();
      excType.setSelected(false);
      checkState();
      // Resetting doneIt before repaint makes the next paint move focus back to the string field.
      doneIt=false;
      repaint();
   }
   /**
    * Returns the dialog type as a string.
    * 
    * @return The dialog type as a string - one of <code>Search</code>, <code>Filter</code> or an empty string.
    */
   private String getDialogAsString() {
      // Used for the search button's label, the border title and the checkbox texts, so it must be
      // correct before createActions and addControls run.
      String string="";
      if (dialogType==SEARCH_DIALOG) {
         string = "Search";
      }
      else if (dialogType== FILTER_DIALOG) {
         string="Filter";
      }

      return string;
   }
   /**
    * Enable or disable the action depending on whether there is a search defined.
    */
   private void checkState() {
      // Joins the non-empty parts in a fixed order: type, thread, method, class, string. For
      // example, type "type=Debug|type=Exit" and string "string=foo" give OPEN_BRACKET + the type
      // part + CLOSE_BRACKET + "&" + OPEN_BRACKET + "string=foo" + CLOSE_BRACKET.
      boolean enable=false;
      searchString="";
      String ampersand="";
   
      if ((typeSearchString!=null)&&(!typeSearchString.equals(""))) {
         searchString= searchString+ampersand+
         BuildSearchFilterModel.OPEN_BRACKET+typeSearchString+BuildSearchFilterModel.CLOSE_BRACKET; 
         ampersand="&";
      }
      if ((threadSearchString!=null)&&(!threadSearchString.equals(""))) {
         searchString=searchString+ampersand+
         BuildSearchFilterModel.OPEN_BRACKET+threadSearchString+BuildSearchFilterModel.CLOSE_BRACKET;
         ampersand="&";
      }
      if ((methodSearchString!=null)&&(!methodSearchString.equals(""))) {
         searchString=searchString+ampersand+
         BuildSearchFilterModel.OPEN_BRACKET+methodSearchString+BuildSearchFilterModel.CLOSE_BRACKET;
         ampersand="&";
      }
      if ((classSearchString!=null)&&(!classSearchString.equals(""))) {
         searchString=searchString+ampersand+
         BuildSearchFilterModel.OPEN_BRACKET+classSearchString+BuildSearchFilterModel.CLOSE_BRACKET;
         ampersand="&";
      }
      if ((searchSearchString!=null)&&(!searchSearchString.equals(""))) {
         searchString=searchString+ampersand+
         BuildSearchFilterModel.OPEN_BRACKET+searchSearchString+BuildSearchFilterModel.CLOSE_BRACKET;
         ampersand="&";
       
      }
   // An expression with no parts leaves the action disabled, so Enter and the search button do
   // nothing until some field has content.
   if (!searchString.equals("")) {
         enable = true;
      }
      searchAction.setEnabled(enable);
   }
   /**
    * All three callbacks reparse the whole text of their area rather than the changed range, so
    * edits anywhere give the same result.
    */
   private class ProtraceDocumentListener implements DocumentListener {
      private JTextArea myTextArea=null;
      private int myHeaderType=-1;
      public ProtraceDocumentListener( JTextArea theReceivingArea, int headerType ) {
         myTextArea=theReceivingArea;
         myHeaderType=headerType;
      } 
      public void changedUpdate(DocumentEvent e) {
         // Skips the event if another listener is already being handled, and clears the guard
         // afterwards so later edits are processed.
         if (selectedObject==null) {
            selectedObject=myTextArea;
            // Build up the string.
            buildSearchString(myTextArea.getText(),myHeaderType);
            checkState();
            selectedObject=null;
         }
      }
      public void insertUpdate(DocumentEvent e) {
         if (selectedObject==null) {
            selectedObject=myTextArea;
            // Build up the string.
            buildSearchString(myTextArea.getText(),myHeaderType);
            checkState();
            selectedObject=null;
         }
      }
      public void removeUpdate(DocumentEvent e) {
         if (selectedObject==null) {
            selectedObject=myTextArea;
            // Build up the string.
            buildSearchString(myTextArea.getText(),myHeaderType);
            checkState();
            selectedObject=null;
         }
      }
      /**
       * Cleans and prefixes the text, then stores it in the field chosen by header; CLASS_TYPE
       * stores nothing here because the class part comes from the tree listener.
       */
      private void buildSearchString(String string, int header) {
         string=removeNonPrintableCharacters(string);
         string=parseSearch(string,header);
         switch (header) {
            case THREAD_TYPE:
               threadSearchString= string;
               break;
            case METHOD_TYPE:
               methodSearchString= string;
               break;
            case TYPE_TYPE:
               typeSearchString= string;
               break;
            case CLASS_TYPE:
               break;
            case STRING_TYPE:
               searchSearchString= string;
               break;
         }
      }
      /**
       * Drops every character below a space, including tab and newline, so "a\tb" becomes "ab".
       */
      private String removeNonPrintableCharacters(String string) {
         String newString="";
         for (int i = 0; i < string.length(); i++) {
            final char currentChar =string.charAt(i);
            if (currentChar >=' ') {
               // Not a control character.
               newString=newString+currentChar;
            }
         }

         return newString;
      }
      /**
       * Prefixes each comma-separated token and joins the tokens with "|", so "T1,T2" under
       * THREAD_TYPE gives "thread=T1|thread=T2"; tokens are not trimmed, and empty text gives "".
       */
      private String parseSearch(String text, int header) {
         String separator="";
         String returnString="";
         final StringTokenizer tokenizer = new StringTokenizer(text,",");
         while (tokenizer.hasMoreTokens()) {
            returnString=returnString+separator+HEADERS[header]+tokenizer.nextToken();
            separator="|";
         }

         return returnString;
      }
   }
   /**
    * Turns each selected tree path into a dotted class name and joins the names as alternatives.
    */
   private class ProtraceTreeSelectionListener implements TreeSelectionListener {
      private JTree myTree = null;

      public ProtraceTreeSelectionListener( JTree selectedTree ) {
         myTree = selectedTree;
      }

      public void valueChanged( TreeSelectionEvent e ) {
         if (selectedObject==null) {
            selectedObject=myTree;
            String separator="";
            final TreePath[] selectedPaths = myTree.getSelectionPaths();
            // Rebuilt from scratch on every selection change, so deselected paths drop out.
            classSearchString="";
            // getSelectionPaths returns null when the selection is empty, and the class part then
            // stays "".
            if (selectedPaths==null) {
               // Nothing selected.
               checkState();
               selectedObject=null;
               return;
            }
           for (int i = 0; i < selectedPaths.length; i++) {
               final TreePath treePath = selectedPaths[i];
               final Object[] path = treePath.getPath();
               // Skips the root and joins the remaining node names with dots; for example,
               // selecting com > ibm and com > ibm > ws gives "class=com.ibm|class=com.ibm.ws".
               if (path.length>1) {
                  // A node below the root is selected.
                  classSearchString=classSearchString+separator+HEADERS[CLASS_TYPE];
                  String dot="";
                  for (int cnt = 1; cnt < path.length; cnt++) {
                     classSearchString=classSearchString+dot+path[cnt];
                     dot=".";
                  }

               }
               separator="|";
            }
            checkState();
            selectedObject=null;
         }
      }
   }

}
