package com.ibm.protrace.processor;

import com.ibm.protrace.version.Version;

import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>This class contains methods intended to be common to various implementations 
 * of protrace trace file parsers.
 *
 * <p> The methods in this class should not access the contents of data of infostamp
 * and assume a specific format</p>
 *
 * <P>Note all of these methods are static and so it is not necessary to instantiate
 * any instance in order to use any of the methods</P>
 *
 */

@SuppressWarnings("all")
public class TraceUtils {
    
	/**
	 * All methods are static and keep no state between calls. Each reads the stream one byte at a
	 * time and turns each byte into one char.
	 */
	public final static String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM" +
    "\n" +
    "Trace Analyzer For WebSphere Application Server" +
    "\n" +
    "? Copyright IBM Corp. 2004, 2006. All Rights Reserved." +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or " +
    "\n" +
    "disclosure restricted by GSA ADP Schedule Contract with " +
    "\n" +
    "IBM Corp.";

    // ********************************************************************** 
    // DEBUGGING SUPPORT BELOW
    // **********************************************************************

      private static boolean DEBUG_THIS_CLASS = false;

    // ********************************************************************** 
    // DEBUGGING SUPPORT ABOVE
    // ********************************************************************** 
    
    // ********************************************************************** 
    // ATTRIBUTES
    // ********************************************************************** 

      private final static int MAX_LINE_LENGTH = 40960;
      /**
       * Both constants are 32, the space code. The skip loops treat every code up to and including
       * it as blank, and the line readers keep only codes from FIRST_PRINTABLE_CHARACTER up, so
       * tabs and carriage returns are dropped.
       */
      public final static int WHITE_SPACE_CHARACTER = (int)' ';
      public final static int FIRST_PRINTABLE_CHARACTER = (int)' '; // This assumes ASCII
      /**
       * Only the line feed (10) ends a line here. A carriage return before it stays part of the
       * line until the readers filter it out as a control byte.
       */
      static final int LINETERM = 10;

    // ********************************************************************** 
    // ATTRIBUTES
    // **********************************************************************

      private static boolean charInCharArray(char c, char[] c2) {
          // Linear search that stops at the first match. An empty array always gives false.
          boolean result = false;
          
          for (int i= 0 ; i < c2.length && result == false ; ++i) {
              if (c == c2[i]) {
                  result = true;
              }
          }

          return result;
      }
      
      /**
       * Read from the given input stream (presumed to be a trace data file) until the first occurrence
       * of the given character is encountered. Once found, the file is positioned immediately after this
       * first instance of the terminating character.
        * 
         * @param   <code>InputStream</code> to search in.
          * @param   <code>char</code> to search for.
           * @return  returns <code>false</code> if search fails to find the given <code>char</code>, otherwise <code>true</code>.
            */
      public static boolean ScanForCharacter(InputStream ois, char cToFind) {
          boolean gotIt = true;
          try {
              // The matching byte is consumed, so the stream is left just after it. read returns 0
              // to 255, so a cToFind above that can never match.
              int c = ois.read();
              while (c >= 0 && (char)c != cToFind) {
                  c = ois.read(); 
              }
              // A negative value means the stream ended before a match. An IOException is reported
              // the same way, as false.
              if (c < 0) {
                  gotIt = false;
              }
          } catch(IOException e) {
              gotIt = false;
          }

          return gotIt;
      }

      /**
       * Read from the given input stream (presumed to be a trace data file) until the first non-white
       * space character is encountered. Once found, the file is positioned immediately before the first
       * non-space character is read, therefore the next read will return that character.
        * 
         * @param   <code>InputStream</code> to remove the white space from the beginning of.
          */
      public static void SkipWhiteSpace(InputStream ois) {
          try {
              // Starts as a space so the loop reads at least once.
              int c = WHITE_SPACE_CHARACTER;
              while (c == WHITE_SPACE_CHARACTER) {
                  // Marking before every read lets reset step back over exactly the one non-space
                  // byte. This needs a stream that supports mark, such as the BufferedInputStream
                  // from openStream. Only ' ' is skipped; tabs and line ends stop the loop.
                  ois.mark(1);
                  c = ois.read();
              } 
              // At end of stream there is no byte to give back, so no reset.
              if (c >= 0) {
                  ois.reset();
              }
          } catch(IOException e) {
          }
      }

