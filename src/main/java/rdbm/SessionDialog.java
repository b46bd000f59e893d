/*
 * Modal dialog for choosing a session: open, create or delete one, or quit the program. The
 * constructor builds the controls, fills the editable combo box with the session directory names
 * from Sessions, and shows itself, so construction blocks until a handler disposes it. The Open,
 * New and Delete handlers pass the combo text to Sessions and close the dialog only when
 * Sessions.sessionFile is non-null afterwards, so on first run it stays up until a session is
 * really open.
 */
package rdbm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class SessionDialog extends JDialog
{
    private JButton jBCancel;
    private JButton jBDelete;
    private JButton jBExitFromRDBM;
    private JButton jBNew;
    private JButton jBOpen;
    private JComboBox jComboBox1;
    /**
     * Public and static, so it can be reached without a dialog reference; each new dialog replaces
     * it with a fresh label that starts hidden.
     */
    public static JLabel jLLoading;

    public SessionDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        jLLoading.setVisible(false);
        // A null sessionFile means no session is open yet; hiding Cancel then leaves open, new or
        // exit as the only way forward.
        if (Sessions.sessionFile == null)
        {
            jBCancel.setVisible(false); // At first run time
        }
        else
        {
            jBCancel.setVisible(true);
        }
        int i;
        // Directories only; the array is null when the sessions folder is missing or unreadable,
        // which leaves the combo box empty.
        File[] files = Sessions.getlistOfSessions();
        if (files != null)
        {
            for (i = 0; i < files.length; ++i)
            {
                jComboBox1.addItem(files[i].getName());
            }
        }
        // Puts the top-left corner at the parent's centre, overriding the screen-centred bounds
        // from initComponents.
        setLocation(parent.getX() + (parent.getWidth() / 2), parent.getY() + (parent.getHeight() / 2));
        // Modal, so this call returns only after a handler disposes the dialog; setModal(true) in
        // initComponents forces this whatever the constructor argument.
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()// GEN-BEGIN:initComponents
    {
        jBOpen = new javax.swing.JButton();
        jBNew = new javax.swing.JButton();
        jBDelete = new javax.swing.JButton();
        jComboBox1 = new javax.swing.JComboBox<>();
        jBExitFromRDBM = new javax.swing.JButton();
        jBCancel = new javax.swing.JButton();
        jLLoading = new JLabel();

        // Null layout: each control is placed only by its own setBounds call.
        getContentPane().setLayout(null);

        // The close box does nothing, so the dialog ends only through its buttons.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Sessions....");
        setModal(true);
        setResizable(false);
        jBOpen.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jBOpen.setText("Open session");
        jBOpen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jBOpenActionPerformed(evt);
            }
        });

        getContentPane().add(jBOpen);
        jBOpen.setBounds(280, 60, 120, 25);
        jBNew.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jBNew.setText("New session");
        jBNew.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jBNewActionPerformed(evt);
            }
        });

        getContentPane().add(jBNew);
        jBNew.setBounds(280, 20, 120, 25);
        jBDelete.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jBDelete.setText("Delete session");
        jBDelete.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jBDeleteActionPerformed(evt);
            }
        });

        getContentPane().add(jBDelete);
        jBDelete.setBounds(280, 100, 119, 25);
        // Editable so a new name can be typed for New session; getSelectedItem then returns the
        // typed text.
        jComboBox1.setEditable(true);
        jComboBox1.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        jComboBox1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBox1ActionPerformed(evt);
            }
        });
        jComboBox1.addPropertyChangeListener(new java.beans.PropertyChangeListener()
        {
            public void propertyChange(java.beans.PropertyChangeEvent evt)
            {
                jComboBox1PropertyChange(evt);
            }
        });
        jComboBox1.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                jComboBox1KeyPressed(evt);
            }
        });

        getContentPane().add(jComboBox1);
        jComboBox1.setBounds(20, 60, 230, 30);
        jBExitFromRDBM.setText("Exit from G-70 DB");
        jBExitFromRDBM.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jBExitFromRDBMActionPerformed(evt);
            }
        });

        getContentPane().add(jBExitFromRDBM);
        jBExitFromRDBM.setBounds(10, 230, 180, 25);
        jBCancel.setText("Cancel");
        jBCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jBCancelActionPerformed(evt);
            }
        });

        getContentPane().add(jBCancel);
        jBCancel.setBounds(300, 230, 80, 25);

        jLLoading.setFont(new Font("MS Sans Serif", 0, 14)); // NOI18N
        jLLoading.setForeground(new Color(255, 102, 102));
        jLLoading.setText("Loading wait ......");
        getContentPane().add(jLLoading);
        jLLoading.setBounds(20, 160, 130, 19);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 409 by 287 window; on a 1920 by 1080 screen the corner lands at 755, 396.
        setBounds((screenSize.width-409)/2, (screenSize.height-287)/2, 409, 287);
    }// GEN-END:initComponents

    /**
     * Like the next two handlers, this one is registered in initComponents but empty, so these
     * combo events are ignored.
     */
    private void jComboBox1PropertyChange(PropertyChangeEvent evt)// GEN-FIRST:event_jComboBox1PropertyChange
    {// GEN-HEADEREND:event_jComboBox1PropertyChange
    }// GEN-LAST:event_jComboBox1PropertyChange

    private void jComboBox1ActionPerformed(ActionEvent evt)// GEN-FIRST:event_jComboBox1ActionPerformed
    {// GEN-HEADEREND:event_jComboBox1ActionPerformed
    }// GEN-LAST:event_jComboBox1ActionPerformed

    private void jComboBox1KeyPressed(KeyEvent evt)// GEN-FIRST:event_jComboBox1KeyPressed
    {// GEN-HEADEREND:event_jComboBox1KeyPressed
    }// GEN-LAST:event_jComboBox1KeyPressed

    private void jBCancelActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jBCancelActionPerformed
    {// GEN-HEADEREND:event_jBCancelActionPerformed
        // Keeps the dialog open when no session exists, even though Cancel is then hidden.
        if (Sessions.sessionFile != null) 
        {            
            dispose();
        }
    }// GEN-LAST:event_jBCancelActionPerformed

    private void jBExitFromRDBMActionPerformed(ActionEvent evt)// GEN-FIRST:event_jBExitFromRDBMActionPerformed
    {// GEN-HEADEREND:event_jBExitFromRDBMActionPerformed
        System.exit(0);
    }// GEN-LAST:event_jBExitFromRDBMActionPerformed

    private void jBDeleteActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jBDeleteActionPerformed
    {// GEN-HEADEREND:event_jBDeleteActionPerformed
        // A null selection becomes an empty string, so a blank combo box deletes nothing.
        String st = jComboBox1.getSelectedItem() == null ? "" : jComboBox1.getSelectedItem().toString();
        if (st.length() == 0) return;
        st = jComboBox1.getSelectedItem().toString();
        // Names are compared ignoring case, so selecting "Work" while "work" is open is refused
        // and the dialog closes without deleting.
        if (Sessions.sessionFile != null && Sessions.sessionFile.getName().compareToIgnoreCase(st) == 0)
        {
            new WarningDialog("Can't delete working sessions!", "Warning...");
            dispose();
            return;
        }
        // deleteSession confirms, deletes and restores or resets the current session itself; the
        // dialog then closes only if a session is still set.
        Sessions.deleteSession(jComboBox1.getSelectedItem().toString());
        if (Sessions.sessionFile != null)
            {            
                dispose();
            }
    }// GEN-LAST:event_jBDeleteActionPerformed

    private void jBNewActionPerformed(ActionEvent evt)// GEN-FIRST:event_jBNewActionPerformed
    {// GEN-HEADEREND:event_jBNewActionPerformed
        // Trimmed, so blanks count as empty and "  jazz " becomes "jazz".
        String s = jComboBox1.getSelectedItem() == null ? "" : jComboBox1.getSelectedItem().toString().trim();
        if (s.length() == 0)
        {
            new WarningDialog("Insert session name...", "Missing session name");
            return;
        }
        // On refusal or failure newSession restores the previous sessionFile, so on first run it
        // stays null and the dialog stays open.
        Sessions.newSession(s);
        if (Sessions.sessionFile != null)
        {            
            dispose();
        }
    }// GEN-LAST:event_jBNewActionPerformed

    private void jBOpenActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_jBOpenActionPerformed
    {// GEN-HEADEREND:event_jBOpenActionPerformed
        // openSession keeps the previous session when the named directory is missing, unless the
        // name is the default, which it creates.
        Sessions.openSession(jComboBox1.getSelectedItem().toString());
        if (Sessions.sessionFile != null)
        {            
            dispose();
        }
    }// GEN-LAST:event_jBOpenActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[])
    {
        // Built on the event dispatch thread; the new JFrame is never shown and sits at 0, 0 with
        // zero size, so the dialog opens at the screen corner.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                new SessionDialog(new JFrame(), true);
            }
        });
    }
}
