package com.ibm.protrace.table.model;

import com.ibm.protrace.filter.Filter;
import com.ibm.protrace.filter.FilterAll;
import com.ibm.protrace.filter.FilterClass;
import com.ibm.protrace.filter.FilterLogic;
import com.ibm.protrace.filter.FilterMethod;
import com.ibm.protrace.filter.FilterThread;
import com.ibm.protrace.filter.FilterType;
import com.ibm.protrace.gui.ProtraceCommand;
import com.ibm.protrace.processor.TraceConstants;
import com.ibm.protrace.processor.TraceFileReader;
import com.ibm.protrace.table.ProtraceModelManager;

import java.io.File;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * This class is used to create search and filter models
 */
public class BuildSearchFilterModel {

  public final static String copyright = "Licensed Materials - Property of Example Restricted Materials of Example\nTrace Analyzer For WebSphere Application Server\n? Copyright Example Corp. 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";

  public static final int FILTER = 1;
  public static final int SEARCH = 2;
  /**
   * The grouping markers are single non-printing characters, not parentheses. A spec must use
   * OPEN_BRACKET and CLOSE_BRACKET, because a typed '(' is no delimiter and stays inside an
   * operand.
   */
  private static final char[] OPEN_BRACK = new char[] {0x01};
  private static final char[] CLOSE_BRACK = new char[] {0x02};

  public static final String OPEN_BRACKET = new String(OPEN_BRACK);
  public static final String CLOSE_BRACKET = new String(CLOSE_BRACK);

  private static final String AND="&";
  private static final String OR="|";
  private static final String NOT="!";

  private static final String PARSE_TOKENS = OPEN_BRACKET + CLOSE_BRACKET + AND + OR + NOT;

