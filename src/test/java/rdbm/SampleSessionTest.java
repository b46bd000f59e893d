/*
 * Base for tests that need a filled session. Before each test it writes the sample database into
 * dir and only then starts the program, so the program opens that folder at startup. Subclasses
 * read folder to check stored records.
 */
package rdbm;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;

/** Starts the program on session default, number 1: two styles, two songs (one without a track name), two user programs. */
abstract class SampleSessionTest extends ProgramTest {
    File folder;

    @Before
    public void startOnSampleSession() throws Exception {
        folder = sampleSession(dir);
        start();
    }

    static File sampleSession(File dir) throws Exception {
        // The kind numbers given to record follow the order of JFrameProperties.sDataBases: 0 for
        // styles, 1 for songs, 2 for user programs.
        File folder = database(new File(dir, "rdbmsessions/default/1"));
        record(folder, 0, "ZETA.STL", 1500, 0, "Zeta", 25, "Italy", 50, "Pop", 0x7d, "120");
        record(folder, 0, "ALPHA.STL", 300, 0, "Alpha", 25, "Spain", 50, "Latin", 0x7d, "96");
        record(folder, 1, "named.mid", 0, 0, "Named", 25, "Someone", 50, "Ballad");
        record(folder, 1, "plain.mid", 0, 0, "Plain", 25, "Nobody", 50, "Dance");
        Files.write(new File(folder, "Song/named.mid").toPath(), midi("Old name"));
        Files.write(new File(folder, "Song/plain.mid").toPath(), midi(null));
        // The two user programs name the two styles, ZETA and ALPHA. Only OTHER names one of the
        // song files written above.
        record(folder, 2, "PROG1.UPG", 600, 0, "Prog", 25, "Jazz", 50, "ZETA", 75, "No Link", 100, "Me", 125, "Prog", 150, "Jazz");
        record(folder, 2, "OTHER.UPG", 600, 0, "Other", 25, "Pop", 50, "ALPHA", 75, "plain.mid", 100, "You", 125, "Other", 150, "Pop");
        return folder;
    }
}
