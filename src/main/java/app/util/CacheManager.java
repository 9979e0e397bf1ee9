/*
 * Measures, formats and deletes the app's cache folders. getFolderSize adds up file lengths
 * recursively, and formatSize turns the total into a readable unit. clearAppCache and
 * getTotalCacheSize both cover the internal cache folder, and add the external cache folder only
 * while external storage reports MEDIA_MOUNTED.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理器
 */
public final class CacheManager {
    public static final CacheManager INSTANCE;

    private CacheManager() {
    }

    static {
        INSTANCE = new CacheManager();
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit reaches TB, and rounds to two
     * places half-up. For example, 1536 gives kiloByte 1.5, so the result is "1.50KB". Under 1024,
     * the raw double is printed, so 512 gives "512.0Byte".
     */
    public final String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return String.valueOf(size) + "Byte";
        }//end if

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The double goes through String.valueOf so BigDecimal sees its short decimal form
            // rather than its exact binary value.
            BigDecimal result1 = new BigDecimal(String.valueOf(kiloByte));
            result1 = result1.setScale(2, BigDecimal.ROUND_HALF_UP);

            return result1.toPlainString() + "KB";
        } // end if

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(String.valueOf(megaByte));
            result2 = result2.setScale(2, BigDecimal.ROUND_HALF_UP);

            return result2.toPlainString() + "MB";
        } // end if

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(String.valueOf(gigaByte));
            result3 = result3.setScale(2, BigDecimal.ROUND_HALF_UP);

            return result3.toPlainString() + "GB";
        } // end if

        BigDecimal result4 = new BigDecimal(String.valueOf(teraBytes));
        result4 = result4.setScale(2, BigDecimal.ROUND_HALF_UP);

        return result4.toPlainString() + "TB";
    }//end formatSize

    public final void clearAppCache(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // deleteRecursively also deletes the cache folder itself, not only its contents.
        this.deleteRecursively(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.deleteRecursively(context.getExternalCacheDir());
        }//end if
    }//end clearAppCache

    public final void clearCacheDir(Context context, File cacheDir) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // context is checked but not used; only cacheDir is deleted.
        deleteRecursively(cacheDir);
    }//end clearCacheDir

    /**
     * Deletes children before their folder, because a non-empty folder cannot be deleted, and
     * stops at the first failure, a folder that cannot be listed included. A null dir throws.
     */
    public final boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null) return false;

            int length = children.length;

            for (int i = 0; i < length; ++i) {
                boolean success = this.deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }//end if
            }//end for
        }//end if

        if (dir != null) {
            return dir.delete();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }//end deleteRecursively

    /**
     * Returns the total byte length of all files under the folder, recursing into subfolders. A
     * null folder, or one whose listFiles returns null, makes the Intrinsics check throw. The
     * catch then prints the trace and returns the bytes counted so far, or 0 before any child. A
     * failure inside a subfolder is caught in that nested call, so the parent keeps counting with
     * that subfolder's partial sum.
     */
    public final long getFolderSize(File file) throws Exception {
        long size = 0L;

        try {
            if (file != null) {
                File[] fileList = file.listFiles();
                Intrinsics.checkExpressionValueIsNotNull(fileList, "fileList");

                int i = 0;

                for (int length = fileList.length; i < length; ++i) {
                    File child = fileList[i];
                    Intrinsics.checkExpressionValueIsNotNull(child, "fileList[i]");
                    boolean isDirectory = child.isDirectory();

                    long fileSize = isDirectory ? getFolderSize(fileList[i]) : fileList[i].length();

                    size += fileSize;
                }//end for

                return size;
            } else {
                Intrinsics.throwNpe();
                return size;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return size;
        }
    }//end getFolderSize

    public final String getTotalCacheSize(Context context) throws Exception {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // The external cache is added only when mounted, so the size covers the same folders that
        // clearAppCache deletes.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }//end if

        return formatSize(cacheSize);
    }//end getTotalCacheSize

    /**
     * Measures the given folder and, when external storage is mounted, adds the size of the
     * external cache folder as well.
     */
    public final String getCacheSizeOf(Context context, File cacheDir) throws Exception {
        Intrinsics.checkParameterIsNotNull(context, "context");
        long cacheSize = getFolderSize(cacheDir);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }//end if

        return formatSize(cacheSize);
    }//end getCacheSizeOf

}
