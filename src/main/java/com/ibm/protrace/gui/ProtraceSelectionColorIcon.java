/*
 * Paints a 16 by 16 pixel swatch of a settable color inside a one-pixel black border. The color is
 * a plain field read on each paint, so setColor shows only after the host component repaints.
 */
package com.ibm.protrace.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Icon showing the selection color as a square with a black border
 */
public class ProtraceSelectionColorIcon
	implements Icon
{
	public static final String copyright = (""
			+ "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp" + "\n"
			+ "Trace Analyzer For WebSphere Application Server" + "\n"
			+ "? Copyright Example Corp. 2004, 2006. All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or " + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with " + "\n"
			+ "Example Corp." + "");
			
	private Color   myColor        				=	Color.black;

	public ProtraceSelectionColorIcon( Color color ) { myColor = color; }

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D g2d = (Graphics2D) g;

		// draw a square with a black border and the right color
		g2d.setPaint(Color.black);
		g2d.fillRect(x,y, 16,16);

		g2d.setPaint(myColor);
		// The 14 pixel square at x+1, y+1 leaves exactly one black pixel on each side, since 1 +
		// 14 + 1 = 16.
		g2d.fillRect(x+1,y+1, 14,14);

	}

	public int getIconWidth() { return 16; }

	public int getIconHeight() { return 16; }

	public void setColor( Color newColor ) { myColor = newColor; }

	public Color getColor() { return myColor; }

}
