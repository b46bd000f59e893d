/*
 * Shows a fixed-size information dialog with a title label, a version label, two image buttons and
 * an OK button, all placed at absolute coordinates. The constructor builds the widgets, hides the
 * credit label and then shows the dialog. When the dialog is modal, the constructor returns only
 * after the dialog closes. OK disposes the dialog, and pressing the first image button ten times
 * reveals the hidden label.
 */
package rdbm;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class About extends JDialog {
    /**
     * Counts presses of the first image button and is never reset, so the hidden label appears on
     * the tenth press and stays visible after it.
     */
    int press=0;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel2;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;


    public About(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.jLabel4.setVisible(false);

        // With modal true, setVisible blocks here until OK or the close box disposes the dialog.
        this.setVisible(true);
    }

    private void initComponents() {
        jButton1 = new JButton();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jButton2 = new JButton();
        jButton3=new JButton();

        // A null layout means each component appears only where its own setBounds call puts it.
        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton1);
        jButton1.setBounds(170, 250, 80, 40);

        jLabel2.setBackground(new java.awt.Color(51, 0, 255));
        jLabel2.setFont(new java.awt.Font("Comic Sans MS", 1, 14));
        jLabel2.setForeground(new java.awt.Color(255, 51, 0));
        jLabel2.setText("G-70 Database Manager");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(120, 20, 180, 20);

        jLabel3.setForeground(new java.awt.Color(0, 153, 153));
        jLabel3.setText("Ver.1.0   build 0");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 50, 380, 15);

        jLabel4.setText("Developed by Jane Doe");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 220, 250, 15);
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/rdbm/g-70-1.jpg")));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(10, 110, 170, 70);
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/rdbm/Roland Logo 1.jpg")));
        getContentPane().add(jButton3);
        jButton3.setBounds(240, 170, 160,39 );
        // Centres the 423 by 325 dialog on the screen: on a 1280 by 800 screen the top-left corner
        // lands at (428, 237).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds(
                 (screenSize.width-423)/2,
                  (screenSize.height-325)/2,
                  423, 325);
    }

    // shows the hidden label after ten presses
    private void jButton2ActionPerformed(ActionEvent evt) {
         press++;
        // The test is exact equality, so only the tenth press shows the label; from the eleventh
        // press on the counter just keeps growing.
        if(press==10)
           jLabel4.setVisible(true);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
         dispose();
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new About(new JFrame(), true);
            }
        });
    }

}
