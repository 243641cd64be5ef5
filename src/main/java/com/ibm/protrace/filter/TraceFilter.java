/*
 * Contract for a trace filter: filter applies a Filter's criteria and returns record indexes, with
 * name and description text to show; the implementations here return null when nothing is kept.
 */
package com.ibm.protrace.filter;

public interface TraceFilter {
    public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n\u00a9 Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    public String filterName();
    public String filterDescription();
    public int[] filter(Filter filter);
}
