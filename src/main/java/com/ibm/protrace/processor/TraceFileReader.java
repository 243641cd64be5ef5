/*
 * Loads a trace file into a paged TraceBuffer and then acts as a cursor over its records. The
 * constructor stores the file settings. loadFile asks ParserLoader for a parser and copies each
 * parsed record's fields into the buffer. It lets StackMonitor compute call depth, then records
 * load statistics and the longest first line of raw text in the buffer's properties. After
 * loading, callers pick a record with selectEntry, and every accessor then reads or changes that
 * selected record, so the selection is shared state that must be set first. A main method prints a
 * demonstration report.
 */
package com.ibm.protrace.processor;

import com.ibm.protrace.filter.Filter;
import com.ibm.protrace.filter.FilterExpand;

import java.awt.Color;
import java.net.URL;
import java.util.AbstractList;

public class TraceFileReader
{
   public static final String copyright = "Licensed Materials - Property of Acme Restricted Materials of Acme\nTrace Analyzer For WebSphere Application Server\n? Copyright Acme Ltd. 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Ltd.";
   /**
    * Static, so DEBUG_ENABLE and DEBUG_DISABLE switch the per-record logging in loadFile for every
    * instance at once.
    */
   static boolean DEBUG_THIS_CLASS  = false;
   
   String         _primaryFile      = null;
   String         _archiveFile      = null;
   int            _fileType         = 0;
   boolean        _ready            = false;
   /**
    * Holds every loaded record plus one current-entry selection; each record accessor below goes
    * through it and acts on whichever entry was last selected.
    */
   public TraceBuffer     _buffer           = null;
   /**
    * Stays zero until loadFile ends, then takes the parser's valid-record count; numEntries
    * returns it and the longest-text pass in loadFile iterates over it.
    */
   int            _traceRecords     = 0;
   int            _traceFileSize    = 0;
   
   /**
    * Both monitors are set to null in loadFile when the parser cannot fully decode class and
    * method names, and the code that uses them checks for null first.
    */
   StackMonitor _stackMonitor = null;
   private MethodMonitor _methodMonitor = null;

   private URL            _tawUrl           = null;
   
   /**
    * Computed once in the static block below and used by isHighlighted, which compares only its
    * low 24 colour bits.
    */
   private static int _blackRGBValue;
   static {
      Color black = Color.black;
      _blackRGBValue = black.getRGB();
   }

    /**
     * Runs one load and prints the properties, the buffer page statistics and the thread, method
     * and class lists (NONE when a list is null), then the records matched by a filter.
     */
    public static void main( String[] args )
    {
        // Demonstration run against a fixed local path, as a plain file with no archive file or URL.
        TraceFileReader tfr = new TraceFileReader( "D:\\protrace\\TestLogs\\basic.trace", null, TraceConstants.FILETYPE_TEXT, null );
        int count = -1;
        
        count = tfr.loadFile();

        System.out.println( "Loaded " + count + " records" );
        System.out.println();

        TraceFileProperties props = tfr.getProperties();

        System.out.println( "TraceFile Properties -----------------------------" );
        System.out.println( "Number of valid records parsed     : "                + props.numberOfRecords() + " records" );
        System.out.println( "Number of invalid records ignored  : "                + props.discardedRecords() + " records" );
        System.out.println( "Maximum stack depth                : "                + props.maxDepth() );
        System.out.println( "Timezone string                    : "                + props.timezoneString() );
        System.out.println( "Tracefile valid                    : "                + props.traceFileValid() );
        System.out.println( "Longest package and method string  : "                + props.longestPackageAndMethodString() );
        System.out.println( "Longest text string                : "                + props.longestTextString() );
        System.out.println( "Contains incomplete fields         : "                + props.containsIncompleteFields() );
        System.out.println( "Parser Used was                    : "                + props.parserName() );
        
        System.out.println( "Number of fixed pages allocated    : "                + tfr.numFixedPagesAllocated() );
        System.out.println( "Number of variable pages allocated : "                + tfr.numVariablePagesAllocated() );
        System.out.println( "Fixed page size                    : "                + tfr.fixedPageSize() );
        System.out.println( "Variable page size                 : "                + tfr.variablePageSize() );
        System.out.println( "Total bytes allocated              : "                + tfr.totalBytesAllocated() );
        System.out.println( "Variable bytes wasted              : "                + tfr.variableBytesWasted() );
            
        System.out.println( "--------------------------------------------------" );
        System.out.println(  );
        
        System.out.println( "-- THREADS IN TRACE ------------------------------" );
        
        AbstractList<String> list = props.getThreadList();
        
        if ( list != null )
           for ( String thread : list )
              System.out.println( thread );
        else
           System.out.println( "NONE" );

        System.out.println( "--------------------------------------------------" );
        System.out.println(  );

        System.out.println( "-- METHODS IN TRACE ------------------------------" );

        list = props.getMethodList();

        if ( list != null )
           for ( String method : list )
              System.out.println( method );
        else
           System.out.println( "NONE" );

        System.out.println( "--------------------------------------------------" );
        System.out.println(  );

        System.out.println( "-- CLASSES IN TRACE ------------------------------" );

        list = props.getClassList();

        if ( list != null )
           for ( String clazz : list )
              System.out.println( clazz );
        else
           System.out.println( "NONE" );

        System.out.println( "--------------------------------------------------" );
        System.out.println(  );

        
        System.out.println( ">>>--------- FILTER RECORDS (METHOD SEARCH FOR 'suspend') ---------<<<" );
        System.out.println(  );
        
        Filter filter = new Filter( 16, null, false );
      
        int filteredList[];
        FilterExpand fe = new FilterExpand( tfr );
      
        // The filter returns record indexes, which are passed to selectEntry below so that
        // packageAndMethod reports each matching record; a null result is reported as zero
        // matches.
        filteredList = fe.filter( filter );
      
        if ( filteredList != null )
           System.out.println( "Found " + filteredList.length + " matches" );
        else
           System.out.println( "Found 0 matches" );

        
        if ( filteredList != null )
           for ( int i = 0; i < filteredList.length; i++ )
           {
              tfr.selectEntry( filteredList[i] );
              System.out.println( tfr.packageAndMethod() );
           }
    }
    
