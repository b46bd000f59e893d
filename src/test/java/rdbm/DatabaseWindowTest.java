/*
 * Checks the style, song and user program windows over the sample session. It covers what their
 * columns and totals show, how header clicks order the rows, and how cell edits reach the database
 * records and the STL and MIDI files. Each edit passes through the table's editor and the
 * sorted-row-to-record mapping before stored() reads the record back from disk.
 */
package rdbm;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.table.JTableHeader;

import org.junit.Test;

public class DatabaseWindowTest extends SampleSessionTest {
    @Test
    public void windowsShowTheRecordsAndTheirTotals() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        assertEquals("Styles:1", styles.getTitle());
        assertEquals(2, styles.jTable1.getRowCount());
        assertEquals("Italy", cell(styles, 0, "Country"));
        // Sizes and totals show with a thousands separator, and the total is the sum of both style
        // files.
        assertEquals("1,500", cell(styles, 0, "Size"));
        assertEquals("120", cell(styles, 0, "BPM"));
        assertEquals("None", cell(styles, 0, "Index"));
        assertEquals("2", styles.jLabelTotalFiles.getText());
        assertEquals("1,800", styles.jLabelTotalSize.getText());
        assertEquals("Nobody", cell(window(JFrameSongs.class), 1, "Artist"));
        JFrameUspg uspg = window(JFrameUspg.class);
        assertEquals("ZETA", cell(uspg, 0, "StyleLink"));
        assertEquals(Boolean.FALSE, cell(uspg, 0, "Music Ass."));
    }

    void clickHeader(JFrameBase f, String header) throws Exception {
        onEdt(() -> {
            JTableHeader h = f.jTable1.getTableHeader();
            Rectangle r = h.getHeaderRect(column(f.jTable1, header));
            // The click lands 5 pixels inside the header cell, so the header resolves it to that
            // column.
            h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false));
        });
    }

    @Test
    public void headerClicksSortAndAnEditOnASortedRowWritesItsRecord() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        // The first click sorts ascending (Alpha first), the second descending (Zeta first), and
        // the third ascending again.
        clickHeader(styles, "Extended Filename");
        assertEquals("Alpha", cell(styles, 0, "Extended Filename"));
        clickHeader(styles, "Extended Filename");
        assertEquals("Zeta", cell(styles, 0, "Extended Filename"));
        clickHeader(styles, "Extended Filename");
        // Row 0 of the view is now Alpha, which is record 1 in the database. The write must reach
        // record 1 and leave Zeta's record 0 with "Pop".
        edit(styles, 0, "Genre", "Rock");
        assertEquals("Rock", cell(styles, 0, "Genre"));
        assertEquals("Rock", text(stored(folder, 0, 1), 50, 25));
        assertEquals("Pop", text(stored(folder, 0, 0), 50, 25));
    }

    @Test
    public void textAndIndexEditsWriteTheirFields() throws Exception {
        JFrameStyles styles = window(JFrameStyles.class);
        edit(styles, 1, "Country", "Brazil");
        // strIndex[3] is expected to set bit 1 << 2 of byte 131 of the style record.
        edit(styles, 1, "Index", styles.pMyTab.strIndex[3]);
        byte[] rec = stored(folder, 0, 1);
        assertEquals("Brazil", text(rec, 25, 25));
        assertEquals(1 << 2, rec[131]);
        JFrameUspg uspg = window(JFrameUspg.class);
        edit(uspg, 0, "M.Ass. Genre", "Swing");
        edit(uspg, 0, "Artist", "Band");
        rec = stored(folder, 2, 0);
        assertEquals("Swing", text(rec, 150, 25));
        assertEquals("Band", text(rec, 100, 25));
    }

    @Test
    public void musicAssistantCheckBoxWritesTheFlag() throws Exception {
        JFrameUspg uspg = window(JFrameUspg.class);
        edit(uspg, 0, "Music Ass.", true);
        // The Music Ass. flag is the byte at 226 of the user program record: 1 when on, 0 when
        // off.
        assertEquals(1, stored(folder, 2, 0)[226]);
        edit(uspg, 0, "Music Ass.", false);
        assertEquals(0, stored(folder, 2, 0)[226]);
    }

    @Test
    public void styleNameGoesIntoTheStlFileAndTheRecord() throws Exception {
        edit(window(JFrameStyles.class), 0, "Extended Filename", "Smooth Jazz");
        byte[] stl = Files.readAllBytes(new File(folder, "Style/ZETA.STL").toPath());
        // The STL file takes the name at offset 2, padded with spaces to 16 characters.
        assertEquals("Smooth Jazz     ", new String(stl, 2, 16));
        assertEquals("Smooth Jazz", text(stored(folder, 0, 0), 0, 25));
    }

    String trackName(String file) throws Exception {
        byte[] b = Files.readAllBytes(new File(folder, "Song/" + file).toPath());
        // Bytes 18 to 21 are the first track's length. For a one-track file this is the file
        // length less the 14-byte header and the 8-byte chunk header.
        assertEquals(b.length - 22, ByteBuffer.wrap(b, 18, 4).getInt());
        // Finds the first FF 03 track-name meta event; the byte after it is the name's length.
        for (int i = 22; i < b.length - 2; i++)
            if ((b[i] & 0xff) == 0xff && b[i + 1] == 3)
                return new String(b, i + 3, b[i + 2]);
        return null;
    }

    @Test
    public void songNameReplacesOrAddsTheMidiTrackName() throws Exception {
        JFrameSongs songs = window(JFrameSongs.class);
        edit(songs, 0, "Extended Filename", "New Title");
        edit(songs, 1, "Extended Filename", "Added Title");
        // named.mid had a name to replace and plain.mid had none, so one is inserted; both come
        // back padded with spaces to 18 characters.
        assertEquals("New Title         ", trackName("named.mid"));
        assertEquals("Added Title       ", trackName("plain.mid"));
        assertEquals("Added Title", text(stored(folder, 1, 1), 0, 25));
    }

    @Test
    public void songNameGoesIntoTheFirstTrackOfAFileWithTwo() throws Exception {
        byte[] one = midi(null);
        // The copy keeps the header and the first track and makes room for a second copy of the
        // track chunk, which starts at 14.
        byte[] two = Arrays.copyOf(one, 2 * one.length - 14);
        System.arraycopy(one, 14, two, one.length, one.length - 14);
        // Byte 11 is the low byte of the header's track count, now 2.
        two[11] = 2;
        Files.write(new File(folder, "Song/plain.mid").toPath(), two);
        edit(window(JFrameSongs.class), 1, "Extended Filename", "Added Title");
        byte[] b = Files.readAllBytes(new File(folder, "Song/plain.mid").toPath());
        int secondTrack = new String(b, "ISO-8859-1").lastIndexOf("MTrk");
        // The first track's length must grow with the inserted name, so that the track still ends
        // where the second MTrk chunk begins.
        assertEquals(secondTrack - 22, ByteBuffer.wrap(b, 18, 4).getInt());
        // The name text starts at 26: byte 22 is the delta time, 23 and 24 are the FF 03 event,
        // and 25 is the length.
        assertEquals("Added Title       ", new String(b, 23 + 3, 18));
    }
}