      /**
       * Like SkipWhiteSpace, but skips every code from 0 up to ' ', so tabs, carriage returns and
       * line feeds are passed over too. The first byte above ' ' is left unread.
       */
      public static void SkipSpace(InputStream ois) {
          try {
              int c = 0;
              while (c >= 0 && c <= WHITE_SPACE_CHARACTER) {
                  ois.mark(1);
                  c = ois.read();
              }
              if (c >= 0) {
                  ois.reset();
              }
          } catch(IOException e) {
          }
          
      }

      /**
       * Move to the next line ignoring the rest of the current line
        * @param <code>InputStream</code> to search in.
         * @return returns <code>false</code> if search fails to find the end of the line, otherwise <code>true</code>.
          */
      public static boolean SkipRestOfLine(InputStream ois) {
          boolean gotIt = true;

          try {
              // Consumes everything up to and including the line feed. Returns false only when the
              // stream ends first or an IOException occurs.
              int c = ois.read();
              while (c >= 0 && c != LINETERM) {
                  c = ois.read();
              }
              if (c < 0) {
                  gotIt = false;
              }
          } catch(IOException e) {
              gotIt = false;
          }

          return gotIt;
      }

      /**
       * Read to the end of the current line from the given <code>InputStream<code> into the
       * given <code>StringBuffer</code> and leave the stream positioned on the first character after the end of the line.
        * @param   <code>InputStream</code> to search in.
         * @param   <code>StringBuffer</code> to hold the input characters
          * @return  returns <code>false</code> if search fails to find the end of the line, otherwise <code>true</code>.
           */
      public static boolean ReadRestOfLine(InputStream ois, StringBuffer sb) {
          boolean gotIt = true;

          try {
              // Bytes below ' ' are not appended, including '\r' and tabs. The line feed is
              // consumed but not appended.
              int c = ois.read();

              while (c >= 0 && c != LINETERM) {
                 if (c>= FIRST_PRINTABLE_CHARACTER) {
                      sb.append((char)c);
			     }
                  c = ois.read();
              }
              // False means the stream ended before a line feed. Whatever was read is still
              // appended to sb.
              if (c < 0) {
                  gotIt = false;
              }
          } catch(IOException e) {
              reportException("TraceUtils", "ReadRestOfLine", e);
              gotIt = false;
          }

          return gotIt;
      }

      /**
       * Read to the end of the current line from the given <code>InputStream<code> into a <code>String</code>
       * and leave the stream positioned on the first character after the end of the line.
        * @param   <code>InputStream</code> to search in.
         * @return  the characters read.
          */
      public static String ReadRestOfLine(InputStream ois) {
          StringBuffer sb = new StringBuffer();

          try {
              // Same filtering as the StringBuffer form. The caller cannot tell a line end from
              // the end of the stream: both return the text read, which is empty when nothing was
              // left.
              int c = ois.read();

              while (c >= 0 && c != LINETERM) {
                  if (c>= FIRST_PRINTABLE_CHARACTER) {
                      sb.append((char)c);
                      }
                  c = ois.read();
              }
          } catch(IOException e) {
              reportException("TraceUtils", "ReadRestOfLine", e);
          }

          return sb.toString();
      }

      /**
       * Read from the given input stream (presumed to be a trace data file) until the first occurrence
       * of a sub-string on the current line of the given <code>String</code> is encountered.
        * Once found, the file is positioned immediately after this first instance of the <code>String</code>.
         * Failure to find the string results in the file being exhausted.
          * 
           * @param   <code>InputStream</code> to search in.
            * @param   <code>String</code> to search for.
             * @return  returns <code>false</code> if search fails to find the given <code>String</code>, otherwise <code>true</code>.
            */
      public static boolean ScanForStringOnLine(InputStream ois, String sToFind) {
          
    	  int sToFindIndex = 0;
          int sToFindLength = sToFind.length();
          int c = -1;
          boolean gotIt = false;

          try {
              c = ois.read();
              // The search is confined to the current line. A line feed or end of stream ends it,
              // and the line feed is consumed.
              while (c >= 0 && c != LINETERM && sToFindIndex < sToFindLength) {
                  if ((char)c == sToFind.charAt(sToFindIndex)) {
                      ++sToFindIndex;
                  }
                  else {
                      // The match so far, with this byte, may still end in the start of another:
                      // "UOW=" is found in "UUOW=". The longest such end is kept.
                      String seen = sToFind.substring(0, sToFindIndex) + (char)c;
                      do {
                          seen = seen.substring(1);
                      } while (!sToFind.startsWith(seen));
                      sToFindIndex = seen.length();
                  }
                  // No read follows the last matching character, so on success the stream sits
                  // right after the match.
                  if (sToFindIndex < sToFindLength) {
                      c = ois.read();
                  }
              }
              if (sToFindIndex == sToFindLength) {
                  gotIt = true;
              }
          } catch(IOException e) {
              reportException("TraceUtils", "ScanForString", e);
          }

          return gotIt;
      }

