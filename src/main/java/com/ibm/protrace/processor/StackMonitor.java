package com.ibm.protrace.processor;

import java.util.HashMap;
import java.util.Stack;

/**
 *  This class maintains the current context (i.e. the current invocation stack for each thread)
 *  and passes any entry or exit info on to the specified MethodMonitor.
 */
class StackMonitor
{
	public static final String copyright = "Licensed Materials - Property of Sample Vendor Restricted Materials of Sample Vendor\nTrace Analyzer For WebSphere Application Server\n? Copyright Sample Vendor 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor.";
	
	// Controls debug output from this class
	static boolean DEBUG_THIS_CLASS = false;
	/**
	 * Gates the per-record trace printed by applyCorrection; DEBUG_ENABLE and DEBUG_DISABLE do not
	 * change it.
	 */
	static boolean DEBUG_CORRECTION = false ;
	
	// This holds a stack of entries for each thread
	private HashMap _threads = null ;
	
	/**
	 * Accepts a TraceBuffer object which is positioned at the current trace record
	 * and updates the current context accordingly.
	 * This is then used to update the depth recorded for the current record.
	 * 
	 * @param buffer         TraceBuffer
	 * @param monitor        MethodMonitor informed of entries and exits
	 * @return short   The depth to be associated with the current record.
	 */
	public short examine(TraceBuffer buffer, MethodMonitor monitor)
	{
		short result = 0 ;
		int entryRecordNumber = -1 ;
		int type = buffer.getType();
		String thread = buffer.getThread();
		Stack stack = getStack(thread);
		
		// Clear any match left on the current record; only a matched exit below sets it again, so
		// -1 here means unmatched.
		buffer.setMatchEntry(-1);
		
		// Retrieve the top entry record number from the stack if one is present
		if(stack.size() > 0)
		{
			// For entries and for other non-jumpout records, the parent is the entry still open on
			// top of this thread's stack, or -1 when there is none.
			entryRecordNumber = ((Integer)stack.peek()).intValue();
		}		
		
		// A jumpout entry clears the stack
		if(type == TraceConstants.TYPE_JUMPOUT)
		{
			buffer.setParent(-1);
			stack.clear();
			// A jumpout record is depth 0 with no parent, and later records of this thread start
			// from an empty stack.
			return 0;
		}
			
		// We only crack open entries and exits
		// Otherwise the parent is the top stack entry
		if(type != TraceConstants.TYPE_ENTRY && type!= TraceConstants.TYPE_EXIT)
		{
			buffer.setParent(entryRecordNumber);
			// Other records sit one level below the open entry, so the depth is the stack size,
			// unchanged.
			return (short)stack.size() ;
		}
		
		// This is an entry or an exit
		int currentRecordNumber = buffer.currentEntry();
		String methodClass = buffer.getClassName();
		String methodName = TraceUtils.reduceMethod(buffer.getMethodName());

		if (type == TraceConstants.TYPE_ENTRY)
		{
			if(DEBUG_THIS_CLASS)
			{
				System.out.println("Thread '"+thread+"' - PUSH : "+methodClass+"."+methodName+"()");
			}
			// Depth is taken before the push, so an entry on an empty stack is depth 0 and the
			// records nested in it are depth 1.
			result = (short)stack.size();
			stack.push(new Integer(currentRecordNumber));
			monitor.methodInvoked(methodClass, methodName, buffer);
		}
		else if (type == TraceConstants.TYPE_EXIT)
		{
			/**
			 *  Two corner cases here, firstly the stack could be empty,
			 *  Secondly the exit could not match the entry on the top of the stack
			 */
			if(stack.size() > 0)
			{
				Integer topStackEntryRecord = (Integer)stack.peek();
				// The buffer is cursor based: this moves it to the candidate entry, so every set
				// call below must follow the right select.
				buffer.selectEntry(topStackEntryRecord.intValue());
				String stackClass = buffer.getClassName();
				String stackMethod = TraceUtils.reduceMethod(buffer.getMethodName());
				
				if(isSameMethod(methodClass, methodName, stackClass, stackMethod)) 
				{
					// The cursor is on the entry: stamp it with the exit, then move back to the
					// exit and stamp it with the entry.
					buffer.setMatchEntry(currentRecordNumber);
					buffer.selectEntry(currentRecordNumber);
					buffer.setMatchEntry(topStackEntryRecord.intValue());
					if(DEBUG_THIS_CLASS)
					{
						System.out.println("Thread '"+thread+"' - POP : "+methodClass+"."+methodName+"()");
					}
					stack.pop();							
				}
				else	// Corner case b. Could not match the exit. Search back down the stack to find a match.
				{
					boolean found = false ;
					int index = stack.size() - 1;
					int originalIndex = index ;
					Integer stackEntry = null ;
					
					while((index >= 0) && !found)
					{
						stackEntry = (Integer)stack.get(index);
						buffer.selectEntry(stackEntry.intValue());
						
						stackClass = buffer.getClassName();
						stackMethod = TraceUtils.reduceMethod(buffer.getMethodName());
						
						if(isSameMethod(methodClass, methodName, stackClass, stackMethod)) 
						{
							found = true ;
						}
						else
						{
							index --;
						}
					}
					
					// If we found a match pop all the duff entrys off the stack
					if(found)
					{
						// Pop the unmatched entries above the match. Example: stack [A,B,C] and an
						// exit for A give index 0 and originalIndex 2, so C and B are popped here
						// and A by the pop below.
						for(int loop = 0; loop < (originalIndex - index); loop ++)
						{
							stack.pop();
						}
						
						/**
						 * 1) Stamp the current exit as the match of the found entry
						 * 2) Stamp the found entry as the match of the current exit
						 * 3) Correct the depths of the records in between
						 */
						String thisThread = buffer.getThread();
						buffer.setMatchEntry(currentRecordNumber);
						buffer.selectEntry(currentRecordNumber);
						buffer.setMatchEntry(stackEntry.intValue());
						// Only the records strictly between the matched entry and its exit are
						// revisited.
						applyCorrection(buffer, thisThread, stackEntry.intValue() + 1, currentRecordNumber - 1);
						
						if(DEBUG_THIS_CLASS)
						{
							System.out.println("Thread '"+thread+"' - POP : "+stackClass+"."+stackMethod+"()");
						}
						stack.pop();
					}
					else
					{
						if(DEBUG_THIS_CLASS)
						{
							System.out.println("Found an exit with no corresponding entry: Thread '"+thread+"' "+methodClass+"."+methodName+"()");
						}
					}					
				}			
			}	// Check for an empty stack
			else if(DEBUG_THIS_CLASS)
			{
				System.out.println("Found an exit but stack is empty: Thread '"+thread+"' "+methodClass+"."+methodName+"()");
			}
			
			// Pass the exit to the method monitor
			buffer.selectEntry(currentRecordNumber);
			monitor.methodReturned(methodClass, methodName, buffer);
			
			// Set the result and parent
			result = (short)stack.size();
			if(stack.size() > 0)
			{
				entryRecordNumber = ((Integer)stack.peek()).intValue();
			}
			else
			{
				entryRecordNumber = -1 ;
			} 
		}
		buffer.setParent(entryRecordNumber);
		return result;
	}
	
