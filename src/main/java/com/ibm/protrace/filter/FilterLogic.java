package com.ibm.protrace.filter;

import java.util.ArrayList;

/**
 * Set operations on arrays of record positions. Each input must be in ascending order, without
 * duplicates, and hold only values of 0 or more, because -1 is used internally as an end marker. A
 * result with no elements is returned as null.
 */
public class FilterLogic {
  public static final String copyright = "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor\n"+
                                         "Trace Analyzer For WebSphere Application Server\n"+
                                         "© Copyright Example Vendor 2004, 2006. All Rights Reserved.\n"+
                                         "US Government Users Restricted Rights - Use, duplication or \n"+
                                         "disclosure restricted by GSA ADP Schedule Contract with \n"+
                                         "Example Vendor.";


  /**
   * Main method for testing this class.
   * @param args  The command line arguments.
   */
  public static void main(String[] args) {
    int[] array1;
    int[] array2;
    int[] array3;
    int[] arrayX;

    array1 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    array2 = new int[]{2, 4, 6, 8};
    array3 = new int[]{12, 19, 32, 46, 89, 102, 445, 673, 1024, 4534, 6000};
    int[] array4 = new int[]{15, 44, 45, 46, 100, 122, 845, 900, 1024};
    int[] array5 = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    int[] array6 = new int[]{0, 1, 2, 3, 4};

    // NOT of {0..9} and {0..4} prints 5 through 9.
    arrayX = FilterLogic.NOT(array5, array6);
    for (int i = 0; i < arrayX.length; i++ ) {
      System.out.println(arrayX[i]);
    }
  }

  /**
   * Performs a logical 'AND' of the supplied arrays.
   *
   * @param  array1  The first array.
   * @param  array2  The second array.
   *
   * @returns An array containing the result
   * of the 'AND' operation.
   */
  public static int[] AND(int[] array1, int[] array2) {
    ArrayList tmpArray = new ArrayList();
    int[]     resultArray = null;
    int       array1Index;
    int       array2Index;
    boolean   done;

    // A null or empty input makes the intersection empty, which is returned as null.
    if ( (array1 == null) || (array2 == null) ) return ( null );
    if ( (array1.length == 0) ||  (array2.length == 0) ) return ( null );
    array1Index = 0;
    array2Index = 0;
    done = false;

    while ( !done ) {
      // A single merge pass works only because both arrays ascend. Unsorted input would skip
      // matching values.
      if (array1[array1Index] == array2[array2Index]) {
        // Found a match!  Add it to the temporary array.
        tmpArray.add( new Integer( array1[array1Index] ) );
        //Advance both array1 and array2 indexes.
        ++array1Index;
        ++array2Index;
      } else {
        // We do not have a match.  Just advance
        // the lower ID
        if(array1[array1Index] < array2[array2Index]) {
          ++array1Index;
        } else {
          ++array2Index;
        }
      }

      // If we have reached the end of array 1
      // or array2 then terminate the loop.
      if ( (array1Index >= array1.length) || (array2Index >= array2.length) )
        done = true;
    }

    // At this point we have an array of matching values
    // so copy them into the array to return to the caller
    int ttCount = tmpArray.size();

    // For example, AND({1,2,3,4}, {2,4,6}) gives {2,4}. With no common values the result stays
    // null.
    if ( ttCount > 0 ) {
      int cnt;

      resultArray = new int[ttCount];
      for ( cnt = 0; cnt < ttCount; cnt++ ) {
        resultArray[cnt] = ((Integer) tmpArray.get(cnt)).intValue();
      }
    }

    return ( resultArray );
  }

