package com.ibm.protrace.processor;

import java.util.ArrayList;

/**
 * This class stores unique strings and provides a facility to retrieve
 * them by index in constant time.
 * 
 * The strings are located through a trie-like tree of StringNode objects.
 */
public class StringTable
{
	public static final String copyright = "Licensed Materials - Property of Sample Vendor Restricted Materials of Sample Vendor\nTrace Analyzer For WebSphere Application Server\n? Copyright Sample Vendor 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor.";
	
	static boolean DEBUG_THIS_CLASS = false ;
	
	/**
	 * The backingStore which is a simple table indexed by an integer.
	 * An array would be simplest but we would have to constantly re-allocate it so this is easier.
	 */
	private ArrayList _valueArray = new ArrayList();
	
	/**
	 * The root shares _valueArray with every node it creates, so the positions returned by store
	 * index this list directly.
	 */
	private StringNode _rootNode = new StringNode(_valueArray);
	/**
	 * -1 is never a list position, so it can stand for the empty string without any stored entry.
	 */
	static int EMPTY_STRING = -1 ;
	
	/**
	 * Store a string to the backing string. Returns an index a the string is stored.
	 * This index can then be passed to retrieve to locate the string.
	 * The empty string is not stored; EMPTY_STRING is returned for it.
	 * 
	 * @param target		String
	 * @return int			
	 */
	public int store(String target)
	{
		if(DEBUG_THIS_CLASS)
		{
			System.out.println("> StringTable.store("+target+")");	
		}
		
		// The empty string never reaches the tree, whose store reads the character at position 0.
		if(target.equals(""))
		{
			return EMPTY_STRING ;
		}
		
		return _rootNode.store(0, target);
	}
	
	/**
	 * Retrieve a string from the backing store. Pass in the index returned by store.
	 * 
	 * @param index			int
	 * @return 	String
	 */
	public String retrieve(int index)
	{
		if(index == EMPTY_STRING)
		{
			return "";
		}
		
		// Any other index must come from store on this same table; an index out of range throws
		// from ArrayList.get.
		return (String)_valueArray.get(index);
	}

    /**
     * This returns the list of stored strings (objects) used by the StringTable.
     */
    public ArrayList getList()
    {
        // Returns the live list, not a copy, so changes to it show through retrieve.
        return _valueArray;
    }
	
	public static void main(String[] args)
	{
		StringTable target = new StringTable();
		StringTable target2 = new StringTable();
		
		int fred = target.store("");
		System.out.println(target.retrieve(fred));
		
		
	}
	
	
	public void dump()
	{
		_rootNode.dump(0, -1);
	}
}
