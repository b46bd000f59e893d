/*
 * Shows a two-button question and stores the answer in static retCode, which callers read after
 * construction.
 */
package rdbm;

import javax.swing.JOptionPane;

public class YesNoDialog implements YesNoDialogRetCode {
    static int retCode;
    public YesNoDialog(String message, String title, Object yesButtonDescription, Object noButtonDescription){
        Object[] options = {yesButtonDescription, noButtonDescription};
        int n = JOptionPane.showOptionDialog(null,
            message,
            title,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,
            options,
            options[0]);
        
        // Only the first button gives YES_RET; the second button or closing the dialog gives
        // NO_RET.
        if(n == JOptionPane.OK_OPTION){
            retCode = YES_RET;
        }else{
            retCode = NO_RET;
        }
    }//YesNoDialog

}//YesNoDialog
