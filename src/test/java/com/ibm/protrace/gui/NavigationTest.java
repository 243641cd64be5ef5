/*
 * Tests navigation on basic.trace: moving the selection to an entry's matching exit or to a
 * parent, jumping from a filter back to the base view, expanding filter rows around a method,
 * call-stack searches with the indentation toggle, row clicks and copying to the clipboard. Every
 * action runs through edt on the event thread, then the test reads selections, row maps, renderers
 * or the last message. Expected record numbers follow the record layout in the class comment.
 */
package com.ibm.protrace.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.protrace.output.text.TextFormatter;
import com.ibm.protrace.table.model.AbstractProtraceTableModel;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.Test;

/**
 * Navigation, expansion, call stack and copy on basic.trace: 0 buy entry, 1 add entry (parent 0),
 * 2 info of thread b, 3 add exit, 4 event (parent 0), 5 buy exit.
 */
public class NavigationTest extends FrameTestBase {

    @Test
    public void parentAndMatchAreSelectedAndMergedIntoAFilter() throws Exception {
        open( "basic.trace" );
        JTable trace = select( frame.traceView, 1 );
        // From the add entry (record 1), matchBracket selects its exit, record 3; findParent from
        // that exit then selects buy entry 0.
        edt( () -> frame.matchBracket() );
        assertEquals( 3, trace.getSelectedRow() );
        edt( () -> frame.findParent() );
        assertEquals( 0, trace.getSelectedRow() );
        select( frame.traceView, 2 );
        // Record 2 is an info record with no partner, so a message is shown instead.
        edt( () -> frame.matchBracket() );
        assertEquals( "This line has no matching entry or exit.", lastMessage() );
        edt( () -> frame.filterMade( O + "type=Event" + C, false, false ) );
        JTable filter = select( frame.filterView, 0 );
        // In a filter holding only event 4, findParent merges the parent record 0 into the filter
        // in record order and selects it, at row 0.
        edt( () -> frame.findParent() );
        assertEquals( "[0, 4]", rows( records( frame.filterView ) ) );
        assertEquals( 0, filter.getSelectedRow() );
    }

    @Test
    public void locateToBaseAndOpenToThread() throws Exception {
        open( "basic.trace" );
        edt( () -> frame.filterMade( O + "type=Event" + C, false, false ) );
        select( frame.filterView, 0 );
        // locateToBase makes the trace table current and selects the same base record, 4, there.
        edt( () -> frame.locateToBase() );
        assertEquals( 4, frame.currentTable.getSelectedRow() );
        assertTrue( frame.currentTable instanceof ProtraceTable );
        select( frame.traceView, 2 );
        // From record 2, openToSelectedThread opens a filter of thread b, which holds only that
        // record.
        edt( () -> frame.openToSelectedThread() );
        assertEquals( "[2]", rows( records( frame.filterView ) ) );
    }

    @Test
    public void expandBelowAboveMethodAndCollapse() throws Exception {
        open( "basic.trace" );
        edt( () -> frame.filterMade( O + "type=Entry" + C, false, false ) );
        JTable table = select( frame.filterView, 1 );
        // The entry filter holds [0, 1]; expanding below row 1 brings in every record. Added rows
        // draw with expandedRenderer (row 2 is record 2), while rows the filter already had keep
        // normalRenderer.
        edt( () -> frame.expandBelow() );
        assertEquals( "[0, 1, 2, 3, 4, 5]", rows( records( frame.filterView ) ) );
        assertSame( frame.expandedRenderer, table.getCellRenderer( 2, 0 ) );
        assertSame( frame.normalRenderer, table.getCellRenderer( 1, 0 ) );
        // Collapsing removes only the added rows, leaving the filter as it was.
        edt( () -> frame.collapseRows() );
        assertEquals( "[0, 1]", rows( records( frame.filterView ) ) );
        select( frame.filterView, 0 );
        // Expanding the buy method from entry 0 adds the method's records through its exit at 5,
        // but not record 2, which belongs to thread b.
        edt( () -> frame.expandMethod() );
        assertEquals( "[0, 1, 3, 4, 5]", rows( records( frame.filterView ) ) );
        edt( () -> frame.filterMade( O + "type=Exit" + C, false, false ) );
        select( frame.filterView, 1 );
        // The exit filter holds [3, 5]; expanding above row 1 (record 5) adds only record 4.
        edt( () -> frame.expandAbove() );
        assertEquals( "[3, 4, 5]", rows( records( frame.filterView ) ) );
        select( frame.traceView, 0 );
        // The trace view refuses expansion with a message, since it already shows every record.
        edt( () -> frame.expandBelow() );
        assertEquals( "Expansion works in a filter view.", lastMessage() );
    }