  /**
   * Only stores the settings and creates the buffer and monitors; nothing is read from the file
   * until loadFile is called.
   */
  public TraceFileReader( String primaryFile, String archiveFile, int fileType, URL tawUrl )
   {
      _primaryFile = primaryFile;
      _archiveFile = archiveFile;
      _fileType    = fileType;
      _tawUrl      = tawUrl;
      
      _buffer      = new TraceBuffer();
      
      _stackMonitor = new StackMonitor();
      _methodMonitor = new MethodMonitor();
      
      
      _ready       = true;
   }
   
  /**
   * Reads the whole file in one pass; when no parser is found it prints a message and returns 0,
   * leaving the buffer and properties untouched.
   */
  public int loadFile()
   {
      // return the number of records loaded
      
      int currentEntry = 0;
      TraceParser parser;
      
      parser = ParserLoader.findParser( _primaryFile, _archiveFile, _fileType, _tawUrl );
      
      if ( parser == null )
      {
         System.out.println( "No Valid Parser" );
         return 0;
      }
      
      // When names cannot be fully decoded, both monitors are discarded, so every record later
      // gets depth 0 and time taken -1, and allRecordsParsed is not called.
      if ( ! parser.canFullyDecodeClassAndMethodNames() )
      {
         _stackMonitor = null;
         _methodMonitor = null;
      }
      
      parser.openFile();
      
      boolean skipRet = false;
      boolean parseRet = false;

      // Only a failed parseNextRecord leads to another advanceToNextRecord; after a successful
      // parse the loop calls parseNextRecord again directly, so the loop ends only when
      // advanceToNextRecord returns false.
      skipRet = parser.advanceToNextRecord();
      
      while ( skipRet == true )
      {
         // The slot is selected before parsing so the setters below write into entry currentEntry;
         // a failed parse leaves currentEntry unchanged, so the next good record reuses the same
         // slot.
         _buffer.selectEntry( currentEntry );
         
         parseRet = parser.parseNextRecord();
         
         if ( parseRet == true )
         {
             _buffer.setDate( parser.getDate() );
             
             _buffer.setHours( parser.getHours() );
             _buffer.setMins( parser.getMins() );
             _buffer.setSeconds( parser.getSecs() );
             _buffer.setMS( parser.getMS() );

             _buffer.setThread( parser.getThread() );
            _buffer.setType( parser.getType() );

            _buffer.setClassName( parser.getClassName() );
            _buffer.setMethodName( parser.getMethodName() );

            // A null raw array is stored with length 0.
            byte[] raw = parser.getRaw();
            int    len = 0;

            if ( raw != null )
               len = raw.length;
            
            
            _buffer.setRaw( raw, len );
            
            
            // now we do any metric manipulation that is needed on the record
            
            if ( _stackMonitor != null )
            {
               // The stack monitor reads the record just written to the buffer, passes the method
               // monitor along, and returns the nesting depth stored for that record.
               short depth = _stackMonitor.examine( _buffer, _methodMonitor );
               _buffer.setDepth( depth );
            }
            else
            {
               _buffer.setDepth( ( short )0 );
               _buffer.setTimeTaken( -1 );
            }
            
            currentEntry++;
         }
         else
             skipRet = parser.advanceToNextRecord();
         
         if ( DEBUG_THIS_CLASS )
         System.out.println( "loaded entry #" + currentEntry );
         }
         
         // The record count comes from the parser's own tally rather than from currentEntry.
         _traceRecords = parser.numberOfValidRecordsParsed();
         
         _buffer.loadCompleted( parser.numberOfValidRecordsParsed(),
                                parser.numberOfInvalidRecordsParsed(),
                                parser.columnNames(),
                                parser.columnRelaxWidthControl(),
                                parser.filterHeadings(),
                                parser.messageFont(),
                                parser.protraceTitle(),
                                parser.parserAuthor(),
                                parser.parserVersion(),
                                parser.environment() );

         // find some properties for the trace file
         
         TraceFileProperties props = _buffer.getProperties();
         
         String text = null;
         
         // Only first lines are measured, and only a strictly longer one replaces the current
         // longest, so on ties the earliest record wins; this pass moves the selection and leaves
         // it on the last record.
         for ( int i = 0; i < _traceRecords; i++ )
         {
            selectEntry(i);
            
            text = rawDataFirstLine();
            
            if ( text != null )
               if ( props.longestTextStringLength() < text.length() )
               {
                  props.setLongestTextStringLength( text.length() );
                  props.setLongestTextString( text );
               }
         }
         
         props.setContainsIncompleteFields( ( ! parser.canFullyDecodeClassAndMethodNames() ) );
         props.setParserName( parser.parserDescription() );
         
         if ( _methodMonitor != null )
         _methodMonitor.allRecordsParsed();
         
         // Comes last because the parser is still queried above for counts, display metadata and
         // its description.
         parser.closeFile();

         return _traceRecords;
      }
   
