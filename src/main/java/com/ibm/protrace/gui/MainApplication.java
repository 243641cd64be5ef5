/*
 * Builds the trace analyzer window and sends every menu, tool bar and key action to the table view
 * that is current. Opening a trace asks ProtraceModelManager for a base model, adds a trace tab,
 * and rebuilds the filters and searches saved for that file. Filter and search dialogs report back
 * through filterMade and searchMade, which build models and place them in the filter or search
 * tabs. Focus, mouse and selection listeners on each table keep currentTable up to date, and the
 * details pane follows its selected row. Marks, comments and record moves go through the model's
 * TraceFileReader, which must first be placed on a record with selectEntry; saveCommands writes
 * each open trace's commands so restoreCommands can rebuild them for the same unchanged file.
 */
package com.ibm.protrace.gui;

import com.ibm.protrace.filter.Filter;
import com.ibm.protrace.filter.FilterComment;
import com.ibm.protrace.filter.FilterExpand;
import com.ibm.protrace.filter.FilterHighlight;
import com.ibm.protrace.filter.FilterStack;
import com.ibm.protrace.filter.TraceFilter;
import com.ibm.protrace.output.text.TextFormatter;
import com.ibm.protrace.processor.TraceFileReader;
import com.ibm.protrace.table.ExpandedTextRenderer;
import com.ibm.protrace.table.HighlightedCellRenderer;
import com.ibm.protrace.table.NormalCellRenderer;
import com.ibm.protrace.table.ProtraceModelManager;
import com.ibm.protrace.table.model.AbstractProtraceTableModel;
import com.ibm.protrace.table.model.BaseProtraceTableModel;
import com.ibm.protrace.table.model.BuildSearchFilterModel;
import com.ibm.protrace.table.model.FilterProtraceTableModel;
import com.ibm.protrace.table.model.SearchProtraceTableModel;
import com.ibm.protrace.version.Version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;

/**
 * The main frame. The top of the main split holds one trace view per open file, the bottom split
 * the filter views and the search views; the details pane below shows the selected record. The
 * current view is the table that last had the focus or a selection, and every action works on it.
 */
public class MainApplication extends JFrame {

    /** One shared renderer: the tables set its colours again before every cell. */
    NormalCellRenderer normalRenderer = new NormalCellRenderer();
    ExpandedTextRenderer expandedRenderer = new ExpandedTextRenderer();
    HighlightedCellRenderer highlightRenderer = new HighlightedCellRenderer();
    /** Thread whose rows the search views highlight; null for none. */
    String highlightedThread = null;
    /** True when started by main: closing the window then saves and ends the process. */
    boolean standAlone = false;

    /**
     * Red is the fallback when the colour dialog returns no colour; black cannot serve, since the
     * reader takes black as unmarked.
     */
    private static final Color DEFAULT_MARK_COLOR = Color.red;

