package com.ibm.protrace.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal list picker. Ok stores the chosen entries in selectedValues and hides the dialog. Clear
 * empties the selection and keeps the dialog open. Cancel or closing the window hides it and
 * leaves selectedValues as it was.
 */
public class ProtraceListDialog 
       extends JDialog 
       implements ListSelectionListener, 
                  ActionListener, 
                  PropertyChangeListener
{
	public static final String copyright = (""
			+ "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp" + "\n"
			+ "Trace Analyzer For WebSphere Application Server" + "\n"
			+ "? Copyright Example Corp. 2004, 2006. All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or " + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with " + "\n"
			+ "Example Corp." + "");

		JOptionPane        optionPane; 
    private JList     list; 
    JScrollPane        scrollPane;
    private String     btnString1 = "Ok";
    /**
     * Ok is a real JButton, not a string, so JOptionPane does not set its value when it is
     * clicked; actionPerformed does that instead. Clear and Cancel are strings, and JOptionPane
     * sets the value to their text itself.
     */
    private JButton    btn1       = new JButton(btnString1);
    private String     btnString2 = "Clear";
    private String     btnString3 = "Cancel";
    private String[] data = null; 


		private String[] selectedValues 	= new String[0];
    /*
     * Creates the reusable dialog.
     * dataArray - String array of information to populate JList
     * currDialog - reference to current dialog 
     * title - title of dialog
     */
    public ProtraceListDialog( JFrame frame, String[] dataArray,
                            JDialog currDialog, String title ) 
    {
        // Modal, so setVisible(true) blocks the caller until clearAndHide runs.
        super(frame, true);
        
        data = new String[dataArray.length];
        
        this.setTitle(title);
        
        // The list shows its own copy, so later changes to dataArray do not reach the JList.
        System.arraycopy(dataArray,0,data,0,dataArray.length);
        list = new JList(data); 
      
        //Create a scroll pane and add the list to it. 
        scrollPane = new JScrollPane(list); 
        scrollPane.setPreferredSize(new Dimension(150,250)); 

        //Create an array of the text and components to be displayed. 
        Object[] array = { scrollPane }; 
 
        //Create an array specifying the number of dialog buttons 
        //and their text. 
        Object[] options = {btn1, btnString2, btnString3};

        //Create the JOptionPane. 
        optionPane = new JOptionPane( array, 
                                    JOptionPane.PLAIN_MESSAGE, 
                                    JOptionPane.DEFAULT_OPTION, 
                                    null, 
                                    options, 
                                    options[0]); 

        //Make this dialog display it. 
        setContentPane(optionPane); 

        //Handle window closing correctly. 
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); 
        // Closing maps to CLOSED_OPTION, which matches neither button string and so takes the cancel
        // path in propertyChange.
        addWindowListener(new WindowAdapter() { 
            public void windowClosing(WindowEvent we) { 
            /* 
             * Instead of directly closing the window, 
             * we're going to change the JOptionPane's 
             * value property. 
             */ 
            optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION)); 
            } 
        });

        //Ensure the scroll pane always gets the first focus. 
        addComponentListener(new ComponentAdapter() { 
            public void componentShown(ComponentEvent ce) { 
                scrollPane.requestFocus(); 
            }  
        });

        //Register the event handlers for the button, the list and option pane state changes. 
        btn1.addActionListener(this); 

        list.getSelectionModel().addListSelectionListener(this); 
        
        optionPane.addPropertyChangeListener(this); 
        
        pack();
        
        int autoLocationX					=	currDialog.getBounds().x;
        int autoLocationY					=	currDialog.getBounds().y;
        int autoLocationWidth	=	currDialog.getBounds().width;
        int autoLocationHeight	=	currDialog.getBounds().height;
        
		// Centres this dialog over currDialog. For example, currDialog at x=100 with width 400 and
		// this dialog 200 wide gives x = 100 + (400-200)/2 = 200. If this dialog is larger, the
		// offset is negative.
		Rectangle rect	=	new Rectangle(	(autoLocationX+(autoLocationWidth-this.getSize().width)/2),
														(autoLocationY+(autoLocationHeight-this.getSize().height)/2),
			    								this.getSize().width,
			    								this.getSize().height );
        
        this.setBounds(rect);
        
    }
    
    /**
     * Returns the stored array itself. It has length 0 until Ok is pressed.
     */
    public String[] getSelectedValues()
    {
    	return (selectedValues);
    }
    
    /**
     * An empty array returns early and leaves the current selection unchanged. Values not found in
     * data are skipped, and for a repeated entry only the first matching index is selected.
     */
    public void setSelectedValues( String[] selectedValues )
    {
    	
    	if (selectedValues.length == 0) return;
    	
    	ArrayList list1 = new ArrayList();
    	
    	
    	for ( int count1=0; count1 < selectedValues.length; count1++ )
    	{
    		for ( int count2=0; count2 < this.data.length; count2++ )
    		{
    			if ( selectedValues[count1].equals(data[count2]) )
    			{
    				list1.add( new Integer(count2) );
    				break;
    			}
    		}	
    	}
    	
    	int[] intArray = new int[list1.size()];

    	int count1 = 0;
    	 
    	Iterator iterator = list1.iterator();
    	
    	while ( iterator.hasNext() )
    	{
    		intArray[count1++] = ((Integer)iterator.next()).intValue();
    	}
    	
    	list.setSelectedIndices(intArray);
    }
 
    /** This method reacts to click on the button */ 
    public void actionPerformed(ActionEvent e) 
    { 
			// Only btn1 is registered with this listener, so any action here means Ok.
			optionPane.setValue(btnString1); 
    } 
 
    /** This method reacts to state changes in the option pane. */ 
    public void propertyChange(PropertyChangeEvent e) { 
        String prop = e.getPropertyName(); 

        // Events that arrive while the dialog is hidden are ignored.
        if ( this.isVisible()  
             && e.getSource() == optionPane 
             && ( JOptionPane.VALUE_PROPERTY.equals(prop) 
             || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop) )) { 
            Object value = optionPane.getValue(); 

            // The reset below fires another change with UNINITIALIZED_VALUE, and this return stops
            // that event from being handled as a button press.
            if ( value == JOptionPane.UNINITIALIZED_VALUE) { 
                //ignore reset 
                return; 
            } 

            // Reset the JOptionPane's value. 
            // If you don't do this, then if the user 
            // presses the same button next time, no 
            // property change event will be fired. 
            optionPane.setValue( 
              JOptionPane.UNINITIALIZED_VALUE); 

            if (btnString1.equals(value)) { 
                
                // Every element is a String, because the list is built from the String[] data.
                Object[] selectedValues = list.getSelectedValues();
                
                this.selectedValues = new String[selectedValues.length];
                
                for ( int count=0; count < selectedValues.length; count++ )
                	this.selectedValues[count] = (String)selectedValues[count];
                				
			    clearAndHide(); 
				
			}
		    else if ( btnString2.equals(value)) 
		    { 
		        // Clear leaves the dialog open and does not touch selectedValues.
		        list.getSelectionModel().clearSelection();		        
		    } 
		    else 
		    { // user closed dialog or clicked cancel
			    clearAndHide();
			} 
        }	    	        		
    } 

    /** This method hides the dialog. */ 
    private void clearAndHide() { 
        this.setVisible(false); 
    }
  
    /** Called when the user picks an entry in the list. */         
    public void valueChanged(ListSelectionEvent e) 
    { 

        if (!e.getValueIsAdjusting() && !list.isSelectionEmpty() ) 
        { 
        }
    
    } 
}
