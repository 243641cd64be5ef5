package com.ibm.protrace.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.protrace.processor.TraceFileReader;
import com.ibm.protrace.table.model.AbstractProtraceTableModel;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Marks, thread colours, comments and the highlight/comment views, on basic.trace. */
public class MarkCommentTest extends FrameTestBase {

    @Test
    public void markTwoRowsFindThemAndFilterThem() throws Exception {
        AbstractProtraceTableModel base = open( "basic.trace" );
        select( frame.traceView, 1, 4 );
        edt( () -> frame.markLine() );
        TraceFileReader reader = base.getReader();
        reader.selectEntry( 4 );
        assertEquals( Color.red, reader.getColor() );
        JTable table = select( frame.traceView, 0 );
        edt( () -> frame.nextMarkedLine() );
        assertEquals( 1, table.getSelectedRow() );
        edt( () -> frame.nextMarkedLine() );
        assertEquals( 4, table.getSelectedRow() );
        edt( () -> frame.prevMarkedLine() );
        assertEquals( 1, table.getSelectedRow() );
        // With no row selected, the previous marked line is looked for from the last row up.
        edt( () -> table.clearSelection() );
        edt( () -> frame.prevMarkedLine() );
        assertEquals( 4, table.getSelectedRow() );
        edt( () -> frame.createHighlightFilter() );
        assertEquals( "[1, 4]", rows( records( frame.filterView ) ) );
        assertEquals( "Highlight", frame.currentModel().getDescription() );
        select( frame.traceView, 1 );
        edt( () -> frame.markLine() );
        reader.selectEntry( 1 );
        assertFalse( reader.isHighlighted() );
        edt( () -> frame.createHighlightSearch() );
        assertEquals( "[4]", rows( records( frame.searchView ) ) );
    }

    @Test
    public void commentARowAndSearchTheComments() throws Exception {
        AbstractProtraceTableModel base = open( "basic.trace" );
        edt( () -> frame.createCommentFilter() );
        assertEquals( "No commented lines in this view.", lastMessage() );
        select( frame.traceView, 2 );
        edt( () -> frame.toggleEditor() );
        assertTrue( frame.editor.isShowing() );
        edt( () -> frame.editor.setText( "look here" ) );
        edt( () -> frame.toggleEditor() );
        assertFalse( frame.editor.isShowing() );
        assertTrue( base.isTextPresent( 2 ) );
        assertTrue( frame.details.getText().contains( "look here" ) );
        edt( () -> frame.createCommentSearch() );
        assertEquals( "[2]", rows( records( frame.searchView ) ) );
        assertEquals( "Comment", frame.currentModel().getDescription() );
        assertTrue( frame.currentModel().isTextPresent( 0 ) );
        assertEquals( "look here", frame.currentModel().getText( 0 ) );
    }

    @Test
    public void threadColourComesFromTheClickedSwatch() throws Exception {
        open( "basic.trace" );
        select( frame.traceView, 0 );
        chooseWith( () -> frame.chooseThreadColor(), 0, 4 );
        assertEquals( Color.darkGray, frame.getThreadColor( "0000000a" ) );
        assertNull( frame.getThreadColor( "0000000b" ) );
        chooseWith( () -> frame.chooseThreadColor(), 0, 0 );
        assertNull( frame.getThreadColor( "0000000a" ) );
        chooseWith( () -> frame.chooseMarkLineColor(), 1, 6 );
        // Black would mark nothing: it is refused and the colour stays.
        chooseWith( () -> frame.chooseMarkLineColor(), 0, 1 );
        assertTrue( lastMessage().startsWith( "Black does not mark" ) );
        select( frame.traceView, 3 );
        edt( () -> frame.markLine() );
        assertEquals( Color.yellow, frame.currentModel().getColor( 3 ) );
    }

    /** Runs a chooser as its action does, then clicks one swatch of the modal colour dialog. */
    private void chooseWith( Runnable chooser, int row, int column ) throws Exception {
        SwingUtilities.invokeLater( chooser );
        ProtraceStandardColorSelectionDialog dialog = null;
        for ( int i = 0; i < 100 && dialog == null; i++ ) {
            Thread.sleep( 50 );
            dialog = shown( ProtraceStandardColorSelectionDialog.class );
        }
        Container swatches = (Container) ( (Container) dialog.getContentPane().getComponent( 0 ) ).getComponent( row );
        JComponent swatch = (JComponent) swatches.getComponent( column );
        edt( () -> swatch.dispatchEvent( new MouseEvent( swatch, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false ) ) );
        edt( () -> { } );
        assertFalse( dialog.isVisible() );
    }

    @Test
    public void markThreadSetsAndClearsTheHighlightedThread() throws Exception {
        open( "basic.trace" );
        edt( () -> frame.searchMade( "\u0001type=Informational\u0002|\u0001type=Event\u0002", false, false ) );
        JTable search = select( frame.searchView, 0 );
        edt( () -> frame.markThread() );
        assertEquals( "0000000b", frame.highlightedThread );
        assertSame( frame.highlightRenderer, search.getCellRenderer( 0, 0 ) );
        assertSame( frame.normalRenderer, search.getCellRenderer( 1, 0 ) );
        edt( () -> frame.markThread() );
        assertNull( frame.highlightedThread );
    }
}
