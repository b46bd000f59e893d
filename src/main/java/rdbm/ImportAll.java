/*
 * Opens the three editing frames, JFrameUspg, JFrameSongs and JFrameStyles, on a desktop pane, all
 * pointed at one database folder. One constructor takes a session folder directly. The other first
 * asks the user for a folder and a confirmation, and opens nothing if either is declined.
 */
package rdbm;

import java.io.File;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;

public class ImportAll {

    static File pathImport = null;

    public ImportAll(JDesktopPane dskPanel, File sessionNumberDirectory) {
        // Each frame gets the folder's absolute path and is added to the pane's default layer.
        JFrameUspg FUspg = new JFrameUspg(sessionNumberDirectory.getAbsolutePath());
        dskPanel.add(FUspg, JDesktopPane.DEFAULT_LAYER);
        JFrameSongs FSongs = new JFrameSongs(sessionNumberDirectory.getAbsolutePath());
        dskPanel.add(FSongs, JDesktopPane.DEFAULT_LAYER);
        JFrameStyles FStyle = new JFrameStyles(sessionNumberDirectory.getAbsolutePath());
        dskPanel.add(FStyle, JDesktopPane.DEFAULT_LAYER);
    }

    public ImportAll(JDesktopPane dskPanel) {
        String inputPath = Services.ask4Dir("IMPORT : Please locate database directory....");
        if (inputPath == null)
            return;
        // Only an explicit No stops here; closing the dialog returns CLOSED_OPTION and the frames
        // still open.
        int response = JOptionPane.showConfirmDialog(null, "Import Styles,Songs,User programs & Music assistant?", "Please confirm loading database....", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
        if (response == JOptionPane.NO_OPTION)
            return;
        //  richiama le finestre di caricamento di uspg, songs e styles
        JFrameUspg FUspg = new JFrameUspg(inputPath);
        dskPanel.add(FUspg, JDesktopPane.DEFAULT_LAYER);
        JFrameSongs FSongs = new JFrameSongs(inputPath);
        dskPanel.add(FSongs, JDesktopPane.DEFAULT_LAYER);
        JFrameStyles FStyle = new JFrameStyles(inputPath);
        dskPanel.add(FStyle, JDesktopPane.DEFAULT_LAYER);

    }
}
