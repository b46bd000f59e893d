package rdbm;

import java.awt.Rectangle;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Session export dialog; also creates all NDX index files of the exported databases.
 */
public class EsportaSessione__1 extends javax.swing.JDialog {
    Rectangle          rect1;
    int                numeroFrameStyles=0;
    int                numeroFrameSongs=0;
    int                numeroFrameUspg=0;
    int				    numeroRecordStyles=0; 
    int				    numeroRecordSongs=0; 
    int				    numeroRecordUspg=0; 
    short			    numeroRecordStylesNdx=0; 
    short			    numeroRecordSongsNdx=0; 
    short			    numeroRecordUspgNdx=0; 
    HashSet<Integer>   righeSaltate = new HashSet<Integer>(); // rows of the table not appended to the database
    RandomAccessFile   rSTYLE_DB_NAME_NDX;
    RandomAccessFile   rSTYLE_DB_COUNTRY_NDX;
    RandomAccessFile   rSTYLE_DB_GENRE_NDX;
    RandomAccessFile   rSTYLE_DB_BPM_NDX;
    RandomAccessFile   rSTYLE_DB_FILENAME_NDX;
    RandomAccessFile   rSONG_DB_TITLE_NDX;
    RandomAccessFile   rSONG_DB_ARTIST_NDX;
    RandomAccessFile   rSONG_DB_GENRE_NDX;
    RandomAccessFile   rSONG_DB_FILENAME_NDX;
    RandomAccessFile   rUSRPRG_DB_NAME_NDX;
    RandomAccessFile   rUSRPRG_DB_GENRE_NDX;
    RandomAccessFile   rUSRPRG_DB_STLNK_NDX;
    RandomAccessFile   rUSRPRG_DB_SNGLNK_NDX;
    RandomAccessFile   rUSRPRG_DB_ARTST_NDX;
    RandomAccessFile   rUSRPRG_DB_FILENAME_NDX;
    RandomAccessFile   rUSRPRG_DB_MANAME_NDX;
    RandomAccessFile   rUSRPRG_DB_MAGENRE_NDX;
    
    String       	   destinationPath;
    File               f2destination;
	final String [] dirStruct = Session_properties.directory2Copy; 
	final String [] dirStruct_1 = Session_properties.directory2Copy_1; 
    final String       SONG_DB_TITLE_NDX                   ="SNGNAMES.NDX";
    final String       SONG_DB_ARTIST_NDX                  ="SNGAUTHR.NDX";
    final String       SONG_DB_GENRE_NDX                   ="SNGGENRE.NDX";
    final String       SONG_DB_FILENAME_NDX                ="SNGFLNAM.NDX";
    final String       STYLE_DB_NAME_NDX                   ="STLNAMES.NDX";           
    final String       STYLE_DB_COUNTRY_NDX                ="STLCOUNT.NDX";
    final String       STYLE_DB_GENRE_NDX                  ="STLGENRE.NDX";
    final String       STYLE_DB_BPM_NDX                    ="STLB_P_M.NDX";
    final String       STYLE_DB_FILENAME_NDX               ="STLFLNAM.NDX"; 
    final String	   USRPRG_DB_NAME_NDX				   ="USTNAMES.NDX";
    final String	   USRPRG_DB_GENRE_NDX				   ="USTGENRE.NDX";
    final String	   USRPRG_DB_STLNK_NDX				   ="USTSTLNK.NDX";
    final String	   USRPRG_DB_SNGLNK_NDX				   ="USTSNGLK.NDX";
    final String	   USRPRG_DB_ARTST_NDX				   ="USTARTST.NDX";
    final String	   USRPRG_DB_FILENAME_NDX			   ="USTFLNAM.NDX";
    final String	   USRPRG_DB_MANAME_NDX				   ="USTMANAM.NDX";
    final String	   USRPRG_DB_MAGENRE_NDX			   ="USTMAGEN.NDX";
            
    final String	   NOT_VALID            			   ="zzzzzzzzzzz **NOT VALID**";
    
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JLabel jLAdvanced1;
    private javax.swing.JLabel jLAdvanced2;
    private javax.swing.JLabel jLAdvanced3;
    private javax.swing.JLabel jLCopyGif;
    private javax.swing.JLabel jLDescriptions;
    private javax.swing.JLabel jLMusicBar;
    private javax.swing.JLabel jLWorking;
    public javax.swing.JProgressBar jPBExport;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTFDBPriority;
    private javax.swing.JToggleButton jToggleButton1;
    
