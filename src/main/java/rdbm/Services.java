/*
 * Static helpers for the fixed-width byte fields of the record files: padding, truncating and
 * reading back. It also holds number formatting and file choosers that reopen in the folder last
 * chosen, through the shared `previousPath`.
 */
package rdbm;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/*
 * 
 * This class contain services:
 * - byte2String: Convert a byte[] to a String
 * - string2Byte: Copy a String to byte[] in reverse character order and fill with spaces if length is < byte[] length
 * - stripComma: Return a string removing all comma inside.
 * - deleteDirectory: Delete a directory
 * - int2StringWithCommaInside: Return a long decimal formatted with comma
 * each three digit (123,123,123....)
 * - ask4file: wrapper for JFileChooser.
 * - ask4ListOfFile: wrapper for JFileChooser.
 * - ask4ListOfMidiOrStylesOrUspg: wrapper for JFileChooser.
 * - ask4DirOfMidiOrStylesOrUspg: wrapper for JFileChooser.
 * - isMacIntosh: return true for MacIntosh else false.
 * - normalizeFileName: return a String name with _ instead of non ASCII characters
 */

public class Services {

  static String byte2String(byte[] temp) {

    int i;

    String s = "";

    for (i = 0; i < temp.length && temp[i] != 0; i++) {
      s += (char) temp[i];
    }

    return s.trim();

  }
  
  static void string2Byte(String s, byte[] b) {

    int j = s.length() - 1;

    // Characters are taken from the end of the string: "AB" into 4 bytes gives 'B','A',' ',' '.
    // Only the low 8 bits of each char are kept.
    for (int i = 0; i < b.length; i++) {
      if (j < 0) b[i] = (byte) 0x20;
      else b[i] = (byte) s.charAt(j--);
    }

  }


  static String stripComma(String s) {

    // Undoes the thousands grouping: "1,234,567" gives "1234567".
    String[] s1 = s.split(",");
    String result = "";

    for (int i = 0; i < s1.length; i++) {
      result += s1[i];
    }

    return result;

  }

  static boolean deleteDirectory(File path) {

    if (path.exists()) {

      File[] files = path.listFiles();

      // Contents are deleted first, subfolders recursively, so that the final `delete` on `path`
      // can succeed; its result is what the method returns.
      for (int i = 0; i < files.length; i++) {

        if (files[i].isDirectory()) {

          deleteDirectory(files[i]);

        } else {

          files[i].delete();

        }

      }

    }

    return (path.delete());

  }
  
  static String normalizeFileName(String s) {

	  String res = "";
	  char[] c = s.toCharArray();
	  
	    for (int i = 0; i < c.length; i++) {
	    	// Chars above 126 become '_', so "Café" gives "Caf_". Control characters below 32 are
	    	// kept.
	    	if(c[i] > 126)
	    		c[i] = '_';
	    	res += c[i];
	    	
	    }
	    
	    return res;

  }

  public static String replace(String oldStr, String newStr, String inString) {
    // Only the first occurrence is replaced: `replace("a","b","aXa")` gives "bXa".
    int start = inString.indexOf(oldStr);
    if (start == -1) {
      return inString;
    }
    StringBuffer sb = new StringBuffer();
    sb.append(inString.substring(0, start));
    sb.append(newStr);
    sb.append(inString.substring(start + oldStr.length()));
    return sb.toString();
  }

  
  static String int2StringWithCommaInside(long data) {

    String s = Long.toString(data);
    String appo = "";
    int len = s.length();

    if (len < 4)
      return s;
    // Groups of three are taken from the right. For 1234567, len 7 gives "567" and len 4, then
    // "234,567" and len 1, and the prefix then makes "1,234,567". For 123456, the loop stops at
    // len 3, giving "123,456".
    do {
      appo = s.substring(len - 3, len) + (appo.equals("") ? "" : ",") + appo;
      len -= 3;
    } while (len > 3);
    if (len > 0)
      appo = s.substring(0, len) + "," + appo;

    return appo;
  }

  /**
   * This is shared by all choosers. While it is still null, `JFileChooser` opens in its default
   * directory.
   */
  static File previousPath = null;

  static String ask4Dir(String title) {

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setCurrentDirectory(previousPath);
    int returnVal = chooser.showOpenDialog(null);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      previousPath = chooser.getSelectedFile().getAbsoluteFile();
      return chooser.getSelectedFile().getAbsolutePath();
    }