  public void selectEntry( int entry )
   {
      _buffer.selectEntry( entry );
   }
   
  public int numEntries()
   {
      return _traceRecords;
   }
   
   
  public String thread()
   {
      return _buffer.getThread();
   }
   
  /**
   * Builds "[date HH:MM:SS:mmm]" with zero padding; for example date D, 9 h, 5 min, 30 s and 7 ms
   * give "[D 09:05:30:007]". The padding only adds digits and never truncates, so larger values
   * print in full.
   */
  public String timeStampAsString()
   {
      int hours    = _buffer.getHours();
      int mins     = _buffer.getMins();
      int seconds  = _buffer.getSeconds();
      int ms       = _buffer.getMS();

      String s = "[" + _buffer.getDate() + " ";
     
      if ( hours < 10 )
         s = s + "0" + hours + ":";
      else
         s = s + hours + ":";

      if ( mins < 10 )
         s = s + "0" + mins + ":";
      else
         s = s + mins + ":";
      
      if ( seconds < 10 )
         s = s + "0" + seconds + ":";
      else
         s = s + seconds + ":";
      
      if ( ms < 10 )
         s = s + "00" + ms + "]";
      else
         if ( ms < 100 )
            s = s + "0" + ms + "]";
         else
            s = s + ms + "]";
      
      return s;
   }
   
  public int type()
   {
      return( _buffer.getType() );
   }
   
