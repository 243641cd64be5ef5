package com.ibm.protrace.processor;

import com.ibm.protrace.utils.JarClassResource;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * This class is returned a URL and will determine if there any external trace 
 * parsers located under the folder the URL is pointing to. If any are found they
 * will be returned in an array by this class.
 *    
 */
public class ExternalParserLoader {
    /**
     * Only "%20" is turned back into a space by convertURLSpaces. Any other percent escape in the
     * path is left as it is.
     */
    private static final String          URL_SPACE = "%20"; 
    /**
     * In a plain file URL, the last occurrence of this path marks where the class path root ends.
     * Everything before it is the folder that gets searched.
     */
    private static final String          PACKAGE_NAME    = "/com/ibm/protrace";
    private static final String          FILE_HEADER     = "file:/";
    private static final String          JAR_HEADER      = "jar:file:/";
    private static final String          JAR_SUFFIX      = ".jar";
    /**
     * This is compared against Class.toString(), which puts "interface " in front of the name.
     * Matching goes by name, not by Class identity.
     */
    private static final String          TRACE_PARSER_INTERFACE = 
        "interface com.ibm.protrace.processor.TraceParser";
    
    public static final String copyright =
      "Licensed Materials - Property of Example Vendor Restricted Materials of Example Vendor" +
      "\nTrace Analyzer For WebSphere Application Server" +
      "\n? Copyright Example Vendor Ltd. 2004, 2005, 2006. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or " +
      "\ndisclosure restricted by GSA ADP Schedule Contract with " +
      "\nExample Vendor Ltd."; 
    
    /**
     * Returns an array of classes for all external Parser jar files
     * found under the folder the URL is pointing to.
     * 
     * @param url
     * 
     * @return
    */ 
    public static Class[] findExternalParsers(URL url) {   
        // A null URL gives back null, not an empty array.
        Class[] parsers = null;
        
        if (url == null)
            return parsers;
        
        // Steps in order: work out the folder from the URL, choose the parser jars in it, then
        // load the TraceParser classes from those jars.
        return getTraceParsers(locateJarFiles(parseURL(url)));
    }
    
    /** 
     * Given an array of external parser jar files returns an array
     * of the TraceParser classes housed in those jar files. If no
     * jar files are given a null array reference is returned
     * 
     * @param jarFiles
     * 
     * @return
     */ 
    private static Class[] getTraceParsers(File[] jarFiles) {
        // A null jar array gives back null. Any other input always gives back an array, which may
        // be empty.
        Class[] parsers = null;
        
        // quit searching if no jar files to search through
        if (jarFiles == null)
            return parsers;
        
        // is the class a trace parser? Search all classes in
        // the jar file to find out... 
        Class tempClass = null;
        String[] classes = null;
        ArrayList allClasses = new ArrayList();
        // One loader is shared by every jar. When two jars hold the same entry, the jar earlier in
        // the array supplies the bytes.
        JarClassLoader loader = new JarClassLoader(jarFiles);
        classes = loader.getClasses();
        ArrayList parserClasses = new ArrayList();
        
        // Entry names look like "a/b/FooParser.class". The replace keeps the length the same, so
        // cutting 6 characters from the original length drops ".class" and leaves "a.b.FooParser".
        for (int i = 0; i < classes.length; i++) {   
            try {
                // strip the file extension and convert the / to . to
                // form a class name
                tempClass = loader.findClass( classes[i].replace('/', '.')
                    .substring(0, classes[i].length() - 6));
        
                // Abstract classes and interfaces cannot be instantiated, so they are never
                // offered as parsers.
                if (Modifier.isAbstract(tempClass.getModifiers()))
                    continue;

                // Only interfaces the class declares itself are checked. A class that gets
                // TraceParser only through its superclass is not picked up.
                Class[] interfaces = tempClass.getInterfaces();
                for(int j = 0; j < interfaces.length; j++) {
                    if (interfaces[j].toString().equals(TRACE_PARSER_INTERFACE)) {
                        parserClasses.add(tempClass);
                        break;
                    }
                }
            } catch (ClassNotFoundException cnfe) {
            }
        
        }
        
        return (Class[])parserClasses.toArray(new Class[0]);
    }
  
