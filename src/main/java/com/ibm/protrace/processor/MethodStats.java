package com.ibm.protrace.processor;

import java.util.Date;

/**
 * Holds entry and return timing for one "class.method" key. It keeps at most one open entry time.
 */
public class MethodStats {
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
  private String _name = null;
  private long _invocationCount = 0;
  private Date _invocationDate = null;
  private long _totalTimeTaken = 0;
  /**
   * This is set to false when entries and returns do not pair up, and it never goes back to true.
   */
  private boolean _methodClean = true;

  // constructor
  MethodStats(String name) {
    _name = name;
  }

  void methodInvoked(Date timeOfExecution) {
    // one more time
    _invocationCount++;

    // set as dodgy if already have invocation date... 
    if(_invocationDate != null)
      _methodClean = false;

    // record the date of entry
    _invocationDate = timeOfExecution;
  }

  // returns time spent in method
  long methodReturned(Date timeOfExecution) {
    // calc time spent in method
    long timeTaken = 0;

    // A return with no open entry leaves the total unchanged and gives back 0.
    if(_invocationDate == null)
      _methodClean = false;
    else {
      // get start/stop times
      long invocationTime = _invocationDate.getTime();
      long returnedTime = timeOfExecution.getTime();

      // determine time taken
      timeTaken = returnedTime - invocationTime;

      // add time taken to total
      _totalTimeTaken += timeTaken;

      // clear invocation date
      _invocationDate = null;
    }

    // return time taken in mS
    return timeTaken;
  }

  public void allRecordsParsed() {
    // An entry still open after the last record means its return was never seen.
    if(_invocationDate != null)
      _methodClean = false;
  }

  // returns method name
  public String name() {
    return _name;
  }

  // returns number of method instances found
  public long invocationCount() {
    return _invocationCount;
  }

  // returns total time spent in method
  public long totalTimeSpentInMethod() {
    return _totalTimeTaken;
  }

  public long averageTimeSpentInMethod() {
    long averageTimeSpentInMethod = 0;

    // avoid divide by zero and calc average time spent in method
    if(_invocationCount > 0)
      averageTimeSpentInMethod = (_totalTimeTaken / _invocationCount);

    return averageTimeSpentInMethod;
  }

  // returns flag indicating method trace integtity
  public boolean methodClean() {
    return _methodClean;
  }

  // static methods to enable/disable debug trace
  static void DEBUG_ENABLE() {
    System.out.println("ENABLING DEBUG FOR CLASS 'MethodStats'");
    DEBUG_THIS_CLASS = true;
  }

  static void DEBUG_DISABLE()
  {
    System.out.println("DISABLING DEBUG FOR CLASS 'MethodStats'");
    DEBUG_THIS_CLASS = false;
  }

}