      /**
       * Read from the given input stream (presumed to be a trace data file) into a String 
       * until the first occurrence of the given character is encountered. 
        * Once found, the file is positioned immediately after this first instance of the terminating character.
         * Failure to find the terminator character results in a file not containing that character
         * being exhausted and the array index 0 being set to -1.
          * @param   <code>InputStream</code> to search in.
           * @param   <code>char</code> to search for.
            * @param   <code>int</code> array to return the character that terminated the search or -1 if search failed.
             * @return  tthe characters read.
              */
      public static String GetString(InputStream ois, char cToFind, int[] nTerminatorHere) {
          StringBuffer buf = new StringBuffer();

          int c = 0;

          try {
              // The terminating byte is consumed, whichever it was. A line feed always stops the
              // read even when cToFind is something else, so callers check nTerminatorHere to see
              // what ended it: cToFind, 10, or -1 at end of stream. Control bytes are not copied.
              c = ois.read();
              
              while (c >= 0 && (char)c != cToFind && c != LINETERM) {
             if (c>= FIRST_PRINTABLE_CHARACTER) {
                      buf.append((char)c);
		         }
                  c = ois.read();
              }
          } catch(IOException e) {
              reportException("TraceUtils", "GetString", e);
              // A failed read ends the string as the end of the stream does.
              c = -1;
          }

          // Callers that do not need the terminator pass null.
          if (nTerminatorHere != null) {
              nTerminatorHere[0] = c;
              }

          return buf.toString();
      }

      /**
       * Read from the given input stream (presumed to be a trace data file) into a String 
       * until the first occurrence of one of the characters in the given array is encountered. 
        * Once found, the file is positioned immediately after the character that terminated the search.
         * Failure to find the terminator character results in a file not containing one of those characters
         * being exhausted and the array index 0 being set to -1.
          * @param   <code>InputStream</code> to search in.
           * @param   <code>char</code> array of characters to search for.
            * @param   <code>int</code> array to return the character that terminated the search or -1 if search failed.
             * @return  the characters read.
              */
      public static String GetString(InputStream ois, char[] cArray, int[] nTerminatorHere) {
          StringBuffer buf = new StringBuffer();

          int c = 0;

          try {
              c = ois.read();
              // As the single-character form, but any character in cArray ends the read.
              // nTerminatorHere[0] then holds that character, 10, or -1.
              while (c >= 0 && !charInCharArray((char)c, cArray) && c != LINETERM) {
                  if (c>= FIRST_PRINTABLE_CHARACTER) {
            		  buf.append((char)c);
           		  }
                  c = ois.read();
              }
          } catch(IOException e) {
              reportException("TraceUtils", "GetString", e);
              // A failed read ends the string as the end of the stream does.
              c = -1;
          }

          if (nTerminatorHere != null) {
              nTerminatorHere[0] = c;
          }

          return buf.toString();
      }

      /**
       * Read up to the given number of bytes from the given input stream (presumed to be a trace data file)
       * into a String.
          * @param   <code>InputStream</code> to search in.
           * @param   <code>int</code> that is required length of String returned to caller
            * @return  the string.
              */
      public static String GetString(InputStream ois, int length) {
      	// A negative length makes the allocation throw. The bytes become text through the String
      	// constructor's platform default charset.
      	byte[] buf = new byte[length];
      	// read may deliver fewer bytes than asked, so it is repeated until the string is full or
      	// the stream ends; only the bytes read make the string.
      	int count = 0;
      	int got = 0;
  
          try {
              while (count < length && (got = ois.read(buf,count,length-count)) > 0) {
                  count += got;
              }
          } catch(IOException e) {
              reportException("TraceUtils", "GetString", e);
          } 
  
          return new String(buf, 0, count);
      }

