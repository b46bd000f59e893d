/*
 * Presses the bulk buttons of the song and user program windows on the sample session. It then
 * checks both the table cells and the bytes stored for each record.
 */
package rdbm;

import static org.junit.Assert.assertEquals;


import org.junit.Test;

public class WindowButtonsTest extends SampleSessionTest {
    @Test
    public void deleteAllAndUndeleteAllMarkEveryRow() throws Exception {
        JFrameSongs songs = window(JFrameSongs.class);
        onEdt(() -> button(songs, "Delete all").doClick());
        assertEquals(true, cell(songs, 0, "Deleted"));
        assertEquals(true, cell(songs, 1, "Deleted"));
        onEdt(() -> button(songs, "Undelete all").doClick());
        assertEquals(false, cell(songs, 1, "Deleted"));
    }

    @Test
    public void setAllMusicAssistAndSetAllUserProgramWriteEveryRecord() throws Exception {
        JFrameUspg uspg = window(JFrameUspg.class);
        onEdt(() -> button(uspg, "Set ALL Music Assist").doClick());
        // Music Assist is stored as 1 at byte 226 of every user program record and shown ticked in
        // the Music Ass. column. Set ALL User program writes 0 there.
        assertEquals(1, stored(folder, 2, 0)[226]);
        assertEquals(1, stored(folder, 2, 1)[226]);
        assertEquals(true, cell(uspg, 1, "Music Ass."));
        onEdt(() -> button(uspg, "Set ALL User program").doClick());
        assertEquals(0, stored(folder, 2, 1)[226]);
        assertEquals(false, cell(uspg, 0, "Music Ass."));
    }
}
