/*
 * Base for the GUI tests. Each test gets a fresh temporary folder, can build database files in it,
 * starts the program on the event thread, and drives it through its windows, tables and menus. One
 * timer answers message boxes and file dialogs from three static queues shared by every test. A
 * test must therefore queue its replies and actions before the click that opens the dialog, and
 * @Before empties the queues. Records are read and written directly in the database files by kind:
 * 0 for styles, 1 for songs, 2 for user programs.
 */
package rdbm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Starts the program in a fresh working folder and answers its modal dialogs from a timer on the
 * event thread: a message box is recorded and answered with the next reply (or its first option),
 * any other dialog gets the next action.
 */
abstract class ProgramTest {
    /**
     * Holds the text of every message box in the order shown; tests read it after their action
     * returns.
     */
    static final List<String> messages = new CopyOnWriteArrayList<>();
    static final Queue<Object> replies = new ConcurrentLinkedQueue<>();
    static final Queue<Consumer<JDialog>> actions = new ConcurrentLinkedQueue<>();
    /**
     * Record lengths of the three database kinds, used to step from one record to the next.
     */
    static final int[] RECORD = { 136, 200, 232 };
    /**
     * Offset of the file name within a record of each kind, as record() writes it.
     */
    static final int[] FILENAME = { 0x58, 0x9a, 0xbc };

    static {
        // A Swing Timer runs answer() on the event thread every 100 ms for the whole run. It keeps
        // firing while a modal dialog blocks the test's own event.
        new Timer(100, e -> answer()).start();
    }

    @Rule
    public Timeout timeout = Timeout.seconds(60);
    File dir;

    @Before
    public void workingFolder() throws IOException {
        // A new folder for each test, so no session or file carries over from another test.
        dir = Files.createTempDirectory("rdbm").toFile();
        messages.clear();
        replies.clear();
        actions.clear();
    }

    @After
    public void closeWindows() throws Exception {
        // Windows are disposed on the event thread before the folder is deleted.
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        CopyFiles.deleteFiles(dir);
    }

    static void answer() {
        JDialog top = null;
        // The last showing dialog in Window.getWindows() is taken as the one on top.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
                top = (JDialog) w;
        if (top == null)
            return;
        JOptionPane pane = find(top, JOptionPane.class);
        if (pane != null) {
            messages.add(String.valueOf(pane.getMessage()));
            Object reply = replies.poll();
            // An input box takes the reply as its input and is closed with OK.
            if (pane.getWantsInput()) {
                pane.setInputValue(reply);
                pane.setValue(JOptionPane.OK_OPTION);
            } else
                pane.setValue(reply != null ? reply : pane.getOptions() != null ? pane.getOptions()[0] : JOptionPane.OK_OPTION);
        } else if (!actions.isEmpty()) {
            JDialog dialog = top;
            // With no action queued, a dialog that is not a message box is left open.
            Consumer<JDialog> action = actions.poll();
            // a later event, so that the dialogs it opens are answered by the next ticks
            SwingUtilities.invokeLater(() -> action.accept(dialog));
        }
    }

    static final Consumer<JDialog> CANCEL = d -> find(d, JFileChooser.class).cancelSelection();

    static Consumer<JDialog> choose(File... files) {
        return d -> {
            JFileChooser c = find(d, JFileChooser.class);
            c.setSelectedFiles(files);
            // setSelectedFile follows, so single-selection choosers also get the first file.
            c.setSelectedFile(files[0]);
            c.approveSelection();
        };
    }

    static Consumer<JDialog> type(String text, String button) {
        return d -> {
            // Puts the text into the dialog's first combo box, then clicks the named button.
            find(d, JComboBox.class).setSelectedItem(text);
            button(d, button).doClick();
        };
    }

    interface Action {
        void run() throws Exception;
    }

    static void onEdt(Action a) throws Exception {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    a.run();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (InvocationTargetException e) {
            // A checked exception was wrapped so it could leave the Runnable; it is unwrapped here
            // so the test sees the original.
            throw e.getCause() instanceof RuntimeException && e.getCause().getCause() instanceof Exception
                    ? (Exception) e.getCause().getCause() : (Exception) e.getCause();
        }
    }

    void start(String... args) throws Exception {
        // The program runs with the temporary folder as user.dir, which is where the tests place
        // its sessions and help page.
        System.setProperty("user.dir", dir.getPath());
        onEdt(() -> Main.main(args));
    }

