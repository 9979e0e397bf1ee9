/*
 * Looks up a category name by key in ReaderCache.categoryNames. The map is filled on the first
 * lookup, or on any later one while it is still empty.
 */
package app.util;

import app.res.ReaderCache;

/**
 * StringLookup
 */
public final class StringLookup {
    public static final StringLookup INSTANCE;

    private StringLookup() {
    }

    static {
        INSTANCE = new StringLookup();
    }

    public final String lookup(String key) {
        // 首次使用时加载映射表
        if (ReaderCache.categoryNames.size() == 0) {
            // This runs again on each lookup for as long as initialization leaves the map empty.
            ReaderCache.initCategoryNames();
        }//end if

        return ReaderCache.categoryNames.get(key);
    }//end lookup
}
