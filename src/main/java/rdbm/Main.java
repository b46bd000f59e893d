package rdbm;

import java.io.File;
import java.io.IOException;

import javax.swing.UIManager;

public class Main {

		static String sPathSession;			// home + session
        static File   fPathSes;				// come sopra, ma file
        static String sSessionDefault;		// default path
        static String sSessionDefaultName;	// default name
        public static boolean debug=false;  // attiva debug
        static String operatingSystem;

        public Sessions session = new Sessions();
        public static WorkBench_ WorkBench;

        // Main
	    public Main() {

        	// Crea la workbench
        	WorkBench = new WorkBench_();
        	WorkBench.setVisible(true);

        	// Apro default se c'e'
  	    	File f = new File(sSessionDefault);
  	    	if (!f.exists()) {

  	    	  // Creo
  	    	  if (!f.mkdirs()) {
  	    	      new WarningDialog("I can't create session default directory","Error..");
  	    	      return;
  	    	  }
  	    	}
  	    	// Open
  	    	Sessions.openSession(sSessionDefaultName);
      	}

         // Main
         public static void main(String[] args) throws IOException {

           try {
              UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
           } catch (Exception e) { }

           // Ricava OS (WIN/UNIX?)
		   operatingSystem = System.getProperty("os.name");

           // Guarda directory da dove e' stato chiamato
           String userdir = System.getProperty("user.dir");

           // Inizializzo directory delle sessioni
	       sPathSession = userdir+File.separator+"rdbmsessions";

	       // Directory della sessione di default
      	   sSessionDefaultName = Sessions.DEFAULTNAME;

		   // Parametri da linea di comando
		   if (args.length>0) {

		      if (args[0].indexOf("-s")!=-1) sPathSession = args[0].substring(args[0].indexOf("=")+1);
		      if (args[0].indexOf("-l")!=-1) Debug.setDebugOn();
		   }

	       // Absolute path (directory)
     	   sSessionDefault = sPathSession+""+File.separator+sSessionDefaultName;

		   // Crea un file
		   fPathSes   = new File(sPathSession);

		   // Comincia
           new Main();
         }
}
