/*
 * Writes bitmaps as quality-100 JPEG files into one of two folders at the external storage root,
 * ColorfulLifeTst or .FileHide, creating the folder first when it is missing. The no-name
 * overloads build a name from the current time and delegate to the named versions. Every save
 * returns the written path or null on failure. deleteFolder removes ColorfulLifeTst and everything
 * in it.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class SaveToStorageUtil {


    /**
     * Writes a quality-100 JPEG into ColorfulLifeTst on external storage and returns its path, or
     * null when the file could not be written.
     */
    public static String save(Bitmap bitmap, String name, Context ctx) {
        // The name is joined directly onto the folder, so an existing file with that name is
        // overwritten.
        String  imageName = SaveToStorageUtil.getFolderPath() + "/" + name;
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream out = new FileOutputStream(imageName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imageName;
    }

    private static String getFolderPath() {
        File myDir = checkPath(Environment.getExternalStorageDirectory(),"ColorfulLifeTst");
        return myDir.getPath();
    }

    private static File checkPath(File root,String dir) {
        File myDir = new File(root, dir);
        // mkdir creates only the last level and its result is ignored. If creation fails, the path
        // is still returned, FileOutputStream then throws, and save returns null.
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        return myDir;
    }

    public static String save(Bitmap bitmap, Context ctx) {
        String imageName = SaveToStorageUtil.generateImageName();
        return SaveToStorageUtil.save(bitmap, imageName, ctx);
    }

    /**
     * Format is IMG_ plus yyyyMMdd_kkmmss plus .jpg, with a resolution of one second. Two saves
     * within the same second get the same name, and the second save overwrites the first.
     */
    public static String generateImageName() {
        StringBuilder sb = new StringBuilder();
        sb.append("IMG_");
        sb.append(DateFormat.format("yyyyMMdd_kkmmss", new Date()));
        sb.append(".jpg");
        return sb.toString();
    }



    /**
     * Depth-first: contents are deleted before their directory. Only the top-level delete result
     * is returned, and it is false if any child was left behind.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(dir, children[i]));
            }
        }
        // Children are removed first so the directory itself can be deleted
        return dir.delete();
    }

    public static void deleteFolder() {
        // checkPath recreates the folder if it is absent, so the delete always has a target.
        File myDir = checkPath(Environment.getExternalStorageDirectory(),"ColorfulLifeTst");
        deleteDir(myDir);
    }
    public static String saveReal(Bitmap bitmap, Context ctx) {
        String imageName = SaveToStorageUtil.generateImageName();
        return SaveToStorageUtil.saveReal(bitmap, imageName, ctx);
    }
    /**
     * Same steps as save, but writes into .FileHide.
     */
    public static String saveReal(Bitmap bitmap, String name, Context ctx) {
        String  imageName = SaveToStorageUtil.getRealFolderPath() + "/" + name;
        try (FileOutputStream out = new FileOutputStream(imageName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return imageName;
    }
    private static String getRealFolderPath() {
        File myDir = checkPath(Environment.getExternalStorageDirectory(),".FileHide");
        return myDir.getPath();
    }

    /**
     * Returns the .FileHide folder as a File, creating it if missing.
     */
    public static File getRealFolderFile() {
        return checkPath(Environment.getExternalStorageDirectory(),".FileHide");
    }

}
