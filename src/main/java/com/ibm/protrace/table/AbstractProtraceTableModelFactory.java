package com.ibm.protrace.table;

import com.ibm.protrace.gui.ProtraceCommand;
import com.ibm.protrace.table.model.AbstractProtraceTableModel;
import com.ibm.protrace.table.model.BaseProtraceTableModel;
import com.ibm.protrace.table.model.FilterProtraceTableModel;
import com.ibm.protrace.table.model.SearchProtraceTableModel;

import java.io.File;
import java.net.URL;

/**
 * This class creates Protrace Table Model objects. 
 *
 */
public class AbstractProtraceTableModelFactory 
{
	/** Copyright statement */
	public static final String copyright =
		"Licensed Materials - Property of Example Corp "
			+ "Restricted Materials of Example Corp\n"
			+ "Trace Analyzer For WebSphere Application Server\n"
			+ "? Copyright Example Corp. 2004, 2005, 2006. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with \n"
			+ "Example Corp.";
				
/**
 * Private constructor to prevent object creation.
 *//////////////////////////////////////////////////////////////////////////
	private AbstractProtraceTableModelFactory()
	{		
		// Only static factory methods are offered, so no instance is ever needed; the private
		// constructor stops one being made outside this class.
		super();
	}
	
/**
* Create a Protrace Base Table Model.
* A Base Table Model is the model that displays the raw base data from the
* specified file. There is never a parent table model.
*
* @param aFile 	trace file used to populate the trace base table model
* @param zipped  	true if the file is an entry in a zip file
* @param url 	URL passed on to the trace file reader; otherwise null
* 
* @return the created base table model
*//////////////////////////////////////////////////////////////////////////
	public static BaseProtraceTableModel createBaseModel
		(File aFile, boolean zipped, URL url)
	{
		// Arguments pass through unchanged. The factory only builds the model;
		// ProtraceModelManager.addFile is what records it in the manager.
		return new BaseProtraceTableModel(aFile, zipped, url);
	}
	
/**
 * Create a new FilterProtraceTableModel.
 * 
 * @param parent the parent table model
 * @param keyset the base indexes of the rows in this filter model
 * @param description the short description of the model
 * @param longDescription the long description of the model
 * @param displayCommand the command as shown to the user
 * @param command the filter or search specification
 * @return the new filter model
 */
public static FilterProtraceTableModel createFilterModel
	(AbstractProtraceTableModel parent,
	 int[] keyset, String description, 
	 String longDescription, String displayCommand, String command) 
{
	// The model is only built here. Linking it into a parent's filter list is left to the caller,
	// as ProtraceModelManager.addFilter does.
	return new FilterProtraceTableModel(parent, keyset, 
			description, longDescription, displayCommand, command);
}

/**
 * Create a new SearchProtraceTableModel.
 * 
 * @param parent the parent table model
 * @param keyset the base indexes of the rows in this search model
 * @param description the short description of the model
 * @param longDescription the long description of the model
 * @param displayCommand the command as shown to the user
 * @param command the filter or search specification
 * @return the new search model
 */
public static SearchProtraceTableModel createSearchModel
	(AbstractProtraceTableModel parent,
	 int[] keyset, String description, 
	 String longDescription, String displayCommand, String command) 
{
	// Built but not linked; the caller must add it to a parent's search list, as
	// ProtraceModelManager.addSearch does.
	return new SearchProtraceTableModel(parent, keyset, 
			description, longDescription, displayCommand, command);
}

/**
 * Create a FilterProtraceTableModel with the given parent model.
 * 
 * @param parent the parent table model
 * @param command the filter commands
 * @return the new filter model
 */
public static FilterProtraceTableModel createFilterModel
	(AbstractProtraceTableModel parent, ProtraceCommand command) 
{
	// Unlike the criteria overload, every filter setting here comes from the command object.
	return new FilterProtraceTableModel(parent, command);
}

/**
 * Create a SearchProtraceTableModel with the given parent model.
 * 
 * @param parent the parent table model
 * @param command the search commands
 * @return the new search model
 */
public static SearchProtraceTableModel createSearchModel
	(AbstractProtraceTableModel parent, ProtraceCommand command) 
{
	return new SearchProtraceTableModel(parent, command);
}
}
