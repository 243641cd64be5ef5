/*
 * Shows a fixed table of keyboard shortcuts in a dialog placed at the owning frame's top-left
 * corner, with one button that disposes it. The constructor builds the action, binds it to the
 * button, and then lays out the content. That order is needed because createUI adds the already
 * bound button and packs around it. Keys and descriptions sit in two separate one-column grids
 * side by side, so a key pairs with its text only by its position in each grid.
 */
package com.ibm.protrace.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Dialog listing the keyboard shortcuts
 */
public class ProtraceKeyboardWindow extends JDialog {
	public static final String copyright = (""
		+ "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp" + "\n"
		+ "Trace Analyzer For WebSphere Application Server" + "\n"
		+ "? Copyright Example Corp. 2004, 2005, 2006. All Rights Reserved." + "\n"
		+ "US Government Users Restricted Rights - Use, duplication or " + "\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with " + "\n"
		+ "Example Corp." + "");
		
	private static JDialog window = null;

	/**
	 * Must be a MainApplication and not null, because the constructor casts the owner frame to it
	 * and createUI reads its location.
	 */
	private MainApplication _parent = null; // the frame that will be associated to make sure the window pops in the right spot
	private Action     okAction   = null; // the action associated with the OK button

	private JButton  okButton = new JButton();
	
	public ProtraceKeyboardWindow(
		JFrame  parent,
		String  label,
		boolean modality)
	{
		super(  parent, 
						label,
					  modality );
					   
		// A frame that is not a MainApplication fails here with a ClassCastException; a null one
		// passes the cast but fails later at setLocation in createUI.
		_parent = (MainApplication)parent;
		// okAction must exist before createButton binds it, and the button must be bound before
		// createUI adds it to the layout.
		createAction();
		createButton();
		createUI();
		
	}

	private void createAction()
	{
			// The anonymous subclass only supplies actionPerformed, sending every activation of
			// the button to ok().
			okAction = new AbstractProtraceAction ( "Ok",
									                   null,
									                   "Close This Window",
									                   new Integer( KeyEvent.VK_C) )
			{
				public void actionPerformed( ActionEvent e)
				{
					ok();
				}
			};
	}
	
	final void ok()
	{			
		dispose();
	}
		
	private void createButton()
	{
		okButton.setAction( okAction );
	
	}

	protected void createUI()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		addControl( panel );

		addButton( panel );

		getContentPane().add( panel );

				// Puts the dialog's top-left corner on the owner's top-left corner rather than
				// centring it.
				setLocation(_parent.getLocation());

