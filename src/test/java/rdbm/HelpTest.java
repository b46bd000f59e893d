/*
 * Checks that the Help menu hands the path of Help/Help.htm in the working folder to the launcher,
 * read back from the file that the RECORD environment variable names.
 */
package rdbm;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class HelpTest extends ProgramTest {

    @Test
    public void helpMenuHandsTheHelpPageToTheLauncher() throws Exception {
        File page = new File(dir, "Help/Help.htm");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html></html>".getBytes());
        File record = new File(System.getenv("RECORD"));
        record.delete();
        start();
        onEdt(() -> menu("Help").doClick());
        // Polls up to 100 times at 100 ms, ten seconds in all, for the launcher to write the file.
        for (int i = 0; i < 100 && record.length() == 0; i++)
            Thread.sleep(100);
        assertEquals(page.getPath(), new String(Files.readAllBytes(record.toPath())).trim());
    }
}
