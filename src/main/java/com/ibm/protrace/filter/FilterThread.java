package com.ibm.protrace.filter;

import com.ibm.protrace.processor.TraceFileReader;

import java.util.ArrayList;

/**
 * Keeps records whose thread string equals the search string, or, when the filter is exclusive,
 * those whose thread string differs.
 */
public class FilterThread implements TraceFilter {
    public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n\u00a9 Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    private static String _filterName = "Thread Filter";
    private static String _filterDescription = "Filter entries by thread number";
    private TraceFileReader _reader = null;

    public FilterThread(TraceFileReader reader) {
        _reader = reader;
    }

    public String filterName() {
        return _filterName;
    }

    public String filterDescription() {
        return _filterDescription;
    }

    public int[] filter(Filter pluginfilter) {
        String seekText = pluginfilter.searchString();
        int[] search = pluginfilter.selection();
        boolean exclude = pluginfilter.exclusive();
        // The case flag plays no part: thread matching is always exact.
        int recordCount = _reader.getProperties().numberOfRecords();
        ArrayList result = new ArrayList();
        int dataPtr = 0;
        int ptr = 0;
        String recordThread = null;

        //
        // Pick up the selection elements
        //
        if ((search != null) && (search.length > 0)) {
            // With a selection, only the listed indexes are tested. A null selection walks every
            // record from 0.
            dataPtr = search[0];
        } else if ((search != null) || (recordCount == 0)) {
            // An empty selection, or a file without records, has nothing to test.
            dataPtr = -1;
        }
        // A value of -1 marks the end of the walk.
        while (dataPtr >= 0) {
            _reader.selectEntry(dataPtr);
            recordThread = _reader.thread();

            // The thread of the selected record is dereferenced here, so a null thread throws
            // NullPointerException.
            if (recordThread.equals(seekText)) {
                //
                // This is a match.  Determine if we need to exclude or include.
                //
                if (exclude == false) {
                    result.add(new Integer(dataPtr));
                }
            } else {
                //
                // This is no match.  Determine if we need to exclude or include.
                //
                if (exclude == true) {
                    result.add(new Integer(dataPtr));
                }
            }

            //
            // Check if we are using a portion of the data records (search != null),
            // or processing all of them (search == null).
            //
            if (search == null) {
                dataPtr++;
                if (dataPtr >= recordCount) {
                    dataPtr = -1;
                }
            } else {
                ptr++;
                if (ptr >= search.length) {
                    dataPtr = -1;
                } else {
                    dataPtr = search[ptr];
                }
            }
        }

        //
        // If we have something in the result list, then return it as
        // an array.
        //
        int[] returnedInt = null;
        int resultSize = result.size();
        // Nothing kept returns null rather than an empty array.
        if (resultSize > 0) {
            returnedInt = new int[resultSize];

            for (int i=0; i < resultSize; i++) {
                returnedInt[i] = ((Integer)(result.get(i))).intValue();
            }

            return returnedInt;
        } else {
            return returnedInt;
        }

    }
}