  /**
   * TYPE_SIMULATED and unknown codes give '?'. TYPE_FINER and TYPE_FINEST both map to 'F'. Keep
   * the codes in step with typeAsString.
   */
  public char typeAsChar()
   {
      char retval = '?';
      
      switch ( _buffer.getType() )
      {
         case TraceConstants.TYPE_ENTRY :
            retval = '>';
            break;
            
         case TraceConstants.TYPE_EXCEPTION :
            retval = 'X';
            break;
            
         case TraceConstants.TYPE_EVENT :
            retval = 'E';
            break;
            
         case TraceConstants.TYPE_EXIT :
            retval = '<';
            break;
            
         case TraceConstants.TYPE_INFORMATIONAL :
            retval = 'I';
            break;
            
         case TraceConstants.TYPE_UNCONDITIONAL :
            retval = 'U';
            break;
            
         case TraceConstants.TYPE_AUDIT :
            retval = 'A';
            break;
            
         case TraceConstants.TYPE_WARNING :
            retval = 'W';
            break;
            
         case TraceConstants.TYPE_NATIVE :
            retval = 'N';
            break;
            
         case TraceConstants.TYPE_JUMPOUT :
            retval = 'J';
            break;
            
        case TraceConstants.TYPE_DEBUG :
           retval = 'D';
           break;
           
        case TraceConstants.TYPE_SYSTEMOUT :
           retval = 'O';
           break;
           
        case TraceConstants.TYPE_FINER :
        case TraceConstants.TYPE_FINEST :
           retval = 'F';
           break;
           
         default                                    : break;
      }
      
      return( retval );
   }
   
  /**
   * Uses the same codes as typeAsChar. TYPE_SIMULATED and unknown codes give "UNKNOWN", and
   * TYPE_FINER and TYPE_FINEST stay distinct here.
   */
  public String typeAsString()
   {
      String retval = "UNKNOWN";
      
      switch ( _buffer.getType() )
      {
         case TraceConstants.TYPE_ENTRY :
            retval = "ENTRY";
            break;
            
         case TraceConstants.TYPE_EXCEPTION :
            retval = "EXCEPTION";
            break;
            
         case TraceConstants.TYPE_EVENT :
            retval = "EVENT";
            break;
            
         case TraceConstants.TYPE_EXIT :
            retval = "EXIT";
            break;
            
         case TraceConstants.TYPE_INFORMATIONAL :
            retval = "INFORMATIONAL";
            break;
            
         case TraceConstants.TYPE_UNCONDITIONAL :
            retval = "UNCONDITIONAL";
            break;
            
         case TraceConstants.TYPE_AUDIT :
            retval = "AUDIT";
            break;
            
         case TraceConstants.TYPE_WARNING :
            retval = "WARNING";
            break;
            
         case TraceConstants.TYPE_NATIVE :
            retval = "NATIVECODE";
            break;
            
         case TraceConstants.TYPE_JUMPOUT :
            retval = "JUMPOUT";
            break;
            
         case TraceConstants.TYPE_DEBUG :
            retval = "DEBUG";
            break;
            
         case TraceConstants.TYPE_SYSTEMOUT :
            retval = "SYSTEMOUT";
            break;
            
         case TraceConstants.TYPE_FINER :
            retval = "FINER";
            break;
            
            case TraceConstants.TYPE_FINEST :
            retval = "FINEST";
            break;
         
         default                                    : break;
      }
      
      return( retval );
   }
   
  public short depth()
   {
      return _buffer.getDepth();
   }
   
  public String sourcePackage()
   {
      return _buffer.getClassName();
   }
   
  public String method()
   {
      return _buffer.getMethodName();
   }
   
  /**
   * Keeps only bytes above 31 plus line feed and carriage return, each mapped to the char of the
   * same value; because Java bytes are signed, bytes 128 to 255 are negative and are dropped too.
   * A record with no raw data gives "[NO MORE DATA]".
   */
  public String rawData()
   {
      String retval = null;
      StringBuffer sb = null;
      
      byte[] raw = _buffer.getRaw();
      
      if ( raw != null )
      {
         sb = new StringBuffer( raw.length );
         
         byte ch;
         
         for ( int i = 0; i < raw.length; i++ )
         {
            ch = raw[i];
            
            if ( ( ( ch > 31 ) || ( ch == 10 ) || ( ch == 13 ) ) )
               sb.append( ( char )ch );
         }
         
         retval = sb.toString();
      }
      else
         retval = "[NO MORE DATA]";
      
      return retval;
   }

  
  public String rawDataFirstLine()
  {
     return rawDataFirstLine( -1 );
  }
  
