/*
 * Checks the storage that trace records rest on. The string table hands back one handle per
 * distinct string, and retrieve turns a handle back into its text. The fixed manager maps an
 * address to a page and an offset, adding pages as addresses pass the end. The variable manager
 * hands out handles that still look up the page and offset they were allocated at after more pages
 * are added.
 */
package com.ibm.protrace.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ibm.protrace.processor.StringTable;

import org.junit.Test;

/** The string table and the memory managers the trace buffer keeps its records in. */
public class StorageTest {

    @Test
    public void stringTableStoresEachStringOnce() {
        StringTable table = new StringTable();
        int a = table.store( "com.acme.Shop" );
        int b = table.store( "com.acme.Cart" );
        // Storing a string already in the table returns its first handle instead of a new one.
        assertEquals( a, table.store( "com.acme.Shop" ) );
        assertEquals( "com.acme.Cart", table.retrieve( b ) );
        assertEquals( "com.acme.Shop", table.retrieve( a ) );
        // The empty string also round-trips through store and retrieve.
        assertEquals( "", table.retrieve( table.store( "" ) ) );
    }

    @Test
    public void fixedBlocksMapAcrossPages() {
        FixedMemoryManager fixed = new FixedMemoryManager( 5 );
        byte[][] page = new byte[1][];
        int[] offset = new int[1];
        int perPage = fixed.pageSize() / 5;
        // The address lies just past perPage blocks of 5 bytes, so the test expects it in a second
        // page at offset 10 and expects that page to be allocated on demand.
        fixed.mapAddress( perPage * 5 + 10, page, offset );
        assertEquals( 10, offset[0] );
        assertEquals( 2, fixed.numPagesAllocated() );
        page[0][offset[0]] = 42;
        byte[][] again = new byte[1][];
        // Mapping the same address again must give the page that holds the byte written above.
        fixed.mapAddress( perPage * 5 + 10, again, offset );
        assertEquals( 42, again[0][offset[0]] );
    }

    @Test
    public void variableBlocksLookUpWhereTheyWereAllocated() {
        VariableMemoryManager variable = new VariableMemoryManager();
        byte[][] page = new byte[1][];
        int[] offset = new int[1];
        byte[][] found = new byte[1][];
        int[] foundOffset = new int[1];
        // Eight blocks of 10240 bytes do not fit one page, so the page changes partway through and
        // two pages are allocated.
        int first = variable.allocate( 10240, page, offset );
        byte[] firstPage = page[0];
        for ( int i = 0; i < 7; i++ ) {
            int handle = variable.allocate( 10240, page, offset );
            variable.lookup( handle, found, foundOffset );
            assertSame( page[0], found[0] );
            assertEquals( offset[0], foundOffset[0] );
        }
        assertNotSame( firstPage, page[0] );
        // The first handle still resolves to its original page after a second page is added.
        variable.lookup( first, found, foundOffset );
        assertSame( firstPage, found[0] );
        assertEquals( 2, variable.numPagesAllocated() );
    }
}
