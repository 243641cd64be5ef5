/*
 * Checks FilterLogic's set operations on sorted arrays of record numbers: intersection, union and
 * difference (records of a not in b), and that an intersection with no common record comes back as
 * null rather than as an empty array.
 */
package com.ibm.protrace.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class FilterLogicTest {

    @Test
    public void andOrNotOnOverlappingSets() {
        int[] a = { 1, 3, 5, 7 };
        int[] b = { 3, 4, 5 };
        assertEquals( "[3, 5]", Arrays.toString( FilterLogic.AND( a, b ) ) );
        assertEquals( "[1, 3, 4, 5, 7]", Arrays.toString( FilterLogic.OR( a, b ) ) );
        assertEquals( "[1, 7]", Arrays.toString( FilterLogic.NOT( a, b ) ) );
        assertNull( FilterLogic.AND( new int[] { 1 }, new int[] { 2 } ) );
    }
}
