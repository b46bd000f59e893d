/*
 * Writes one edited table cell back to disk: the row's record in the database file, chosen by the
 * frame's kind (styles, songs or user programs) and the column header, and, for the Extended
 * Filename column, also the name stored inside the style or song file. All work runs from the
 * constructor, so creating an instance performs the update. Song files are rewritten through a
 * temporary copy. A scan finds an existing MIDI FF 03 name event, or else the first event of the
 * first track. The name is then replaced or inserted, the MTrk length is patched, and the copy is
 * renamed over the original. The database record is written last on the paths that complete,
 * reusing fisdbOutput after the song file is closed.
 */
package rdbm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JTable;

public class UpdateFields {
	String headerDescription;
	int row;
	int col;
	/**
	 * Kept as an object because the Music Ass. branch casts it to Boolean.
	 */
	Object actualValue;
	/**
	 * Cell text; for styles and songs it is cut to 18 characters before it becomes the internal
	 * name.
	 */
	String sActualValue;
	/**
	 * Cell text capped at 25 characters for Extended Filename; every text field written to the
	 * database comes from this copy.
	 */
	String sActualValue1;
	JFrameBase bGeneric;
	File fName;
	File fNameTmp;
	RandomAccessFile fisdbInput;
	RandomAccessFile fisdbOutput;
	/**
	 * Offset just past the letters MTrk, which is where the track's 4-byte length field starts;
	 * addSong and updateSong overwrite it there.
	 */
	long globalPointerMtrk;
	/**
	 * After searchFF03 this is the offset of the length byte that follows FF 03; on the insertion
	 * path it is the offset of the first status byte in the first track, where the new name event
	 * goes.
	 */
	long globalPointerFF03;
	