      /**
       * Read the next key/value pair from the given input stream.
       * The key is taken from args[2] if set, otherwise it is read up to the next '='.
       * The value is made of the following space-separated words, up to either a word terminated
       * by '=' (which is the next key and is left in args[2]) or the end of the line or stream
       * (in which case args[2] is set to null).
       * @param  <code>InputStream</code> to search in.
       * @param   <code>String</code> array 0= Key, 1=Value, 2= next key found by the previous call, or null. 
       * @return  true if "=" was the terminator, indicating that a further key follows.
       */
      public static boolean GetNextKVP(InputStream ois, String[] args) {
           // args needs at least three slots. args[2] carries the key the previous call ran into,
           // so successive calls walk a line of pairs. Example: for the line 'a=1 2 b=3' the first
           // call, with args[2] null, returns true with {"a", "1 2", "b"}. The next call returns
           // false with {"b", "3", null}.
           boolean result = false;
           String key = null;
           StringBuffer result_value =  new StringBuffer();
           String value = null;
           boolean working = true;
           boolean continuation = false;
           int nTerminatorHere[] = new int[1];
           char[] terminators = {' ','='};
           
           nTerminatorHere[0] = 0;
           if (args[2] != null) {
              key = args[2];
           }
           else {
              // The key read also stops at a line feed, so a line without '=' yields the whole
              // line as the key.
              key = GetString(ois, '=', null);
           }

           while (working){
                  value =  GetString(ois, terminators, nTerminatorHere );
                  // A space-ended word belongs to the value. Words are joined with single spaces.
                  if (nTerminatorHere[0] == ' ') {
                      if (continuation ) {
                          result_value.append(' ');
                          result_value.append(value);
                          }
                      else {
                          result_value.append(value);
                          continuation = true;
                      }
                  }
                  else {
                      // The word ended by '=' is the next key, not part of this value. Its '=' has
                      // already been consumed.
                      if ((char)nTerminatorHere[0]=='=') {
                          args[0] = key;
                          args[1] =result_value.toString();
                          args[2] = value.toString();
                          working = false;
                          result = true;
                      }
                      else {
                          // Line end or end of stream: the last word belongs to the value and no
                          // key follows. Space, '=', line feed and -1 are the only terminators
                          // GetString can report here, so the loop always ends.
                          if (nTerminatorHere[0]=='\n' || nTerminatorHere[0]<0) {
                              if (continuation) {
                              result_value.append(' ');
                              result_value.append(value);
                              }
                              else {
                                  result_value.append(value);
                                  continuation = true;
                              }
                              args[0] = key;
                              args[1] =result_value.toString();
                              args[2] = null;
                              working = false;
                              result = false;
                          }
                      }
                  }       
           }
                   
           if (DEBUG_THIS_CLASS) {
               System.out.println("Got Key and Value : Key='"+args[0]+"' Value='"+args[1]+"'");
           }
           return result;
}

      /**
       * skip to the next Key,  
       * @param  <code>InputStream</code> to search in.
       * @return  the value read from the stream.
       */
      public static String GetStringUntilKeyFound(InputStream ois) {
           // Collects words until one is ended by '='. Example: for 'x y b=3' it returns "x y" and
           // leaves the stream at 'b=3', so GetNextKVP can read that key next.
           StringBuffer result_value =  new StringBuffer();
           String value = null;
           boolean working = true;
           boolean continuation = false;
           int nTerminatorHere[] = new int[1];
           char[] terminators = {' ','='};
           
           nTerminatorHere[0] = 0;
           // Marking here, and after each space-ended word, lets the reset below step back to the
           // start of the word that turns out to be a key, the first word included.
           ois.mark(MAX_LINE_LENGTH);

           while (working){
                  value =  GetString(ois, terminators, nTerminatorHere );
                  if (nTerminatorHere[0] == ' ') {
                      // MAX_LINE_LENGTH is the mark's read limit, so it bounds how long that word
                      // may be.
                      ois.mark(MAX_LINE_LENGTH);
                      if (continuation ) {
                          result_value.append(' ');
                          result_value.append(value);
                          }
                      else {
                          result_value.append(value);
                          continuation = true;
                         }
                  }
                  else {
                      if ((char)nTerminatorHere[0]=='=') {
                          try {
                                ois.reset();
                          }
                          catch (IOException ioe) {
                          }
                          working = false;
                      }
                      else {
                          if (nTerminatorHere[0]=='\n' || nTerminatorHere[0]<0) {
                              if (continuation) {
                                  result_value.append(' ');
                                  result_value.append(value);
                                  }
                              else {
                                  result_value.append(value);
                              }

                              working = false;
                          }
                      }
                  }       
           }
                   
           return result_value.toString();
      }

