/*
 * Holds a command tree node: a type code, command text, display text, an int array of elements and
 * any number of nested commands. write and read turn a whole tree into a binary stream and back,
 * depth first, each node's own fields before its children. display prints the same tree to
 * standard output. write and read must keep the same field order, or read will mix up fields.
 */
package com.ibm.protrace.gui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ProtraceCommand {
    public static final String copyright = "Licensed Materials - Property of IBM Restricted Materials of IBM\nTrace Analyzer For WebSphere Application Server\n? Copyright IBM Corp. 2004, 2006. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.";

    private int type;
    private String command;
    private String displayCommand;
    /**
     * Copied in the constructor, but getElements hands out this array itself, so callers can
     * change it.
     */
    private int[] elements;
    /**
     * Created by the constructor and never null; getCommands returns it directly, so changes made
     * through it alter this command.
     */
    private Collection nestedCommands;


    /**
     * Empty values and no elements; read starts from this and overwrites every field.
     */
    public ProtraceCommand() {
        this(0, "", "", new int[0]);
    }

    /**
     * elements is copied, so later changes to the caller's array do not reach this command; a null
     * array throws NullPointerException at elements.length.
     */
    public ProtraceCommand(int type, String command, String displayCommand, int[] elements) {
        super();
        this.type = type;
        this.command = command;
        this.displayCommand = displayCommand;
        this.elements = new int[elements.length];
        System.arraycopy(elements, 0, this.elements, 0, elements.length);
        nestedCommands = new ArrayList();
    }

    public void addCommand(ProtraceCommand command) {
        nestedCommands.add(command);
    }

    /**
     * Removes the first equal entry, which is the same object since equals is not overridden;
     * nothing happens if it is absent.
     */
    public void removeCommand(ProtraceCommand command) {
        nestedCommands.remove(command);
    }

    public Collection getCommands() {
        return nestedCommands;
    }

    public int getType() {
        return type;
    }

    public String getCommand() {
        return command;
    }

    public String getDisplayCommand() {
        return displayCommand;
    }

    public int[] getElements() {
        return elements;
    }

    /**
     * Layout: type, command, display text, element count and ints, nested count, then each nested
     * command in the same layout. An IOException stops writing and reaches the caller, so the
     * stream may end partway through a command.
     */
    public void write(DataOutputStream os) throws IOException {
        os.writeInt(type);
        // writeUTF throws NullPointerException on null text and UTFDataFormatException when the
        // modified UTF-8 form exceeds 65535 bytes.
        os.writeUTF(command);
        os.writeUTF(displayCommand);
        os.writeInt(elements.length);
        for (int i=0; i < elements.length; i++) {
            os.writeInt(elements[i]);
        }
        os.writeInt(nestedCommands.size());
        for (Iterator iter=nestedCommands.iterator(); iter.hasNext(); ) {
            ProtraceCommand command = (ProtraceCommand)(iter.next());
            command.write(os);
        }
    }

    /**
     * If reading fails, as on a stream that ends partway through a command, the IOException
     * reaches the caller.
     */
    public static ProtraceCommand read(DataInputStream is) throws IOException {
        ProtraceCommand command = new ProtraceCommand();
        command.type = is.readInt();
        command.command = is.readUTF();
        command.displayCommand = is.readUTF();
        // The count is taken from the stream as is; a negative value makes the array allocation
        // throw NegativeArraySizeException.
        int length = is.readInt();
        command.elements = new int[length];
        for (int i=0; i < length; i++) {
            command.elements[i] = is.readInt();
        }
        int count = is.readInt();
        for (int i=0; i < count; i++) {
            // Each child is read recursively in the same layout, so nesting depth is bounded by
            // the call stack.
            command.nestedCommands.add(ProtraceCommand.read(is));
        }
        return command;
    }

    /**
     * Each nested command prints in full between its parent's element line and the parent's End of
     * command marker.
     */
    public void display() {
        System.out.println("Command");
        System.out.println("=======");
        System.out.println("type="+type);
        System.out.println("command="+command);
        System.out.println("displayCommand="+displayCommand);
        for (int i=0; i < elements.length; i++) {
            System.out.print(elements[i]+" ");
        }
        System.out.println();
        for (Iterator iter=nestedCommands.iterator(); iter.hasNext(); ) {
            ProtraceCommand command = (ProtraceCommand)(iter.next());
            command.display();
        }
        System.out.println("End of command");
        System.out.println("==============");
    }
}
