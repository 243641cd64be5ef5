/*
 * Drives the main frame through filters, searches and the bottom split pane on basic.trace,
 * checking which base records each view shows. Each frame action runs on the event thread through
 * edt, and records then reads the row map of the selected tab, so every assertion sees the state
 * after the action has finished. Filter and search specs wrap each operand in O and C and join
 * operands with & or |. Views nest: a search made while a filter view is current works inside that
 * filter, and closing a view also drops whatever was built on it.
 */
package com.ibm.protrace.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.protrace.table.model.AbstractProtraceTableModel;
import com.ibm.protrace.table.model.BaseProtraceTableModel;
import com.ibm.protrace.table.model.FilterProtraceTableModel;

import java.awt.Robot;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.Test;

/** Filter, search, filter all and the bottom views, on basic.trace (threads a: 0,1,3,4,5; b: 2). */
public class FilterSearchTest extends FrameTestBase {

    @Test
    public void filterByThreadAndByTypeOpensFilterViews() throws Exception {
        open( "basic.trace" );
        edt( () -> frame.filterMade( O + "thread=0000000a" + C, false, false ) );
        assertEquals( "[0, 1, 3, 4, 5]", rows( records( frame.filterView ) ) );
        // Joining with & intersects the operands: of thread a's records only 0 and 1 are entries.
        // The result opens as a second filter tab, whose title shows the group marks as
        // parentheses.
        edt( () -> frame.filterMade( O + "type=Entry" + C + "&" + O + "thread=0000000a" + C, false, false ) );
        assertEquals( "[0, 1]", rows( records( frame.filterView ) ) );
        assertEquals( 2, frame.filterView.getTabCount() );
        assertEquals( "(type=Entry)&(thread=0000000a)", frame.filterView.getTitleAt( 1 ) );
    }

