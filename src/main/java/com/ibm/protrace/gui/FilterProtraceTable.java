/*
 * JTable that picks a renderer per row from its FilterProtraceTableModel: extended rows get the
 * application's expandedRenderer, and all other rows get the shared normalRenderer after it is set
 * with that row's color, text-present flag and thread color.
 */
package com.ibm.protrace.gui;

import com.ibm.protrace.table.model.AbstractProtraceTableModel;
import com.ibm.protrace.table.model.FilterProtraceTableModel;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class FilterProtraceTable extends JTable {
    
    private final MainApplication mainApplication;
    
    FilterProtraceTable( MainApplication mainApplication, TableModel dm ) {
        super( dm );
        this.mainApplication = mainApplication;
    }
    
    /**
     * The model is cast to FilterProtraceTableModel, so the constructor must be given one;
     * columnIndex is unused, so each cell in a row renders alike.
     */
    public TableCellRenderer getCellRenderer( int rowIndex, int columnIndex ) {
        FilterProtraceTableModel ptm = (FilterProtraceTableModel) getModel();
        if ( ptm.isExtended( rowIndex ) )
            return mainApplication.expandedRenderer;
        else {
            // normalRenderer is one instance shared by every row and by the other tables, so its
            // three settings are overwritten on every call before it is returned.
            mainApplication.normalRenderer.setColor( ptm.getColor( rowIndex ) );
            mainApplication.normalRenderer.setTextPresent( ptm.isTextPresent( rowIndex ) );
            mainApplication.normalRenderer.setThreadColor( mainApplication.getThreadColor( (String) ptm.getValueAt( rowIndex, AbstractProtraceTableModel.threadColumn ) ) );
        }
        return mainApplication.normalRenderer;
    }
    
}
