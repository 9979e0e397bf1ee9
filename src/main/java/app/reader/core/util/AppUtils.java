package app.reader.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app package.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The versionName of this app's package as installed, or an empty string when the package
     * manager does not know it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
