/*
 * Shows the records of a fixed-length binary database of .upg program files as 13-column table
 * rows, and writes records back to that database. Every read, write and append goes through the
 * single shared `rec` buffer, together with the inherited `IndexTypeNum_int` pair. `getRecord`
 * calls `getRec` and then copies the buffer into a row. `appendRecordOnDatabase` builds a record
 * from a .upg file and writes it. `appendDataOnJTable` then adds a row that shows the same buffer.
 * Because of this, a row fill must come right after the read or append of the same record.
 */
package rdbm;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * 
 * This class contain all information and methods for manage the USPG database
 * records shown on the table (13 columns).
 */
public class MyTableModelUspg extends MyTableModelGeneric implements IFgetUspgpos, Serializable {

  public MyTableModelUspg() {
    super();
    columnNames = new String[] { "Deleted",
                                 "#",
                                 "Extended Filename",
                                 "M.Ass. Extended Filename",
                                 "Genre",
                                 "M.Ass. Genre",
                                 "Artist",
                                 "StyleLink",
                                 "SongLink",
                                 "FileName",
                                 "Size",
                                 "Index",
                                 "Music Ass." };
    data = new Object[0][0];
    // Each record is 232 bytes: seven 25-byte text fields (175), 13 path bytes, 37 filename bytes,
    // 1 filler byte, 2 index bytes and a 4-byte checksum, in step with the `Record` array sizes.
    recordLength = uspgrecordLength;
    columnNumber = columnNames.length;
  }

  @Override
  public boolean isCellEditable(int row, int col) {

    // Entries follow the order of `columnNames`, so "#", "StyleLink", "SongLink", "FileName" and
    // "Size" are read-only. The array must be kept aligned if columns are added or reordered.
    boolean[] isEditable = new boolean[] { true,
                                          false,
                                          true,
                                          true,
                                          true,
                                          true,
                                          true,
                                          false,
                                          false,
                                          false,
                                          false,
                                          true,
                                          true };
    if (col > isEditable.length) {
      return false;
    }
    return isEditable[col];
  }

  /**
   * Fields are declared in on-disk order. `setRec`, `getRec` and `appendRecordOnDatabase` all
   * transfer them in this same sequence.
   */
  class Record implements Serializable {

    byte[] title = new byte[25];
    byte[] genre = new byte[25];
    byte[] styleLink = new byte[25];
    byte[] songLink = new byte[25];
    byte[] author = new byte[25];
    byte[] maName = new byte[25];
    byte[] maGenre = new byte[25];
    byte[] path = new byte[13];
    byte[] filename = new byte[37];
    byte[] fill4 = new byte[1];
    byte[] IndexTypeNum = new byte[2];
    byte[] checksum = new byte[4];
  }

  /**
   * One buffer is shared by every read and append. Each call overwrites it, and the row-filling
   * methods display whatever it last held.
   */
  Record rec = new Record();

  @Override
  public void setRec(RandomAccessFile f) throws IOException {
    int crc; // checksum

    // The record is written in field order. The two index bytes come from `IndexTypeNum_int`
    // through `write(int)`, which keeps only the low 8 bits of each value.
    f.write(rec.title);
    f.write(rec.genre);
    f.write(rec.styleLink);
    f.write(rec.songLink);

    f.write(rec.author);
    f.write(rec.maName);
    f.write(rec.maGenre);

    f.write(rec.path);
    f.write(rec.filename);

    for (int i = 0; i < rec.fill4.length; i++) {
      rec.fill4[i] = 0;
    }
    f.write(rec.fill4);

    f.write(IndexTypeNum_int[0]);
    f.write(IndexTypeNum_int[1]);

    // The checksum is the sum of the signed byte values of every field except the checksum itself,
    // so bytes 0x80-0xFF count negatively (0xE9 adds -23). It closes the record as a 4-byte
    // big-endian int.
    crc = 0;
    for (int i = 0; i < rec.title.length; i++) {
      crc += rec.title[i];
    }
    for (int i = 0; i < rec.genre.length; i++) {
      crc += rec.genre[i];
    }
    for (int i = 0; i < rec.styleLink.length; i++) {
      crc += rec.styleLink[i];
    }
    for (int i = 0; i < rec.songLink.length; i++) {
      crc += rec.songLink[i];
    }

    for (int i = 0; i < rec.author.length; i++) {
      crc += rec.author[i];
    }
    for (int i = 0; i < rec.maName.length; i++) {
      crc += rec.maName[i];
    }
    for (int i = 0; i < rec.maGenre.length; i++) {
      crc += rec.maGenre[i];
    }

    for (int i = 0; i < rec.path.length; i++) {
      crc += rec.path[i];
    }
    for (int i = 0; i < rec.filename.length; i++) {
      crc += rec.filename[i];
    }
    for (int i = 0; i < rec.fill4.length; i++) {
      crc += rec.fill4[i];
    }

    for (int i = 0; i < rec.IndexTypeNum.length; i++) {
      crc += rec.IndexTypeNum[i];
    }
    f.writeInt(crc);
  }

