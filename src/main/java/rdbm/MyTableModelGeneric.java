package rdbm;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class MyTableModelGeneric extends TablemodelInt implements Serializable
{
	String[] columnNames;
	Object[][] data;
	Record rec = new Record();

	// Serve per sapere quali indici siano presenti per il programma
	public int[] IndexTypeNum_int = new int[2];  // index, presente std - massive

	boolean isMusicAss(int[] IndexTypeNum) {

		int b = 0x1;
		if ((IndexTypeNum[0]&b)==b) return true;
		return false;
	}

	// ritorna il nome dell'indice per user program
	String retIndexUspgName(int[] IndexTypeNum) {

	   if (isMusicAss(IndexTypeNum)) return strIndex[0];  // None

	   // not music assistant
	   int b = 0x1;
	   for (int i=1;i<8;i++) {
		   if ( (IndexTypeNum[1]&b)==b) return strIndex[i];
		   b<<=1;
	   }

	   // Indice non presente
	   return strIndex[0]; // None
    }

    // Ritorna l'indice di musica assistent/oppure -1
	int retIndexFromIndexIfMass(int[] IndexTypeNum) {

	   if (isMusicAss(IndexTypeNum))      return 8;   // MAss

       return -1;
 	}

 	// Ritorna l'indice generic, escludendo il caso di music assistant
 	int retIndexFromIndex(int[] IndexTypeNum) {

 	   // not music assistant (possibilmente piu indici per stl/song)
	   int b = 0x1;
	   for (int i=1;i<=8;i++) {
		  if ( (IndexTypeNum[1]&b)==b) return i-1;
	      b<<=1;
	   }

       return -1;
 	}

    // Genera il nome dell'indice per style o song
    String retIndexName(int[] IndexTypeNum) {

	   if (IndexTypeNum[1]==0) return strIndex[0]; // null

	   // not music assistant (possibilmente piu indici per stl/song)
	   int b = 0x1;
	   for (int i=1;i<9;i++) {
		   if ( (IndexTypeNum[1]&b)==b) return strIndex[i];
		   b<<=1;
	   }

	   // Indice non presente
	   return strIndex[0]; // null
    }

    //   Metodi della tabella
	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}
	
	/*
	* JTable uses this method to determine the default renderer/
	* editor for each cell.  If we didn't implement this method,
	* then the last column would contain text ("true"/"false"),
	* rather than a check box.
	*/
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}
	
	/*
	* Cells are never editable.
	*/
	public boolean isCellEditable(int row, int col) {
			return false;
	}
	
	/*
	* Don't need to implement this method unless your table's
	* data can change.
	*/
	public void setValueAt(Object value, int row, int col) {

		if (DEBUG) {
			System.out.println("Setting value at " + row + "," + col + " to "
				 + value + " (an instance of " + value.getClass() + ")");
		}
	
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	
		if (DEBUG) {
			System.out.println("New value of data:");
			printDebugData();
		}
	} 
	
	public void printDebugData() {
		int numRows = getRowCount();
		int numCols = getColumnCount();
	
		for (int i=0; i < numRows; i++) {
			System.out.print("    row " + i + ":");
			for (int j=0; j < numCols; j++) {
				System.out.print("  " + data[i][j]);
			}
			System.out.println();
		}
		System.out.println("--------------------------");
	}


	// Ritorna la posizione del record rispetto alla JTable
	long posizioneRecordnelDb(int jtableRow) {

    	   // Tabella virtuale al recordnumber
    	   int i = ((Integer)getValueAt(jtableRow,findColumn("#"))).intValue()-1;

           long pos = HEADER_SIZE+(i)*RECORD_SIZES_DB;
           return pos;
    }

    // Posizione del record rispetto a recordNumber del database (da 0 a n)
	long posizioneRecordnelDb_1(int numeroRecord) {

           long pos = HEADER_SIZE+numeroRecord*RECORD_SIZES_DB;
           return pos;
     }

	// ************************** VIRTUAL ****************************************************

	void updateRecord(RandomAccessFile f,int jTableRow,int pathName) { }

	void appendDataOnJTable(int kind,String pathName) {  }

	void setDataOnJTable(int row,int kind,String pathName) { }

	public void setRec(RandomAccessFile f) throws IOException { }

	public void getRec(RandomAccessFile f) throws IOException { }

	void appendRecordOnDatabase(RandomAccessFile f,String fileName,File file, String BPM,String internalName) throws IOException { }

	// Legge un file di database
	public void readFile(final RandomAccessFile f,int type,String pathName) {

		int row = 0;
		try {
		  f.seek(0);

          // Leggi header
          int startOfFirstRecord = f.readInt();     // dati inizio dati
          recordNumber = f.readInt();               // dati num. di records

          f.seek(0);
          f.skipBytes(startOfFirstRecord);          // len header
          data = new Object[recordNumber][columnNumber];
		}
		catch(IOException e) {

			 	System.out.println(e.getMessage()+"\nOpen/read error f.skipBytes()");
			 	data = new Object[0][columnNumber];
			 	return;
		}

		// Legge in memoria i records uno alla volta
        totalSize = 0L;
		while (row < recordNumber) {

			  int len = getRecord(f,row++,type,pathName);

           	  // errore o fine file: fermati
			  if (len==-1) break;

		} // end while
	} // readFile

	// Ricalcola e riscrive nell'header i conteggi dei records per indice
	void writeIndexOnDB(RandomAccessFile f,int kind) {

    try {

        f.seek(0);
 		int     lenHeader    = f.readInt();
 		int     records      = f.readInt();

        // Legge la lunghezza dei records (ultimi 2 byte dell'header)
        f.seek(lenHeader-2);
        short   lenRecord    = f.readShort();

        int[] bufRec = new int[lenRecord];
        int[] ndxdataFromRec = new int[2];
        int[] countIndex = new int[9]; // un contatore per indici
        // Leggi tutti i records
        for (int i=0;i<records;i++) {
             for (int j=0;j<lenRecord;j++) {  // int per unsigned
                 bufRec[j] = f.read();
             }

			 // find pos
			 switch (kind) {
		 		case JFrameProperties.STYLES:
					ndxdataFromRec[0] = bufRec[130];
					ndxdataFromRec[1] = bufRec[131];
					break;

				case JFrameProperties.SONGS:
					ndxdataFromRec[0] = bufRec[192];
					ndxdataFromRec[1] = bufRec[193];
					break;

				case JFrameProperties.USPG:
					ndxdataFromRec[0] = bufRec[226];
					ndxdataFromRec[1] = bufRec[227];
			 }

			 // Trovato indice
			 int ret = retIndexFromIndexIfMass(ndxdataFromRec);
			 if (ret!=-1) countIndex[ret]++;
			 
			 ret=retIndexFromIndex(ndxdataFromRec);
			 if (ret!=-1) countIndex[ret]++;
	    }

		// Riscrivi i dati nella cella IndxMassIndxStd
		switch (kind) {
		 	case JFrameProperties.STYLES:
				f.seek(151);
				break;

			case JFrameProperties.SONGS:
				f.seek(150);
				break;

			case JFrameProperties.USPG:
				f.seek(163);
				break;
		}

		// Scrivi i dati
		for (int i=0;i<NUM_OF_INDEX;i++)
			f.writeInt(countIndex[i]);

		// Per gli UPSG si scrive anche su music ass.
		if (kind==JFrameProperties.USPG) f.writeInt(countIndex[8]);

	   }
	   catch (IOException ex) {
		   ex.printStackTrace();
		   new WarningDialog("Error writing index counts","Error...");
	   }
	}

    // Scrive l'header
	void writeHeader(RandomAccessFile f,int kind) {

		try {
			f.writeInt(HEADER_SIZE);        // scrive lunghezza header
			f.writeInt(RECORDS_NUMBER);     // scrive numero di records
			
			// Scrive la firma
			byte[] buf = new byte["Example Music Ltd".length()];
			Services.setDataByte(buf,"Example Music Ltd");
			f.write(buf);
			
			buf = new byte[FILETYPE.length()];
			Services.setDataByte(buf,FILETYPE);
			f.write(buf);

			// Scrive la versione del programma X.Y.Z
			buf = new byte[DBVERSION.length()];
			Services.setDataByte(buf,DBVERSION);
			f.write(buf);

			// Scrive il NOME DEGLI INDICI
			// calcola il length
			int x = INDEX_NAMES_length-(kind!=JFrameProperties.USPG?INDEX_NAME_SIZE:0);
			buf = new byte[x];
			Services.setDataByte(buf,INDEX_NAMES);
			f.write(buf);

			// Scrive i conteggi dei records per ciascun indice
			// Kind
			if (kind==JFrameProperties.USPG)
			   index_cnt = new byte[36];        // 36 = per4*9
			else
			   index_cnt = new byte[32];
			f.write(index_cnt);

			// Scrive la lunghezza dei records
            f.writeShort(RECORD_SIZES_DB);
         }
         catch(IOException ex) {
	    	ex.printStackTrace();
         }
	 }

    // Legge l'header
	void readHeader(RandomAccessFile f,int kind) {

		try {
			HEADER_SIZE = f.readInt();        // Legge lunghezza header
			RECORDS_NUMBER = f.readInt();     // numero di records

			// Salta la firma
			f.skipBytes("Example Music Ltd".length());

			// Filetype + trucco per reserved_1
			int i     = FILETYPE_length-(kind==JFrameProperties.SONGS?1:0);
			FILETYPE = "";
			while (i>0) {
				FILETYPE+=(char)f.readByte();
				i--;
			}

			// Legge la versione del programma X.Y.Z
			i = DBVERSION.length();
			DBVERSION = "";
			while (i>0) {
				DBVERSION+=(char)f.readByte();
				i--;
			}

			// Legge il NOME DEGLI INDICI
			// calcola il length
			i       = INDEX_NAMES_length-(kind!=JFrameProperties.USPG?INDEX_NAME_SIZE:0);
			INDEX_NAMES = "";
            char data;
			for (;i>0;i--) {
				data = (char)f.readByte();
				if (data==0) data=' ';
                INDEX_NAMES+=data;
            }
            strIndex[0] = "None";

			// crea la matrice dei nomi degli indici (12 caratteri ciascuno)
            int j = 0;
            for (i=1;i<strIndex.length;i++,j+=INDEX_NAME_SIZE)
            	strIndex[i] = INDEX_NAMES.substring(j,j+INDEX_NAME_SIZE);

            // Kind
            if (kind==JFrameProperties.USPG)
               index_cnt = new byte[36];        // 36 = per4*9
            else
               index_cnt = new byte[32];

			f.read(index_cnt);

			// Legge la lunghezza dei records
            RECORD_SIZES_DB = f.readShort();
       }
       catch(IOException ex)
	   {
			ex.printStackTrace();
       }
	 }

	boolean DEBUG = false;

	
}
