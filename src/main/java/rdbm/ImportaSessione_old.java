/*
 * Copies a database directory chosen by the user into the first free session slot, then reopens
 * all sessions. The source is accepted only if it contains the validation subdirectory, and the
 * user must confirm before the listed directories are copied.
 */
package rdbm;

import java.io.File;

import javax.swing.JOptionPane;

/** Import session */

public class ImportaSessione_old {

	public ImportaSessione_old() {

		Integer.toString(Sessions.getnumberOfSessions());

		String sourcePath = Services.ask4Dir("IMPORT : Please locate database directory....");
		if (sourcePath==null) return;
		String destinationPath = Sessions.getFirstNumberSessionFree();

		// Controllo che il pathVerifica sia reale.
		File tmp = new File(sourcePath+File.separator+Session_properties.directory2Validate);
		if (!tmp.exists()) {
			JOptionPane.showMessageDialog(null,"Can't find database directory!","Error importing database into session....",
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		// copia le directory del database nella nuova sessione
		new YesNoDialog("Current windows will be closed, every change will be lost, continue?","Import database into session","Yes, let's import!","No, Exit please!");
		// Any retCode other than 0 cancels before anything is copied.
		if (YesNoDialog.retCode!=0) return;

		// Each listed directory is copied under the same name into the new session.
		for (int i=0;i<Session_properties.directory2Copy_1.length;i++)
			CopyFiles.CopyDir(sourcePath+File.separator+Session_properties.directory2Copy_1[i],destinationPath+File.separator+
				Session_properties.directory2Copy_1[i]);

		JOptionPane.showMessageDialog(Main.WorkBench.ioSonoIo,"Import completed!");

		// riapre tutte le sessioni
		Sessions.openAllSessionNumber();
	}
}
