package com.ibm.protrace.memory;

import java.util.ArrayList;

/**
 * This objects allows allocation of fixed size records. The records are allocated from
 * pages of memory (byte) that are automatically added as necessary.<br>
 * <br>
 * The page size is the largest multiple of the block size that does not exceed the
 * maximum page size, so a block never spans two pages.<br>
 * <br>
 * The offset is turned into the identifier of an allocation page by dividing by a fixed page
 * size and a page is selected using a lookup table. A pointer to this page is then returned
 * along with the page offset.<br>
 * <br>
 * As pages are allocated they are added into the end of the list. So this lookup table
 * can use an array list that is expanded to accomodate the table.<br>
 */
public class FixedMemoryManager {
    
    /*
     * Copyright notice
     */
    public final static String copyright = "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp\nTrace Analyzer For WebSphere Application Server\n? Copyright Example Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";

	/**
	 * A single flag shared by every instance, toggled by DEBUG_ENABLE and DEBUG_DISABLE.
	 */
	public static boolean DEBUG_THIS_CLASS = false;

	/**
	 * maximum page size of allocation pages
	 */
	private static int MAX_PAGE_SIZE = 1024 * 1024;
	
	/**
	 * allocation page size
	 */
	private int _pageSize = 0;

	/**
	 * index of last allocated page
	 */
	private int _lastPageAllocated = -1;
	
	/**
	 * list of allocated pages
	 */
	private ArrayList _pages = new ArrayList();

	public static void main(String[] args) {
		FixedMemoryManager m = new FixedMemoryManager(5);
		byte[][] base = new byte[1][];
		int[] offset = new int[1];
		
		// Walks a million 5-byte blocks, which crosses several page boundaries.
		for (int i = 0;i < 1000000;i++) {
			m.mapAddress(i * 5, base, offset);
			System.out.println(i + " " + (i * 5) + " " + base[0] + " " + offset[0]);
		}
	}

	/**
	 * Construct the memory manager for blocks of the given size
	 */
	public FixedMemoryManager(int blockSize) {
		if (DEBUG_THIS_CLASS) System.out.println(">FixedMemoryManager.FixedMemoryManager " + blockSize);
		// Rounds down to a whole number of blocks. For example, blockSize 5 gives 1048576 / 5 =
		// 209715 blocks, and 209715 * 5 = 1048575 bytes. blockSize must be between 1 and
		// MAX_PAGE_SIZE. Zero throws here, and a larger value gives a page size of 0.
		_pageSize = (MAX_PAGE_SIZE / blockSize) * blockSize;
		if (DEBUG_THIS_CLASS) System.out.println("Page size is " + _pageSize);
		if (DEBUG_THIS_CLASS) System.out.println("<FixedMemoryManager.FixedMemoryManager");
	}

	/**
	 * Return a pointer to the page containing the block and the offset to the start of block.
	 * 
	 * @param address -- the address of the block
	 * @param page -- an array of type byte[][] that is set to point at the page containing the block
	 * @param offset -- an array of type int[] that is set to the offset in the page that is the start of the block
	 */
	public void mapAddress(int address, byte[][] page, int[] offset) {

		if (DEBUG_THIS_CLASS) System.out.println(">FixedMemoryManager.lookup " + address);

		// map address to page and offset in that page
		int pageNum = address / _pageSize;
		// With a page size of 1048575, address 1048580 maps to page 1, offset 5. address must be
		// non-negative.
		int pageOffset = address % _pageSize;

		if (pageNum > _lastPageAllocated) {

			// Fills in every page up to pageNum, so a list index always equals its page number,
			// even when addresses jump ahead.
			while (_lastPageAllocated < pageNum) {

				if (DEBUG_THIS_CLASS) System.out.println("Allocating page " + (_lastPageAllocated + 1));

				byte page1[] = new byte[_pageSize];
		
				_pages.add(page1);
				_lastPageAllocated++;
		
				if (DEBUG_THIS_CLASS) System.out.println("There are now " + _pages.size() + " pages allocated");
			}
		}

		// Pages are never freed, so a page returned earlier stays valid for the life of the
		// manager.
		page[0] = (byte[])_pages.get(pageNum);
		offset[0] = pageOffset;
		
		if (DEBUG_THIS_CLASS) System.out.println("<FixedMemoryManager.lookup ");
	}

	/**
	 * Return the number of pages allocated
	 */
	public int numPagesAllocated() {
		// Pages are only ever added in order, so the last index plus one is the count.
		return _lastPageAllocated + 1;
	}

	/**
	 * Return the number of bytes allocated
	 */
	public int numBytesAllocated() {
		// Counts whole pages, including blocks not yet handed out.
		return _pageSize * (_lastPageAllocated + 1);
	}

	/**
	 * Return the page size
	 */
	public int pageSize() {
		return _pageSize;
	}
	

    /**
     * This routine enables debug in the debug routines for this class.
     */
    static void DEBUG_ENABLE() {
        System.out.println("ENABLING DEBUG FOR CLASS 'FixedMemoryManager'");
        DEBUG_THIS_CLASS = true;
    }

    /**
     * This routine disables debug in the debug routines for this class.
     */
    static void DEBUG_DISABLE() {
        System.out.println("DISABLING DEBUG FOR CLASS 'FixedMemoryManager'");
        FixedMemoryManager.DEBUG_THIS_CLASS = false;
    }

}
