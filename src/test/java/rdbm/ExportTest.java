/*
 * Exports the sample session to a card folder through the Export menu or the workbench button. It
 * checks the exported database and index files by record count and names, which files are copied,
 * and byte 544 of the exported user programs. contents() reads database and index files the same
 * way once it knows where their entries start.
 */
package rdbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class ExportTest extends ProgramTest {
    File out;

    @Before
    public void session() throws Exception {
        SampleSessionTest.sampleSession(dir);
        out = new File(dir, "card");
    }

    /** Record count and the names of a database or index file, each from its own offset. */
    static String contents(File f, int nameOffset, int entryLength) throws Exception {
        try (RandomAccessFile r = new RandomAccessFile(f, "r")) {
            // Index entries start at offset 57, while a database file holds the offset of its
            // first record in its first int. In both the count is the int at offset 4.
            int first = f.getName().endsWith(".NDX") ? 57 : r.readInt();
            r.seek(4);
            StringBuilder s = new StringBuilder().append(r.readInt());
            for (long pos = first; pos < r.length(); pos += entryLength) {
                // Only 12 bytes of each entry are read, so a longer name is cut: the 42-character
                // genre shows as "A GENRE NAME".
                byte[] name = new byte[12];
                r.seek(pos + nameOffset);
                r.readFully(name);
                // trim drops space and NUL padding at both ends, and replace removes any NUL bytes
                // left inside.
                s.append(' ').append(new String(name).trim().replace("\0", ""));
            }
            return s.toString();
        }
    }

    @Test
    public void exportWritesTheKeptRecordsTheirIndexesAndFiles() throws Exception {
        start();
        JFrameStyles styles = window(JFrameStyles.class);
        // Row 1 (Alpha) is marked deleted, so only Zeta is exported and ALPHA.STL is not copied.
        onEdt(() -> styles.writeOnCol("Deleted", 1, true));
        actions.add(choose(out));
        onEdt(() -> menu("Export").doClick());
        assertEquals("Export completed!", messages.get(messages.size() - 1));
        assertEquals("1 Zeta", contents(new File(out, "DB/STLDATAB.DAT"), 0, 136));
        assertEquals("2 Named Plain", contents(new File(out, "DB/SNGDATAB.DAT"), 0, 200));
        assertEquals("2 Prog Other", contents(new File(out, "DB/USTDATAB.DAT"), 0, 232));
        assertEquals("1 ZETA", contents(new File(out, "DB/STLNAMES.NDX"), 0, 48));
        assertEquals("2 BALLAD DANCE", contents(new File(out, "DB/SNGGENRE.NDX"), 0, 48));
        assertEquals("2 ALPHA ZETA", contents(new File(out, "DB/USTSTLNK.NDX"), 0, 48));
        assertTrue(new File(out, "Style/ZETA.STL").exists());
        assertFalse(new File(out, "Style/ALPHA.STL").exists());
        assertTrue(new File(out, "Song/plain.mid").exists());
        assertTrue(new File(out, "Put New Styles Here").isDirectory());
        // Byte 544 of the exported user program is expected to be -3 here, against -2 in the
        // priority-list test, where the visible check boxes are cleared.
        assertEquals(-3, Files.readAllBytes(new File(out, "UserPrg/PROG1.UPG").toPath())[544]);
    }

    @Test
    public void rowsWithoutTheirFileOrWithAnExportedFileNameAreLeftOutOfDatabaseAndIndexes() throws Exception {
        File folder = new File(dir, "rdbmsessions/default/1");
        // Without ZETA.STL the Zeta row is left out. The added record reuses the name ALPHA.STL,
        // so only the first Alpha is kept.
        new File(folder, "Style/ZETA.STL").delete();
        record(folder, 0, "ALPHA.STL", 300, 0, "Again");
        start();
        // The kept row's long genre must still reach the genre index, as its first 12 characters
        // show.
        edit(window(JFrameStyles.class), 1, "Genre", "A genre name of more than forty characters");
        actions.add(choose(out));
        onEdt(() -> menu("Export").doClick());
        assertEquals(List.of("Export completed!"), messages);
        assertEquals("1 Alpha", contents(new File(out, "DB/STLDATAB.DAT"), 0, 136));
        assertEquals("1 ALPHA", contents(new File(out, "DB/STLNAMES.NDX"), 0, 48));
        assertEquals("1 A GENRE NAME", contents(new File(out, "DB/STLGENRE.NDX"), 0, 48));
        try (RandomAccessFile names = new RandomAccessFile(new File(out, "DB/STLNAMES.NDX"), "r")) {
            names.seek(57 + 40);
            assertEquals(0, names.readInt());
        }
    }

    @Test
    public void advancedPriorityListOrdersTheDatabasesAndExternalLinkMarksTheUserPrograms() throws Exception {
        File second = database(new File(dir, "rdbmsessions/default/2"));
        record(second, 0, "BETA.STL", 10, 0, "Beta");
        start();
        // Whichever number the program gave Beta's database, the database showing one style row is
        // put first in the priority text.
        String firstNumber = JFrameBase.styleprogNum[1].jTable1.getRowCount() == 1 ? "1" : "2";
        actions.add(d -> {
            button(d, "Advanced >>>").doClick();
            for (Component c : d.getContentPane().getComponents()) {
                if (c instanceof JTextField)
                    ((JTextField) c).setText(firstNumber.equals("1") ? "1,2" : "2,1");
                // Every visible check box is cleared; the test then expects -2 at byte 544 of
                // OTHER.UPG instead of the -3 of a plain export.
                if (c instanceof JCheckBox && c.isVisible())
                    ((JCheckBox) c).setSelected(false);
            }
            // The chooser is answered within the same dialog action, after the options are set.
            choose(out).accept(d);
        });
        onEdt(() -> button(Main.WorkBench, "Export").doClick());
        // Beta's database comes first, then Zeta and Alpha from the sample database in record
        // order.
        assertEquals("3 Beta Zeta Alpha", contents(new File(out, "DB/STLDATAB.DAT"), 0, 136));
        assertEquals("3 BETA.STL ALPHA.STL ZETA.STL", contents(new File(out, "DB/STLFLNAM.NDX"), 0, 48));
        assertEquals(List.of("Export completed!"), messages);
        assertEquals(-2, Files.readAllBytes(new File(out, "UserPrg/OTHER.UPG").toPath())[544]);
    }
}
