/*
 * Checks the menu and button actions that add databases to the working session. A new empty
 * database and an import each go into the next free numbered folder under the session and open
 * that database's windows.
 */
package rdbm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class SessionFoldersTest extends ProgramTest {

    @Test
    public void newEmptyDatabaseGoesIntoTheNextNumberAndOpensThreeEmptyWindows() throws Exception {
        database(new File(dir, "rdbmsessions/default/1"));
        start();
        onEdt(() -> menu("New Empty database").doClick());
        int[][] templates = { CreateEmptyDatabase.dbStyleEmpty, CreateEmptyDatabase.dbSongEmpty, CreateEmptyDatabase.dbUspgEmpty };
        for (int kind = 0; kind < 3; kind++) {
            // Each sDataBases entry is appended to the folder path as a string, so it carries its
            // own leading separator. Folder 2 is used because 1 already exists.
            byte[] written = Files.readAllBytes(new File(dir, "rdbmsessions/default/2" + JFrameProperties.sDataBases[kind]).toPath());
            assertEquals(templates[kind].length, written.length);
            // The templates are int arrays, so the last value is cast to byte before comparing it
            // with the file.
            assertEquals((byte) templates[kind][templates[kind].length - 1], written[written.length - 1]);
        }
        // Six frames: three for database 1 and three for the new database 2.
        assertEquals(6, WorkBench_.jDesktopPane1.getAllFrames().length);
        assertEquals("Songs:2", JFrameBase.songprogNum[2].getTitle());
        assertEquals(0, JFrameBase.uspgprogNum[1].jTable1.getRowCount() + JFrameBase.uspgprogNum[2].jTable1.getRowCount());
    }

    @Test
    public void importCopiesTheDatabaseFolderAndOpensItsWindows() throws Exception {
        File card = SampleSessionTest.sampleSession(dir);
        start();
        actions.add(choose(card));
        onEdt(() -> button(Main.WorkBench, "Import").doClick());
        File imported = new File(dir, "rdbmsessions/default/2");
        assertArrayEquals(Files.readAllBytes(new File(card, "DB/USTDATAB.DAT").toPath()),
                Files.readAllBytes(new File(imported, "DB/USTDATAB.DAT").toPath()));
        assertTrue(new File(imported, "Style/ZETA.STL").exists());
        // The test does not assume which of the two style windows shows the imported folder; it
        // takes the one whose pathName matches.
        JFrameBase styles = JFrameBase.styleprogNum[1].pathName.equals(imported.getPath()) ? JFrameBase.styleprogNum[1] : JFrameBase.styleprogNum[2];
        assertEquals(imported.getPath(), styles.pathName);
        assertEquals(2, styles.jTable1.getRowCount());
    }

    @Test
    public void importOfAFolderWithoutDatabaseIsRefused() throws Exception {
        File card = new File(dir, "card");
        new File(card, "Style").mkdirs();
        start();
        actions.add(choose(card));
        actions.add(CANCEL);
        onEdt(() -> menu("Import").doClick());
        assertEquals(List.of("Can't find database directory!"), messages);
        // No folder 1 existed before, and a refused import must not create one.
        assertFalse(new File(dir, "rdbmsessions/default/1").exists());
    }
}
