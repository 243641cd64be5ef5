/*
 * Gives each GUI test a new MainApplication, isolated from the user's own settings by pointing
 * user.home at a new temporary directory. Afterwards it restores that property and disposes every
 * window. All access to Swing goes through call or edt, which run code on the event thread and
 * rethrow any exception in the test thread. The view helpers find the JTable inside the scroll
 * pane of a tab pane's selected tab. select also makes that table the frame's current table, so
 * later frame actions act on that view.
 */
package com.ibm.protrace.gui;

import com.ibm.protrace.table.model.AbstractProtraceTableModel;
import com.ibm.protrace.table.model.BuildSearchFilterModel;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/** Opens the frame as main does (without ending the process) and drives it on the event thread. */
public abstract class FrameTestBase {

    /** The group marks a filter or search spec puts around each operand. */
    static final String O = BuildSearchFilterModel.OPEN_BRACKET, C = BuildSearchFilterModel.CLOSE_BRACKET;

    protected MainApplication frame;
    protected File home;
    private String oldHome;

    @Before
    public void openFrame() throws Exception {
        // user.home is swapped before the frame is built, so anything the frame reads or writes
        // under it at startup uses the empty temporary directory.
        home = Files.createTempDirectory( "home" ).toFile();
        oldHome = System.getProperty( "user.home" );
        System.setProperty( "user.home", home.getPath() );
        frame = call( () -> {
            MainApplication m = new MainApplication();
            m.setVisible( true );
            return m;
        } );
    }

    @After
    public void closeFrame() throws Exception {
        edt( () -> {
            // Every window is disposed, not just the frame, so dialogs a test leaves open do not
            // carry over into the next test.
            for ( Window w : Window.getWindows() )
                w.dispose();
        } );
        System.setProperty( "user.home", oldHome );
    }

    protected static File trace( String name ) {
        // The path is relative, so it resolves against the working directory; tests must run from
        // the project root.
        return new File( "src/test/resources/traces/" + name );
    }

    /**
     * Body exists because Runnable cannot throw checked exceptions and Callable has to return a
     * value.
     */
    protected interface Body {
        void run() throws Exception;
    }

    protected static void edt( Body body ) throws Exception {
        call( () -> {
            body.run();
            return null;
        } );
    }

    protected static <T> T call( Callable<T> body ) throws Exception {
        // Slot 0 holds the result and slot 1 any exception. An array is used because the lambda
        // can only capture effectively final locals.
        Object[] result = new Object[2];
        SwingUtilities.invokeAndWait( () -> {
            try {
                result[0] = body.call();
            } catch ( Exception e ) {
                // Only Exception is caught here. An Error thrown by the body escapes the runnable,
                // and invokeAndWait reports it wrapped in an InvocationTargetException.
                result[1] = e;
            }
        } );
        if ( result[1] != null )
            throw (Exception) result[1];
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller.
        return (T) result[0];
    }

    protected AbstractProtraceTableModel open( String name ) throws Exception {
        return call( () -> frame.openFile( trace( name ), false ) );
    }

    /** Selects rows of the view shown in the given tab pane, making it the current view. */
    protected JTable select( JTabbedPane tabs, int... rows ) throws Exception {
        return call( () -> {
            // This requires the selected tab to hold a JScrollPane around a JTable; with no tab
            // selected, the cast is reached with a null component and fails.
            JTable table = (JTable) ( (javax.swing.JScrollPane) tabs.getSelectedComponent() ).getViewport().getView();
            table.clearSelection();
            for ( int row : rows )
                table.addRowSelectionInterval( row, row );
            // Setting currentTable makes frame actions such as markLine, searchMade or findParent
            // work on this table, whichever pane it sits in.
            frame.currentTable = table;
            return table;
        } );
    }

    /** Base records shown by the selected view of a tab pane. */
    protected static int[] records( JTabbedPane tabs ) throws Exception {
        return call( () -> {
            JTable table = (JTable) ( (javax.swing.JScrollPane) tabs.getSelectedComponent() ).getViewport().getView();
            // The row map is cloned so later frame actions cannot change the array the test
            // compares.
            return ( (AbstractProtraceTableModel) table.getModel() ).getRowMap().clone();
        } );
    }

    protected static String rows( int[] records ) {
        return Arrays.toString( records );
    }

    /** The text of the newest message the frame shows, or null. */
    protected String lastMessage() throws Exception {
        return call( () -> {
            String text = null;
            // The loop does not stop at the first match, so the last visible option-pane dialog in
            // owned-window order wins; null means no message is showing.
            for ( Window w : frame.getOwnedWindows() )
                if ( w.isVisible() && w instanceof JDialog && ( (JDialog) w ).getContentPane().getComponent( 0 ) instanceof JOptionPane )
                    text = String.valueOf( ( (JOptionPane) ( (JDialog) w ).getContentPane().getComponent( 0 ) ).getMessage() );
            return text;
        } );
    }

    protected <T extends Window> T shown( Class<T> type ) throws Exception {
        return call( () -> {
            // Returns the first visible window of the type, or null, so callers can poll for a
            // modal dialog that another event is still opening.
            for ( Window w : Window.getWindows() )
                if ( w.isVisible() && type.isInstance( w ) )
                    return type.cast( w );
            return null;
        } );
    }
}