    return null;
  }

  static String ask4File(String title) {

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    chooser.setCurrentDirectory(previousPath);
    int returnVal = chooser.showOpenDialog(null);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      previousPath = chooser.getSelectedFile().getAbsoluteFile();
      return chooser.getSelectedFile().getAbsolutePath();
    }

    return null;
  }

  static File[] ask4ListOfFile(String title) {

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setCurrentDirectory(previousPath);
    chooser.setMultiSelectionEnabled(true);
    int returnVal = chooser.showOpenDialog(null);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      previousPath = chooser.getSelectedFile().getAbsoluteFile();
      return chooser.getSelectedFiles();
    }

    return null;

  }

  static class ApplyMidiFilter extends FileFilter {
    @Override
	public boolean accept(File f) {
      // The extension may appear anywhere in the name, in any case. Directories are accepted so
      // the user can navigate.
      if (f.getName().toUpperCase().lastIndexOf(".MID") != -1) {
        return true;
      }
      if (f.getName().toUpperCase().lastIndexOf(".KAR") != -1) {
    	        return true;
      }
      if (f.isDirectory()) {
        return true;
      }
      return false;
    }

    @Override
	public String getDescription() {
      return "*.MID, *.KAR";
    }
  }

  static class ApplyUpgFilter extends FileFilter {
    @Override
	public boolean accept(File f) {
      if (f.getName().toUpperCase().lastIndexOf(".UPG") != -1) {
        return true;
      }
      if (f.isDirectory()) {
        return true;
      }
      return false;
    }

    @Override
	public String getDescription() {
      return "*.UPG";
    }
  }

  static class ApplyStylesFilter extends FileFilter {
    @Override
	public boolean accept(File f) {
      if (f.getName().toUpperCase().indexOf(".STL") != -1) {
        return true;
      }
      if (f.isDirectory()) {
        return true;
      }
      return false;
    }

    @Override
	public String getDescription() {
      return "*.STL";
    }
  }

  // kind =
  // 0: style
  // 1: midi
  // 2: Uspg

  static File[] ask4ListOfMidiOrStylesOrUspg(String title, int kind) {

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    chooser.setCurrentDirectory(previousPath);
    chooser.setMultiSelectionEnabled(true);

    switch (kind) {
      case JFrameProperties.STYLES:
        chooser.setFileFilter(new ApplyStylesFilter());
        break;
      case JFrameProperties.SONGS:
        chooser.setFileFilter(new ApplyMidiFilter());
        break;
      case JFrameProperties.USPG:
        chooser.setFileFilter(new ApplyUpgFilter());
        break;
    }

    int returnVal = chooser.showOpenDialog(null);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      previousPath = chooser.getSelectedFile().getAbsoluteFile();
      return chooser.getSelectedFiles();
    }

    return null;

  }

  static File ask4DirOfMidiOrStylesOrUspg(String title, int kind, String approveText) {

    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    chooser.setDialogType(JFileChooser.SAVE_DIALOG);

    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

    chooser.setApproveButtonText(approveText);

    // On Mac the chooser starts at /volumes; elsewhere it starts at C:\ and then moves to its
    // parent.
    if (Main.operatingSystem.indexOf("Mac OS") != -1) {
      chooser.setCurrentDirectory(new File(File.separator + "volumes"));
    } else {
      chooser.setCurrentDirectory(new File("c:\\"));
      chooser.changeToParentDirectory();
    }

    switch (kind) {
      case JFrameProperties.STYLES:
        chooser.setFileFilter(new ApplyStylesFilter());
        break;
      case JFrameProperties.SONGS:
        chooser.setFileFilter(new ApplyMidiFilter());
        break;
      case JFrameProperties.USPG:
        chooser.setFileFilter(new ApplyUpgFilter());
        break;
    }

    // Show it.
    int returnVal = chooser.showOpenDialog(null);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File f = chooser.getSelectedFile();
      // A chosen file is reduced to its folder, so a directory is always returned and remembered.
      if (f.isFile()) {
        previousPath = new File(f.getParent());
      } else {
        previousPath = f;
      }
      return previousPath;
    }

    return null;

  }

  /*
   * OS Check.
   */

  public static boolean isMacIntosh() {

    if (Main.operatingSystem.indexOf("Mac OS") == -1) {
      return false;
    } else // MacIntosh
      return true;

  }

  static void setDataByte(byte[] buff, String s) {

    // `getBytes` uses the platform default charset. Text longer than the buffer is cut, and
    // shorter text is space-padded: "Unknown" into 25 bytes gives 7 letters and 18 spaces.
    byte[] tmp = s.getBytes();// get byte[] data of String to put on buffer

    for (int i = 0; i < buff.length; i++) {
      if (i < tmp.length) {
        buff[i] = tmp[i];
      } else {
        buff[i] = (byte) 0x20; // Insert spaces
      }
    }

  }

  static void setDataByteZeroes(byte[] buff, String s) {

    byte[] tmp = s.getBytes();// get byte[] data of String to put on buffer

    // Zero padding, unlike space padding, lets `byte2String` stop exactly at the end of the text.
    for (int i = 0; i < buff.length; i++) {
      if (i < tmp.length) {
        buff[i] = tmp[i];
      } else {
        buff[i] = (byte) 0x00; // Insert "zeroes"
      }
    }

  }

}
