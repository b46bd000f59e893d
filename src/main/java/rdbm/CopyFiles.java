/*
 * Copies single files, whole directory trees and trees with a progress bar, and deletes trees, all
 * through static methods. Tree copy and tree delete recurse: directories are created or emptied
 * and their entries are handled one by one. Plain files go to copy, which creates the target's
 * folder and moves the bytes through file channels. The progress variant first counts files with
 * HowMuchFiles into shared static fields, then copyFiles1 advances the bar one step per fixed
 * batch of copied files.
 */
package rdbm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.swing.JProgressBar;

/**
 * Utility to copy files and directories from a source to a target.
 * If the path of the target is not found then it is created.
 */
public class CopyFiles {

    /**
     * Number of plain files found by HowMuchFiles; CopyDir1 sets it to zero before counting.
     */
    static int filesNumber;

    /**
     * Files per progress step; copyFiles1 takes a step when addPercent reaches this value.
     */
    static int percent;
    static int addPercent;


    /**
     * Copy source file into destination, controlling creation of destination.
     *
     * @param source file
     * @param target file
     * @throws java.io.IOException
     */
    public static void scopy(String source, String target) throws IOException {
        File fSource = new File(source);
        File fTarget = new File(target);
        copy(fSource, fTarget);
    }

    /**
     * Copy source file into destination, controlling creation of destination.
     *
     * @param source file
     * @param target file
     * @throws java.io.IOException
     */
    public static void copy(File source, File target) throws IOException {


        // The target's name and full path go to Services.replace, and the result is created as
        // folders, so the target's directory exists before the output stream opens the file.
        String filePath = target.getName();
        String path = target.getPath();
        path = Services.replace(filePath, "", path);
        File t = new File(path);
        t.mkdirs();
        Debug.echo("[" + source.getAbsolutePath() + "] Copying... into [" + target.getAbsolutePath() + "]...");

        // transferTo is asked for the whole source length starting at offset zero; the output
        // stream creates the target or overwrites it. Both channels are closed on any path.
        try (FileChannel sourceChannel = new FileInputStream(source).getChannel();
             FileChannel targetChannel = new FileOutputStream(target).getChannel()) {
            sourceChannel.transferTo(0, sourceChannel.size(),
                    targetChannel);
        }


    }

    /**
     * Copy source dir into destination dir, controlling creation of destination.
     *
     * @param source folder
     * @param dest   folder
     */
    public static void CopyDir(String source, String dest) {
        // Errors are printed and shown to the user; the callers go on with the next copy.
        try {
            copyFiles(new File(source), new File(dest));
            Debug.echo("Copy finished!");
        } catch (IOException e) {
            System.err.println(e);
            e.printStackTrace();
            new WarningDialog(e.getMessage(), "Copy failed...");
        }
    }

    /**
     * Copy source file or directory into destination, recursively.
     *
     * @param src  source file or folder
     * @param dest destination file or folder
     * @throws java.io.IOException
     */
    public static void copyFiles(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            dest.mkdirs();
            String[] list = src.list();
            for (int i = 0; i < list.length; i++) {
                // Each child keeps its own name under the destination, so the destination mirrors
                // the source tree.
                String dest1 = dest.getPath() + File.separator + list[i];
                String src1 = src.getPath() + File.separator + list[i];
                copyFiles(new File(src1), new File(dest1));
            }

        } else {
            copy(src, dest);
        }
    }

    /**
     * Copy source dir into destination, advancing the progress bar.
     * The files are counted first by calling method "HowMuchFiles".
     *
     * @param source folder
     * @param dest   folder
     * @param jpb    progress bar
     */
    public static void CopyDir1(String source, String dest, JProgressBar jpb) {
        filesNumber = 0;
        HowMuchFiles(new File(source));
        // Spreads the bar's remaining steps over the file count: 250 files with the bar at 50
        // gives 250 / 50 = 5 files per step. With fewer files than steps the result rounds to 0,
        // so every file advances the bar. A bar already at 100 makes the divisor zero and throws
        // ArithmeticException, which the IOException handler below does not catch.
        percent = filesNumber / (100 - jpb.getValue());

        addPercent = 0;
        try
        {
            copyFiles1(new File(source), new File(dest), jpb);
            Debug.echo("Copy finished!");
        } catch (IOException e)
        {
            System.err.println(e);
          e.printStackTrace();
            new WarningDialog(e.getMessage(),"Export failed...");
        }
    }

    /**
     * Count how much files there are in the directory.
     *
     * @param directory folder
     */
    public static void HowMuchFiles(File directory) {

        // Only non-directories are counted, so empty folders add nothing to filesNumber.
        if (directory.isDirectory()) {
            String[] list = directory.list();
            for (int i = 0; i < list.length; i++) {
                String newDir = directory.getPath() + File.separator + list[i];
                HowMuchFiles(new File(newDir));
            }
        }
        else {
            filesNumber++;
        }
    }

    /**
     * Copy source file into destination, a progress bar is used.
     *
     * @param src  source file or folder
     * @param dest destination file or folder
     * @param jpb  progress bar
     * @throws java.io.IOException
     */
    public static void copyFiles1(File src, File dest, JProgressBar jpb) throws IOException {
        if (src.isDirectory()) {
            dest.mkdirs();
            String[] list = src.list();
            for (int i = 0; i < list.length; i++) {
                String dest1 = dest.getPath() + File.separator + list[i];
                String src1 = src.getPath() + File.separator + list[i];
                copyFiles1(new File(src1), new File(dest1), jpb);
            }
        }
        else {
            // The counter is checked before the copy, so the bar moves as the last file of each
            // batch starts. paintImmediately redraws at once instead of queueing a repaint,
            // because the copy keeps the calling thread busy.
            addPercent++;
            if (addPercent >= percent) {
                addPercent=0;
                jpb.setValue(jpb.getValue() + 1);
                jpb.paintImmediately(jpb.getBounds());
            }
            copy(src, dest);
        }
    }

    /**
     * Delete a file or a directory with all its content.
     *
     * @param src file or folder to delete
     * @throws java.io.IOException
     */
    public static void deleteFiles(File src) throws IOException {
        // Children are deleted first because File.delete leaves a non-empty directory in place;
        // the results of delete are not checked.
        if (src.isDirectory()) {
            File[] list = src.listFiles();
            for (int i = 0; i < list.length; i++) {
                deleteFiles(list[i]);
            }
            src.delete();
        }
        else {
            src.delete();
        }

    }


}
