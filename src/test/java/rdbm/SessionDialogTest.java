/*
 * Drives SessionDialog through queued actions, each run on the next dialog that appears, and
 * checks the shown messages, the session held by Sessions and the folders under dir/rdbmsessions.
 * sessionDialog() builds the modal dialog on the event thread, so every action it needs must be
 * queued before the call. Within a test, messages keep growing across dialogs.
 */
package rdbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JDialog;

import org.junit.Test;

public class SessionDialogTest extends ProgramTest {

    void sessionDialog() throws Exception {
        onEdt(() -> new SessionDialog(Main.WorkBench, true));
    }

    @Test
    public void newSessionWantsANameThenIsCreatedAndOpened() throws Exception {
        start();
        // A name of blanks is refused with a prompt and the dialog stays open for the next action,
        // which creates live.
        actions.add(type("  ", "New session"));
        actions.add(type("live", "New session"));
        sessionDialog();
        assertEquals(List.of("Insert session name...", "Session created!!"), messages);
        assertEquals("live", Sessions.getSessionName());
        assertTrue(new File(dir, "rdbmsessions/live").isDirectory());
    }

    @Test
    public void openShowsTheWindowsOfTheChosenSession() throws Exception {
        database(new File(dir, "rdbmsessions/other/1"));
        start();
        actions.add(type("other", "Open session"));
        sessionDialog();
        assertEquals("other", Sessions.getSessionName());
        assertEquals(new File(dir, "rdbmsessions/other/1").getPath(), window(JFrameStyles.class).pathName);
    }

    @Test
    public void deleteRefusesTheWorkingSessionAndRemovesAnother() throws Exception {
        new File(dir, "rdbmsessions/old").mkdirs();
        start();
        // default is the working session after start(), so deleting it is refused.
        actions.add(type("default", "Delete session"));
        sessionDialog();
        assertEquals(List.of("Can't delete working sessions!"), messages);
        actions.add(type("old", "Delete session"));
        sessionDialog();
        // Index 1 because the refusal message from the first dialog is still in the list.
        assertEquals("Are you sure?", messages.get(1));
        assertFalse(new File(dir, "rdbmsessions/old").exists());
        assertEquals("default", Sessions.getSessionName());
    }

    @Test
    public void deleteWorksBeforeAnySessionIsOpen() throws Exception {
        new File(dir, "rdbmsessions/old").mkdirs();
        start();
        // With no session file the dialog stays open after deleting, so the queued dispose closes
        // it. There is still no working session afterwards.
        Sessions.sessionFile = null; // as at the first run
        actions.add(type("old", "Delete session"));
        actions.add(JDialog::dispose);
        sessionDialog();
        assertEquals(List.of("Are you sure?", "OK, session deleted!!"), messages);
        assertFalse(new File(dir, "rdbmsessions/old").exists());
        assertNull(Sessions.getSessionFile());
    }

    @Test
    public void openingTheDeletedDefaultSessionMakesItAgain() throws Exception {
        start();
        actions.add(type("live", "New session"));
        sessionDialog();
        // Once live is the working session, default is an ordinary session and can be deleted.
        // Opening it afterwards must make its folder again.
        actions.add(type("default", "Delete session"));
        sessionDialog();
        actions.add(type("default", "Open session"));
        sessionDialog();
        assertEquals("default", Sessions.getSessionName());
        assertTrue(new File(dir, "rdbmsessions/default").isDirectory());
    }

    @Test
    public void cancelKeepsTheWorkingSession() throws Exception {
        start();
        actions.add(d -> button(d, "Cancel").doClick());
        sessionDialog();
        assertNotNull(Sessions.getSessionFile());
        assertEquals("default", Sessions.getSessionName());
    }
}
