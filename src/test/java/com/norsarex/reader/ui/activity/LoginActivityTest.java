/*
 * Robolectric tests of the login screen that play out Google and Facebook sign-in without their
 * real screens. A test clicks a login button, takes the intent Robolectric recorded as started for
 * a result, and hands a prepared result back with receiveResult. The screen then binds the account
 * on the test server. assertLoggedIn checks success in three places that must agree: the user in
 * BookRepository, ReaderCache.currentUser and the server's copy, along with RESULT_OK and the
 * toast. Failure paths check that the screen stays open and no user is stored.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.res.Id;
import app.res.ReaderCache;

/** LoginActivity as the account screens and the reader open it: for a result. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * The intent carries no extras; the screen is opened as the other screens open it for a
     * result.
     */
    private LoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Binding is asynchronous, so this first waits for the screen to finish; isRegister 1 and the
     * server's login_id show that the binding reached the server, not just local storage.
     */
    private static void assertLoggedIn(LoginActivity activity, String loginId, String name) {
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserBean stored = BookRepository.getInstance().getUserBean();
        assertEquals(loginId, stored.login_id);
        assertEquals(name, stored.username);
        assertEquals(1, stored.isRegister);
        assertEquals(stored.id, ReaderCache.currentUser.id);
        assertEquals(loginId, Accounts.onServer(stored.id).login_id);
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInBindsTheAccountAndReturnsOk() {
        LoginActivity activity = open();
        activity.findViewById(Id.google_rl_login).performClick();

        // The sign-in intent is not run; its request code 100 and action are checked, and the
        // result is delivered against this same intent so Robolectric routes it to that request
        // code.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(100, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "g-1001")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "王小明")
                .putExtra(GoogleSignIn.EXTRA_EMAIL, "xm@mail.test"));

        assertLoggedIn(activity, "g-1001", "王小明");
        // A Google login is stored with type "0".
        assertEquals("0", BookRepository.getInstance().getUserBean().type);
    }

    @Test
    public void cancelledGoogleSignInKeepsTheScreenOpen() {
        LoginActivity activity = open();
        activity.findViewById(Id.google_rl_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel arrives with no data intent; idling afterwards lets any posted work run before
        // the checks.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertNull(BookRepository.getInstance().getUserBean());
        assertNull(ReaderCache.currentUser);
    }

    @Test
    public void bindAnsweredWithoutDataKeepsTheScreenOpen() {
        // The bind endpoint answers with no data, and rxErrors gathers the errors reported while
        // the test runs; an empty list shows the missing data did not surface as an error.
        ReaderTestRule.server().answerWithoutData("/banana/user/bind");
        List<Throwable> crashes = ReaderTestRule.rxErrors();
        LoginActivity activity = open();
        activity.findViewById(Id.google_rl_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-1002"));
        // One second of settling lets the bind answer be handled before the checks.
        ReaderTestRule.settle(1000);

        assertEquals(Collections.emptyList(), crashes);
        assertFalse(activity.isFinishing());
        assertNull(BookRepository.getInstance().getUserBean());
    }

    @Test
    public void facebookLoginBindsTheGraphAccountAndReturnsOk() {
        LoginActivity activity = open();
        activity.findViewById(Id.fb_rl_login).performClick();

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        // The login must use the Facebook library's login request code and must ask for the email
        // permission.
        assertEquals(CallbackManagerImpl.LOGIN_REQUEST_CODE, login.requestCode);
        assertTrue(login.intent.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS).contains("email"));
        // The account extra is JSON whose id and name become the stored login_id and username.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token")
                .putExtra(LoginManager.EXTRA_ACCOUNT, "{\"id\":\"fb-77\",\"name\":\"Ann Lee\",\"email\":\"ann@mail.test\"}"));

        assertLoggedIn(activity, "fb-77", "Ann Lee");
        UserBean stored = BookRepository.getInstance().getUserBean();
        // A Facebook login is stored with type "1", and its avatar address is built from the
        // account id.
        assertEquals("1", stored.type);
        assertEquals("https://graph.facebook.com/fb-77/picture?type=large", stored.avatar);
    }

    @Test
    public void privacyLinkOpensTheAgreementPage() {
        LoginActivity activity = open();
        activity.findViewById(Id.login_tv_privacy).performClick();

        // The privacy link starts WebViewActivity with title and url extras, and the page is built
        // from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(R.string.privacy_agreement), started.getStringExtra("extra_title"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        String url = shadowOf((WebView) page.findViewById(Id.web_view)).getLastLoadedUrl();
        // Checking for null first makes a page that loaded nothing fail here, not in the
        // comparison below.
        assertNotNull(url);
        assertEquals(started.getStringExtra("extra_url"), url);
    }
}
