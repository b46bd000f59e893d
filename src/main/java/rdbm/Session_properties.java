/*
 * Shared constants: operation codes for new, open and delete, and two lists of directory names, a
 * full one and a four-entry subset.
 */
package rdbm;

interface Session_properties
{
    public static final int NEW_SESSION = 0;
    public static final int OPEN_SESSION = 1;
    public static final int DELETE_SESSION = 2;

    public static final String[] directory2Copy=
    {
        "Chain" ,
        "DB" ,
        "Demo" ,
        "Midiset" ,
        "Put New MusicAssistants Here" ,
        "Put New Songs Here",
        "Put New Styles Here" ,
        "Put New UserPrograms Here" ,
        "ROMStyle" ,
        "Song" ,
        "Style",
        "Text" ,
        "Update",
        "UserPrg"
    }
    ;

    public static final String[] directory2Copy_1=
    {
        "DB" ,
        "Song",
        "Style",
        "UserPrg"
    };

    /**
     * Index 1 of directory2Copy, so "DB"; reordering that array changes it.
     */
    public static final String directory2Validate = directory2Copy[1];
}
