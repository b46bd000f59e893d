/*
 * Abstract table model whose cells are never editable and whose getRecord returns -1 unless
 * overridden; it holds path fragments for three folders plus default header strings, sizes and
 * position values.
 */
package rdbm;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.Serializable;

import javax.swing.table.AbstractTableModel;

abstract class TablemodelInt extends AbstractTableModel implements iTableModel , Serializable
{
    public  boolean isCellEditable(int row, int col)
    {
        return false;
    }
    int getRecord(RandomAccessFile f, int row, int type,String pathName)
    {
            return -1;
    }
    final String[] filePath =
    {
        File.separator + "Style"   + File.separator,
        File.separator + "Song"    + File.separator,
        File.separator + "UserPrg" + File.separator
    };
    Record rec;
    int recordLength;
    class Record implements Serializable
    {
        
    }
    int columnNumber = 11;
    int recordNumber = 0;
    long totalSize = 0;

    int HEADER_SIZE;
    int RECORDS_NUMBER;
    String INDEX_NAMES;
    String FILETYPE = "UsrPg Database Format";
    String DBVERSION = "Ver 02.00";
    short RECORD_SIZES_DB = 0;
    byte[] index_cnt;
    int INDEX_NAME_POS = 55;
    /**
     * Index names start at 55 and span 108, so this position is 163.
     */
    int VIS_INDEX_REC_NUM_POS = INDEX_NAME_POS + 108;

    /**
     * Computed once at construction from the default FILETYPE (21 characters); changing FILETYPE
     * later does not update it.
     */
    int FILETYPE_length = FILETYPE.length();
    int INDEX_NAMES_length = 108;
    String[] strIndex = new String[9];
}
