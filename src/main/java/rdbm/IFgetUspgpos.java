/*
 * Offset and length constants for the fields of a Uspg record. Lengths are byte counts halved with
 * integer division, and the fields sit back to back in those units. For example, maGenre at 0x0096
 * plus 25 gives path at 0x00af, and path plus 13 gives filename at 0x00bc. The record ends at
 * 0x00e4 + 4 = 232.
 */
package rdbm;

interface IFgetUspgpos {
    
    long fget_title = 0x0000;        //title
    int fget_title_length = 50 / 2;
    long fget_genre = 0x0019;       //genre
    int fget_genre_length = 50 / 2;
    long fget_styleLink = 0x0032;       // style link
    int fget_styleLink_length = 50 / 2;

    long fget_songLink = 0x004b;        // song link
    int fget_songLink_length = 50 / 2;
    long fget_author = 0x0064;
    int fget_author_length = 50 / 2;
    long fget_maName = 0x007d;       // MA name
    int fget_maName_length = 50 / 2;
    long fget_maGenre = 0x0096;       // genre in MA
    int fget_maGenre_length = 50 / 2;

    long fget_path = 0x00af;
    int fget_path_length = 27 / 2;
    long fget_filename = 0x00bc;
    int fget_filename_length = 75 / 2;

    long fget_fill4 = 0x00e1;
    int fget_fill4_length = 2 / 2;
    long fget_IndexTypeNum = 0x00e2;       // 2 indextypenum
    int fget_IndexTypeNum_length = 4 / 2;

    long fget_checksum = 0x00e4; // checksum
    int fget_checksum_length = 8 / 2;

}
