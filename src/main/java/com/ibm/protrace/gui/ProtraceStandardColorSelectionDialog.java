package com.ibm.protrace.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dialog showing a palette of standard colours
 */
public class ProtraceStandardColorSelectionDialog extends JDialog {

	/*
	 * Copyright notice
	 */
	public final static String copyright = "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp\nTrace Analyzer For WebSphere Application Server\n? Copyright Example Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.";

	/**
	 * The parent main application window that is part of this small window system
	 */
	private MainApplication _parent = null;

	/**
	 * Set only by main, which holds the standalone debugging instance.
	 */
	private static JDialog window = null;

	//Actions
	private Action blackAction = null;

	//Labels
	private JLabel defaultLabel = null;
	private JLabel blackLabel = null;
	private JLabel blueLabel = null;
	private JLabel cyanLabel = null;
	private JLabel darkGrayLabel = null;
	private JLabel grayLabel = null;
	private JLabel greenLabel = null;
	private JLabel lightGrayLabel = null;
	private JLabel magentaLabel = null;
	private JLabel orangeLabel = null;
	private JLabel pinkLabel = null;
	private JLabel redLabel = null;
	private JLabel whiteLabel = null;
	private JLabel yellowLabel = null;
	
	private ProtraceSelectionColorIcon black = new ProtraceSelectionColorIcon(Color.black);
	private ProtraceSelectionColorIcon blue = new ProtraceSelectionColorIcon(Color.blue);
	private ProtraceSelectionColorIcon cyan = new ProtraceSelectionColorIcon(Color.cyan);
	private ProtraceSelectionColorIcon darkGray = new ProtraceSelectionColorIcon(Color.darkGray);
	private ProtraceSelectionColorIcon gray = new ProtraceSelectionColorIcon(Color.gray);
	private ProtraceSelectionColorIcon green = new ProtraceSelectionColorIcon(Color.green);
	private ProtraceSelectionColorIcon lightGray = new ProtraceSelectionColorIcon(Color.lightGray);
	private ProtraceSelectionColorIcon magenta = new ProtraceSelectionColorIcon(Color.magenta);
	private ProtraceSelectionColorIcon orange = new ProtraceSelectionColorIcon(Color.orange);
	private ProtraceSelectionColorIcon pink = new ProtraceSelectionColorIcon(Color.pink);
	private ProtraceSelectionColorIcon red = new ProtraceSelectionColorIcon(Color.red);
	private ProtraceSelectionColorIcon white = new ProtraceSelectionColorIcon(Color.white);
	private ProtraceSelectionColorIcon yellow = new ProtraceSelectionColorIcon(Color.yellow);

	/**
	 * The colour of the last swatch clicked; null for the default swatch.
	 */
	private Color selectedColor = null;
	private boolean colorChosen = false;

	/**
	 * Constructor
	 *
	 * @param frameParent
	 * @param title
	 * @param modal
	 */
	public ProtraceStandardColorSelectionDialog(final JFrame frameParent, final String title,
			final boolean modal) {

		// Field initializers run after this super call and before the next line, so the colour
		// icons already exist when the create methods use them.
		super(frameParent, title, modal);
		// A null frame gives a null _parent, which switches this dialog into standalone mode. Any
		// frame that is not a MainApplication throws ClassCastException here.
		_parent = (MainApplication) frameParent;

		// Actions are built before the UI because the actions reuse the icon fields.
		createActions();
		createButtons();
		createControls();
		createUI();
		// Keeps the palette at the size pack gives it, so the two rows of swatches keep their
		// layout.
		setResizable(false);
	}

