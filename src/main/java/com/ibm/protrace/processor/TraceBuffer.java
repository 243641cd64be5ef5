/*
 * Stores trace records in a packed binary form: each record is a fixed 52-byte slot in a paged
 * fixed-size memory manager, and variable-length payloads (raw bytes and text) live in a second,
 * variable-size manager that the slot points to with a 4-byte handle. Callers first pick a record
 * with selectEntry, which caches the page array and offset of that slot. Every setter and getter
 * then reads or writes a field at a fixed offset from that cursor, with multi-byte values stored
 * big-endian. Strings such as dates, threads, classes and methods are not kept in the slot; only
 * their index into a per-buffer table is. After all records are written, loadCompleted scans them
 * to build the TraceFileProperties that getProperties returns.
 */
package com.ibm.protrace.processor;

import com.ibm.protrace.memory.FixedMemoryManager;
import com.ibm.protrace.memory.VariableMemoryManager;

import java.awt.Font;
import java.util.ArrayList;

/**
 * All accessors share one cursor (_pageBase, _pageOffset, _entryNumber). If two callers interleave
 * selectEntry calls, each changes which record the other reads or writes.
 */
public class TraceBuffer {

    public static final String copyright = "Licensed Materials - Property of Example Corp.\nTrace Analyzer\nCopyright Example Corp. All Rights Reserved.";

    /**
     * Static, so it is shared by every instance: DEBUG_ENABLE and DEBUG_DISABLE switch it for all
     * buffers at once. When it is true, each accessor prints its value to standard output.
     */
    static boolean DEBUG_THIS_CLASS = false;

    // Constants for traceBuffer
    private static int ENTRYSIZE = 52; // Number of bytes in each trace record entry
    // These offsets are from the beginning of a trace record.
    private static int OFFSET_DATEINDEX = 0;       // Offset to the index into the date table
    /**
     * Each offset is the previous offset plus that field's width. This gives the layout date 0-3,
     * hours 4, minutes 5, seconds 6, ms 7-10, thread 11-12, type 13, depth 14-15, class 16-19,
     * method 20-23, raw handle 24-27, time taken 28-35, parent 36-39, match 40-43, color 44-47 and
     * text handle 48-51.
     */
    private static int OFFSET_HOURS = OFFSET_DATEINDEX+4;    // Offset to the hours
    private static int OFFSET_MINS = OFFSET_HOURS+1;     // Offset to the minutes
    private static int OFFSET_SECS = OFFSET_MINS+1;      // Offset to the seconds
    private static int OFFSET_MS = OFFSET_SECS+1;       // Offset to the time in ms
    /**
     * The thread index field is only two bytes wide, unlike the four-byte class and method
     * indexes.
     */
    private static int OFFSET_THREADINDEX = OFFSET_MS+4;// Offset to the index to the thread string table for this entry
    private static int OFFSET_TYPE = OFFSET_THREADINDEX+2;            // Offset to the one byte 'type' of this entry
    private static int OFFSET_DEPTH = OFFSET_TYPE+1;
    private static int OFFSET_CLASSINDEX = OFFSET_DEPTH+2;       // Offset to the index to the class string table for this entry
    private static int OFFSET_METHODINDEX = OFFSET_CLASSINDEX+4;    // Offset to the index to the method string table for this entry
    private static int OFFSET_RAWHANDLE = OFFSET_METHODINDEX+4;      // Offset to the handle to the raw buffer
    private static int OFFSET_TIMETAKEN = OFFSET_RAWHANDLE+4; // Offset to the long time taken for a method exit
    private static int OFFSET_PARENT = OFFSET_TIMETAKEN+8; // Offset to the entry number of the "parent" of this entry
    private static int OFFSET_MATCHENTRY = OFFSET_PARENT+4; // Offset to the entry number of the "match" of this entry
    private static int OFFSET_COLOR_RGB = OFFSET_MATCHENTRY+4; // Offset to the color field used in the 'flow' table
    /**
     * The text handle ends exactly at byte 52, which is ENTRYSIZE. Widening or adding a field
     * means ENTRYSIZE must grow so that every field still fits inside the slot.
     */
    private static int OFFSET_TEXTHANDLE = OFFSET_COLOR_RGB+4;    // Offset to the handle to the text in the raw buffer

    // Date and time info for the trace entries
    private ArrayList _recordDates = new ArrayList();

