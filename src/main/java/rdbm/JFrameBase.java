/*
 * Shows one on-disk record database as an editable, sortable table inside a desktop internal
 * frame, and writes some edits straight back into the database file. The constructor checks that
 * the database exists, builds the widgets, numbers the frame for its kind, then loads header and
 * records through a kind-specific table model wrapped in a TableSorter. Cell edits are detected by
 * pairing the value captured on mouse press with a later table property change, which hands the
 * change to UpdateFields. Index and Music Assistant menu actions find each record's byte offset
 * through the model and overwrite one byte in place with RandomAccessFile. Static counters and
 * registries shared by every frame track how many frames of each kind were opened.
 */
package rdbm;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class JFrameBase extends javax.swing.JInternalFrame implements JFrameProperties {
    /**
     * Set when the database file is missing or cannot be read; the constructor then stops early,
     * so callers must check it before using the frame, whose widgets may not have been built.
     */
    boolean impossible2OpenFrame = false;
    /**
     * Kind-specific model chosen in addJTable; it holds the loaded records, their totals, the
     * index labels and the mapping from record number to file offset.
     */
    MyTableModelGeneric pMyTab;
    /**
     * Root folder; the database file, the DB subfolder and the folder for this kind's files are
     * all resolved under it.
     */
    String pathName;
    boolean updated = false;
    /**
     * This frame's own number, copied from the per-kind counter right after the constructor
     * increments it.
     */
    int progressiveNumber;
    /**
     * Highest per-kind counter reached by any frame; it is only raised, and resetProgressiveStatic
     * sets it back to 0.
     */
    static int howMuchDB;
    /**
     * Wraps pMyTab and is the model actually given to jTable1, so view row indices can differ from
     * model order.
     */
    TableSorter sorter;
    /**
     * Selects the title, database name and folder from sTitles, sDataBases and sDirectory, plus
     * the table model and the byte offsets used when writing.
     */
    int kind;
    File dbFile;
    int oldPriority;
    /**
     * Frame counters shared by all instances and indexed by kind.
     */
    protected static int[] progNumStatic = { 0, 0, 0, 0 };
    /**
     * Registries of open frames, 100 slots each, indexed by the matching counter in progNumStatic;
     * higher counters are clamped to the last slot.
     */
    static public JFrameSongs[] songprogNum = new JFrameSongs[100];
    static public JFrameStyles[] styleprogNum = new JFrameStyles[100];
    static public JFrameUspg[] uspgprogNum = new JFrameUspg[100];

    /**
     * Clears the counters at slots 0 to 2, howMuchDB and every registry slot, so numbering for
     * those kinds starts again from 1 with the next frame.
     */
    static void resetProgressiveStatic() {
        int i;

        for (i = 0; i < progNumStatic.length; i++)
            progNumStatic[0] = progNumStatic[1] = progNumStatic[2] = 0;
        howMuchDB = 0;
        for (i = 0; i < songprogNum.length; i++)
            songprogNum[i] = null;
        for (i = 0; i < styleprogNum.length; i++)
            styleprogNum[i] = null;
        for (i = 0; i < uspgprogNum.length; i++)
            uspgprogNum[i] = null;
    }

    void associateProgressiveWithFrameSong(JFrameSongs data) {
        // Stores the frame at the slot given by counter slot 1; a counter at or above the array
        // length lands in the last slot, e.g. counter 150 stores into index 99, replacing whatever
        // was there.
        songprogNum[progNumStatic[1] >= songprogNum.length ? songprogNum.length - 1 : progNumStatic[1]] = data;
    }

    void associateProgressiveWithFrameStyle(JFrameStyles data) {

        // Same clamping as the song registry, keyed on counter slot 0.
        styleprogNum[progNumStatic[0] >= styleprogNum.length ? styleprogNum.length - 1 : progNumStatic[0]] = data;
    }

    void associateProgressiveWithFrameUspg(JFrameUspg data) {
        // Same clamping, keyed on counter slot 2.
        uspgprogNum[progNumStatic[2] >= uspgprogNum.length ? uspgprogNum.length - 1 : progNumStatic[2]] = data;
    }

    int getProgressiveStatic() {
        return progNumStatic[kind];
    }

    /**
     * Raises howMuchDB only when this kind's counter passes it: with howMuchDB at 3, a counter
     * going from 3 to 4 lifts it to 4, while one going from 1 to 2 leaves it at 3.
     */
    void incProgressiveStatic() {
        progNumStatic[kind]++;
        if (howMuchDB < progNumStatic[kind])
            howMuchDB = progNumStatic[kind];
    }

    /**
     * The title is the kind's label plus the current counter, so the second frame opened of a kind
     * ends in ":2" until the counters are reset.
     */
    void displayTitle() {
        setFont(new Font("MS Sans Serif", 0, 16));
        setTitle(sTitles[kind] + ":" + getProgressiveStatic());
    }

    /**
     * Mirrors the Export data checkbox; jCExportActionPerformed keeps the two equal.
     */
    public boolean exportCheckValue = true;
    /**
     * Nine items built in the constructor from the first nine index labels; each sets the Index of
     * the selected rows.
     */
    JMenuItem[] jMIIndex;
    /**
     * Snapshot of the last pressed cell; being static, it is shared by all frames, and
     * tabPropertyChange compares against it to tell a real edit from other property changes.
     */
    private static Object oldValue;
    static int oldRow, oldCol;
    static String oldHeader;
    /**
     * Editor for the Index column; getIndexValue(String) also moves its selection.
     */
    public JComboBox indexCombo;

    String getDbDirectory() {
        // e.g. pathName "/data" gives "/data/DB/", ending in a separator so a file name can be
        // appended directly.
        return pathName + File.separator + "DB" + File.separator;
    }

    String getDbName() {
        // The database file lies directly under pathName, not inside the DB subfolder.
        return pathName + File.separator + sDataBases[kind];
    }

    public JFrameBase(int kind, String pathName) {
        this.pathName = pathName;
        this.kind = kind;
        // If the database file is absent, the constructor returns before initComponents, leaving
        // every widget unbuilt.
        dbFile = new File(getDbName());
        if (!dbFile.exists()) {
            impossible2OpenFrame = true;
            return;
        }
        initComponents();
        // initComponents builds the checkbox selected; this reapplies exportCheckValue so both
        // start equal.
        jCExport.setSelected(exportCheckValue);
        // The number is taken before the table is loaded, so a frame whose load fails still uses
        // one up.
        incProgressiveStatic();
        progressiveNumber = getProgressiveStatic();
        displayTitle();
        addJTable();
        // addJTable returns before building the real table when reading fails, so the column and
        // menu setup below is skipped as well.
        if (impossible2OpenFrame)
            return;
        indexCombo = new JComboBox(pMyTab.strIndex);
        // Index cells are edited by picking one of the model's index labels from a combo box.
        jTable1.getColumnModel().getColumn(pMyTab.findColumn("Index"))
                .setCellEditor(new DefaultCellEditor(indexCombo));
        jTable1.setRowHeight(20);
        jTable1.getColumnModel().getColumn(pMyTab.findColumn("#")).setMaxWidth(30);
        jTable1.getColumnModel().getColumn(pMyTab.findColumn("Deleted")).setMaxWidth(30);
        // Only nine items are made, so strIndex must hold at least nine labels.
        jMIIndex = new JMenuItem[9];
        for (int i = 0; i < jMIIndex.length; i++) {
            jMIIndex[i] = new JMenuItem();
            jMIIndex[i].setText(pMyTab.strIndex[i]);
            // All items share one handler, which reads the chosen label back from the event
            // source.
            jMIIndex[i].addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jMIIndexActionPerformed(evt);
                }
            });
            jMenuSetIndex.add(jMIIndex[i]);
        }
        // The frame starts unmodified; displayModifiedLabel is what changes this afterwards.
        jLabModify.setText("          *Not Modified*   ");
        jLabModify.setForeground(Color.BLUE);
    }

    /**
     * For each selected row it sets the Index cell to the chosen label, turns '#' into a
     * zero-based record number, asks the model for that record's file offset, adds the kind's
     * index-field offset and writes one byte just after it.
     */
    private void jMIIndexActionPerformed(java.awt.event.ActionEvent evt) {
        JMenuItem m = (JMenuItem) evt.getSource();
        String sValue;
        int i, ndxOnDatabase;
        long pos_rec;
        int[] data;
        int[] r = jTable1.getSelectedRows();
        byte ndx;
        RandomAccessFile fisdbOutput;

        // The file is opened read-write once for all selected rows; if it is missing, a warning is
        // shown and nothing changes.
        File fOutDb = new File(getDbName());
        try {
            fisdbOutput = new RandomAccessFile(fOutDb, "rw");
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            new WarningDialog("Database File not found", "Error..");
            return;
        }
        for (i = 0; i < r.length; i++) {
            sValue = m.getText();
            writeOnCol("Index", r[i], sValue);
            // '#' is one-based, so '#' 5 refers to record 4 in the file.
            ndxOnDatabase = ((Integer) readOnCol("#", r[i])).intValue() - 1;
            pos_rec = pMyTab.posizioneRecordnelDb(ndxOnDatabase);
            // Each kind keeps its index field at its own offset within a record, given by its
            // interface constant.
            switch (this.kind) {
            case STYLES: {
                pos_rec += IFgetStylepos.fget_IndexTypeNum;
                break;
            }
            case SONGS: {
                pos_rec += IFgetSongpos.fget_IndexTypeNum;
                break;
            }
            default: {
                pos_rec += IFgetUspgpos.fget_IndexTypeNum;
                break;
            }
            }
            try {
                // The byte after the field start holds the index bitmask; setResetIsMusicAssist
                // writes the byte at the field start itself.
                fisdbOutput.seek(pos_rec + 1);
            } catch (IOException ex) {
                ex.printStackTrace();
                new WarningDialog("Database File Io Error", "Error..");
                // An I/O failure stops the loop but still reaches the close below; rows already
                // handled keep their new bytes.
                break;
            }
            data = new int[2];
            // Position of the label in strIndex; an unknown label gives 0.
            ndx = getIndexValue(sValue);
            // Positions 1 to 8 become a single bit: position 1 writes 1, position 3 writes 1 << 2
            // = 4, position 8 writes 128; positions 0 and 9 write 0, clearing every bit.
            if (ndx == 9)
                data[1] = 0;
            else if (ndx == 0)
                data[1] = 0;
            else
                data[1] = 1 << (ndx - 1);
            try {
                // RandomAccessFile.write(int) stores only the low eight bits, so each value fills
                // exactly one byte.
                fisdbOutput.write(data[1]);
                this.displayModifiedLabel();
            } catch (IOException ex) {
                ex.printStackTrace();
                new WarningDialog("Database File Io Error", "Error..");
                break;
            }
        }
        try {
            fisdbOutput.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Database File Io Error", "Error..");
            return;
        }
    }

    /**
     * Case-insensitive search of strIndex that returns the first matching position and, as a side
     * effect, selects it in indexCombo; no match returns 0, which the caller writes as an empty
     * bitmask.
     */
    byte getIndexValue(String string) {
        byte i;

        for (i = 0; i < pMyTab.strIndex.length; i++)
            if (string.equalsIgnoreCase(pMyTab.strIndex[i])) {
                indexCombo.setSelectedIndex(i);
                return i;
            }
        return 0;
    }

    /**
     * Reads the combo's current position; with nothing selected, -1 becomes byte -1.
     */
    byte getIndexValue() {
        byte ndx;

        ndx = (byte) (indexCombo.getSelectedIndex());
        return ndx;
    }

    String getDirOfStyleSongOrUspgFile() {
        // Folder holding the stored files for this kind, named by sDirectory and ending in a
        // separator.
        return pathName + File.separator + sDirectory[kind] + File.separator;
    }

    String getStyleSongOrUspgFile(String fileName) {
        return getDirOfStyleSongOrUspgFile() + fileName;
    }

    /**
     * Any kind other than STYLES or SONGS falls to the Uspg model; after the database is read,
     * totals are filled and the placeholder table is replaced by one backed by the sorter.
     */
    void addJTable() {
        switch (kind) {
        case STYLES: // Styles
        {
            pMyTab = new MyTableModelStyles();
            break;
        }
        case SONGS: // Songs(Midi)
        {
            pMyTab = new MyTableModelSongs();
            break;
        }
        default: // Uspg
        {
            pMyTab = new MyTableModelUspg();
            break;
        }
        }
        sorter = new TableSorter(pMyTab);
        try {
            RandomAccessFile fisdb = new RandomAccessFile(dbFile, "r");
            // Both reads share the same open file, header first and then the records.
            pMyTab.readHeader(fisdb, kind);
            pMyTab.readFile(fisdb, kind, pathName);
            jLabelTotalSize.setText(Services.int2StringWithCommaInside(pMyTab.totalSize));
            jLabelTotalFiles.setText(Services.int2StringWithCommaInside(pMyTab.recordNumber));
            fisdb.close();
        } catch (IOException e) {
            // A read failure is printed and marks the frame unusable, leaving the table built by
            // initComponents in place.
            System.out.println(e);
            impossible2OpenFrame = true;
            return;
        }

        // Added with no constraint, which the content pane's BorderLayout treats as centre, the
        // slot the placeholder used; the new table's header is bound to the sorter so clicks on it
        // can sort.
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new JTable(sorter);
        sorter.setTableHeader(jTable1.getTableHeader());
        getContentPane().add(jScrollPane1);
        jScrollPane1.setViewportView(jTable1);
        // Property changes feed edit detection; JTable fires them for many properties, including
        // the start and end of cell editing.
        jTable1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                tabPropertyChange(evt);
            }
        });
        // The popup trigger is checked on both press and release because platforms differ on which
        // of the two events carries it.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tabMousePressed(evt);
                if (evt.isPopupTrigger()) 
                    jPopupMenu1.show(evt.getComponent(), evt.getX(), evt.getY());
            }
            
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                if (evt.isPopupTrigger()) 
                    jPopupMenu1.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        });
    }

    /**
     * Runs on each press over the table, before any editor starts, to snapshot the pressed cell
     * for tabPropertyChange and to set up the popup's Rename and Replace items for the pressed
     * column.
     */
    public void tabMousePressed(java.awt.event.MouseEvent evt) {
        Object o = evt.getSource();

        if (!(o instanceof JTable))
            return;
        java.awt.Point p = evt.getPoint();
        JTable tab = (JTable) evt.getSource();
        int col = tab.columnAtPoint(p), row = tab.rowAtPoint(p);

        // Stored in static fields, so the last press on any frame is what every frame compares
        // against.
        oldValue = tab.getValueAt(row, col);
        oldRow = row;
        oldCol = col;
        oldHeader = tab.getColumnModel().getColumn(col).getHeaderValue().toString();
        // Renaming is offered only with a selection, an editable cell and a column outside the
        // listed ones; the header is appended to the text so the rename handler can recover it
        // after the colon.
        if ((tab.getSelectedRow()==-1) || !tab.isCellEditable(row, col) || oldHeader.equals("Music Ass.")
                || oldHeader.equals("Deleted") || oldHeader.equals("Index")
                || oldHeader.equals("Extended Filename") || oldHeader.equals("M.Ass. Extended Filename"))
            {
                jMRenameField.setEnabled(false);
                jMRenameField.setText("Rename Field:");
            }
        else
            {
                jMRenameField.setText("Rename Field:" + oldHeader);
                jMRenameField.setEnabled(true);
            }
        // Replace is shown only for the Extended Filename column of the USPG kind.
        if (oldHeader.equals("Extended Filename") && this.kind == USPG)
            jMReplaceFromFile.setVisible(true);
        else
            jMReplaceFromFile.setVisible(false);
        // Hands the pressed table and this frame to the replace dialog through its static fields
        // before the menu can open it.
        ReplaceExtFileNameUsingFile.tab=tab;
        ReplaceExtFileNameUsingFile.jfb=this;
    }

    /**
     * A property change counts as a committed edit only when an editor is active on the very cell
     * last pressed, under the same header, and its value differs from the snapshot; e.g. pressing
     * a cell holding "A" and typing "B" passes, while a change fired for another cell returns
     * early.
     */
    public void tabPropertyChange(java.beans.PropertyChangeEvent evt) {
        Object o = evt.getSource(), actualValue;
        int row, col;
        String header;
        if (!(o instanceof JTable))
            return;
        JTable tab = (JTable) evt.getSource();
        col = tab.getEditingColumn();
        row = tab.getEditingRow();
        // -1 means no cell is being edited, so selection and other property changes are ignored.
        if (col == -1)
            return;
        header = tab.getColumnModel().getColumn(col).getHeaderValue().toString();
        actualValue = tab.getValueAt(row, col);
        if ((actualValue.equals(oldValue) || oldRow != row || oldCol != col
                || header.equalsIgnoreCase(oldHeader) != true))
            return;
        this.displayModifiedLabel();
        // The edit is passed on with the view row and column as seen in the sorted table.
        new UpdateFields(header, row, col, this, tab);

    }

    /**
     * Adds num, which may be negative, to the count shown after Services.stripComma; the sum is
     * written back with Integer.toString, so no separators are put back.
     */
    void add2jLabelTotalFile(int num) {
        String s = jLabelTotalFiles.getText();
        int files = Integer.parseInt(Services.stripComma(s));
        files += num;
        jLabelTotalFiles.setText(Integer.toString(files));
    }

    /**
     * Same arithmetic on the size label as a long, but the separators are put back through
     * Services.int2StringWithCommaInside.
     */
    void add2jLabelTotalSize(long num) {
        String s = jLabelTotalSize.getText();
        String newStringa = Services.stripComma(s);
        long size = Long.parseLong(newStringa);
        size += num;
        jLabelTotalSize.setText(Services.int2StringWithCommaInside(size));
    }



    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the popup menu, a one-column table in the centre, the counters and Export
        // checkbox in a bottom toolbar and the Delete, Undelete and Add buttons in a top toolbar;
        // addJTable later swaps the table out.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMDelete = new javax.swing.JMenu();
        jMOff = new javax.swing.JMenuItem();
        jMOn = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jMExtractFile = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jMenuSetIndex = new javax.swing.JMenu();
        jMMAss = new javax.swing.JMenu();
        jMMassSet = new javax.swing.JMenuItem();
        jMMassReset = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        jMRenameField = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        jMReplaceFromFile = new javax.swing.JMenuItem();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        jLabel1 = new javax.swing.JLabel();
        jLabelTotalFiles = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabelTotalSize = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jCExport = new javax.swing.JCheckBox();
        jLabModify = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        jBDeleteAll = new javax.swing.JButton();
        jBUndeleteAll = new javax.swing.JButton();
        jBAdd = new javax.swing.JButton();

        jPopupMenu1.setInvoker(this);
        jPopupMenu1.setLabel("Menù");
        jPopupMenu1.getAccessibleContext().setAccessibleParent(jTable1);
        jMDelete.setText("Delete");
        jMOff.setText("Delete Off");
        jMOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMOffActionPerformed(evt);
            }
        });

        jMDelete.add(jMOff);

        jMOn.setText("Delete ON");
        jMOn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMOnActionPerformed(evt);
            }
        });

        jMDelete.add(jMOn);

        jPopupMenu1.add(jMDelete);

        jPopupMenu1.add(jSeparator1);

        jMExtractFile.setText("Extract file(s)");
        jMExtractFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMExtractFileActionPerformed(evt);
            }
        });

        jPopupMenu1.add(jMExtractFile);

        jPopupMenu1.add(jSeparator2);

        jMenuSetIndex.setText("Index");
        jMenuSetIndex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuSetIndexActionPerformed(evt);
            }
        });

        jPopupMenu1.add(jMenuSetIndex);

        jMMAss.setText("Music Assistant");
        jMMassSet.setText("ON");
        jMMassSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMMassSetActionPerformed(evt);
            }
        });

        jMMAss.add(jMMassSet);

        jMMassReset.setText("OFF");
        jMMassReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMMassResetActionPerformed(evt);
            }
        });

        jMMAss.add(jMMassReset);

        jPopupMenu1.add(jMMAss);

        jPopupMenu1.add(jSeparator4);

        jMRenameField.setText("Rename Field:");
        jMRenameField.setEnabled(false);
        jMRenameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMRenameFieldActionPerformed(evt);
            }
        });

        jPopupMenu1.add(jMRenameField);

        jPopupMenu1.add(jSeparator5);

        jMReplaceFromFile.setText("Replace");
        jMReplaceFromFile.setToolTipText("Replace Extended Filename using a file descriptor");
        jMReplaceFromFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMReplaceFromFileActionPerformed(evt);
            }
        });

        jPopupMenu1.add(jMReplaceFromFile);

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setPreferredSize(new java.awt.Dimension(800, 600));
        setVisible(true);
        // One-column model that addJTable replaces once the database has been read.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] { { null }, }, new String[] { "Title 1" }));
        jTable1.setCellSelectionEnabled(true);
        jTable1.setGridColor(new java.awt.Color(0, 153, 153));
        jTable1.setIntercellSpacing(new java.awt.Dimension(2, 2));
        jScrollPane1.setViewportView(jTable1);

        getContentPane().add(jScrollPane1, "Center");

        jToolBar1.setFloatable(false);
        jLabel1.setText("Files:");
        jToolBar1.add(jLabel1);

        jLabelTotalFiles.setForeground(new java.awt.Color(0, 153, 153));
        jLabelTotalFiles.setText("0123456789");
        jToolBar1.add(jLabelTotalFiles);

        jLabel3.setText("  -  ");
        jToolBar1.add(jLabel3);

        jLabel4.setText("Size:");
        jToolBar1.add(jLabel4);

        jLabelTotalSize.setForeground(new java.awt.Color(0, 153, 153));
        jLabelTotalSize.setText("0123456789");
        jToolBar1.add(jLabelTotalSize);

        jLabel2.setText("           ");
        jToolBar1.add(jLabel2);

        jCExport.setFont(new java.awt.Font("MS Sans Serif", 2, 12));
        jCExport.setForeground(new java.awt.Color(102, 102, 255));
        jCExport.setSelected(true);
        jCExport.setText("Export data");
        jCExport.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jCExport.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jCExport.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCExportActionPerformed(evt);
            }
        });

        jToolBar1.add(jCExport);

        jLabModify.setFont(new java.awt.Font("MS Sans Serif", 0, 14));
        jLabModify.setForeground(new java.awt.Color(255, 51, 0));
        jLabModify.setText("                       *not Modified*");
        jToolBar1.add(jLabModify);

        getContentPane().add(jToolBar1, "South");

        jToolBar2.setFloatable(false);
        // The button images must be on the classpath under /rdbm.
        jBDeleteAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/rdbm/spunta_on_1.jpg")));
        jBDeleteAll.setText("Delete all");
        jBDeleteAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBDeleteAllActionPerformed(evt);
            }
        });

        jToolBar2.add(jBDeleteAll);

        jBUndeleteAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/rdbm/spunta_off_1.jpg")));
        jBUndeleteAll.setText("Undelete all");
        jBUndeleteAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBUndeleteAllActionPerformed(evt);
            }
        });

        jToolBar2.add(jBUndeleteAll);

        jBAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/rdbm/Add.jpg")));
        jBAdd.setText("Add");
        jBAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAddActionPerformed(evt);
            }
        });

        jToolBar2.add(jBAdd);

        getContentPane().add(jToolBar2, "North");

        // pack sizes the frame from the 800 by 600 preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jMReplaceFromFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMReplaceFromFileActionPerformed
        // The dialog works on the table and frame stored by tabMousePressed.
        new ReplaceExtFileNameUsingFile(Main.WorkBench.ioSonoIo, true);
    }//GEN-LAST:event_jMReplaceFromFileActionPerformed

    private void jMRenameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMRenameFieldActionPerformed
        // The column is recovered from the item text, e.g. "Rename Field:Title" gives "Title".
        String[] head = jMRenameField.getText().split(":");
        String header = head[head.length - 1];
        int[] r = jTable1.getSelectedRows();
        String newValue;
        int i, j, n;
        int[] nprog;

        // At least one row must be selected; a cancelled input dialog returns null and also
        // changes nothing.
        if (r.length == 0)
            return;
        newValue = JOptionPane.showInputDialog(Main.WorkBench.ioSonoIo, "Changing fields: " + header);
        if (newValue == null)
            return;
        // Selected rows are first turned into their '#' values, then each value is found again by
        // scanning every table row, so the new text is written to the row holding that record;
        // each match also marks the frame modified and stops the scan for that record.
        nprog = new int[r.length];
        for (i = 0; i < r.length; i++) {
            nprog[i] = ((Integer) readOnCol("#", r[i])).intValue();
        }
        for (i = 0; i < nprog.length; i++) {
            for (j = 0; j < jTable1.getRowCount(); j++) {
                n = ((Integer) readOnCol("#", j)).intValue();
                if (nprog[i] == n) {
                    writeOnCol(header, j, newValue);
                    this.displayModifiedLabel();
                    // getColNumber gives the view column UpdateFields expects.
                    new UpdateFields(header, j, this.getColNumber(header, j), this, this.jTable1);
                    break;
                }
            }
        }
    }//GEN-LAST:event_jMRenameFieldActionPerformed

    /**
     * Clears Deleted on every row in the table view.
     */
    private void jBUndeleteAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBUndeleteAllActionPerformed
        int i, r = jTable1.getRowCount();

        for (i = 0; i < r; i++)
            writeOnCol("Deleted", i, new Boolean(false));
    }//GEN-LAST:event_jBUndeleteAllActionPerformed

    private void jBAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAddActionPerformed
        // Add hands this frame to ImportaFiles.
        new ImportaFiles(this);
    }//GEN-LAST:event_jBAddActionPerformed

    /**
     * Marks every row Deleted, and shows the modified label only when there was at least one row.
     */
    private void jBDeleteAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBDeleteAllActionPerformed
        int i, r = jTable1.getRowCount();

        for (i = 0; i < r; i++)
            writeOnCol("Deleted", i, new Boolean(true));
        if (r != 0)
            displayModifiedLabel();
    }// GEN-LAST:event_jBDeleteAllActionPerformed

    private void jMMassResetActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMMassResetActionPerformed
        setResetIsMusicAssist(evt, false);
    }// GEN-LAST:event_jMMassResetActionPerformed

    /**
     * Writes flag into the Music Ass. cells of the selected rows and, for each, one byte, 1 or 0,
     * at the record's offset plus the IFgetUspgpos index-field offset, the byte just before the
     * index bitmask written by jMIIndexActionPerformed.
     */
    private void setResetIsMusicAssist(java.awt.event.ActionEvent evt, boolean flag) {
        int i, ndxOnDatabase;
        long pos_rec;
        int[] data;
        int[] r = jTable1.getSelectedRows();
        RandomAccessFile fisdbOutput;

        File fOutDb = new File(getDbName());
        try {
            fisdbOutput = new RandomAccessFile(fOutDb, "rw");
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            new WarningDialog("Database File not found", "Error..");
            return;
        }
        for (i = 0; i < r.length; i++) {
            writeOnCol("Music Ass.", r[i], new Boolean(flag));
            ndxOnDatabase = ((Integer) readOnCol("#", r[i])).intValue() - 1;
            pos_rec = pMyTab.posizioneRecordnelDb(ndxOnDatabase);
            // Unlike the index handler, this offset is the same for every kind.
            pos_rec += IFgetUspgpos.fget_IndexTypeNum;
            try {
                fisdbOutput.seek(pos_rec);
            } catch (IOException ex) {
                ex.printStackTrace();
                new WarningDialog("Database File Io Error", "Error..");
                break;
            }
            data = new int[2];
            data[0] = flag ? 1 : 0;
            data[1] = 0;
            try {
                fisdbOutput.write(data[0]);
                this.displayModifiedLabel();
            } catch (IOException ex) {
                ex.printStackTrace();
                new WarningDialog("Database File Io Error", "Error..");
                // A failed write stops the loop; the file is still closed below.
                break;
            }
        }
        try {
            fisdbOutput.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Database File Io Error", "Error..");
            return;
        }
    }

    private void jMMassSetActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMMassSetActionPerformed
        setResetIsMusicAssist(evt, true);
    }// GEN-LAST:event_jMMassSetActionPerformed

    private void jMenuSetIndexActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMenuSetIndexActionPerformed
    }// GEN-LAST:event_jMenuSetIndexActionPerformed

    private void jCExportActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jCExportActionPerformed
        // Clicking has already flipped the checkbox; flipping the field and setting it again keeps
        // both equal, since the constructor starts them equal.
        exportCheckValue = !exportCheckValue;
        jCExport.setSelected(exportCheckValue);
    }// GEN-LAST:event_jCExportActionPerformed

    /**
     * Copies the selected rows' files from this kind's folder into a directory the user picks,
     * asking before each overwrite.
     */
    private void extract_it() {
        int[] r = jTable1.getSelectedRows();
        String fileName;
        File fil, fDirOut;
        int i, n;
        boolean goAhead = false;

        if (r.length == 0) {
            new WarningDialog("Please select almost one file", "Warning");
            return;
        }
        fil = Services.ask4DirOfMidiOrStylesOrUspg("Please select directory where to extract file(s)", kind, "Extract Here");
        if (fil == null)
            return;
        // If a file rather than a folder is chosen, its parent folder is used.
        if (!fil.isDirectory())
            fDirOut = new File(fil.getParent());
        else
            fDirOut = fil;
        for (i = 0; i < r.length; i++) {
            fileName = readOnCol("FileName", r[i]).toString();
            // Once "Overwrite all" is picked, no further prompts appear and later existing files
            // are overwritten.
            if (!goAhead) {
                File temp = new File(fDirOut.getAbsolutePath() + File.separator + fileName);
                if (temp.exists()) {
                    Object[] options = { "Yes, overwrite", "No, don't overwrite", "Overwrite all" };
                    n = JOptionPane.showOptionDialog(Main.WorkBench.ioSonoIo,
                                                     "File '" + temp.getName() + "' already exist, do you want to  overwrite it ?",
                                                     "Warning",
                                                     JOptionPane.YES_NO_CANCEL_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE,
                                                     null,
                                                     options,
                                                     options[2]);
                    // Closing the dialog ends the whole extraction, keeping earlier copies and
                    // skipping the "Done." message.
                    if (n == JOptionPane.CLOSED_OPTION)
                        return;
                    // showOptionDialog returns the index of the pressed button: 0 equals
                    // YES_OPTION and copies, 1 equals NO_OPTION and skips this file, 2 is
                    // Overwrite all.
                    switch (n) {
                    case JOptionPane.YES_OPTION:
                        break;
                    case JOptionPane.NO_OPTION:
                        continue;
                    default: {
                        goAhead = true; // overwrite all
                        break;
                    }
                    }
                }
            }
            try {
                // The first failed copy ends the extraction with a warning.
                CopyFiles.scopy(getStyleSongOrUspgFile(fileName), fDirOut.getAbsolutePath() + File.separator + fileName);
            } catch (IOException ex) {
                ex.printStackTrace();
                new WarningDialog("Failed to extract file:" + fileName, "Extract error");
                return;
            }
        }
        JOptionPane.showMessageDialog(Main.WorkBench.ioSonoIo, "Done.");
    }

    private void jMExtractFileActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMExtractFileActionPerformed
        extract_it();
    }// GEN-LAST:event_jMExtractFileActionPerformed

    /**
     * Case-insensitive lookup by view column name that returns the first match, or -1 when none
     * matches.
     */
    public int getColNumber(String headerColumnName, int row) //0 based
    {
        for (int i = 0; i < jTable1.getColumnCount(); i++)
            if (jTable1.getColumnName(i).compareToIgnoreCase(headerColumnName) == 0)
                return i;
        return -1;
    }

    /**
     * Writes into every column whose name matches; row is a view row, as given by getSelectedRows,
     * and an unknown name writes nothing.
     */
    public void writeOnCol(String headerColumnName, int row, Object value) // 0 based
    {
        for (int i = 0; i < jTable1.getColumnCount(); i++)
            if (jTable1.getColumnName(i).compareToIgnoreCase(headerColumnName) == 0)
                jTable1.setValueAt(value, row, i);
    }

    /**
     * Returns the value of the first matching column, or null when none matches; callers that cast
     * '#' to Integer rely on that column existing.
     */
    public Object readOnCol(String headerColumnName, int row) // 0 based
    {
        for (int i = 0; i < jTable1.getColumnCount(); i++)
            if (jTable1.getColumnName(i).compareToIgnoreCase(headerColumnName) == 0)
                return jTable1.getValueAt(row, i);
        return null;
    }

    /**
     * Clears Deleted on the selected rows in the table only; no file byte is written here.
     */
    private void jMOffActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMOffActionPerformed
        int[] r = jTable1.getSelectedRows();
        for (int i = 0; i < r.length; i++)
            writeOnCol("Deleted", r[i], new Boolean(false));
    }// GEN-LAST:event_jMOffActionPerformed

    /**
     * Sets Deleted on the selected rows in the table only; no file byte is written here.
     */
    private void jMOnActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jMOnActionPerformed
        int[] r = jTable1.getSelectedRows();
        for (int i = 0; i < r.length; i++)
            writeOnCol("Deleted", r[i], new Boolean(true));
    }// GEN-LAST:event_jMOnActionPerformed

    /**
     * Each matching frame sits 40 pixels further right and down at 700 by 400, e.g. the third at
     * (80, 80); every frame on the desktop must be a JFrameBase, since each is cast.
     */
    private void disposeFrame() {
        // cascades all frames of the same kind as this frame
        JInternalFrame[] ji = getDesktopPane().getAllFrames();
        int i, j = 0;

        for (i = 0; i < ji.length; i++) {
            if (((JFrameBase) ji[i]).kind == this.kind) {
                ji[i].reshape(j * 40, j * 40, 700, 400);
                ji[i].moveToFront();
                j++;
            }
        }
    }

    /**
     * Replaces jTable1 with a table read by Java deserialisation from the chosen file and shows it
     * in the scroll pane; errors are only printed.
     */
    private void loadSerializedJTable() {
        String fileName;

        fileName = Services.ask4Dir("Loding data into : " + getTitle());
        if (fileName == null)
            return;
        try {
            // If readObject fails, the exception is printed and the stream is still closed below.
            FileInputStream fis = new FileInputStream(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            try {
                jTable1 = (JTable) ois.readObject();
                jScrollPane1.setViewportView(jTable1);
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            ois.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes jTable1 and everything it references with Java serialisation; try-with-resources
     * closes the file stream even when writing fails.
     */
    void saveSerializeJTable() {
        String fileName;

        fileName = Services.ask4Dir("Saving data from : " + getTitle());
        if (fileName == null)
            return;
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(jTable1);
            oos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabModify;
    private javax.swing.JMenuItem jMExtractFile;
    private javax.swing.JCheckBox jCExport;
    private javax.swing.JMenuItem jMRenameField;
    private javax.swing.JMenuItem jMOn;
    private javax.swing.JMenuItem jMOff;
    private javax.swing.JMenuItem jMMassSet;
    private javax.swing.JButton jBDeleteAll;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JMenuItem jMMassReset;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JMenuItem jMReplaceFromFile;
    private javax.swing.JButton jBUndeleteAll;
    /**
     * Filled in the constructor with the nine index items.
     */
    protected javax.swing.JMenu jMenuSetIndex;
    private javax.swing.JSeparator jSeparator1;
    /**
     * Replaced by addJTable and by loadSerializedJTable.
     */
    protected javax.swing.JTable jTable1;
    private javax.swing.JLabel jLabel4;
    protected javax.swing.JMenu jMMAss;
    protected javax.swing.JLabel jLabelTotalFiles;
    private javax.swing.JToolBar jToolBar1;
    protected javax.swing.JToolBar jToolBar2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JLabel jLabel3;
    protected javax.swing.JLabel jLabelTotalSize;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JMenu jMDelete;
    private javax.swing.JLabel jLabel2;
    protected javax.swing.JButton jBAdd;
    // End of variables declaration//GEN-END:variables

    protected void displayModifiedLabel() {
        // Switches the status to a red Modified; nothing in this class switches it back.
        jLabModify.setText("              *Modified*   ");
        jLabModify.setForeground(Color.RED);
    }
}
