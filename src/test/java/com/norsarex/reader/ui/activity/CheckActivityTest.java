/*
 * Tests the welfare centre for a signed-in user: the check-in streak, the 30- and 60-minute
 * reading rewards, the recharge and share tasks, and the rules dialog. Accounts signs a user in
 * and reads that user's account back from the server, so money and successions are checked there
 * rather than on screen. readToday stores a local ActivityRecordBean dated today with a minute
 * count before the screen opens. Most screen states are awaited with waitFor, because check-in and
 * reward calls finish asynchronously.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static com.norsarex.reader.ui.activity.BookDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ActivityRecordBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.utils.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CheckTipsDialog;
import app.res.Id;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The welfare centre as the Mine tab opens it, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Builds the activity with an explicit intent and returns the controller, so a test can drive
     * pause and resume; open just takes the activity from it.
     */
    private static ActivityController<CheckActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class);
        return Robolectric.buildActivity(CheckActivity.class, intent).setup();
    }

    private static CheckActivity open() {
        return launch().get();
    }

    private static void readToday(int minutes) {
        // Only records dated today count toward the reading rewards, as
        // readingRewardsStayHiddenUntilTheMinutesAreReachedToday shows.
        BookRepository.getInstance().insertActivityRecord(new ActivityRecordBean(1, TimeUtils.INSTANCE.getTodayDate(), minutes, null));
    }

    private static boolean checked(Activity activity, int id) {
        // Robolectric records which resource a drawable was created from, so a day counts as
        // checked when its image came from R.mipmap.ic_checked.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_checked;
    }

    private static int money(UserBean user) {
        // The server keeps the balance as a string, so it is parsed here; a non-numeric value
        // would throw NumberFormatException.
        return Integer.parseInt(Accounts.onServer(user.id).money);
    }

    @Test
    public void showsStreakTaskStatesAndTodaysReading() {
        UserBean user = Accounts.signedIn("g-4001", "讀者");
        // The check-in and the coin request with arguments 1 and 30 are sent before the screen
        // opens; the asserts below expect the first streak day to be checked and the 30-minute
        // button to show as claimed.
        Accounts.get(Accounts.repo().userCheck(user.id));
        readToday(45);
        Accounts.get(Accounts.repo().getCoinActivity(user.id, 1, 30));

        CheckActivity activity = open();

        // 45 minutes passes the 30-minute mark, which therefore shows as done, but not the
        // 60-minute mark, which shows the minutes read and keeps its button hidden.
        assertEquals(activity.getString(R.string.read_time_done, "30"), text(activity, Id.mTvReadTime30));
        assertEquals(activity.getString(R.string.read_time, "45"), text(activity, Id.mTvReadTime60));
        assertEquals(View.GONE, activity.findViewById(Id.mBtnRead60Mins).getVisibility());
        waitFor(() -> activity.getString(R.string.already_get).equals(text(activity, Id.mBtnRead30Mins)));
        assertEquals(View.VISIBLE, activity.findViewById(Id.mBtnRead30Mins).getVisibility());
        waitFor(() -> checked(activity, Id.mCivCheckStatus1));
        assertFalse(checked(activity, Id.mCivCheckStatus2));
        assertEquals(activity.getString(R.string.check_done), text(activity, Id.mTvCheck));
    }

    @Test
    public void dailyCheckInPaysAndMarksTheDay() {
        UserBean user = Accounts.signedIn("g-4002", "讀者");
        CheckActivity activity = open();
        assertEquals(activity.getString(R.string.check_in), text(activity, Id.mTvCheck));

        activity.findViewById(Id.mBtnCheck).performClick();

        waitFor(() -> checked(activity, Id.mCivCheckStatus1));
        assertEquals(activity.getString(R.string.check_done), text(activity, Id.mTvCheck));
        // A first-day check-in is expected to add 5 coins to the server balance.
        assertEquals(5, money(user));
    }

    @Test
    public void secondCheckInTheSameDayIsRefused() {
        // The app's io work runs in place, so each answer has come once the looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserBean user = Accounts.signedIn("g-4003", "讀者");
        CheckActivity activity = open();

        activity.findViewById(Id.mBtnCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap is made only after the first answer has arrived, so the server itself
        // refuses it: the balance stays at 5 and the streak at 1.
        activity.findViewById(Id.mBtnCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, money(user));
        assertEquals("1", Accounts.onServer(user.id).successions);
    }

    @Test
    public void readingRewardIsClaimedOnceTheMinutesAreReached() {
        UserBean user = Accounts.signedIn("g-4004", "讀者");
        // 61 minutes passes the 60-minute mark, so that button is shown.
        readToday(61);
        CheckActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(Id.mBtnRead60Mins).getVisibility());

        activity.findViewById(Id.mBtnRead60Mins).performClick();

        waitFor(() -> activity.getString(R.string.already_get).equals(text(activity, Id.mBtnRead60Mins)));
        // The 60-minute reward is expected to add 20 coins.
        assertEquals(20, money(user));
    }

    @Test
    public void readingRewardsStayHiddenUntilTheMinutesAreReachedToday() {
        Accounts.signedIn("g-4005", "讀者");
        // 29 minutes is one short of the first mark, so both reward buttons stay hidden.
        readToday(29);
        CheckActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(Id.mBtnRead30Mins).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Id.mBtnRead60Mins).getVisibility());
        assertEquals(activity.getString(R.string.read_time, "29"), text(activity, Id.mTvReadTime30));

        // After a 90-minute record dated on another day is stored, a new screen reports 0 minutes
        // for today and hides both buttons, so those minutes earn nothing.
        BookRepository.getInstance().insertActivityRecord(new ActivityRecordBean(1, "2020-01-01", 90, null));
        CheckActivity nextDay = open();
        assertEquals(View.GONE, nextDay.findViewById(Id.mBtnRead30Mins).getVisibility());
        assertEquals(View.GONE, nextDay.findViewById(Id.mBtnRead60Mins).getVisibility());
        assertEquals(nextDay.getString(R.string.read_time, "0"), text(nextDay, Id.mTvReadTime60));
    }

    @Test
    public void rechargeTaskOpensRechargeThenPaysOnceRecharged() {
        UserBean user = Accounts.signedIn("g-4006", "讀者");
        ActivityController<CheckActivity> controller = launch();
        CheckActivity activity = controller.get();

        activity.findViewById(Id.mBtnGoRecharge).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());

        // What a credited purchase on the recharge screen leaves behind.
        Accounts.recharge(user.id, "coins_100", "gpa-task");
        // A type-2 record dated today is stored next to the server credit; pausing and resuming
        // makes the screen read it again and offer the reward.
        BookRepository.getInstance().insertActivityRecord(new ActivityRecordBean(2L, TimeUtils.INSTANCE.getTodayDate()));
        controller.pause().resume();
        assertEquals(activity.getString(R.string.to_get), text(activity, Id.mBtnGoRecharge));

        activity.findViewById(Id.mBtnGoRecharge).performClick();

        waitFor(() -> activity.getString(R.string.already_get).equals(text(activity, Id.mBtnGoRecharge)));
        // The credited purchase and the task reward together are expected to leave a balance of
        // 230.
        assertEquals(100 + 100 + 30, money(user));
    }

    @Test
    public void shareTaskSharesThenPays() {
        UserBean user = Accounts.signedIn("g-4007", "讀者");
        CheckActivity activity = open();

        activity.findViewById(Id.mBtnGoShare).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        // Returning RESULT_OK from the share intent shows a toast, stores a type-3 record and
        // turns the button into a claim button.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, new Intent());

        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(BookRepository.getInstance().getActivityRecordByType(3));
        assertEquals(activity.getString(R.string.to_get), text(activity, Id.mBtnGoShare));

        activity.findViewById(Id.mBtnGoShare).performClick();

        waitFor(() -> activity.getString(R.string.already_get).equals(text(activity, Id.mBtnGoShare)));
        // The share reward is expected to add 10 coins.
        assertEquals(10, money(user));
    }

    @Test
    public void rulesDialogOpensAndCloses() {
        Accounts.signedIn("g-4008", "讀者");
        CheckActivity activity = open();

        activity.findViewById(Id.mTvCheckTips).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckTipsDialog);
        assertTrue(dialog.isShowing());
        // The dialog is closed with its own close button.
        dialog.findViewById(Id.mBtnCloseDialog).performClick();
        assertFalse(dialog.isShowing());
    }
}