      /** write the given string to a string table for this file and return the string identifier
       * @param stringTable the string table to write the string to
       * @param string The string to write to the string table
       */
      public static int writeToStringTable(java.util.ArrayList stringTable, String string) {
         if (DEBUG_THIS_CLASS) {
            System.out.println("writeStringToStringTable "+Integer.toHexString(stringTable.hashCode())+
                  " "+string);
         }
         // indexOf compares with equals, so equal strings share one identifier. New strings are
         // appended, so identifiers stay stable as long as nothing is removed.
         int on = stringTable.indexOf(string);
         if (on < 0) {
            stringTable.add(string);
            // Finds the entry just appended; its index is size minus one.
            on = stringTable.indexOf(string);
         }
         if (DEBUG_THIS_CLASS) {
            System.out.println("writeStringToStringTable "+on);
         }
         return on;
      }
      
      /** read a string from a string table for this file
       * @param stringTable the string table to read the string from
       * @param stringID the identifier of the string
       */
      public static String readFromStringTable(java.util.ArrayList stringTable, int stringID) {
         if (DEBUG_THIS_CLASS) {
            System.out.println("readStringFromStringTable "+Integer.toHexString(stringTable.hashCode())
                  +" "+stringID);
         }
         // An identifier out of range makes ArrayList.get throw IndexOutOfBoundsException.
         String string = (String)stringTable.get(stringID);
         if (DEBUG_THIS_CLASS) {
            System.out.println("readStringFromStringTable "+string);
         }
         return string;
      }
      
      /**
       * Opens the named entry of a ZIP archive for the parsers' openStream. Closing the stream also
       * closes the archive; a missing entry closes it at once and throws.
       */
      static InputStream openEntry(final ZipFile archive, String entryName) throws IOException {
          ZipEntry entry = archive.getEntry(entryName);
          if (entry == null) {
              archive.close();
              throw new FileNotFoundException(entryName);
          }
          return new FilterInputStream(archive.getInputStream(entry)) {
              public void close() throws IOException {
                  super.close();
                  archive.close();
              }
          };
      }

      /**
       * Prints to standard output and returns. Callers carry on with whatever they had read before
       * the exception.
       */
      static void reportException(String classname, String methodname, Exception e) {
          System.out.println("Protrace has encountered an unexpected exception");
          System.out.println("The version of protrace is "+Version.protraceVersion());
          System.out.println("The class name that caught the exception was "+classname);
          System.out.println("The method name that caught the exception was "+methodname);
          System.out.println("The exception stack was :");
          e.printStackTrace();
      }

      /**
       * Converts the given byte array, terminated at either length bytes or the end of the byte array
       * whichever is sooner, into a String where each byte is represented by its two character hexadecimal equivalent.
       * @param   <code>byte[]</code> array holding bytes to stringify.
        * @param   <code>int</code> length to stringify up to.
         * @return  byte array as String.
          */
      static final String digits = "0123456789abcdef";
     
      static String toHexString(byte[] bytes, int length) {
   	   // length is clipped to the array size. Each byte gives two lower-case digits. The mask is
   	   // needed because >> keeps the sign: byte -1 (0xff) shifted by 4 is still -1, and & 0x0f
   	   // turns it into 15, so the output is "ff".
   	   if (length > bytes.length) {
   		   length = bytes.length;
   	   }
         StringBuffer buf = new StringBuffer(length * 2);
         for (int i = 0; i < length; i++) {
            buf.append(digits.charAt((bytes[i] >> 4) & 0x0f));
            buf.append(digits.charAt(bytes[i] & 0x0f));
         }
         return buf.toString();
       }
      
