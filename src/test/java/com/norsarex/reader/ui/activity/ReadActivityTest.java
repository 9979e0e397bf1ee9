/*
 * Robolectric tests that open ReadActivity with a book in its intent on a small fixed screen,
 * after seeding the read record, user and settings that the reader uses on start. Helpers read the
 * chapter drawer's ListView, the chapter seek bar and the cached chapter files, and drive the
 * screen through clicks, synthetic touches and the popup menu, idling the main looper after each
 * action. Purchases, gifts, shelf entries and reading time are confirmed against the repository or
 * server, not only on screen. The controller field holds the open reader so that closeReader can
 * destroy it after each test.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.Accounts.get;
import static com.norsarex.reader.testing.Accounts.paidBook;
import static com.norsarex.reader.testing.Accounts.repo;
import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.reader.App;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.local.ReadSettingManager;
import com.norsarex.reader.model.readbean.ActivityRecordBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.ReadRecordBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.dialog.BuyChaptersOneDialog;
import com.norsarex.reader.ui.dialog.LoginDialog;
import com.norsarex.reader.ui.dialog.ReadSettingDialog;
import com.norsarex.reader.utils.StringUtils;
import com.norsarex.reader.utils.TimeUtils;
import com.norsarex.reader.widget.page.PageMode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import app.dialog.BuyChaptersDialog;
import app.dialog.GiftDialog;
import app.res.Id;
import app.res.ReaderCache;

/**
 * The reader (J45–J58) started as the book detail screen starts it, against the book server
 * stand-in; then its purchase rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w160dp-h240dp-mdpi")
public class ReadActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Set by open; read by closeReader and by the leaving test, which destroys the reader itself.
     */
    private ActivityController<ReadActivity> controller;

    /** A reader left open would still take the purchase and gift events of the next test. */
    @After
    public void closeReader() {
        // The destroyed check skips a reader the test already destroyed, so its lifecycle is not
        // driven a second time.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    // ---- set-up

    private static List<ReadBookChapterBean> chapters(ReadBookBean book, UserBean user) {
        // A null user asks for the chapters with no user id, which is how a visitor's request
        // reaches the server.
        return get(repo().getBookChapters(book.id, user == null ? null : user.id, null, null)).getData();
    }

    /** The user the app keeps after start: a device (guest) user, bound to a login if asked. */
    private static UserBean user(boolean registered, String coinsProduct) {
        // Registered gives an account bound to a login; otherwise only a guest device account.
        UserBean user = registered ? Accounts.signedIn("g-1", "读者") : Accounts.guest("device-1");
        if (coinsProduct != null) {
            Accounts.recharge(user.id, coinsProduct, "token-1");
            // After a recharge the user is read back from the server, so its money field includes
            // the new coins.
            user = Accounts.onServer(user.id);
        }
        // The stored user and ReaderCache.currentUser are both set, so they hold the same account.
        BookRepository.getInstance().saveUserBean(user);
        ReaderCache.currentUser = user;
        return user;
    }

    private ReadActivity open(ReadBookBean book, boolean collected) {
        Intent intent = new Intent(App.getContext(), ReadActivity.class)
                .putExtra("extra_is_collected", collected)
                .putExtra("extra_book", book)
                .putExtra("extra_book_id", book.id);
        // setup() runs through resume, so the reader starts its loads before open returns.
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        return controller.get();
    }

    private ReadActivity openWithoutTips(ReadBookBean book, boolean collected) {
        // Turning the tips off first keeps the first-use tips dialog from being the latest dialog
        // that other tests inspect; only firstUseTipsShowOnce opens with the tips on.
        ReadSettingManager.getInstance().setReadTips(false);
        return open(book, collected);
    }

    private static ListView drawer(Activity activity) {
        return activity.findViewById(R.id.read_iv_category);
    }

    private static SeekBar seekBar(Activity activity) {
        return activity.findViewById(R.id.read_sb_chapter_progress);
    }

    /** The chapter list is in the drawer and the current chapter is laid out in pages. */
    private static void waitForPages(Activity activity) {
        // A non-empty drawer means the chapter list arrived; an enabled seek bar with a maximum
        // above 0 means the current chapter was laid out in pages.
        waitFor(() -> drawer(activity).getAdapter().getCount() > 0
                && seekBar(activity).isEnabled() && seekBar(activity).getMax() > 0);
    }

    /** Whether the drawer shows the chapter as the current one. */
    private static boolean isCurrent(Activity activity, int index) {
        ListView list = drawer(activity);
        // getView with no convertView builds a new row each call, so the check reflects the
        // adapter's current state.
        View row = list.getAdapter().getView(index, null, list);
        return row.findViewById(R.id.category_tv_chapter).isSelected();
    }

    private static boolean isLocked(Activity activity, int index) {
        ListView list = drawer(activity);
        View row = list.getAdapter().getView(index, null, list);
        return row.findViewById(R.id.category_iv_lock).getVisibility() == View.VISIBLE;
    }

    private static File chapterFile(ReadBookBean book, ReadBookChapterBean chapter) {
        // The path is the cache directory, the book id, a separator, the converted chapter title
        // and ".nb", joined as they are; it must match where the reader caches text, or the file
        // checks read an absent file of length 0.
        return new File(ReaderCache.cacheDir + book.id + File.separator
                + StringUtils.INSTANCE.convertText(chapter.title) + ".nb");
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, so the caller's next check sees its effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private static void tapPage(Activity activity, float xFraction) {
        View page = activity.findViewById(R.id.read_pv_page);
        // For example, on a page 160 pixels wide a fraction of 0.9 taps at x = 144 and 0.1 at x =
        // 16, both at half the height.
        float x = page.getWidth() * xFraction;
        float y = page.getHeight() / 2f;
        // Down at 0 ms and up at 50 ms make a short tap rather than a long press.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the top menu's "more" popup and picks the item. */
    private static void menu(ReadActivity activity, int itemId) {
        // The popup is shown directly, Robolectric returns the latest popup window, and the item
        // is found by MenuItem id rather than by position.
        activity.showPopup(activity.findViewById(R.id.read_ib_menu));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // The item is clicked with no view, which the adapter-based listener accepts.
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing item fails the test here instead of letting it go on without the menu action.
        throw new AssertionError("no menu item " + itemId);
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null if there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    // ---- the jobs

    /** J45: the book opens with its chapter list from the server (then stored) at the saved
     * position; the book info it loads shows in leavingNotesARenamedBook. */
    @Test
    public void opensTheBookAtTheSavedChapter() {
        ReadBookBean book = paidBook();
        // The saved record points at chapter index 1, so the drawer must mark row 1 as current
        // once the book opens.
        BookRepository.getInstance().insertReadRecord(new ReadRecordBean(book.id, 1, 0));
        ReadActivity activity = openWithoutTips(book, false);
        waitForPages(activity);

        assertEquals(chapters(book, null).size(), drawer(activity).getAdapter().getCount());
        assertTrue(isCurrent(activity, 1));
        // The chapters are stored locally after loading, so the test waits until the stored count
        // equals the drawer's count.
        waitFor(() -> BookRepository.getInstance().getBookChaptersInRx(book.id).blockingGet().size()
                == drawer(activity).getAdapter().getCount());
    }

    /** J46: the chapter text is fetched and cached, laid out in pages; taps turn pages and the
     * centre tap shows the menus; the seek bar opens a page. */
    @Test
    public void readsTheChapterInPages() {
        ReadBookBean book = paidBook();
        ReadActivity activity = openWithoutTips(book, false);
        waitForPages(activity);
        ReadBookChapterBean first = chapters(book, null).get(0);
        // Opening fetches the first chapter and writes it to its cache file; progress 0 is the
        // first page.
        assertTrue(chapterFile(book, first).length() > 0);
        assertEquals(0, seekBar(activity).getProgress());

        // A tap near the right edge turns forward one page and one near the left edge turns back.
        tapPage(activity, 0.9f);
        waitFor(() -> seekBar(activity).getProgress() == 1);
        tapPage(activity, 0.1f);
        waitFor(() -> seekBar(activity).getProgress() == 0);

        tapPage(activity, 0.5f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_abl_top_menu).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_ll_bottom_menu).getVisibility());

        int last = seekBar(activity).getMax();
        seekBar(activity).setProgress(last);
        // setProgress alone does not open a page, so the listener's onStopTrackingTouch is called
        // as a user's release would call it.
        shadowOf(seekBar(activity)).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar(activity));
        waitFor(() -> seekBar(activity).getProgress() == last);
    }

    /** J47: the drawer and the previous/next buttons move between chapters; the ends say so. */
    @Test
    public void movesBetweenChapters() {
        ReadBookBean book = get(repo().getBookPackage("102")).getData(); // a free book
        ReadActivity activity = openWithoutTips(book, false);
        waitForPages(activity);
        int count = drawer(activity).getAdapter().getCount();

        // At the first chapter, previous only shows the no_pre_chapter toast.
        click(activity.findViewById(R.id.read_tv_pre_chapter));
        assertEquals(activity.getString(R.string.no_pre_chapter), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.read_tv_next_chapter));
        assertTrue(isCurrent(activity, 1));

        click(activity.findViewById(R.id.read_tv_category));
        // The click passes the last index as both position and id, jumping straight to the last
        // chapter; next then shows no_next_chapter, and previous moves to count - 2.
        drawer(activity).performItemClick(null, count - 1, count - 1);
        waitForPages(activity);
        assertTrue(isCurrent(activity, count - 1));
        click(activity.findViewById(R.id.read_tv_next_chapter));
        assertEquals(activity.getString(R.string.no_next_chapter), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.read_tv_pre_chapter));
        assertTrue(isCurrent(activity, count - 2));
    }

    /** J48: the settings dialog changes font size, page mode, background and brightness; night
     * mode; full screen from the "more" settings. */
    @Test
    public void changesReadSettings() {
        ReadActivity activity = openWithoutTips(paidBook(), false);
        waitForPages(activity);
        ReadSettingManager settings = ReadSettingManager.getInstance();
        int size = settings.getTextSize();

        tapPage(activity, 0.5f); // the menu
        click(activity.findViewById(R.id.read_tv_setting));
        // The settings button hides the top menu before the dialog shows.
        assertEquals(View.GONE, activity.findViewById(R.id.read_abl_top_menu).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReadSettingDialog);
        // Plus raises the size by exactly 1 and the label shows the new number; the default box
        // then resets to DEFAULT_TEXT_SIZE.
        click(dialog, R.id.read_setting_tv_font_plus);
        assertEquals(size + 1, settings.getTextSize());
        assertEquals(String.valueOf(size + 1),
                ((TextView) dialog.findViewById(R.id.read_setting_tv_font)).getText().toString());
        click(dialog, R.id.read_setting_cb_font_default);
        assertEquals(ReadSettingManager.DEFAULT_TEXT_SIZE, settings.getTextSize());

        click(dialog, R.id.read_setting_rb_cover);
        assertEquals(PageMode.COVER, settings.getPageMode());
        RecyclerView bgs = dialog.findViewById(R.id.read_setting_rv_bg);
        // The background at list position 1 sets page style 1.
        click(bgs.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, settings.getPageStyle());

        // The click turns automatic brightness off, and the window then takes the stored
        // brightness scaled from 0–255 to 0–1; for example 128 gives about 0.502.
        click(dialog, R.id.read_setting_cb_brightness_auto);
        assertFalse(settings.isBrightnessAuto());
        assertEquals(settings.getBrightness() / 255f,
                activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // The menu row opens the more settings, where the full-screen row switches full screen on.
        click(dialog, R.id.read_setting_ll_menu);
        click(dialog, R.id.more_setting_rl_full_screen);
        assertTrue(settings.isFullScreen());
        assertNull(dialog.findViewById(Id.more_setting_rl_volume)); // no line pages on a volume key
        dialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // in full screen the navigation bar shows only with the menu
        View decor = activity.getWindow().getDecorView();
        // With full screen on, the navigation bar is hidden once the dialog closes, and a centre
        // tap that shows the menu clears the hide flag.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        tapPage(activity, 0.5f);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        TextView night = activity.findViewById(R.id.read_tv_night_mode);
        // Night mode switches on and the button's label changes to the morning text.
        click(night);
        assertTrue(settings.isNightMode());
        assertEquals(activity.getString(R.string.nb_mode_morning), night.getText().toString());
    }

    /** J49 and the rule: a locked chapter asks to log in without a user or with a guest; the
     * guest's login opens LoginActivity. */
    @Test
    public void lockedChapterAsksToLogIn() {
        ReadActivity activity = openWithoutTips(paidBook(), false);
        waitForPages(activity);
        // For a paid book with no user, chapter 3 is locked, and opening it asks to log in.
        assertTrue(isLocked(activity, 3));
        drawer(activity).performItemClick(null, 3, 3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        // A guest is asked to log in too; confirming starts LoginActivity for a result with
        // request code 1002.
        user(false, null);
        drawer(activity).performItemClick(null, 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        click(dialog, R.id.dialog_btn_confirm);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1002, login.requestCode);
    }

    /** J50 and the rules: a registered user is asked to buy; the price is
     * ceil(chapter_unit × unit count × discount); buying charges the coins and opens the chapter. */
    @Test
    public void buysTheLockedChapter() {
        UserBean user = user(true, "coins_1000");
        ReadBookBean book = paidBook();
        ReadBookChapterBean locked = chapters(book, user).get(3);
        // The saved record points at the locked chapter 3, so opening the book raises the
        // single-chapter purchase dialog without a click.
        BookRepository.getInstance().insertReadRecord(new ReadRecordBean(book.id, 3, 0));
        ReadActivity activity = openWithoutTips(book, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyChaptersOneDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        double discount = Math.floor(Double.parseDouble(user.discount) / 10) / 10; // 95 -> 0.9
        // For example, with chapter_unit 12, a count of 3 and a discount of 0.9 the price is
        // ceil(32.4) = 33.
        long price = (long) Math.ceil(Double.parseDouble(book.chapter_unit) * locked.price_num * discount);
        // The expected label is built with the same fixed text, so a change to the label's format
        // fails here.
        assertEquals("價格 ：" + price + "書幣",
                ((TextView) dialog.findViewById(R.id.dialog_chapter_price)).getText().toString());

        click(dialog, R.id.dialog_btn_one);
        waitForPages(activity);
        assertEquals(activity.getString(R.string.buy_chapter_success), ShadowToast.getTextOfLatestToast());
        assertFalse(isLocked(activity, 3));
        assertTrue(chapterFile(book, locked).length() > 0);
        // The coins are read back from the server and must be below the amount held before buying.
        int left = Integer.parseInt(get(repo().getUserBeanPackage(user.id)).getData().money);
        assertTrue(left < Integer.parseInt(user.money));
    }

    /** J51: the next 20 chapters are bought at once, skipping free and bought ones. */
    @Test
    public void buysTheNextChaptersAtOnce() {
        UserBean user = user(true, "coins_1000");
        ReadBookBean book = paidBook();
        BookRepository.getInstance().insertReadRecord(new ReadRecordBean(book.id, 3, 0));
        ReadActivity activity = openWithoutTips(book, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyChaptersOneDialog);
        // The custom button replaces the single-chapter dialog with the batch dialog.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_custom);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyChaptersDialog);

        click(dialog, R.id.dialog_rb_chapter20);
        click(dialog, R.id.dialog_btn_chapters);
        waitForPages(activity);
        int count = drawer(activity).getAdapter().getCount();
        // Every drawer row must be unlocked, and every chapter the server lists must now report
        // unit_is_free as "yes".
        for (int i = 0; i < count; i++) {
            assertFalse(isLocked(activity, i));
        }
        for (ReadBookChapterBean chapter : chapters(book, user)) {
            assertEquals("yes", chapter.unit_is_free);
        }
    }

    /** The rule: with too few coins, both purchase dialogs lead to recharge for this book. */
    @Test
    public void tooFewCoinsGoToRecharge() {
        // A registered user with no recharge has too few coins, so the purchase button reads
        // buy_get_book_coin and leads to RechargeActivity with this book's id.
        user(true, null);
        ReadBookBean book = paidBook();
        BookRepository.getInstance().insertReadRecord(new ReadRecordBean(book.id, 3, 0));
        ReadActivity activity = openWithoutTips(book, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyChaptersOneDialog);
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.buy_get_book_coin),
                ((TextView) one.findViewById(R.id.dialog_btn_one)).getText().toString());
        click(one, R.id.dialog_btn_one);
        Intent recharge = nextStarted(activity);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(book.id, recharge.getStringExtra("extra_book_id"));

        // The batch dialog with 50 chapters must lead to recharge too.
        drawer(activity).performItemClick(null, 3, 3);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_custom);
        Dialog batch = ShadowDialog.getLatestDialog();
        click(batch, R.id.dialog_rb_chapter50);
        click(batch, R.id.dialog_btn_chapters);
        assertEquals(RechargeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** J52: a gift is sent to the book and paid in coins. */
    @Test
    public void sendsAGift() {
        UserBean user = user(true, "coins_100");
        ReadActivity activity = openWithoutTips(paidBook(), false);
        waitForPages(activity);
        // The test waits, through reflection, for the reader's giftRules field to be set before it
        // opens the gift menu.
        waitFor(() -> ReflectionHelpers.getField(activity, "giftRules") != null);

        menu(activity, R.id.menu_gift_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftDialog);
        click(dialog, R.id.btnGiveGift);
        // Giving with no gift chosen only shows give_gift_empty.
        assertEquals(activity.getString(R.string.give_gift_empty), ShadowToast.getTextOfLatestToast());
        RecyclerView gifts = dialog.findViewById(R.id.rvGift);
        click(gifts.findViewHolderForAdapterPosition(0).itemView);
        click(dialog, R.id.btnGiveGift);
        waitFor(() -> activity.getString(R.string.give_gift_success).equals(ShadowToast.getTextOfLatestToast()));
        int left = Integer.parseInt(get(repo().getUserBeanPackage(user.id)).getData().money);
        // The first gift is expected to cost 10 coins, checked against the server balance.
        assertEquals(Integer.parseInt(user.money) - 10, left);
    }

    /** J53: the menu puts the book on the shelf, once. */
    @Test
    public void addsTheBookToTheShelf() {
        ReadBookBean book = paidBook();
        // opened at a chapter not yet bought: nothing is saved, and no success is shown
        BookRepository.getInstance().insertReadRecord(new ReadRecordBean(book.id, 3, 0));
        ReadActivity activity = openWithoutTips(book, false);
        // With no user, opening at the locked chapter raises the login dialog; adding to the shelf
        // then stores nothing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        menu(activity, R.id.menu_add_bookshelf);
        assertNotEquals(activity.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertNull(BookRepository.getInstance().getReadBook(book.id));
        // Moving to chapter 0 opens a readable chapter, after which the shelf add succeeds and is
        // stored with isAddShelf set.
        drawer(activity).performItemClick(null, 0, 0);
        waitForPages(activity);

        menu(activity, R.id.menu_add_bookshelf);
        assertEquals(activity.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> BookRepository.getInstance().getReadBook(book.id) != null
                && BookRepository.getInstance().getReadBook(book.id).isAddShelf);
        // A second add only says the book is already on the shelf.
        menu(activity, R.id.menu_add_bookshelf);
        assertEquals(activity.getString(R.string.book_exist_in_bookshelf), ShadowToast.getTextOfLatestToast());
    }

    /** J54: the current chapter is downloaded again. */
    @Test
    public void downloadsTheChapterAgain() throws Exception {
        ReadBookBean book = paidBook();
        ReadActivity activity = openWithoutTips(book, false);
        waitForPages(activity);
        File file = chapterFile(book, chapters(book, null).get(0));
        // The cached file is overwritten with short text, so only a fresh download can make it
        // longer and change its start.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("stale");
        }

        menu(activity, R.id.menu_refresh_chapter);
        waitFor(() -> file.length() > "stale".length());
        assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("stale"));
    }

    /** J55: the app is shared (Facebook stand-in) and the share is confirmed. */
    @Test
    public void sharesTheApp() {
        ReadActivity activity = openWithoutTips(paidBook(), false);
        waitForPages(activity);

        menu(activity, R.id.menu_share_application);
        // The share is started for a result with ACTION_SEND; an OK result shows the share_success
        // toast.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    /** J56: an error in the chapter is reported on the report screen. */
    @Test
    public void reportsAnErrorInTheChapter() {
        ReadBookBean book = paidBook();
        ReadActivity activity = openWithoutTips(book, false);
        waitForPages(activity);
        ReadBookChapterBean first = chapters(book, null).get(0);

        click(activity.findViewById(R.id.read_tv_report_error));
        Intent report = nextStarted(activity);
        assertEquals(ReportChapterErrorActivity.class.getName(), report.getComponent().getClassName());
        // The report screen takes upper-case extra keys; the chapter id is the chapter's cid as
        // text.
        assertEquals(book.id, report.getStringExtra("EXTRA_BOOK_ID"));
        assertEquals(String.valueOf(first.cid), report.getStringExtra("EXTRA_CHAPTER_ID"));
        assertEquals(first.title, report.getStringExtra("EXTRA_CHAPTER_NAME"));
    }

    /** J57: leaving offers the shelf, keeps the history and logs the reading minutes. */
    @Test
    public void leavingOffersTheShelfAndLogsTheTime() {
        ReadBookBean book = paidBook();
        ReadActivity activity = openWithoutTips(book, false);
        waitForPages(activity);

        activity.onBackPressed();
        // The book was opened as not collected, so going back offers the shelf; accepting finishes
        // with RESULT_OK and result_is_collected set to true.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result_is_collected", false));
        // The book and the read history are stored asynchronously, hence the wait.
        waitFor(() -> BookRepository.getInstance().getReadBook(book.id) != null
                && !BookRepository.getInstance().getReadHistoryBooks().isEmpty());

        // Destroying the reader records the reading time, stored as an activity record of type 1
        // dated today with readTime 1.
        controller.pause().stop().destroy();
        ActivityRecordBean minutes = BookRepository.getInstance().getActivityRecordByType(1);
        assertEquals(TimeUtils.INSTANCE.getTodayDate(), minutes.time);
        assertEquals(1, minutes.readTime);
    }

    /** J57: a shelf book renamed since it was stored is pointed out before leaving. */
    @Test
    public void leavingNotesARenamedBook() {
        ReadBookBean book = paidBook();
        String newTitle = book.title;
        // The intent's copy keeps an old title while the server holds the current one, and the
        // book is opened as collected.
        book.title = "舊書名";
        ReadActivity activity = openWithoutTips(book, true);
        waitForPages(activity);
        waitFor(() -> newTitle.equals(activity.getBookBean$main().title)); // the book info loaded

        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Going back shows the rename note as a DialogFragment tagged ChangeNameDialog; its
        // message must contain the converted new title, and its button finishes the reader.
        androidx.fragment.app.DialogFragment note = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ChangeNameDialog");
        TextView message = note.getDialog().findViewById(R.id.dialog_change_book_name_msg);
        assertTrue(message.getText().toString().contains(StringUtils.INSTANCE.convertText(newTitle)));
        click(note.getDialog().findViewById(R.id.dialog_btn_get_msg));
        assertTrue(activity.isFinishing());
    }

    /** J58: the gesture tips show until they are tapped away. */
    @Test
    public void firstUseTipsShowOnce() {
        // open is used instead of openWithoutTips, so the tips dialog shows; tapping its image
        // hides it and stores the tips as off.
        ReadActivity activity = open(paidBook(), false);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        click(tips.findViewById(R.id.iv_tips));
        assertFalse(tips.isShowing());
        assertFalse(ReadSettingManager.getInstance().getReadTips());
    }
}
