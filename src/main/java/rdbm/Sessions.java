/*
 * Manages session directories under Main.sPathSession and tracks the current one in the static
 * sessionFile, which stays null until a session is opened. openSession, newSession and
 * deleteSession each save sessionFile in prevSession, point it at the named directory, and restore
 * it when the user declines or a file operation fails, reporting through warning and yes/no
 * dialogs. Opening a session closes the workbench's internal frames and imports each numbered
 * sub-directory; the session-number helpers create, list and find free sub-directories named by
 * integers.
 */
package rdbm;

import java.io.File;
import java.io.FileFilter;

import javax.swing.JOptionPane;

public class Sessions implements Session_properties
{

    /**
     * Current session directory; methods that dereference it, such as getSessionName and
     * listSessionsNumber, need a session to be open first.
     */
    static File sessionFile = null; // Assume when no session found
    static File prevSession = null;

    static String getSessionName()
    {
        return sessionFile.getName();
    }

    static String getSessionNamePlusPath()
    {
        return Main.sPathSession + File.separator +
                sessionFile.getName();
    }

    static File getSessionFile()
    {
        return sessionFile;
    }
    
    static class ApplyDirFilter implements FileFilter
        {

            public boolean accept(File f)
            {
                return f.isDirectory();
            }
        }
    
    static File[] getlistOfSessions()
    {
        // Directories only; listFiles returns null if the sessions folder is missing or cannot be
        // read.
        File[] files = Main.fPathSes.listFiles(new ApplyDirFilter());
    return files;
    }

    static int getnumberOfSessions()
    {
        if (!Main.fPathSes.exists())
        {
            return 0;
        }
        // Counts every entry, plain files included, unlike getlistOfSessions, which keeps only
        // directories.
        File[] files = Main.fPathSes.listFiles();
        return files.length;
    }

    /**
     * Closes the open internal frames and imports every session number
     * directory of the current session.
     */
    public static void openAllSessionNumber()
    {
        JFrameBase.resetProgressiveStatic();
        File[] f = listSessionsNumber();
        // Existing internal frames are closed before the loop creates the imports for the new
        // session.
        WorkBench_.closeAllInternalFrame();
        for (int i = 0; i < f.length; i++)
        {               
            if (f[i].isDirectory())
            {
                new ImportAll(Main.WorkBench.jDesktopPane1, f[i]);
            }
        }
        Main.WorkBench.disposeAll();
    }
    public static String DEFAULTNAME = "default";
    public static void openSession(String sessionName)
    {
        prevSession = sessionFile;
        sessionFile =
                new File(Main.sPathSession +
                File.separator + sessionName);
        // A missing directory is created only for the default session; any other missing name
        // silently restores the previous session and returns.
        if (!sessionFile.exists())
        {
            if (sessionName.equals(DEFAULTNAME) == true)
            {
                if (!sessionFile.mkdirs())
                {
                    new WarningDialog("I can't create session default directory", "Error..");
                    return;
                }
            }
            else
            {
                sessionFile = prevSession;
                return;
            }
        }
        WorkBench_.writeSessionNameIntoStatusBar(sessionName);
        openAllSessionNumber();
    } // ============================ End method openSession ===============================

    // TODO check char validity {"\\", "/", ":", "*", "?", "<", ">", "|"};
    public static void newSession(String sessionName)
    {
        prevSession = sessionFile;
        sessionFile = new File(Main.sPathSession +
                File.separator + sessionName);
        // An existing directory is replaced only after the user confirms and the whole tree is
        // deleted; otherwise the previous session is restored.
        if (sessionFile.exists())
        {
            new YesNoDialog("Session exists, do you want to delete it ?",
                    "...sessions overwrite",
                    "Yes,delete it!", "No,quit please");
            if (YesNoDialog.retCode != JOptionPane.YES_OPTION)
            {
                sessionFile = prevSession;
                return;
            }
            else if (!Services.deleteDirectory(sessionFile))
            {
                new WarningDialog("Can't delete old session",
                        "Error deleting existing session");
                sessionFile = prevSession;
                return;
            }
        }
        if (!sessionFile.mkdirs())
        {
            new WarningDialog("Can't create new session directory!",
                    "Error creating session directory....");
            sessionFile = prevSession;
            return;
        }
        Debug.echo("Session " + sessionName + " create!");
        new WarningDialog("Session created!!", "Create one session");
        // openSession sets prevSession to this new directory, so after success prevSession no
        // longer holds the session that was open before.
        openSession(sessionName);
    }

