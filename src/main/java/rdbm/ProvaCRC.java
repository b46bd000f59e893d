/*
 * Sums the signed byte values of a fixed index file from offset 57 to its end and prints the
 * total. It gives a standalone check of the additive checksum scheme used for records.
 */
package rdbm;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ProvaCRC {

  public ProvaCRC() {

    File ff = new File("J:\\Db\\USTNAMES.NDX");
    RandomAccessFile f;
    int crc;

    try {
      f = new RandomAccessFile(ff, "r");

      crc = 0;

    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
      return;
    }

    try {
      f.seek(57);
    } catch (IOException ex) {
      ex.printStackTrace();
      return;
    }

    // The loop has no other exit: `readByte` throws `EOFException` at end of file, which prints
    // the sum.
    try {
      while (true) {
        int tmp = f.readByte();
        crc += tmp;
      }
    } catch (EOFException ex) {
      System.out.println("Crc = " + crc);
    } catch (IOException ex) {
      ex.printStackTrace();
      return;
    } finally {
      try {
        f.close();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }

  }

  public static void main(String[] args) {
    new ProvaCRC();
  }

}