      static String toPrintableString(byte[] bytes, int length) {
          // A null array gives the text "null". Each byte is cast straight to char, one char per
          // byte.
          String s = "null";
          if (bytes != null) {
      	   if (length > bytes.length) {
      		   length = bytes.length;
      	   }
            StringBuffer buf = new StringBuffer(length * 2);
            for (int i = 0; i < length; i++) {
               buf.append((char)bytes[i]);
            }
            s = buf.toString();
          }
          return s;
       }

      /**
       * Given a method name (classname.methodname) remove the class and brackets, parameters and exceptions
       * from the name.
      */
      static String reduceMethod(String fullMethodName) {

		  // Example: in 'pkg.Cls.run(int)' each '.' followed by a name character moves the start
		  // past it, and '(' at index 11 ends the name, giving "run". A name with no ending
		  // character runs to the end of the string. Null, or a string whose first character is
		  // not a name character, is returned unchanged.
		  int last_valid_method_char_index = -1;
		  int first_valid_method_char_index = -1;
         String result = fullMethodName;

         if (fullMethodName!=null) {
         // Scan forward until a character that is not a valid method name character,
         // treating a '.' followed by a valid character as a class/method separator
		     for (int i =0; last_valid_method_char_index <0 && i < fullMethodName.length(); i++) {
			     char c = fullMethodName.charAt(i);
			     if (!validMethodCharacter(c)) {
					 last_valid_method_char_index = i;
					  if (c == '.' && i+1<fullMethodName.length() && validMethodCharacter(fullMethodName.charAt(i+1))==true) {
					     last_valid_method_char_index = -1;
					     first_valid_method_char_index = i;
					  }
		         }
		  }

		  if (last_valid_method_char_index < 0) {
			last_valid_method_char_index = fullMethodName.length();
		     }
		  if (last_valid_method_char_index >0) {
		     result = fullMethodName.substring(first_valid_method_char_index+1,last_valid_method_char_index);
	         }
		  }

	     if (DEBUG_THIS_CLASS) {
	        System.out.println("Reduced '"+fullMethodName+"' to '"+result+"'");
	     }

	     return result;
	  }

      /**
       * Accepts '0'-'9', 'A'-'Z' and the codes from '_' to 'z', which cover '_' and the lower-case
       * letters. '$', '<' and spaces therefore end a name in reduceMethod.
       */
      static boolean validMethodCharacter(char c) {
		 boolean result = false; 
		 if (c >= '0' && (c <= '9' || c >= 'A') &&  
			(c <= 'Z' ||  c >= '_') && c <= 'z') {
			 result = true;
	       }
		 	return result;
      }

      /**
       * True for both line feed and carriage return, unlike LINETERM, which is line feed only.
       */
      static boolean lineTerminator(int c) {
		 boolean result = false; 
		 if (c =='\n' || c == '\r') {
			 result = true;
	       }
		 	return result;
      }
      
      static void DEBUG_NONE() {
          System.out.println("DISABLE ALL DEBUG");
          // Each listed class must keep a non-final static DEBUG_THIS_CLASS field reachable from
          // this package, or this method and DEBUG_ALL do not compile.
          com.ibm.protrace.processor.AdvancedParser.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.BasicParser.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.MethodMonitor.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.MethodStats.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.StackMonitor.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.TraceBuffer.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.TraceFileProperties.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.TraceFileReader.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.TraceUtils.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.processor.zOSParser.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.memory.VariableMemoryManager.DEBUG_THIS_CLASS = false;
          com.ibm.protrace.memory.FixedMemoryManager.DEBUG_THIS_CLASS = false;
      }

      static void DEBUG_ALL() {
          System.out.println("ENABLE ALL DEBUG");
          com.ibm.protrace.processor.AdvancedParser.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.BasicParser.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.MethodMonitor.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.MethodStats.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.StackMonitor.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.TraceBuffer.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.TraceFileProperties.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.TraceFileReader.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.TraceUtils.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.processor.zOSParser.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.memory.VariableMemoryManager.DEBUG_THIS_CLASS = true;
          com.ibm.protrace.memory.FixedMemoryManager.DEBUG_THIS_CLASS = true;
      }

      static void DEBUG_ENABLE() {
         System.out.println("ENABLING DEBUG FOR CLASS 'TraceUtils'");
         DEBUG_THIS_CLASS = true;
      }

      static void DEBUG_DISABLE() {
         System.out.println("DISABLING DEBUG FOR CLASS 'TraceUtils'");
         DEBUG_THIS_CLASS = false;
      }
}