  /**
   * Performs a logical 'OR' of the supplied arrays.
   *
   * @param  array1  The first array.
   * @param  array2  The second array.
   *
   * @returns An array containing the result
   * of the 'OR' operation.
   */
  public static int[] OR(int[] array1, int[] array2) {
    ArrayList tmpArray = new ArrayList();
    int[]     resultArray = null;
    int       array1Index;
    int       array2Index;
    int       array1Value;
    int       array2Value;
    boolean   done;

    // Returns the other argument itself, not a copy. Two nulls give null.
    if ( array1 == null ) return ( array2 );
    if ( array2 == null ) return ( array1 );

    array1Index = 0;
    array2Index = 0;
    done = false;
    // A value below 0 is read as the end of its array. A negative element would stop that array's
    // merge early.
    array1Value = -1;
    array2Value = -1;

    while ( !done ) {
      if ( array1Index < array1.length ) array1Value = array1[array1Index];
      else array1Value = -1;  // -1 marks the end of array1
      if ( array2Index < array2.length ) array2Value = array2[array2Index];
      else array2Value = -1;  // -1 marks the end of array2

      if ( (array1Value < 0) && (array2Value < 0) ) {
        // We have reached the end of both arrays
        // so terminate the loop
        done = true;
      } else if ( array1Value < 0 ) {
        // Array 1 has reached the end so just load the rest of array2
        tmpArray.add( new Integer(array2Value) );
        ++array2Index;
      } else if ( array2Value < 0 ) {
        // Array 2 has reached the end so just load the rest of array1
        tmpArray.add( new Integer(array1Value) );
        ++array1Index;
      } else {
        if ( array1Value < array2Value ) {
          // Load array1 and advance the index
          tmpArray.add( new Integer(array1Value) );
          ++array1Index;
        } else if ( array2Value < array1Value ) {
          // Load array2 and advance the index
          tmpArray.add( new Integer(array2Value) );
          ++array2Index;
        } else {
          // We have two identical entries.
          // Add the entry and advance both indexes.
          tmpArray.add( new Integer( array1Value) );
          ++array1Index;
          ++array2Index;
        }
      }
    }

    // At this point we have the merged list of values
    // So copy them into the array to return to the caller
    int ttCount = tmpArray.size();

    if ( ttCount > 0 ) {
      int cnt;

      resultArray = new int[ttCount];
      for ( cnt = 0; cnt < ttCount; cnt++ ) {
        resultArray[cnt] = ((Integer) tmpArray.get(cnt)).intValue();
      }
    }

    // Two non-null empty arrays yield null, not an empty array.
    return ( resultArray );
  }

  /**
   * Performs a logical 'NOT' of the supplied arrays.
   *
   * @param  array1  The first array.
   * @param  array2  The second array.
   *
   * @returns An array containing the result
   * of the 'NOT' operation.
   */
  public static int[] NOT(int[] array1, int[] array2) {
    // Returns the values of array1 that do not appear in array2.
    ArrayList tmpArray = new ArrayList();
    int[]     resultArray = null;
    int       array1Index;
    int       array2Index;
    int       array1Value;
    int       array2Value;
    boolean   done;

    // A null array1 gives null. A null array2 returns array1 itself, not a copy.
    if ( array1 == null ) return( null );
    if ( array2 == null ) return( array1 );

    array1Index = 0;
    array2Index = 0;
    done = false;
    array1Value = -1;
    array2Value = -1;

    while ( !done ) {
      if ( array1Index < array1.length ) array1Value = array1[array1Index];
      else array1Value = -1;  // -1 marks the end of array1
      if ( array2Index < array2.length ) array2Value = array2[array2Index];
      else array2Value = -1;  // -1 marks the end of array2

      if ( array1Value < 0 ) {
        // First array has come to the end so just terminate
        done = true;
      } else if ( array2Value < 0 )  {
        // We have reached the end of the second array
        // so add the rest of the entries in array1
        tmpArray.add( new Integer(array1Value) );
        array1Index++;
      } else {
        // We have values left in both arrays

        // Advance through second array until array2Value >= array1Value or its end
        while ( (array2Value < array1Value) && (array2Value >= 0) ) {
          // array2Index only moves forward across all array1 values, so the whole pass is linear.
          // This relies on both arrays ascending.
          array2Index++;
          if ( array2Index < array2.length )
            array2Value = array2[array2Index];
          else array2Value = -1;
        }

        // Equal values are dropped. array2Index is not advanced on equality, so a repeated value
        // in array1 is dropped each time.
        if ( (array2Value > array1Value) || (array2Value < 0) ){
          // array1Value is not in array2 so add it
          // to the result array.
          tmpArray.add( new Integer(array1Value) );
        }
        array1Index++;
      }
    }

    // At this point we have a list of values that remain
    // So copy them into the array to return to the caller
    int ttCount = tmpArray.size();
    int cnt;

    // If every value was removed, the result is null.
    if ( ttCount > 0 ) {
      resultArray = new int[ttCount];
      for ( cnt = 0; cnt < ttCount; cnt++ ) {
        resultArray[cnt] = ((Integer) tmpArray.get(cnt)).intValue();
      }
    }

    return ( resultArray );
  }
}
