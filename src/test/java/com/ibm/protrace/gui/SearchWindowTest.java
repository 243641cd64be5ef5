/*
 * Builds the search window without a frame and checks that its inputs exclude one another. Typing
 * in one text field clears the other text fields, and choosing in one list clears the other list.
 * Typing text also clears a list choice. The fields are private, so they are reached by reflection
 * on their declared names.
 */
package com.ibm.protrace.gui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The search window run alone: filling one field empties the others without failing. */
public class SearchWindowTest extends FrameTestBase {

    /**
     * Reads a private field by its declared name; if the field is renamed, the lookup throws
     * NoSuchFieldException and the test fails.
     */
    Object member( ProtraceSearchWindow window, String name ) throws Exception {
        Field field = ProtraceSearchWindow.class.getDeclaredField( name );
        field.setAccessible( true );
        return field.get( window );
    }

    JTextComponent field( ProtraceSearchWindow window, String name ) throws Exception {
        return (JTextComponent) member( window, name );
    }

    @Test
    public void typingInOneFieldClearsTheOthers() throws Exception {
        edt( () -> {
            ProtraceSearchWindow window = new ProtraceSearchWindow( null, "Search", true );
            field( window, "methodText" ).setText( "buy" );
            field( window, "stringText" ).setText( "paid" );
            // The last field filled wins: after classText is set, the two earlier fields are empty
            // again.
            field( window, "classText" ).setText( "com.acme" );
            assertEquals( "", field( window, "methodText" ).getText() );
            assertEquals( "", field( window, "stringText" ).getText() );
            assertEquals( "com.acme", field( window, "classText" ).getText() );
        } );
    }

    @Test
    public void choosingOneListClearsTheOtherAndKeepsTheChoice() throws Exception {
        edt( () -> {
            ProtraceSearchWindow window = new ProtraceSearchWindow( null, "Search", true );
            JList threads = (JList) member( window, "threadList" ), types = (JList) member( window, "typeList" );
            threads.setSelectedIndex( 0 );
            // Choosing in the type list clears the thread list's choice, and index -1 means
            // nothing is selected.
            types.setSelectedIndex( 1 );
            assertEquals( 1, types.getSelectedIndex() );
            assertEquals( -1, threads.getSelectedIndex() );
            // Typing in a text field also clears the list choice, so the exclusion spans both
            // lists and text fields.
            field( window, "classText" ).setText( "com.acme" );
            assertEquals( -1, types.getSelectedIndex() );
            assertEquals( "com.acme", field( window, "classText" ).getText() );
        } );
    }
}
