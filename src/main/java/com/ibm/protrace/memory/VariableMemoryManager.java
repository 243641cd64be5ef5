package com.ibm.protrace.memory;

import java.util.ArrayList;

/**
 * This objects allows allocation of variable size records. The records are allocated from
 * pages of memory (byte) that are automatically added as necessary.<br>
 * <br>
 * Each allocated block is addressed using an integer handle that encodes the index of
 * the page (low 16 bits) and the offset of the block in that page (high 16 bits).<br>
 * <br>
 * The advantage of this approach is that the lookup of a memory location is extremely fast.
 * The handle is decoded to yield the page and offset in the page.
 */
public class VariableMemoryManager {
    
    /*
     * Copyright notice
     */
    public final static String copyright = "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp\nTrace Analyzer For WebSphere Application Server\n? Copyright Example Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";

	/**
	 * A single flag shared by every instance, toggled by DEBUG_ENABLE and DEBUG_DISABLE.
	 */
	public static boolean DEBUG_THIS_CLASS = false;


	/**
	 * allocation page size
	 */
	private static int PAGE_SIZE = 65535;
	
	/**
	 * list of allocated pages
	 */
	private ArrayList _pages = new ArrayList();
	
	/**
	 * index of current page
	 */
	private char _currentPage = 0;
	
	/**
	 * offset of next free byte in current page
	 */
	private char _nextFreeOffset = 0;
	
	/**
	 * number of bytes lost by use of new pages
	 */
	private int _lostBytes = 0;
	
	/**
	 * reference to page currently being allocated into
	 */
	private byte[] _pageBase = null;

	/**
	 * Allocates 10240-byte blocks and checks that lookup of each handle returns the same page and
	 * offset. Six blocks fit per page, and 4095 bytes are lost per page.
	 */
	public static void main(String[] args) {
		VariableMemoryManager m = new VariableMemoryManager();
		byte[][] base = new byte[1][];
		int[] offset = new int[1];
		byte[][] base2 = new byte[1][];
		int[] offset2 = new int[1];
		
		for (int i = 0;i < 1000000;i++) {
          System.out.println();
          System.out.println("ALLOCATE BLOCK " + i);
          int handle = m.allocate(10240, base, offset);
          System.out.println("handle = " + handle);
          System.out.println("base = " + base[0]);
          System.out.println("offset = " + offset[0]);
          
          m.lookup(handle, base2, offset2);
          
          System.out.println("checkBase = " + base2[0]);
          System.out.println("checkOffset = " + offset2[0]);
          
			if ((base[0] != base2[0]) || (offset[0] != offset2[0])) {
              System.out.println("****************************************************** broken ******************");				
			}
		}
	}
 
	/**
	 * Construct the memory manager with its first page
	 */
	public VariableMemoryManager() {
		if (DEBUG_THIS_CLASS) System.out.println(">VariableMemoryManager.VariableMemoryManager");
		// Page 0 exists from the start, so allocate always has a current page and _currentPage
		// matches its index in _pages.
		_pageBase = new byte[PAGE_SIZE];
		_pages.add(_pageBase);
		if (DEBUG_THIS_CLASS) System.out.println("<VariableMemoryManager.VariableMemoryManager");
	}