    // String tables for the trace records
    // The String Tables give access to ALL values of a specific type (in this
    // case ALL class names or ALL method names).
    private StringTable _recordClassesStringTable = new StringTable();
    private StringTable _recordThreadsStringTable = new StringTable();
    private StringTable _recordMethodsStringTable = new StringTable();

    /**
     * _buffer holds the fixed records, addressed by the byte position entryNumber*ENTRYSIZE.
     * _rawBuffer holds the length-prefixed raw and text payloads, addressed by handle.
     */
    private FixedMemoryManager _buffer = null;
    private VariableMemoryManager _rawBuffer = null;

    // These are only valid once an entry has been selected
    private int _entryNumber = -1;
    private int _maxRawBufferOffset = -1;
    /**
     * Set only by selectEntry. Until the first selectEntry _pageBase is null, so any field
     * accessor called before it throws NullPointerException.
     */
    private byte[] _pageBase = null;
    private int _pageOffset = -1;

    // Trace file properties
    private TraceFileProperties _properties = null;

    /**
     * Constructor
     */
    public TraceBuffer ()
    {
        // Trace entries
        _buffer = new FixedMemoryManager(ENTRYSIZE);

        // Raw data
        _rawBuffer = new VariableMemoryManager();
        // The memory manager returns the page array and the offset through these one-element
        // arrays, used as out parameters. Their contents are discarded here.
        byte[][] pageBase = new byte[1][];
        int[] pageOffset = new int[1];

        // The first entry in the rawbuffer is allocated and never used... this ensures that
        // a valid handle will never be 0 (which means that there is no data)
        _rawBuffer.allocate(1,pageBase,pageOffset);

        // The page base and offsets will have been set but will be incorrect
        // for the next allocate call, so lets blank them out again to be tidy
        _pageBase = null;
        _pageOffset = -1;
    }

    /**
     * Sets the current trace entry - this effectively sets the entry number to read
     * @param entryNumber
     */
    public void selectEntry(int entryNumber)
    {
        byte[][] base = new byte[1][]; //required to be an array see memorymanager
        int[] offset = new int[1];     //required to be an array see memorymanager
        // Translates the record's byte position into a page and an offset within it; entry 3, for
        // example, maps byte 156. All accessors then index all 52 bytes through this one page
        // array, so they assume the record lies within that page. Above entry 41297762 the product
        // entryNumber*52 passes Integer.MAX_VALUE and wraps negative.
        _buffer.mapAddress(entryNumber*ENTRYSIZE,base,offset);
        _pageBase = base[0];
        _pageOffset = offset[0];
        _entryNumber = entryNumber;

        if (DEBUG_THIS_CLASS) {
            System.out.println("Position cursor for entry " + entryNumber +
                    " in page " + _pageBase + " at offset " + _pageOffset);
        }
    }

    /**
     * Returns the entry number for the current trace entry
     * @return
     */
    public int currentEntry()
    {
        // Returns -1 until selectEntry has been called.
        return _entryNumber;
    }

    public void setDate(String date)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setDate : " + date);

        // Only the index into the date list is kept in the record, as the four big-endian bytes
        // written below.
        int index = TraceUtils.writeToStringTable(_recordDates, date);