    /** The first component under c, menus included, that passes the test. */
    static Component find(Component c, Predicate<Component> test) {
        if (test.test(c))
            return c;
        // A JMenu keeps its items in its popup, not among its own components, so they are read
        // with getMenuComponents. The search is depth first and returns the first match.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            Component found = find(child, test);
            if (found != null)
                return found;
        }
        return null;
    }

    static <T> T find(Component c, Class<T> type) {
        return type.cast(find(c, type::isInstance));
    }

    /** The button with this text, or starting with it when it ends with '*'. */
    static AbstractButton button(Component c, String text) {
        return (AbstractButton) find(c, b -> {
            String t = b instanceof AbstractButton ? ((AbstractButton) b).getText() : null;
            // For example, "Rename Field*" matches "Rename Field:Genre".
            return text.equals(t) || text.endsWith("*") && t != null && t.startsWith(text.substring(0, text.length() - 1));
        });
    }

    static JMenuItem menu(String text) {
        JMenuItem item = null;
        // Menus are searched from the first one until one of them holds the item.
        for (int i = 0; item == null; i++)
            item = (JMenuItem) button(Main.WorkBench.getJMenuBar().getMenu(i), text);
        return item;
    }

    static <T extends JFrameBase> T window(Class<T> type) {
        // Only frames on the workbench desktop are searched; null is returned when none is of that
        // type.
        for (JInternalFrame f : WorkBench_.jDesktopPane1.getAllFrames())
            if (type.isInstance(f))
                return type.cast(f);
        return null;
    }

    static int column(JTable t, String header) {
        return t.getColumnModel().getColumnIndex(header);
    }

    static Object cell(JFrameBase f, int row, String header) {
        // Row and column are view indexes, so the value is what the sorted table shows.
        return f.jTable1.getValueAt(row, column(f.jTable1, header));
    }

    /** Edits a cell as a user does: a press on it, the editor, then the end of the edit. */
    static void edit(JFrameBase f, int row, String header, Object value) throws Exception {
        onEdt(() -> {
            JTable t = f.jTable1;
            int col = column(t, header);
            Rectangle r = t.getCellRect(row, col, true);
            // The press selects the cell, as a user's click would, before editing starts.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 1, false));
            t.editCellAt(row, col);
            Component c = t.getEditorComponent();
            if (c instanceof JTextField)
                ((JTextField) c).setText((String) value);
            else if (c instanceof JComboBox)
                ((JComboBox) c).setSelectedItem(value);
            else
                ((JCheckBox) c).setSelected((Boolean) value);
            // Stopping the edit commits the value through the table model's setValueAt.
            if (t.isEditing())
                t.getCellEditor().stopCellEditing();
        });
    }

    static byte[] midi(String name) throws Exception {
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        if (name != null) {
            // Delta time 0, then the FF 03 track-name meta event with a one-byte length.
            track.write(new byte[] { 0, (byte) 0xff, 3, (byte) name.length() });
            track.write(name.getBytes());
        }
        // Note on and note off for middle C, then the end-of-track meta event FF 2F.
        track.write(new byte[] { 0, (byte) 0x90, 60, 64, 96, (byte) 0x80, 60, 64, 0, (byte) 0xff, 0x2f, 0 });
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The header chunk has length 6, format 0, one track and 96 ticks per quarter note,
        // followed by the first three bytes of the track length.
        file.write("MThd\0\0\0\6\0\0\0\1\0\140MTrk\0\0\0".getBytes());
        // write(int) stores only the low byte, so the track must stay under 256 bytes: 16 fixed
        // bytes plus a name of at most 239 characters.
        file.write(track.size());
        file.write(track.toByteArray());
        return file.toByteArray();
    }

    /** Writes the three empty databases of CreateEmptyDatabase and the file folders. */
    static File database(File folder) throws IOException {
        int[][] templates = { CreateEmptyDatabase.dbStyleEmpty, CreateEmptyDatabase.dbSongEmpty, CreateEmptyDatabase.dbUspgEmpty };
        new File(folder, "DB").mkdirs();
        for (int kind = 0; kind < 3; kind++) {
            new File(folder, JFrameProperties.sDirectory[kind]).mkdirs();
            // The templates are int arrays, and each value is cast down to one byte.
            byte[] b = new byte[templates[kind].length];
            for (int i = 0; i < b.length; i++)
                b[i] = (byte) templates[kind][i];
            // The database path is appended to the folder path as it stands, with no separator
            // added.
            Files.write(new File(folder + JFrameProperties.sDataBases[kind]).toPath(), b);
        }
        return folder;
    }

    /** Appends a record (texts at their offsets) and writes its file of the given size. */
    static void record(File folder, int kind, String file, int size, Object... offsetsAndTexts) throws IOException {
        // The record starts zero-filled, so unset fields read back as empty text.
        byte[] rec = new byte[RECORD[kind]];
        System.arraycopy(file.getBytes(), 0, rec, FILENAME[kind], file.length());
        for (int i = 0; i < offsetsAndTexts.length; i += 2) {
            byte[] text = offsetsAndTexts[i + 1].toString().getBytes();
            // The arguments come in pairs: the Integer at i is the offset where the text at i+1
            // goes.
            System.arraycopy(text, 0, rec, (Integer) offsetsAndTexts[i], text.length);
        }
        try (RandomAccessFile f = new RandomAccessFile(folder + JFrameProperties.sDataBases[kind], "rw")) {
            // The int at offset 4 counts the records; it is raised by one, and the record is
            // appended at the end of the file.
            f.seek(4);
            int n = f.readInt();
            f.seek(4);
            f.writeInt(n + 1);
            f.seek(f.length());
            f.write(rec);
        }
        // The record's file is written zero-filled, at the given size, in the kind's folder.
        Files.write(new File(folder, JFrameProperties.sDirectory[kind] + File.separator + file).toPath(), new byte[size]);
    }

    /** The record of a kind at a 0-based position, read back from the database file. */
    static byte[] stored(File folder, int kind, int number) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(folder + JFrameProperties.sDataBases[kind], "r")) {
            byte[] rec = new byte[RECORD[kind]];
            // The first int is the offset of record 0; the long product keeps the position from
            // overflowing an int.
            f.seek(f.readInt() + (long) number * RECORD[kind]);
            f.readFully(rec);
            return rec;
        }
    }

    static String text(byte[] rec, int offset, int length) {
        // trim removes space and NUL padding at both ends.
        return new String(rec, offset, length).trim();
    }
}