    /** 
     * Given a directory, this method will return a list of all files 
     * in the directory that have a suffix of .jar
     * 
     * @param directory The directory to be searched for .jar files.
     * 
     * @return An array of File objects that represent the .jar files
     *         found in the given directory
     */ 
    private static File[] locateJarFiles(File directory) {
        File[] fileList              = null;
        // Only the top level of the folder is listed. Subfolders are not searched. A folder that
        // could not be worked out, or does not exist, holds no jar files.
        File[] fileListToCheck       = (directory == null) ? null : directory.listFiles();        
        ArrayList tempList           = new ArrayList();
        if (fileListToCheck == null)
            fileListToCheck = new File[0];

        // pick out jar files from all files in the folder
        for (int i = 0; i < fileListToCheck.length; i++) {
            // if compressed file, check to see if it is a parser file
            if (fileListToCheck[i].getName().endsWith(JAR_SUFFIX)
                && isAParserJar(fileListToCheck[i].getName())) {
                // A jar is rejected if it holds the application's main class. That keeps the
                // application's own jar from being loaded as an external parser.
                if (isNotATraceAnalyzerJar(fileListToCheck[i]))
                    tempList.add(fileListToCheck[i]);
            }
        }
        
        // convert the list
        fileList = (File[])tempList.toArray(new File[0]);
        tempList = null;
        
        return fileList;
    }
  
    /**
     * isAParserJar determines if the file in question is related to the parser,
     * that is if "parser" appears in its name after the first character.
     */ 
    private static boolean isAParserJar(String fileName) {
        boolean locateFile = false;
        // The check ignores case. "parser" must start after index 0, so "MyParser.jar" (index 2)
        // is accepted and "parser.jar" (index 0) is not.
        String tempString = fileName.toLowerCase();

        // work with only files with parser in the name, skip all others
        if (tempString.indexOf("parser") > 0) {
            locateFile = true;
        }
        return locateFile;
    }

    /**
     * Determines if the jar file is not part of the Trace Analyzer project
     * 
     * @return True if the jar file is not part of the Trace Analyzer, False otherwise.
     * */
    private static boolean isNotATraceAnalyzerJar(File fileToCheck) {
        JarClassResource resource = new JarClassResource(fileToCheck);
        Enumeration keys = resource.getKeys();

        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();

            // The entry name must match exactly, using '/' separators.
            if (key.equals("com/ibm/protrace/gui/MainApplication.class"))
                return false;
        }

        return true;

    }
    
    /**
     * Determines the correct path to the folder which the URL that has 
     * been passed in is pointing. It is OS dependent as how the package
     * directory is represented is O/S dependent
     *
     * @param url Points to the location where the package is
     *   
     * @return the part of the directory before the package
     */ 
    private static File parseURL(URL url) {
        int    end;
        String directory = null;       
        File   pathToPackage = null;
        // This value is ":" on Unix-like systems and ";" on Windows. It is used here only to tell
        // which platform is running.
        String os = System.getProperty("path.separator");
        String pathURL = url.toString();
       
        // is the URL that was provided to use pointing to a file in a
        // jar file?
        if (pathURL.startsWith(JAR_HEADER)) {
            // first strip off the unwanted file header
            pathURL = pathURL.substring(JAR_HEADER.length());
            
            // now remove the jar.file info, leaving nothing but the directory location
            end = pathURL.indexOf('!');
            pathURL = pathURL.substring(0, end);
            end = pathURL.lastIndexOf('/');
            pathURL = pathURL.substring(0, end);
        }
        // the is a normal file
        else if (pathURL.startsWith(FILE_HEADER)) {
            // strip of the unwanted header that tells use this is a file path
            pathURL = pathURL.substring(FILE_HEADER.length());
            
            // strip off the package name to leave only the dirs before the package
            end = pathURL.lastIndexOf(PACKAGE_NAME);
            pathURL = pathURL.substring(0, end);
        }
        else {
            // we should never get here... return to ensure it is caught
            return pathToPackage;
        }
            
        // Convert the URL Space entries if used to actual spaces
        pathURL = convertURLSpaces(pathURL);
        
        // normalise the pathname (on Unix the URL created for the file
        // does not have the leading / dir for the file systems root dir...
        // so if on Unix, we need to add it. 
        if(os.equals(":")) {
            os = System.getProperty("file.separator");
            pathURL = os + pathURL;
        }
        pathToPackage = new File(pathURL);
                        
        return pathToPackage;
    }
    
    /**
     * Recursively changes all %20 character sequences to a single " ".
     * 
     * @param path The pathname of the directory which all the external parsers
     *   should be located in (if there are any).
     * @return directory The pathname of the directory which all the external parsers
     *   should be located in (if there are any) with the %20's changed to spaces.
     */
    private static String convertURLSpaces(String path) {
        // no point recursing any deeper if no %20's to replace...
        int index = path.indexOf(URL_SPACE);
        // Each call replaces one "%20", so the recursion goes as deep as the number of escapes.
        // For example, "My%20Trace%20Dir" takes three calls.
        if (index < 0)
            return path;
        
        // recursively replace all %20's to spaces.
        return convertURLSpaces(path.substring(0,index) + " "
                                    + path.substring(index + URL_SPACE.length()));
    }
}
