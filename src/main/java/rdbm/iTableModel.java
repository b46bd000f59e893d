/*
 * Holds constants for the table code: column header text and fixed sizes for records and index
 * names. As interface fields they are implicitly public, static and final, so an implementing
 * class uses them by bare name, and being compile-time constants they are inlined into callers,
 * which must be recompiled after any change.
 */
package rdbm;

interface iTableModel {
        public static final String header_isMusicAssist            = "Music Ass.";
        public static final String header_deleted                  = "Deleted";
        public static final String header_filename                 = "FileName";
        public static final String header_index                    = "Index";
        public static final String header_size                     = "Size";
        public static final String header_genre                    = "Genre";
        public static final String header_genre_ma                 = "M.Ass. Genre";
        public static final String header_ext_filename             = "Extended Filename";
        public static final String header_ext_filename_ma          = "M.Ass. Extended Filename";
        public static final String header_number                   = "#";
        public static final String header_author                   = "Artist";
        public static final String header_country                  = "Country";
        public static final String header_signature                = "Signature";
        public static final String header_style_link               = "StyleLink";
        public static final String header_song_link                = "SongLink";
        public static final String header_posizioneNelFile         = "filePos";
        public static final String header_BPM                      = "BPM";

        /**
         * Each kind (user program, song, style) has its own length, so a record size must be
         * chosen by kind and never shared between them.
         */
        public static final int uspgrecordLength        = 232;   // Lunghezza dei record in tabella
        public static final int songRecordLength        = 200;   // Lunghezza dei record in tabella
        public static final int styleRecordLength       = 136;   // Lunghezza dei record in tabella
        public static final int INDEX_NAME_SIZE         = 12;    // Lunghezza nome indici

        public static final String COPYRIGHT            = "Roland Europe Spa"; // Copyright database
        public static final int NUM_OF_INDEX            = 8; // Numero di indici 
}
