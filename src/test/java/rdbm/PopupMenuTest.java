/*
 * Drives the table's popup menu over the sample session: marking rows deleted, extracting files,
 * setting the index bit and the Music Ass. flag, renaming a column across selected rows, and
 * renaming user programs from a file of pairs. popup() selects the rows and opens the menu with a
 * press flagged as a popup trigger. It then clicks the item while the timer answers any dialogs
 * that open.
 */
package rdbm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.Test;

public class PopupMenuTest extends SampleSessionTest {
    /** Selects the rows, right-clicks the cell of the first one and picks the popup item. */
    void popup(JFrameBase f, String header, String item, int... rows) throws Exception {
        onEdt(() -> {
            JTable t = f.jTable1;
            // The rows are selected as one range, from the first given row to the last.
            t.setRowSelectionInterval(rows[0], rows[rows.length - 1]);
            Rectangle r = t.getCellRect(rows[0], column(t, header), true);
            // The final true argument flags the press as the popup trigger.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 1, true));
            // The menu is a private field of JFrameBase, so it is read by reflection.
            Field field = JFrameBase.class.getDeclaredField("jPopupMenu1");
            field.setAccessible(true);
            JPopupMenu menu = (JPopupMenu) field.get(f);
            // Once hidden, the menu still holds its items, which button() finds and clicks.
            menu.setVisible(false);
            button(menu, item).doClick();
        });
    }

    @Test
    public void deleteOnAndOffMarkTheSelectedRows() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        // Both rows are switched on, then only row 1 is switched off.
        popup(styles, "#", "Delete ON", 0, 1);
        assertEquals(true, cell(styles, 1, "Deleted"));
        popup(styles, "#", "Delete Off", 1);
        assertEquals(true, cell(styles, 0, "Deleted"));
        assertEquals(false, cell(styles, 1, "Deleted"));
    }

    @Test
    public void extractCopiesTheFilesAndAsksBeforeOverwriting() throws Exception {
        File out = new File(dir, "out");
        out.mkdirs();
        Files.write(new File(out, "ALPHA.STL").toPath(), "mine".getBytes());
        JFrameStyles styles = window(JFrameStyles.class);
        actions.add(choose(out));
        // The reply answers the overwrite question for ALPHA.STL, so the file written earlier
        // keeps "mine".
        replies.add("No, don't overwrite");
        popup(styles, "#", "Extract file(s)", 0, 1);
        // ZETA.STL is copied at its full 1500 bytes.
        assertEquals(1500, new File(out, "ZETA.STL").length());
        assertArrayEquals("mine".getBytes(), Files.readAllBytes(new File(out, "ALPHA.STL").toPath()));
        assertTrue(messages.get(0).startsWith("File 'ALPHA.STL' already exist"));
        assertEquals("Done.", messages.get(1));
    }

    @Test
    public void indexWritesTheIndexBitOfTheRecord() throws Exception {
        JFrameSongs songs = window(JFrameSongs.class);
        // strIndex[4] is expected to set bit 1 << 3 of byte 193 of the song record.
        popup(songs, "#", songs.pMyTab.strIndex[4], 1);
        assertEquals(songs.pMyTab.strIndex[4], cell(songs, 1, "Index"));
        assertEquals(1 << 3, stored(folder, 1, 1)[193]);
    }

    @Test
    public void musicAssistantOnAndOffWriteTheFlag() throws Exception {
        JFrameUspg uspg = window(JFrameUspg.class);
        popup(uspg, "#", "ON", 1);
        assertEquals(1, stored(folder, 2, 1)[226]);
        assertEquals(true, cell(uspg, 1, "Music Ass."));
        popup(uspg, "#", "OFF", 1);
        assertEquals(0, stored(folder, 2, 1)[226]);
    }

    @Test
    public void renameFieldWritesOneValueIntoTheColumnOfAllSelectedRows() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        // The reply is the value typed into the rename input box.
        replies.add("Dance");
        popup(styles, "Genre", "Rename Field:Genre", 0, 1);
        assertEquals("Dance", text(stored(folder, 0, 0), 50, 25));
        assertEquals("Dance", text(stored(folder, 0, 1), 50, 25));
        assertEquals("Dance", cell(styles, 1, "Genre"));
    }

    @Test
    public void replaceRenamesUserProgramsFromAFileOfPairs() throws Exception {
        File pairs = new File(dir, "pairs.txt");
        // The second line has no comma, and no message comes from it.
        Files.write(pairs.toPath(), "Other,Renamed\nnot a pair\n".getBytes());
        JFrameUspg uspg = window(JFrameUspg.class);
        actions.add(choose(pairs));
        // Only row 0 is selected, yet the pair renames the row named Other (row 1) and leaves Prog
        // unchanged.
        popup(uspg, "Extended Filename", "Replace", 0);
        assertEquals("Renamed", cell(uspg, 1, "Extended Filename"));
        assertEquals("Renamed", text(stored(folder, 2, 1), 0, 25));
        assertEquals("Prog", text(stored(folder, 2, 0), 0, 25));
        assertEquals("Operation complete!", messages.get(0));
    }

    @Test
    public void replaceTellsWhenTheFileCannotBeRead() throws Exception {
        File missing = new File(dir, "missing.txt");
        actions.add(choose(missing));
        // If a further file chooser opens, it is cancelled, and the read failure stays the only
        // message.
        actions.add(CANCEL);
        popup(window(JFrameUspg.class), "Extended Filename", "Replace", 0);
        assertEquals(List.of("Can't read file: " + missing.getAbsolutePath()), messages);
    }
}
