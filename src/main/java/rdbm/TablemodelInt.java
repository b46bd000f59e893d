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

    int hEADER_SIZE;
    int rECORDS_NUMBER;
    String iNDEX_NAMES;
    String fILETYPE = "UsrPg Database Format";
    String dBVERSION = "Ver 02.00";
    short rECORD_SIZES_DB = 0;
    byte[] index_cnt;
    int iNDEX_NAME_POS = 55;
    int vIS_INDEX_REC_NUM_POS = iNDEX_NAME_POS + 108;

    int fILETYPE_length = fILETYPE.length();
    int iNDEX_NAMES_length = 108;
    String[] strIndex = new String[9];
}
