/*
 * A modal dialog holding a file chooser whose approve button reads a text file of "old,new" pairs.
 * Each line is split on commas. For a two-part line, every table row whose "Extended Filename"
 * equals the left part is rewritten to the right part and passed to `UpdateFields`. The static
 * `jfb` and `tab` are never assigned here, so they must be set before a file is approved.
 */
package rdbm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JTable;

public class ReplaceExtFileNameUsingFile extends javax.swing.JDialog {

  static JFrameBase jfb;
  static JTable     tab;

  /**
   * Creates new form ReplaceExtFileNameUsingFile
   */
  public ReplaceExtFileNameUsingFile(java.awt.Frame parent, boolean modal) {
    // The dialog is shown from the constructor. For a modal dialog this means construction returns
    // only once it is closed.
    super(parent, modal);
    initComponents();
    setVisible(true);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    jFileChooser1 = new javax.swing.JFileChooser();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    jLabel5 = new javax.swing.JLabel();

    // A null layout means every component is placed by the absolute `setBounds` values below.
    getContentPane().setLayout(null);

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Replace Extended filename using file");
    jFileChooser1.setApproveButtonText("Replace");
    jFileChooser1.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jFileChooser1ActionPerformed(evt);
      }
    });

    getContentPane().add(jFileChooser1);
    jFileChooser1.setBounds(0, 0, 559, 365);

    jLabel1.setText("string,string");
    getContentPane().add(jLabel1);
    jLabel1.setBounds(30, 410, 160, 15);

    jLabel2.setText("string,string");
    getContentPane().add(jLabel2);
    jLabel2.setBounds(30, 430, 160, 15);

    jLabel3.setForeground(new java.awt.Color(255, 0, 204));
    jLabel3.setText("Use this sintax writing file: string to the right of comma will be replaced string to the left");
    getContentPane().add(jLabel3);
    jLabel3.setBounds(30, 390, 560, 15);

    jLabel4.setText("....................");
    getContentPane().add(jLabel4);
    jLabel4.setBounds(30, 450, 160, 15);

    jLabel5.setText("string,string");
    getContentPane().add(jLabel5);
    jLabel5.setBounds(30, 470, 160, 15);

    // Centres a 599x576 window on the screen.
    java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    setBounds((screenSize.width - 599) / 2,
              (screenSize.height - 576) / 2,
              599,
              576);
  }

  private void jFileChooser1ActionPerformed(java.awt.event.ActionEvent evt) {
    // Any command other than approval, such as cancel, closes the dialog.
    if (javax.swing.JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
      go(jFileChooser1.getSelectedFile().getAbsolutePath());
    } else {
      this.dispose();
    }
  }

  /**
   * @param args
   *        the command line arguments
   */
  public static void main(String args[]) {
    java.awt.EventQueue.invokeLater(new Runnable() {
      @Override
      public void run() {
        new ReplaceExtFileNameUsingFile(new javax.swing.JFrame(), true);
      }
    });
  }

  private void process(String[] str) {
    // Lines that do not split into exactly two parts are skipped. "a,b,c" gives 3 parts, and "a,"
    // gives 1 because `split` drops trailing empty strings.
    if (str.length != 2) {
      return;
    }
    int r = jfb.pMyTab.getRowCount();
    for (int i = 0; i < r; i++) {
      int column = jfb.pMyTab.findColumn("Extended Filename");
      String data = jfb.readOnCol("Extended Filename", i).toString();
      // Matching is exact and case-sensitive against the whole cell text.
      if (data.equals(str[0])) {
        jfb.writeOnCol("Extended Filename", i, str[1]);
        new UpdateFields("Extended Filename", i, column, jfb, tab);
      }

    }
  }

  private void go(String fname) {
    // Open the file; it is closed on any path
    try (BufferedReader in = new BufferedReader(new FileReader(fname))) {
      String str;
      while ((str = in.readLine()) != null) {
        process(str.split(","));
      }
      new WarningDialog("Operation complete!", "");
      this.dispose();

    } catch (IOException e) {
      new WarningDialog("Can't read file: " + fname, "Error...");
    }
  }

  private javax.swing.JFileChooser jFileChooser1;
  private javax.swing.JLabel       jLabel1;
  private javax.swing.JLabel       jLabel2;
  private javax.swing.JLabel       jLabel3;
  private javax.swing.JLabel       jLabel4;
  private javax.swing.JLabel       jLabel5;

}
