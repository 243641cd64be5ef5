/*
 * Checks that filters and searches saved for a trace come back when that trace is reopened in a
 * new frame. It also checks that saved commands are dropped when the file's content has changed at
 * the same path. Write failures show up in two ways: a command written to a failing stream throws
 * IOException, while a blocked save returns false and reports a message.
 */
package com.ibm.protrace.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/** Filters and searches are saved per trace and come back when the trace is opened again. */
public class SavedCommandsTest extends FrameTestBase {

    @Test
    public void aFilterAndItsSearchComeBackInANewFrame() throws Exception {
        open( "basic.trace" );
        edt( () -> frame.filterMade( O + "thread=0000000a" + C, false, false ) );
        edt( () -> frame.searchMade( O + "type=Exit" + C, false, false ) );
        // Selecting a trace-view row makes the next search run over the whole trace instead of the
        // filter, which is why it finds row 2, a thread b record the filter leaves out.
        select( frame.traceView, 2 );
        edt( () -> frame.searchMade( O + "type=Informational" + C, false, false ) );
        edt( () -> frame.searchMade( O + "type=Entry" + C, false, false ) );
        // Three searches are made but only two search tabs come back after the reopen, so this
        // close is what keeps one of them from being saved.
        edt( () -> frame.closeBottomView() );
        assertTrue( call( () -> frame.saveCommands( false ) ) );

        // The home folder is kept before the frame is rebuilt so user.home can be pointed back at
        // the folder the commands were saved into.
        File saved = home;
        closeFrame();
        openFrame();
        System.setProperty( "user.home", saved.getPath() );
        open( "basic.trace" );
        assertEquals( 1, frame.filterView.getTabCount() );
        assertEquals( "(thread=0000000a)", frame.filterView.getTitleAt( 0 ) );
        // These are the thread 0000000a records of basic.trace, so the restored filter matches
        // them again, not just its title.
        assertEquals( "[0, 1, 3, 4, 5]", rows( records( frame.filterView ) ) );
        assertEquals( 2, frame.searchView.getTabCount() );
        frame.searchView.setSelectedIndex( 0 );
        assertEquals( "[2]", rows( records( frame.searchView ) ) );
        frame.searchView.setSelectedIndex( 1 );
        assertEquals( "[3, 5]", rows( records( frame.searchView ) ) );
    }

    @Test
    public void aTraceChangedAfterItsSaveOpensWithNothingSaved() throws Exception {
        // The trace is copied so that its content can be swapped later while its path stays the
        // same.
        File trace = new File( home, "work.trace" );
        Files.copy( trace( "basic.trace" ).toPath(), trace.toPath() );
        call( () -> frame.openFile( trace, false ) );
        edt( () -> frame.filterMade( O + "thread=0000000a" + C, false, false ) );
        assertTrue( call( () -> frame.saveCommands( false ) ) );
        edt( () -> frame.closeModel() );
        // The path is unchanged but the content now differs, so the filter saved for the old
        // content must not be applied and no filter tab appears.
        Files.copy( trace( "advanced.trace" ).toPath(), trace.toPath(), StandardCopyOption.REPLACE_EXISTING );
        call( () -> frame.openFile( trace, false ) );
        assertEquals( 0, frame.filterView.getTabCount() );
    }

    @Test( expected = IOException.class )
    public void aCommandThatCannotBeWrittenSaysSo() throws Exception {
        OutputStream full = new OutputStream() {
            public void write( int b ) throws IOException {
                throw new IOException( "No space left on device" );
            }
        };
        // The stream fails on the first byte, so the test passes only if write lets the
        // IOException out instead of swallowing it.
        new ProtraceCommand( 2, O + "thread=0000000a" + C, "(thread=0000000a)", new int[] { 0, 1 } ).write( new DataOutputStream( full ) );
    }

    @Test
    public void aFailedWriteKeepsTheProgramOpen() throws Exception {
        open( "basic.trace" );
        // An ordinary file is created where .protrace would go, so the save fails; it must return
        // false with a message and leave the frame running.
        File blocked = new File( home, ".protrace" );
        blocked.createNewFile();
        assertFalse( call( () -> frame.saveCommands( false ) ) );
        assertTrue( lastMessage().startsWith( "Cannot save" ) );
    }
}
