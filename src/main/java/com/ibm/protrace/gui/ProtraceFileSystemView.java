package com.ibm.protrace.gui;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.filechooser.FileSystemView;

/**
 * We are using a Zip file as a directory.
 */


public class ProtraceFileSystemView extends FileSystemView {
    public final static String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    private FileSystemView _baseFSV = null;

    public ProtraceFileSystemView(FileSystemView baseView) {
        super();
        _baseFSV = baseView;
    }

    /**
     * Except for archives and their entries, every operation is passed to the wrapped platform view.
     */
    public File createFileObject(File dir, String filename) {
        if (isArchive(dir)) {
            // A name typed inside an archive is an entry's. Where a backslash is no separator, the
            // name shown for an entry is the archive's, a backslash and the entry: the last part counts.
            return new File(dir+"\\"+filename.substring(filename.lastIndexOf('\\')+1));
        }
        return _baseFSV.createFileObject(dir, filename);
    }

    /**
     * An archive's entries are its children, named as getFiles joins them.
     */
    public boolean isParent(File folder, File file) {
        if (isArchive(folder)) {
            return file.getPath().startsWith(folder.getPath()+"\\");
        }
        return _baseFSV.isParent(folder, file);
    }

    private static boolean isArchive(File file) {
        String name = file.getPath().toLowerCase();
        return name.endsWith(".zip") || name.endsWith(".jar");
    }

    public File createFileObject(String path) {
        return _baseFSV.createFileObject(path);
    }

    public File[] getFiles(File dir, boolean useFileHiding) {
        File[] files = null;

        // The .zip and .jar checks ignore case, so a name like "TRACE.ZIP" is also opened as a
        // folder.
        if (isArchive(dir)) {
            //
            // We have a ZIP file.  List every entry in it as a file
            // below the ZIP file.
            //
            try (ZipFile zipfile = new ZipFile(dir)) {
                Enumeration e = zipfile.entries();
                // size() equals the number of entries, so the enumeration fills the array exactly.
                files = new File[zipfile.size()];
                for (int i=0; i < zipfile.size(); i++) {
                    ZipEntry entry = (ZipEntry)(e.nextElement());
                    // Entry names keep their own '/' separators. For example, "C:\t.zip" with
                    // entry "a/b.txt" gives "C:\t.zip\a/b.txt".
                    files[i] = new File(dir+"\\"+entry.getName());
                }
            } catch (ZipException zex) {
                /* this is not a valid ZIP file */
                files = new File[0];
            } catch (IOException e) {
                /* the file could not be read */
                files = new File[0];
            }
        } else {
            files = _baseFSV.getFiles(dir, useFileHiding);
        }

        // An archive that cannot be opened or read lists no entries.
        return files;
    }

    public File getHomeDirectory() {
        return _baseFSV.getHomeDirectory();
    }

    public File getParentDirectory(File dir) {
        return _baseFSV.getParentDirectory(dir);
    }

    public File createNewFolder(File containingDir) throws java.io.IOException {
        return _baseFSV.createNewFolder(containingDir);
    }

    public File[] getRoots() {
        return _baseFSV.getRoots();
    }

    public boolean isHiddenFile(File f) {
        return _baseFSV.isHiddenFile(f);
    }

    public boolean isRoot(File f) {
        return _baseFSV.isRoot(f);
    }
}
