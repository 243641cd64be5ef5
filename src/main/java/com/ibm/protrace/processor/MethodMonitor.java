package com.ibm.protrace.processor;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

/*
 * This class takes a note of the methods that are called from within an application
 * and provides information on their usage.
 */

public class MethodMonitor {
  public static final String copyright =
    "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor" +
    "\nTrace Analyzer For WebSphere Application Server" +
    "\n? Copyright Example Vendor Ltd. 2004, 2006. All Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "\nExample Vendor Ltd."; 

  // trace control
  static boolean DEBUG_THIS_CLASS = false;

  // private data
  private HashMap _methods = null;
  /**
   * This is the cursor used by resetCursor, hasNext and nextMethod.
   */
  Iterator _methodsIterator = null;

  MethodMonitor() {
    // create storage for method cache
    _methods = new HashMap();
  }

  void methodInvoked(String className, String methodName, TraceBuffer traceBuffer) {
    // see if we already recorded the method, create if not
    MethodStats method = null; 
    // The key is "class.method", so overloads of the same name share one MethodStats.
    String methodNameKey = className + "." + methodName; 
    if(!_methods.containsKey(methodNameKey)) {
      // new method, create
      method = new MethodStats(methodNameKey); 
      // add method to memory
      _methods.put(methodNameKey, method);
    }
    else {
      // existing method
      method = (MethodStats)_methods.get(methodNameKey);
    }

    // get date and time from trace buffer
    int traceHrs = traceBuffer.getHours();
    int traceMins = traceBuffer.getMins();
    int traceSecs = traceBuffer.getSeconds();
    int traceMS = traceBuffer.getMS();
      
    // calc date and time
    GregorianCalendar methodInvocationGC = new GregorianCalendar(2002, Calendar.FEBRUARY, 1, traceHrs, traceMins , traceSecs);
    // Adding the milliseconds through Calendar lets values of 1000 or more roll over. For example,
    // 16:12:15 plus 1500 ms gives 16:12:16.500.
    methodInvocationGC.add(Calendar.MILLISECOND, traceMS);

    // update method stats
    method.methodInvoked(methodInvocationGC.getTime());
  }

  /**
   * A return with no earlier entry still creates stats. MethodStats then marks the method unclean
   * and reports 0 ms.
   */
  void methodReturned(String className, String methodName, TraceBuffer traceBuffer) {
    // see if we already recorded the method, create if not
    MethodStats method = null; 
    String methodNameKey = className + "." + methodName; 
    if(!_methods.containsKey(methodNameKey)) {
      // new method, create
      method = new MethodStats(methodNameKey); 
      // add method to memory
      _methods.put(methodNameKey, method);
    }
    else {
      // existing method
      method = (MethodStats)_methods.get(methodNameKey);
    }

    // get date and time from trace buffer
    int traceHrs = traceBuffer.getHours();
    int traceMins = traceBuffer.getMins();
    int traceSecs = traceBuffer.getSeconds();
    int traceMS = traceBuffer.getMS();
      
    // calc date and time
    GregorianCalendar methodReturnedGC = new GregorianCalendar(2002, Calendar.FEBRUARY, 1, traceHrs, traceMins , traceSecs);
    methodReturnedGC.add(Calendar.MILLISECOND, traceMS);

    // update method stats
    long timeSpentInMethod = 0;
    timeSpentInMethod = method.methodReturned(methodReturnedGC.getTime());
    // add time spent in method to the trace bufffer
    traceBuffer.setTimeTaken(timeSpentInMethod);
  }

  /**
   * Call this once after the last record, so that methods still waiting for a return get marked
   * unclean.
   */
  public void allRecordsParsed() {
    if(_methods.size() > 0) {
      Collection mths = _methods.values();
      for(Iterator i=mths.iterator();i.hasNext();) {
        MethodStats ms = (MethodStats)i.next();
        ms.allRecordsParsed();
      }
    }
  }

  public int numberOfMethods() { 
    return _methods.size();
  }

  /**
   * Call this before hasNext or nextMethod. HashMap iteration order is not defined. Adding a new
   * method after the reset makes the iterator throw on its next step.
   */
  public boolean resetCursor() {
    boolean loaded = false;

    // methods exist?
    if(_methods.size() > 0) {
      // setup methods iterator
      _methodsIterator = _methods.values() .iterator();
      // flag methods got loaded
      loaded = true;
    }
    else
      _methodsIterator = null;

    return loaded;
  }

  public boolean hasNext() {
    boolean ok = false;

    if((_methodsIterator != null) && _methodsIterator.hasNext())
      ok = true;

    return ok;
  }

  /**
   * This gives back null once the iterator is used up and drops it. After that, resetCursor is
   * needed before iterating again.
   */
  public com.ibm.protrace.processor.MethodStats nextMethod() {
    MethodStats method = null;

    if((_methodsIterator != null) && _methodsIterator.hasNext())
      method = (MethodStats)_methodsIterator.next();
    else
      _methodsIterator = null;

    return method;
  }

  // static methods to enable/disable debug trace
  static void DEBUG_ENABLE() {
    System.out.println("ENABLING DEBUG FOR CLASS 'MethodMonitor'");
    DEBUG_THIS_CLASS = true;
  }

  static void DEBUG_DISABLE()
  {
    System.out.println("DISABLING DEBUG FOR CLASS 'MethodMonitor'");
    DEBUG_THIS_CLASS = false;
  }

}