  /**
   * Copies bytes up to the first line feed or carriage return with the same signed-byte filtering
   * as rawData; a maxChars of zero or less means no limit. Unlike rawData, a record with no raw
   * data gives null, which the longest-text pass in loadFile skips.
   */
  public String rawDataFirstLine( int maxChars )
   {
     // get a trimmed version of the raw data for display
     
      boolean limitHit = false;
      int     limit;
      
      if ( maxChars > 0 )
         limit = maxChars;
      else
         limit = -1;
      
      String retval = null;
      StringBuffer sb = null;
      byte[] raw = _buffer.getRaw();
      
      if ( raw != null )
      {
         sb = new StringBuffer( raw.length );
         
         byte ch;
         int  count;
         int  appended = 0;
         
         for ( count = 0; ( ( count < raw.length ) && ( raw[count] != 10 ) && ( raw[count] != 13 ) && ( ! limitHit ) ); count++ )
         {
            if ( limit > 0 )
            {
               if ( count >= limit )
                  limitHit = true;
            }
            
            ch = raw[count];
            if ( ch > 31 )
            {
               sb.append( ( char )ch );
               appended++;
            }
         }

         sb.setLength( appended );
         
         retval = sb.toString();
      }
      
      return retval;
   }

  
  public String packageAndMethod()
   {
      return _buffer.packageAndMethod();
   }
   
  public String classAndMethod()
   {
      return _buffer.classAndMethod();
   }
   
  public String methodAndPackage()
   {
      return _buffer.methodAndPackage();
   }
   
  public String methodAndClass()
   {
      return _buffer.methodAndClass();
   }
   
  public String getFormattedEntryString()
   {
      return _buffer.getFormattedEntryString();
   }
   
  public TraceFileProperties getProperties()
   {
      return _buffer.getProperties();
   }


  public boolean renameThread( String threadID, String newThreadID )
   {
      return _buffer.renameThread( threadID, newThreadID );
   }

  
  public MethodMonitor methodMonitor()
   {
	  return _methodMonitor;
   }
   
  public int getParent()
  {
      return _buffer.getParent();
  }
  
  public int getMatchEntry()
  {
      return _buffer.getMatchEntry();
  }

  /**
   * Builds a new Color from the stored packed int on every call; setColor stores getRGB, so alpha
   * is kept.
   */
  public Color getColor()
   {
      return new Color( _buffer.getColorRGB() );
   }

  public void setColor( Color color )
   {
      _buffer.setColorRGB( color.getRGB() );
   }
 
  public boolean isHighlighted()
   {
      int colorRGB = _buffer.getColorRGB();
      
      // The mask drops the alpha byte, so any colour whose red, green and blue are all zero counts
      // as unhighlighted; for example 0xFF000000 and 0x00000000 both mask to 0, while 0xFF000001
      // is highlighted.
      if ( ( colorRGB & 0x00ffffff ) == ( _blackRGBValue & 0x00ffffff ) )
         return false;
      
      return true;
   }
  
  /**
   * Null or empty text means the selected record carries no comment.
   */
  public boolean isCommented()
  {
     if ( ( _buffer.getText() == null ) || ( _buffer.getText().equals( "" ) ) )
        return false;
     return true;
  }
  
  public String getText()
   {
     return _buffer.getText();
   }
   
  public void setText( String text )
   {
      _buffer.setText( text );
   }
  
  /**
   * Page statistics come straight from the buffer; main is the only caller here and it just prints
   * them.
   */
  public int numFixedPagesAllocated()
   {
	   return _buffer.numFixedPagesAllocated();
   }

  public int numVariablePagesAllocated()
  {
	  return _buffer.numVariablePagesAllocated();
  }
  
  public int fixedPageSize()
  {
	  return _buffer.fixedPageSize();
  }
  
  public int variablePageSize()
  {
	  return _buffer.variablePageSize();
  }
  
  public int totalBytesAllocated()
  {
	  return _buffer.totalBytesAllocated();
  }
  
  public int variableBytesWasted()
  {
	  return _buffer.variableBytesWasted();
  }
  
  /**
   * Prints a notice and turns on the static per-record log in loadFile.
   */
  static void DEBUG_ENABLE()
  {
     System.out.println( "ENABLING DEBUG FOR CLASS 'TraceFileReader'" );
     DEBUG_THIS_CLASS = true;
  }
  
  static void DEBUG_DISABLE()
  {
     System.out.println( "DISABLING DEBUG FOR CLASS 'TraceFileReader'" );
     DEBUG_THIS_CLASS = false;
  }
}
