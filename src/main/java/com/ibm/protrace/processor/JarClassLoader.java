package com.ibm.protrace.processor;

import com.ibm.protrace.utils.JarClassResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * The JarClassLoader class is a class that will load classed from
 * a list of JarClassResources. The list of JarClassResources are
 * parsed in the order they were passed in to the constructor.
 */ 
public class JarClassLoader extends ClassLoader {
  
  public static final String copyright =
    "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor" +
    "\nTrace Analyzer For WebSphere Application Server" +
    "\n? Copyright Example Vendor Ltd. 2004, 2005, 2006. All Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "\nExample Vendor Ltd."; 

	/**
	 * These are searched in the order of the constructor's array, and the first one holding a
	 * class wins.
	 */
	private JarClassResource[] jarResources = null;
    private static final String CLASS_SUFFIX = ".class";
	
    /**
	 * Constructor - the loader is initialised with a list of JarClassResources
	 * 
	 * @param jarFiles A list of the files to be used to search for class resources
	 */
	public JarClassLoader(File[] jarFiles) {
		// The no-argument super() makes the system class loader the parent. A defined class
		// resolves its superinterfaces, such as TraceParser, through loadClass, which asks the
		// parent first.
		super();
		jarResources = new JarClassResource[jarFiles.length];
		for (int i = 0; i < jarFiles.length; i++) {
			jarResources[i] = new JarClassResource(jarFiles[i]);
		}
	}


    /**
     *  Returns all of the class resources that are associated 
     *  with this class loader. 
     * 
     *  @return A list of all class resources associated with this class loader
     */
    public String[] getClasses() {
        // This returns the raw entry names, such as "a/b/C.class", from every jar. Names repeated
        // across jars are kept. Entries that do not end in ".class" are left out.
        ArrayList allClasses = new ArrayList();
        
        for (int i = 0; i < jarResources.length; i++) {
            Enumeration e = jarResources[i].getKeys();
            while (e.hasMoreElements()) {
                String className = (String)e.nextElement();
                    
                if (className.endsWith(CLASS_SUFFIX))
                    allClasses.add(className);
            }
        }
         
        String[] classes = new String[allClasses.size()];
        for (int i = 0; i < allClasses.size(); i++) {
            classes[i] = (String)allClasses.get(i);
        }
      
        return classes;
    }

	/**
	 * finds a Java Class of the name passed in. If successfull it will
	 * return a Class instance, if not it will throw a ClassNotFoundException
	 * 
	 * @param name of class to search for
	 * 
	 * @return a class instance if the class is found.
	 */ 
	protected Class findClass(String name) throws ClassNotFoundException {
		byte[] buffer = null;
		Class c = null;
		try {
			buffer = loadClassBytes(name);
			if(buffer == null)
				throw new ClassNotFoundException(name);
			c = defineClass(name, buffer, 0, buffer.length);
			if(c == null)
				throw new ClassNotFoundException(name);

		} catch(Throwable t) {
			throw new ClassNotFoundException(name);
		}
		return c;
	}
 

	/**
	 * will load the bytes for the class from the first jarResource that contains it.
	 * 
	 * @param className of the class file desired
	 * 
	 * @return a byte buffer of the data for the class
	 */ 
	private byte[] loadClassBytes(String className) {
		String fileName;
		byte[] bData = null;

		// This reverses the naming done by the caller. For example, "a.b.C" is looked up as the
		// entry "a/b/C.class".
		fileName = className.replace('.', '/') + CLASS_SUFFIX;

		for (int i = 0; i < jarResources.length; i++) {
			if ((bData = jarResources[i].getResource(fileName)) != null) {
				break;
			}
		}

		// Null when no jar holds the entry.
		return bData;
	}
}