	/**
	 * Given a thread-ID, returns the appropriate stack for this thread.
	 * If a stack doesn't exist then one will be created and returned.
	 * 
	 * @param thread	String
	 * @return Stack		The appropriate stack.
	 */
	private Stack getStack(String thread)
	{
		// A stack is created the first time a thread name is seen and is never removed.
		Stack result = (Stack)_threads.get(thread);
		
		if(result == null)
		{
			result = new Stack();
			_threads.put(thread, result);
		}
		
		return result ;
	}
	
	/**
	 * Checks for a method match
	 * 
	 * @param c1	first class name
	 * @param m1	first method name
	 * @param c2	second class name
	 * @param m2	second method name
	 * @return true if both class and method names are equal
	 */
	private boolean isSameMethod(String c1, String m1, String c2, String m2)
	{
		// Callers pass both names through TraceUtils.reduceMethod first, so names that are equal
		// only after reduction still match.
		boolean result = false;
		
		if(c1.equals(c2))
		{
			if(m1.equals(m2))
			{
				result = true ;
			}
		}
	
		return result ;
	}
	
	/**
	 * A global debug enabler.
	 */
	static void DEBUG_ENABLE()
	{
		System.out.println("ENABLING DEBUG FOR CLASS 'StackMonitor'");
		DEBUG_THIS_CLASS = true ;
	}

