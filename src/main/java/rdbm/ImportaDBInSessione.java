/*
 * Imports a database folder into the first free session. The dialog wraps a directory-only
 * chooser: pressing Import passes the chosen folder to go, and any other chooser action closes the
 * dialog. go and the dialog-free go_static both reject a folder that lacks
 * Session_properties.directory2Validate. They then copy every subfolder in
 * Session_properties.directory2Copy_1 into the session folder returned by
 * Sessions.getFirstNumberSessionFree and call Sessions.openAllSessionNumber. go also moves a
 * progress bar and disposes the dialog.
 */
package rdbm;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;

public class ImportaDBInSessione extends JDialog {
    private JFileChooser jFileChooser1;
    private JLabel jLabel3;
    private JProgressBar jProgressBar1;
    private JToolBar jToolBar1;

    public ImportaDBInSessione(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        jFileChooser1.setApproveButtonText("Import");
        // The start folder depends on Main.operatingSystem: an operating system name containing
        // Mac OS starts the chooser in the volumes folder, and any other name starts it at the C
        // drive root.
        if (Main.operatingSystem.indexOf("Mac OS") != -1) {
            jFileChooser1.setCurrentDirectory(new File(File.separator + "volumes"));
        }
        else {
            jFileChooser1.setCurrentDirectory(new File("c:\\"));

            jFileChooser1.changeToParentDirectory();
        }
        // The dialog is shown from the constructor; when it is modal, this call returns only after
        // go or a cancel disposes it.
        setVisible(true);

    }

    /**
     * Static variant without a dialog, so callers such as CreateEmptyDatabase need no chooser; a
     * null path returns at once.
     */
    public static void go_static(String sourcePath) {
        // return if quit pressed
        if (sourcePath == null)
            return;

        String destinationPath = Sessions.getFirstNumberSessionFree();
        File tmp = new File(sourcePath + File.separator + Session_properties.directory2Validate);

        // Control if there is a valid database to import
        if (!tmp.exists()) {

            JOptionPane.showMessageDialog(null, "Can't find database directory!", "Error importing database into session....", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Each folder goes through CopyDir, which shows its own errors, so one failed folder does
        // not stop the rest, and the sessions are reopened regardless.
        for (int i = 0; i < Session_properties.directory2Copy_1.length; i++) {
            CopyFiles.CopyDir(sourcePath + File.separator + Session_properties.directory2Copy_1[i], destinationPath + File.separator + Session_properties.directory2Copy_1[i]);
        }

        Sessions.openAllSessionNumber();
    }

    void go(String sourcePath) {

        // return if quit pressed
        if (sourcePath == null)
            return;

        String destinationPath = Sessions.getFirstNumberSessionFree();

        File tmp = new File(sourcePath + File.separator + Session_properties.directory2Validate);
        // Control if there is a valid database to import

        if (!tmp.exists()) {

            JOptionPane.showMessageDialog(null, "Can't find database directory!", "Error importing database into session....", JOptionPane.ERROR_MESSAGE);
            return;
        }
        repaint();
        // The bar's rectangle is taken before the bar is made visible and is reused for every
        // immediate repaint.
        Rectangle rect1 = jProgressBar1.getVisibleRect();
        jProgressBar1.setVisible(true);
        for (int i = 0; i < Session_properties.directory2Copy_1.length; i++) {
            // The value is set before each copy, so with four folders the bar reads 0, 25, 50 and
            // 75 and never shows 100 before the dialog is disposed. paintImmediately is needed
            // because go runs inside the chooser's action callback, which holds off normal
            // repainting until the copies end.
            jProgressBar1.setValue((i * 100) / Session_properties.directory2Copy_1.length);
            jProgressBar1.paintImmediately(rect1);

            CopyFiles.CopyDir(sourcePath + File.separator + Session_properties.directory2Copy_1[i], destinationPath + File.separator + Session_properties.directory2Copy_1[i]);
        }
        Sessions.openAllSessionNumber();
        this.dispose();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jFileChooser1 = new JFileChooser();
        jToolBar1 = new JToolBar();
        jLabel3 = new JLabel();
        jProgressBar1 = new JProgressBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("IMPORT DATABASE INTO SESSION");
        // Only folders can be picked, and with the catch-all filter turned off no file filter is
        // offered.
        jFileChooser1.setAcceptAllFileFilterUsed(false);
        jFileChooser1.setCurrentDirectory(new File("C:\\"));
        jFileChooser1.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        jFileChooser1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooser1ActionPerformed(evt);
            }
        });
        jFileChooser1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                jFileChooser1PropertyChange(evt);
            }
        });

        getContentPane().add(jFileChooser1, java.awt.BorderLayout.CENTER);

        jLabel3.setFont(new java.awt.Font("MS Sans Serif", 0, 14)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(0, 204, 102));
        jLabel3.setText("Progress...");
        jToolBar1.add(jLabel3);

        jProgressBar1.setForeground(new java.awt.Color(0, 204, 0));
        jProgressBar1.setStringPainted(true);
        jToolBar1.add(jProgressBar1);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.SOUTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 572) / 2,
                (screenSize.height - 538) / 2,
                572, 538);
    }

    private void jFileChooser1PropertyChange(PropertyChangeEvent evt) {
    }

    private void jFileChooser1ActionPerformed(ActionEvent evt) {

        // APPROVE_SELECTION comes from the Import button; cancel sends a different command, which
        // just closes the dialog.
        if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
            go(jFileChooser1.getSelectedFile().getAbsolutePath());
        }
        else {
            this.dispose();
        }

    }


    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ImportaDBInSessione(new JFrame(), true);
            }
        });
    }

}
