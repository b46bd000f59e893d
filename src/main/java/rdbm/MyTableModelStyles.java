/*
 * Presents fixed-length style records of a random-access database as table rows and appends new
 * ones, in the same pattern as the song model but with a Country column and a 4-byte BPM field.
 * The shared rec buffer and the inherited IndexTypeNum_int pair stage one record. getRec reads a
 * whole record including its checksum, setRec writes one back with a summed checksum, and
 * appendRecordOnDatabase builds one from a file name and BPM text. getRecord and setDataOnJTable
 * copy the staged record into a row, and appending raises the record count kept as an int at
 * offset 4.
 */
package rdbm;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class MyTableModelStyles extends MyTableModelGeneric
  implements IFgetStylepos , Serializable {

  int INDEX_NAME_POS =  55;
  /**
   * The 96-byte name length added to 55 gives 151.
   */
  int VIS_INDEX_REC_NUM_POS = INDEX_NAME_POS + 96 ;
  /**
   * Full length of FILETYPE, one more than the song model uses.
   */
  int FILETYPE_length = FILETYPE.length();

  int INDEX_NAMES_length = 96 ;

  public MyTableModelStyles()
  {
    columnNames= new String[]
    { "Deleted", "#", "Extended Filename", "Country",
      "Genre", "FileName", "Size", "Index", "BPM"
    };

    // Built before columnNumber is reassigned, so its zero rows take the inherited count; appends
    // use the nine columns set below.
    data= new Object[0][columnNumber];

    recordLength=styleRecordLength;
    columnNumber = columnNames.length;
  }

  /**
   * Deleted, Extended Filename, Country, Genre and Index are editable; #, FileName, Size and BPM
   * are read-only.
   */
  public boolean isCellEditable(int row, int col) {
    //note that the data/cell address is constant,
    //no matter where the cell appears onscreen.

    boolean isEditable[] = new boolean[]
    {
      true, false, true, true, true, false, false, true, false
    };
    if (col >  isEditable.length)
      return false;
    else
      return isEditable[col];
  }

  /**
   * File layout in order: 25 title, 25 country, 25 genre, 13 path, 37 filename, 4 BPM, 1 fill, 2
   * index and 4 checksum, 136 bytes in all.
   */
  class Record implements Serializable
  {
    //variable fields
    public byte[] title = new byte[25];
    public byte[] country = new byte[25];
    public byte[] genre = new byte[25];

    public byte[] path = new byte[13];

    //filename fixed field
    public byte[] filename = new byte[37];
    public byte[] bpm = new byte[4];
    public byte[] fill4 = new byte[1];
    public byte[] IndexTypeNum = new byte[2];
    public byte[] checksum = new byte[4];
  }

  Record rec = new Record();

  /**
   * Clears every field except fill4, plus the index ints, before an append.
   */
  private void zeroFillRecord()
  {
    int i;
    for( i=0;i<rec.title.length;i++) rec.title[i]=0;
    for( i=0;i<rec.country.length;i++) rec.country[i]=0;
    for( i=0;i<rec.genre.length;i++) rec.genre[i]=0;
    for( i=0;i<rec.path.length;i++) rec.path[i]=0;
    for( i=0;i<rec.filename.length;i++) rec.filename[i]=0;
    for( i=0;i<rec.bpm.length;i++) rec.bpm[i]=0;
    for( i=0;i<rec.IndexTypeNum.length;i++) rec.IndexTypeNum[i]=0;
    for( i=0;i<IndexTypeNum_int.length;i++) IndexTypeNum_int[i]=0;
    for( i=0;i<rec.checksum.length;i++) rec.checksum[i]=0;
  }

  /**
   * Writes a new record at the current pointer, which must follow the last record, then stores the
   * raised count at offset 4, leaving the pointer at 8. The title is InternalName when not blank;
   * country and genre become Unknown.
   */
  void appendRecordOnDatabase(RandomAccessFile f, String fileName, File file, String BPM, String InternalName)
  throws IOException
  {
    zeroFillRecord();
    if( InternalName.trim().length() > 0)
    {
      Services.setDataByte(rec.title, InternalName );
    }
    else
    {
      //truncate the style extension from the title
      String fileName1 = fileName.toLowerCase();
      // On the lower-cased name, "Rock.STY" gives "Rock", and the first match wins, so
      // "my.stuff.sty" gives "my".
      int ndx = fileName1.indexOf(".st");//matches .sty, .sts and similar
      if( ndx==-1)
        Services.setDataByte(rec.title, fileName );
      else
        Services.setDataByte(rec.title, fileName.substring(0,ndx) );
    }
    f.write(rec.title);
    Services.setDataByte(rec.country, "Unknown" );
    f.write(rec.country);
    Services.setDataByte(rec.genre, "Unknown" );
    f.write(rec.genre);
    f.write(rec.path);
    Services.setDataByteZeroes(rec.filename, fileName );
    f.write(rec.filename);
    // getBytes uses the platform default charset; at most 4 bytes are kept, so "120" leaves the
    // fourth byte 0 from zeroFillRecord and "12345" becomes "1234".
    byte[] temp = BPM.getBytes();
    for( int i=0;(i<rec.bpm.length)&&(i<temp.length);i++)
    {
      rec.bpm[i] = temp[i];
    }
    f.write(rec.bpm);
    f.write(rec.fill4);

    f.write(IndexTypeNum_int[0]);
    f.write(IndexTypeNum_int[1]);

    // All zero from zeroFillRecord; no sum is computed here, unlike setRec.
    f.write(rec.checksum);

    //record count is stored at offset 4
    f.seek(4);
    // Pre-increment: a database holding 3 records stores 4.
    int i = ++RECORDS_NUMBER;
    recordNumber = i;
    f.writeInt(i);
  }

  /**
   * Adds one row and fills it from rec, so it must follow appendRecordOnDatabase; with 3 rows, row
   * 3 is new and shows # 4.
   */
  void appendDataOnJTable(int kind, String pathName)
  {
    //new data and old copied from old data
    final int numRighe =  getRowCount();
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
    setDataOnJTable(numRighe, kind, pathName);
  }

  /**
   * Fills a row from rec as getRecord does, including BPM, but adds nothing to totalSize.
   */
  void setDataOnJTable(final int row, int kind, String pathName)
  {
      setValueAt(new Boolean(false), row, findColumn("Deleted"));
      setValueAt(new Integer(row+1), row, findColumn("#"));
      setValueAt( Services.byte2String(rec.title), row, findColumn("Extended Filename"));
      setValueAt( Services.byte2String(rec.country), row, findColumn("Country"));
      setValueAt( Services.byte2String(rec.genre), row, findColumn("Genre"));
      String filname = Services.byte2String(rec.filename);
      setValueAt( filname , row, findColumn("FileName"));


      File fTemp=new File(pathName+File.separator+filePath[kind]+File.separator+ filname);
      setValueAt( Services.int2StringWithCommaInside(fTemp.length()), row, findColumn("Size"));
      setValueAt( retIndexName(IndexTypeNum_int), row, findColumn("Index"));
      setValueAt( Services.byte2String(rec.bpm), row, findColumn("BPM"));
  }

  /**
   * Writes the staged record at the current pointer; index ints go out as their low 8 bits, while
   * the sum uses rec.IndexTypeNum.
   */
  public void setRec(RandomAccessFile f)
  throws IOException
  {
    f.write(rec.title);
    f.write(rec.country);
    f.write(rec.genre);
    f.write(rec.path);
    f.write(rec.filename);
    f.write(rec.bpm);
    //if not all written, put 0's

    for( int i=0;i<rec.fill4.length;i++)
      rec.fill4[i]=0;
    f.write(rec.fill4);

    //indexnum
    f.write(IndexTypeNum_int[0]);
    f.write(IndexTypeNum_int[1]);

    //checksum: plain sum of the record bytes
    int crc=0;
    int i;
    for( i=0; i<rec.title.length;i++)
      crc+=rec.title[i];
    for( i=0; i<rec.country.length;i++)
      crc+=rec.country[i];
    for( i=0; i<rec.genre.length;i++)
      crc+=rec.genre[i];
    for( i=0; i<rec.path.length;i++)
      crc+=rec.path[i];
    for( i=0; i<rec.filename.length;i++)
      crc+=rec.filename[i];
    for( i=0; i<rec.bpm.length;i++)
      crc+=rec.bpm[i];
    for( i=0; i<rec.fill4.length;i++)
      crc+=rec.fill4[i];
    for( i=0; i<rec.IndexTypeNum.length;i++)
      crc+=rec.IndexTypeNum[i];
    f.writeInt(crc);
  }

  /**
   * Reads all 136 bytes including the stored checksum, so the pointer ends where the next record
   * starts; getRecord relies on this and does not seek.
   */
  public void getRec(RandomAccessFile f)
  throws IOException
  {
    f.read(rec.title);
    f.read(rec.country);
    f.read(rec.genre);
    f.read(rec.path);
    f.read(rec.filename);
    f.read(rec.bpm);
    f.read(rec.fill4);
    IndexTypeNum_int[0] = f.read();
    rec.IndexTypeNum[0] =(byte)IndexTypeNum_int[0];
    IndexTypeNum_int[1] = f.read();
    rec.IndexTypeNum[1] =(byte)IndexTypeNum_int[1];
    f.read(rec.checksum);
  }

  /**
   * Loads the record at the current pointer into the row, adds the named file's length to
   * totalSize and returns 0, or prints the message and returns -1 on an I/O error.
   */
  public int getRecord(RandomAccessFile f, int row, int type, String pathName)
  {
    try
    {
      getRec(f);
      setValueAt(new Boolean(false), row, findColumn("Deleted"));
      setValueAt(new Integer(row+1), row, findColumn("#"));
      setValueAt( Services.byte2String(rec.title), row, findColumn("Extended Filename"));
      setValueAt( Services.byte2String(rec.country), row, findColumn("Country"));
      setValueAt( Services.byte2String(rec.genre), row, findColumn("Genre"));
      String filname = Services.byte2String(rec.filename);
      setValueAt( filname, row, findColumn("FileName"));


      // File.length gives 0 when the file is missing.
      File fTemp=new File(pathName+File.separator+ filePath[type]+File.separator+filname);
      setValueAt( Services.int2StringWithCommaInside(fTemp.length()), row, findColumn("Size"));
      setValueAt( retIndexName(IndexTypeNum_int), row, findColumn("Index"));
      setValueAt( Services.byte2String(rec.bpm), row, findColumn("BPM"));
      totalSize +=fTemp.length();
      return 0;
    }
    catch( IOException e)
    {
      System.out.println(e.getMessage());
      return -1;
    }
  }

}
