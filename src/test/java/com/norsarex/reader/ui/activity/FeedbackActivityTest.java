/*
 * Robolectric tests that drive the feedback screen and its history list against the repository and
 * test server behind ReaderTestRule. Each test sets up its account and any feedback or support
 * replies through repo() and server() before it builds the screen, because the screens load on
 * creation. It then idles the main looper with settle or waitFor until the views match what the
 * server holds. A submission is checked on screen, by the toast and the screen finishing, and
 * again by reading the stored list back from the repository.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.Accounts.repo;
import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.App;
import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.FeedbackBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.res.Id;
import app.res.ReaderCache;

/** Writing feedback and reading support's replies, from the Mine tab's feedback entry. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Each test calls this before building a screen, so ReaderCache.currentUser already holds the
     * guest when the activity is created.
     */
    private static UserBean signIn() {
        UserBean user = Accounts.guest("device-f");
        ReaderCache.currentUser = user;
        return user;
    }

    /**
     * Blocks on the first page of up to 20 entries taken straight from the repository, so
     * assertions see what the server stored and not what the screen shows.
     */
    private static List<FeedbackBean> feedbackOf(UserBean user) {
        return repo().getFeedbackList(user.id, 0, 20).blockingGet().getData();
    }

    /**
     * setup() runs create, start and resume, so the views can be found and clicked as soon as this
     * returns.
     */
    private static FeedbackActivity openFeedback() {
        return Robolectric.buildActivity(FeedbackActivity.class, new Intent(App.getContext(), FeedbackActivity.class))
                .setup().get();
    }

    /**
     * The view under id must be a TextView; any other type makes the cast throw.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentTrimmedAndTheScreenCloses() {
        UserBean user = signIn();
        FeedbackActivity activity = openFeedback();
        ((EditText) activity.findViewById(Id.edt_feedback)).setText("  字太小了  ");
        activity.findViewById(Id.btnFeedbackSubmit).performClick();
        // Submission is asynchronous, so the test waits for the screen to finish before it checks
        // the toast and the stored text.
        ReaderTestRule.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.submit_feedback_success), ShadowToast.getTextOfLatestToast());
        // The stored comment has no surrounding spaces, which shows the input is trimmed before it
        // is posted.
        assertEquals("字太小了", feedbackOf(user).get(0).getComment());
    }

    @Test
    public void blankFeedbackIsNotSent() {
        UserBean user = signIn();
        FeedbackActivity activity = openFeedback();
        ((EditText) activity.findViewById(Id.edt_feedback)).setText("   ");
        activity.findViewById(Id.btnFeedbackSubmit).performClick();
        // A second of idle time lets any work the click posted run; after it the screen must still
        // be open, nothing must be stored, and the history entry must still be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        assertTrue(feedbackOf(user).isEmpty());
        assertTrue(activity.findViewById(Id.feedback_history).isEnabled());
    }

    @Test
    public void historyShowsMyFeedbackWithSupportsReplies() {
        UserBean user = signIn();
        // postFeedback returns the new entry's id, which replyToFeedback needs; the second entry
        // gets no reply, and because it is newer it is expected at position 0.
        String answered = repo().postFeedback(user.id, "能不能加夜間模式", null).blockingGet().getData();
        repo().postFeedback(user.id, "閃退了", null).blockingGet();
        ReaderTestRule.server().replyToFeedback(answered, "已經有了");

        openFeedback().findViewById(Id.feedback_history).performClick();
        // Robolectric records the started intent instead of starting the screen, so the test
        // checks the user id extra and then builds the history screen from that same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(user.id, intent.getStringExtra("extra_user_id"));
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(Id.refresh_rv_content);
        // findViewHolderForAdapterPosition returns null until a row is laid out, so the wait
        // covers both the item count and the binding of the second row.
        settle(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("閃退了", text(newest, Id.tvFeedbackTitle));
        // A row with no reply hides its reply view instead of showing an empty line.
        assertEquals(View.GONE, newest.findViewById(Id.tvFeedbackContent).getVisibility());
        View replied = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("能不能加夜間模式", text(replied, Id.tvFeedbackTitle));
        // The reply is shown through the feedback_content_format string, not as the bare reply
        // text.
        assertEquals(history.getString(R.string.feedback_content_format, "已經有了"), text(replied, Id.tvFeedbackContent));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapRetries() {
        Intent intent = new Intent(App.getContext(), FeedbackHistoryActivity.class).putExtra("extra_user_id", "10001");
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, intent).setup().get();
        MultipleStatusView status = history.findViewById(Id.multipleStatusView);
        // No account exists yet for "10001", so the first load is expected to end in the error
        // state.
        settle(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);

        // the user now exists (the first one the server makes is 10001) and has written once
        UserBean user = signIn();
        // The retry only makes sense if the intent's id matches the account just made, so this is
        // checked first.
        assertEquals("10001", user.id);
        repo().postFeedback(user.id, "找不到書", null).blockingGet();
        // Tapping the status view retries the load; it must switch to content with the one entry
        // just posted.
        status.performClick();
        RecyclerView list = history.findViewById(Id.refresh_rv_content);
        settle(() -> status.getViewStatus() == MultipleStatusView.STATUS_CONTENT && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aReplyArrivingLaterShowsAfterARefresh() {
        UserBean user = signIn();
        // The returned id is kept so that a reply can be attached after the screen has loaded.
        String id = repo().postFeedback(user.id, "書架排序", null).blockingGet().getData();
        Intent intent = new Intent(App.getContext(), FeedbackHistoryActivity.class).putExtra("extra_user_id", user.id);
        FeedbackHistoryActivity history = Robolectric.buildActivity(FeedbackHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(Id.refresh_rv_content);
        SmartRefreshLayout refresh = history.findViewById(Id.mRefreshLayout);
        // autoRefresh only starts from RefreshState.None, which follows the finish animation
        settle(() -> list.findViewHolderForAdapterPosition(0) != null && refresh.getState() == RefreshState.None);
        // Before the reply arrives, the only row's reply view is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(Id.tvFeedbackContent).getVisibility());

        ReaderTestRule.server().replyToFeedback(id, "下個版本會有");
        // autoRefresh returns false when it cannot start, so asserting true catches a layout that
        // was not yet back in RefreshState.None.
        assertTrue(refresh.autoRefresh());
        String reply = history.getString(R.string.feedback_content_format, "下個版本會有");
        // The row is looked up again on each check, because the refresh rebinds it and an earlier
        // holder may be stale or null.
        settle(() -> list.findViewHolderForAdapterPosition(0) != null
                && reply.equals(text(list.findViewHolderForAdapterPosition(0).itemView, Id.tvFeedbackContent)));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(Id.tvFeedbackContent).getVisibility());
    }
}
