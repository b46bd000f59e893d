/*
 * Runs ProvaCRC.main on a 61-byte file written at the drive path it reads, captures the one line
 * it prints to standard output, and restores the output stream and deletes the file whatever
 * happens.
 */
package rdbm;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class ProvaCRCTest {

    @Test
    public void printsTheSignedSumOfTheBytesFromOffset57() throws Exception {
        File ndx = new File("J:\\Db\\USTNAMES.NDX");
        byte[] b = new byte[61];
        // Byte 56 must stay out of the sum. The signed bytes from 57 give 1 + 2 + (-3, since 0xfd
        // is a negative byte) + 10 = 10.
        b[56] = 100;
        b[57] = 1;
        b[58] = 2;
        b[59] = (byte) 0xfd;
        b[60] = 10;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            Files.write(ndx.toPath(), b);
            System.setOut(new PrintStream(printed, true));
            ProvaCRC.main(new String[0]);
        } finally {
            System.setOut(out);
            ndx.delete();
        }
        assertEquals("Crc = 10", printed.toString().trim());
    }
}