	/**
	 * Create the ui for this window
	 */
	protected void createUI() {

		// A vertical box that stacks the two horizontal rows of swatches, one above the other.
		final Container vbox = Box.createVerticalBox();

		// controls
		final Container control1 = Box.createHorizontalBox();
		final Container control2 = Box.createHorizontalBox();
		
		// The default swatch shows the same black icon as the black swatch, so the first row
		// starts with two black squares.
		defaultLabel = new JLabel(black);
		blackLabel = new JLabel(black);
		blueLabel = new JLabel(blue);
		cyanLabel = new JLabel(cyan);
		darkGrayLabel = new JLabel(darkGray);
		grayLabel = new JLabel(gray);
		greenLabel = new JLabel(green);
		lightGrayLabel = new JLabel(lightGray);
		magentaLabel = new JLabel(magenta);
		orangeLabel = new JLabel(orange);
		pinkLabel = new JLabel(pink);
		redLabel = new JLabel(red);
		whiteLabel = new JLabel(white);
		yellowLabel = new JLabel(yellow);

		// Row one holds the default swatch and six colours. Row two holds the remaining seven, so
		// both rows have seven swatches.
		control1.add(defaultLabel);
		control1.add(blackLabel);
		control1.add(blueLabel);
		control1.add(cyanLabel);
		control1.add(darkGrayLabel);
		control1.add(grayLabel);
		control1.add(greenLabel);

		vbox.add(control1);

		control2.add(lightGrayLabel);
		control2.add(magentaLabel);
		control2.add(orangeLabel);
		control2.add(pinkLabel);
		control2.add(redLabel);
		control2.add(whiteLabel);
		control2.add(yellowLabel);

		vbox.add(control2);

		getContentPane().add(vbox);

		// A click on a swatch chooses its colour; the default swatch chooses no colour.
		final JLabel[] swatches = { defaultLabel, blackLabel, blueLabel, cyanLabel, darkGrayLabel,
				grayLabel, greenLabel, lightGrayLabel, magentaLabel, orangeLabel, pinkLabel, redLabel,
				whiteLabel, yellowLabel };
		final Color[] colors = { null, Color.black, Color.blue, Color.cyan, Color.darkGray,
				Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink,
				Color.red, Color.white, Color.yellow };
		for (int i = 0; i < swatches.length; i++) {
			final Color color = colors[i];
			swatches[i].addMouseListener(new MouseAdapter() {
				public void mouseClicked(final MouseEvent event) {
					selectedColor = color;
					colorChosen = true;
					invokeMethod();
				}
			});
		}
	}

	/**
	 * @return the colour chosen, null for the default swatch
	 */
	public Color getSelectedColor() {
		return selectedColor;
	}

	/**
	 * @return true once a swatch was clicked
	 */
	public boolean isColorChosen() {
		return colorChosen;
	}

	/**
	 * Create actions for this window
	 */
	private void createActions() {

		/*
		 * Black colour action
		 */
		blackAction = new AbstractProtraceAction("black", black, "black", new Integer(
				 KeyEvent.VK_I)) {
			// Every colour action goes through invokeMethod, so the standalone exit applies
			// however a colour is chosen.
			public void actionPerformed(final ActionEvent event) {
				invokeMethod();
			}
		};
	}

	/**
	 * Handle a colour selection; exits when run standalone
	 */
	final void invokeMethod() {
		
		// With no parent window there is nothing to return a colour to, so the process ends. With
		// a parent window the dialog closes and the owner reads the choice.
		if (_parent == null) {
			System.exit(0);
		} else {
			setVisible(false);
		}
	}

	/**
	 * Return to parent
	 */
	private void cancel() {
		
		if (_parent == null) {
			System.exit(0);
		} else {
			// Lets the main window know that the selection was abandoned.
			_parent.searchCancelled();
		}
	}

	/**
	 * create the buttons in this window
	 */
	private void createButtons() {
	}

	/**
	 * Create the controls in this window
	 */
	private void createControls() {
	}

	/**
	 * Add controls to the tool bar
	 *
	 * @param tools
	 */
	private void addControls(final Box tools) {
	}

	/**
	 * Add buttons to the tool bar
	 *
	 * @param tools
	 */
	private void addButtons(final Box tools) {
	}

	/**
	 * main for debugging
	 *
	 * @param args
	 */
	public static void main(final String args[]) {
		// Passing null runs the dialog without a MainApplication, so choosing or cancelling ends
		// the process. Because the dialog is modal, setVisible blocks until the dialog is hidden.
		// Closing the window disposes of it, which also lets the process end.
		window = new ProtraceStandardColorSelectionDialog(null, "Choose Color", true);
		window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		window.pack();
		window.setVisible(true);
	}
}
