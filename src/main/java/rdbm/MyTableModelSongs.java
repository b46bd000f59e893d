/*
 * Presents fixed-length song records of a random-access database as table rows, and appends new
 * records. One record at a time is staged in the shared rec buffer and the inherited
 * IndexTypeNum_int pair. getRec fills them from the file, setRec writes them back with a summed
 * checksum, and appendRecordOnDatabase fills them from a file name before writing. getRecord and
 * setDataOnJTable then copy the buffer into a table row, so a row must be built right after the
 * read or append that staged it, before rec is overwritten. Appending also raises the record count
 * kept as an int at file offset 4.
 */
package rdbm;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class MyTableModelSongs extends MyTableModelGeneric
  implements IFgetSongpos, Serializable {

  int INDEX_NAME_POS =  54;
  /**
   * The 96-byte name length added to 54 gives 150.
   */
  int VIS_INDEX_REC_NUM_POS = INDEX_NAME_POS + 96 ;
  /**
   * One less than the length of FILETYPE; the style model uses the full length.
   */
  int FILETYPE_length = FILETYPE.length()-1;

  int INDEX_NAMES_length = 96 ;

  public MyTableModelSongs()
  {
    columnNames= new String[]
    { "Deleted", "#", "Extended Filename", "Artist",
      "Genre", "FileName", "Size", "Index"
    };

    // data is built before columnNumber is reassigned below, so its zero rows take the inherited
    // count; later growth in appendDataOnJTable uses the eight columns set here.
    data= new Object[0][columnNumber];

    // getRecord skips this many bytes per record.
    recordLength=songRecordLength;
    columnNumber = columnNames.length;
  }

  /**
   * Deleted, Extended Filename, Artist, Genre and Index are editable; #, FileName and Size are
   * read-only.
   */
  public boolean isCellEditable(int row, int col) {
    //note that the data/cell address is constant,
    //no matter where the cell appears onscreen.

    boolean isEditable[] = new boolean[]
    {
      true, false, true, true, true, false, false, true
    };
    if (col >  isEditable.length)
      return false;
    else
      return isEditable[col];
  }

  /**
   * File layout in order: 25 title, 25 author, 25 genre, 33 and 33 refrain, 13 path, 37 filename,
   * 1 fill, 2 index, 2 fill and a 4-byte checksum, 200 bytes as setRec writes them; resizing a
   * field shifts every later offset.
   */
  class Record implements Serializable
  {
    //variable fields
    public byte[] title = new byte[25];
    public byte[] author = new byte[25];
    public byte[] genre = new byte[25];
    public byte[] refrain1 = new byte[33];
    public byte[] refrain2 = new byte[33];

    public byte[] path = new byte[13];

    //filename fixed field
    public byte[] filename = new byte[37];

    public byte[] fill4 = new byte[1];
    public byte[] IndexTypeNum = new byte[2];
    public byte[] fill4_1 = new byte[2];
    public byte[] checksum = new byte[4];
  }

  /**
   * Single staging buffer reused by every read and append; each call overwrites it.
   */
  Record rec = new Record();

  /**
   * Writes the staged record at the current pointer in layout order. Each index int is written as
   * its low 8 bits, while the sum uses rec.IndexTypeNum, which getRec sets from the same bytes.
   */
  public void setRec(RandomAccessFile f)
  throws IOException
  {
    f.write(rec.title);
    f.write(rec.author);
    f.write(rec.genre);
    f.write(rec.refrain1);
    f.write(rec.refrain2);
    f.write(rec.path);

    f.write(rec.filename);
    //if not all written, put 0's

    for( int i=0;i<rec.fill4.length;i++)
      rec.fill4[i]=0;
    f.write(rec.fill4);

    //indexnum
    f.write(IndexTypeNum_int[0]);
    f.write(IndexTypeNum_int[1]);

    for( int i=0;i<rec.fill4_1.length;i++)
      rec.fill4_1[i]=0;
    f.write(rec.fill4_1);

    //checksum: plain sum of the record bytes
    int crc=0;
    int i;
    for( i=0; i<rec.title.length;i++)
      crc+=rec.title[i];
    for( i=0; i<rec.author.length;i++)
      crc+=rec.author[i];
    for( i=0; i<rec.genre.length;i++)
      crc+=rec.genre[i];
    for( i=0; i<rec.refrain1.length;i++)
      crc+=rec.refrain1[i];
    for( i=0; i<rec.refrain2.length;i++)
      crc+=rec.refrain2[i];
    for( i=0; i<rec.path.length;i++)
      crc+=rec.path[i];
    for( i=0; i<rec.filename.length;i++)
      crc+=rec.filename[i];
    for( i=0; i<rec.fill4.length;i++)
      crc+=rec.fill4[i];
    for( i=0; i<rec.IndexTypeNum.length;i++)
      crc+=rec.IndexTypeNum[i];
    for( i=0; i<rec.fill4_1.length;i++)
      crc+=rec.fill4_1[i];
    f.writeInt(crc);
  }

  /**
   * Reads the fields in layout order and stops after the two index bytes, leaving the second fill
   * and the checksum unread. Each index byte is kept as an int from 0 to 255, or -1 at end of
   * file, and as a byte.
   */
  public void getRec(RandomAccessFile f)
  throws IOException
  {
    f.read(rec.title);
    f.read(rec.author);
    f.read(rec.genre);
    f.read(rec.refrain1);
    f.read(rec.refrain2);
    //path
    f.read(rec.path);
    //filename
    f.read(rec.filename);
    f.read(rec.fill4);
    //indexnumber
    IndexTypeNum_int[0] = f.read();
    rec.IndexTypeNum[0] =(byte)IndexTypeNum_int[0];
    IndexTypeNum_int[1] = f.read();
    rec.IndexTypeNum[1] =(byte)IndexTypeNum_int[1];
  }

  /**
   * Loads the record at the current pointer into the given row and returns 0, or prints the
   * message and returns -1 on an I/O error. Size is the length of the named file under pathName
   * and filePath[type]; File.length gives 0 for a missing file.
   */
  public int getRecord(RandomAccessFile f, int row, int type, String pathName)
  {
    try
    {
      long filePnt=f.getFilePointer();
      getRec(f);
      //rewind and skip the whole record, the trailing bytes are not read
      f.seek(filePnt);
      // A record at 1000 leaves the pointer at 1000+recordLength, however many bytes getRec
      // consumed.
      f.skipBytes(recordLength);

      setValueAt(new Boolean(false), row, findColumn("Deleted"));
      // # is 1-based: row 0 shows 1.
      setValueAt(new Integer(row+1), row, findColumn("#"));
      setValueAt( Services.byte2String(rec.title), row, findColumn("Extended Filename"));
      setValueAt( Services.byte2String(rec.author), row, findColumn("Artist"));
      setValueAt( Services.byte2String(rec.genre), row, findColumn("Genre"));
      String filname = Services.byte2String(rec.filename);
      setValueAt( filname, row, findColumn("FileName"));

      File fTemp=new File(pathName+File.separator+filePath[type]+File.separator+filname);
      setValueAt( Services.int2StringWithCommaInside(fTemp.length()), row, findColumn("Size"));
      setValueAt( retIndexName(IndexTypeNum_int), row, findColumn("Index"));

      totalSize +=fTemp.length();
      return 0;
    }
    catch( IOException e)
    {
      System.out.println(e.getMessage());
      return -1;
    }
  }

  /**
   * Clears text, path, filename, the first fill and the index ints before an append; fill4_1 and
   * checksum are not touched.
   */
  private void zeroFillRecord()
  {
    int i;
    for( i=0;i<rec.title.length;i++) rec.title[i]=0;
    for( i=0;i<rec.author.length;i++) rec.author[i]=0;
    for( i=0;i<rec.genre.length;i++) rec.genre[i]=0;
    for( i=0;i<rec.refrain1.length;i++) rec.refrain1[i]=0;
    for( i=0;i<rec.refrain2.length;i++) rec.refrain2[i]=0;
    for( i=0;i<rec.path.length;i++) rec.path[i]=0;
    for( i=0;i<rec.filename.length;i++) rec.filename[i]=0;
    for( i=0;i<rec.fill4.length;i++) rec.fill4[i]=0;
    for( i=0;i<IndexTypeNum_int.length;i++) IndexTypeNum_int[i]=0;
  }

  /**
   * Writes a new record at the current pointer, which the caller must place after the last record,
   * then stores the raised count at offset 4, leaving the pointer at 8. The title is InternalName
   * when it is not blank; the index ints stay 0.
   */
  void appendRecordOnDatabase(RandomAccessFile f, String fileName, File file, String BPM, String InternalName)
  throws IOException
  {
    zeroFillRecord();
    if( InternalName.trim().length() > 0)
    {
      Services.setDataByte(rec.title, InternalName);
    }
    else
    {
      //truncate the .mid extension from the title
      String fileName1 = fileName.toLowerCase();
      // Matched on the lower-cased name: "Song.MID" gives "Song", and the first match wins, so
      // "a.midi.mid" gives "a".
      int ndx = fileName1.indexOf(".mid");
      if( ndx==-1 )
      {
        Services.setDataByte(rec.title, fileName);
      }
      else
        Services.setDataByte(rec.title, fileName.substring(0,ndx));
    }

    f.write(rec.title);
    Services.setDataByte(rec.author, "Unknown");
    f.write(rec.author);
    Services.setDataByte(rec.genre, "Unknown");
    f.write(rec.genre);
    f.write(rec.refrain1);
    f.write(rec.refrain2);
    f.write(rec.path);
    Services.setDataByteZeroes(rec.filename, fileName);
    f.write(rec.filename);
    f.write(rec.fill4);

    f.write(IndexTypeNum_int[0]);
    f.write(IndexTypeNum_int[1]);

    f.write(rec.fill4_1);
    // Checksum bytes go out as rec holds them; nothing is summed here, unlike setRec.
    f.write(rec.checksum);

    //record count is stored at offset 4
    f.seek(4);
    // Pre-increment: a database holding 3 records stores 4.
    int i = ++RECORDS_NUMBER;
    recordNumber = i;
    f.writeInt(i);
  }

  /**
   * Adds one row and fills it from rec, so it must follow appendRecordOnDatabase. With 3 rows, a
   * 4-row array is built, rows 0 to 2 copied and row 3 filled, showing # 4.
   */
  void appendDataOnJTable(int kind, String pathName)
  {
    //new data and old copied from old data
    final int numRighe =  getRowCount();
    // The clone is shallow; it only keeps the old rows reachable once data is replaced.
    Object[][] data1=data.clone();
    //// Create 1 extra row for new data

    data = new Object[numRighe + 1] [columnNumber];

    // Copy old data
    for(int i=0; i < data1.length; i++)
    {
      for(int j=0; j < columnNumber; j++)
      {
        data[i][j] = data1[i][j];
      }
    }
    // Add new row of data
    setDataOnJTable(numRighe,kind,  pathName);
  }

  /**
   * Fills a row from the staged rec as getRecord does, but adds nothing to totalSize.
   */
  void setDataOnJTable(final int row, int kind, String pathName)
  {
      setValueAt(new Boolean(false), row, findColumn("Deleted"));
      setValueAt(new Integer(row+1), row, findColumn("#"));
      setValueAt( Services.byte2String(rec.title), row, findColumn("Extended Filename"));
      setValueAt( Services.byte2String(rec.author), row, findColumn("Artist"));
      setValueAt( Services.byte2String(rec.genre), row, findColumn("Genre"));
      String filname = Services.byte2String(rec.filename);
      setValueAt( filname , row, findColumn("FileName"));

      File fTemp=new File(pathName+File.separator+filePath[kind]+File.separator+ filname);
      setValueAt( Services.int2StringWithCommaInside(fTemp.length()), row, findColumn("Size"));
      setValueAt( retIndexName(IndexTypeNum_int), row, findColumn("Index"));
  }

}
