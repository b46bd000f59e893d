package rdbm;

import javax.swing.JOptionPane;

/**
* Visualizza dialog per le warning with as parameters
* the message string and the title string
*/
public class WarningDialog {
	public WarningDialog(String message,String title) {
		JOptionPane.showMessageDialog(null, message,title,JOptionPane.WARNING_MESSAGE);
		Debug.echo(message);
	}
}