    /** Creates new form EsportaSessione__1 */
    public EsportaSessione__1(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        jFileChooser1.setApproveButtonText("Export");
        jLWorking.setVisible(false);
        jLDescriptions.setVisible(false);
        jLCopyGif.setVisible(false);
        jLMusicBar.setVisible(false);
        jPBExport.setVisible(false);
        jTFDBPriority.setVisible(false);
        jLAdvanced1.setVisible(false);
        jLAdvanced2.setVisible(false);
        jCheckBox1.setVisible(false);
        jLAdvanced3.setVisible(false);
        jCheckBox2.setVisible(false);
        jToggleButton1.setEnabled(true);
        if(Main.operatingSystem.indexOf("Mac OS") != -1){
            jFileChooser1.setCurrentDirectory(new File(File.separator + "volumes"));
        }else{
            jFileChooser1.changeToParentDirectory();
        }
        String ap="1";
        for (int i=1; i<JFrameBase.howMuchDB;i++){
            ap += "," + (i+1);
        }
        jTFDBPriority.setText(ap);
        setVisible(true);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jFileChooser1 = new javax.swing.JFileChooser();
        jPBExport = new javax.swing.JProgressBar();
        jLWorking = new javax.swing.JLabel();
        jCheckBox1 = new JCheckBox();
        jLAdvanced1 = new javax.swing.JLabel();
        jTFDBPriority = new javax.swing.JTextField();
        jLDescriptions = new javax.swing.JLabel();
        jLCopyGif = new javax.swing.JLabel();
        jLMusicBar = new javax.swing.JLabel();
        jToggleButton1 = new javax.swing.JToggleButton();
        jLAdvanced2 = new javax.swing.JLabel();
        jLAdvanced3 = new javax.swing.JLabel();
        jCheckBox2 = new JCheckBox();

        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Session Export - Create database");
        setModal(true);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jFileChooser1.setCurrentDirectory(new java.io.File("c:\\"));
        jFileChooser1.setDialogTitle("Select output directory");
        jFileChooser1.setDialogType(javax.swing.JFileChooser.SAVE_DIALOG);
        jFileChooser1.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
        jFileChooser1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFileChooser1ActionPerformed(evt);
            }
        });

        jPanel1.add(jFileChooser1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 623, 481);

        jPBExport.setForeground(new java.awt.Color(51, 204, 0));
        jPBExport.setStringPainted(true);
        getContentPane().add(jPBExport);
        jPBExport.setBounds(10, 620, 440, 22);

        jLWorking.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jLWorking.setForeground(new java.awt.Color(204, 0, 51));
        jLWorking.setText("Working...");
        getContentPane().add(jLWorking);
        jLWorking.setBounds(10, 590, 60, 16);

        jCheckBox1.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jCheckBox1.setSelected(true);
        jCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getContentPane().add(jCheckBox1);
        jCheckBox1.setBounds(210, 510, 20, 20);

        jLAdvanced1.setText("Database Priority List");
        getContentPane().add(jLAdvanced1);
        jLAdvanced1.setBounds(290, 490, 130, 20);

        jTFDBPriority.setText("jTextField1");
        getContentPane().add(jTFDBPriority);
        jTFDBPriority.setBounds(270, 510, 170, 21);

        jLDescriptions.setBackground(new java.awt.Color(255, 153, 153));
        jLDescriptions.setOpaque(true);
        getContentPane().add(jLDescriptions);
        jLDescriptions.setBounds(80, 590, 320, 20);

        jLCopyGif.setIcon(new javax.swing.ImageIcon(getClass().getResource("/rdbm/copia.gif")));
        getContentPane().add(jLCopyGif);
        jLCopyGif.setBounds(470, 600, 150, 50);

        jLMusicBar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/rdbm/musicbar.jpg")));
        getContentPane().add(jLMusicBar);
        jLMusicBar.setBounds(40, 550, 580, 30);

        jToggleButton1.setText("Advanced >>>");
        jToggleButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });
        jToggleButton1.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
                jToggleButton1VetoableChange(evt);
            }
        });

        getContentPane().add(jToggleButton1);
        jToggleButton1.setBounds(40, 500, 120, 30);

        jLAdvanced2.setText("Internal Link");
        getContentPane().add(jLAdvanced2);
        jLAdvanced2.setBounds(190, 490, 70, 20);

        jLAdvanced3.setText("Export Only Databases & Indexes");
        getContentPane().add(jLAdvanced3);
        jLAdvanced3.setBounds(450, 490, 190, 20);

        jCheckBox2.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getContentPane().add(jCheckBox2);
        jCheckBox2.setBounds(530, 510, 20, 20);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-652)/2, (screenSize.height-690)/2, 652, 690);
    }//GEN-END:initComponents

    
    private void jToggleButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButton1ActionPerformed
        jTFDBPriority.setVisible(!jTFDBPriority.isVisible());
        jLAdvanced1.setVisible(!jLAdvanced1.isVisible());
        jLAdvanced2.setVisible(!jLAdvanced2.isVisible());
        jCheckBox1.setVisible(!jCheckBox1.isVisible());
    }//GEN-LAST:event_jToggleButton1ActionPerformed
    
    
	private void jToggleButton1VetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
	}
    
    private void jFileChooser1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFileChooser1ActionPerformed
        if (javax.swing.JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())){
            ExportThread t = new ExportThread();
            t.start();
        }else{
            dispose();
        }
    }//GEN-LAST:event_jFileChooser1ActionPerformed

    
    class ExportThread extends Thread{
        public void run(){

            goExport_1(jFileChooser1.getSelectedFile().getAbsolutePath());
        }
        
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new EsportaSessione__1(new JFrame(), true);
            }
        });
    }
    
    /*
     * Appends the records of a frame's table to the exported database and builds its indexes
     */
    void vaiColFrame(JFrameBase jfb){
        if(!jfb.exportCheckValue)return;
        File fd = new File(destinationPath + File.separator + JFrameBase.sDataBases[jfb.kind]);
        
        try {
            boolean flag=false;
            
            switch(jfb.kind){
                
                case JFrameProperties.STYLES:
                    if(++numeroFrameStyles==1){
                        flag=true;
                    }
                    break;
                case JFrameProperties.SONGS:
                    if(++numeroFrameSongs==1){
                        flag=true;
                    }
                    break;
                default:
                    if(++numeroFrameUspg==1){
                        flag=true;
                    }
                    break;
            }
            RandomAccessFile fisdb;
            if(flag){
                if(fd.exists()){
                    fd.delete();
                }
                fisdb= new RandomAccessFile(fd,"rwd");
                jfb.pMyTab.writeHeader(fisdb, jfb.kind);
            }else{
                fisdb= new RandomAccessFile(fd,"rwd");
            }
            /*
             * Create database and indexes
             */
            fisdb.seek(fisdb.length());
            if(spulciaTabella(jfb ,fisdb)){
                 scriviIndici(jfb, fisdb);
                 jfb.pMyTab.writeIndexOnDB(fisdb, jfb.kind);
            }
            fisdb.close();
            
            switch(jfb.kind){
                
                case JFrameProperties.USPG:
                    String dir2seeUPS=jfb.pathName + File.separator + JFrameBase.sDirectory[JFrameProperties.USPG] + File.separator;
                    String destPath=destinationPath + File.separator + JFrameBase.sDirectory[JFrameProperties.USPG] + File.separator;
                    File fdir = new File(dir2seeUPS);
                    File [] list=fdir.listFiles(new ApplyUSPFilter());
                    for(int i=0;i<list.length;i++){
                        CopyFiles.copy(new File(dir2seeUPS + list[i].getName())
                        ,new File(destPath + list[i].getName()));
                    }
                    break;
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            new WarningDialog("File Not Found....","Error...");
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Error exporting data....","Error...");
        }
        
    }
    
    static class ApplyUSPFilter implements FileFilter{
        /*
         * Accepts .UPS files only.
         */
        public boolean accept(File f){  
            String fname = f.getName().toUpperCase();
            if (fname.endsWith(".UPS")){
                return true;
            }else{
                return false;
            }
        }
    }
    
    /*
     * Export main: builds databases and indexes in a temporary directory, then copies it to the destination
     */
    private void goExport_1(String destPath){
        String destinationPathCopy = destPath;
        if(destPath==null)return;
        jToggleButton1.setEnabled(false);
        jFileChooser1.setControlButtonsAreShown(false);
        
        String tempDirectory = System.getProperty("user.dir") + File.separator + "temporary" + File.separator;
        File fdir = new File(tempDirectory);
        fdir.mkdirs();
        for(int i=0;i<dirStruct.length;i++){
            fdir = new File(tempDirectory + File.separator + dirStruct[i]);
            fdir.mkdirs();
        }
        for(int i=0;i<dirStruct_1.length;i++){
            fdir = new File(tempDirectory + File.separator + dirStruct_1[i]);
            File [] file2Delete = fdir.listFiles();
            if (file2Delete!=null){
                for (int j=0;j<file2Delete.length;j++){
                    file2Delete[j].delete();
                }
            }            
        }
        destinationPath=tempDirectory;
        rect1=jPBExport.getVisibleRect();
        jPBExport.setVisible(true);
        jLWorking.setVisible(true);
        jLCopyGif.setVisible(true);
        jLMusicBar.setVisible(true);
        String sPrio = jTFDBPriority.getText();
        String [] sArr = sPrio.split(",");
        int [] iArr = new int[sArr.length];
        for (int i=0;i<iArr.length;i++){
            try{
                iArr[i] = Integer.parseInt(sArr[i].trim());
            }catch(NumberFormatException ex){
                new WarningDialog("Database Priority List: numbers separated by commas","Error...");
                dispose();
                return;
            }
        }
        int progrValue=0; 
        int progrValue2Add=70/(iArr.length*3);
        jPBExport.setValue(progrValue);
        progrValue+=progrValue2Add;
        for (int iframeNum = 0;iframeNum<iArr.length;iframeNum++){
            if(JFrameBase.songprogNum[iArr[iframeNum]]!=null){
                vaiColFrame(JFrameBase.songprogNum[iArr[iframeNum]]);
            }
            jPBExport.setValue(progrValue);
            progrValue+=progrValue2Add;
            if(JFrameBase.styleprogNum[iArr[iframeNum]]!=null){
                vaiColFrame(JFrameBase.styleprogNum[iArr[iframeNum]]);
            }
            jPBExport.setValue(progrValue);
            progrValue+=progrValue2Add;
            if(JFrameBase.uspgprogNum[iArr[iframeNum]]!=null){
                vaiColFrame(JFrameBase.uspgprogNum[iArr[iframeNum]]);
            }
            jPBExport.setValue(progrValue);
            progrValue+=progrValue2Add;
        }
        /*
         * if check box isSelected()
         * "Export Only Databases & Indexes" we dont create dir strucure
         * of destination directory.
         */        
        if(!jCheckBox2.isSelected()){
            for(int i=0;i<dirStruct.length;i++){
                fdir = new File(destinationPathCopy + File.separator + dirStruct[i]);
                fdir.mkdirs();
            }
            for(int i=0;i<dirStruct_1.length;i++){
                fdir = new File(destinationPathCopy + File.separator + dirStruct_1[i]);
                File [] file2Delete = fdir.listFiles();
                if (file2Delete!=null){
                    for (int j=0;j<file2Delete.length;j++){
                        file2Delete[j].delete();
                    }
                }            
            }
            
        }
        /*
         * Update the link fields of the user program database
         */
        new UserPrgLinkChange(destinationPath,this.jCheckBox1.isSelected());
        CopyFiles.CopyDir1(destinationPath, destinationPathCopy, jPBExport);
        jLDescriptions.setVisible(false);
        jLWorking.setVisible(false);
        jLCopyGif.setVisible(false);
        jLMusicBar.setVisible(false);
        jPBExport.setVisible(false);
        JOptionPane.showMessageDialog(Main.WorkBench.ioSonoIo,"Export completed!");
        dispose();
    }
            
    private boolean scriviHeader(RandomAccessFile f) {
        try {
            f.seek(0L);
            int startOfFirstRecord=57;
            f.writeInt(startOfFirstRecord);
            int numOfRecords=0;
            f.writeInt(numOfRecords);
            int LEN_CHECKSUM_NDX   = -1;
            f.writeInt(LEN_CHECKSUM_NDX);
            byte [] buf = new byte [45];
            Services.setDataByte(buf, "Roland Europe SpaNDX Database FormatVer 02.00");
            f.write(buf);
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Error writing INDEX HEader","Error...");
            return false;
        }
    }

    private String getDBDestination(){
        return destinationPath + File.separator + "DB" + File.separator;
    }
    
    private boolean scriviIndiciUspg(JFrameBase jFrameBase,RandomAccessFile fisdb) {
        short numeroRecordCancellati=0;
        File fUSRPRG_DB_NAME_NDX        = new File(getDBDestination() + USRPRG_DB_NAME_NDX);
        File fUSRPRG_DB_GENRE_NDX       = new File(getDBDestination() + USRPRG_DB_GENRE_NDX);
        File fUSRPRG_DB_STLNK_NDX       = new File(getDBDestination() + USRPRG_DB_STLNK_NDX);
        File fUSRPRG_DB_SNGLNK_NDX      = new File(getDBDestination() + USRPRG_DB_SNGLNK_NDX);
        File fUSRPRG_DB_ARTST_NDX       = new File(getDBDestination() + USRPRG_DB_ARTST_NDX);
        File fUSRPRG_DB_FILENAME_NDX    = new File(getDBDestination() + USRPRG_DB_FILENAME_NDX);
        File fUSRPRG_DB_MANAME_NDX      = new File(getDBDestination() + USRPRG_DB_MANAME_NDX);
        File fUSRPRG_DB_MAGENRE_NDX     = new File(getDBDestination() + USRPRG_DB_MAGENRE_NDX);
        if(numeroRecordUspgNdx==0){
            if(fUSRPRG_DB_NAME_NDX.exists()){
                fUSRPRG_DB_NAME_NDX.delete();
            }
            if(fUSRPRG_DB_GENRE_NDX.exists()){
                fUSRPRG_DB_GENRE_NDX.delete();
            }
            if(fUSRPRG_DB_STLNK_NDX.exists()){
                fUSRPRG_DB_STLNK_NDX.delete();
            }
            if(fUSRPRG_DB_SNGLNK_NDX.exists()){
                fUSRPRG_DB_SNGLNK_NDX.delete();
            }
            if(fUSRPRG_DB_ARTST_NDX.exists()){
                fUSRPRG_DB_ARTST_NDX.delete();
            }
            if(fUSRPRG_DB_FILENAME_NDX.exists()){
                fUSRPRG_DB_FILENAME_NDX.delete();
            }
            if(fUSRPRG_DB_MANAME_NDX.exists()){
                fUSRPRG_DB_MANAME_NDX.delete();
            }
            if(fUSRPRG_DB_MAGENRE_NDX.exists()){
                fUSRPRG_DB_MAGENRE_NDX.delete();
            }
        }
        try {
            
            rUSRPRG_DB_NAME_NDX       = new RandomAccessFile(fUSRPRG_DB_NAME_NDX,"rwd");
            rUSRPRG_DB_GENRE_NDX      = new RandomAccessFile(fUSRPRG_DB_GENRE_NDX,"rwd");
            rUSRPRG_DB_STLNK_NDX      = new RandomAccessFile(fUSRPRG_DB_STLNK_NDX,"rwd");
            rUSRPRG_DB_SNGLNK_NDX     = new RandomAccessFile(fUSRPRG_DB_SNGLNK_NDX,"rwd");
            rUSRPRG_DB_ARTST_NDX      = new RandomAccessFile(fUSRPRG_DB_ARTST_NDX,"rwd");
            rUSRPRG_DB_FILENAME_NDX   = new RandomAccessFile(fUSRPRG_DB_FILENAME_NDX,"rwd");
            rUSRPRG_DB_MANAME_NDX     = new RandomAccessFile(fUSRPRG_DB_MANAME_NDX,"rwd");
            rUSRPRG_DB_MAGENRE_NDX    = new RandomAccessFile(fUSRPRG_DB_MAGENRE_NDX,"rwd");
            if(numeroRecordUspgNdx==0){
                if(!scriviHeader(rUSRPRG_DB_NAME_NDX)){
                    return false;
                }
                if(!scriviHeader(rUSRPRG_DB_GENRE_NDX)){
                    return false;
                }
                if(!scriviHeader(rUSRPRG_DB_STLNK_NDX)){
                    return false;
                }
                if(!scriviHeader(rUSRPRG_DB_SNGLNK_NDX)){
                    return false;
                }
                if(!scriviHeader(rUSRPRG_DB_ARTST_NDX)){
                    return false;
                }
                if(!scriviHeader(rUSRPRG_DB_FILENAME_NDX)){
                    return false;
                }
                if(!scriviHeader(rUSRPRG_DB_MANAME_NDX)){
                    return false;
                }
                if(!scriviHeader(rUSRPRG_DB_MAGENRE_NDX)){
                    return false;
                }
            }
            JTable jt = jFrameBase.jTable1;
            int numeroRigheInTabella = jt.getRowCount();
            String [] dataDBTitle = new String [numeroRigheInTabella];
            String [] dataDBGenre = new String [numeroRigheInTabella];
            String [] dataDBStlLnk = new String [numeroRigheInTabella];
            String [] dataDBSngLnk = new String [numeroRigheInTabella];
            String [] dataDBArtist = new String [numeroRigheInTabella];
            String [] dataDbFileName = new String [numeroRigheInTabella];
            String [] dataDbMaName = new String [numeroRigheInTabella];
            String [] dataDbMaGenre = new String [numeroRigheInTabella];
            for(int row=0;row<numeroRigheInTabella;row++){
                if(jFrameBase.readOnCol("Deleted",row).equals(new Boolean(true)) || righeSaltate.contains(row)){
                    dataDBTitle[row]  = NOT_VALID; 
                    dataDBGenre[row]  = NOT_VALID;
                    dataDBStlLnk[row] = NOT_VALID;
                    dataDBSngLnk[row] = NOT_VALID;  
                    dataDBArtist[row] = NOT_VALID;
                    dataDbFileName[row]=NOT_VALID;
                    dataDbMaName[row]  = NOT_VALID; 
                    dataDbMaGenre[row] = NOT_VALID;
                    numeroRecordCancellati++;
                }else{
                    dataDBTitle[row]   =jFrameBase.readOnCol("Extended Filename",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBTitle[row]=dataDBTitle[row].toUpperCase();
                    dataDBGenre[row]   =jFrameBase.readOnCol("Genre",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBGenre[row]=dataDBGenre[row].toUpperCase();
                    dataDBArtist[row]  =jFrameBase.readOnCol("Artist",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBArtist[row]=dataDBArtist[row].toUpperCase();
                    dataDbFileName[row]=jFrameBase.readOnCol("FileName",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbFileName[row]=dataDbFileName[row].toUpperCase();
                    dataDBStlLnk[row]  =jFrameBase.readOnCol("StyleLink",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBStlLnk[row]=dataDBStlLnk[row].toUpperCase();
                    dataDBSngLnk[row]  =jFrameBase.readOnCol("SongLink",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBSngLnk[row]=dataDBSngLnk[row].toUpperCase();
                    dataDbMaName[row]  =jFrameBase.readOnCol("M.Ass. Extended Filename",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbMaName[row]=dataDbMaName[row].toUpperCase();
                    dataDbMaGenre[row] =jFrameBase.readOnCol("M.Ass. Genre",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbMaGenre[row]=dataDbMaGenre[row].toUpperCase();
                }
            }
            Main.WorkBench.ioSonoIo.repaint();
            Arrays.sort(dataDBTitle);
            for(int row=0;row<dataDBTitle.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBTitle[row], rUSRPRG_DB_NAME_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDBGenre);
            for(int row=0;row<dataDBGenre.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBGenre[row], rUSRPRG_DB_GENRE_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDBArtist);
            for(int row=0;row<dataDBArtist.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBArtist[row], rUSRPRG_DB_ARTST_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbFileName);
            for(int row=0;row<dataDbFileName.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbFileName[row], rUSRPRG_DB_FILENAME_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDBStlLnk);
            for(int row=0;row<dataDBStlLnk.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBStlLnk[row], rUSRPRG_DB_STLNK_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDBSngLnk);
            for(int row=0;row<dataDBSngLnk.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBSngLnk[row], rUSRPRG_DB_SNGLNK_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbMaName);
            for(int row=0;row<dataDbMaName.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbMaName[row], rUSRPRG_DB_MANAME_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbMaGenre);
            for(int row=0;row<dataDbMaGenre.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbMaGenre[row], rUSRPRG_DB_MAGENRE_NDX, numeroRecordUspgNdx )){
                    return false;
                }
            }
            numeroRecordUspgNdx+=(numeroRigheInTabella-numeroRecordCancellati);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            new WarningDialog("Error to create User program index","Error...");
            return false;
        }
        try {
            rUSRPRG_DB_ARTST_NDX.seek(4L);
            rUSRPRG_DB_ARTST_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_ARTST_NDX);
            rUSRPRG_DB_ARTST_NDX.close();
            rUSRPRG_DB_FILENAME_NDX.seek(4L);
            rUSRPRG_DB_FILENAME_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_FILENAME_NDX);
            rUSRPRG_DB_FILENAME_NDX.close();
            rUSRPRG_DB_GENRE_NDX.seek(4L);
            rUSRPRG_DB_GENRE_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_GENRE_NDX);
            rUSRPRG_DB_GENRE_NDX.close();
            rUSRPRG_DB_MAGENRE_NDX.seek(4L);
            rUSRPRG_DB_MAGENRE_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_MAGENRE_NDX);
            rUSRPRG_DB_MAGENRE_NDX.close();
            rUSRPRG_DB_MANAME_NDX.seek(4L);
            rUSRPRG_DB_MANAME_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_MANAME_NDX);
            rUSRPRG_DB_MANAME_NDX.close();
            rUSRPRG_DB_NAME_NDX.seek(4L);
            rUSRPRG_DB_NAME_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_NAME_NDX);
            rUSRPRG_DB_NAME_NDX.close();
            rUSRPRG_DB_SNGLNK_NDX.seek(4L);
            rUSRPRG_DB_SNGLNK_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_SNGLNK_NDX);
            rUSRPRG_DB_SNGLNK_NDX.close();
            rUSRPRG_DB_STLNK_NDX.seek(4L);
            rUSRPRG_DB_STLNK_NDX.writeInt(numeroRecordUspgNdx);
            calcolaEScriviCRC(rUSRPRG_DB_STLNK_NDX);
            rUSRPRG_DB_STLNK_NDX.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Error to create User Program index","Error...");
            return false;
        }
        return true;
    }
    
    private boolean scriviIndiciSongs(JFrameBase jFrameBase,RandomAccessFile fisdb) {
        short numeroRecordCancellati=0;
        File fSONG_DB_TITLE_NDX         = new File(getDBDestination() + SONG_DB_TITLE_NDX);
        File fSONG_DB_ARTIST_NDX        = new File(getDBDestination() + SONG_DB_ARTIST_NDX);
        File fSONG_DB_GENRE_NDX         = new File(getDBDestination() + SONG_DB_GENRE_NDX);
        File fSONG_DB_FILENAME_NDX      = new File(getDBDestination() + SONG_DB_FILENAME_NDX);
        if(numeroRecordSongsNdx==0){
            if(fSONG_DB_TITLE_NDX.exists()){
                fSONG_DB_TITLE_NDX.delete();
            }
            if(fSONG_DB_ARTIST_NDX.exists()){
                fSONG_DB_ARTIST_NDX.delete();
            }
            if(fSONG_DB_GENRE_NDX.exists()){
                fSONG_DB_GENRE_NDX.delete();
            }
            if(fSONG_DB_FILENAME_NDX.exists()){
                fSONG_DB_FILENAME_NDX.delete();
            }
        }
        try {
            rSONG_DB_TITLE_NDX        = new RandomAccessFile(fSONG_DB_TITLE_NDX,"rwd");
            rSONG_DB_ARTIST_NDX       = new RandomAccessFile(fSONG_DB_ARTIST_NDX,"rwd");
            rSONG_DB_GENRE_NDX        = new RandomAccessFile(fSONG_DB_GENRE_NDX,"rwd");
            rSONG_DB_FILENAME_NDX     = new RandomAccessFile(fSONG_DB_FILENAME_NDX,"rwd");
            if(numeroRecordSongsNdx==0){
                if(!scriviHeader(rSONG_DB_TITLE_NDX)){
                    return false;
                }
                if(!scriviHeader(rSONG_DB_ARTIST_NDX)){
                    return false;
                }
                if(!scriviHeader(rSONG_DB_GENRE_NDX)){
                    return false;
                }
                if(!scriviHeader(rSONG_DB_FILENAME_NDX)){
                    return false;
                }
            }
            JTable jt = jFrameBase.jTable1;
            int numeroRigheInTabella = jt.getRowCount();
            String [] dataDBTitle = new String [numeroRigheInTabella];
            String [] dataDBGenre = new String [numeroRigheInTabella];
            String [] dataDBArtist = new String [numeroRigheInTabella];
            String [] dataDbFileName = new String [numeroRigheInTabella];
            for(int row=0;row<numeroRigheInTabella;row++){
                if(jFrameBase.readOnCol("Deleted",row).equals(new Boolean(true)) || righeSaltate.contains(row)){
                    dataDBTitle[row]  = NOT_VALID; 
                    dataDBGenre[row]  = NOT_VALID;
                    dataDBArtist[row] = NOT_VALID;
                    dataDbFileName[row]=NOT_VALID;
                    numeroRecordCancellati++;
                }else{
                    dataDBTitle[row]   =jFrameBase.readOnCol("Extended Filename",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBTitle[row]=dataDBTitle[row].toUpperCase();
                    dataDBGenre[row]   =jFrameBase.readOnCol("Genre",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBGenre[row]=dataDBGenre[row].toUpperCase();
                    dataDBArtist[row]  =jFrameBase.readOnCol("Artist",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDBArtist[row]=dataDBArtist[row].toUpperCase();
                    dataDbFileName[row]=jFrameBase.readOnCol("FileName",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbFileName[row]=dataDbFileName[row].toUpperCase();
                }
            }
            Arrays.sort(dataDBTitle);
            for(int row=0;row<dataDBTitle.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBTitle[row], rSONG_DB_TITLE_NDX, numeroRecordSongsNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDBGenre);
            for(int row=0;row<dataDBGenre.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBGenre[row], rSONG_DB_GENRE_NDX, numeroRecordSongsNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDBArtist);
            for(int row=0;row<dataDBArtist.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDBArtist[row], rSONG_DB_ARTIST_NDX, numeroRecordSongsNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbFileName);
            for(int row=0;row<dataDbFileName.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbFileName[row], rSONG_DB_FILENAME_NDX, numeroRecordSongsNdx )){
                    return false;
                }
            }
            numeroRecordSongsNdx+=(numeroRigheInTabella-numeroRecordCancellati);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            new WarningDialog("Error to create Songs index","Error...");
            return false;
        }
        try {
            rSONG_DB_TITLE_NDX.seek(4L);
            rSONG_DB_TITLE_NDX.writeInt(numeroRecordSongsNdx);
            calcolaEScriviCRC(rSONG_DB_TITLE_NDX);
            rSONG_DB_TITLE_NDX.close();
            rSONG_DB_GENRE_NDX.seek(4L);
            rSONG_DB_GENRE_NDX.writeInt(numeroRecordSongsNdx);
            calcolaEScriviCRC(rSONG_DB_GENRE_NDX);
            rSONG_DB_GENRE_NDX.close();
            rSONG_DB_ARTIST_NDX.seek(4L);
            rSONG_DB_ARTIST_NDX.writeInt(numeroRecordSongsNdx);
            calcolaEScriviCRC(rSONG_DB_ARTIST_NDX);
            rSONG_DB_ARTIST_NDX.close();
            rSONG_DB_FILENAME_NDX.seek(4L);
            rSONG_DB_FILENAME_NDX.writeInt(numeroRecordSongsNdx);
            calcolaEScriviCRC(rSONG_DB_FILENAME_NDX);
            rSONG_DB_FILENAME_NDX.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Error to create Songs index","Error...");
            return false;
        }
        return true;
    }

    private boolean scriviIndiciStyles(JFrameBase jFrameBase,RandomAccessFile fisdb) {
        short numeroRecordCancellati=0;
        File fSTYLE_DB_NAME_NDX         = new File(getDBDestination() + STYLE_DB_NAME_NDX);
        File fSTYLE_DB_COUNTRY_NDX      = new File(getDBDestination() + STYLE_DB_COUNTRY_NDX);
        File fSTYLE_DB_GENRE_NDX        = new File(getDBDestination() + STYLE_DB_GENRE_NDX);
        File fSTYLE_DB_BPM_NDX          = new File(getDBDestination() + STYLE_DB_BPM_NDX);
        File fSTYLE_DB_FILENAME_NDX     = new File(getDBDestination() + STYLE_DB_FILENAME_NDX);
        if(numeroRecordStylesNdx==0){
            if(fSTYLE_DB_NAME_NDX.exists()){
                fSTYLE_DB_NAME_NDX.delete();
            }
            if(fSTYLE_DB_COUNTRY_NDX.exists()){
                fSTYLE_DB_COUNTRY_NDX.delete();
            }
            if(fSTYLE_DB_GENRE_NDX.exists()){
                fSTYLE_DB_GENRE_NDX.delete();
            }
            if(fSTYLE_DB_BPM_NDX.exists()){
                fSTYLE_DB_BPM_NDX.delete();
            }
            if(fSTYLE_DB_FILENAME_NDX.exists()){
                fSTYLE_DB_FILENAME_NDX.delete();
            }        
        }
        try {
            rSTYLE_DB_NAME_NDX      = new RandomAccessFile(fSTYLE_DB_NAME_NDX,"rwd");
            rSTYLE_DB_COUNTRY_NDX   = new RandomAccessFile(fSTYLE_DB_COUNTRY_NDX,"rwd");
            rSTYLE_DB_GENRE_NDX     = new RandomAccessFile(fSTYLE_DB_GENRE_NDX,"rwd");
            rSTYLE_DB_BPM_NDX       = new RandomAccessFile(fSTYLE_DB_BPM_NDX,"rwd");
            rSTYLE_DB_FILENAME_NDX  = new RandomAccessFile(fSTYLE_DB_FILENAME_NDX,"rwd");
            if(numeroRecordStylesNdx==0){
                if(!scriviHeader(rSTYLE_DB_NAME_NDX)){
                    return false;
                }
                if(!scriviHeader(rSTYLE_DB_COUNTRY_NDX)){
                    return false;
                }
                if(!scriviHeader(rSTYLE_DB_GENRE_NDX)){
                    return false;
                }
                if(!scriviHeader(rSTYLE_DB_BPM_NDX)){
                    return false;
                }
                if(!scriviHeader(rSTYLE_DB_FILENAME_NDX)){
                    return false;
                }
            }
            JTable jt = jFrameBase.jTable1;
            int numeroRigheInTabella = jt.getRowCount();
            String [] dataDbName = new String [numeroRigheInTabella];
            String [] dataDbCountry = new String [numeroRigheInTabella];
            String [] dataDbGenre = new String [numeroRigheInTabella];
            String [] dataDbBPM = new String [numeroRigheInTabella];
            String [] dataDbFileName = new String [numeroRigheInTabella];
            for(int row=0;row<numeroRigheInTabella;row++){
                if(jFrameBase.readOnCol("Deleted",row).equals(new Boolean(true)) || righeSaltate.contains(row)){
                    dataDbName[row]  = NOT_VALID;
                    dataDbCountry[row]  = NOT_VALID;
                    dataDbGenre[row]  = NOT_VALID;
                    dataDbBPM[row]   = NOT_VALID;
                    dataDbFileName[row]=NOT_VALID;
                    numeroRecordCancellati++;
                }else{
                    dataDbName[row]=jFrameBase.readOnCol("Extended Filename",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbName[row]=dataDbName[row].toUpperCase();
                    dataDbCountry[row]=jFrameBase.readOnCol("Country",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbCountry[row]=dataDbCountry[row].toUpperCase();
                    dataDbGenre[row] =jFrameBase.readOnCol("Genre",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbGenre[row]=dataDbGenre[row].toUpperCase();
                    dataDbBPM[row]   =jFrameBase.readOnCol("BPM",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbBPM[row]=dataDbBPM[row].toUpperCase();
                    dataDbFileName[row]=jFrameBase.readOnCol("FileName",row).toString() + "[" + (row-numeroRecordCancellati) + "](" + jFrameBase.getIndexValue(jFrameBase.readOnCol("Index",row).toString()) + ")";
                    dataDbFileName[row]=dataDbFileName[row].toUpperCase();
                }
            }
            Arrays.sort(dataDbName);
            for(int row=0;row<dataDbName.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbName[row], rSTYLE_DB_NAME_NDX, numeroRecordStylesNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbCountry);
            for(int row=0;row<dataDbCountry.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbCountry[row], rSTYLE_DB_COUNTRY_NDX, numeroRecordStylesNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbGenre);
            for(int row=0;row<dataDbGenre.length;row++){
                if(!writeNdxRecord(jFrameBase, fisdb, dataDbGenre[row], rSTYLE_DB_GENRE_NDX, numeroRecordStylesNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbBPM);
            for(int row=0;row<dataDbBPM.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbBPM[row], rSTYLE_DB_BPM_NDX, numeroRecordStylesNdx )){
                    return false;
                }
            }
            Arrays.sort(dataDbFileName);
            for(int row=0;row<dataDbFileName.length;row++){
                if(!writeNdxRecord(jFrameBase ,fisdb, dataDbFileName[row], rSTYLE_DB_FILENAME_NDX, numeroRecordStylesNdx )){
                    return false;
                }
            }
            numeroRecordStylesNdx+=(numeroRigheInTabella-numeroRecordCancellati);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            new WarningDialog("Error to create STYLES index","Error...");
            return false;
        }
        try {
            rSTYLE_DB_NAME_NDX.seek(4L);
            rSTYLE_DB_NAME_NDX.writeInt(numeroRecordStylesNdx);
            calcolaEScriviCRC(rSTYLE_DB_NAME_NDX);
            rSTYLE_DB_NAME_NDX.close();
            rSTYLE_DB_COUNTRY_NDX.seek(4L);
            rSTYLE_DB_COUNTRY_NDX.writeInt(numeroRecordStylesNdx);
            calcolaEScriviCRC(rSTYLE_DB_COUNTRY_NDX);
            rSTYLE_DB_COUNTRY_NDX.close();
            rSTYLE_DB_GENRE_NDX.seek(4L);
            rSTYLE_DB_GENRE_NDX.writeInt(numeroRecordStylesNdx);
            calcolaEScriviCRC(rSTYLE_DB_GENRE_NDX);
            rSTYLE_DB_GENRE_NDX.close();
            rSTYLE_DB_BPM_NDX.seek(4L);
            rSTYLE_DB_BPM_NDX.writeInt(numeroRecordStylesNdx);
            calcolaEScriviCRC(rSTYLE_DB_BPM_NDX);
            rSTYLE_DB_BPM_NDX.close();
            rSTYLE_DB_FILENAME_NDX.seek(4L);
            rSTYLE_DB_FILENAME_NDX.writeInt(numeroRecordStylesNdx);
            calcolaEScriviCRC(rSTYLE_DB_FILENAME_NDX);
            rSTYLE_DB_FILENAME_NDX.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Error to create STYLES index","Error...");
            return false;
        }
        return true;
        
    }

    void calcolaEScriviCRC(RandomAccessFile f){
        byte tmp;
        int crc=0;
        try{
            f.seek(57L);
            while(true){
                tmp = f.readByte();
                crc+=tmp;
            }
        } catch(EOFException ex) {
            try {
                f.seek(8L);
                f.writeInt(crc);
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    private boolean writeNdxRecord(JFrameBase jFrameBase,RandomAccessFile fisdb, String string, RandomAccessFile rFile,short numOffset) {
        try {
            if(string.indexOf(NOT_VALID)!=-1){
                return true;
            }
            rFile.seek(rFile.length());
            String dataString = string.substring(0,string.lastIndexOf("["));
            byte [] data = new byte[40];
            Services.setDataByte(data, dataString);
            if(dataString.length()<data.length){
                data[dataString.length()]='\u0000';
            }
            rFile.write(data);
            String dataStringNumber=string.substring(string.lastIndexOf("[")+1,string.lastIndexOf("]"));
            int num=Integer.parseInt(dataStringNumber);
            rFile.writeInt(num + numOffset);            // record number in the database
            /*
             * read the database record and copy two of its bytes into the index entry
             */
            fisdb.seek(0);
            int lenHeader =  fisdb.readInt();
            fisdb.seek(lenHeader-2);
            short lenRecord = fisdb.readShort();
            int [] bufRec = new int[lenRecord];
            long position = jFrameBase.pMyTab.posizioneRecordnelDb_1(num + numOffset);
            fisdb.seek(position);
            int j=0;
            while(j < lenRecord){
                bufRec[j]=fisdb.read();
                j++;
            }
            int [] ndxdataFromRec= new int[2];
            switch(jFrameBase.kind){
                case JFrameProperties.STYLES:
                    ndxdataFromRec[0]=bufRec[130];
                    ndxdataFromRec[1]=bufRec[131];
                    break;
                case JFrameProperties.SONGS:
                    ndxdataFromRec[0]=bufRec[192];
                    ndxdataFromRec[1]=bufRec[193];
                    break;
                case JFrameProperties.USPG:
                    ndxdataFromRec[0]=bufRec[226];
                    ndxdataFromRec[1]=bufRec[227];
                    break;
            }
            rFile.write(ndxdataFromRec[0]); 
            rFile.write(ndxdataFromRec[1]); 
            short fill=0;
            rFile.writeShort(fill);
        } catch (IOException ex) {
            ex.printStackTrace();
            new WarningDialog("Error writing data index","Error...");
            return false;
        }
        return true;
    }

    private void scriviIndici(JFrameBase jFrameBase,RandomAccessFile fisdb) throws IOException {
        switch(jFrameBase.kind){
            case JFrameProperties.STYLES:
                if(!scriviIndiciStyles(jFrameBase,fisdb)){
                    return;
                }
                break;
            case JFrameProperties.SONGS:
                if(!scriviIndiciSongs(jFrameBase,fisdb)){
                    return;
                }
                break;
            default: // user program case
                if(!scriviIndiciUspg(jFrameBase,fisdb)){
                    return;
                }
                break;
        }
    }
    
    private boolean spulciaTabella(JFrameBase jFrameBase,RandomAccessFile fisdb) throws IOException {
        JTable jt = jFrameBase.jTable1;
        int numeroRigheInTabella = jt.getRowCount();
        if(numeroRigheInTabella==0){
            return false;
        }
        righeSaltate.clear();
        for(int row=0;row<numeroRigheInTabella;row++){
            Main.WorkBench.ioSonoIo.repaint();
            if(jFrameBase.readOnCol("Deleted",row).equals(new Boolean(true))){
            }else{
                if(!jCheckBox2.isSelected()){						// copy files
                    String filName = jFrameBase.readOnCol("FileName",row).toString();
                    File file2Copy         = new File(jFrameBase.pathName + File.separator + JFrameBase.sDirectory[jFrameBase.kind] + File.separator + filName);
                    if(!file2Copy.exists()){
                        System.err.println("Err:file not found:" + file2Copy.getName() + "...go on...");
                        righeSaltate.add(row);
                        continue;
                    }
                    File fdestination    = new File(destinationPath + File.separator + JFrameBase.sDirectory[jFrameBase.kind] + File.separator + filName);
                    if(fdestination.exists()){
                        righeSaltate.add(row);
                        continue;
                    }
                    CopyFiles.copy(file2Copy,fdestination);
                }			
                
            Integer oRecNum     = (Integer)jFrameBase.readOnCol("#",row);
            int recNum          = oRecNum.intValue();
            recNum--;																// the "#" column starts from 1
            long pseek          = jFrameBase.pMyTab.posizioneRecordnelDb_1(recNum);
            File fDb2Read       = new File(jFrameBase.getDbName());
            RandomAccessFile frDb2Read = new RandomAccessFile(fDb2Read,"rwd");
            frDb2Read.seek(pseek);
                switch(jFrameBase.kind){
                    case JFrameProperties.STYLES:
                        MyTableModelStyles ap = (MyTableModelStyles)jFrameBase.pMyTab;
                        ap.getRec(frDb2Read);
                        ap.setRec(fisdb);
                        numeroRecordStyles++;
                        break;
                    case JFrameProperties.SONGS:
                        MyTableModelSongs ap1 = (MyTableModelSongs)jFrameBase.pMyTab;
                        ap1.getRec(frDb2Read);
                        ap1.setRec(fisdb);
                        numeroRecordSongs++;
                        break;
                    default:
                        MyTableModelUspg ap2 = (MyTableModelUspg)jFrameBase.pMyTab;
                        ap2.getRec(frDb2Read);
                        ap2.setRec(fisdb);
                        numeroRecordUspg++;
                        break;
                }
                frDb2Read.close();
            }
        }
        fisdb.seek(0);
        switch(jFrameBase.kind){
            case JFrameProperties.STYLES:
                fisdb.readInt(); // old value
                fisdb.writeInt(numeroRecordStyles);
                break;
            case JFrameProperties.SONGS:
                fisdb.readInt(); // old value
                fisdb.writeInt(numeroRecordSongs);
                break;
            default:
                fisdb.readInt(); // old value
                fisdb.writeInt(numeroRecordUspg);
                break;
        }
        return true;
    }
    
}
