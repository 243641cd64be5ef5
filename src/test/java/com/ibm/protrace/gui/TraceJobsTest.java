package com.ibm.protrace.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.protrace.table.model.AbstractProtraceTableModel;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileSystemView;

import org.junit.Test;

/** Start, open, close, details, properties and help, through the frame. */
public class TraceJobsTest extends FrameTestBase {

    @Test
    public void startBuildsMenusToolBarAndKeys() throws Exception {
        assertEquals( 6, frame.getJMenuBar().getMenuCount() );
        int items = 0;
        for ( int i = 0; i < frame.getJMenuBar().getMenuCount(); i++ )
            for ( int j = 0; j < frame.getJMenuBar().getMenu( i ).getItemCount(); j++ )
                if ( frame.getJMenuBar().getMenu( i ).getItem( j ) != null )
                    items++;
        assertEquals( 39, items );
        Object key = frame.getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW )
            .get( KeyStroke.getKeyStroke( KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK ) );
        assertTrue( frame.getRootPane().getActionMap().get( key ) instanceof FilterAction );
    }

    @Test
    public void opensEachBuiltInFormat() throws Exception {
        assertEquals( "Basic Trace Analyzer", open( "basic.trace" ).getProperties().parserName() );
        assertEquals( 6, frame.currentModel().getRowCount() );
        assertEquals( "Advanced Trace Analyzer", open( "advanced.trace" ).getProperties().parserName() );
        AbstractProtraceTableModel zos = open( "zos.trace" );
        assertEquals( 3, zos.getRowCount() );
        assertEquals( "8C1E88", zos.getValueAt( 0, 1 ) );
        assertEquals( 3, frame.traceView.getTabCount() );
    }

    @Test
    public void opensAZipEntryAsTheChooserNamesIt() throws Exception {
        File zip = new File( home, "logs.zip" );
        ZipOutputStream out = new ZipOutputStream( new FileOutputStream( zip ) );
        out.putNextEntry( new ZipEntry( "basic.trace" ) );
        out.write( Files.readAllBytes( trace( "basic.trace" ).toPath() ) );
        out.close();
        ProtraceFileSystemView view = new ProtraceFileSystemView( FileSystemView.getFileSystemView() );
        File[] entries = view.getFiles( zip, false );
        assertEquals( 1, entries.length );
        // Listing the archive leaves it closed.
        assertEquals( 0, openHandles( zip ) );
        // A name typed inside the archive, or the name the chooser shows, is that entry, a child of the archive.
        File typed = view.getChild( zip, "basic.trace" );
        assertEquals( entries[0], typed );
        assertEquals( entries[0], view.getChild( zip, entries[0].getName() ) );
        assertTrue( view.isParent( zip, typed ) );
        AbstractProtraceTableModel model = call( () -> frame.openFile( typed, true ) );
        assertEquals( 6, model.getRowCount() );
        assertEquals( "0000000b", model.getValueAt( 2, 1 ) );
    }

    /** How many of this process's open files are the given file. */
    private static long openHandles( File file ) throws Exception {
        Path target = file.getCanonicalFile().toPath();
        try ( Stream<Path> fds = Files.list( Paths.get( "/proc/self/fd" ) ) ) {
            return fds.filter( fd -> {
                try {
                    return Files.readSymbolicLink( fd ).equals( target );
                } catch ( IOException e ) {
                    return false;
                }
            } ).count();
        }
    }

    @Test
    public void refusesAnEmptyOrMissingFile() throws Exception {
        File empty = new File( home, "empty.trace" );
        empty.createNewFile();
        assertNull( call( () -> frame.openFile( empty, false ) ) );
        assertTrue( lastMessage().startsWith( "No trace records" ) );
        assertNull( call( () -> frame.openFile( new File( home, "missing.trace" ), false ) ) );
        assertTrue( lastMessage().startsWith( "Cannot read" ) );
        assertEquals( 0, frame.traceView.getTabCount() );
        assertNull( frame.currentModel() );
    }

    @Test
    public void closesTheCurrentTraceWithItsViews() throws Exception {
        open( "advanced.trace" );
        open( "basic.trace" );
        edt( () -> frame.filterMade( "\u0001type=Entry\u0002", false, false ) );
        edt( () -> frame.searchMade( "\u0001type=Exit\u0002", false, false ) );
        edt( () -> frame.closeModel() );
        assertEquals( 1, frame.traceView.getTabCount() );
        assertEquals( 0, frame.filterView.getTabCount() );
        assertEquals( 0, frame.searchView.getTabCount() );
        assertEquals( "Advanced Trace Analyzer", frame.currentModel().getProperties().parserName() );
    }

    @Test
    public void detailsShowTheSelectedRecordAndWrap() throws Exception {
        open( "basic.trace" );
        select( frame.traceView, 2 );
        edt( () -> frame.currentTable.getSelectionModel().setValueIsAdjusting( false ) );
        assertTrue( frame.details.getText().contains( "started logging" ) );
        edt( () -> frame.toggleWordWrapInDetails() );
        assertTrue( frame.details.getLineWrap() );
    }

    @Test
    public void propertiesOfATraceWithAnEmptyEnvironment() throws Exception {
        File trace = new File( home, "noenv.trace" );
        List<String> lines = new ArrayList<>( Files.readAllLines( trace( "basic.trace" ).toPath() ) );
        lines.subList( 1, 3 ).clear();
        Files.write( trace.toPath(), lines );
        call( () -> frame.openFile( trace, false ) );
        assertEquals( "", frame.currentModel().getProperties().environment() );
        edt( () -> frame.displayProperties() );
        assertNotNull( shown( ProtracePropertyWindow.class ) );
    }

    @Test
    public void helpKeysAndAbout() throws Exception {
        edt( () -> frame.showHelpHelp() );
        HelpDialog help = shown( HelpDialog.class );
        assertNotNull( help );
        javax.swing.JEditorPane page = (javax.swing.JEditorPane) ( (javax.swing.JScrollPane) ( (java.awt.Container) help.getContentPane().getComponent( 0 ) ).getComponent( 0 ) ).getViewport().getView();
        assertTrue( page.getPage().toString().endsWith( "help.html" ) );
        edt( () -> frame.showKeyboard() );
        assertNotNull( shown( ProtraceKeyboardWindow.class ) );
        edt( () -> frame.showHelpAbout() );
        assertTrue( lastMessage().contains( "2.7" ) );
    }
}
