package rdbm;

import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.ImageIcon;

public class JFrameStyles extends JFrameBase implements Serializable
{

    public JFrameStyles(String inputPath)
    {
        super(JFrameProperties.STYLES,inputPath);

        if (impossible2OpenFrame) {
        	dispose();
        	return;
        }

        if (jMMAss==null) return;

//  	Differenti abilitazioni e disabilitazioni di button
		jMMAss.setEnabled(false);

//		Icona del frame
		setFrameIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("stlframe.jpg"))));

//		Differenti settaggi for Styles
		jBAdd.setText("Add Styles");

        // associa il frameProgressive con il frame
        associateProgressiveWithFrameStyle(this);
	}
}
