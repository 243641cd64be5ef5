/*
 * Paints a 16 by 16 pixel swatch of five horizontal lines on a white square, with the middle line
 * drawn in a settable mark color, or an all-grey version of the same lines when disabled. Color
 * and enabled state are plain fields read on each paint, so changes show only when the host
 * component repaints.
 */
package com.ibm.protrace.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Icon showing the highlight (mark) color
 */
public class ProtraceMarkColorIcon
	implements Icon
{
	public static final String copyright = (""
			+ "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp" + "\n"
			+ "Trace Analyzer For WebSphere Application Server" + "\n"
			+ "? Copyright Example Corp. 2004, 2006. All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or " + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with " + "\n"
			+ "Example Corp." + "");
			
	private Color   myColor        		=	Color.black;
	private boolean enabled 						= true;

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D g2d = (Graphics2D) g;
		
		if ( this.enabled == true )
		{
			g2d.setPaint(Color.white);

			// draw a white square with black lines, the middle one in the mark color
			g2d.fillRect(x,y, 16,16);
			
			g2d.setPaint(Color.black);
			
			g2d.fillRect(x,y+2, 16,1);
			
			g2d.fillRect(x,y+5, 16,1);
			
			g2d.fillRect(x,y+8, 16,1);
			
			g2d.fillRect(x,y+11, 16,1);
			
			g2d.fillRect(x,y+14, 16,1);

			g2d.setPaint(myColor);

			// Drawn after the black lines, so it overwrites the black line at y+8 with the mark
			// color; swapping the order would hide the color.
			g2d.fillRect(x,y+8, 16,1);
			
		}
		else // disabled
		{
			
			// The disabled look ignores myColor entirely.
			g2d.setPaint(new Color(150,150,150));

			// draw a grey square with lighter grey lines
			g2d.fillRect(x,y, 16,16);
			
			g2d.setPaint(new Color(200,200,200));
			
			g2d.fillRect(x,y+2, 16,1);
			
			g2d.fillRect(x,y+5, 16,1);
			
			g2d.fillRect(x,y+8, 16,1);
			
			g2d.fillRect(x,y+11, 16,1);
			
			g2d.fillRect(x,y+14, 16,1);
			
		}
 
	}

	/**
	 * Matches the 16 pixel extent of every fillRect in paintIcon.
	 */
	public int getIconWidth() { return 16; }

	public int getIconHeight() { return 16; }

	public void setColor( Color newColor ) { myColor = newColor; }

	public Color getColor() { return myColor; }
	
	public void setEnabled( boolean enabled ) { this.enabled = enabled; }
	
	

}
