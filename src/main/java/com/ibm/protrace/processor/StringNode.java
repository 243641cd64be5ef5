package com.ibm.protrace.processor;

import java.util.ArrayList;

/**
 * Class StringNode
 * 
 * This acts in a very similar manner to a cheap trie. Indexs of strings (shared amongst instances of StringNode)
 * are built on the fly as they are added to the table.
 * 
 * Each character of the string selects a child node by its character chunk. When the end of the string
 * is reached, the string is looked up in the final node's index list and added to the shared value array
 * if it is not there yet.
 */
public class StringNode
{
	public static final String copyright = "Licensed Materials - Property of Sample Vendor Restricted Materials of Sample Vendor\nTrace Analyzer For WebSphere Application Server\n? Copyright Sample Vendor 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor.";
	
	static boolean DEBUG_THIS_CLASS = false ;
	
	/**
	 * These statics define how the string is broken up into its 'chunks'.
	 * ALPHABET_CHUNK_SIZE character codes share one slot of the node table.
	 */
	public static int ALPHABET_SIZE = 255 ;
	public static int ALPHABET_CHUNKS = 10 ;
	/**
	 * Integer division gives 255 / 10 = 25, so codes 0-24 use slot 0, 25-49 use slot 1, and so on.
	 * Code 300 gives 300 / 25 = 12, which wraps to slot 2.
	 */
	public static int ALPHABET_CHUNK_SIZE = ALPHABET_SIZE / ALPHABET_CHUNKS ;
	
	private StringNode _nodeTable[] ;
	/**
	 * Positions in _valueArray of strings that end at this node; different strings can share a
	 * node, so the list may hold several.
	 */
	private ArrayList _indexArray = new ArrayList();
	/**
	 * Shared by every node of one tree, so the positions returned index the whole table.
	 */
	private ArrayList _valueArray ;

	/**
	 * Initialise the node.
	 * The child nodes are allocated on demand.
	 * 
	 * @param arrayList		The value table
	 */	
	public StringNode(ArrayList arrayList)
	{
		_nodeTable = new StringNode[ALPHABET_CHUNKS];
		_valueArray = arrayList ;
	}
	
	/**
	 * Stores the string, starting at the given character position.
	 * 
	 * @param index		position of the next character, or negative when the string end is reached
	 * @param text		the string to store
	 * @return the position of the string in the value array
	 */
	public int store(int index, String text)
	{ 
		if(DEBUG_THIS_CLASS)
		{
			System.out.println("> StringNode.store("+index+","+text+")");	
		}
		
		int result = 0 ;
		
		if(index < 0)
		{
			if(DEBUG_THIS_CLASS)
			{
				System.out.println("Store the string "+text);	
			}
			
			// A linear scan with equals tells apart strings that took the same chunk path.
			// Example: "ab" and "ba" both map 'a' (97) and 'b' (98) to slot 3 and end in the same
			// node.
			for(int loop = 0; loop < _indexArray.size(); loop ++)
			{
				int i = ((Integer)_indexArray.get(loop)).intValue();
				if(((String)_valueArray.get(i)).equals(text))
				{
					return i ;
				}
			}
		
			// An equal string found above returns its existing position, so each distinct string
			// is stored once.
			result = _valueArray.size();
			_valueArray.add(text);
			_indexArray.add(new Integer(result));
			
			if(DEBUG_THIS_CLASS)
			{
				System.out.println("Stored "+text+" @ position "+result);	
			}
		}
		else
		{
			// index must be a valid position; an empty string throws here, and StringTable keeps
			// it out.
			char target = text.charAt(index);
			int usableIndex = determineIndex(target);
			
			if(DEBUG_THIS_CLASS)
			{
				System.out.println("target character is '" + target + "'");
			}
			if(DEBUG_THIS_CLASS)
			{
				System.out.println("target character ASCII is '" + (int)target + "'");
			}
			if(DEBUG_THIS_CLASS)
			{
				System.out.println("index is '" + usableIndex + "'");
			}
			if(DEBUG_THIS_CLASS)
			{
				System.out.println("Node@"+usableIndex+" is "+_nodeTable[usableIndex]);
			}
			
			if (_nodeTable[usableIndex] == null)
			{
				if(DEBUG_THIS_CLASS)
				{
					System.out.println("Allocating a node");	
				}
				
				_nodeTable[usableIndex] = new StringNode(_valueArray);	
			}
			
			/**
			 * Common code. Either passes on to existing node, or new one
			 */
			index ++;
			// Recursion goes one node deeper per character, so a string of length n is stored n
			// levels below the root.
			if(index < text.length())
			{
				result = _nodeTable[usableIndex].store(index, text);	
			}
			else
			{
				result = _nodeTable[usableIndex].store(-1, text);		
			}
		}
		
		if(DEBUG_THIS_CLASS)
		{
			System.out.println("< StringNode.store - "+result);	
		}
		return result ;
	}
	
	/**
	 * Maps a character to its slot in the node table.
	 * 
	 * @param target	the character code
	 * @return the node table index
	 */
	static int determineIndex(int target)
	{
		// Wrap codes beyond the table so every character maps to a valid slot
		return (target / ALPHABET_CHUNK_SIZE) % ALPHABET_CHUNKS;
	}
	
	
	/**
	 * Prints this node and its children, indented by level.
	 */
	public void dump(int level, int index)
	{
		for(int loop = 0 ; loop < level; loop ++)
		{
			System.out.print(" ");
		}
		
		System.out.println("StringNode["+index+"] @ level "+level+" contains "+_indexArray.size()+" indexs");
		
		for(int loop = 0; loop < _nodeTable.length; loop ++)
		{
			if(_nodeTable[loop] != null)
			{
				_nodeTable[loop].dump(level+1, loop);
			}
		}	
	}
}
