/*
 * JTable that renders every cell with the application's shared normalRenderer, set per row from an
 * AbstractProtraceTableModel; unlike the filter table, it has no separate renderer for extended
 * rows.
 */
package com.ibm.protrace.gui;

import com.ibm.protrace.table.model.AbstractProtraceTableModel;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class ProtraceTable extends JTable {
    
    private final MainApplication mainApplication;
    
    ProtraceTable( MainApplication mainApplication, TableModel dm ) {
        super( dm );
        this.mainApplication = mainApplication;
    }
    
    /**
     * The cast requires an AbstractProtraceTableModel subtype; color, text-present flag and the
     * thread color looked up by the thread column's string are reset on every call, since the
     * renderer instance is shared.
     */
    public TableCellRenderer getCellRenderer( int rowIndex, int columnIndex ) {
        AbstractProtraceTableModel ptm = (AbstractProtraceTableModel) getModel();
        
        mainApplication.normalRenderer.setColor( ptm.getColor( rowIndex ) );
        mainApplication.normalRenderer.setTextPresent( ptm.isTextPresent( rowIndex ) );
        mainApplication.normalRenderer.setThreadColor( mainApplication.getThreadColor( (String) ptm.getValueAt( rowIndex, AbstractProtraceTableModel.threadColumn ) ) );
        
        return mainApplication.normalRenderer;
    }
    
}