	public UpdateFields(String headerDescription,int row,int col,JFrameBase bGeneric,JTable mTab) {
		this.headerDescription=headerDescription;
		this.row=row;
		this.col=col;
		actualValue=mTab.getValueAt(row, col);
		sActualValue1=sActualValue=mTab.getValueAt(row, col).toString();
		this.bGeneric=bGeneric;
		// The file to patch is located from the row's FileName cell, so the table must have that
		// column.
		String tmp=bGeneric.readOnCol("FileName",row).toString();
		this.fName=new File(bGeneric.getStyleSongOrUspgFile(tmp));
		this.fNameTmp=new File(this.fName+"_Temporary");
		
		// Only Extended Filename changes the name inside the file; any other column updates just
		// the database record.
		if (headerDescription.equalsIgnoreCase("Extended Filename")) {
			if (sActualValue.length()>25) {
				// Example: a 30-character entry keeps its first 25 characters, and the shortened
				// text is put back into the cell.
				sActualValue1=sActualValue1.substring(0,25);
				mTab.setValueAt(sActualValue1, row, col);
			}
			changeInternalFileName();
		} else {
			try {
				updateRecordSongStyleorUspg();
			} catch(IOException ex) {
				ex.printStackTrace();
				new WarningDialog("Can't write database file","Error...");
				return;
			}	
		}
	}
	private void changeInternalFileName() {
		switch (bGeneric.kind) {
			case JFrameProperties.STYLES:
				// The internal name holds at most 18 characters, while the database copy in
				// sActualValue1 keeps up to 25.
				if (sActualValue.length()>18)
					sActualValue=sActualValue.substring(0,18);
				// Any name containing .STL in any case passes; otherwise the method returns before
				// the database record is written.
				if (fName.getName().toUpperCase().indexOf(".STL")==-1) {
					new WarningDialog("Sorry .STL is required","Error opening file");
					return;
				}
				updateInternalStyleName();
				break;
			case JFrameProperties.SONGS:
				if (sActualValue.length()>18)
					sActualValue=sActualValue.substring(0,18);
				updateInternalSongName();
				break;
			// User programs have no internal name to patch, so only the record is written.
			default://uspg
				updateInternalUspgName();
				break;
		}
	}
	private void updateInternalUspgName() {
		try {
			updateRecordSongStyleorUspg();	
		} catch(IOException ex) {
			ex.printStackTrace();
			new WarningDialog("IO error","Error...");
		}
	}
	/**
	 * Patches the style file in place, without a temporary copy, and then updates the record.
	 */
	private void updateInternalStyleName() {
		try {	
			this.fisdbInput=new RandomAccessFile(this.fName,"rw");
		} catch(FileNotFoundException ex) {
			ex.printStackTrace();
			new WarningDialog("File not Found","Error...");
			return;
		}
		try {
			byte[] data=new byte[16];
			// Exactly 16 bytes are written at offset 2; Services.setDataByte decides how the text
			// fills them.
			Services.setDataByte(data,sActualValue);
			//I dati ce l'ho in un buffer... ora ricopio sul file dal posto giusto
			this.fisdbInput.seek(2);//salto l'header e eccomi all'offset del nome
			this.fisdbInput.write(data);
			this.fisdbInput.close();
			updateRecordSongStyleorUspg();	
		} catch(IOException ex) {
			ex.printStackTrace();
			new WarningDialog("IO error","Error...");
		}
	}
	private void updateInternalSongName() {//versione con file temporaneo
		try {	
			// The original is opened read-only; every change goes to the temporary copy that later
			// replaces it.
			this.fisdbInput=new RandomAccessFile(this.fName,"r");
			this.fisdbOutput=new RandomAccessFile(this.fNameTmp,"rw");
		} catch(FileNotFoundException ex) {
			ex.printStackTrace();
			new WarningDialog("File not Found","Error...");
			return;
		}
		try {
			// searchFF03 leaves the input on the name's length byte, and updateSong reads that
			// byte first, so nothing may move the pointer in between.
			if (searchFF03()) {
				updateSong();
				updateRecordSongStyleorUspg();
			} else  {
				this.fisdbInput.seek(0);//il nome va nella prima track
				searchFirstMtrkChunk();
				// Scanning starts 4 bytes past MTrk, after the chunk length, so the insertion
				// point lies inside the first track.
				this.globalPointerFF03=searchFirstEventInTrack(this.globalPointerMtrk+4);//salto la lunghezza del chunk MTrk
				// No byte with the top bit set before end of file: the temporary copy is removed,
				// the song stays unchanged and the database record is not written.
				if (this.globalPointerFF03==-1) {
					this.fisdbInput.close();
					this.fisdbOutput.close();
					this.fNameTmp.delete();
					return;
				}
				addSong();
				updateRecordSongStyleorUspg();
			}
		} catch(IOException ex) {
			ex.printStackTrace();
			new WarningDialog("Internal file name:IO error","Error...");
		}
	}
	private void updateRecordSongStyleorUspg() throws IOException {
		// The # column is 1-based; for example, # 4 gives record index 3.
		int ndxOnDatabase=((Integer)bGeneric.readOnCol("#",this.row))-1;
		long pos=bGeneric.pMyTab.posizioneRecordnelDb(ndxOnDatabase);//devo posizionare il pointer di scrittura
		File fOutDb=new File(bGeneric.getDbName());
		try {
			this.fisdbOutput=new RandomAccessFile(fOutDb,"rw");
			switch(this.bGeneric.kind) {
			case JFrameProperties.STYLES:
				if (headerDescription.equalsIgnoreCase("Extended Filename")) {
					pos+=IFgetStylepos.fget_title;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("Country")) {
					pos+=IFgetStylepos.fget_country;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("Index")) {
					pos+=IFgetStylepos.fget_IndexTypeNum;
					this.fisdbOutput.seek(pos+1);
					int[] data = new int[2];
					byte ndx=bGeneric.getIndexValue();
					// Index is stored as a one-bit mask in the byte after fget_IndexTypeNum: 0 and
					// 9 give 0, and any other value sets bit ndx-1, so ndx 3 gives 1<<2 = 4; write
					// keeps only the low 8 bits, so ndx 8 gives 0x80.
					if (ndx==9)
						data[1]=0;
					else if (ndx==0)
						data[1]=0;
					else	
						data[1]=1<<(ndx-1);
					this.fisdbOutput.write(data[1]);
				}
				if (headerDescription.equalsIgnoreCase("Genre")) {
					pos+=IFgetStylepos.fget_genre;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				break;
			case JFrameProperties.SONGS:
				if (headerDescription.equalsIgnoreCase("Extended Filename")) {
					pos+=IFgetSongpos.fget_title;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("Artist")) {
					pos+=IFgetSongpos.fget_author;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("Genre")) {
					pos+=IFgetSongpos.fget_genre;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("Index")) {
					pos+=IFgetSongpos.fget_IndexTypeNum;
					this.fisdbOutput.seek(pos+1);
					int[] data = new int[2];
					byte ndx=this.bGeneric.getIndexValue();
					// Same mask encoding as the style branch.
					if (ndx==9)
						data[1]=0;
					else if (ndx==0)
						data[1]=0;
					else	
						data[1]=1<<(ndx-1);
					this.fisdbOutput.write(data[1]);
				}
				break;
			default:
				if (headerDescription.equalsIgnoreCase("Index")) {
					pos+=IFgetUspgpos.fget_IndexTypeNum;
					this.fisdbOutput.seek(pos+1);
					int[] data = new int[2];
					byte ndx=bGeneric.getIndexValue();
					if (ndx==9)
						data[1]=0;
					else if (ndx==0)
						data[1]=0;
					else	
						data[1]=1<<(ndx-1);
					this.fisdbOutput.write(data[1]);
				}
				if (headerDescription.equalsIgnoreCase("Music Ass.")) {
					pos+=IFgetUspgpos.fget_IndexTypeNum;
					this.fisdbOutput.seek(pos);
					int[] data = new int[2];
					// Music Ass. uses the byte at fget_IndexTypeNum itself, one before the Index
					// mask; the cell must hold a Boolean or the cast fails.
					boolean ndx=(Boolean)actualValue;
					if (ndx)
						data[0]=1;
					else
						data[0]=0;
					this.fisdbOutput.write(data[0]);
				}
				if (headerDescription.equalsIgnoreCase("Extended Filename")) {
					pos+=IFgetUspgpos.fget_title;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("M.Ass. Extended Filename")) {
					pos+=IFgetUspgpos.fget_maName;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("Artist")) {
					pos+=IFgetUspgpos.fget_author;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("Genre")) {
					pos+=IFgetUspgpos.fget_genre;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				if (headerDescription.equalsIgnoreCase("M.Ass. Genre")) {
					pos+=IFgetUspgpos.fget_maGenre;
					this.fisdbOutput.seek(pos);
					byte[] data=new byte[25];
					Services.setDataByte(data,this.sActualValue1);
					this.fisdbOutput.write(data);
				}
				break;
			}
			this.fisdbOutput.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			// A missing database file is rethrown so the caller shows its own warning.
			throw ex;
		}
	}
	/**
	 * individua il primo evento della track song
	 * cioe' il primo byte, da startPointer in poi,
	 * con il bit piu' significativo alto
	 * per individuare dove inserire una eventuale add song;
	 * ritorna -1 a fine file
	 */
	private long searchFirstEventInTrack(long startPointer) throws IOException {
		this.fisdbInput.seek(startPointer);
		while (true) {
			int data=this.fisdbInput.read();
			if (data==-1) {
				// The warning appears here, and on -1 the caller deletes the temporary file.
				new WarningDialog("IO error reading file","Error...");
				return -1;
			} 
			// Example: for bytes 00 C0 at startPointer, 00 is skipped and startPointer+1 is
			// returned.
			if ((data&0x80)!=0) {//SIGN 0NNN NNNN NO 1NNN NNNN YES
				return startPointer;
			} else { 
				startPointer++;
			}
		}
	}
	/**
	 * Copies everything before globalPointerFF03 to the temporary file, inserts an FF 03 name
	 * event of 18 bytes followed by a zero delta time, copies the rest unchanged and corrects the
	 * track length.
	 */
	private void addSong() throws IOException {
		int strLen=18;
		this.fisdbInput.seek(this.globalPointerMtrk);
		int trackLen=this.fisdbInput.readInt();
		int[] buf=new int[(int)globalPointerFF03];
		this.fisdbInput.seek(0);
		for (int i=0;i<buf.length;i++) {
			buf[i]=this.fisdbInput.read();
			this.fisdbOutput.write(buf[i]);
		}
		//prendi la track e aggiorna
		trackLen+=strLen+4;//dimensione chunk = dimensione chunk attuale + dimensione nome + 4 (header scritto direttamente)
		this.fisdbOutput.seek(this.globalPointerMtrk);//sostituisci la dimensione del chunk MTRk con il valore aggiornato
		this.fisdbOutput.writeInt(trackLen);
		
		// After the prefix copy the output ends at globalPointerFF03, so this seek returns to the
		// append point after the length patch.
		this.fisdbOutput.seek(this.globalPointerFF03);
		this.fisdbOutput.write(255);//FF
		this.fisdbOutput.write(3);//03
		this.fisdbOutput.write(strLen);//alfanumerici
		byte[] buf1=new byte[strLen];
		Services.setDataByte(buf1,this.sActualValue);
		this.fisdbOutput.write(buf1);
		this.fisdbOutput.write(0);//delta time zero per l'evento originale che segue
		//ora deve estrarre da input e scriverlo su output le rimanenti bytes
		while (true) {
			int data=this.fisdbInput.read();
			if (data==-1) {
				break;
			}
			this.fisdbOutput.write(data);
		}
		this.fisdbInput.close();
		this.fisdbOutput.close();
		//cancella l'input
		this.fName.delete();
		this.fNameTmp.renameTo(this.fName);
	}
	private void updateSong() throws IOException {
		// Reads the old name length from the byte where searchFF03 left the pointer.
		int strLen=this.fisdbInput.read();
		this.fisdbInput.seek(this.globalPointerMtrk);
		int trackLen=this.fisdbInput.readInt();
		int newStrLen=18;
		// The copied prefix includes the old length byte at globalPointerFF03, which is then
		// overwritten with 18.
		int[] buf=new int[(int)globalPointerFF03+1];
		this.fisdbInput.seek(0);
		for (int i=0;i<buf.length;i++) {
			buf[i]=this.fisdbInput.read();
			this.fisdbOutput.write(buf[i]);
		}
		//prendi la track e aggiorna
		trackLen+=newStrLen-strLen;//fattore di aggiustamento in diff 
		this.fisdbOutput.seek(this.globalPointerMtrk);//sostituisci la dimensione del chunk MTRk con il valore aggiornato
		this.fisdbOutput.writeInt(trackLen);
		
		this.fisdbOutput.seek(this.globalPointerFF03);
		this.fisdbOutput.write(newStrLen);//alfanumerici
		byte[] buf1=new byte[newStrLen];
		Services.setDataByte(buf1,this.sActualValue);
		this.fisdbOutput.seek(this.globalPointerFF03+1);
		this.fisdbOutput.write(buf1);
		// Skips the old length byte and the strLen name bytes, so the old name is not copied.
		this.fisdbInput.seek(this.globalPointerFF03+strLen+1);//mi butto sotto il nome song originale
		while (true) {
			int data=this.fisdbInput.read();
			if (data==-1) {
				break;
			}
			this.fisdbOutput.write(data);
		}
		this.fisdbInput.close();
		this.fisdbOutput.close();
		this.fName.delete();
		this.fNameTmp.renameTo(this.fName);
	}
	//solo un controllo FF03 man mano che scende avendo un occhio di particolare riguardo ai 4d(M) 54(T) 72(r) 6b(k)
	private boolean searchFF03() throws IOException {
		int[] data=new int[4];
		boolean found=false;
		while (true) {
			data[0]=this.fisdbInput.read();
			if (data[0]==-1)
				break;
			// When FF is not followed by 03, that second byte stays in data[0] and is still tested
			// as the start of MTrk.
			if (data[0]==255) {
				data[0]=this.fisdbInput.read();
				if (data[0]==3) {
					this.globalPointerFF03=this.fisdbInput.getFilePointer();//punta al byte di lunghezza del nome
					found=true;
					break;
				}
			}
			if (data[0]=='M') {
				for (int i=1;i<data.length;i++) {
					data[i]=this.fisdbInput.read();
				} if (data[1]=='T' && data[2]=='r' && data[3]=='k') {
						// globalPointerMtrk ends at the last MTrk seen before FF 03, which is the
						// track holding the name.
						this.globalPointerMtrk=this.fisdbInput.getFilePointer();//punta al dopo
				} else {
					// Steps back 3 bytes so the bytes read after a lone M are scanned again.
					this.fisdbInput.seek(this.fisdbInput.getFilePointer()-3);
				}
			}
		}
		// false means end of file came without FF 03; the caller then rewinds and takes the
		// insertion path.
		return found;
	}
	/**
	 * Finds the first MTrk from the current position and, when found, points globalPointerMtrk
	 * just past it.
	 */
	private boolean searchFirstMtrkChunk() throws IOException {
		boolean found=false;
		while (true) {
			int data=this.fisdbInput.read();
			if (data==-1)
				break;
			if (data=='M') {
				data=this.fisdbInput.read();
				if (data=='T') {
					data=this.fisdbInput.read();
					if (data=='r') {
						data=this.fisdbInput.read();
						if (data=='k') {
							found=true;
							break;
						}
					}
				}
			}
		}
		if (found) {
			this.globalPointerMtrk=this.fisdbInput.getFilePointer();
		}
		return found;
	}
	
	
	//questa non si usa piu'...
	private void addInternalSongName(int filePointer) {
		String f=this.fName.getAbsolutePath();
		File fNameOut=new File(f+"_temporary");
		try {
			RandomAccessFile fisdbIn=new RandomAccessFile(this.fName,"r");
			RandomAccessFile fisdbOut=new RandomAccessFile(fNameOut,"w");
			// Inserts an FF 03 event at filePointer whose length byte is the full string length,
			// then copies from filePointer+1, so the byte at filePointer is dropped.
			fisdbIn.seek(filePointer);
			int data=fisdbIn.read();
			fisdbIn.seek(0);
			byte[] buf=new byte[filePointer];
			fisdbIn.read(buf);
			fisdbOut.write(buf);
			int lengthOfString=sActualValue.length();
			fisdbOut.write(0xff);//FF
			fisdbOut.write(3);//03 song internal name
			fisdbOut.write(lengthOfString);//Song name lenght
			byte[] buf1=new byte[lengthOfString];
			Services.setDataByte(buf1,this.sActualValue);
			fisdbOut.write(buf1);
			//quando vado in read devo andare n piu' uno per non copiare lo zero di splitting
			fisdbIn.seek(filePointer+1);
			while (true) {
				data=fisdbIn.read();
				if (data==-1) {
					break;
				}
				fisdbOut.write(data);
			}
			fisdbIn.close();
			fisdbOut.close();
			//cancella l'input
			this.fName.delete();
			fNameOut.renameTo(this.fName);
		} catch(IOException ex) {
			new WarningDialog("Error updating internal midi song name","Error...");
			ex.printStackTrace();
		}
	}
	
	
}
