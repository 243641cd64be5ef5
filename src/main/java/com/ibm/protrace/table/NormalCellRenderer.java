package com.ibm.protrace.table;

import com.ibm.protrace.table.model.AbstractProtraceTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for the "normal-usual" table entries.
 *
 */
public class NormalCellRenderer extends JLabel implements TableCellRenderer 
{
	/** Copyright statement */
   public static final String copyright =  
   "Licensed Materials - Property of Example Corp "              
      + "Restricted Materials of Example Corp\n"           
      + "Trace Analyzer For WebSphere Application Server\n"                 
      + "? Copyright Example Corp. 2004, 2006. All Rights Reserved.\n" 
      + "US Government Users Restricted Rights - Use, duplication or \n"  
      + "disclosure restricted by GSA ADP Schedule Contract with \n"            
      + "Example Corp.";
	  
	private Font theFont = new Font("Monospaced",Font.PLAIN, 12);
	/**
	 * chosenColor, threadColor and textPresent persist between calls. Since one renderer draws
	 * many cells, callers must set them before each cell that needs different values.
	 */
	private Color chosenColor = Color.black;
	/**
	 * Null means the thread column falls back to chosenColor.
	 */
	private Color threadColor = null;
	private static final int MAXCOLOR = 255;
	private Color selectedColor = new Color(220, 220, 225);
	private boolean textPresent = false;
	/**
	 * Background for unselected rows that carry explanatory text. Selected rows always use
	 * selectedColor.
	 */
	private Color textColor = new Color(240, 240, 240);
	
	/** 
	 * Constructor.
	 */
   public NormalCellRenderer() 
   { 
      super(); 
      setOpaque(true); //MUST do this for background to show up.
	  
   } 

/**
* getTableCellRendererComponent
*
* @param table the <code>JTable</code> that is asking the
*        renderer to draw; can be <code>null</code>.
* @param value the value of the cell to be rendered.  It is
*		up to the specific renderer to interpret
*		and draw the value.  For example, if <code>value</code>
*		is the string <code>"true"</code>, it could be rendered as a
*		string or it could be rendered as a check box that
*		is checked.  <code>null</code> is a valid value.
* @param isSelected true if the cell is to be rendered with the
*		selection highlighted; otherwise false.
* @param hasFocus if true, render cell appropriately.  For
*			example, put a special border on the cell, if
*			the cell can be edited, render in the color used
*			to indicate editing
* @param row  the row index of the cell being drawn.  When
*			drawing the header, the value of
*			<code>row</code> is -1.
* @param column  the column index of the cell being drawn
*/
   public Component getTableCellRendererComponent( 
                        JTable table,
                        Object value,
                        boolean isSelected,
                        boolean hasFocus,
                        int row,
                        int column) 
   { 
      setFont(theFont);
	  if (isSelected) {
      	 setBackground(selectedColor); 
         // the thread column may use its own color
         if (column == AbstractProtraceTableModel.threadColumn) {
         	if (threadColor != null) {
				setForeground(threadColor);
			}
         	else 
         	{ 
         		setForeground(chosenColor);
			}	
         }
         else 
         { setForeground(chosenColor);}
      }
      else 
      { 
         // textPresent changes only the background of unselected rows.
         if (textPresent) {
			setBackground(textColor); 
		}
		else {
			setBackground(Color.white); 
		}	
         if (column == AbstractProtraceTableModel.threadColumn) {
         	if (threadColor != null) {
			  setForeground(threadColor);
			}
         	else 
         	{ 
         		setForeground(chosenColor);
			}	
         }
         else 
         { setForeground(chosenColor);}
      } 
	  
	  	// The value must be a String or null; other types throw ClassCastException.
	  	setText( (String) value ); 
      return this; 
   } 
   
   /**
	* Set the color for this renderer entry to be displayed in.
	*/	
public void setColor(Color theColor)
{
	chosenColor = theColor;
}

/**
	 * Set the Thread color for this renderer entry to be displayed in.
	 */
	public void setThreadColor(Color theColor) {
		threadColor = theColor;
	}
/**
* Indicate if this renderer has extra text following it, so that it
* can be rendered using a diferent background color.
*
* @param on true if there is trailing text
*/
public void setTextPresent(boolean on)
{
	// Stays in effect for every later cell until changed again, like the colors.
	textPresent = on;
}
   
   
}