    @Test
    public void callStackSearchAndIndentToggle() throws Exception {
        AbstractProtraceTableModel base = open( "basic.trace" );
        select( frame.traceView, 3 );
        // The stack search from add exit 3 holds the exit and its enclosing buy entry, records 0
        // and 3.
        edt( () -> frame.stackSearchView() );
        assertEquals( "[0, 3]", rows( records( frame.searchView ) ) );
        assertEquals( "Stack", frame.currentModel().getDescription() );
        // Column 3 of the base shows the method text indented while the stack toggle is on.
        // Turning it off removes the indent, and a filter made while it is off shows the text
        // without the indent too.
        assertEquals( " com.acme.Cart.add()", base.getValueAt( 1, 3 ) );
        edt( () -> frame.toggleStack() );
        assertEquals( "com.acme.Cart.add()", base.getValueAt( 1, 3 ) );
        edt( () -> frame.filterMade( O + "type=Entry" + C, false, false ) );
        assertEquals( "com.acme.Cart.add()", frame.currentModel().getValueAt( 1, 3 ) );
        edt( () -> frame.toggleStack() );
        assertEquals( " com.acme.Cart.add()", base.getValueAt( 1, 3 ) );
    }

    @Test
    public void aClickOnTheStillSelectedRowMakesItsViewCurrent() throws Exception {
        open( "basic.trace" );
        JTable trace = select( frame.traceView, 2 );
        edt( () -> frame.stackSearchView() );
        // The press is dispatched and currentTable is read in the same call, so no later event
        // runs between them.
        assertTrue( call( () -> {
            Rectangle cell = trace.getCellRect( 2, 3, true );
            // Row 2 is still selected in the trace table while the stack search view is current;
            // pressing on it makes the trace table current again and shows record 2 in the
            // details.
            trace.dispatchEvent( new MouseEvent( trace, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1 ) );
            return frame.currentTable == trace;
        } ) );
        assertTrue( frame.details.getText().contains( "started logging" ) );
    }

    @Test
    public void copiesTheSelectedRows() throws Exception {
        open( "basic.trace" );
        edt( () -> frame.filterMade( O + "thread=0000000a" + C, false, false ) );
        select( frame.filterView, 1, 3 );
        edt( () -> frame.copyToClipboard() );
        String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData( DataFlavor.stringFlavor );
        // Each selected row gives one line. Filter rows 1 and 3 are records 1 and 4, and the entry
        // line starts with '>'.
        String[] lines = text.split( "\n" );
        assertEquals( 2, lines.length );
        assertTrue( lines[0], lines[0].contains( "com.acme.Cart.add()" ) && lines[0].startsWith( ">" ) );
        assertTrue( lines[1], lines[1].contains( "paid in full" ) );
        // Written out with nothing selected, no record is printed, only the method summary.
        File out = File.createTempFile( "records", ".txt" );
        // TextFormatter is given an empty record array and writes to a temporary file, which the
        // test reads back.
        new TextFormatter( frame.currentModel().getReader(), new int[0], out.getPath() ).generateOutput();
        assertTrue( new String( Files.readAllBytes( out.toPath() ) ).trim().startsWith( "Method summary" ) );
    }
}