		// pack sizes the dialog to the preferred size of the finished content, and with resizing
		// turned off that size stays fixed.
		pack();
		setResizable(false);

	}

	private void addButton(
		JPanel panel )
	{
		JPanel btnPanel = new JPanel();
		btnPanel.setBorder(BorderFactory.createEtchedBorder());

		btnPanel.add(okButton);

		panel.add(btnPanel,BorderLayout.SOUTH);
	}

	private void addControl(
		JPanel panel )
	{
		Border          etched1       = BorderFactory.createEtchedBorder();
		TitledBorder    title1        = BorderFactory.createTitledBorder(etched1,"Keyboard Shortcuts");
		JPanel					keyboardKeysPanel = new JPanel();
		JPanel					keyboardDescPanel = new JPanel();
		JPanel                  listPanel         = new JPanel();

		// Both grids must keep a row count equal to the number of labels they get, 13 here. Adding
		// a fourteenth shortcut without raising it makes GridLayout open a second column, since
		// columns = (14 + 13 - 1) / 13 = 2, and the key and description rows stop lining up.
		keyboardKeysPanel.setLayout(new GridLayout(13,1));
		keyboardDescPanel.setLayout(new GridLayout(13,1));

		keyboardDescPanel.setOpaque(true);
		keyboardDescPanel.setBackground(Color.white);

		listPanel.setLayout(new BorderLayout());
		listPanel.setBorder(title1);
		listPanel.add(keyboardKeysPanel,BorderLayout.WEST);
		listPanel.add(keyboardDescPanel,BorderLayout.EAST);		

		JLabel ctrlZKey 			 = new JLabel("ctrl Z");
		JLabel ctrlXKey 			 = new JLabel("ctrl X");
		JLabel ctrlFKey 			 = new JLabel("ctrl F");
		JLabel ctrlSKey 			 = new JLabel("ctrl S");
		JLabel ctrlLKey 			 = new JLabel("ctrl L");
		JLabel ctrlTKey 			 = new JLabel("ctrl T");
		JLabel ctrlKKey 			 = new JLabel("ctrl K");
		JLabel ctrlEKey 			 = new JLabel("ctrl E");
		JLabel ctrlPKey 			 = new JLabel("ctrl P");
		JLabel ctrlCKey 			 = new JLabel("ctrl C");
		JLabel ctrlDownKey 			 = new JLabel("ctrl DOWN ");
		JLabel ctrlUpKey 			 = new JLabel("ctrl UP");
		JLabel spaceKey 			 = new JLabel("SPACE ");

		JLabel ctrlZDesc 				 = new JLabel("Match Bracket");
		JLabel ctrlXDesc 				 = new JLabel("Open To Parent Entry");
		JLabel ctrlFDesc 				 = new JLabel("Open The Filter Dialog");
		JLabel ctrlSDesc 				 = new JLabel("Open The Search Dialog");
		JLabel ctrlLDesc 				 = new JLabel("Toggle Line Highlight");
		JLabel ctrlTDesc 				 = new JLabel("Toggle Thread Highlight");
		JLabel ctrlKDesc 				 = new JLabel("Generate A Call Stack");
		JLabel ctrlEDesc 				 = new JLabel("Expand Lines Below");
		JLabel ctrlPDesc 				 = new JLabel("Collapse Line Expansion");
		JLabel ctrlCDesc 				 = new JLabel("Copy To Clipboard");
		JLabel ctrlDownDesc 		 = new JLabel("Locate Next Highlighted Line");
		JLabel ctrlUpDesc          = new JLabel("Locate Previous Highlighted Line ");
		JLabel spaceDesc          	=	new JLabel("Toggle Line Highlight");


		// The row order here must match the description order below item for item, since position
		// alone pairs a key with its text.
		keyboardKeysPanel.add( ctrlZKey );
		keyboardKeysPanel.add( ctrlXKey );
		keyboardKeysPanel.add( ctrlFKey );
		keyboardKeysPanel.add( ctrlSKey );
		keyboardKeysPanel.add( ctrlLKey );
		keyboardKeysPanel.add( ctrlTKey );
		keyboardKeysPanel.add( ctrlKKey );
		keyboardKeysPanel.add( ctrlEKey );
		keyboardKeysPanel.add( ctrlPKey );
		keyboardKeysPanel.add( ctrlCKey );
		keyboardKeysPanel.add( ctrlDownKey );
		keyboardKeysPanel.add( ctrlUpKey );
		keyboardKeysPanel.add( spaceKey );
		
		keyboardDescPanel.add( ctrlZDesc );
		keyboardDescPanel.add( ctrlXDesc );
		keyboardDescPanel.add( ctrlFDesc );
		keyboardDescPanel.add( ctrlSDesc );
		keyboardDescPanel.add( ctrlLDesc );
		keyboardDescPanel.add( ctrlTDesc );
		keyboardDescPanel.add( ctrlKDesc );
		keyboardDescPanel.add( ctrlEDesc );
		keyboardDescPanel.add( ctrlPDesc );
		keyboardDescPanel.add( ctrlCDesc );
		keyboardDescPanel.add( ctrlDownDesc );
		keyboardDescPanel.add( ctrlUpDesc );
		keyboardDescPanel.add( spaceDesc );
		
		panel.add( listPanel, BorderLayout.CENTER );
	
	}
}
