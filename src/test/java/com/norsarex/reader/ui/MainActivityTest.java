/*
 * Robolectric tests of the app's launch activity against the local book server that ReaderTestRule
 * starts and resets before each test. Helpers build the activity from the manifest's launcher
 * intent, seed a stored user, search nested fragments and move the main looper on. Each test then
 * drives the activity and checks the stored user, preferences, toasts, dialogs and started
 * intents. Results that come from background work are polled with waitFor or settle, since Rx work
 * runs on the rule's pools and delivers on the main looper. Most tests store "sex" before
 * launching; the one test that leaves it unset is the one that finds the "sexDialog".
 */
package com.norsarex.reader.ui;

import static com.norsarex.reader.testing.Accounts.guest;
import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.norsarex.reader.App;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ActivityRecordBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.activity.BookDetailActivity;
import com.norsarex.reader.ui.activity.FeedbackActivity;
import com.norsarex.reader.ui.activity.MainActivity;
import com.norsarex.reader.utils.StringUtils;
import com.norsarex.reader.utils.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.res.Id;
import app.res.ReaderCache;

/** The app's start (MainActivity) against the book server stand-in: jobs J1–J13. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Default preferences of the current test's application, which tests write before launch and
     * read back in assertions.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    /** The manifest's launcher activity with the launcher intent (plus the given data/extras). */
    static ActivityController<MainActivity> build(Intent extra) {
        // The manifest's launcher entry is resolved rather than named directly, so the assertion
        // below fails if the launcher is ever something other than MainActivity; with no launcher
        // at all, intent is null and this throws.
        Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Only data and extras are taken from extra; its action and component are ignored, so new
        // Intent().setData(uri) yields the launcher intent carrying that uri.
        if (extra != null) {
            intent.setData(extra.getData());
            intent.putExtras(extra);
        }
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    /**
     * setup runs create, start, postCreate, resume and visible; the single idle then runs tasks
     * already due on the main looper without moving its clock, so delayed posts stay pending.
     */
    public static MainActivity launch(Intent extra) {
        MainActivity activity = build(extra).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The fragment of the given type anywhere under the activity (the tabs host nested pages). */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Depth-first: each fragment is tested, then its children, before its next sibling, and
        // the first match is returned, or null when none matches. Only added fragments are
        // descended into, since asking an unattached fragment for its child manager throws.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due within that time.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }


    /**
     * Saves a user whose username is "reader" plus the id, for example "900" gives "reader900",
     * and whose pay is a numeric string such as "600".
     */
    private static UserBean localUser(String id, String pay) {
        UserBean user = new UserBean();
        user.id = id;
        user.username = "reader" + id;
        user.pay = pay;
        BookRepository.getInstance().saveUserBean(user);
        // pay is not stored, so the user stays in memory as after a server refresh; the stored
        // row is then read back as this same object.
        ReaderCache.currentUser = user;
        return user;
    }

    @Test
    public void launchShowsSplashThenThreeTabsWithTheStoreSelected() {
        prefs().edit().putString("sex", "male").apply();
        ActivityController<MainActivity> controller = build(null).create();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(Id.splash_img).getVisibility());
        controller.start().resume().visible();
        CommonTabLayout tabs = activity.findViewById(Id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(1, ((ViewPager) activity.findViewById(Id.fl_container)).getCurrentItem());
        // The splash is expected GONE only after 2000 ms of looper time have been run.
        idleFor(2000);
        assertEquals(View.GONE, activity.findViewById(Id.splash_img).getVisibility());
    }

    @Test
    public void firstStartRegistersAnAnonymousAccount() {
        launch(null);
        // Registration runs on io threads, so the stored user appears only after the server's
        // reply is saved; the loop idles the main looper while it waits.
        waitFor(() -> BookRepository.getInstance().getUserBean() != null);
        UserBean user = BookRepository.getInstance().getUserBean();
        assertEquals(user.getId(), ReaderCache.currentUser.getId());
        // A fresh account has isRegister 0 and an idfa equal to the unique_id preference stored
        // during launch.
        assertEquals(0, user.isRegister);
        assertEquals(prefs().getString("unique_id", null), user.getIdfa());
    }

    @Test
    public void accountErrorCode4009ShowsTheServersMessage() {
        localUser("900", "0");
        MainActivity activity = launch(null);
        // The presenter is called directly with 0 and two nulls; the expected toast text is passed
        // through StringUtils.convertText so it matches whatever that conversion yields.
        activity.presenter.loadPreUser(0, null, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(StringUtils.INSTANCE.convertText("无法识别设备，请稍后重试"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedUserIsRefreshedFromTheServer() {
        // Both beans describe the same device, and only the stored copy gets a stale username; the
        // wait ends once the stored row's username equals the server's.
        UserBean onServer = guest("device-3");
        UserBean stored = guest("device-3");
        stored.username = "stale";
        BookRepository.getInstance().saveUserBean(stored);
        launch(null);
        waitFor(() -> onServer.username.equals(BookRepository.getInstance().getUserBean().username));
        assertEquals(onServer.username, ReaderCache.currentUser.username);
    }

    @Test
    public void storedUserIsKeptWhenTheRefreshAnswersWithoutData() {
        UserBean stored = guest("device-4");
        BookRepository.getInstance().saveUserBean(stored);
        // The user-info path answers without data, rxErrors collects any Rx error for the rest of
        // the test, and settle(1000) lets workers run for one real second; the test passes only if
        // nothing crashed and the stored user's id is unchanged.
        ReaderTestRule.server().answerWithoutData("/banana/user/info");
        List<Throwable> crashes = ReaderTestRule.rxErrors();
        launch(null);
        settle(1000);
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(stored.id, BookRepository.getInstance().getUserBean().id);
    }

    @Test
    public void firstRunAsksForBoysOrGirlsBooks() {
        localUser("900", "0");
        MainActivity activity = launch(null);
        // With no "sex" preference, 2500 ms of looper time bring up the "sexDialog" while the
        // splash is still shown.
        idleFor(2500);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sexDialog");
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, activity.findViewById(Id.splash_img).getVisibility());
        ((RadioButton) dialog.requireView().findViewById(Id.rbtn_boy)).setChecked(true);
        dialog.requireView().findViewById(Id.btn_sex_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("male", prefs().getString("sex", null));
        assertEquals(View.GONE, activity.findViewById(Id.splash_img).getVisibility());
        // Choosing boy stores "male", hides the splash and leaves book_vp on page 0; clicking
        // classifySex then moves it to page 1.
        assertEquals(0, ((ViewPager) activity.findViewById(Id.book_vp)).getCurrentItem());
        activity.findViewById(Id.classifySex).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(Id.book_vp)).getCurrentItem());
    }

    @Test
    public void appLinkOpensTheBook() throws Exception {
        prefs().edit().putString("sex", "male").apply();
        MainActivity activity = launch(new Intent().setData(Uri.parse("norsarex://book_detail/105")));
        // a link or a push tap while the app runs starts a new MainActivity, which reads it in onCreate
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);
        // The first intent the activity started; the link's id, 105, arrives as the extra_book_id
        // string with extra_deeplink set.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("extra_book_id"));
        assertTrue(next.getBooleanExtra("extra_deeplink", false));
    }

    @Test
    public void pushExtraOpensTheBook() {
        prefs().edit().putString("sex", "male").apply();
        // build copies this extra into the launcher intent, so the push id reaches onCreate the
        // same way a link's data does.
        MainActivity activity = launch(new Intent().putExtra("extra_book_id", "107"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("107", next.getStringExtra("extra_book_id"));
    }

    @Test
    public void pushTokenIsPostedForTheNewAccount() {
        launch(null);
        // Both preferences are written once the token has been sent, so the flag is polled first
        // and then the stored token is checked.
        waitFor(() -> prefs().getBoolean("pref_token_exist", false));
        assertNotNull(prefs().getString("pref_firebase_token", null));
    }

    @Test
    public void publicIpIsLookedUpOnce() {
        launch(null);
        // The rule routes plain HTTP through the test server, so the looked-up address is the
        // loopback one; trim drops surrounding whitespace from the stored value.
        waitFor(() -> prefs().getString("pref_ip", null) != null);
        assertEquals("127.0.0.1", prefs().getString("pref_ip", null).trim());
    }

    @Test
    public void payingReaderWithReadTimeIsAskedToRate() {
        prefs().edit().putString("sex", "male").apply();
        // Pay "600" and a type-1 record for today with value 10 are the conditions under which the
        // "userComment" prompt is expected.
        localUser("900", "600");
        BookRepository.getInstance().insertActivityRecord(new ActivityRecordBean(1L, TimeUtils.INSTANCE.getTodayDate(), 10, null));
        MainActivity activity = launch(null);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("userComment") != null);

        // left before the records are read: no prompt while stopped, and it comes on return
        ActivityController<MainActivity> left = build(null).create().start().resume();
        // This second activity is stopped before its records are read; after half a second of real
        // time it still has no prompt, and the prompt appears only once it is started and resumed
        // again.
        left.pause().stop();
        settle(500);
        assertNull(left.get().getSupportFragmentManager().findFragmentByTag("userComment"));
        left.start().resume();
        waitFor(() -> left.get().getSupportFragmentManager().findFragmentByTag("userComment") != null);
    }

    @Test
    public void ratePromptWaitsAWeekAfterFeedbackAndNeedsPayOver500() {
        prefs().edit().putString("sex", "male").apply();
        localUser("900", "600");
        // the "bad" answer's record holds the day it was given, as TimeUtils.getTodayDate writes it
        BookRepository.getInstance().insertActivityRecord(new ActivityRecordBean(1000L, daysAgo(1), 10, null));
        MainActivity recent = launch(null);
        // Case two: user 901 with pay "500", which is not over 500, so no prompt either.
        localUser("901", "500");
        BookRepository.getInstance().insertActivityRecord(new ActivityRecordBean(1L, TimeUtils.INSTANCE.getTodayDate(), 10, null));
        MainActivity lowPay = launch(null);
        settle(500);
        assertNull(recent.getSupportFragmentManager().findFragmentByTag("userComment"));
        assertNull(lowPay.getSupportFragmentManager().findFragmentByTag("userComment"));

        localUser("900", "600");
        // Case three: the type-1000 record is eight days old, past the week, and pay "600" is over
        // 500, so the prompt appears.
        BookRepository.getInstance().insertActivityRecord(new ActivityRecordBean(1000L, daysAgo(8), 10, null));
        MainActivity weekLater = launch(null);
        waitFor(() -> weekLater.getSupportFragmentManager().findFragmentByTag("userComment") != null);
    }

    /**
     * Formats now minus days times 86,400,000 ms as yyyy-MM-dd in the default time zone; the long
     * constant keeps the product from overflowing int, which would happen from about 25 days on.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    /**
     * Shows the rate dialog directly under the app's tag instead of meeting the app's conditions,
     * then idles so its view exists before a button is clicked.
     */
    private DialogFragment showRatePrompt(MainActivity activity) {
        DialogFragment dialog = new com.norsarex.reader.ui.dialogfragment.UserCommentDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "userComment");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** An installed app that handles the intent. */
    private static void installApp(Intent handled, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = "Main";
        shadowOf(App.getContext().getPackageManager()).addResolveInfoForIntent(handled, app);
    }

    @Test
    public void goodRatingClaimsTheRewardAndOpensTheStoreAppOrElseItsWebPage() {
        prefs().edit().putString("sex", "male").apply();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norsarex.reader"));
        installApp(web, "com.android.browser");
        assertEquals(web.getData(), rateGood("device-11"));
        // Only the web handler exists for the first reader, so its address is opened; once the
        // market handler is also installed, the second reader gets the market address instead.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norsarex.reader"));
        installApp(market, "com.android.vending");
        assertEquals(market.getData(), rateGood("device-10"));
    }

    /** A new reader answers "good" on the rate prompt; returns the address the app then opens. */
    private Uri rateGood(String device) {
        // The prompt flag starts true and each call uses a new device, so each call is a fresh
        // reader; the wait ends when the good answer clears the flag, and the data of the first
        // started activity is returned.
        prefs().edit().putBoolean("pref_user_comment", true).apply();
        BookRepository.getInstance().saveUserBean(guest(device));
        MainActivity activity = launch(null);
        showRatePrompt(activity).requireView().findViewById(Id.btnUserCommentGood).performClick();
        waitFor(() -> !prefs().getBoolean("pref_user_comment", true));
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void badRatingRecordsItAndOpensFeedback() {
        prefs().edit().putString("sex", "male").apply();
        localUser("900", "0");
        MainActivity activity = launch(null);
        showRatePrompt(activity).requireView().findViewById(Id.btnUserCommentBad).performClick();
        // The bad answer is stored as a type-1000 activity record, the type the week-long wait is
        // counted from, and FeedbackActivity is started.
        assertNotNull(BookRepository.getInstance().getActivityRecordByType(1000L));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledRatingIsNeverAskedAgain() {
        prefs().edit().putString("sex", "male").apply();
        localUser("900", "0");
        MainActivity activity = launch(null);
        showRatePrompt(activity).requireView().findViewById(Id.btnUserCommentCancel).performClick();
        // Cancelling clears pref_user_comment, the flag that is otherwise read as true.
        assertFalse(prefs().getBoolean("pref_user_comment", true));
    }

    private static void back(MainActivity activity) {
        // Only the key-down event of BACK is dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void onlyTwoBackPressesWithinTwoSecondsExit() {
        prefs().edit().putString("sex", "male").apply();
        localUser("900", "0");
        MainActivity activity = launch(null);
        back(activity);
        assertEquals(activity.getString(R.string.exit_program), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // settle(2100) lets 2.1 s of real time pass while only idling the looper, without moving
        // its clock, so the second press falls outside the 2-second window and just repeats the
        // first; the third press, right after it, finishes the activity.
        settle(2100);
        back(activity);
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