  /**
   * Parse state is shared by every call, and each parseInput replaces both stacks. reader and rows
   * must be set from the parent before parsing, because operands and NOT read them.
   */
  private static Stack operator;
  private static Stack results;
  // these variabes are set while parsing the command.
  private static TraceFileReader reader = null;
  private static int[] rows = null;


/**
 *
 * This is the single entry method for creating a transient filter model.
 * This method will be called to build a filter model. It performs the following
 * tasks:
 *   tokenize the filter spec argument.
 *   parse the filter spec operations and do the filtering.
 *   create a filter model based on the set of rows (in the spec) that match.
 *
 * @param filterType FILTER or SEARCH.
 * @param parentModel The AbstractProtraceTableModel that results are to be filtered on
 * @param filterSpec A filter and/or search specification in text form.
 * @param ignoreCase indicator as to whether the case of the string given is ignored. True to ignore case, false otherwise.
 * @param fuzzy indicator as to whether method names are matched fuzzily. True for a fuzzy match, false otherwise.
 * @param displayName The display name of the new model.
 */
public static AbstractProtraceTableModel buildSearchFilterModel(int filterType, AbstractProtraceTableModel parentModel, String filterSpec,
                                                 boolean ignoreCase, boolean fuzzy, String displayName) {
  AbstractProtraceTableModel filterOrSearchModel = null;
  // These must be set first: doFilterOperation and NOT read the statics, not the parent model.
  reader = parentModel.getReader();
  rows = parentModel.getRowMap();
  // Any type other than FILTER or SEARCH builds nothing and returns null.
  if (filterType == FILTER) {
    filterOrSearchModel = buildFilter(parentModel, filterSpec, ignoreCase, fuzzy, displayName);
  } else if (filterType == SEARCH) {
    filterOrSearchModel = buildSearch(parentModel, filterSpec, ignoreCase, fuzzy, displayName);
  }
  // Prints and empties whatever is left on the results stack after the answer was popped.
  printAnswer();
  return filterOrSearchModel;
}

/**
 *
 * Creates a filter model from an already computed set of matching rows.
 * Only FILTER is supported; other types return null.
 *
 * @param filterType FILTER or SEARCH.
 * @param parentModel The AbstractProtraceTableModel that results are to be filtered on
 * @param filterSpec A filter and/or search specification in text form.
 * @param matchingRows The rows that match the specification.
 * @param displayName The display name of the new model.
 */
public static AbstractProtraceTableModel buildSearchFilterModel(int filterType, AbstractProtraceTableModel parentModel, String filterSpec,
                                                 int[] matchingRows, String displayName) {
  FilterProtraceTableModel filterOrSearchModel = null;
  // Nothing is parsed and the statics are not touched. A SEARCH type returns null here.
  if (filterType == FILTER) {
    filterOrSearchModel = buildFilter(parentModel, filterSpec, matchingRows, displayName);
  }
  return filterOrSearchModel;
}


/**
 * Build a filter or search based on the command.
 */
public static AbstractProtraceTableModel buildSearchFilterModel(int filterType, AbstractProtraceTableModel parentModel,
                                                                ProtraceCommand command) {
  AbstractProtraceTableModel filterOrSearchModel;
  // Every type other than FILTER builds a search.
  if (filterType == FILTER) {
    filterOrSearchModel = buildFilter(parentModel, command);
  } else {
    filterOrSearchModel = buildSearch(parentModel, command);
  }
  return filterOrSearchModel;
}


/**
 * Build for generic command.
 */
private static FilterProtraceTableModel buildFilter(AbstractProtraceTableModel parent, ProtraceCommand command) {
  ProtraceModelManager pmm = ProtraceModelManager.instance();
  return pmm.addFilter(parent, command);
}


/**
 * Build for generic command.
 */
private static SearchProtraceTableModel buildSearch(AbstractProtraceTableModel parent, ProtraceCommand command) {
  ProtraceModelManager pmm = ProtraceModelManager.instance();
  return pmm.addSearch(parent, command);
}


/**
 * Build a filter for the given filter specification.
 *
 * @param parent parent AbstractProtraceTableModel
 * @param filterSpec The filter specification to use.
 */
private static FilterProtraceTableModel buildFilter(AbstractProtraceTableModel parent, String filterSpec,
                                      boolean ignoreCase, boolean fuzzy, String displayName) {
  ProtraceModelManager pmm = ProtraceModelManager.instance();
  FilterProtraceTableModel filterOrSearch = null;
  parseInput(parent, filterSpec, ignoreCase, fuzzy);
  // parseInput leaves the final result on top of the results stack. An empty spec leaves that
  // stack empty, and pop throws EmptyStackException. An operand with an unknown key gives null
  // rows, and then no model is made.
  int[] answer = ((StackElement)results.pop()).getRows();
  if (answer != null) {
    filterOrSearch = pmm.addFilter(parent, answer, "Filter",
                                    new StringBuffer("Filter For ").append(filterSpec).toString(),
                                    displayName,
                                    filterSpec);
  }
  return filterOrSearch;
}


/**
 * Build a filter from an already computed set of matching rows.
 *
 * @param parent parent AbstractProtraceTableModel
 * @param filterSpec The filter specification to use.
 */
private static FilterProtraceTableModel buildFilter(AbstractProtraceTableModel parent, String filterSpec,
                                      int[] matchingRows, String displayName) {
  ProtraceModelManager pmm = ProtraceModelManager.instance();
  FilterProtraceTableModel filterOrSearch = null;
  // Null rows create nothing and return null, while an empty array still creates a model.
  if (matchingRows != null) {
    filterOrSearch = pmm.addFilter(parent, matchingRows, "Filter",
                                    new StringBuffer("Filter For ").append(filterSpec).toString(),
                                    displayName,
                                    filterSpec);
  }
  return filterOrSearch;
}


/**
 * Build a search for the given search specification.
 *
 * @param parent parent AbstractProtraceTableModel
 * @param filterSpec The search specification to use.
 */
private static SearchProtraceTableModel buildSearch(AbstractProtraceTableModel parent, String filterSpec,
                                        boolean ignoreCase, boolean fuzzy, String displayName) {
  ProtraceModelManager pmm = ProtraceModelManager.instance();
  SearchProtraceTableModel filterOrSearch = null;
  parseInput(parent, filterSpec, ignoreCase, fuzzy);
  // As in buildFilter, the top of the results stack is the answer and null means no model.
  int[] answer = ((StackElement)results.pop()).getRows();
  if (answer != null) {
    filterOrSearch = pmm.addSearch(parent, answer, "Search",
                                    new StringBuffer("Search For ").append(filterSpec).toString(),
                                    displayName,
                                    filterSpec);
  }
  return filterOrSearch;
}


/**
 * Method to parse through and perform operations as determined by the text string for searches or filters.
 * @param inputCommand Input string with command and parameters
 */
private static void parseInput(AbstractProtraceTableModel parent, String inputCommand,
                                      boolean ignoreCase, boolean fuzzy) {
  operator  = new Stack();
  results   = new Stack();

  // Delimiters come back as tokens. Everything between two delimiters, spaces included, is one
  // operand such as class=Foo.
  StringTokenizer token = new StringTokenizer(inputCommand, PARSE_TOKENS, true);

  while (token.hasMoreTokens()) {
    String nextToken = token.nextToken();

    // Operators have no precedence. They wait on the stack and are applied latest first when a
    // close marker or the end is reached, so a&b|c means a&(b|c), and a&!b negates only b.
    if (nextToken.equals(OPEN_BRACKET) || nextToken.equals(AND) || nextToken.equals(OR) || nextToken.equals(NOT)) {
      operator.push(nextToken);
    } else if (nextToken.equals(CLOSE_BRACKET)) { //) Collected all tokens up to ")"
      joinResults();
    } else {
      results.push(new StackElement(doFilterOperation(parent, nextToken, ignoreCase, fuzzy)));
    }
  }
  // Applies the operators still pending; an unmatched open marker is dropped here.
  joinResults();
}


/**
 * Method to perform a filter operation.
 * @param parent The model being filtered.
 * @param input The operation, e.g. "class=name".
 * @return matchingRows The id's that match the filter operation.
 */
private static int[] doFilterOperation(AbstractProtraceTableModel parent, String input, boolean ignoreCase, boolean fuzzy) {
  // Prefixes are matched case-sensitively, and an unknown prefix yields null. Each filter sees
  // only the parent's rows, and ignoreCase reaches it inverted, as its caseSensitive.
  int[] matchingRows = null;
  String filter = "";
  if (input.startsWith("class=")) {
    filter = input.substring("class=".length());
    matchingRows = new FilterClass(reader).filter(new Filter(filter, rows, false, !ignoreCase, fuzzy));
  } else if (input.startsWith("method=")) {
    filter = input.substring("method=".length());
    matchingRows = new FilterMethod(reader).filter(new Filter(filter, rows, false, !ignoreCase, fuzzy));
  } else if (input.startsWith("thread=")) {
    filter = input.substring("thread=".length());
    matchingRows = new FilterThread(reader).filter(new Filter(filter, rows, false, !ignoreCase, fuzzy));
  } else if (input.startsWith("type=")) {
    filter = input.substring("type=".length());
    // The type operand ignores the case and fuzzy flags.
    int iFilter = convertTypeToInt(filter);
    matchingRows = new FilterType(reader).filter(new Filter(iFilter, rows, false));
  } else if (input.startsWith("string=")) {
    filter = input.substring("string=".length());
    matchingRows = new FilterAll(reader).filter(new Filter(filter, rows, false, !ignoreCase, fuzzy));
  }
  return matchingRows;
}


/**
 * Method that carries out the logical operation on top of the operator stack
 * using the operands on top of the results stack.
 * @return int[] the rows resulting from the operation
 */
private static int[] doLogicOperation() {
  String operator1 = (String)operator.pop();
  int[] matchingRows = null;
  if (operator1.equals(OR)) {
    // A binary operator pops two operands, most recent first. With too few operands, Stack throws
    // EmptyStackException.
    matchingRows = FilterLogic.OR(((StackElement)results.pop()).getRows(), ((StackElement)results.pop()).getRows());

  } else if (operator1.equals(AND)) {
    matchingRows = FilterLogic.AND(((StackElement)results.pop()).getRows(), ((StackElement)results.pop()).getRows());

  } else if (operator1.equals(NOT)) {
    // NOT takes one operand and complements it against all parent rows, not against another
    // operand.
    int[] filterRows = ((StackElement)results.pop()).getRows();
    matchingRows = FilterLogic.NOT(rows, filterRows);
  }
  return matchingRows;
}

private static void joinResults() {
  // This stops at the nearest open marker and then pops it, so a bracketed group collapses into
  // one result. Without a marker it runs until the operator stack is empty.
  while (!operator.empty() && !((String)operator.peek()).equals(OPEN_BRACKET)) {
    results.push(new StackElement(doLogicOperation()));
  }
  if (!operator.empty()) operator.pop();
}

// test method.
private static void printAnswer() {
  while (!results.empty()) {
    int[] answer = ((StackElement)results.pop()).getRows();
    if (answer != null) {
      System.out.println("Original rows:");
      for (int x = 0; x < rows.length; x++)
        System.out.print(" " + rows[x]);
      System.out.println();
      System.out.println("New rows:");
      for (int x = 0; x < answer.length; x++)
        System.out.print(" " + answer[x]);
      System.out.println();
    } else {
      System.out.println("null");
    }
  }
}

private static int convertTypeToInt(String type) {
  int intType = TraceConstants.TYPE_UNKNOWN;
  // Names must match exactly, case included; any other value gives TYPE_UNKNOWN.
  if (type.equals("Entry"))
    intType = TraceConstants.TYPE_ENTRY;
  else if (type.equals("Exit"))
    intType = TraceConstants.TYPE_EXIT;
  else if (type.equals("Unconditional"))
    intType = TraceConstants.TYPE_UNCONDITIONAL;
  else if (type.equals("Event"))
    intType = TraceConstants.TYPE_EVENT;
  else if (type.equals("Informational"))
    intType = TraceConstants.TYPE_INFORMATIONAL;
  else if (type.equals("Exception"))
    intType = TraceConstants.TYPE_EXCEPTION;
  else if (type.equals("Warning"))
    intType = TraceConstants.TYPE_WARNING;
  else if (type.equals("Debug"))
    intType = TraceConstants.TYPE_DEBUG;
  else if (type.equals("Audit"))
    intType = TraceConstants.TYPE_AUDIT;
  else if (type.equals("SystemOut"))
    intType = TraceConstants.TYPE_SYSTEMOUT;
  else if (type.equals("Finer"))
    intType = TraceConstants.TYPE_FINER;
  else if (type.equals("Finest"))
    intType = TraceConstants.TYPE_FINEST;
  else if (type.equals("Native"))
    intType = TraceConstants.TYPE_NATIVE;
  else if (type.equals("JumpOut"))
    intType = TraceConstants.TYPE_JUMPOUT;
  return intType;
}

private static void printRows(int[] rows) {
  if (rows == null)
    System.out.println("null");
  else {
    for (int x = 0; x < rows.length; x++)
      System.out.print(" " + rows[x]);
    System.out.println();
  }
}

/**
 * main method for testing.
 *
 * @param args The arguments to the method
 */
public static void main(String[] args) {
  File fInput = new File ("c://protrace//TraceLogs//advanced.trace");
  ProtraceModelManager pmm = ProtraceModelManager.instance();
  AbstractProtraceTableModel base = pmm.addFile (fInput, false, null);
  buildSearchFilterModel(FILTER, base, OPEN_BRACKET + "thread=1a14098a|type=Entry" + CLOSE_BRACKET, true, false, "Display Command");
}
}
