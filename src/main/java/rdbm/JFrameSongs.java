package rdbm;

import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.ImageIcon;

/** Frame dei songs */

public class JFrameSongs extends JFrameBase implements Serializable {

	public JFrameSongs(String inputPath) {

        super(JFrameProperties.SONGS,inputPath);

        if (impossible2OpenFrame) {
        	dispose();
        	return;
        }
        if (jMMAss==null) return;

//		Differenti abilitazioni e disabilitazioni di button
		jMMAss.setEnabled(false);

//  	Icona del frame
		setFrameIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("smfframe.jpg"))));

//		Differenti settaggi for Song
		jBAdd.setText("Add Songs");

		    // associa il frameProgressive con il frame
		    associateProgressiveWithFrameSong(this);
	}
}