	/**
	 * Allocate a block and return its handle, setting the page containing the block and the offset to the start of block.
	 * 
	 * @param size -- the size of the block that is required
	 * @param pageOut -- an array of type byte[][] that is set to point at the page containing the block
	 * @param offsetOut -- an array of type int[] that is set to the offset in the page that is the start of the block
	 */
	public int allocate(int size, byte[][] pageOut, int[] offsetOut) {
		if (DEBUG_THIS_CLASS) System.out.println(">VariableMemoryManager.allocate " + size + " bytes");
		if (DEBUG_THIS_CLASS) System.out.println("Free bytes in current page : " + (PAGE_SIZE - _nextFreeOffset));			

		// A block never spans two pages, so the unused tail of the current page is abandoned. For
		// example, with 61440 bytes used, 4095 bytes remain, and a 10240-byte request skips them
		// and adds 4095 to _lostBytes.
		if ((PAGE_SIZE - _nextFreeOffset) < size) {
			int lost = PAGE_SIZE - _nextFreeOffset;
			_lostBytes = _lostBytes + lost;
			if (DEBUG_THIS_CLASS) System.out.println("Creating new page. Unable to use " + lost + " bytes at end of current page. " + _lostBytes + " bytes lost so far");		
			_pageBase = new byte[PAGE_SIZE];
			_pages.add(_pageBase);
			_currentPage++;
			_nextFreeOffset = 0;
		}
		
		offsetOut[0] = _nextFreeOffset;
		pageOut[0] = _pageBase;
		
		// Offset goes in the high 16 bits and page index in the low 16 bits. For example, page 3
		// at offset 256 gives 0x01000003. The char fields hold 0 to 65535, so at most 65536 pages
		// can be addressed.
		int handle = ((_nextFreeOffset << 16) & 0xFFFF0000) | (_currentPage & 0x0000FFFF);

		// Stored as a char, so the offset stays within 16 bits. After a page is filled exactly it
		// reads 65535, and the next nonzero request opens a new page. A size of 0 returns the same
		// handle that the next allocation will get.
		_nextFreeOffset = (char)(_nextFreeOffset + size);
		
		if (DEBUG_THIS_CLASS) System.out.println("<VariableMemoryManager.allocate " + handle + " " + pageOut[0] + " " + offsetOut[0]);
		
		return handle;
	}

	/**
	 * Find the specified handle and return a pointer to the page containing the block and the offset to the start of block.
	 * 
	 * @param handle -- the value returned by allocate
	 * @param pageOut -- an array of type byte[][] that is set to point at the page containing the block
	 * @param offsetOut -- an array of type int[] that is set to the offset in the page that is the start of the block
	 */
	public void lookup(int handle, byte[][] pageOut, int[] offsetOut) {
		if (DEBUG_THIS_CLASS) System.out.println(">VariableMemoryManager.lookup " + handle);
		
		char page = (char)(handle & 0x0000FFFF);
		// The unsigned shift decodes handles whose offset is 0x8000 or more, where the int handle
		// is negative.
		char offset = (char)((handle >>> 16) & 0x0000FFFF);
		
		// Handles are only valid for the manager that issued them, because the page index refers
		// to this manager's _pages list.
		pageOut[0] = (byte[])_pages.get(page);
		offsetOut[0] = offset;
		
		if (DEBUG_THIS_CLASS) System.out.println("<VariableMemoryManager.lookup ");
	}

	/**
	 * Return the number of pages allocated
	 */
	public int numPagesAllocated() {
		return _pages.size();
	}

	/**
	 * Return the number of bytes allocated
	 */
	public int numBytesAllocated() {
		// Counts whole pages, including the abandoned tails reported by numBytesWasted and the
		// free space left in the current page.
		return PAGE_SIZE * _pages.size();
	}

	/**
	 * Return the number of bytes wasted because of page allocation
	 */
	public int numBytesWasted() {
		return _lostBytes;
	}

	/**
	 * Return the page size
	 */
	public int pageSize() {
		return PAGE_SIZE;
	}
	

    /**
     * This routine enables debug in the debug routines for this class.
     */
    static void DEBUG_ENABLE() {
        System.out.println("ENABLING DEBUG FOR CLASS 'VariableMemoryManager'");
        DEBUG_THIS_CLASS = true;
    }

    /**
     * This routine disables debug in the debug routines for this class.
     */
    static void DEBUG_DISABLE() {
        System.out.println("DISABLING DEBUG FOR CLASS 'VariableMemoryManager'");
        VariableMemoryManager.DEBUG_THIS_CLASS = false;
    }

}
