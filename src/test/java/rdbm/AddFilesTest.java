/*
 * Adds style, song and user program files through each window's add button into an empty session.
 * Each test then checks the copied file, the stored record, the table row and the totals. Every
 * test starts the program on three empty databases, queues a file-chooser answer and then clicks.
 * Refused files show up as recorded message boxes.
 */
package rdbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class AddFilesTest extends ProgramTest {
    File folder;

    @Before
    public void emptySession() throws Exception {
        // The empty databases are written before start(), so the program opens on these files
        // under the default session's first folder.
        folder = database(new File(dir, "rdbmsessions/default/1"));
        start();
    }

    File sample(String name, byte[] content) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), content);
        return f;
    }

    static byte[] style() {
        byte[] stl = new byte[64];
        // The name, padded to 16 characters, sits at offset 2; the record is expected to hold it
        // trimmed to "Rock Ballad".
        System.arraycopy("Rock Ballad     ".getBytes(), 0, stl, 2, 16);
        // Bytes 20 and 21 hold 4167, high byte first; the test expects the program to show "119"
        // for this file.
        stl[20] = 4167 >> 8;
        stl[21] = (byte) 4167;
        return stl;
    }

    void add(JFrameBase f, String button, File... files) throws Exception {
        // The chooser answer is queued before the click, because the click opens a modal chooser
        // that only the answering timer closes.
        actions.add(choose(files));
        onEdt(() -> button(f, button).doClick());
    }

    @Test
    public void addedStyleIsCopiedWithItsInternalNameAndBpm() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        add(styles, "Add Styles", sample("ROCK1.STL", style()));
        assertTrue(new File(folder, "Style/ROCK1.STL").exists());
        // Kind 0 is the style database, and position 0 is its only record.
        byte[] rec = stored(folder, 0, 0);
        assertEquals("Rock Ballad", text(rec, 0, 25));
        assertEquals("ROCK1.STL", new String(rec, 0x58, 9));
        assertEquals("119", new String(rec, 0x7d, 3));
        assertEquals("119", cell(styles, 0, "BPM"));
        // The totals count one file of the 64 bytes that style() writes.
        assertEquals("1", styles.jLabelTotalFiles.getText());
        assertEquals("64", styles.jLabelTotalSize.getText());
    }

    @Test
    public void addedSongTakesTheMidiTrackNameOrItsFileName() throws Exception {
        JFrameSongs songs = window(JFrameSongs.class);
        // midi(null) writes no track name, so the second song takes its file name.
        add(songs, "Add Songs", sample("song1.mid", midi("My Song")),
                sample("other.kar", midi(null)));
        assertEquals("My Song", text(stored(folder, 1, 0), 0, 25));
        assertEquals("other.kar", text(stored(folder, 1, 1), 0, 25));
        assertEquals("other.kar", cell(songs, 1, "Extended Filename"));
    }

    @Test
    public void addedUserProgramKeepsItsStyleAndSongLinks() throws Exception {
        byte[] upg = new byte[600];
        // The style name at 511 and the song file name at 545 are expected back at record offsets
        // 50 and 75.
        System.arraycopy("ROCK1".getBytes(), 0, upg, 511, 5);
        System.arraycopy("song1.mid".getBytes(), 0, upg, 545, 9);
        upg[561] = 1;
        JFrameUspg uspg = window(JFrameUspg.class);
        add(uspg, "Add User programs", sample("PROG1.UPG", upg));
        byte[] rec = stored(folder, 2, 0);
        assertEquals("PROG1", text(rec, 0, 25));
        assertEquals("ROCK1", text(rec, 50, 16));
        assertEquals("song1.mid", text(rec, 75, 9));
        assertEquals("ROCK1", cell(uspg, 0, "StyleLink"));
    }

    @Test
    public void aStyleTooShortForItsHeaderIsNotKept() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        // Ten bytes are too few for a style's header, so the copy fails and neither a file nor a
        // row is kept.
        add(styles, "Add Styles", sample("SHORT.STL", new byte[10]));
        assertTrue(messages.get(0).startsWith("Failed to Copy file:"));
        assertFalse(new File(folder, "Style/SHORT.STL").exists());
        assertEquals(0, styles.jTable1.getRowCount());
    }

    @Test
    public void wrongExtensionExistingFileAndLongNameAreRefused() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        File stl = sample("ROCK1.STL", style());
        // There are four adds and three refusals: song.mid has the wrong extension (message 0),
        // the first ROCK1.STL is copied, the second already exists (message 1), and the
        // 32-character base name is too long (message 2). That leaves one row and one record.
        add(styles, "Add Styles", sample("song.mid", new byte[10]));
        add(styles, "Add Styles", stl);
        add(styles, "Add Styles", stl);
        add(styles, "Add Styles", sample("A123456789B123456789C123456789DE.STL", style()));
        assertEquals("File :song.mid is not correct...abort import", messages.get(0));
        assertEquals("File:ROCK1.STL exist, won't be imported!", messages.get(1));
        assertTrue(messages.get(2).startsWith("A123456789B123456789C123456789DE.STL:Filename too long"));
        assertEquals(1, styles.jTable1.getRowCount());
        assertEquals(1, styles.pMyTab.RECORDS_NUMBER);
    }
}
