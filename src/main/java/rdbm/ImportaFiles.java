/*
 * Imports user-chosen style, song or user-program files into a catalogue frame, all from the
 * constructor. Any name that fails the extension check aborts the batch. Each existing file then
 * goes to getFile, which copies it into the kind's directory, extracts tempo and internal name
 * where the kind allows, and appends a database record and a table row. The BPM and internalName
 * fields carry the extracted values to that append.
 */
package rdbm;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ImportaFiles {

   /**
    * Set only for styles; songs and user programs are appended with a null tempo.
    */
   String BPM;
   String internalName;

   /** Import files STL, SMF, UPG */

   public ImportaFiles(JFrameBase jf) {

       String title;

        switch (jf.kind) {
            case JFrameProperties.STYLES:

                title = "Import STYLES";
                break;
            case JFrameProperties.SONGS:

                title = "Import SONGS";
                break;
             default:
                title = "Import User programs / Music assistants";
        }

        File[] f = Services.ask4ListOfMidiOrStylesOrUspg(title,jf.kind);
        // A null result means the chooser was dismissed, so nothing is imported.
        if (f==null) return;
        
        // Controllo le estensioni
        for (int i=0;i<f.length;i++)
           if (!checkExtension(jf.kind,f[i].getName())) {
              // One bad extension aborts the whole selection before any file is copied.
              new WarningDialog("File :"+f[i].getName()+" is not correct...abort import","Error selecting import files");
              return;
        }

        for (int i=0;i<f.length;i++) {
           // il file exist
           if (!f[i].exists()) {
              // A missing file is reported and skipped; the remaining files are still imported.
              new WarningDialog("File : "+f[i].getName()+" doesn't exist!","Error...");
              continue;
           }

           // importo!
           getFile(f[i],jf);
        }
   }

   /**
    * SONGS accepts .mid or .kar and, by falling through, .stl or .sth; STYLES accepts .stl or
    * .sth; every kind accepts .upg. The lowercased name only has to contain the extension, so
    * "a.mid.bak" passes for songs.
    */
   private boolean checkExtension(int kind,String s) {

        // lower case
        s = s.toLowerCase();

        switch (kind) {
            case JFrameProperties.SONGS:
                // SMF
                if (s.indexOf(".mid")!=-1 || s.indexOf(".kar")!=-1)
                    return true;
                // prosegue con il controllo degli styles
            case JFrameProperties.STYLES:
                if (s.indexOf(".stl")!=-1 || s.indexOf(".sth")!=-1)
                    return true;
                break;
        }

        // User program
        if (s.indexOf(".upg")!=-1) return true;

        return false;
  }

   /**  Legge il nome interno della song */

   public String readInternalSongName(File f) {
      // Looks for byte 0xFF followed by 3, which in a Standard MIDI File opens a name meta event.
      // It then takes the next byte as a count and returns that many bytes as chars. An open,
      // search or read failure gives "".
      RandomAccessFile file = null;
      try {
          file = new RandomAccessFile(f,"r");
      }
      catch (FileNotFoundException ex) {
          ex.printStackTrace();
          return "";
      }

        for (;;) {

            try {

                int data = file.read();
                if (data==-1) {
                    file.close();
                    return "";
                }

                // Cerco
                if (data!=0xff) continue;
                data = file.read();

                // Non ho trovato evidentemente
                if (data!=3)    continue;

                // Ho trovato! leggo la lunghezza
                int numChars = file.read();
                byte[] name = new byte[numChars];
                file.read(name);

                String res = "";
                for (int i=0;i<name.length;i++) res+=(char)name[i];
                file.close();
                return res;

            } catch (IOException ex) {
                ex.printStackTrace();
                try { file.close(); } catch (IOException e) { }
                return "";
            }
        }
   }

   /** Importa i file STYLES SONGS USPG */

   private void getFile(File file,JFrameBase jf) {

        // Verifica lunghezza al max XX caratteri;
        int maxChar;

        switch (jf.kind) {

            case JFrameProperties.STYLES:
                maxChar = 36;
                break;
            case JFrameProperties.SONGS:
                maxChar = 36;
                break;
            default:
                maxChar = 36;
        }

        // The test is >=, so a name of exactly 36 characters is rejected and at most 35 are
        // allowed.
        if (file.getName().length()>=maxChar) {
            new WarningDialog(file.getName()+":Filename too long(MAX "+maxChar+
              " characters), please rename the file ","error...");
            return;
        }

            int row = jf.pMyTab.recordNumber;
            try {
                // APro file in append
                RandomAccessFile fisdb  = new RandomAccessFile(jf.dbFile,"rw");
                // Positioned at the end so appendRecordOnDatabase adds the new record after the
                // existing ones.
                fisdb.seek(fisdb.length());

                String fileName = file.getName();

                // tento di copiare il file
                RandomAccessFile rf = null;
                try {
                   // Normalizza i nomi del file
                   fileName = Services.normalizeFileName(fileName);

                   // Il file esiste nella directory di destinazione
                   File f = new File(jf.getDirOfStyleSongOrUspgFile()+""+fileName);
                   // An existing destination file stops this import so nothing is overwritten, and
                   // the database is closed first.
                   if (f.exists()) {
                      new WarningDialog("File:"+fileName+" exist, won't be imported!","Import error");
                      fisdb.close();
                      return;
                   }
                   CopyFiles.scopy(file.getCanonicalPath(),jf.getDirOfStyleSongOrUspgFile()+""+fileName);

                   // Ricava nome interno
                   if (jf.kind==JFrameProperties.SONGS)
                     internalName = readInternalSongName(new File(file.getCanonicalPath()));

                   // cerco di ricavare il BPM
                   if (jf.kind==JFrameProperties.STYLES) {
                      File f1 = new File(file.getCanonicalPath());
                      rf = new RandomAccessFile(f1,"r");

                      // calcolo bpm
                      rf.seek(20);
                      // The 16-bit value at byte offset 20 divides 500000 to give the tempo; for
                      // example, a stored 5000 yields a BPM of 100.
                      short BPMShort = rf.readShort();
                      int iBPM = 500000/BPMShort;
                      BPM=Integer.toString(iBPM);

                      // nome interno
                      byte[] data = new byte[16];
                      // The style's internal name is the 16 bytes from offset 2, each byte taken
                      // as one char.
                      rf.seek(2);
                      rf.read(data);
                      rf.close();
                      internalName = "";
                      for (int i=0;i<data.length;i++)
                        internalName+=(char)data[i];
                   }
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    new WarningDialog("Failed to Copy file:"+file.getCanonicalPath(),"Copy Error");
                    // On failure the copied file is deleted so the same file can be imported
                    // again, and both files are closed.
                    if (rf!=null) rf.close();
                    // toglie il file copiato, cosi' si puo' importare di nuovo
                    new File(jf.getDirOfStyleSongOrUspgFile()+""+fileName).delete();
					
					// chiude il database
                    fisdb.close();
                    return;
                }

                // Appende il record in coda al database.
                jf.pMyTab.appendRecordOnDatabase(fisdb,fileName,file,BPM,internalName);

                // Aggiunge alla JTable appena creata
                jf.pMyTab.appendDataOnJTable(jf.kind,jf.pathName);
                fisdb.close();

                // aggiorna le JLabel dei totali
                jf.add2jLabelTotalFile(1);
                // Totals grow by one file and by the source file's length in bytes.
                jf.add2jLabelTotalSize(file.length());
                
                // non handle veto exception
                try {
                   // Turns the frame's icon state on and straight back off; a veto of either
                   // change is only printed.
                   jf.setIcon(true);jf.setIcon(false);
                }
                catch (PropertyVetoException ex) {
                   ex.printStackTrace();
                }
            }
            catch (IOException e) {
                // Any other I/O failure, such as opening the database, is reported, and the batch
                // goes on with the next file.
                System.out.println(e);
                new WarningDialog("Failed to import file","Import error");
            }
         }

} // end class
