package com.ibm.protrace.table;

import com.ibm.protrace.gui.ProtraceCommand;
import com.ibm.protrace.table.model.AbstractProtraceTableModel;
import com.ibm.protrace.table.model.BaseProtraceTableModel;
import com.ibm.protrace.table.model.FilterProtraceTableModel;
import com.ibm.protrace.table.model.SearchProtraceTableModel;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Manages all Protrace Table Models. Provides access to any model for client
 * classes. Holds the base, filter, and search models.
 */
public class ProtraceModelManager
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

	// Singleton object
	private static ProtraceModelManager theManager = null;

	// Holds all base Protrace Table Models added to this manager
	private Collection models = null;

	/**
	 * Private constructor to prevent multiple instances. Initializes all
	 * instance fields.
	 */ // ////////////////////////////////////////////////////////////////////
	private ProtraceModelManager()
	{
		super();
		// Holds only base models added through addFile. Filter and search models are linked into a
		// parent or base model instead and never appear here.
		models = new ArrayList();
	}

	/**
	 * Return the singleton instance of this class
	 * 
	 * @return the singleton instance
	 */ // ////////////////////////////////////////////////////////////////////
	public static ProtraceModelManager instance()
	{
		// Created on the first call and kept for the life of the class; there is no locking around
		// the null check.
		if (theManager == null)
		{
			theManager = new ProtraceModelManager();
		}
		return theManager;
	}

	/**
	 * Return true if the models collection is empty
	 * 
	 * @return true if the models collection is empty
	 */ // ////////////////////////////////////////////////////////////////////
	public boolean isManagerEmpty()
	{
		return models.isEmpty();
	}

	/**
	 * Add a base Table Model and return the created model.
	 * 
	 * @param aFile 	trace file used to populate the trace base table model
	 * @param zipped  	true if the file is an entry in a zip file
	 * @param url 	URL passed on to the trace file reader; otherwise null
	 * 
	 * @return the created base model
	 */ // ////////////////////////////////////////////////////////////////////
	public BaseProtraceTableModel addFile
		(File aFile, boolean zipped, URL url)
	{
		BaseProtraceTableModel tm =
			AbstractProtraceTableModelFactory.createBaseModel
				(aFile, zipped, url);
		// The model is recorded only after construction succeeds; if the constructor throws,
		// nothing is added.
		models.add(tm);
		return tm;
	}

	/**
	 * Add a FilterProtraceTableModel with the given parent model.
	 * 
	 * @param parent the parent table model
	 * @param keyset the base indexes of the rows in this filter model
	 * @param description the short description of the model
	 * @param longDescription the long description of the model
	 * @param displayCommand the command as shown to the user
	 * @param command the filter or search specification
	 * @return the new filter model
	 */ // ////////////////////////////////////////////////////////////////////
	public FilterProtraceTableModel addFilter
		(AbstractProtraceTableModel parent,
		 int[] keyset, String description,
		 String longDescription, String displayCommand, String command)
	{
		// The new filter is linked to the parent passed in, which may itself be a filter or search
		// model. It is not added to the models collection.
		FilterProtraceTableModel tm =
			AbstractProtraceTableModelFactory.createFilterModel
				(
				parent,
				keyset,
				description,
				longDescription,
				displayCommand,
				command);
		// Add to the parent model filter list
		parent.addFilter(tm);
		return tm;
	}

	/**
	 * Add a FilterProtraceTableModel with the given parent model.
	 * 
	 * @param parent the parent table model
	 * @param command the filter command
	 * @return the new filter model
	 */ // ////////////////////////////////////////////////////////////////////
	public FilterProtraceTableModel addFilter
		(AbstractProtraceTableModel parent, ProtraceCommand command)
	{
		// This overload links the filter to the base model reached through the new filter, not to
		// the parent passed in. So it lands in the base model's filter list even when parent is a
		// derived model.
		FilterProtraceTableModel tm =
			AbstractProtraceTableModelFactory.createFilterModel(parent, command);
		// Add to the base model filter list
		tm.getBaseModel().addFilter(tm);
		return tm;
	}

	/**
	 * Add a SearchProtraceTableModel with the given parent model.
	 * 
	 * @param parent the parent table model
	 * @param keyset the base indexes of the rows in this search model
	 * @param description the short description of the model
	 * @param longDescription the long description of the model
	 * @param displayCommand the command as shown to the user
	 * @param command the filter or search specification
	 * @return the new search model
	 */ // ////////////////////////////////////////////////////////////////////
	public SearchProtraceTableModel addSearch
		(AbstractProtraceTableModel parent,
		 int[] keyset, String description,
		 String longDescription, String displayCommand, String command)
	{
		// Linked to the parent passed in; search models never enter the models collection.
		SearchProtraceTableModel tm =
			AbstractProtraceTableModelFactory.createSearchModel
				(
				parent,
				keyset,
				description,
				longDescription,
				displayCommand,
				command);
		// Add to the parent model search list
		parent.addSearch(tm);
		return tm;
	}

	/**
	 * Add a SearchProtraceTableModel with the given parent model.
	 * 
	 * @param parent the parent table model
	 * @param command the search command
	 * @return the new search model
	 */ // ////////////////////////////////////////////////////////////////////
	public SearchProtraceTableModel addSearch
		(AbstractProtraceTableModel parent, ProtraceCommand command)
	{
		// Unlike the command overload of addFilter, this links the search to parent, not to the
		// base model.
		SearchProtraceTableModel tm =
			AbstractProtraceTableModelFactory.createSearchModel
				(parent, command);
		// Add to the parent model search list
		parent.addSearch(tm);
		return tm;
	}

	/**
	 * Remove a Base Table Model.
	 * 
	 * @param model The model to remove
	 */ // ////////////////////////////////////////////////////////////////////
	public void removeModel(AbstractProtraceTableModel model)
	{
		// Matches by equals, and a model that is not present is ignored. Filters and searches are
		// never in this collection, so passing one changes nothing here.
		models.remove(model);
	}

	/**
	 * Return all models as an array
	 * 
	 * @return an array of all models
	 */ // ////////////////////////////////////////////////////////////////////
	private Object[] getModels()
	{
		// ArrayList.toArray returns a new array, so the caller iterates a snapshot rather than the
		// live collection.
		return models.toArray();
	}

	/**
	 * Display information about the manager
	 */ // ////////////////////////////////////////////////////////////////////
	public void display()
	{
		System.out.println("ProtraceModelManager");
		System.out.println("====================");
		// This local array shadows the models field. Every element was added by addFile, so the
		// cast below holds.
		Object[] models = getModels();
		for (int i = 0; i < models.length; i++)
		{
			((AbstractProtraceTableModel) models[i]).display();
		}
		System.out.println("ProtraceModelManager - end of display");
		System.out.println("=====================================");
	}
}