  @Override
  public void getRec(RandomAccessFile f) throws IOException {
    f.read(rec.title);
    f.read(rec.genre);

    f.read(rec.styleLink);
    f.read(rec.songLink);
    f.read(rec.author);
    f.read(rec.maName);
    f.read(rec.maGenre);
    f.read(rec.path);
    f.read(rec.filename);
    f.read(rec.fill4);
    // `read()` returns 0-255, or -1 at end of file. The int copy feeds `retIndexName` and
    // `isMusicAss`, and the byte copy stays in the record buffer.
    IndexTypeNum_int[0] = f.read();
    rec.IndexTypeNum[0] = (byte) IndexTypeNum_int[0];
    IndexTypeNum_int[1] = f.read();
    rec.IndexTypeNum[1] = (byte) IndexTypeNum_int[1];
    // The stored checksum is read only to move past the record; nothing here compares it with the
    // data.
    f.read(rec.checksum);
  }

  @Override
  public int getRecord(RandomAccessFile f, int row, int type, String pathName) {
    try {
      getRec(f);

      setValueAt(Services.byte2String(rec.maName), row, findColumn("M.Ass. Extended Filename"));
      setValueAt(Services.byte2String(rec.maGenre), row, findColumn("M.Ass. Genre"));
      setValueAt(Services.byte2String(rec.title), row, findColumn("Extended Filename"));
      setValueAt(Services.byte2String(rec.genre), row, findColumn("Genre"));
      setValueAt(new Boolean(false), row, findColumn("Deleted"));
      setValueAt(new Integer(row + 1), row, findColumn("#"));
      setValueAt(Services.byte2String(rec.author), row, findColumn("Artist"));
      setValueAt(Services.byte2String(rec.styleLink), row, findColumn("StyleLink"));
      setValueAt(Services.byte2String(rec.songLink), row, findColumn("SongLink"));

      String filname = Services.byte2String(rec.filename);
      setValueAt(filname, row, findColumn("FileName"));

      // Size comes from the file on disk under `pathName`/`filePath[type]`/filename.
      // `File.length()` is 0 for a missing file, so such a row shows "0" and adds nothing to
      // `totalSize`.
      File fTemp = new File(pathName + File.separator + filePath[type] + File.separator + filname);

      totalSize += fTemp.length();

      setValueAt(Services.int2StringWithCommaInside(fTemp.length()), row, findColumn("Size"));
      setValueAt(retIndexName(IndexTypeNum_int), row, findColumn("Index"));
      setValueAt(new Boolean(isMusicAss(IndexTypeNum_int)), row, findColumn("Music Ass."));
    } catch (IOException e) {
      System.out.println(e.getMessage());
      return -1;
    }
    return 0;

  }

  /**
   * Clears the buffers and both index values, so an appended record starts with zero path, index
   * and checksum bytes. `fill4` is not touched here.
   */
  private void zeroFillRecord() {
    int i;
    for (i = 0; i < rec.title.length; i++) {
      rec.title[i] = 0;
    }
    for (i = 0; i < rec.genre.length; i++) {
      rec.genre[i] = 0;
    }
    for (i = 0; i < rec.styleLink.length; i++) {
      rec.styleLink[i] = 0;
    }
    for (i = 0; i < rec.songLink.length; i++) {
      rec.songLink[i] = 0;
    }

    for (i = 0; i < rec.author.length; i++) {
      rec.author[i] = 0;
    }
    for (i = 0; i < rec.maName.length; i++) {
      rec.maName[i] = 0;
    }
    for (i = 0; i < rec.maGenre.length; i++) {
      rec.maGenre[i] = 0;
    }
    for (i = 0; i < rec.path.length; i++) {
      rec.path[i] = 0;
    }
    for (i = 0; i < rec.filename.length; i++) {
      rec.filename[i] = 0;
    }

    for (i = 0; i < rec.IndexTypeNum.length; i++) {
      rec.IndexTypeNum[i] = 0;
    }

    for (i = 0; i < IndexTypeNum_int.length; i++) {
      IndexTypeNum_int[i] = 0;
    }

    for (i = 0; i < rec.checksum.length; i++) {
      rec.checksum[i] = 0;
    }

  }

