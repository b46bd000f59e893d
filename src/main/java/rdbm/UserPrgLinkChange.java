/*
 * Rewrites the device bytes of every .UPG file in the UserPrg subfolder of the given directory,
 * using SELECT_NAND for an internal link and SELECT_CF for an external one. The style byte is
 * always set, and the song byte is set only when it is already nonzero.
 */
package rdbm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class UserPrgLinkChange {
	public UserPrgLinkChange(String usrPrgDirectory, boolean LinkType) {
		final boolean INT_LINK=true;
		final boolean EXT_LINK=false;
		
		final long G70_USPRG_IDSTRING_LEN = 8;
		final long DEVICE_ID_SONG  = 535;
		final long DEVICE_ID_STYLE = 536;
		final int  SELECT_NAND     = -3;
		final int  SELECT_CF       = -2;

		int Device;
		if (LinkType==INT_LINK) 
			Device=SELECT_NAND;
		else
			Device=SELECT_CF;
		// UserPrg is appended directly, so the argument must end with a separator.
		usrPrgDirectory+="UserPrg"+File.separator;
		File fCompleteDir=new File(usrPrgDirectory);
		if (!fCompleteDir.exists()) {
			new WarningDialog("User program directory doesn't exist!","User Program Link Change Error...");
			return;
		}
		File fList[]=fCompleteDir.listFiles();
		RandomAccessFile rfList;
		for (int i=0;i<fList.length;i++) {
			// Matches .UPG anywhere in the name, case-sensitive.
			if (fList[i].getName().indexOf(".UPG")!=-1) {
				try {
					rfList=new RandomAccessFile(fList[i],"rw");
				} catch (FileNotFoundException ex) {
					ex.printStackTrace();
					Debug.err("User Program Link Change Error...Can't open "+fList[i].getName()+"...");
					continue;
				}
				try {
					int SongDevice=0;
					// Offsets count past the 8-byte ID string: 8+535 = 543 for the song byte and
					// 544 for the style byte.
					rfList.seek(G70_USPRG_IDSTRING_LEN + DEVICE_ID_SONG);
					SongDevice=rfList.read();//devo modificare il device song solo laddove != 0
					if (SongDevice!=0) {
						rfList.seek(G70_USPRG_IDSTRING_LEN + DEVICE_ID_SONG);
						// write keeps the low 8 bits, so -3 is stored as 0xFD and -2 as 0xFE.
						rfList.write(Device);
					}
					rfList.seek(G70_USPRG_IDSTRING_LEN + DEVICE_ID_STYLE);
					rfList.write(Device);
					rfList.close();
				} catch (IOException ex) {
					ex.printStackTrace();
					Debug.err("User Program Link Change Error...Error writing "+fList[i].getName()+"...");
				}
			}
		}
	}
}
