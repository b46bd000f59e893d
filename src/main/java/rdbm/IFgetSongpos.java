/*
 * Offset and length constants for the fields of a song record. Each length is a byte count halved
 * with integer division, and the fields sit back to back in those units. For example, path at
 * 0x008d plus 27 / 2 = 13 gives filename at 0x009a. The record ends at 0x00c4 + 4 = 200.
 */
package rdbm;

interface IFgetSongpos {
    long fget_title = 0x0000;        //song title
    int fget_title_length = 50 / 2;
    long fget_author = 0x0019;       //author
    int fget_author_length = 50 / 2;
    long fget_genre = 0x0032;        // type (genre)
    int fget_genre_length = 50 / 2;

    long fget_refrain1 = 0x004b;

    int fget_refrain1_length = 0x42 / 2;
    long fget_refrain2 = 0x006c;

    int fget_refrain2_length = 0x42 / 2;

    long fget_path = 0x008d;
    int fget_path_length = 27 / 2;
    long fget_filename = 0x009a;
    int fget_filename_length = 75 / 2;

    long fget_fill4 = 0x00bf;  // 1 fill
    int fget_fill4_length = 2 / 2;
    long fget_IndexTypeNum = 0x00c0;  // 2 indextypenum
    int fget_IndexTypeNum_length = 4 / 2;
    long fget_fill4_1 = 0x00c2;  // 2 fill
    int fget_fill4_1_length = 4 / 2;

    long fget_checksum = 0x00c4; // checksum
    int fget_checksum_length = 8 / 2;

}