  @Override
  void appendRecordOnDatabase(RandomAccessFile f, String fileName, File file, String BPM, String InternalName)
                                                                                                              throws IOException {

    // File offsets below are counted after the .upg file's leading 8-byte id string.
    final long G70_USPRG_IDSTRING_LEN = 8;
    zeroFillRecord();

    // The title is the name up to the first ".upg" in any letter case: "Song.UPG" gives "Song". A
    // name without it is kept whole. The result is space-padded and cut to 25 bytes.
    String fileName1 = fileName.toLowerCase(); // lower case copy to find the .upg extension

    int ndx = fileName1.indexOf(".upg");
    if (ndx == -1) {
      Services.setDataByte(rec.title, fileName);
    } else {
      Services.setDataByte(rec.title, fileName.substring(0, ndx));
    }
    f.write(rec.title);
    Services.setDataByte(rec.genre, "Unknown");

    f.write(rec.genre);

    RandomAccessFile rfile = new RandomAccessFile(file, "r");
    // The style link is read from byte 511 (8 + 503). Byte 16 is set to 0, so `byte2String` shows
    // at most 16 characters.
    rfile.seek(G70_USPRG_IDSTRING_LEN + 503);
    rfile.read(rec.styleLink);
    rec.styleLink[16] = (byte) 0;

    // a zero byte here means the program has no song link
    rfile.seek(G70_USPRG_IDSTRING_LEN + 553);
    // A -1 from end of file is not 0, so it takes the song-link branch.
    int i = rfile.read();
    if (i == 0) {
      Services.setDataByte(rec.songLink, "No Link");
    } else {
      // The song link is read from byte 545 (8 + 537) and cut to 9 characters by the zero at index
      // 9.
      rfile.seek(G70_USPRG_IDSTRING_LEN + 537);
      rfile.read(rec.songLink);
      rec.songLink[9] = (byte) 0;
    }
    f.write(rec.styleLink);
    f.write(rec.songLink);

    rfile.close();

    Services.setDataByte(rec.author, "Unknown");

    f.write(rec.author);

    // The slot after the artist is the M.Ass. name slot, and it receives the title bytes;
    // `setDataOnJTable` likewise shows the title in that column.
    f.write(rec.title);

    Services.setDataByte(rec.maGenre, "Unknown");

    f.write(rec.maGenre);
    // The path, `fill4` and checksum bytes are written as `zeroFillRecord` left them.
    f.write(rec.path);
    // Zero padding makes `byte2String` stop at the end of the name instead of relying on `trim`.
    Services.setDataByteZeroes(rec.filename, fileName);
    f.write(rec.filename);
    f.write(rec.fill4);

    f.write(IndexTypeNum_int[0]);
    f.write(IndexTypeNum_int[1]);

    f.write(rec.checksum);

    // The record count is a big-endian int at offset 4. The file pointer is left at offset 8, so
    // the caller must seek to the end before the next append.
    f.seek(4);
    recordNumber = ++RECORDS_NUMBER;
    f.writeInt(recordNumber);

  }

  @Override
  void appendDataOnJTable(int kind, String pathName) {
    // Grows `data` by one row and fills the new last row. With 3 rows, a 4-row array is built,
    // rows 0-2 are copied and row 3 is filled, showing "#" 4.
    int numRighe = getRowCount(); // get the rows number' of JTable

    // better method to increase rows of JTable
    Object[][] data1 = data.clone();
    data = new Object[numRighe + 1][columnNumber];
    for (int i = 0; i < data1.length; i++) {
      for (int j = 0; j < columnNumber; j++) {
        data[i][j] = data1[i][j];
      }
    }
    setDataOnJTable(numRighe, kind, pathName);
  }

  @Override
  void setDataOnJTable(int row, int kind, String pathName) {

    // Every value comes from `rec`, so this must follow the `appendRecordOnDatabase` or `getRec`
    // call for the same record.
    setValueAt(new Boolean(false), row, findColumn("Deleted"));
    setValueAt(new Integer(row + 1), row, findColumn("#"));
    setValueAt(Services.byte2String(rec.title), row, findColumn("Extended Filename"));
    setValueAt(Services.byte2String(rec.genre), row, findColumn("Genre"));
    setValueAt(Services.byte2String(rec.author), row, findColumn("Artist"));
    setValueAt(Services.byte2String(rec.styleLink), row, findColumn("StyleLink"));
    setValueAt(Services.byte2String(rec.songLink), row, findColumn("SongLink"));
    setValueAt(Services.byte2String(rec.title), row, findColumn("M.Ass. Extended Filename"));
    setValueAt(Services.byte2String(rec.maGenre), row, findColumn("M.Ass. Genre"));

    String filname = Services.byte2String(rec.filename);
    setValueAt(filname, row, findColumn("FileName"));

    File fTemp = new File(pathName + File.separator + filePath[kind] + File.separator + filname);

    totalSize += fTemp.length();

    setValueAt(Services.int2StringWithCommaInside(fTemp.length()), row, findColumn("Size"));
    // The Index column here uses `retIndexUspgName`, while `getRecord` uses `retIndexName`.
    setValueAt(retIndexUspgName(IndexTypeNum_int), row, findColumn("Index"));
    setValueAt(new Boolean(isMusicAss(IndexTypeNum_int)), row, findColumn("Music Ass."));

  }

}
