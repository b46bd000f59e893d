/*
 * Uses the Windows, look and feel and About menu items on the sample session's windows. It checks
 * their positions and icon state, the look and feel name, and the hidden credit in the About
 * dialog.
 */
package rdbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

import org.junit.Test;

public class WindowsMenuTest extends SampleSessionTest {

    @Test
    public void disposeCascadesTheWindowsAndIconizeDeiconizeAll() throws Exception {
        JInternalFrame[] frames = WorkBench_.jDesktopPane1.getAllFrames();
        JFrameStyles styles = window(JFrameStyles.class);
        onEdt(() -> {
            // Every frame is moved out of place first, so only the menu action can bring it back
            // to a known position.
            for (JInternalFrame f : frames)
                f.setBounds(300, 200, 100, 100);
            menu("Dispose Styles windows").doClick();
        });
        assertEquals(new Rectangle(0, 0, 700, 400), styles.getBounds());
        assertEquals(new Rectangle(300, 200, 100, 100), window(JFrameSongs.class).getBounds());
        onEdt(() -> menu("Dispose All").doClick());
        for (int i = 0; i < frames.length; i++)
            assertEquals(new Rectangle(i * 40, i * 40, 700, 400), frames[i].getBounds());
        onEdt(() -> menu("Iconize").doClick());
        assertTrue(frames[0].isIcon() && frames[2].isIcon());
        onEdt(() -> menu("Deiconize").doClick());
        assertFalse(frames[0].isIcon() || frames[2].isIcon());
    }

    @Test
    public void changeMotifTurnsTheLookAndFeel() throws Exception {
        // Set to 0 so the cycle starts from a known point: the second press gives Motif and the
        // third gives Metal.
        WorkBench_.motifNumber = 0;
        onEdt(() -> menu("Change Motif").doClick());
        onEdt(() -> menu("Change Motif").doClick());
        assertEquals("CDE/Motif", UIManager.getLookAndFeel().getName());
        onEdt(() -> menu("Change Motif").doClick());
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
    }

    @Test
    public void aboutShowsTheCreditAfterTenPressesOnThePicture() throws Exception {
        List<Boolean> credit = new ArrayList<>();
        actions.add(d -> {
            JButton picture = null;
            JLabel label = null;
            for (Component c : d.getContentPane().getComponents()) {
                // The picture is the first button with an icon; the credit label is found by its
                // text.
                if (picture == null && c instanceof JButton && ((JButton) c).getIcon() != null)
                    picture = (JButton) c;
                if (c instanceof JLabel && ((JLabel) c).getText().startsWith("Developed"))
                    label = (JLabel) c;
            }
            for (int i = 0; i < 10; i++) {
                credit.add(label.isShowing());
                picture.doClick();
            }
            // After ten presses the label must be showing and must also lie inside the content
            // pane.
            credit.add(label.isShowing() && d.getContentPane().getBounds().contains(label.getBounds()));
            button(d, "OK").doClick();
        });
        onEdt(() -> menu("About").doClick());
        assertEquals(11, credit.size());
        assertFalse(credit.subList(0, 10).contains(true));
        assertTrue(credit.get(10));
    }
}
