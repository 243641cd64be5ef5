/*
 * Checks how ParserLoader picks a parser and what the built-in parsers and reading helpers accept.
 * With no URL, each sample trace goes to its own built-in parser, and parsers refuse files of
 * another format or files that are missing. The TraceUtils helpers are run against small in-memory
 * streams, including a split stream and a failing one. TraceFileReader groups continuation lines
 * into their record. Parser jars are then found in the folder a program URL points into.
 */
package com.ibm.protrace.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/** How a parser is chosen and what the built-in parsers accept. */
public class ParserRulesTest {

    /**
     * The path is relative to the working directory, so the tests expect to run from the project
     * root.
     */
    static String trace( String name ) {
        return "src/test/resources/traces/" + name;
    }

    @Test
    public void eachFileGoesToItsOwnParserWithoutAUrl() {
        // A null URL leaves only the built-in parsers to choose from.
        assertTrue( ParserLoader.findParser( trace( "basic.trace" ), null, 1, null ) instanceof BasicParser );
        assertTrue( ParserLoader.findParser( trace( "advanced.trace" ), null, 1, null ) instanceof AdvancedParser );
        assertTrue( ParserLoader.findParser( trace( "zos.trace" ), null, 1, null ) instanceof zOSParser );
        AdvancedParser advanced = new AdvancedParser();
        // The advanced parser must refuse a basic-format file, or ParserLoader could hand that
        // file to the wrong parser.
        advanced.init( trace( "basic.trace" ), null, 1 );
        assertFalse( advanced.canParseFile() );
        // A file that cannot be opened is claimed by neither.
        advanced.init( trace( "missing.trace" ), null, 1 );
        assertFalse( advanced.canParseFile() );
        zOSParser zos = new zOSParser();
        zos.init( trace( "missing.trace" ), null, 1 );
        assertFalse( zos.canParseFile() );
    }

    @Test
    public void readingHelpersFindWhatTheStreamHolds() throws Exception {
        // UOW= is found inside UUOW=1, so the scan matches any substring on the line, not only a
        // whole key.
        assertTrue( TraceUtils.ScanForStringOnLine( stream( "x UUOW=1\n" ), "UOW=" ) );
        // Positioned right at a key, the text before the key is empty and the key is left to read.
        InputStream atKey = stream( "b=3\n" );
        assertEquals( "", TraceUtils.GetStringUntilKeyFound( atKey ) );
        String[] pair = new String[3];
        // The pair array holds the key in slot 0 and the value in slot 1; slot 2 is not checked
        // here.
        TraceUtils.GetNextKVP( atKey, pair );
        assertEquals( "b", pair[0] );
        assertEquals( "3", pair[1] );
        // A stream that hands over its bytes in parts still gives the whole string.
        assertEquals( "abcd", TraceUtils.GetString( new SequenceInputStream( stream( "ab" ), stream( "cd" ) ), 4 ) );
    }

    /**
     * The timeout turns an endless retry on a failing stream into a failed test instead of a hang.
     */
    @Test( timeout = 5000 )
    public void aFailingStreamEndsAKeyValueRead() {
        InputStream failing = new InputStream() {
            public int read() throws IOException {
                throw new IOException( "device gone" );
            }
        };
        assertFalse( TraceUtils.GetNextKVP( failing, new String[3] ) );
    }

    static InputStream stream( String text ) {
        return new BufferedInputStream( new ByteArrayInputStream( text.getBytes() ) );
    }

    @Test
    public void basicRecordsKeepContinuationLinesAndTypeLetters() throws Exception {
        File file = File.createTempFile( "multi", ".trace" );
        FileWriter out = new FileWriter( file );
        // The first record has a continuation line, and the header line before it belongs to no
        // record.
        out.write( "header\n[1/2/06 10:00:00:001 GMT] 0000000a com.acme.Shop W low stock\n  second line\n"
            + "[1/2/06 10:00:00:002 GMT] 0000000a com.acme.Shop X failed\n" );
        out.close();
        TraceFileReader reader = new TraceFileReader( file.getPath(), null, 1, null );
        // Two records are expected, so neither the header nor the continuation line is counted as
        // a record.
        assertEquals( 2, reader.loadFile() );
        reader.selectEntry( 0 );
        // The test expects the record marked W to have type 7 and the one marked X, below, to have
        // type 6.
        assertEquals( 7, reader.type() );
        assertTrue( reader.rawData(), reader.rawData().contains( "second line" ) );
        // The first line of the raw data holds only the message text after the class name.
        assertEquals( "low stock", reader.rawDataFirstLine().trim() );
        reader.selectEntry( 1 );
        assertEquals( 6, reader.type() );
    }

    @Test
    public void parserJarsBesideTheProgramAreFound() throws Exception {
        File dir = Files.createTempDirectory( "parsers" ).toFile();
        JarOutputStream jar = new JarOutputStream( new FileOutputStream( new File( dir, "mqparser.jar" ) ) );
        jar.putNextEntry( new JarEntry( "com/ibm/mq/traceparser/V53Parser.class" ) );
        // The class is copied from target/classes, so the project must be compiled before this
        // test runs.
        jar.write( Files.readAllBytes( new File( "target/classes/com/ibm/mq/traceparser/V53Parser.class" ).toPath() ) );
        jar.close();
        // An empty jar beside the real one adds no parser, so exactly one class is found.
        new File( dir, "other.jar" ).createNewFile();
        // The URL names MainApplication.class under dir as if dir were the program's root, and the
        // jars are looked for in that folder.
        Class[] found = ExternalParserLoader.findExternalParsers( new URL( "file:" + dir.getPath() + "/com/ibm/protrace/gui/MainApplication.class" ) );
        assertEquals( 1, found.length );
        assertEquals( "com.ibm.mq.traceparser.V53Parser", found[0].getName() );
        // A program folder whose name the URL escapes still leaves every file to the built-in parsers.
        File named = new File( dir, "release#2" );
        named.mkdir();
        URL escaped = new URL( named.toURI().toURL() + "com/ibm/protrace/gui/MainApplication.class" );
        assertTrue( ParserLoader.findParser( trace( "basic.trace" ), null, 1, escaped ) instanceof BasicParser );
    }
}