        // The most significant byte goes to the lowest offset, so index 258 (0x00000102) is
        // written as 00 00 01 02.
        _pageBase[_pageOffset+OFFSET_DATEINDEX+3] = (byte)(index>>>0);
        _pageBase[_pageOffset+OFFSET_DATEINDEX+2] = (byte)(index>>>8);
        _pageBase[_pageOffset+OFFSET_DATEINDEX+1] = (byte)(index>>>16);
        _pageBase[_pageOffset+OFFSET_DATEINDEX+0] = (byte)(index>>>24);
    }

    public String getDate()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getDate Entry");

        // Each byte is sign-extended when promoted to int, so the mask after every shift is
        // needed. Byte 0x80 (-128) shifted left by 8 gives 0xFFFF8000, and the mask cuts it to
        // 0x00008000 before the OR.
        int index =

                (_pageBase[_pageOffset+OFFSET_DATEINDEX+0] << 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_DATEINDEX+1] << 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_DATEINDEX+2] <<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_DATEINDEX+3] <<  0) & 0x000000FF ;

        String result = TraceUtils.readFromStringTable(_recordDates,index);

        if (DEBUG_THIS_CLASS) System.out.println("getDate : " + result);

        return result;
    }

    public void setHours(int hours)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setHours : " + hours);
        // Only the low 8 bits are kept, and getHours returns the signed byte. Values 0-127
        // round-trip, while 200 would read back as -56.
        _pageBase[_pageOffset+OFFSET_HOURS] = (byte)hours;
    }

    public int getHours()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getHours Entry");
        byte result = _pageBase[_pageOffset+OFFSET_HOURS];
        if (DEBUG_THIS_CLASS) System.out.println("getHours : " + result);
        return result;
    }

    public void setMins(int mins)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setMins : " + mins);
        // Uses the same one-byte signed storage as the hours field.
        _pageBase[_pageOffset+OFFSET_MINS] = (byte)mins;
    }

    public int getMins()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getMins Entry");
        byte result = _pageBase[_pageOffset+OFFSET_MINS];
        if (DEBUG_THIS_CLASS) System.out.println("getMins : " + result);
        return result;
    }

    public void setSeconds(int secs)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setSeconds : " + secs);
        // Uses the same one-byte signed storage as the hours field.
        _pageBase[_pageOffset+OFFSET_SECS] = (byte)secs;
    }

    public int getSeconds()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getSeconds Entry");
        byte result = _pageBase[_pageOffset+OFFSET_SECS];
        if (DEBUG_THIS_CLASS) System.out.println("getSeconds : " + result);
        return result;
    }

    public void setMS(int index)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setMS : " + index);
        // Stores the full 32-bit value big-endian, in the same way as the date index.
        _pageBase[_pageOffset+OFFSET_MS+3] = (byte)(index>>>0);
        _pageBase[_pageOffset+OFFSET_MS+2] = (byte)(index>>>8);
        _pageBase[_pageOffset+OFFSET_MS+1] = (byte)(index>>>16);
        _pageBase[_pageOffset+OFFSET_MS+0] = (byte)(index>>>24);
    }

    public int getMS()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getMS Entry");
        int result =
                (_pageBase[_pageOffset+OFFSET_MS+0]<< 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_MS+1]<< 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_MS+2]<<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_MS+3]<<  0) & 0x000000FF ;

        if (DEBUG_THIS_CLASS) System.out.println("getMS : " + result);
        return result;
    }

    public void setThread(String name)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setThread : " + name);
        // A null name is stored as the empty string instead of being passed to the table.
        if (name == null)
        {
            name = "";
        }
        int index = _recordThreadsStringTable.store (name);

        // Only the low 16 bits of the index fit in the two-byte field. An index of 65536 (0x10000)
        // would be written as 00 00.
        _pageBase[_pageOffset+OFFSET_THREADINDEX+1] = (byte)(index>>>0);
        _pageBase[_pageOffset+OFFSET_THREADINDEX+0] = (byte)(index>>>8);
    }

    public String getThread()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getThread Entry");
        // Masks both bytes, so the result is in the range 0-65535 and is never negative.
        int index =
                (_pageBase[_pageOffset+OFFSET_THREADINDEX+0] << 8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_THREADINDEX+1] << 0) & 0x000000FF ;

        String result = _recordThreadsStringTable.retrieve (index);

        if (DEBUG_THIS_CLASS) System.out.println("getThread : " + result);

        return result;
    }

    public void setType(int t)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setType : " + t);
        // Type is one signed byte. TYPE_EXIT and TYPE_ENTRY are treated specially in
        // getFormattedEntryString and loadCompleted.
        _pageBase[_pageOffset+OFFSET_TYPE] = (byte)t;
    }

    public int getType()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getType Entry");
        // Returned as a signed byte. The comparisons with TraceConstants values in
        // getFormattedEntryString and loadCompleted see this sign-extended value.
        byte result = _pageBase[_pageOffset+OFFSET_TYPE];
        if (DEBUG_THIS_CLASS) System.out.println("getType : " + result);
        return result;
    }

    public void setClassName(String name)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setClassName : " + name);
        if (name == null)
        {
            name = "";
        }

        // Class indexes get the full four bytes, so no truncation happens here, unlike the thread
        // field.
        int index = _recordClassesStringTable.store (name);

        _pageBase[_pageOffset+OFFSET_CLASSINDEX+3] = (byte)(index>>>0);
        _pageBase[_pageOffset+OFFSET_CLASSINDEX+2] = (byte)(index>>>8);
        _pageBase[_pageOffset+OFFSET_CLASSINDEX+1] = (byte)(index>>>16);
        _pageBase[_pageOffset+OFFSET_CLASSINDEX+0] = (byte)(index>>>24);
    }

    public String getClassName()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getClassName Entry");
        int index =
                (_pageBase[_pageOffset+OFFSET_CLASSINDEX+0] << 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_CLASSINDEX+1] << 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_CLASSINDEX+2] <<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_CLASSINDEX+3] <<  0) & 0x000000FF ;

        String result = _recordClassesStringTable.retrieve(index);
        if (DEBUG_THIS_CLASS) System.out.println("getClassName : " + result);

        return result;
    }

    public void setMethodName(String name)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setMethodName : " + name);
        if (name == null)
        {
            name = "";
        }
        int index = _recordMethodsStringTable.store (name);

        _pageBase[_pageOffset+OFFSET_METHODINDEX+3] = (byte)(index>>>0);
        _pageBase[_pageOffset+OFFSET_METHODINDEX+2] = (byte)(index>>>8);
        _pageBase[_pageOffset+OFFSET_METHODINDEX+1] = (byte)(index>>>16);
        _pageBase[_pageOffset+OFFSET_METHODINDEX+0] = (byte)(index>>>24);
    }

    public String getMethodName()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getMethodName Entry");
        int index =
                (_pageBase[_pageOffset+OFFSET_METHODINDEX+0] << 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_METHODINDEX+1] << 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_METHODINDEX+2] <<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_METHODINDEX+3] <<  0) & 0x000000FF ;

        String result = _recordMethodsStringTable.retrieve (index);
        if (DEBUG_THIS_CLASS) System.out.println("getMethodName : " + result);
        return result;
    }

    public void setDepth(short depth)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setDepth : " + depth);
        // The short is promoted to int before the shift, and the byte casts keep the low and the
        // high byte. getDepth's cast back to short restores the sign, so -1 round-trips as FF FF.
        _pageBase[_pageOffset+OFFSET_DEPTH+1] = (byte)(depth>>>0);
        _pageBase[_pageOffset+OFFSET_DEPTH+0] = (byte)(depth>>>8);
    }

    public short getDepth()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getDepth Entry");
        short result = (short)(
                (_pageBase[_pageOffset+OFFSET_DEPTH+0] << 8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_DEPTH+1] << 0) & 0x000000FF ) ;

        if (DEBUG_THIS_CLASS) System.out.println("getDepth : " + result);
        return result;
    }

    public void setRaw(byte[] raw, int countBytes)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setRaw : " + countBytes + " bytes " +
                TraceUtils.toPrintableString(raw, countBytes));

        // Oversized payloads are cut down: a countBytes of 70000 copies only the first 65530
        // bytes, while 65534 or less is left unchanged. raw must hold at least countBytes
        // elements, or the copy loop throws ArrayIndexOutOfBoundsException.
        if ((raw != null) && (countBytes > 65534))
        {
            countBytes = 65530;
        }

        // A handle of 0 marks "no raw data", and getRaw returns null for it.
        if ((raw == null) || (countBytes<=0))
        {
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+3] = 0;
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+2] = 0;
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+1] = 0;
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+0] = 0;
        }
        else
        {
            // Allocate the raw buffer and write the contents of the "raw" input array
            // to the allocated buffer, preceded by its length
            byte[][] base = new byte[1][];
            int[] rawOffset = new int[1];
            // Asks for countBytes plus four bytes, so the big-endian length prefix fits ahead of
            // the data. The writes below index the returned page array directly, so they rely on
            // the whole allocation lying in that one page.
            int rawHandle = _rawBuffer.allocate(countBytes+4,base,rawOffset);

            byte[] rawBase = base[0];
            int rawOff = rawOffset[0];

            // Write handle to current record
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+3] = (byte)(rawHandle>>>0);
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+2] = (byte)(rawHandle>>>8);
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+1] = (byte)(rawHandle>>>16);
            _pageBase[_pageOffset+OFFSET_RAWHANDLE+0] = (byte)(rawHandle>>>24);

            // Write length to raw buffer
            rawBase[rawOff+3] = (byte)(countBytes>>>0);
            rawBase[rawOff+2] = (byte)(countBytes>>>8);
            rawBase[rawOff+1] = (byte)(countBytes>>>16);
            rawBase[rawOff+0] = (byte)(countBytes>>>24);

            // Now write the raw bytes to the buffer
            rawOff += 4;
            for (int i=0; i<countBytes; i++)
            {
                rawBase[rawOff+i] = raw[i];
            }
        }
    }

    public byte[] getRaw()
    {
        if (DEBUG_THIS_CLASS) System.out.println("TraceBuffer.getRaw>");

        byte[] result = null;
        int rawHandle =

                (_pageBase[_pageOffset+OFFSET_RAWHANDLE+0] << 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_RAWHANDLE+1] << 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_RAWHANDLE+2] <<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_RAWHANDLE+3] <<  0) & 0x000000FF ;

        if (DEBUG_THIS_CLASS) System.out.println("TraceBuffer.getRaw handle is " + rawHandle);

        // Zero is the empty marker that setRaw writes, so no lookup is made and null is returned.
        if (rawHandle != 0)
        {
            byte[][] base = new byte[1][];
            int[] rawOffset = new int[1];
            // Turns the stored handle back into a page array and an offset, where the 4-byte
            // length prefix begins.
            _rawBuffer.lookup(rawHandle,base,rawOffset);

            byte[] rawBase = base[0];
            int rawOff = rawOffset[0];

            int length =
                    (rawBase[rawOff+0] << 24) & 0xFF000000 |
                    (rawBase[rawOff+1] << 16) & 0x00FF0000 |
                    (rawBase[rawOff+2] <<  8) & 0x0000FF00 |
                    (rawBase[rawOff+3] <<  0) & 0x000000FF ;
            // Skip the length bytes..
            rawOff+=4;

            // The result is a fresh array filled by the loop below, so changing it does not touch
            // the stored bytes.
            result = new byte[length];

            // Copy the relevant bytes of the raw buffer into the result array
            for (int i=0; i<length; i++)
            {
                result[i] = rawBase[rawOff+i];
            }
        }

        if (DEBUG_THIS_CLASS)
        {
            if (result!=null)
            {
                System.out.println("getRaw< " + TraceUtils.toPrintableString(result, result.length));
            }
            else
            {
                System.out.println("getRaw< null");
            }
        }
        return result;
    }

    public void setText(String text)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setText : " + text);

        // Null and empty text both store handle 0, and getText gives back "" for either one.
        if ((text == null) || (text.length()<=0))
        {
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+3] = 0;
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+2] = 0;
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+1] = 0;
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+0] = 0;
        }
        else
        {
            // Encodes with the platform default charset, so the byte count can exceed
            // text.length() for non-ASCII text. Unlike setRaw, no length cap is applied.
            byte[] textBuffer = text.getBytes();

            // Allocate the raw buffer and write the text bytes
            // to the allocated buffer, preceded by their length
            byte[][] base = new byte[1][];
            int[] rawOffset = new int[1];
            int rawHandle = _rawBuffer.allocate(textBuffer.length+4,base,rawOffset);

            byte[] rawBase = base[0];
            int rawOff = rawOffset[0];

            // Write handle to current record
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+3] = (byte)(rawHandle>>>0);
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+2] = (byte)(rawHandle>>>8);
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+1] = (byte)(rawHandle>>>16);
            _pageBase[_pageOffset+OFFSET_TEXTHANDLE+0] = (byte)(rawHandle>>>24);

            // Write length to raw buffer
            rawBase[rawOff+3] = (byte)(textBuffer.length>>>0);
            rawBase[rawOff+2] = (byte)(textBuffer.length>>>8);
            rawBase[rawOff+1] = (byte)(textBuffer.length>>>16);
            rawBase[rawOff+0] = (byte)(textBuffer.length>>>24);

            // Now write the text bytes to the buffer
            rawOff += 4;
            for (int i=0; i<textBuffer.length; i++)
            {
                rawBase[rawOff+i] = textBuffer[i];
            }
        }
    }

    public String getText()
    {
        if (DEBUG_THIS_CLASS) System.out.println("TraceBuffer.getText>");

        String result = null;
        int handle =

                (_pageBase[_pageOffset+OFFSET_TEXTHANDLE+0] << 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_TEXTHANDLE+1] << 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_TEXTHANDLE+2] <<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_TEXTHANDLE+3] <<  0) & 0x000000FF ;

        if (DEBUG_THIS_CLASS) System.out.println("TraceBuffer.getString handle is " + handle);

        if (handle != 0)
        {
            byte[][] base = new byte[1][];
            int[] offset = new int[1];
            _rawBuffer.lookup(handle,base,offset);

            byte[] stringBase = base[0];
            int stringOff = offset[0];

            int length =
                    (stringBase[stringOff+0] << 24) & 0xFF000000 |
                    (stringBase[stringOff+1] << 16) & 0x00FF0000 |
                    (stringBase[stringOff+2] <<  8) & 0x0000FF00 |
                    (stringBase[stringOff+3] <<  0) & 0x000000FF ;

            stringOff+=4;
            byte[] resultBuffer = new byte[length];

            // Copy the relevant bytes of the raw buffer into the result array
            for (int i=0; i<length; i++)
            {
                resultBuffer[i] = stringBase[stringOff + i];
            }
            // Decodes with the platform default charset. The text only matches what setText stored
            // when both calls run under the same default charset.
            result = new String(resultBuffer);
        }
        else
        {
            // Unlike getRaw, an absent payload yields the empty string rather than null.
            result = "";
        }

        if (DEBUG_THIS_CLASS)
        {
            if (result!=null)
            {
                System.out.println("getText< " + result);
            }
            else
            {
                System.out.println("getText< null");
            }
        }
        return result;
    }

    public void setTimeTaken(long time)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setTimeTaken : " + time);
        // Stores all eight bytes big-endian, with the most significant byte at OFFSET_TIMETAKEN.
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+7] = (byte)(time>>>0);
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+6] = (byte)(time>>>8);
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+5] = (byte)(time>>>16);
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+4] = (byte)(time>>>24);
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+3] = (byte)(time>>>32);
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+2] = (byte)(time>>>40);
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+1] = (byte)(time>>>48);
        _pageBase[_pageOffset+OFFSET_TIMETAKEN+0] = (byte)(time>>>56);
    }

    public long getTimeTaken()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getTimeTaken Entry");
        // Each byte is cast to long before the shift. An int shift of 56 would use only the low
        // five bits of the shift count and shift by 24 instead.
        long result =

                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 0] << 56) & 0xFF00000000000000L |
                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 1] << 48) & 0x00FF000000000000L |
                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 2] << 40) & 0x0000FF0000000000L |
                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 3] << 32) & 0x000000FF00000000L |
                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 4] << 24) & 0x00000000FF000000L |
                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 5] << 16) & 0x0000000000FF0000L |
                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 6] <<  8) & 0x000000000000FF00L |
                ((long)_pageBase[_pageOffset+OFFSET_TIMETAKEN + 7] <<  0) & 0x00000000000000FFL ;

        if (DEBUG_THIS_CLASS) System.out.println("getTimeTaken : " + result);
        return result;
    }

    public void setParent(int entry)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setParent : " + entry);
        // The full int is stored, so negative entry numbers such as -1 round-trip unchanged.
        _pageBase[_pageOffset+OFFSET_PARENT+3] = (byte)(entry>>>0);
        _pageBase[_pageOffset+OFFSET_PARENT+2] = (byte)(entry>>>8);
        _pageBase[_pageOffset+OFFSET_PARENT+1] = (byte)(entry>>>16);
        _pageBase[_pageOffset+OFFSET_PARENT+0] = (byte)(entry>>>24);
    }

    public int getParent()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getParent Entry");
        int result =

                (_pageBase[_pageOffset+OFFSET_PARENT+0]<< 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_PARENT+1]<< 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_PARENT+2]<<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_PARENT+3]<<  0) & 0x000000FF ;

        if (DEBUG_THIS_CLASS) System.out.println("getParent : " + result);
        return result;
    }

    public void setMatchEntry(int entry)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setMatchEntry : " + entry);
        // Stored big-endian like the parent field, and negative values round-trip in the same way.
        _pageBase[_pageOffset+OFFSET_MATCHENTRY+3] = (byte)(entry>>>0);
        _pageBase[_pageOffset+OFFSET_MATCHENTRY+2] = (byte)(entry>>>8);
        _pageBase[_pageOffset+OFFSET_MATCHENTRY+1] = (byte)(entry>>>16);
        _pageBase[_pageOffset+OFFSET_MATCHENTRY+0] = (byte)(entry>>>24);
    }

    public int getMatchEntry()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getMatchEntry Entry");
        int result =

                (_pageBase[_pageOffset+OFFSET_MATCHENTRY+0]<< 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_MATCHENTRY+1]<< 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_MATCHENTRY+2]<<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_MATCHENTRY+3]<<  0) & 0x000000FF ;

        if (DEBUG_THIS_CLASS) System.out.println("getMatchEntry : " + result);
        return result;
    }

    public void setColorRGB(int colorRGB)
    {
        if (DEBUG_THIS_CLASS) System.out.println("setColorRGB : " + colorRGB);
        // The full 32-bit value is stored, including the top byte, so any packed RGB or ARGB int
        // round-trips.
        _pageBase[_pageOffset+OFFSET_COLOR_RGB+3] = (byte)(colorRGB>>>0);
        _pageBase[_pageOffset+OFFSET_COLOR_RGB+2] = (byte)(colorRGB>>>8);
        _pageBase[_pageOffset+OFFSET_COLOR_RGB+1] = (byte)(colorRGB>>>16);
        _pageBase[_pageOffset+OFFSET_COLOR_RGB+0] = (byte)(colorRGB>>>24);
    }

    public int getColorRGB()
    {
        if (DEBUG_THIS_CLASS) System.out.println("getColorRGB Entry");
        int result =

                (_pageBase[_pageOffset+OFFSET_COLOR_RGB+0]<< 24) & 0xFF000000 |
                (_pageBase[_pageOffset+OFFSET_COLOR_RGB+1]<< 16) & 0x00FF0000 |
                (_pageBase[_pageOffset+OFFSET_COLOR_RGB+2]<<  8) & 0x0000FF00 |
                (_pageBase[_pageOffset+OFFSET_COLOR_RGB+3]<<  0) & 0x000000FF ;

        if (DEBUG_THIS_CLASS) System.out.println("getColorRGB : " + result);
        return result;
    }

    public String classAndMethod()
    {
        // Drops the package prefix: class "java.lang.String" with method "length" gives
        // "String.length". A null name becomes "?".
        String result = null;
        String className = getClassName();
        String methodName = getMethodName();
        if (className == null) className = "?";
        if (methodName == null) methodName = "?";
        int index = className.lastIndexOf('.');
        // A name that ends in a dot, such as "a.", fails the second test and is kept whole.
        if ((index >= 0) && ((index + 1) < className.length()))
        {
            className = className.substring(index + 1);
        }
        result = className + "." +  methodName;
        return result;
    }

    public String packageAndMethod()
    {
        String result = null;
        // Keeps the fully qualified class, as in "java.lang.String.length", and uses longer
        // placeholders than classAndMethod when a name is null.
        String className = getClassName();
        String methodName = getMethodName();
        if (className == null) className = "<unknown_class>";
        if (methodName == null) methodName = "<unknown_method>";
        result = className + "." +  methodName;
        return result;
    }

    public String methodAndPackage()
    {
        String result = null;
        String className = getClassName();
        String methodName = getMethodName();
        if (className == null) className = "<unknown_class>";
        if (methodName == null) methodName = "<unknown_method>";
        // Puts the method first with the full class in parentheses, as in
        // "length(java.lang.String)".
        result = methodName + "(" +  className + ")";
        return result;
    }

    public String methodAndClass()
    {
        String result = null;
        String className = getClassName();
        String methodName = getMethodName();
        if (className == null) className = "?";
        if (methodName == null) methodName = "?";
        int index = className.lastIndexOf('.');
        if ((index >= 0) && ((index + 1) < className.length()))
        {
            className = className.substring(index + 1);
        }
        // Same short class as classAndMethod but in method-first form, as in "length(String)".
        result = methodName + "(" +  className + ")";
        return result;
    }

    /**
     * Text shown for an entry: an optional timing line for TYPE_EXIT entries, followed by the
     * printable bytes of the raw data.
     */
    public String getFormattedEntryString()
    {
        String entryParameters = null;
        String lineSeparator = System.getProperty("line.separator");

        // Exit entries carry the time taken by the method
        if (getType() == TraceConstants.TYPE_EXIT)
        {
            long time = getTimeTaken();
            // A stored time of 1 is reported as under a millisecond. A time of 0 or a negative
            // value adds no timing line at all.
            if (time == 1)
            {
                entryParameters = "Method executed in less than 1 millisecond" + lineSeparator;
            }
            else if (time > 1)
            {
                entryParameters = "Method executed in " + time + " milliseconds" + lineSeparator;
            }
        }

        byte[] raw = null;
        StringBuffer buffer ;
        if (entryParameters != null)
        {
            buffer = new StringBuffer(entryParameters);
        }
        else
        {
            buffer = new StringBuffer();
        }
        // Reading the raw data uses the current selection, so the type, time and raw bytes all
        // come from the same record.
        raw = getRaw();
        if (raw != null)
        {
            for (int i=0; i<raw.length; i++)
            {
                byte val = raw[i];
                // The byte is signed, so values 0x80-0xFF are negative and dropped along with
                // control characters. 0xE9 (-23) and tab (9) are skipped, while newline (10) and
                // 'A' (65) are kept.
                if ((val >= 32) || (val == 10)) // skip non-printable bytes except newline
                {
                    buffer.append((char)val);
                }
            }
        }
        return buffer.toString();
    }

    public void loadCompleted (int traceEntryCount,
                               int discardedRecords,
                               String[] columnNames,
                               boolean[] columnRelaxWidthControl,
                               String[] filterHeadings,
                               Font messageFont,
                               String protraceTitle,
                               String[] parserAuthor,
                               String parserVersion,
                               String environment)
    {
        // The maximum depth starts at 0, so negative depths never become the maximum, and a buffer
        // with no entries reports depth 0.
        short maxDepth = 0;
        int maxClassNameLength = 0;
        String classNameWithMaxLength = null;
        // Expects records 0 to traceEntryCount-1 to be fully written already. Because it calls
        // selectEntry, the cursor is left on the last record afterwards, or left unchanged when
        // the count is 0.
        for (int i=0; i<traceEntryCount; i++)
        {
            selectEntry(i);

            // Retrieve the entry type
            int type = getType();

            // Check to see if we have a new max depth
            short depth = getDepth();
            if (depth > maxDepth)
            {
                maxDepth = depth;
            }

            // Check to see if we have a new max class name length
            String className = null;
            // Entry records are measured by their short Class.method form, and other entries by
            // the full class name.
            if (type == TraceConstants.TYPE_ENTRY)
            {
                // Entry records are measured by their short "Class.method" text, so an entry for
                // java.lang.String.length counts as 13 characters.
                className = classAndMethod();
            }
            else
            {
                className = getClassName();
            }

            if (className != null)
            {
                int length = className.length();
                // The comparison is strict, so when two names tie for the longest length, the
                // first one found is kept.
                if (maxClassNameLength < length)
                {
                    maxClassNameLength = length;
                    classNameWithMaxLength = className;
                }
            }
        }
        // No text scan is made, so these reach TraceFileProperties as null and 0.
        String longestTextString = null;
        int longestTextStringLength = 0;

        // Builds a new properties object on each call and replaces any earlier one. It receives
        // this buffer together with the lists of the thread, class and method tables.
        _properties = new TraceFileProperties(classNameWithMaxLength,
                maxClassNameLength,
                longestTextString,
                longestTextStringLength,
                maxDepth,
                "TIMEZONE",
                traceEntryCount,
                discardedRecords,
                _recordThreadsStringTable.getList(),
                _recordClassesStringTable.getList(),
                _recordMethodsStringTable.getList(),
                this,
                columnNames,
                columnRelaxWidthControl,
                filterHeadings,
                messageFont,
                protraceTitle,
                parserAuthor,
                parserVersion,
                environment);
    }

    /**
     * Returns null until loadCompleted has run.
     */
    public TraceFileProperties getProperties()
    {
        return _properties;
    }

    public boolean renameThread(String oldName, String newName)
    {
        // NOT IMPLEMENTED
        return false;
    }

    //
    // Methods for getting stats on memory usage/consumption
    //
    public int numFixedPagesAllocated()
    {
        return _buffer.numPagesAllocated();
    }

    public int numVariablePagesAllocated()
    {
        return _rawBuffer.numPagesAllocated();
    }

    public int fixedPageSize()
    {
        return _buffer.pageSize();
    }

    public int variablePageSize()
    {
        return _rawBuffer.pageSize();
    }

    public int totalBytesAllocated()
    {
        // Adds together the byte counts of the fixed record store and the variable payload store.
        return _buffer.numBytesAllocated() + _rawBuffer.numBytesAllocated();
    }

    public int variableBytesWasted()
    {
        return _rawBuffer.numBytesWasted();
    }

    static void DEBUG_ENABLE()
    {
        System.out.println("ENABLING DEBUG FOR CLASS '" + "TraceBuffer" + "'");
        // Because the flag is static, this turns on debug output for every TraceBuffer, not just
        // one.
        DEBUG_THIS_CLASS = true;
    }

    static void DEBUG_DISABLE()
    {
        System.out.println("DISABLING DEBUG FOR CLASS '" + "TraceBuffer" + "'");
        DEBUG_THIS_CLASS = false;
    }
}
