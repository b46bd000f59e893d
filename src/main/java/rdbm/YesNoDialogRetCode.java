/*
 * Codes YesNoDialog stores in retCode; interface fields are implicitly static.
 */
package rdbm;

interface YesNoDialogRetCode {
    public final int YES_RET = 0;
    public final int NO_RET  = 1;
}//YesNoDialogRetCode