    /**
     * Trace tabs: each holds a JScrollPane around a ProtraceTable whose model is a
     * BaseProtraceTableModel, and tableAt relies on that scroll-pane wrapping.
     */
    final JTabbedPane traceView = new JTabbedPane();
    final JTabbedPane filterView = new JTabbedPane();
    final JTabbedPane searchView = new JTabbedPane();
    /**
     * Filters sit on the left and searches on the right; bottomRatio is the divider's share of the
     * width, so 1.0 shows only filters and 0.0 only searches.
     */
    final JSplitPane bottomSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, filterView, searchView );
    private final JSplitPane mainSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT, traceView, bottomSplit );
    /**
     * Read-only text of the selected record and its comment, rewritten by showDetails.
     */
    final JTextArea details = new JTextArea( 6, 80 );
    /**
     * Holds the comment being written for editedRecord; its text reaches the reader only when
     * toggleEditor hides the editor again.
     */
    final JTextArea editor = new JTextArea( 6, 30 );
    private final JScrollPane editorPane = new JScrollPane( editor );

    private final ProtraceMarkColorIcon markIcon = new ProtraceMarkColorIcon();
    private final ProtraceThreadColorIcon threadIcon = new ProtraceThreadColorIcon();
    /**
     * Colour that markLine gives to unmarked rows; it is never black, because chooseMarkLineColor
     * refuses black.
     */
    private Color markColor = DEFAULT_MARK_COLOR;
    /**
     * Maps a thread name to its Color for getThreadColor; a thread absent from the map has no
     * colour.
     */
    private final HashMap threadColors = new HashMap();

    /**
     * The table every action works on; set by addView and setCurrentView, cleared when its view
     * closes, after which currentModel falls back to the selected trace.
     */
    JTable currentTable = null;
    /**
     * Last dialog shown by showDialog, hidden again when a filter or search is made or cancelled.
     */
    private JDialog openDialog = null;
    /**
     * Reader and record the comment editor was opened on; toggleEditor writes the text back there
     * even if the selection moved meanwhile.
     */
    private TraceFileReader editedReader = null;
    private int editedRecord = -1;
    /**
     * Depth indent given to every model, including views opened later through addView.
     */
    private boolean indent = true;
    /**
     * Divider shares that survive a resize: a main ratio of 0.5 keeps the trace tabs and the
     * bottom split at equal height.
     */
    private double mainRatio = 0.5;
    private double bottomRatio = 0.5;
    /** The split sizes the last resize left, in which a divider move is the user's or a view action's. */
    private int mainSize = -1;
    private int bottomSize = -1;

    /**
     * The action for each entry of KEYS at the same index, filled in createMenus before any menu
     * or table is bound.
     */
    private final Action[] keyActions = new Action[13];
    /**
     * Ctrl keys for the actions in keyActions, index for index; the last entry, plain space, is
     * bound only on tables, never on the window or a menu item.
     */
    private static final KeyStroke[] KEYS = {
        KeyStroke.getKeyStroke( KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK ),
        KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, 0 ) };

    /**
     * Order matters: createMenus fills keyActions before anything binds keys, and pack lays the
     * splits out so the two size updates can record real sizes for the divider listener.
     */
    public MainApplication() {
        super( "Trace Analyzer " + Version.protraceVersion() );
        // Closing is left to ExitWindowListener, so the window stays open unless that listener
        // ends it.
        setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
        addWindowListener( new ExitWindowListener( this ) );
        addComponentListener( new FrameResizeListener( this ) );
        markIcon.setColor( markColor );
        createMenus();
        details.setEditable( false );
        // The details use the table renderer's font, so an entry reads as it does in the tables.
        details.setFont( normalRenderer.getFont() );
        editorPane.setBorder( javax.swing.BorderFactory.createTitledBorder( "Comment" ) );
        // Hidden until toggleEditor shows it.
        editorPane.setVisible( false );
        JComponent detailsPane = new javax.swing.JPanel( new BorderLayout() );
        detailsPane.add( new JScrollPane( details ), BorderLayout.CENTER );
        detailsPane.add( editorPane, BorderLayout.EAST );
        // Preferred sizes for pack: 1000 by 350 for the traces above two 500 by 250 halves for
        // filters and searches.
        traceView.setPreferredSize( new Dimension( 1000, 350 ) );
        filterView.setPreferredSize( new Dimension( 500, 250 ) );
        searchView.setPreferredSize( new Dimension( 500, 250 ) );
        // A resize weight of 0.5 shares extra space evenly until updateSplitSizes puts the stored
        // ratio back.
        mainSplit.setResizeWeight( 0.5 );
        bottomSplit.setResizeWeight( 0.5 );
        getContentPane().add( mainSplit, BorderLayout.CENTER );
        getContentPane().add( detailsPane, BorderLayout.SOUTH );
        // Records a divider move as a new ratio only while the split still has the size the last
        // update recorded. Example: with mainSize 600, divider size 10 and location 295, mainRatio
        // becomes 295 / 590 = 0.5.
        PropertyChangeListener dividerMoved = new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent e ) {
                // The layout of a new size moves the dividers too, before updateSplitSizes runs.
                if ( e.getSource() == mainSplit && mainSplit.getHeight() == mainSize )
                    mainRatio = ratio( mainSplit, mainSize, mainRatio );
                if ( e.getSource() == bottomSplit && bottomSplit.getWidth() == bottomSize )
                    bottomRatio = ratio( bottomSplit, bottomSize, bottomRatio );
            }
        };
        mainSplit.addPropertyChangeListener( JSplitPane.DIVIDER_LOCATION_PROPERTY, dividerMoved );
        bottomSplit.addPropertyChangeListener( JSplitPane.DIVIDER_LOCATION_PROPERTY, dividerMoved );
        // pack must come before the size updates: before layout the splits have zero size, and a
        // zero recorded here would make the listener ignore divider moves until sizes are recorded
        // again.
        pack();
        updateSplitSizes();
        updateBottomSplitSizes();
    }

    public static void main( String[] args ) {
        MainApplication frame = new MainApplication();
        // Only this entry point sets the flag; a frame built elsewhere keeps it false.
        frame.standAlone = true;
        frame.setVisible( true );
    }

    //--------------------------------------------------------------------------------------------
    // Menus, tool bar and keys
    //--------------------------------------------------------------------------------------------
    private void createMenus() {
        Action open = new ChooseModelAction( this, "Open Trace...", null, "Open a trace file", new Integer( KeyEvent.VK_O ) );
        Action close = new CloseModelAction( this, "Close Trace", null, "Close the current trace", new Integer( KeyEvent.VK_C ) );
        Action properties = new DisplayPropertiesAction( this, "Properties", null, "Show the properties of the current trace", new Integer( KeyEvent.VK_P ) );
        Action exit = new SaveAndExitAction( this, "Save And Exit", null, "Save the filters and searches, then exit", new Integer( KeyEvent.VK_X ) );
        Action filter = new FilterAction( this, "Filter...", null, "Open The Filter Dialog", new Integer( KeyEvent.VK_F ) );
        Action search = new SearchAction( this, "Search...", null, "Open The Search Dialog", new Integer( KeyEvent.VK_S ) );
        Action filterAll = new FilterAllAction( this, "Filter All...", null, "Filter the current trace for one string", new Integer( KeyEvent.VK_A ) );
        Action highlightFilter = new CreateHighlightFilterAction( this, "Marked Line Filter", null, "Filter the marked lines", new Integer( KeyEvent.VK_M ) );
        Action highlightSearch = new CreateHighlightSearchAction( this, "Marked Line Search", null, "Search the marked lines", new Integer( KeyEvent.VK_K ) );
        Action commentFilter = new CreateCommentFilterAction( this, "Commented Line Filter", null, "Filter the commented lines", new Integer( KeyEvent.VK_L ) );
        Action commentSearch = new CreateCommentSearchAction( this, "Commented Line Search", null, "Search the commented lines", new Integer( KeyEvent.VK_N ) );
        Action threadFilter = new OpenToSelectedThreadAction( this, "Filter Selected Thread", null, "Filter the thread of the selected line", new Integer( KeyEvent.VK_T ) );
        Action markLine = new MarkLineAction( this, "Mark Line", markIcon, "Toggle Line Highlight", new Integer( KeyEvent.VK_M ) );
        Action markLineAlt = new MarkLineAltAction( this, "Mark Line (Space)", null, "Toggle Line Highlight", new Integer( KeyEvent.VK_SPACE ) );
        Action markColorAction = new ChooseMarkLineColorAction( this, "Mark Color...", null, "Choose the colour of marked lines", new Integer( KeyEvent.VK_O ) );
        Action next = new NextMarkedLineAction( this, "Next Marked Line", null, "Locate Next Highlighted Line", new Integer( KeyEvent.VK_N ) );
        Action prev = new PrevMarkedLineAction( this, "Previous Marked Line", null, "Locate Previous Highlighted Line", new Integer( KeyEvent.VK_P ) );
        Action markThread = new MarkThreadAction( this, "Highlight Thread", null, "Toggle Thread Highlight", new Integer( KeyEvent.VK_H ) );
        Action threadColor = new ChooseThreadColorAction( this, "Thread Color...", threadIcon, "Choose the colour of the selected line's thread", new Integer( KeyEvent.VK_T ) );
        Action comment = new ToggleEditorAction( this, "Comment Editor", null, "Show or hide the comment of the selected line", new Integer( KeyEvent.VK_E ) );
        Action parent = new FindParentAction( this, "Parent Entry", null, "Open To Parent Entry", new Integer( KeyEvent.VK_P ) );
        Action bracket = new MatchBracketAction( this, "Match Bracket", null, "Match Bracket", new Integer( KeyEvent.VK_M ) );
        Action base = new LocateToBaseAction( this, "Locate In Trace", null, "Select the line in its trace view", new Integer( KeyEvent.VK_L ) );
        Action below = new ExpandBelowAction( this, "Expand Below", null, "Expand Lines Below", new Integer( KeyEvent.VK_B ) );
        Action above = new ExpandAboveAction( this, "Expand Above", null, "Expand Lines Above", new Integer( KeyEvent.VK_A ) );
        Action method = new ExpandMethodAction( this, "Expand Method", null, "Expand the calls of the selected entry", new Integer( KeyEvent.VK_E ) );
        Action collapse = new CollapseRowsAction( this, "Collapse", null, "Collapse Line Expansion", new Integer( KeyEvent.VK_C ) );
        Action stack = new StackSearchViewAction( this, "Call Stack", null, "Generate A Call Stack", new Integer( KeyEvent.VK_K ) );
        Action indentAction = new ToggleStackAction( this, "Indent By Depth", null, "Switch the depth indent on and off", new Integer( KeyEvent.VK_I ) );
        Action copy = new CopyToClipboardAction( this, "Copy", null, "Copy To Clipboard", new Integer( KeyEvent.VK_C ) );
        Action closeTop = new CloseTopViewAction( this, "Close Filter View", null, "Close the selected filter", new Integer( KeyEvent.VK_F ) );
        Action closeBottom = new CloseBottomViewAction( this, "Close Search View", null, "Close the selected search", new Integer( KeyEvent.VK_S ) );
        Action expandFilter = new ExpandFilterViewAction( this, "Expand Filter View", null, "Give the bottom area to the filters", new Integer( KeyEvent.VK_X ) );
        Action expandSearch = new ExpandSearchViewAction( this, "Expand Search View", null, "Give the bottom area to the searches", new Integer( KeyEvent.VK_E ) );
        Action views = new CollapseViewsAction( this, "Restore Views", null, "Show filters and searches side by side", new Integer( KeyEvent.VK_R ) );
        Action wrap = new ToggleWordWrapAction( this, "Word Wrap In Details", null, "Switch word wrap in the details", new Integer( KeyEvent.VK_W ) );
        Action help = new HelpHelpAction( this, "Help", null, "Show the help", new Integer( KeyEvent.VK_H ) );
        Action keys = new KeyboardHelpAction( this, "Keyboard Shortcuts", null, "Show the keys", new Integer( KeyEvent.VK_K ) );
        Action about = new HelpAboutAction( this, "About", null, "About this program", new Integer( KeyEvent.VK_A ) );

        // Same order as the keys listed by ProtraceKeyboardWindow and in KEYS.
        Action[] bound = { bracket, parent, filter, search, markLine, markThread, stack, below, collapse, copy, next, prev, markLineAlt };
        // keyActions index i answers KEYS index i: bracket gets ctrl Z, markLine ctrl L, next ctrl
        // Down, and markLineAlt plain space.
        System.arraycopy( bound, 0, keyActions, 0, bound.length );

        JMenuBar bar = new JMenuBar();
        // Null entries in each array become separators.
        bar.add( menu( "File", KeyEvent.VK_F, new Action[] { open, close, properties, null, exit } ) );
        bar.add( menu( "Filter", KeyEvent.VK_I, new Action[] { filter, search, filterAll, threadFilter, null, highlightFilter, highlightSearch, commentFilter, commentSearch } ) );
        bar.add( menu( "Mark", KeyEvent.VK_M, new Action[] { markLine, markLineAlt, next, prev, markColorAction, null, markThread, threadColor, null, comment } ) );
        bar.add( menu( "Navigate", KeyEvent.VK_N, new Action[] { parent, bracket, base, null, below, above, method, collapse, null, stack, indentAction, null, copy } ) );
        bar.add( menu( "View", KeyEvent.VK_V, new Action[] { closeTop, closeBottom, null, expandFilter, expandSearch, views, null, wrap } ) );
        bar.add( menu( "Help", KeyEvent.VK_H, new Action[] { help, keys, about } ) );
        setJMenuBar( bar );

        JToolBar tools = new JToolBar();
        // The tool bar reuses the same Action objects, so an action's enabled state shows on its
        // button and its menu item alike.
        Action[] common = { open, close, null, filter, search, null, markLine, next, prev, threadColor, null, parent, bracket, stack, copy };
        for ( int i = 0; i < common.length; i++ ) {
            if ( common[i] == null )
                tools.addSeparator();
            else
                tools.add( common[i] );
        }
        getContentPane().add( tools, BorderLayout.NORTH );
        // Window-wide bindings reach components other than the tables; space is skipped there so
        // that it still types into the comment editor and dialogs.
        bindKeys( getRootPane(), JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    /**
     * Builds one menu; an action found in keyActions shows its key as the item's accelerator.
     */
    private JMenu menu( String name, int mnemonic, Action[] actions ) {
        JMenu menu = new JMenu( name );
        menu.setMnemonic( mnemonic );
        for ( int i = 0; i < actions.length; i++ ) {
            if ( actions[i] == null ) {
                menu.addSeparator();
                continue;
            }
            JMenuItem item = menu.add( actions[i] );
            // indexOf gives the first slot holding this action, or -1 for actions without a key,
            // such as open or exit.
            int key = Arrays.asList( keyActions ).indexOf( actions[i] );
            // Space stays off the menu so that typing a comment does not mark lines.
            if ( key >= 0 && key < KEYS.length - 1 )
                item.setAccelerator( KEYS[key] );
        }
        return menu;
    }

    /** The tables take their own ctrl keys (copy, row moves), so the frame's keys are put on them too. */
    private void bindKeys( JComponent component, int condition ) {
        // Each key gets the action-map name "protrace" plus its index, so KEYS[i] always leads to
        // keyActions[i].
        for ( int i = 0; i < KEYS.length; i++ ) {
            // Only the window-wide call skips space; tables are bound with
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and get all 13 keys, so space marks lines only
            // while a table has the focus.
            if ( condition == JComponent.WHEN_IN_FOCUSED_WINDOW && KEYS[i].getKeyCode() == KeyEvent.VK_SPACE )
                continue;
            component.getInputMap( condition ).put( KEYS[i], "protrace" + i );
            component.getActionMap().put( "protrace" + i, keyActions[i] );
        }
    }

    //--------------------------------------------------------------------------------------------
    // Views
    //--------------------------------------------------------------------------------------------
    private JTable addView( JTabbedPane tabs, final JTable table, String title ) {
        // Sets a new table up, adds it as the last tab, selects that tab and makes it current;
        // every table gets the same keys, the current indent and three listeners that make it
        // current on focus, press or a finished selection change.
        table.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        table.setShowGrid( false );
        // The type column stays at most 30 pixels wide.
        table.getColumnModel().getColumn( AbstractProtraceTableModel.typeColumn ).setMaxWidth( 30 );
        modelOf( table ).setIndent( indent );
        bindKeys( table, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        table.addFocusListener( new FocusAdapter() {
            public void focusGained( FocusEvent e ) {
                setCurrentView( table );
            }
        } );
        // A click on a row that is already selected changes neither the selection nor the focus.
        table.addMouseListener( new MouseAdapter() {
            public void mousePressed( MouseEvent e ) {
                setCurrentView( table );
            }
        } );
        table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e ) {
                // Waits for the last event of a drag, so the details are rebuilt once per
                // selection and not on every step.
                if ( !e.getValueIsAdjusting() )
                    setCurrentView( table );
            }
        } );
        // The scroll pane wrapping is what tableAt later unwraps.
        tabs.addTab( title, new JScrollPane( table ) );
        tabs.setSelectedIndex( tabs.getTabCount() - 1 );
        currentTable = table;
        showDetails();
        return table;
    }

    /** Opens a filter in the filter view or a search in the search view. */
    private void show( AbstractProtraceTableModel model ) {
        // The tab title is the command's display text with brackets; the tab area is chosen by
        // model class, so anything not a FilterProtraceTableModel goes to the searches.
        String title = readable( model.getCommand().getDisplayCommand() );
        if ( model instanceof FilterProtraceTableModel )
            addView( filterView, new FilterProtraceTable( this, model ), title );
        else
            addView( searchView, new HighlightedThreadTable( this, model ), title );
    }

    /** Shows a filter or search just built, or says why there is none (the builders give null for no match). */
    private void showOrTell( AbstractProtraceTableModel model, String none ) {
        if ( model == null )
            tell( none );
        else
            show( model );
    }

    private static JTable tableAt( JTabbedPane tabs, int index ) {
        // Assumes the JScrollPane layout that addView builds; any other tab component would fail
        // the casts.
        return (JTable) ( (JScrollPane) tabs.getComponentAt( index ) ).getViewport().getView();
    }

    private static JTable selectedTable( JTabbedPane tabs ) {
        // Null when the tab area is empty.
        return tabs.getSelectedIndex() < 0 ? null : tableAt( tabs, tabs.getSelectedIndex() );
    }

    private static AbstractProtraceTableModel modelOf( JTable table ) {
        return table == null ? null : (AbstractProtraceTableModel) table.getModel();
    }

    private void setCurrentView( JTable table ) {
        currentTable = table;
        showDetails();
    }

    /** The model of the current view, or of the selected trace when no view was chosen yet. */
    AbstractProtraceTableModel currentModel() {
        // A cleared or parentless current table falls back to the selected trace tab, which is
        // itself null when no trace is open.
        if ( currentTable == null || currentTable.getParent() == null )
            currentTable = selectedTable( traceView );
        return modelOf( currentTable );
    }

    /** Searches run on the current trace or filter; a search view stands for the model it searched. */
    private AbstractProtraceTableModel searchable() {
        // A search's parent is the trace or filter it searched, so a search started from a search
        // view searches that same parent.
        AbstractProtraceTableModel model = currentModel();
        if ( model instanceof SearchProtraceTableModel )
            model = model.getParent();
        return model;
    }

    private int selectedRow() {
        AbstractProtraceTableModel model = currentModel();
        // Tells the user and gives -1 when nothing is open or no row is selected; with several
        // rows selected, getSelectedRow gives the first.
        if ( model == null || currentTable.getSelectedRow() < 0 ) {
            tell( "Select a line first." );
            return -1;
        }
        return currentTable.getSelectedRow();
    }

    /** The base record of the current view's selected row, with the reader placed on it; -1 for none. */
    private int selectedRecord() {
        int row = selectedRow();
        if ( row < 0 )
            return -1;
        int record = currentModel().getCorrespondingIndex( row );
        // Placing the reader is a side effect callers rely on: afterwards the reader's thread,
        // parent and match entry describe the selected record.
        currentModel().getReader().selectEntry( record );
        return record;
    }

    private void selectRow( JTable table, int row ) {
        table.setRowSelectionInterval( row, row );
        table.scrollRectToVisible( table.getCellRect( row, 0, true ) );
        setCurrentView( table );
    }

    /** Selects a record in the current view; a filter view merges it in, other views go to the trace. */
    private void showRecord( int record, String none ) {
        AbstractProtraceTableModel model = currentModel();
        if ( record < 0 ) {
            tell( none );
            return;
        }
        // A negative row means the current view does not hold the record.
        int row = model.getInverseIndex( record );
        // Only a filter view can take a record in: merge adds it as a row, and the inverse index
        // is then looked up again.
        if ( row < 0 && model instanceof FilterProtraceTableModel ) {
            ( (FilterProtraceTableModel) model ).merge( new int[] { record } );
            row = model.getInverseIndex( record );
        }
        // In the trace view the row number is the record itself, so record is passed as the row;
        // traceTable also brings that trace tab forward.
        if ( row >= 0 )
            selectRow( currentTable, row );
        else
            selectRow( traceTable( model.getBaseModel() ), record );
    }

    private JTable traceTable( AbstractProtraceTableModel base ) {
        // Finds the tab showing this base model, selects it and returns its table; null when no
        // tab shows it.
        for ( int i = 0; i < traceView.getTabCount(); i++ ) {
            if ( modelOf( tableAt( traceView, i ) ) == base ) {
                traceView.setSelectedIndex( i );
                return tableAt( traceView, i );
            }
        }
        return null;
    }

    private void showDetails() {
        AbstractProtraceTableModel model = modelOf( currentTable );
        int row = currentTable == null ? -1 : currentTable.getSelectedRow();
        // No current table, no selection, or a row past the model's end after rows were removed
        // all clear the details.
        if ( row < 0 || row >= model.getRowCount() ) {
            details.setText( "" );
            return;
        }
        String text = model.getFormattedEntry( row );
        String comment = model.getText( row );
        // A non-empty comment is appended under a Comment heading; a null or empty one adds
        // nothing.
        if ( comment != null && comment.length() > 0 )
            text = text + "\n\nComment:\n" + comment;
        details.setText( text );
        // Scrolls the details back to the first line of the entry.
        details.setCaretPosition( 0 );
    }

    private void repaintViews() {
        // All three tab areas are repainted, since marks and thread colours can change rows in any
        // of them, and the details are rebuilt after.
        traceView.repaint();
        filterView.repaint();
        searchView.repaint();
        showDetails();
    }

    /** Spec text with the group marks shown as brackets. */
    private static String readable( String spec ) {
        return spec.replace( BuildSearchFilterModel.OPEN_BRACKET, "(" ).replace( BuildSearchFilterModel.CLOSE_BRACKET, ")" );
    }

    /** A message that does not block the caller. */
    private void tell( String text ) {
        JDialog dialog = new JOptionPane( text, JOptionPane.INFORMATION_MESSAGE ).createDialog( this, "Trace Analyzer" );
        // Non-modal, so the calling action finishes and several messages may be open at once.
        dialog.setModal( false );
        dialog.setVisible( true );
    }

    //--------------------------------------------------------------------------------------------
    // Traces
    //--------------------------------------------------------------------------------------------
    void chooseModel() {
        // Shown after the key event that asked for it, so that a menu's typed letter stays out of it.
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                JFileChooser chooser = new JFileChooser( new ProtraceFileSystemView( FileSystemView.getFileSystemView() ) );
                chooser.setFileView( new ProtraceFileView( chooser.getFileView() ) );
                if ( chooser.showOpenDialog( MainApplication.this ) == JFileChooser.APPROVE_OPTION ) {
                    File file = chooser.getSelectedFile();
                    // Lowercased only for the test, so ".ZIP\" counts too while the File passed on
                    // keeps its case. Example: "C:\logs\run.zip\trace.trc" holds ".zip\" past
                    // index 0 and opens as zipped.
                    String path = file.getPath().toLowerCase();
                    // The chooser names a zip entry as the archive path, a backslash and the entry name.
                    openFile( file, path.indexOf( ".zip\\" ) > 0 || path.indexOf( ".jar\\" ) > 0 );
                }
            }
        } );
    }

    /** Opens a trace in a new trace view with its saved filters and searches; null when refused. */
    BaseProtraceTableModel openFile( File file, boolean zipped ) {
        ProtraceModelManager manager = ProtraceModelManager.instance();
        BaseProtraceTableModel base;
        try {
            // Parser jars beside the program are found from this class's own location.
            base = manager.addFile( file, zipped, MainApplication.class.getResource( "MainApplication.class" ) );
        } catch ( RuntimeException e ) {
            tell( "Cannot read " + file + "." );
            return null;
        }
        // A file that yields zero records is dropped from the manager again, so it leaves no model
        // behind.
        if ( base.getProperties().numberOfRecords() == 0 ) {
            manager.removeModel( base );
            tell( "No trace records found in " + file + "." );
            return null;
        }
        // The trace tab is added before restoreCommands, so restored views open after it and the
        // last one restored becomes current.
        addView( traceView, new ProtraceTable( this, base ), file.getName() );
        restoreCommands( base );
        return base;
    }

    void closeModel() {
        // Closes the trace behind the current view, whichever kind of view that is.
        AbstractProtraceTableModel model = currentModel();
        if ( model == null )
            return;
        AbstractProtraceTableModel base = model.getBaseModel();
        // Filter and search tabs on this base go first, then its trace tab, and only then is the
        // model dropped from the manager.
        removeViews( filterView, base, true );
        removeViews( searchView, base, true );
        removeViews( traceView, base, true );
        ProtraceModelManager.instance().removeModel( base );
        // Cleared so currentModel falls back to whatever trace tab is now selected.
        currentTable = null;
        showDetails();
    }

    /** Closes the views of a model (and with all, of every model on its trace). */
    private void removeViews( JTabbedPane tabs, AbstractProtraceTableModel model, boolean all ) {
        // Walks from the last tab down, since removeTabAt shifts the indices of later tabs.
        for ( int i = tabs.getTabCount() - 1; i >= 0; i-- ) {
            AbstractProtraceTableModel shown = modelOf( tableAt( tabs, i ) );
            // Without all, a closed filter takes along the search views whose parent it is; with
            // all, every view on the base goes.
            if ( shown == model || shown.getParent() == model || ( all && shown.getBaseModel() == model ) )
                tabs.removeTabAt( i );
        }
    }

    void displayProperties() {
        AbstractProtraceTableModel model = currentModel();
        // Opens a non-modal window on the current model's properties, file and reader.
        if ( model != null )
            new ProtracePropertyWindow( this, "Properties", false, model.getProperties(), model.getFile(), model.getReader() ).setVisible( true );
    }

    //--------------------------------------------------------------------------------------------
    // Filters and searches
    //--------------------------------------------------------------------------------------------
    void filter() {
        AbstractProtraceTableModel model = currentModel();
        // Filters always apply to the whole trace, so the dialog comes from the base model even in
        // a filter or search view, with headings from the current model's properties.
        if ( model != null )
            showDialog( model.getBaseModel().getFilterDialog( this, model.getProperties().filterHeadings() ) );
    }

    void search() {
        AbstractProtraceTableModel model = searchable();
        // The search dialog comes from searchable(), so it searches the trace or filter behind the
        // current view.
        if ( model != null )
            showDialog( model.getSearchDialog( this, model.getProperties().filterHeadings() ) );
    }

    /**
     * The dialog is shown after the key event that asked for it, so that a menu's typed letter stays out of it.
     */
    private void showDialog( final JDialog dialog ) {
        // Remembered before it is shown, so that filterCancelled can hide it.
        openDialog = dialog;
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                dialog.setVisible( true );
            }
        } );
    }

    void filterCancelled() {
        // Hides the last dialog shown, if any; openDialog is not cleared, so a repeated call only
        // hides it again.
        if ( openDialog != null )
            openDialog.setVisible( false );
    }

    void searchCancelled() {
        // Searches share the one dialog slot, so cancelling either hides the same dialog.
        filterCancelled();
    }

    void filterMade( String spec, boolean ignoreCase, boolean fuzzy ) {
        // The dialog is hidden first, then the filter is built on the base trace of the current
        // view.
        filterCancelled();
        if ( currentModel() != null )
            build( BuildSearchFilterModel.FILTER, currentModel().getBaseModel(), spec, ignoreCase, fuzzy );
    }

    void searchMade( String spec, boolean ignoreCase, boolean fuzzy ) {
        filterCancelled();
        // A search is built on searchable(), so from a search view it runs on that search's
        // parent.
        build( BuildSearchFilterModel.SEARCH, searchable(), spec, ignoreCase, fuzzy );
    }

    private void build( int type, AbstractProtraceTableModel parent, String spec, boolean ignoreCase, boolean fuzzy ) {
        // A null or empty spec builds nothing and says nothing; the readable spec is also the view
        // title, and a null model from the builder is reported as no match.
        if ( parent == null || spec == null || spec.length() == 0 )
            return;
        showOrTell( BuildSearchFilterModel.buildSearchFilterModel( type, parent, spec, ignoreCase, fuzzy, readable( spec ) ),
            "No lines match " + readable( spec ) + "." );
    }

    void filterAll() {
        if ( currentModel() == null )
            return;
        // Asked after the key event that started it, so that a menu's typed letter stays out of the answer.
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                String text = JOptionPane.showInputDialog( MainApplication.this, "Filter the trace for (class.method, text or thread):" );
                if ( text != null && text.length() > 0 )
                    filterMade( BuildSearchFilterModel.OPEN_BRACKET + "string=" + text + BuildSearchFilterModel.CLOSE_BRACKET, false, false );
            }
        } );
    }

    void openToSelectedThread() {
        if ( selectedRecord() < 0 )
            return;
        // selectedRecord left the reader on the record, so thread() names the selected line's
        // thread; the filter then covers that thread over the whole trace.
        String thread = currentModel().getReader().thread();
        filterMade( BuildSearchFilterModel.OPEN_BRACKET + "thread=" + thread + BuildSearchFilterModel.CLOSE_BRACKET, false, false );
    }

    void createHighlightFilter() {
        createViewOf( BuildSearchFilterModel.FILTER, false, "Highlighted Line Filter" );
    }

    void createCommentFilter() {
        createViewOf( BuildSearchFilterModel.FILTER, true, "Commented Line Filter" );
    }

    void createHighlightSearch() {
        createViewOf( BuildSearchFilterModel.SEARCH, false, "Highlighted Line Search" );
    }

    void createCommentSearch() {
        createViewOf( BuildSearchFilterModel.SEARCH, true, "Commented Line Search" );
    }

    /** A filter (on the trace) or search of the current view's marked or commented lines. */
    private void createViewOf( int type, boolean comments, String display ) {
        boolean filter = type == BuildSearchFilterModel.FILTER;
        // A filter is built on the base trace, a search on the trace or filter behind the current
        // view.
        AbstractProtraceTableModel model = filter ? currentModel() : searchable();
        if ( model == null )
            return;
        TraceFilter finder = comments ? (TraceFilter) new FilterComment( model.getReader() ) : new FilterHighlight( model.getReader() );
        // The finder works on the model's reader with start 0 and the view's row map; a null
        // result means no row qualified.
        int[] rows = finder.filter( new Filter( 0, model.getRowMap(), false ) );
        if ( rows == null )
            tell( "No " + ( comments ? "commented" : "marked" ) + " lines in this view." );
        else
            show( BuildSearchFilterModel.buildSearchFilterModel( type, filter ? model.getBaseModel() : model,
                new ProtraceCommand( filter ? AbstractProtraceTableModel.FILTER_MODEL : AbstractProtraceTableModel.SEARCH_MODEL, display, display, rows ) ) );
    }

    void closeTopView() {
        // Nothing happens when the filter area is empty.
        JTable table = selectedTable( filterView );
        if ( table == null )
            return;
        AbstractProtraceTableModel filter = modelOf( table );
        // Order: the filter leaves its base's filter list, the search tabs it parents close, then
        // its own tab closes.
        filter.getBaseModel().removeFilter( filter );
        removeViews( searchView, filter, false );
        removeViews( filterView, filter, false );
        // Cleared because the closed table may have been current.
        currentTable = null;
    }

    void closeBottomView() {
        JTable table = selectedTable( searchView );
        if ( table == null )
            return;
        AbstractProtraceTableModel search = modelOf( table );
        // Removes the selected search from its parent's list and closes only its tab; other
        // searches stay.
        search.getParent().removeSearch( search );
        searchView.remove( searchView.getSelectedIndex() );
        currentTable = null;
    }

    //--------------------------------------------------------------------------------------------
    // Marks, thread colours and comments
    //--------------------------------------------------------------------------------------------
    void markLine() {
        if ( selectedRow() < 0 )
            return;
        int[] rows = currentTable.getSelectedRows();
        AbstractProtraceTableModel model = currentModel();
        TraceFileReader reader = model.getReader();
        // Each selected row toggles on its own: a marked row turns black, read as unmarked, and an
        // unmarked row takes markColor. Example: with one marked and one unmarked row selected,
        // the first is cleared and the second marked.
        for ( int i = 0; i < rows.length; i++ ) {
            reader.selectEntry( model.getCorrespondingIndex( rows[i] ) );
            reader.setColor( reader.isHighlighted() ? Color.black : markColor );
        }
        repaintViews();
    }

    void nextMarkedLine() {
        findMarkedLine( 1 );
    }

    void prevMarkedLine() {
        findMarkedLine( -1 );
    }

    private void findMarkedLine( int step ) {
        AbstractProtraceTableModel model = currentModel();
        if ( model == null )
            return;
        TraceFileReader reader = model.getReader();
        // With no selection, forward begins at row 0 (start -1 plus 1) and backward at the last
        // row (start rowCount minus 1); otherwise the walk begins next to the selected row.
        int start = currentTable.getSelectedRow() < 0 && step < 0 ? model.getRowCount() : currentTable.getSelectedRow();
        // Stops at either end without wrapping; each row's record is read through the reader to
        // test its mark.
        for ( int row = start + step; row >= 0 && row < model.getRowCount(); row += step ) {
            reader.selectEntry( model.getCorrespondingIndex( row ) );
            if ( reader.isHighlighted() ) {
                selectRow( currentTable, row );
                return;
            }
        }
        tell( "No further marked line." );
    }

    void chooseMarkLineColor() {
        ProtraceStandardColorSelectionDialog dialog = chooseColor( "Mark Color" );
        if ( Color.black.equals( dialog.getSelectedColor() ) ) {
            // The reader takes black as unmarked.
            tell( "Black does not mark a line; the mark colour stays as it was." );
        } else if ( dialog.isColorChosen() ) {
            // A chosen but empty colour falls back to red.
            markColor = dialog.getSelectedColor() == null ? DEFAULT_MARK_COLOR : dialog.getSelectedColor();
            // The menu item's icon shows the new colour.
            markIcon.setColor( markColor );
            repaint();
        }
    }

    void chooseThreadColor() {
        if ( selectedRecord() < 0 )
            return;
        String thread = currentModel().getReader().thread();
        ProtraceStandardColorSelectionDialog dialog = chooseColor( "Thread Color For " + thread );
        if ( dialog.isColorChosen() ) {
            // An empty choice removes the thread's colour, and the icon then shows black.
            if ( dialog.getSelectedColor() == null )
                threadColors.remove( thread );
            else
                threadColors.put( thread, dialog.getSelectedColor() );
            threadIcon.setColor( dialog.getSelectedColor() == null ? Color.black : dialog.getSelectedColor() );
            repaint();
        }
    }

    private ProtraceStandardColorSelectionDialog chooseColor( String title ) {
        // Modal, so it returns only after the user closed the dialog and the caller can read the
        // choice.
        ProtraceStandardColorSelectionDialog dialog = new ProtraceStandardColorSelectionDialog( this, title, true );
        dialog.pack();
        dialog.setLocationRelativeTo( this );
        dialog.setVisible( true );
        return dialog;
    }

    Color getThreadColor( String thread ) {
        // Null for a thread without a chosen colour.
        return (Color) threadColors.get( thread );
    }

    void markThread() {
        if ( selectedRecord() < 0 )
            return;
        String thread = currentModel().getReader().thread();
        // Marking the thread already highlighted switches highlighting off; any other thread
        // replaces it.
        highlightedThread = thread.equals( highlightedThread ) ? null : thread;
        repaintViews();
    }

    void toggleEditor() {
        if ( editorPane.isVisible() ) {
            // The reader is placed on the edited record again, because other actions may have
            // moved it while the editor was open.
            editedReader.selectEntry( editedRecord );
            editedReader.setText( editor.getText() );
            editorPane.setVisible( false );
            repaintViews();
        } else {
            // The editor opens only on a selected line; selectedRecord tells the user otherwise.
            editedRecord = selectedRecord();
            if ( editedRecord < 0 )
                return;
            editedReader = currentModel().getReader();
            String text = editedReader.getText();
            editor.setText( text == null ? "" : text );
            editorPane.setVisible( true );
            // Focused after the key event that showed it, so that a menu's typed letter stays out of it.
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    editor.requestFocusInWindow();
                }
            } );
        }
        // Lays the frame out again after the editor pane's visibility changed.
        validate();
    }

    //--------------------------------------------------------------------------------------------
    // Navigation, expansion and the call stack
    //--------------------------------------------------------------------------------------------
    void findParent() {
        if ( selectedRecord() >= 0 )
            showRecord( currentModel().getReader().getParent(), "This line has no parent entry." );
    }

    void matchBracket() {
        if ( selectedRecord() >= 0 )
            showRecord( currentModel().getReader().getMatchEntry(), "This line has no matching entry or exit." );
    }

    void locateToBase() {
        int record = selectedRecord();
        if ( record >= 0 )
            selectRow( traceTable( currentModel().getBaseModel() ), record );
    }

    /** The current view as a filter view, or null after telling the user. */
    private FilterProtraceTableModel currentFilter() {
        if ( selectedRow() < 0 )
            return null;
        // Expansion changes which rows a filter holds, so only filter views qualify; other views
        // get a message and null.
        if ( currentModel() instanceof FilterProtraceTableModel )
            return (FilterProtraceTableModel) currentModel();
        tell( "Expansion works in a filter view." );
        return null;
    }

    void expandBelow() {
        FilterProtraceTableModel filter = currentFilter();
        if ( filter != null )
            keepSelection( filter, currentTable.getSelectedRow(), true );
    }

    void expandAbove() {
        FilterProtraceTableModel filter = currentFilter();
        if ( filter != null )
            keepSelection( filter, currentTable.getSelectedRow(), false );
    }

    private void keepSelection( FilterProtraceTableModel filter, int row, boolean below ) {
        // The record is read before expanding because new rows shift the selected row's index;
        // afterwards the row is found again by record.
        int record = filter.getCorrespondingIndex( row );
        if ( below )
            filter.openToNext( row );
        else
            filter.openToPrevious( row );
        selectRow( currentTable, filter.getInverseIndex( record ) );
    }

    void expandMethod() {
        FilterProtraceTableModel filter = currentFilter();
        if ( filter == null )
            return;
        int record = filter.getCorrespondingIndex( currentTable.getSelectedRow() );
        TraceFileReader reader = filter.getReader();
        // FilterExpand starts at the selected record with no row map.
        int[] calls = new FilterExpand( reader ).filter( new Filter( record, null, false ) );
        reader.selectEntry( record );
        int exit = reader.getMatchEntry();
        int[] rows = calls;
        // The exit is added when it follows the entry, so the expanded method ends with its exit
        // line. Example: entry 40 with calls {41, 47} and exit 55 merges {41, 47, 55}.
        if ( exit > record ) {
            rows = new int[calls.length + 1];
            System.arraycopy( calls, 0, rows, 0, calls.length );
            rows[calls.length] = exit;
        }
        // Sorted so the rows reach merge in record order.
        Arrays.sort( rows );
        filter.merge( rows );
        selectRow( currentTable, filter.getInverseIndex( record ) );
    }

    void collapseRows() {
        FilterProtraceTableModel filter = currentFilter();
        if ( filter != null )
            filter.collapse();
    }

    void stackSearchView() {
        int record = selectedRecord();
        if ( record < 0 )
            return;
        // FilterStack starts at the selected record, read through the reader that selectedRecord
        // placed.
        int[] rows = new FilterStack( currentModel().getReader() ).filter( new Filter( record, null, false ) );
        // The stack becomes a search view under searchable(), with an empty spec and a fixed
        // title.
        show( ProtraceModelManager.instance().addSearch( searchable(), new ProtraceCommand( AbstractProtraceTableModel.SEARCH_MODEL, "", "Generated Call Stack", rows ) ) );
    }

    void toggleStack() {
        indent = !indent;
        JTabbedPane[] all = { traceView, filterView, searchView };
        for ( int i = 0; i < all.length; i++ ) {
            for ( int j = 0; j < all[i].getTabCount(); j++ ) {
                AbstractProtraceTableModel model = modelOf( tableAt( all[i], j ) );
                // Each model gets the new flag and refires its data so existing tables redraw;
                // views opened later take the flag in addView.
                model.setIndent( indent );
                model.fireTableDataChanged();
            }
        }
    }

    void copyToClipboard() {
        if ( selectedRow() < 0 )
            return;
        int[] rows = currentTable.getSelectedRows();
        // View rows are replaced in place by their base records before formatting.
        for ( int i = 0; i < rows.length; i++ )
            rows[i] = currentModel().getCorrespondingIndex( rows[i] );
        String text = new TextFormatter( currentModel().getReader(), rows ).generateClipboardString( true, true, false );
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents( new StringSelection( text ), null );
    }

    //--------------------------------------------------------------------------------------------
    // Layout
    //--------------------------------------------------------------------------------------------
    void expandFilterView() {
        // 1.0 moves the divider to the far right so the filters fill the bottom area, and the
        // recorded ratio keeps it there through resizes.
        bottomRatio = 1.0;
        updateBottomSplitSizes();
    }

    void expandSearchView() {
        bottomRatio = 0.0;
        updateBottomSplitSizes();
    }

    void collapseViews() {
        bottomRatio = 0.5;
        updateBottomSplitSizes();
    }

    /** Runs first on a resize: lays out the new size, so that the splits below get their proportions back. */
    void updateFrameSize() {
        validate();
    }

    /** The divider's place as a share of the split; before the first layout the old share stays. */
    private static double ratio( JSplitPane split, int size, double old ) {
        // The divider's own width is not part of the range. Example: width 1010, divider 10 and
        // location 250 give 250 / 1000 = 0.25, clamped to between 0 and 1.
        size = size - split.getDividerSize();
        if ( size <= 0 || split.getDividerLocation() < 0 )
            return old;
        return Math.max( 0.0, Math.min( 1.0, (double) split.getDividerLocation() / size ) );
    }

    void updateSplitSizes() {
        // The double form of setDividerLocation takes a share of the current size, which the
        // ratios keep between 0 and 1; the size is then recorded so the listener counts later
        // moves at this size as the user's.
        mainSplit.setDividerLocation( mainRatio );
        mainSize = mainSplit.getHeight();
    }

    void updateBottomSplitSizes() {
        bottomSplit.setDividerLocation( bottomRatio );
        // Same as for the main split, with the width instead of the height.
        bottomSize = bottomSplit.getWidth();
    }

    void toggleWordWrapInDetails() {
        details.setLineWrap( !details.getLineWrap() );
        // Word wrap follows line wrap, so wrapped lines break at word ends.
        details.setWrapStyleWord( details.getLineWrap() );
    }

    //--------------------------------------------------------------------------------------------
    // Help
    //--------------------------------------------------------------------------------------------
    void showHelpHelp() {
        HelpDialog help = new HelpDialog();
        help.pack();
        help.setVisible( true );
    }

    void showKeyboard() {
        new ProtraceKeyboardWindow( this, "Keyboard Shortcuts", false ).setVisible( true );
    }

    void showHelpAbout() {
        tell( "Trace Analyzer version " + Version.protraceVersion() + "\n\n" + Version.copyright );
    }

    //--------------------------------------------------------------------------------------------
    // Saved commands
    //--------------------------------------------------------------------------------------------
    /** Where the filters and searches of one trace (file or zip entry) are kept. */
    static File commandFile( File trace ) {
        // Every character other than letters, digits, dot, underscore and dash becomes an
        // underscore, so the whole path forms one file name. Example: "/logs/run 1.trc" becomes
        // "_logs_run_1.trc.cmd" in the .protrace folder of the home directory.
        String name = trace.getAbsolutePath().replaceAll( "[^A-Za-z0-9._-]", "_" );
        return new File( new File( System.getProperty( "user.home" ), ".protrace" ), name + ".cmd" );
    }

    /** The file a trace is read from: the trace itself, or for a zip entry (archive, backslash, entry) its archive. */
    private static File source( File trace ) {
        String path = trace.getPath();
        // A real file, or a path without a backslash, is its own source; otherwise the part before
        // the last backslash is the archive. Example: "/logs/t.zip\run.trc" gives "/logs/t.zip".
        return trace.isFile() || path.indexOf( '\\' ) < 0 ? trace : new File( path.substring( 0, path.lastIndexOf( '\\' ) ) );
    }

    /**
     * Writes, after the size and time of the file each open trace is read from, its base command
     * (with its searches) and its filters' commands.
     * Both callers pass false and the flag is not read. Returns false, after telling the user,
     * when a file cannot be written.
     */
    boolean saveCommands( boolean unused ) {
        for ( int i = 0; i < traceView.getTabCount(); i++ ) {
            // Trace tabs hold only base models, hence the cast.
            BaseProtraceTableModel base = (BaseProtraceTableModel) modelOf( tableAt( traceView, i ) );
            File file = commandFile( base.getFile() );
            // The commands are put together in memory first, so one that cannot be written leaves
            // the file as it was.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream os = new DataOutputStream( bytes );
            File source = source( base.getFile() );
            try {
                // Written in the order restoreCommands reads back: modification time, length, base
                // command, filter count, then each filter's command.
                os.writeLong( source.lastModified() );
                os.writeLong( source.length() );
                base.getCommand().write( os );
                os.writeInt( base.getFilterCollection().size() );
                for ( Iterator iter = base.getFilterCollection().iterator(); iter.hasNext(); )
                    ( (FilterProtraceTableModel) iter.next() ).getCommand().write( os );
                // Creates the .protrace folder on the first save.
                file.getParentFile().mkdirs();
                try ( FileOutputStream out = new FileOutputStream( file ) ) {
                    out.write( bytes.toByteArray() );
                }
            } catch ( IOException e ) {
                tell( "Cannot save the filters and searches of " + base.getFile() + " in " + file + "." );
                // Stops at the first failure; the traces after it are not saved.
                return false;
            }
        }
        return true;
    }

    /** Rebuilds and shows the filters and searches saved for this trace, if any. */
    private void restoreCommands( BaseProtraceTableModel base ) {
        File file = commandFile( base.getFile() );
        // Without a saved file there is nothing to restore.
        if ( !file.isFile() )
            return;
        try ( DataInputStream is = new DataInputStream( new FileInputStream( file ) ) ) {
            File source = source( base.getFile() );
            // The saved rows fit only the trace as it was saved: a changed trace opens with nothing saved.
            if ( is.readLong() != source.lastModified() || is.readLong() != source.length() )
                return;
            // The saved base command carries the trace's own searches; each one becomes a search
            // view.
            ProtraceCommand saved = ProtraceCommand.read( is );
            ProtraceModelManager manager = ProtraceModelManager.instance();
            for ( Iterator iter = saved.getCommands().iterator(); iter.hasNext(); )
                show( manager.addSearch( base, (ProtraceCommand) iter.next() ) );
            int filters = is.readInt();
            for ( int i = 0; i < filters; i++ ) {
                // Each filter is rebuilt through the manager and shown, then the searches it came
                // back with are shown after it.
                FilterProtraceTableModel filter = manager.addFilter( base, ProtraceCommand.read( is ) );
                show( filter );
                Object[] searches = filter.getSearches();
                for ( int j = 0; j < searches.length; j++ )
                    show( (SearchProtraceTableModel) searches[j] );
            }
        } catch ( IOException e ) {
            // A short or broken file stops the restore; views already shown stay open.
            tell( "Cannot read the saved filters and searches in " + file + "." );
        }
    }
}