    @Test
    public void exclusiveFilterFromTheDialog() throws Exception {
        BaseProtraceTableModel base = (BaseProtraceTableModel) open( "basic.trace" );
        // The dialog is built on the event thread from the base model and its filter headings;
        // call hands it back so the next block can set it up.
        ProtraceStandardFilterSearchDialog dialog = call( () -> (ProtraceStandardFilterSearchDialog) base.getFilterDialog( frame, base.getProperties().filterHeadings() ) );
        edt( () -> {
            // The search text and the exclusive option are private, so reflection sets them as a
            // user would before the dialog is used.
            java.lang.reflect.Field field = ProtraceStandardFilterSearchDialog.class.getDeclaredField( "searchString" );
            field.setAccessible( true );
            field.set( dialog, O + "thread=0000000a" + C );
            java.lang.reflect.Field exclusive = ProtraceStandardFilterSearchDialog.class.getDeclaredField( "excType" );
            exclusive.setAccessible( true );
            ( (javax.swing.AbstractButton) exclusive.get( dialog ) ).setSelected( true );
            dialog.invokeMethod();
            dialog.invokeMethod();
        } );
        // Used twice without an edit, the dialog still asks for the same exclusion.
        assertEquals( 2, frame.filterView.getTabCount() );
        // An exclusive filter on thread a keeps what does not match, which is only record 2, the
        // single record of thread b.
        assertEquals( "[2]", rows( records( frame.filterView ) ) );
        // Its Enter key is its own: other text areas keep theirs.
        assertNull( call( () -> new JTextArea().getKeymap().getAction( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ) ) ) );
    }

    @Test
    public void searchInsideAFilterShowsItsRecords() throws Exception {
        open( "basic.trace" );
        edt( () -> frame.filterMade( O + "thread=0000000a" + C, false, false ) );
        select( frame.filterView, 0 );
        // select has made the filter view current, so the search runs only over thread a's records
        // and finds just event 4. The search model's parent is therefore the filter model, not the
        // base.
        edt( () -> frame.searchMade( O + "type=Event" + C, false, false ) );
        assertEquals( "[4]", rows( records( frame.searchView ) ) );
        AbstractProtraceTableModel search = frame.currentModel();
        assertTrue( search.getParent() instanceof FilterProtraceTableModel );
        assertTrue( search.getFormattedEntry( 0 ).contains( "paid in full" ) );
        // A null spec opens no further search tab; the one from the previous search stays.
        edt( () -> frame.searchMade( null, false, false ) );
        assertEquals( 1, frame.searchView.getTabCount() );
    }

    @Test
    public void filterAllMatchesMethodTextOrThread() throws Exception {
        open( "basic.trace" );
        // A string operand matches text anywhere in a record: Cart.add hits the add entry and exit
        // (1 and 3), and logging hits only record 2.
        edt( () -> frame.filterMade( O + "string=Cart.add" + C, false, false ) );
        assertEquals( "[1, 3]", rows( records( frame.filterView ) ) );
        edt( () -> frame.filterMade( O + "string=logging" + C, false, false ) );
        assertEquals( "[2]", rows( records( frame.filterView ) ) );
    }

    @Test
    public void noMatchSaysSoAndOpensNothing() throws Exception {
        open( "basic.trace" );
        // A spec that matches nothing opens no tab; the message quotes the spec with its group
        // marks shown as parentheses.
        edt( () -> frame.filterMade( O + "thread=nobody" + C, false, false ) );
        assertEquals( 0, frame.filterView.getTabCount() );
        assertEquals( "No lines match (thread=nobody).", lastMessage() );
    }

    @Test
    public void closeTopAndBottomViews() throws Exception {
        BaseProtraceTableModel base = (BaseProtraceTableModel) open( "basic.trace" );
        edt( () -> frame.filterMade( O + "thread=0000000a" + C, false, false ) );
        // This search is made while the filter view is current; the next one, after select, is
        // made on the trace view.
        edt( () -> frame.searchMade( O + "type=Exit" + C, false, false ) );
        select( frame.traceView, 0 );
        edt( () -> frame.searchMade( O + "type=Entry" + C, false, false ) );
        edt( () -> frame.closeBottomView() );
        // Closing the bottom view drops the newest search, the one on the trace view. The base
        // model then lists no searches or commands, so the search tab left belongs to the filter.
        assertEquals( 1, frame.searchView.getTabCount() );
        assertEquals( 0, base.getSearches().length );
        assertEquals( 0, base.getCommand().getCommands().size() );
        // Closing the top view removes the filter and, with it, the search made inside it, so both
        // tab panes empty and the base lists no filters.
        edt( () -> frame.closeTopView() );
        assertEquals( 0, frame.filterView.getTabCount() );
        assertEquals( 0, frame.searchView.getTabCount() );
        assertEquals( 0, base.getFilters().length );
    }

    @Test
    public void bottomViewProportionsHoldOnResize() throws Exception {
        // An expanded filter view takes the whole bottom width and keeps a share of 1.0 after the
        // frame widens by 200; expanding the search view drives the share to 0.0.
        edt( () -> frame.expandFilterView() );
        resize( 200 );
        assertEquals( 1.0, filterShare(), 0.005 );
        edt( () -> frame.expandSearchView() );
        assertEquals( 0.0, filterShare(), 0.005 );
        // A divider the user drags to 30 % stays at 30 % of the new width.
        edt( () -> frame.bottomSplit.setDividerLocation( ( frame.bottomSplit.getWidth() - frame.bottomSplit.getDividerSize() ) * 3 / 10 ) );
        resize( -300 );
        assertEquals( 0.3, filterShare(), 0.005 );
    }

    /**
     * Resizes the frame as the window system does (the new size is laid out, then the frame hears of
     * it), then lets the window system's own notice of the new size pass.
     */
    private void resize( int wider ) throws Exception {
        edt( () -> {
            frame.setSize( frame.getWidth() + wider, frame.getHeight() );
            // validate runs before the event is dispatched, so listeners that read the split
            // pane's width already see the new one.
            frame.validate();
            frame.dispatchEvent( new ComponentEvent( frame, ComponentEvent.COMPONENT_RESIZED ) );
        } );
        // waitForIdle blocks until the event queue has drained, so it must run off the event
        // thread; that is why it sits outside edt.
        new Robot().waitForIdle();
    }

    private double filterShare() throws Exception {
        // The share is the divider location over the usable width. The cast to double keeps the
        // division from truncating every share below 1 to 0.
        return call( () -> (double) frame.bottomSplit.getDividerLocation() / ( frame.bottomSplit.getWidth() - frame.bottomSplit.getDividerSize() ) );
    }
}
