/*
 * Creates and deletes files and folders and gives the app's internal cache path. createFile makes
 * missing parent folders through createDirectory before creating the file. deleteFile empties a
 * folder depth-first before removing the folder itself.
 */
package app.util;

import android.content.Context;

import com.norsarex.reader.App;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

/**
 * FileUtils
 */
public final class FileUtils {
    public static final FileUtils INSTANCE;

    private FileUtils() {
    }

    static {
        INSTANCE = new FileUtils();
    }

    public final File createDirectory(String filePack) {
        File file = new File(filePack);
        if (!file.exists()) {
            // The result of mkdirs is not checked; the File is returned whether or not the folders
            // now exist.
            file.mkdirs();
        }//end if

        return file;
    }//end createDirectory

    /**
     * synchronized on INSTANCE, so two threads cannot create the same file at once. An IOException
     * is printed and the File is still returned, possibly not existing.
     */
    public final synchronized File createFile(String fileName) {
        File file = new File(fileName);

        try {
            if (!file.exists()) {
                createDirectory(file.getParent());
                file.createNewFile();
            }//end if

        } catch (IOException ex) {
            ex.printStackTrace();
        }//end try

        return file;
    }//end createFile

    /**
     * Static synchronized, so it locks the FileUtils class rather than INSTANCE. A path that does
     * not exist is ignored.
     */
    public static final synchronized void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles gives null for a folder that cannot be listed; it has no children to go first.
                int length = files == null ? 0 : files.length;

                for (int i = 0; i < length; ++i) {
                    File subFile = files[i];
                    Intrinsics.checkExpressionValueIsNotNull(subFile, "subFile");
                    deleteFile(subFile.getPath());
                }//end for-loop
            }//end if

            // Runs after the children are deleted, because a folder that still has files cannot be
            // deleted; its boolean result is ignored.
            file.delete();
        }//end if
    }//end deleteFile

    /**
     * Returns the absolute path of the internal cache folder of the context held by App.
     */
    public final String getCachePath() {
        Context context = App.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "App.getContext()");
        File cacheDir = context.getCacheDir();
        Intrinsics.checkExpressionValueIsNotNull(cacheDir, "App.getContext()\n                    .cacheDir");
        String absolutePath = cacheDir.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(absolutePath, "App.getContext()\n       \u2026            .absolutePath");
        return absolutePath;
    }//end getCachePath
}
