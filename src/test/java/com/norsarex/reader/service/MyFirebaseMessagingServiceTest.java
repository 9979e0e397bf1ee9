/*
 * Creates MyFirebaseMessagingService through Robolectric, hands it push data or new tokens, and
 * checks the notifications, their tap intents, the preferences and the server calls that follow. A
 * push message is built from key/value strings, and its "type" key picks the case: "1" is a book
 * recommendation whose tap opens MainActivity with the book id, and "2" is a feedback reply whose
 * tap opens FeedbackHistoryActivity for the stored user. Users are saved to the device with
 * storedUser, and ReaderCache.currentUser is set directly where a test needs a signed-in user.
 */
package com.norsarex.reader.service;

import static com.norsarex.reader.testing.Accounts.repo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.norsarex.reader.App;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.activity.FeedbackHistoryActivity;
import com.norsarex.reader.ui.activity.MainActivity;
import com.norsarex.reader.utils.StringUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.ReaderCache;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Push messages handed to the service as the host creates it. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * These are the default preferences, where the service keeps the push token under
     * pref_firebase_token and the flag pref_token_exist checked below.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    private final NotificationManager notifications =
            (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void requestsFinishBeforeTheServiceReturns() {
        // the io work runs on the calling thread, so a request the service makes is answered when it returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Builds a new instance for each call and runs its onCreate before returning it.
     */
    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Arguments alternate key then value, so the count must be even; every value is put into the
     * Bundle as a string.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    /**
     * Registers a guest on the server and saves it as the device's user; ReaderCache.currentUser
     * is left as it was.
     */
    private static UserBean storedUser(String device) {
        UserBean user = Accounts.guest(device);
        BookRepository.getInstance().saveUserBean(user);
        return user;
    }

    @Test
    public void aBookRecommendationNotifiesAndItsTapOpensTheBook() {
        UserBean user = storedUser("device-p1");
        // This token is the one the log check at the end of the test sends.
        prefs.edit().putString("pref_firebase_token", "fcm-p1").apply();
        service().onMessageReceived(push("type", "1", "id", "7", "book_id", "105", "title", "新书推荐", "content", "一本好书"));

        // The message's id 7 becomes the notification id; the channel is created by the service,
        // and the title goes through StringUtils.convertText.
        Notification shown = shadowOf(notifications).getNotification(7);
        assertNotNull(shown);
        assertEquals("recommend_book_channel", shown.getChannelId());
        assertNotNull(notifications.getNotificationChannel("recommend_book_channel"));
        assertEquals(StringUtils.INSTANCE.convertText("新书推荐"), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("105", tap.getStringExtra("extra_book_id"));
        // A second recommendation with id 9 posts its own notification, whose tap carries its own
        // book id.
        service().onMessageReceived(push("type", "1", "id", "9", "book_id", "101", "title", "新书推荐", "content", "又一本"));
        assertEquals("101", shadowOf(shadowOf(notifications).getNotification(9).contentIntent).getSavedIntent().getStringExtra("extra_book_id"));
        // the stored user was taken up, and both pushes were logged: this is the server's third entry
        assertEquals(user.id, ReaderCache.currentUser.id);
        assertEquals("3", repo().sendFirebaseLog(user.id, "105", "7", "fcm-p1").blockingGet().getData());
    }

    @Test
    public void aFeedbackReplyOpensTheFeedbackHistoryOfTheStoredUser() {
        // With no stored user, the feedback reply shows no notification; after a user is saved,
        // the same message does, and its tap carries that user's id.
        service().onMessageReceived(push("type", "2", "id", "8", "title", "客服回覆", "content", "已處理"));
        assertNull(shadowOf(notifications).getNotification(8));

        UserBean user = storedUser("device-p2");
        service().onMessageReceived(push("type", "2", "id", "8", "title", "客服回覆", "content", "已處理"));
        Intent tap = shadowOf(shadowOf(notifications).getNotification(8).contentIntent).getSavedIntent();
        assertEquals(FeedbackHistoryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(user.id, tap.getStringExtra("extra_user_id"));
    }

    @Test
    public void aNewTokenIsKeptAndPostedForTheSignedInUser() {
        // With no current user, the token is only saved and pref_token_exist stays false; once
        // ReaderCache.currentUser is set, the new token is also posted, and the test polls until
        // the flag turns true.
        service().onNewToken("fcm-a");
        assertEquals("fcm-a", prefs.getString("pref_firebase_token", null));
        assertFalse(prefs.getBoolean("pref_token_exist", false));

        ReaderCache.currentUser = storedUser("device-p3");
        service().onNewToken("fcm-b");
        assertEquals("fcm-b", prefs.getString("pref_firebase_token", null));
        ReaderTestRule.waitFor(() -> prefs.getBoolean("pref_token_exist", false));
    }
}
