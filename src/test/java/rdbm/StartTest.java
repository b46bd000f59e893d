/*
 * Starts the program with and without command-line options and checks what startup leaves behind.
 * That covers the session folders it makes, the status label, the windows opened for readable
 * databases and debug echo. It also checks that both Exit buttons call System.exit with status 0.
 */
package rdbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class StartTest extends ProgramTest {

    @Test
    public void startOpensTheDefaultSessionOfTheWorkingFolder() throws Exception {
        database(new File(dir, "rdbmsessions/default/1"));
        start();
        assertTrue(new File(dir, "rdbmsessions/default").isDirectory());
        // The status text is looked up inside the second component of the main window's content
        // pane.
        JLabel status = (JLabel) find(Main.WorkBench.getContentPane().getComponent(1), JLabel.class);
        assertEquals("Session = default", status.getText());
        assertEquals(3, WorkBench_.jDesktopPane1.getAllFrames().length);
    }

    @Test
    public void aDatabaseThatCannotBeReadOpensNoWindow() throws Exception {
        File folder = database(new File(dir, "rdbmsessions/default/1"));
        File styles = new File(folder + JFrameProperties.sDataBases[0]);
        // Replacing the style database file with a directory of the same name makes it unreadable.
        // No style window is made, while the song window still opens with no rows.
        styles.delete();
        styles.mkdir();
        start();
        assertEquals(null, JFrameBase.styleprogNum[1]);
        assertEquals(0, JFrameBase.songprogNum[1].jTable1.getRowCount());
    }

    @Test
    public void sessionsOptionKeepsSessionsAndTheDefaultInDir() throws Exception {
        File other = new File(dir, "elsewhere");
        start("-s=" + other);
        assertTrue(new File(other, "default").isDirectory());
        assertEquals(new File(other, "default"), Sessions.getSessionFile());
        // Nothing may be written under dir/rdbmsessions when -s points elsewhere.
        assertFalse(new File(dir, "rdbmsessions").exists());
    }

    @Test
    public void logOptionTurnsDebugEchoOn() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream echoed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(echoed, true));
            // Echoed before start, while debug is still off, so it must not appear in the output.
            Debug.echo("before");
            start("-l");
            Debug.echo("after");
        } finally {
            System.setOut(out);
            // Turned off again so later tests run with debug echo off.
            Debug.setDebugOff();
        }
        assertEquals("after", echoed.toString().trim());
    }

    @Test
    public void exitButtonsEndTheProgram() throws Exception {
        start();
        List<String> exits = new ArrayList<>();
        // System.exit becomes a SecurityException carrying the status. The empty checkPermission
        // allows everything else, including removing this manager in the finally block.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            try {
                onEdt(() -> button(Main.WorkBench, "Exit").doClick());
                fail("no exit");
            } catch (SecurityException e) {
                exits.add(e.getMessage());
            }
            // The exception is thrown inside the modal dialog, so the action catches it and
            // disposes the dialog. Otherwise the dialog would stay open and new SessionDialog
            // would not return.
            actions.add(d -> {
                try {
                    button(d, "Exit from*").doClick();
                } catch (SecurityException e) {
                    exits.add(e.getMessage());
                    d.dispose();
                }
            });
            onEdt(() -> new SessionDialog(Main.WorkBench, true));
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(List.of("exit 0", "exit 0"), exits);
    }
}
