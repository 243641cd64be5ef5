package com.ibm.protrace.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for a Highlighted Entry.
 *
 */
public class HighlightedCellRenderer extends JLabel implements TableCellRenderer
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
	
	/**
	 * A single font object is shared by all cells this renderer paints and is set afresh on every
	 * call.
	 */
	private Font theFont = new Font("Monospaced",Font.PLAIN, 12);
	
/** constructor **\____________________________________________________*/ 
   public HighlightedCellRenderer() 
   { 
      super(); 
      // Without opacity a JLabel paints no background, so the colors chosen below would not
      // appear.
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
      // The label is shared across cells; every property is set on each call so nothing leaks over
      // from the last cell painted.
      setFont(theFont);
      if (isSelected)
      {
         // Selected cells get white on gray, unselected ones black on light gray; focus makes no
         // difference.
         setBackground(Color.gray); 
         setForeground(Color.white);
      }
      else 
      { 
         setBackground(Color.lightGray); 
         setForeground(Color.black);
      } 
      // The value must be a String or null, or a ClassCastException is thrown; null gives an empty
      // cell.
      setText( (String) value ); 
      return this; 
   } 
}
