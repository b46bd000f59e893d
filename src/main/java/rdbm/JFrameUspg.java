/*
 * Builds the user-program catalogue frame by setting the icon, column widths and add-button text.
 * It then adds two toolbar buttons that mark every row either as music assistant or as plain user
 * program. Both buttons call setResetMass, which updates the table's "Music Ass." column and
 * writes a 1 or 0 flag byte into each row's record in the database file.
 */
package rdbm;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** Frame user program or Music Assistent */

public class JFrameUspg extends JFrameBase implements Serializable {

    /**
     * Kept as a field, while the second button is only a local.
     */
    private JButton jBMassAll;

	public JFrameUspg(String inputPath) {

        super(JFrameProperties.USPG,inputPath);
        // If the base frame could not be opened, it is disposed and no controls are added.
        if (impossible2OpenFrame) {
        	dispose();
        	return;
        }

//		Icona del frame

		setFrameIcon (new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("uspgframe.jpg"))));

//		Differenti settaggi for Uspg
		jTable1.getColumnModel().getColumn(4).setMaxWidth(350);
		jTable1.getColumnModel().getColumn(5).setMaxWidth(350);
		jTable1.getColumnModel().getColumn(6).setMaxWidth(380);
		jBAdd.setText("Add User programs");

        jBMassAll = new JButton();
        jBMassAll.setIcon(new ImageIcon(getClass().getResource("/rdbm/spunta_on.jpg")));
        jBMassAll.setText("Set ALL Music Assist");

        jBMassAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            jBMassAllActionPerformed(evt);
            }
        });
        jToolBar2.add(jBMassAll);

        // And now one button for all User program to "false"
       	JButton jBAllUspg = new JButton();
        jBAllUspg.setIcon(new ImageIcon(getClass().getResource("/rdbm/spunta_off.jpg")));
        jBAllUspg.setText("Set ALL User program");

        jBAllUspg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            jBAllUspgActionPerformed(evt);
            }
        });
        jToolBar2.add(jBAllUspg);
									       
        // associa il frameProgressive con il frame
        associateProgressiveWithFrameUspg(this);
    }

    // set/reset tutti i MusicAssistent
    private void setResetMass(ActionEvent evt,boolean set) {

       // An empty table returns early, since the interval 0 to -1 is not a valid selection.
       int righe = jTable1.getRowCount();
       if (righe==0) return;

       // Selecting every row makes getSelectedRows return all row indices, which drive the loop;
       // the rows stay selected afterwards.
       jTable1.setRowSelectionInterval(0,righe-1);
       int[] r = jTable1.getSelectedRows();

       // Apre il file
       File fOutDb = new File(getDbName());

       RandomAccessFile fisdbOutput;
       try {
          // Opened read-write so single bytes can be overwritten in place.
          fisdbOutput = new RandomAccessFile(fOutDb,"rw");
       }
       catch (FileNotFoundException ex) {
          ex.printStackTrace();
          new WarningDialog("Database File not found","Error..");
          return;
       }

       // for sulle selezionate
       for (int i=0;i<r.length;i++) {

         // il JTable
       	 writeOnCol("Music Ass.",r[i],new Boolean(set));

         // scrive su database alla posizione
         int ndxOnDatabase = ((Integer)readOnCol("#",r[i])).intValue();
         // The "#" column holds a 1-based record number, made 0-based here.
         ndxOnDatabase--;
         long pos = pMyTab.posizioneRecordnelDb(ndxOnDatabase);
         // offset del flag music assistant nel record
         pos+=IFgetUspgpos.fget_IndexTypeNum;

         // Memorizza
         try {fisdbOutput.seek(pos);}
         catch (IOException ex) {
           ex.printStackTrace();
           new WarningDialog("Database File Io Error","Error..");
           // A seek or write failure stops the loop; earlier rows keep their new flag, and the
           // file is still closed below.
           break;
         }
         int data;

           // The flag byte is 1 to set and 0 to clear.
           if (set==true) data = 1;
              else        data = 0;

         try {
           fisdbOutput.write(data);
           displayModifiedLabel();
         }
         catch (IOException ex) {
           ex.printStackTrace();
           new WarningDialog("Database File Io Error","Error..");
           break;
         }
       }

       // chiude
       try {fisdbOutput.close();}
       catch (IOException ex) {
          ex.printStackTrace();
          new WarningDialog("Database File Io Error","Error..");
          return;
       }

       // stampo messaggio
       displayModifiedLabel();

    }

    /**
     * Sets the music assistant flag on every row.
     */
    private void jBMassAllActionPerformed(ActionEvent evt)
    {
       setResetMass(evt,true);
     }

    /**
     * Clears the flag on every row, marking all of them as plain user programs.
     */
    private void jBAllUspgActionPerformed(ActionEvent evt)
    {
		setResetMass(evt,false);
    }
}