	/**
	 * A global debug disabler.
	 */	
	static void DEBUG_DISABLE()
	{
		System.out.println("DISABLING DEBUG FOR CLASS 'StackMonitor'");
		DEBUG_THIS_CLASS = false ;
	}
	
    /**
     * Constructor. Sets up the core data structures.
     */
    public StackMonitor()
    {
        _threads = new HashMap();
    }
    
    /**
     * This method is called when a duff entry (corner case b) is encountered.
     * It goes back over the last sub-set of records of the given thread, shuffles back
     * their indentation depth and marks unmatched entries as duff entries.
     * 
     * @param buffer			TraceBuffer
     * @param thread			The thread ID to look for
     * @param startEntry		int
     * @param endEntry			int
     */
    private void applyCorrection(TraceBuffer buffer, String thread, int startEntry, int endEntry )
    {
    	// Grows by one for each unmatched entry met, and is subtracted from every later record of
    	// this thread in the range.
    	int correctionFactor = 0 ;
    	
    	if(DEBUG_CORRECTION)
    	{
    		System.out.println("Perform corrective fix between entries "+startEntry+" and "+endEntry+" for thread "+thread);
    	}
    	
    	int currentEntry = buffer.currentEntry();
    	for(int loop = startEntry; loop <= endEntry; loop ++)
    	{
    		buffer.selectEntry(loop);
    		// Record numbers interleave threads; records of other threads in the range keep their
    		// depth.
    		if(buffer.getThread().equals(thread))
    		{
    			short nodeDepth = buffer.getDepth();
    			// Example: B, an unmatched entry at depth 1, then x at 2, C, an unmatched entry at
    			// 2, then y at 3 give factors 0, 1, 1, 2, and all four end at depth 1.
    			short adjustedDepth = (short)(nodeDepth - correctionFactor);
    			buffer.setDepth(adjustedDepth);
    			
    			if(DEBUG_CORRECTION)
    			{
    				System.out.println("Correcting entry@"+loop+" with correction factor "+correctionFactor+". Old depth was "+nodeDepth+". New depth is "+adjustedDepth);
    			}
    			
    			/**
    			 * This is an unmatched entry. We mark it as a duff entry
    			 */
    			if(buffer.getType() == TraceConstants.TYPE_ENTRY && buffer.getMatchEntry() == -1)
    			{
    				// -2 keeps the entry apart from -1 (not yet matched), so a later correction
    				// pass does not count it again.
    				buffer.setMatchEntry(-2);
    				correctionFactor ++;
    			}
    			
    			if(DEBUG_CORRECTION)
    			{
    				if(buffer.getType() == TraceConstants.TYPE_ENTRY && buffer.getMatchEntry() == -2)
    				{
    					if(DEBUG_CORRECTION)
    					{
        					System.out.println("Already corrected for duff entry @"+loop);	
    					}
    				}
    			}
    		}
    	}
    	// Restore the cursor the caller had before the loop.
    	buffer.selectEntry(currentEntry);
    }
}
