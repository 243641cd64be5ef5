/*
 * Paints a 16 by 16 icon of five horizontal one-pixel rules, at rows 2, 5, 8, 11 and 14, on a
 * square background. When enabled, the square is white, the rules are black, and each rule starts
 * with a two-pixel dash in the chosen colour. When disabled, the square and rules are two greys
 * and the colour is not drawn. The setters only store state, which is read on the next paint.
 */
package com.ibm.protrace.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class ProtraceThreadColorIcon implements Icon {

	/*
	 * Copyright notice
	 */
	public final static String copyright = "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp\nTrace Analyzer For WebSphere Application Server\n? Copyright Example Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";
   
	private Color myColor = Color.black;
	private boolean enabled = true;

	public ProtraceThreadColorIcon() {
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {

		Graphics2D g2d = (Graphics2D)g;
		if (enabled) {
			g2d.setPaint(Color.white);
			g2d.fillRect(x, y, 16, 16);

			g2d.setPaint(Color.black);
			g2d.fillRect(x, (y + 2), 16, 1);
			g2d.fillRect(x, (y + 5), 16, 1);
			g2d.fillRect(x, (y + 8), 16, 1);
			g2d.fillRect(x, (y + 11), 16, 1);
			g2d.fillRect(x, (y + 14), 16, 1);

			g2d.setPaint(myColor);
			// Each dash is drawn after its black rule, so it overwrites x+2 and x+3 of that rule
			// with myColor.
			g2d.fillRect((x + 2), (y + 2), 2, 1);
			g2d.fillRect((x + 2), (y + 5), 2, 1);
			g2d.fillRect((x + 2), (y + 8), 2, 1);
			g2d.fillRect((x + 2), (y + 11), 2, 1);
			g2d.fillRect((x + 2), (y + 14), 2, 1);

		} else {
			// The disabled branch never reads myColor.
			g2d.setPaint(new Color(150,150,150));
			g2d.fillRect(x, y, 16, 16);

			g2d.setPaint(new Color(200,200,200));
			g2d.fillRect(x, (y + 2), 16, 1);
			g2d.fillRect(x, (y + 5), 16, 1);
			g2d.fillRect(x, (y + 8), 16, 1);
			g2d.fillRect(x, (y + 11), 16, 1);
			g2d.fillRect(x, (y + 14), 16, 1);
		}
	}
	
	/**
	 * Must stay equal to the 16-pixel extent hard-coded in paintIcon.
	 */
	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}
	
	public void setColor(Color c) {
		myColor = c;
	}

	public Color getColor() {
		return myColor;
	}
	
	/**
	 * Does not trigger a repaint, so the change shows only when the owner repaints.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
