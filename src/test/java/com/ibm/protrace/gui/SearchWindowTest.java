package com.ibm.protrace.gui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The search window run alone: filling one field empties the others without failing. */
public class SearchWindowTest extends FrameTestBase {

    JTextComponent field( ProtraceSearchWindow window, String name ) throws Exception {
        Field field = ProtraceSearchWindow.class.getDeclaredField( name );
        field.setAccessible( true );
        return (JTextComponent) field.get( window );
    }

    @Test
    public void typingInOneFieldClearsTheOthers() throws Exception {
        edt( () -> {
            ProtraceSearchWindow window = new ProtraceSearchWindow( null, "Search", true );
            field( window, "methodText" ).setText( "buy" );
            field( window, "stringText" ).setText( "paid" );
            field( window, "classText" ).setText( "com.acme" );
            assertEquals( "", field( window, "methodText" ).getText() );
            assertEquals( "", field( window, "stringText" ).getText() );
            assertEquals( "com.acme", field( window, "classText" ).getText() );
        } );
    }
}
