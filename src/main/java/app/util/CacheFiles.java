/*
 * Builds, creates and checks files in the reader's cache folder. Each file sits at
 * ReaderCache.cacheDir plus a folder name and the file name with ".nb" added. getCacheFilePath
 * gives that path, getCacheFile creates the file through FileUtils, and cacheFileExists only tests
 * whether it is there.
 */
package app.util;

import app.res.ReaderCache;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * 工具类
 */
public final class CacheFiles {
    private CacheFiles() {
    }

    public static final File getCacheFile(String folderName, String fileName) {
        Intrinsics.checkParameterIsNotNull(folderName, "folderName");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");

        // Creates any missing parent folders and an empty file, and returns the File even if
        // creating it failed.
        return FileUtils.INSTANCE.createFile(getCacheFilePath(folderName, fileName));
    }//end getCacheFile

    public static final boolean cacheFileExists(String folderName, String fileName) {
        Intrinsics.checkParameterIsNotNull(folderName, "folderName");
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");

        // 如果文件存在
        try {
            File file = new File(getCacheFilePath(folderName, fileName));
            return file.exists();
        } catch (Exception ex) {
            return false;
        }
    }//end cacheFileExists

    /**
     * The path getCacheFile and cacheFileExists use; nothing is created.
     */
    public static final String getCacheFilePath(String folderName, String fileName) {
        // cacheDir is joined to folderName with no separator, so cacheDir must end with one. For
        // example, folder "book" and file "12" give cacheDir + "book/12.nb".
        return ReaderCache.cacheDir + folderName + File.separator + fileName + ".nb";
    }//end getCacheFilePath
}
