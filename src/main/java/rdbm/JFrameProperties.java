/*
 * Shared contract for the catalogue frames: two event hooks, and the kind constants STYLES, SONGS
 * and USPG.
 */
package rdbm;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

/** Properties comuni */

interface JFrameProperties
{
	public void  tabMousePressed   (MouseEvent     evt);

   	// listner
   	public void tabPropertyChange(PropertyChangeEvent evt);

   	// Kind
   	static final int STYLES = 0;
   	static final int SONGS  = 1;
   	static final int USPG   = 2;

   	// Direcotry titoli & co (SONGS STYLES USPG)
   	static final String[] sTitles =
   		{"Styles","Songs","User Program/Music Assistant"};

	/**
	 * These arrays are indexed by kind, 0 to 2, so their order must match the constants.
	 */
	static final String[] sDirectory =
		{"Style","Song","UserPrg"};

	static String[] sDataBases = { File.separator+"DB"+File.separator+"STLDATAB.DAT",
	                                File.separator+"DB"+File.separator+"SNGDATAB.DAT",
	                                File.separator+"DB"+File.separator+"USTDATAB.DAT" };
	
}
