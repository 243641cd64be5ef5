/*
 * Component listener that, on each resize event, calls updateFrameSize, then updateSplitSizes,
 * then updateBottomSplitSizes on the MainApplication, always in that order.
 */
package com.ibm.protrace.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FrameResizeListener extends ComponentAdapter {

    private final MainApplication mainApplication;
    
    FrameResizeListener( MainApplication mainApplication ) {
        this.mainApplication = mainApplication;
    }
    
    public void componentResized( ComponentEvent e ) {
        mainApplication.updateFrameSize();
        mainApplication.updateSplitSizes();
        mainApplication.updateBottomSplitSizes();
    }

}
