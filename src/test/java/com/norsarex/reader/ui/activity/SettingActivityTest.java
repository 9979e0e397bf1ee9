/*
 * Checks the settings screen, the per-kind cache screen and the web page screen under Robolectric.
 * The cache tests use fill() to create files of a known size before the screen opens, then click a
 * row and check both the files on disk and the size label. Other tests cover the convert-type
 * spinner stored in default shared preferences, logout clearing the cached user and the push token
 * keys, and the privacy entry opening WebViewActivity, which keeps its title and page across
 * recreation.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.ui.activity.BookDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import com.norsarex.reader.App;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.res.Id;
import app.res.ReaderCache;

/** The settings screen as the Mine tab opens it, the cache screen and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Each test runs under a fresh ReaderTestRule.
     */
    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Bytes in a mebibyte. A 3 * MB file is labelled "3.00MB" with two decimals, while an emptied
     * cache reads "0.0MB".
     */
    private static final int MB = 1024 * 1024;

    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(App.getContext(), SettingActivity.class))
                .setup().get();
    }

    /**
     * setLength gives the file exactly that many bytes without writing content, and mkdirs creates
     * missing folders so nested paths such as glide/cover.jpg work. The same File is returned for
     * later exists() checks.
     */
    private static File fill(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    @Test
    public void cacheSizeAndVersionAreShownAndTheCacheClears() throws IOException {
        // The only cached data is a 3 MB file under the app cache dir, so the label must read
        // 3.00MB.
        File cached = fill(new File(App.getContext().getCacheDir(), "glide/cover.jpg"), 3 * MB);
        SettingActivity activity = openSettings();
        assertEquals("V1.0.7", text(activity, Id.setting_tv_version_code));
        assertEquals("3.00MB", text(activity, Id.setting_tv_cache_size));

        // The click clears the cache at once: the file is gone and the label reset without idling
        // the looper.
        activity.findViewById(Id.setting_rl_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("0.0MB", text(activity, Id.setting_tv_cache_size));
        assertEquals(activity.getString(R.string.setting_clear_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingSimplifiedChineseStoresTheTypeTheTextConversionReads() {
        // the spinner reports its selection through layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The same default preferences the screen writes; shared_read_convert_type is the key
        // checked below.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // The property is cleared in finally, so later tests get Robolectric's default spinner
        // behaviour even if an assertion fails.
        try {
            Spinner convert = openSettings().findViewById(Id.more_setting_sc_convert_type);
            assertEquals(0, convert.getSelectedItemPosition());
            // Selecting position 1 must store 1 under shared_read_convert_type. The value is
            // polled because the selection callback arrives through layout.
            convert.setSelection(1);
            ReaderTestRule.settle(() -> prefs.getInt("shared_read_convert_type", 0) == 1);

            // A second screen must read the stored value and start at position 1.
            Spinner reopened = openSettings().findViewById(Id.more_setting_sc_convert_type);
            assertEquals(1, reopened.getSelectedItemPosition());
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void loggingOutForgetsTheUserAndThePushToken() {
        // A signed-in user makes the logout row visible.
        Accounts.signedIn("g-s", "讀者");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // Both token keys are set so the test can see logout remove them.
        prefs.edit().putString("pref_firebase_token", "fcm-s").putBoolean("pref_token_exist", true).apply();

        SettingActivity activity = openSettings();
        View logout = activity.findViewById(Id.setting_tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout asks for confirmation first; only the positive button goes on.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the confirm click.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ReaderCache.currentUser);
        assertNull(BookRepository.getInstance().getUserBean());
        assertEquals(View.GONE, logout.getVisibility());
        // Polled rather than asserted at once. pref_token_exist is read with default true, so only
        // a stored false passes, not a removed key.
        ReaderTestRule.waitFor(() -> prefs.getString("pref_firebase_token", null) == null);
        assertFalse(prefs.getBoolean("pref_token_exist", true));
    }

    @Test
    public void privacyPolicyOpensInTheWebPageScreen() {
        openSettings().findViewById(Id.setting_privacy).performClick();
        // The click's intent is recorded on the application's shadow, not the activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so the same screen can be recreated below.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        assertEquals(page.getString(R.string.privacy_agreement), text(page, Id.toolbar_title));
        WebView web = page.findViewById(Id.web_view);
        // The WebView must have loaded exactly the url carried in the extra_url extra.
        assertEquals(intent.getStringExtra("extra_url"), shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().supportZoom());
        // a followed link loads in the same view
        assertTrue(shadowOf(web).getWebViewClient() instanceof LoadInPlaceClient);
        // turned: the recreated screen keeps its title and page
        page = controller.recreate().get();
        // recreate() destroys and rebuilds the activity; the new instance must show the same title
        // and load the same url.
        assertEquals(page.getString(R.string.privacy_agreement), text(page, Id.toolbar_title));
        assertEquals(intent.getStringExtra("extra_url"), shadowOf((WebView) page.findViewById(Id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void eachCacheClearsOnItsOwn() throws IOException {
        File appCache = App.getContext().getCacheDir();
        // Three sizes, 1, 2 and 3 MB, keep each label distinct.
        File app = fill(new File(appCache, "http/response"), MB);
        File book = fill(new File(ReaderCache.cacheDir, "101/1.txt"), 2 * MB);
        File image = fill(new File(appCache, "image_manager_disk_cache/cover"), 3 * MB);

        ClearCacheActivity activity = Robolectric.buildActivity(ClearCacheActivity.class,
                new Intent(App.getContext(), ClearCacheActivity.class)).setup().get();
        // 6.00MB is 1 + 2 + 3: the app total counts all three files, the book file included, while
        // the book and image labels count only their own.
        assertEquals("6.00MB", text(activity, Id.tv_app_cache_size));
        assertEquals("2.00MB", text(activity, Id.tv_book_cache_size));
        assertEquals("3.00MB", text(activity, Id.tv_img_cache_size));

        // Clearing one kind deletes only its files; the other two stay on disk.
        activity.findViewById(Id.rl_book_cache).performClick();
        assertFalse(book.exists());
        assertTrue(image.exists() && app.exists());
        assertEquals("0.0MB", text(activity, Id.tv_book_cache_size));

        activity.findViewById(Id.rl_img_cache).performClick();
        assertFalse(image.exists());
        assertTrue(app.exists());
        assertEquals("0.0MB", text(activity, Id.tv_img_cache_size));

        // Cleared last, when only the 1 MB http file is left.
        activity.findViewById(Id.rl_app_cache).performClick();
        assertFalse(app.exists());
        assertEquals("0.0MB", text(activity, Id.tv_app_cache_size));
    }
}
