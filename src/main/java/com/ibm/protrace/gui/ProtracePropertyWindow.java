/*
 * Shows a fixed summary of one trace file in a dialog: path, size, record, class, method and
 * thread counts, parser name, maximum depth, allocated bytes and a scrollable block of environment
 * text. The constructor stores the properties, file and reader before building the action, the
 * button and the layout, because addControl reads all three while createUI runs. Values are read
 * once at construction, so the dialog does not follow later changes to the file or the properties.
 * The single button disposes the dialog.
 */
package com.ibm.protrace.gui;

import com.ibm.protrace.processor.TraceFileProperties;
import com.ibm.protrace.processor.TraceFileReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Dialog showing the properties of a trace file
 */
public class ProtracePropertyWindow extends JDialog 
{
	public static final String copyright = (""
			+ "Licensed Materials - Property of Example Corp Restricted Materials of Example Corp" + "\n"
			+ "Trace Analyzer For WebSphere Application Server" + "\n"
			+ "? Copyright Example Corp. 2004, 2005, 2006. All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or " + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with " + "\n"
			+ "Example Corp." + "");
			
	private static JDialog window = null;


	/**
	 * Must be a MainApplication and not null, because the constructor casts the owner to it and
	 * createUI reads its location.
	 */
	private MainApplication _parent = null; // the frame that will be associated to make sure the window pops in the right spot
	
	private static TraceFileProperties _properties  = null;
	private static TraceFileReader     _reader      = null;
	private File    _file        = null;

	
	private Action     okAction   = null; // the action associated with the OK button

	private JButton    okButton = new JButton();

	public ProtracePropertyWindow(
		JFrame  parent,
		String  label,
		boolean modality,
		TraceFileProperties properties,
		File file,
		TraceFileReader reader)
	{
		super( parent, 
						label,
					  modality );
		_parent = (MainApplication)parent;
		
		// These assignments must come before createUI, which dereferences all three; a null
		// properties, file or reader fails there.
		_properties = properties;
		_file = file;
		_reader = reader;
		
		createAction();
		createButton();
		createUI();
		
	}

	private void createAction()
	{
			okAction = new AbstractProtraceAction( "Ok",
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
		// just close the window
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

				// Puts the dialog's top-left corner on the owner's top-left corner; pack then
				// sizes it to the content and resizing is turned off.
				setLocation(_parent.getLocation());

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
		Border          etched1    = BorderFactory.createEtchedBorder();
		TitledBorder    title1     = BorderFactory.createTitledBorder(etched1,"Trace File Properties");
		JPanel          infoPanel  = new JPanel();
		JPanel          labelsPanel= new JPanel();
		JPanel          valuesPanel= new JPanel();
		JPanel          envPanel   = new JPanel();
		
		// Both grids have 9 rows for the 9 name and value labels. Row position alone pairs a name
		// with its value, so the two add sequences below must stay in the same order.
		labelsPanel.setLayout(new GridLayout(9,1));
		infoPanel.setLayout(new GridLayout(9,1));
		envPanel.setLayout(new BorderLayout());
		
		
		infoPanel.setOpaque(true);
		infoPanel.setBackground(Color.white);
		
		valuesPanel.setLayout(new BorderLayout());
		valuesPanel.setBorder(title1);
		valuesPanel.add(labelsPanel,BorderLayout.WEST);
		valuesPanel.add(infoPanel,BorderLayout.EAST);
		// The environment area sits in the south slot, where BorderLayout stretches it to the
		// panel's width and uses only its preferred height.
		valuesPanel.add(envPanel,BorderLayout.SOUTH);
		String fileName			= _file.getPath();
		// File.length gives the size in bytes, or 0 when the file does not exist.
		long fileSize				= _file.length();
		
		JLabel pathLabel					= new JLabel( "File Name          " );
		JLabel fileSizeLabel			= new JLabel( "File Size          " );
		JLabel numRecLabel				= new JLabel( "Number Of Records  " );
		JLabel parserNameLabel		= new JLabel( "Parser Name        " );
		JLabel classesLabel				= new JLabel( "Number Of Classes  " );
		JLabel methodsLabel				= new JLabel( "Number Of Methods  " );
		JLabel threadsLabel				= new JLabel( "Number Of Threads  " );
		JLabel maxDepthLabel			= new JLabel( "Maximum Depth      " );
		JLabel totBytesAllocLabel	= new JLabel( "Memory Allocation  " );
		
		// pad the file name to 100 characters
		for ( int count1 = fileName.length(); count1 < 100; count1++ )
		{
			fileName += " ";
		}
		
		// The loop above adds spaces until the path is 100 characters long, so a 40-character path
		// gets 60 spaces and one of 100 or more is left as is. The trailing spaces widen this
		// label's preferred size and so widen the packed dialog.
		JLabel pathValueLabel					= new JLabel( fileName );
		JLabel fileSizeValueLabel			= new JLabel( ""+fileSize );
		JLabel numRecValueLabel				= new JLabel( ""+_properties.numberOfRecords() );
		JLabel parserNameValueLabel		= new JLabel( _properties.parserName() );
		JLabel classesValueLabel			= new JLabel( ""+_properties.getClassList().size() );
		JLabel methodsValueLabel			= new JLabel( ""+_properties.getMethodList().size() );
		JLabel threadsValueLabel			= new JLabel( ""+_properties.getThreadList().size() );
		JLabel maxDepthValueLabel     = null;

		// When the properties report incomplete fields, the depth shows as N/A instead of calling
		// maxDepth.
		if ( _properties.containsIncompleteFields() )
			maxDepthValueLabel = new JLabel( "N/A" );
		else	
			maxDepthValueLabel		= new JLabel( ""+_properties.maxDepth() );
		
		// The allocation total comes from the reader, not from the properties object.
		JLabel totBytesAllocLabelValueLabel = new JLabel( ""+_reader.totalBytesAllocated() );
		
		labelsPanel.add( pathLabel );
		labelsPanel.add( fileSizeLabel );
		labelsPanel.add( numRecLabel );
		labelsPanel.add( parserNameLabel );
		labelsPanel.add( classesLabel );
		labelsPanel.add( methodsLabel );
		labelsPanel.add( threadsLabel );		
		labelsPanel.add( maxDepthLabel );
		labelsPanel.add( totBytesAllocLabel );

		infoPanel.add( pathValueLabel );
		infoPanel.add( fileSizeValueLabel );
		infoPanel.add( numRecValueLabel );
		infoPanel.add( parserNameValueLabel );
		infoPanel.add( classesValueLabel );
		infoPanel.add( methodsValueLabel );
		infoPanel.add( threadsValueLabel );
		infoPanel.add( maxDepthValueLabel );
		infoPanel.add( totBytesAllocLabelValueLabel );
		
		panel.add( valuesPanel, BorderLayout.CENTER );
		
		JTextArea textArea = new JTextArea(0,0);
		textArea.setEditable(false);
		textArea.setText(_properties.environment());
		// Moves the caret to the start so the scroll pane opens on the first line of the
		// environment text.
		textArea.setCaretPosition(0);
		
		JScrollPane scrollPane = new JScrollPane(textArea);
		// The text area was created with 0 rows and columns, so this preferred size sets the
		// visible area. In the south slot only its 185 pixel height takes effect, and the width
		// follows the panel.
		scrollPane.setPreferredSize(new Dimension(150,185));
		
		envPanel.add( new JLabel("Trace File Environment Data"), BorderLayout.NORTH );
		envPanel.add( scrollPane, BorderLayout.CENTER );

	}
}
