/*
 * Builds the main window: a desktop pane for internal frames in the centre, a toolbar of session
 * actions at the top, a status label at the bottom and a Sessions, Windows and ? menu bar. Each
 * button and menu item only forwards its event to a private handler. Session handlers construct
 * other classes with this frame and true, while the Windows handlers walk every internal frame on
 * the desktop to iconize, deiconize or cascade them. The desktop pane and session label are
 * static, so static helpers and other classes reach them without a frame reference, but only after
 * one instance has run initComponents.
 */
package rdbm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class is the main class of the application.
 */
public class WorkBench_ extends JFrame {
	
    /**
     * Holds this same frame, assigned in the constructor after initComponents has built the UI;
     * public so other code can reach the window through it.
     */
    public JFrame ioSonoIo;
   
    /**
     * Index into motifNames of the look and feel last picked by Change Motif; static, so the
     * position is shared by every frame, and starting at 0 means the first click selects index 1.
     */
    static int motifNumber = 0;
    /**
     * Fully qualified look-and-feel class names, cycled in this order; the handler ignores any
     * failure to load one.
     */
    final String []motifNames = {
        "javax.swing.plaf.metal.MetalLookAndFeel",
        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel",
        "com.sun.java.swing.plaf.motif.MotifLookAndFeel"
    };
    String pathLoadSave = null;
    /** It creates new form
     *
     */
    public WorkBench_() {
        // Must run first: it assigns the static desktop pane and status label that every other
        // method here dereferences.
        initComponents();
        ioSonoIo      = this; 
        // getResource with a relative name resolves it against this class's package, so the icon
        // file must sit beside the class.
        this.setIconImage(
            Toolkit.getDefaultToolkit().getImage(
            getClass().getResource("music_icon.jpg")));
    }//WorkBench_

    /** Shows the name of the current session in the status bar.
     */
    static void writeSessionNameIntoStatusBar(String sessionName){
        // Text comes from Sessions.getSessionName() with a "Session = " prefix; callable from
        // static context only after a WorkBench_ has built jLSessionName, which is null before
        // that.
        jLSessionName.setText("Session = "+Sessions.getSessionName());
    }//writeSessionNameIntoStatusBar
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jDesktopPane1 = new JDesktopPane();
        jToolBar1 = new JToolBar();
        jLSessionName = new JLabel();
        jLabel1 = new JLabel();
        jToolBar2 = new JToolBar();
        jBSessions = new JButton();
        jBImport = new JButton();
        jBExport = new JButton();
        jLabel2 = new JLabel();
        jBExit = new JButton();
        jMenuBar1 = new JMenuBar();
        jMSessions = new JMenu();
        jMSessionsDialog = new JMenuItem();
        jSeparator2 = new JSeparator();
        jMSessionImport = new JMenuItem();
        jSeparator3 = new JSeparator();
        jMSessionExport = new JMenuItem();
        jSeparator5 = new JSeparator();
        jMNew = new JMenuItem();
        jMWindows = new JMenu();
        jMDisposeAll = new JMenuItem();
        jMDisposeStyles = new JMenuItem();
        jMDisposeSongs = new JMenuItem();
        jMDisposeUspg = new JMenuItem();
        jSeparator1 = new JSeparator();
        jMIconize = new JMenuItem();
        jMDeIconize = new JMenuItem();
        jMChangeMotif = new JMenuItem();
        jSeparator4 = new JSeparator();
        jMAbout = new JMenuItem();
        jMHelp = new JMenu();
        jMenuItem1 = new JMenuItem();

        // Closing the window ends the whole JVM, the same as the Exit button.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("G-70 DataBase Manager");
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setForeground(Color.lightGray);
        getAccessibleContext().setAccessibleName("");

        jDesktopPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // In CENTER the desktop takes all space left over by the toolbars at NORTH and SOUTH.
        getContentPane().add(jDesktopPane1, BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        // This toolbar acts as a status bar: fixed in place, disabled and unfocusable so it never
        // takes keyboard focus or is dragged off.
        jToolBar1.setEnabled(false);
        jToolBar1.setFocusable(false);

        // Shown until writeSessionNameIntoStatusBar replaces it.
        jLSessionName.setText("** No session **");
        jToolBar1.add(jLSessionName);

        // Blank text serves only as padding after the session name.
        jLabel1.setText("              ");
        jToolBar1.add(jLabel1);

        getContentPane().add(jToolBar1, BorderLayout.SOUTH);

        jBSessions.setIcon(new ImageIcon(getClass().getResource("/rdbm/sessions.jpg")));
        jBSessions.setText("Sessions");
        jBSessions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBSessionsActionPerformed(evt);
            }
        });

        jToolBar2.add(jBSessions);

        jBImport.setIcon(new ImageIcon(getClass().getResource("/rdbm/import_1.jpg")));
        jBImport.setText("Import");
        jBImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBImportActionPerformed(evt);
            }
        });

        jToolBar2.add(jBImport);

        jBExport.setIcon(new ImageIcon(getClass().getResource("/rdbm/export_1.jpg")));
        jBExport.setText("Export");
        // LEADING puts the Export text before its icon, unlike the other buttons, which keep the
        // default trailing text.
        jBExport.setHorizontalTextPosition(SwingConstants.LEADING);
        jBExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExportActionPerformed(evt);
            }
        });

        jToolBar2.add(jBExport);

        // A long run of spaces pushes Exit toward the far end of the toolbar; its width follows
        // the font, not the window size.
        jLabel2.setText("                                                                                                          ");
        jToolBar2.add(jLabel2);

        jBExit.setIcon(new ImageIcon(getClass().getResource("/rdbm/Apri.gif")));
        jBExit.setText("Exit");
        jBExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBExitActionPerformed(evt);
            }
        });

        jToolBar2.add(jBExit);

        getContentPane().add(jToolBar2, BorderLayout.NORTH);

        jMSessions.setText("Sessions");

        jMSessionsDialog.setText("Sessions....");
        jMSessionsDialog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMSessionsDialogActionPerformed(evt);
            }
        });

        jMSessions.add(jMSessionsDialog);

        jMSessions.add(jSeparator2);

        jMSessionImport.setText("Import");
        jMSessionImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMSessionImportActionPerformed(evt);
            }
        });

        jMSessions.add(jMSessionImport);

        jMSessions.add(jSeparator3);

        jMSessionExport.setText("Export");
        jMSessionExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMSessionExportActionPerformed(evt);
            }
        });

        jMSessions.add(jMSessionExport);

        jMSessions.add(jSeparator5);

        jMNew.setText("New Empty database");
        jMNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMNewActionPerformed(evt);
            }
        });

        jMSessions.add(jMNew);

        jMenuBar1.add(jMSessions);

        jMWindows.setText("Windows");
        jMWindows.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMWindowsActionPerformed(evt);
            }
        });

        jMDisposeAll.setText("Dispose All");
        jMDisposeAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMDisposeAllActionPerformed(evt);
            }
        });

        jMWindows.add(jMDisposeAll);

        jMDisposeStyles.setText("Dispose Styles windows");
        jMDisposeStyles.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMDisposeStylesActionPerformed(evt);
            }
        });

        jMWindows.add(jMDisposeStyles);

        jMDisposeSongs.setText("Dispose Songs windows");
        jMDisposeSongs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMDisposeSongsActionPerformed(evt);
            }
        });

        jMWindows.add(jMDisposeSongs);

        jMDisposeUspg.setText("Dispose User Program windows");
        jMDisposeUspg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMDisposeUspgActionPerformed(evt);
            }
        });

        jMWindows.add(jMDisposeUspg);

        jMWindows.add(jSeparator1);

        jMIconize.setText("Iconize");
        jMIconize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMIconizeActionPerformed(evt);
            }
        });

        jMWindows.add(jMIconize);

        jMDeIconize.setText("Deiconize");
        jMDeIconize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMDeIconizeActionPerformed(evt);
            }
        });

        jMWindows.add(jMDeIconize);

        jMChangeMotif.setText("Change Motif");
        jMChangeMotif.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMChangeMotifActionPerformed(evt);
            }
        });

        jMWindows.add(jMChangeMotif);

        jMWindows.add(jSeparator4);

        jMAbout.setText("About");
        jMAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMAboutActionPerformed(evt);
            }
        });

        jMWindows.add(jMAbout);

        jMenuBar1.add(jMWindows);

        jMHelp.setText("?");

        jMenuItem1.setText("Help");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });

        jMHelp.add(jMenuItem1);

        jMenuBar1.add(jMHelp);

        setJMenuBar(jMenuBar1);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 1000x700 window: on a 1920x1080 screen x = (1920-1000)/2 = 460 and y =
        // (1080-700)/2 = 190; a screen narrower than 1000 gives a negative x.
        setBounds((screenSize.width-1000)/2, (screenSize.height-700)/2, 1000, 700);
    }

    // ****  HELP PROGRAM ****
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        // The instance is not kept; whatever Help does happens in the constructor call.
        new RunExternalProg();
    }

    private void jBExitActionPerformed(ActionEvent evt) {
        // Ends the JVM at once with status 0, with no step that closes the internal frames first.
        System.exit(0);
    }

    // ****  EXPORT SESSION ****
    private void jBExportActionPerformed(ActionEvent evt) {
        // The toolbar Export button and the Sessions menu Export item both construct
        // EsportaSessione__1 with this frame and true, so both routes behave alike.
        new EsportaSessione__1(this, true);
    }

    // ****  IMPORT A DB IN A SESSION ****
    private void jBImportActionPerformed(ActionEvent evt) {
        new ImportaDBInSessione(this, true);
    }

    // ****  MANAGE SESSIONS ****
    private void jBSessionsActionPerformed(ActionEvent evt) {
        new SessionDialog(this, true);
    }

    // ****  CREATE NEW EMPTY DATABASE ****
    private void jMNewActionPerformed(ActionEvent evt) {
        // Static call, so it needs no reference to this frame.
        CreateEmptyDatabase.create();
    }
    // ****  ABOUT  ****
    private void jMAboutActionPerformed(ActionEvent evt) {
        new About(this, true);
    }

    // ****  WINDOWS MENU OPTION ****
    private void jMWindowsActionPerformed(ActionEvent evt) {
    }

    // ****  EXPORT SESSION  ****
    private void jMSessionExportActionPerformed(ActionEvent evt) {
        new EsportaSessione__1(this, true);
    }

    // ****  IMPORT A DATABASE ****
    private void jMSessionImportActionPerformed(ActionEvent evt) {
        new ImportaDBInSessione(this, true);
    }

    // ****  CHANGE LOOK AND FEEL OF THE APPLICATION  ****
    private void jMChangeMotifActionPerformed(ActionEvent evt) {
        // Cycles through motifNames: from 0, clicks give 1, 2, then 3 wraps to 0, so the order is
        // Windows, Motif, Metal.
        motifNumber++;
        if(motifNumber >= motifNames.length) motifNumber = 0;
        // updateComponentTreeUI is needed because setLookAndFeel alone leaves existing components
        // with their old UI delegates; any exception, such as a class that cannot be loaded, is
        // swallowed, leaving motifNumber advanced and the old look in place.
        try{UIManager.setLookAndFeel(motifNames[motifNumber]);
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {};
    }

    // ****  MANAGE SESSIONS  ****
    private void jMSessionsDialogActionPerformed(ActionEvent evt) {
        new SessionDialog(this, true);
    }

    // ****  DISPOSE ALL THE USER PROGRAM WINDOWS  ****
    private void jMDisposeUspgActionPerformed(ActionEvent evt) {
        // Deiconizes first so the reshape in disposeFrame acts on visible frames rather than ones
        // still shown as desktop icons; the pair restores and cascades the matching frames, and
        // none is closed.
        deIconizeFrame(JFrameProperties.USPG);
        disposeFrame(JFrameProperties.USPG);
    }

    // ****  DISPOSE ALL THE SONG WINDOWS  ****
    private void jMDisposeSongsActionPerformed(ActionEvent evt) {
        deIconizeFrame(JFrameProperties.SONGS);
        disposeFrame(JFrameProperties.SONGS);
    }

    // ****  DISPOSE ALL THE STYLE WINDOWS  ****
    private void jMDisposeStylesActionPerformed(ActionEvent evt) {
        deIconizeFrame(JFrameProperties.STYLES);
        disposeFrame(JFrameProperties.STYLES);
    }

    // ****  DE-ICONIZE OPEN WINDOWS  ****
    private void jMDeIconizeActionPerformed(ActionEvent evt) {
        deIconizeAll();
    }

    // ****  CLOSE ALL THE OPEN DATABASE WINDOWS  ****
    static void closeAllInternalFrame(){
        // Closes every internal frame on the shared desktop, iconified ones included since
        // getAllFrames returns those too; static so other classes can call it once a frame exists.
        JInternalFrame ji[] = jDesktopPane1.getAllFrames();
        for(int i = 0 ; i < ji.length ; i++){
            ji[i].dispose();
        }
    }
    // ==== DIRTY WAY TO CARE ORDER OF CALL  ========
    private void deIconizeAll() {
        // Clears the icon state of every frame; a PropertyVetoException from a vetoing listener
        // leaves that frame iconified and the loop moves on.
        JInternalFrame ji[] = jDesktopPane1.getAllFrames();
        for(int i = 0 ; i < ji.length ; i++){
            try{ji[i].setIcon(false);}catch(PropertyVetoException e){}
        }
    }//-------

    private void deIconizeFrame(int kind) {
        JInternalFrame ji[] = jDesktopPane1.getAllFrames();
        for(int i = 0 ; i < ji.length ; i++){
            try{
                // Every frame on the desktop must be a JFrameBase, or the cast throws
                // ClassCastException; frames whose kind differs are left as they are.
                if(((JFrameBase)ji[i]).kind == kind)
                    ji[i].setIcon(false);
            }catch(PropertyVetoException e){};
        }
    }//-------

    private void disposeFrame(int kind) {
        JInternalFrame ji[] = jDesktopPane1.getAllFrames();
        // j counts only matching frames, so the cascade has no gaps: with kinds A, B, A, the two A
        // frames go to (0,0) and (40,40) while B stays put.
        for(int i = 0, j = 0; i < ji.length ; i++){
            if(((JFrameBase)ji[i]).kind == kind){
                // reshape sets location and a fixed 700x400 size in one call; calling moveToFront
                // in list order leaves the last matching frame on top.
                ji[i].reshape(j*40,j*40,700,400);
                ji[i].moveToFront();
                j++;
            }

        }
    }//-------
    // ==== DIRTY WAY TO CARE ORDER OF CALL  ========

    // ****  DISPOSE ALL THE OPEN WINDOWS  ****
    private void jMDisposeAllActionPerformed(ActionEvent evt) {
        // Order matters: disposeAll only moves frames, so any still iconified would stay as icons
        // instead of joining the cascade.
        deIconizeAll();
        disposeAll();
    }

    // ****  ICONIZE ALL THE OPEN WINDOWS  ****
    private void jMIconizeActionPerformed(ActionEvent evt) {
        // Iconizes every internal frame; a vetoed change is ignored for that frame.
        JInternalFrame ji[] = jDesktopPane1.getAllFrames();
        for(int i = 0 ; i < ji.length ; i++){
            try{ji[i].setIcon(true);}catch(PropertyVetoException e){}
        }
    }
    /**
     * Cascades all frames by their position in getAllFrames: frame i goes to (40*i, 40*i) at
     * 700x400, so the tenth frame lands at (360,360); no frame is closed.
     */
    public void disposeAll() {
        JInternalFrame ji[] = jDesktopPane1.getAllFrames();
        for(int i = 0; i < ji.length ; i++){
            ji[i].reshape(i*40,i*40,700,400);
            ji[i].moveToFront();
        }
    }
    private void saveJFrame(Object obj) {
    }
    private void loadJFrame() {
    }

    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, where Swing components must be
        // created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new WorkBench_().setVisible(true);
            }
        });
    }

    private JButton jBExit;
    private JButton jBExport;
    private JButton jBImport;
    private JButton jBSessions;
    /**
     * Static and public so helpers and other classes can add or scan internal frames without a
     * WorkBench_ reference; each new WorkBench_ overwrites it, so it belongs to the latest frame
     * built.
     */
    public static JDesktopPane jDesktopPane1;
    /**
     * Static for writeSessionNameIntoStatusBar; like the desktop pane, it is overwritten by each
     * new WorkBench_.
     */
    private static JLabel jLSessionName;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenuItem jMAbout;
    private JMenuItem jMChangeMotif;
    private JMenuItem jMDeIconize;
    private JMenuItem jMDisposeAll;
    private JMenuItem jMDisposeSongs;
    private JMenuItem jMDisposeStyles;
    private JMenuItem jMDisposeUspg;
    private JMenu jMHelp;
    private JMenuItem jMIconize;
    private JMenuItem jMNew;
    private JMenuItem jMSessionExport;
    private JMenuItem jMSessionImport;
    private JMenu jMSessions;
    private JMenuItem jMSessionsDialog;
    private JMenu jMWindows;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
}