    static void deleteSession(String sessionName)
    {
        prevSession = sessionFile;
        sessionFile = new File(Main.sPathSession +
                File.separator + sessionName);
        // sessionFile points at the target while it is checked and deleted; each return path
        // except the default-opening one puts the previous session back.
        if (sessionFile.exists())
        {
            new YesNoDialog("Are you sure?",
                    "Deleting session....", "Yes, delete the session",
                    "No, don't delete session");
            if (YesNoDialog.retCode != JOptionPane.YES_OPTION)
            {
                sessionFile = prevSession;
                return;
            }
            if (!Services.deleteDirectory(sessionFile))
            {
                new WarningDialog("Error deleting session",
                        "Deleting the session...");
                sessionFile = prevSession;
                return;
            }
            new WarningDialog("OK, session deleted!!",
                    "Deleting the session...");
            // True when the deleted directory was the open one; the default session is then
            // opened, and created if missing. With "a" open, deleting "b" restores "a", while
            // deleting "a" switches to "default".
            if (sessionFile.equals(prevSession))
            {
                openSession(DEFAULTNAME);
                return;
            }
            sessionFile = prevSession;
            return;
        }
        else
        {
            new WarningDialog("Sessions doesn't exist",
                    "Where is the session?");
            sessionFile = prevSession;
        }
    }

// ================================= Session number in time begins ========================
    /**
     * A sessionNumber is a directory inside the current session used to
     * keep tracks grouped; an existing one is replaced by an empty one.
     */
    boolean createSessionNumber(int sessionNumber)
    {
        // Check if session really exists
        if (!sessionFile.exists())
        {
            Debug.err("createSessionNumber():Can't find correct session");
            return false;
        }
        // Check if directory already exits delete it
        File sesNumber = new File(sessionFile + File.separator +
                Integer.toString(sessionNumber));
        // An existing directory with this number is removed with its contents, so on success the
        // caller gets an empty one; for number 3 it is the session path plus "3".
        if (sesNumber.exists())
        {
            Services.deleteDirectory(sesNumber);
        }
        // mkdir rather than mkdirs is enough because the session directory was checked above.
        if (!sesNumber.mkdir())
        {
            Debug.err("createSessionNumber():mkdir():Error while creating directory session number");
            return false;
        }
        return true;
    }
    /**
     * Return the directories existing in the current session,
     * or null if the session doesn't exist
     */
    public static File[] listSessionsNumber()
    {
        File[] f = null;
        // Calling this with no session open throws NullPointerException, since sessionFile is
        // dereferenced unchecked.
        if (sessionFile.exists())
        {
            f = sessionFile.listFiles(new ApplyDirFilter());
        }
        return f;
    }
    /**
     * Return a valid session number name directory unused
     * where user can put track before import
     */
    public static String getFirstNumberSessionFree()
    {
        File[] f = listSessionsNumber();
        // Starts from the count of directories plus one and steps up past taken names: with 1, 2
        // and 4 present it tries 4, then returns the path ending in 5.
        int number = f == null ? 1 : f.length + 1;
        while (true)
        {
            String sf = Integer.toString(number);
            File fOut = new File(sessionFile + File.separator + sf);
            if (!fOut.exists())
            {
                // Returns the full path, not just the number.
                return sessionFile + File.separator + sf;
            }
            ++number;
        }
    }

   
    /**
     * List the directories in the given session number directory,
     * or null if it doesn't exist
     * @param sessionNumber
     */
    public static File[] listFilesInSessionsNumber(int sessionNumber)
    {
        File fTemp = new File(
                sessionFile.getPath() + File.separator + Integer.toString(sessionNumber));
        File[] f = null;
        // Only directories inside the number directory are returned; plain files stored directly
        // in it are not listed.
        if (fTemp.exists())
        {
            f = fTemp.listFiles(new ApplyDirFilter());
        }
        return f;
    }

    // =============================== Session number in time Ends ===================================
    
}
