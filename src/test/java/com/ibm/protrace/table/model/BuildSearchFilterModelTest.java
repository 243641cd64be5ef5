/*
 * Checks the spec language that filters and searches are built from, using one basic.trace model
 * shared by all tests. filter returns the matched base rows as text, or null when nothing matches
 * or the spec is not understood. The tests cover the &, | and ! operators, ignore-case and fuzzy
 * matching. They also check that a search built on a filter maps back to base rows and reads its
 * text through the base's reader.
 */
package com.ibm.protrace.table.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.protrace.table.ProtraceModelManager;

import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The spec rules filters and searches rest on, on basic.trace (threads a: 0,1,3,4,5; b: 2). */
public class BuildSearchFilterModelTest {

    /**
     * These markers wrap each term of a spec, as in O + "type=Entry" + C.
     */
    static final String O = BuildSearchFilterModel.OPEN_BRACKET, C = BuildSearchFilterModel.CLOSE_BRACKET;
    static BaseProtraceTableModel base;

    @BeforeClass
    public static void load() {
        // The model is loaded once for the whole class, so a test that changes the reader's text
        // must set it back.
        base = ProtraceModelManager.instance().addFile( new File( "src/test/resources/traces/basic.trace" ), false, null );
    }

    static String filter( String spec, boolean ignoreCase, boolean fuzzy ) {
        AbstractProtraceTableModel model = BuildSearchFilterModel.buildSearchFilterModel( BuildSearchFilterModel.FILTER, base, spec, ignoreCase, fuzzy, "test" );
        // A null model means no match or a spec that is not understood; both show as null here.
        return model == null ? null : Arrays.toString( model.getRowMap() );
    }

    @Test
    public void operatorsAndGroups() {
        // Thread a is rows 0, 1, 3, 4 and 5, and of these only 1 and 3 match class=Cart.
        assertEquals( "[1, 3]", filter( O + "thread=0000000a" + C + "&" + O + "class=Cart" + C, false, false ) );
        assertEquals( "[0, 1, 2]", filter( O + "type=Entry" + C + "|" + O + "thread=0000000b" + C, false, false ) );
        // Negation keeps every row that is not an Entry.
        assertEquals( "[2, 3, 4, 5]", filter( "!" + O + "type=Entry" + C, false, false ) );
        // No precedence: a&b|c is a&(b|c).
        assertEquals( "[0, 1]", filter( "type=Entry&thread=0000000a|thread=0000000b", false, false ) );
        assertNull( filter( "unknown=1", false, false ) );
    }

    @Test
    public void ignoreCaseAndFuzzyMethod() {
        // Matching is case-sensitive by default, so the lower-case class name matches nothing
        // until ignoreCase is set.
        assertNull( filter( O + "class=com.acme.cart" + C, false, false ) );
        assertEquals( "[1, 3]", filter( O + "class=com.acme.cart" + C, true, false ) );
        assertNull( filter( O + "method=ad" + C, false, false ) );
        // A partial method name matches only when fuzzy is on.
        assertEquals( "[1, 3]", filter( O + "method=ad" + C, false, true ) );
    }

    @Test
    public void searchOnAFilterKeepsBaseRecords() {
        AbstractProtraceTableModel filter = BuildSearchFilterModel.buildSearchFilterModel( BuildSearchFilterModel.FILTER, base, O + "thread=0000000a" + C, false, false, "a" );
        SearchProtraceTableModel search = (SearchProtraceTableModel) BuildSearchFilterModel.buildSearchFilterModel( BuildSearchFilterModel.SEARCH, filter, O + "type=Exit" + C, false, false, "exits" );
        // The row map holds base rows 3 and 5, not positions in the filter.
        assertEquals( "[3, 5]", Arrays.toString( search.getRowMap() ) );
        assertEquals( filter, search.getParent() );
        assertEquals( base, filter.getParent() );
        base.getReader().selectEntry( 5 );
        base.getReader().setText( "last exit" );
        // Search row 1 maps to base row 5, so text set on the reader at entry 5 shows up through
        // the search.
        assertEquals( "last exit", search.getText( 1 ) );
        assertEquals( true, search.isTextPresent( 1 ) );
        // The text is reset because base is shared with the other tests.
        base.getReader().setText( "" );
    }
}
