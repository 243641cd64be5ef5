/*
 * Supplies a file chooser with icons and traversal: .zip and .jar files and directories count as
 * folders and get the folder image, and everything else gets the file image. The icons are loaded
 * from resources beside MainApplication by an instance initializer that runs before either
 * constructor's body.
 */
package com.ibm.protrace.gui;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

public class ProtraceFileView extends FileView {
    public final static String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2005, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    private FileView _parentFV = null;
    private Icon folderIcon;
    private Icon fileIcon;

    {
        final Class mainApplication;

        // Resources resolve relative to MainApplication's package, so the images folder must sit
        // below that package on the class path.
        mainApplication = classForName("com.ibm.protrace.gui.MainApplication");
        folderIcon = new ImageIcon(mainApplication.getResource("images/folder.gif"));
        fileIcon = new ImageIcon(mainApplication.getResource("images/file.gif"));
    }


    public ProtraceFileView() {
        super();
    }

    public ProtraceFileView(FileView fv) {
        super();
        _parentFV = fv;
    }

    /**
     * isTraversable always returns a non-null Boolean, so booleanValue here is never called on
     * null.
     */
    public Icon getIcon(File file) {
        if (isTraversable(file).booleanValue()) {
            return folderIcon;
        } else {
            return fileIcon;
        }
    }

    /**
     * The archive test looks only at the name, ignoring case, so even a nonexistent x.ZIP counts
     * as traversable; other paths rely on isDirectory, which is false for a path that does not
     * exist.
     */
    public Boolean isTraversable(File file) {
        Boolean traversable = null;
        String name = file.getPath();

        if ((name.toLowerCase().endsWith(".zip")) || (name.toLowerCase().endsWith(".jar"))) {
            traversable = new Boolean(true);
        } else {
            if (file.isDirectory()) {
                traversable = new Boolean(true);
            } else {
                traversable = new Boolean(false);
            }
        }

        return traversable;
    }

    /**
     * Same conversion as in HelpDialog: a missing class becomes an unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
