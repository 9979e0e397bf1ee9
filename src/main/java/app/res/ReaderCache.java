/*
 * Keeps reader state for the whole process in static fields: the current user and a loaded flag,
 * the book cache directory, a map from category key to display name and, in AppSettings, the shelf
 * edit mode. The instance accessors setUserLoaded and isUserLoaded read and write the static flag,
 * so every instance sees one value.
 */
package app.res;

import com.norsarex.reader.model.readbean.UserBean;

import app.util.FileUtils;

import java.io.File;
import java.util.HashMap;

public final class ReaderCache {
    public static final ReaderCache instance = new ReaderCache();
    public static UserBean currentUser;
    public static boolean userLoaded;
    /**
     * Built once when the class loads; the trailing separator lets a file name be appended
     * directly.
     */
    public static String cacheDir = FileUtils.INSTANCE.getCachePath() + File.separator + "book_cache" + File.separator;
    // category key -> display name
    public static final HashMap<String, String> categoryNames = new HashMap<>();

    /**
     * Each call puts the same 14 keys, so calling it again overwrites entries rather than adding
     * new ones.
     */
    public static final void initCategoryNames() {
        categoryNames.put("xuanhuan", "玄幻小說");
        categoryNames.put("nanpindushi", "男頻都市");
        categoryNames.put("xiuzhen", "修真小說");
        categoryNames.put("lishi", "歷史小說");
        categoryNames.put("wangyou", "網遊小說");
        categoryNames.put("kehuan", "科幻小說");
        categoryNames.put("tuilixuanyi", "推理懸疑");
        categoryNames.put("gudai", "古代言情");
        categoryNames.put("xiandai", "現代言情");
        categoryNames.put("qingchunxiaoyuan", "青春校園");
        categoryNames.put("dushi", "都市婚戀");
        categoryNames.put("chongshengchuanyue", "重生穿越");
        categoryNames.put("xuanhuanxianxia", "玄幻仙俠");
        categoryNames.put("xuanyizhentan", "懸疑偵探");
    }

    public final void setUserLoaded(boolean loaded) {
        userLoaded = loaded;
    }
    public final boolean isUserLoaded() {
        return userLoaded;
    }

    /**
     * Shelf and history edit (delete) mode, shared by the fragments and their item binders.
     */
    public static final class AppSettings {
        private static boolean editMode;

        public static boolean isEditMode() {
            return editMode;
        }

        public static void setEditMode(boolean edit) {
            editMode = edit;
        }
    }
}
