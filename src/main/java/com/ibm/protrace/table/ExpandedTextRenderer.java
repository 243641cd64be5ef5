package com.ibm.protrace.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for expanded text following a message.
 *
 */
public class ExpandedTextRenderer extends JLabel implements TableCellRenderer 
{
	/**
	 * One font object serves every cell drawn by this renderer and is reapplied on each call.
	 */
	private Font theFont = new Font("Monospaced",Font.PLAIN, 12);
	
	/** Copyright statement */
   public static final String copyright =  
   "Licensed Materials - Property of Example Corp "              
      + "Restricted Materials of Example Corp\n"           
      + "Trace Analyzer For WebSphere Application Server\n"                 
      + "? Copyright Example Corp. 2004, 2006. All Rights Reserved.\n" 
      + "US Government Users Restricted Rights - Use, duplication or \n"  
      + "disclosure restricted by GSA ADP Schedule Contract with \n"            
      + "Example Corp.";
	
/** constructor **\____________________________________________________*/ 
   public ExpandedTextRenderer() 
   { 
      super(); 
      // A JLabel is transparent by default; without this the backgrounds set below would not be
      // painted.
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
      // One label is reused for every cell, so each call must set font, both colors and text, or
      // values from the previous cell would show through.
      setFont(theFont);
      if (isSelected)
      {
         // Text is gray in both states; selection is shown only by the dark gray background, and
         // focus is not shown at all.
         setBackground(Color.darkGray); 
         setForeground(Color.gray);
      }
      else 
      { 
         setBackground(Color.white); 
         setForeground(Color.gray);
      } 
      // Only a String or null may be passed; other types throw ClassCastException, and null leaves
      // the cell empty.
      setText( (String) value ); 
      return this; 
   } 
}
