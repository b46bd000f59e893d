/*
 * Asks the operating system to open the help page under the working directory. It uses `open` on
 * Mac and `rundll32` on any other system. The `Process` is not waited on, and launch failures only
 * print a stack trace.
 */
package rdbm;

import java.io.File;

/*
 * 
 * Opens the help page. The command sent to the system
 * depends on the Operating System: 1) MacIntosh OS x
 * "open <user.dir>/Help/Help.htm" 2) Windows
 * "rundll32 SHELL32.DLL,ShellExec_RunDLL <user.dir>/Help/Help.htm".
 */
public class RunExternalProg {

  public RunExternalProg() {

    // The page is resolved against "user.dir", so it is found only when the program is started
    // from the folder holding Help.
    String userdir = System.getProperty("user.dir");

    if (Services.isMacIntosh()) {
      try {
        Runtime.getRuntime()
                   .exec(new String[] { "open", userdir + File.separator + "Help" + File.separator + "Help.htm" });
      } catch (java.io.IOException ex) {
        ex.printStackTrace();
      }
    }

    else // Win
    {
      // Every non-Mac system, not only Windows, takes this branch.
      try {
        Runtime.getRuntime()
                   .exec(new String[] { "rundll32",
                                        "SHELL32.DLL,ShellExec_RunDLL",
                                        userdir + File.separator + "Help" + File.separator + "Help.htm" });
      } catch (java.io.IOException ex) {
        ex.printStackTrace();
      }
    }

  }

}
