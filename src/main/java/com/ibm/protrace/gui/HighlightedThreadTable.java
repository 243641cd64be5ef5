/*
 * JTable that renders the rows of the thread named by mainApplication.highlightedThread with
 * highlightRenderer and every other row with the shared normalRenderer.
 */
package com.ibm.protrace.gui;

import com.ibm.protrace.table.model.AbstractProtraceTableModel;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class HighlightedThreadTable extends JTable {
    
    private final MainApplication mainApplication;
    
    HighlightedThreadTable( MainApplication mainApplication, TableModel dm ) {
        super( dm );
        this.mainApplication = mainApplication;
    }
    
    /**
     * If highlightedThread is null, equals returns false and every row takes the normal branch.
     */
    public TableCellRenderer getCellRenderer( int rowIndex, int columnIndex ) {
        if ( ( (String) getValueAt( rowIndex, AbstractProtraceTableModel.threadColumn ) ).equals( mainApplication.highlightedThread ) )
            return mainApplication.highlightRenderer;
        else {
            // These settings are reset to black with no text flag, because the other tables leave
            // per-row values on the shared normalRenderer.
            mainApplication.normalRenderer.setColor( Color.black );
            mainApplication.normalRenderer.setTextPresent( false );
            mainApplication.normalRenderer.setThreadColor( Color.black );
        }
        return mainApplication.normalRenderer;
    }
    
}
