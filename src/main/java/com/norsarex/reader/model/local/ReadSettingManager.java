/*
 * Reads and writes the reader's display settings through one SharedPreferences instance held by a
 * lazily created shared object. Each setting has a getter with a fixed default, used when nothing
 * was saved, and a setter that writes with apply. Page mode is stored as the ordinal of a PageMode
 * constant.
 */
package com.norsarex.reader.model.local;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.norsarex.reader.App;
import com.norsarex.reader.widget.page.PageMode;

/**
 * The reader's settings, kept in the default preferences. The convert type key is the one that
 * StringUtils.convertText reads.
 */
public class ReadSettingManager {
    /**
     * Renaming a key leaves earlier saved values unread, so its getter falls back to the default.
     */
    public static final String SHARED_READ_TIPS = "shared_read_tips";
    public static final String SHARED_READ_NIGHT_MODE = "shared_read_night_mode";
    public static final String SHARED_READ_BRIGHTNESS_AUTO = "shared_read_brightness_auto";
    public static final String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    public static final String SHARED_READ_FULL_SCREEN = "shared_read_full_screen";
    public static final String SHARED_READ_CONVERT_TYPE = "shared_read_convert_type";
    public static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    public static final String SHARED_READ_TEXT_DEFAULT = "shared_read_text_default";
    public static final String SHARED_READ_PAGE_MODE = "shared_read_page_mode";
    public static final String SHARED_READ_BG = "shared_read_bg";

    /**
     * This is also what getTextSize returns when no size was saved.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ReadSettingManager sInstance;

    private final SharedPreferences prefs;

    private ReadSettingManager() {
        // App.getContext() must return a usable context by the first getInstance call.
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public static ReadSettingManager getInstance() {
        // The outer check skips locking once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public boolean getReadTips() {
        return prefs.getBoolean(SHARED_READ_TIPS, true);
    }

    public void setReadTips(boolean show) {
        // apply changes the in-memory value at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        prefs.edit().putBoolean(SHARED_READ_TIPS, show).apply();
    }

    public boolean isNightMode() {
        return prefs.getBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs.edit().putBoolean(SHARED_READ_NIGHT_MODE, nightMode).apply();
    }

    public boolean isBrightnessAuto() {
        return prefs.getBoolean(SHARED_READ_BRIGHTNESS_AUTO, true);
    }

    public void setBrightnessAuto(boolean auto) {
        prefs.edit().putBoolean(SHARED_READ_BRIGHTNESS_AUTO, auto).apply();
    }

    /**
     * Screen brightness from 0 to 255.
     */
    public int getBrightness() {
        // Defaults to 40; setBrightness stores any int without clamping.
        return prefs.getInt(SHARED_READ_BRIGHTNESS, 40);
    }

    public void setBrightness(int brightness) {
        prefs.edit().putInt(SHARED_READ_BRIGHTNESS, brightness).apply();
    }

    public boolean isFullScreen() {
        return prefs.getBoolean(SHARED_READ_FULL_SCREEN, false);
    }

    public void setFullScreen(boolean fullScreen) {
        prefs.edit().putBoolean(SHARED_READ_FULL_SCREEN, fullScreen).apply();
    }

    /**
     * 0 shows Traditional Chinese, any other value Simplified (the order of
     * conversion_type_array).
     */
    public Integer getConvertType() {
        // The stored int is boxed into an Integer on return.
        return prefs.getInt(SHARED_READ_CONVERT_TYPE, 0);
    }

    public void setConvertType(int convertType) {
        prefs.edit().putInt(SHARED_READ_CONVERT_TYPE, convertType).apply();
    }

    /**
     * Text size in sp.
     */
    public int getTextSize() {
        return prefs.getInt(SHARED_READ_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        prefs.edit().putInt(SHARED_READ_TEXT_SIZE, textSize).apply();
    }

    /**
     * This flag is saved apart from the size itself and reads true until it is set otherwise.
     */
    public boolean isDefaultTextSize() {
        return prefs.getBoolean(SHARED_READ_TEXT_DEFAULT, true);
    }

    public void setDefaultTextSize(boolean isDefault) {
        prefs.edit().putBoolean(SHARED_READ_TEXT_DEFAULT, isDefault).apply();
    }

    public PageMode getPageMode() {
        // The saved number indexes PageMode.values() and defaults to SIMULATION; reordering
        // PageMode's constants would make saved values select other modes.
        return PageMode.values()[prefs.getInt(SHARED_READ_PAGE_MODE, PageMode.SIMULATION.ordinal())];
    }

    public void setPageMode(PageMode mode) {
        prefs.edit().putInt(SHARED_READ_PAGE_MODE, mode.ordinal()).apply();
    }

    /**
     * Index of the page background in the reader's background list.
     */
    public int getPageStyle() {
        // The default 0 selects the first background in the list.
        return prefs.getInt(SHARED_READ_BG, 0);
    }

    public void setPageStyle(int style) {
        prefs.edit().putInt(SHARED_READ_BG, style).apply();
    }
}
