/*
 * Offset and length constants for a style record's fields. Each offset is the previous offset plus
 * its length, as in filename at 0x0058 + 37 = 0x007d for bpm. The record ends at 0x0084 + 4 = 136.
 */
package rdbm;

interface IFgetStylepos {
    long fget_title = 0x0000;        //style title
    int fget_title_length = 50 / 2;
    long fget_country = 0x0019;       //country
    int fget_country_length = 50 / 2;
    long fget_genre = 0x0032;        // type (genre)
    int fget_genre_length = 50 / 2;

    long fget_path = 0x004b;
    int fget_path_length = 27 / 2;
    long fget_filename = 0x0058;
    int fget_filename_length = 75 / 2;

    long fget_bpm = 0x007d;
    int fget_bpm_length = 8 / 2;

    long fget_fill4 = 0x0081;   // 1 fill
    int fget_fill4_length = 2 / 2;
    long fget_IndexTypeNum = 0x0082;       // 2 indextypenum
    int fget_IndexTypeNum_length = 4 / 2;

    long fget_checksum = 0x0084; // checksum
    int fget_checksum_length = 8 / 2;

}
