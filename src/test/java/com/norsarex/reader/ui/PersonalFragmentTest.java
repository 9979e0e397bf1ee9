/*
 * Tests of the Mine tab, PersonalFragment as hosted in MainActivity, reusing MainActivityTest's
 * prefs, launch and fragment helpers and StoreTest.next. Each test seeds a guest or signed-in
 * account, launches, finds the tab's view and checks the shown name and coins or the activity a
 * click starts. A signed-in name is awaited with waitFor before anything else is checked. The
 * share test feeds a result back to the activity and checks the confirming toast.
 */
package com.norsarex.reader.ui;

import static com.norsarex.reader.testing.Accounts.guest;
import static com.norsarex.reader.testing.Accounts.signedIn;
import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static com.norsarex.reader.ui.MainActivityTest.fragment;
import static com.norsarex.reader.ui.MainActivityTest.launch;
import static com.norsarex.reader.ui.MainActivityTest.prefs;
import static com.norsarex.reader.ui.StoreTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.activity.CheckActivity;
import com.norsarex.reader.ui.activity.GiftHistoryActivity;
import com.norsarex.reader.ui.activity.LoginActivity;
import com.norsarex.reader.ui.activity.MainActivity;
import com.norsarex.reader.ui.activity.RechargeActivity;
import com.norsarex.reader.ui.activity.RechargeHistoryActivity;
import com.norsarex.reader.ui.activity.SettingActivity;
import com.norsarex.reader.ui.activity.UserInfoActivity;
import com.norsarex.reader.ui.fragment.PersonalFragment;
import com.norsarex.reader.utils.StringUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.res.Id;

/** The Mine tab (J63–J65). */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /**
     * Resets the server and the app's singletons before each test and drains background work after
     * it.
     */
    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    @Before
    public void knownReader() {
        prefs().edit().putString("sex", "male").putBoolean("pref_deep_link_book", false).apply();
    }

    @Test
    public void signedInReaderSeesNameAndCoins() {
        UserBean user = signedIn("g-1", "Ann");
        MainActivity activity = launch(null);
        View mine = fragment(activity, PersonalFragment.class).requireView();
        // Polls until the name view shows Ann; contentEquals compares the CharSequence directly,
        // and the coin text is then expected to equal the user's money string.
        waitFor(() -> "Ann".contentEquals(((TextView) mine.findViewById(Id.person_tv_name)).getText()));
        assertEquals(user.money, ((TextView) mine.findViewById(Id.person_tv_coin_amount)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(Id.person_cl_money).getVisibility());
    }

    @Test
    public void accountScreensNeedASignedInReader() {
        BookRepository.getInstance().saveUserBean(guest("device-2"));
        MainActivity activity = launch(null);
        View mine = fragment(activity, PersonalFragment.class).requireView();
        // A guest sees the login string, passed through convertText, in place of a name, and the
        // money group is GONE.
        assertEquals(StringUtils.INSTANCE.convertText(activity.getString(R.string.login)),
                ((TextView) mine.findViewById(Id.person_tv_name)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(Id.person_cl_money).getVisibility());
        // Each check compares an activity class name with what StoreTest.next gives for a click on
        // that view: history and charge lead to LoginActivity, while settings opens
        // SettingActivity without signing in.
        assertEquals(LoginActivity.class.getName(), next(activity, mine.findViewById(Id.btn_person_pay_history)));
        assertEquals(LoginActivity.class.getName(), next(activity, mine.findViewById(Id.mBtnChargeGo)));
        assertEquals(SettingActivity.class.getName(), next(activity, mine.findViewById(Id.btn_person_setting)));
    }

    @Test
    public void signedInReaderOpensTheAccountScreens() {
        signedIn("g-1", "Ann");
        MainActivity activity = launch(null);
        View mine = fragment(activity, PersonalFragment.class).requireView();
        // The clicks wait for the signed-in name, so they act on the refreshed account rather than
        // a guest state.
        waitFor(() -> "Ann".contentEquals(((TextView) mine.findViewById(Id.person_tv_name)).getText()));
        assertEquals(RechargeHistoryActivity.class.getName(), next(activity, mine.findViewById(Id.btn_person_pay_history)));
        assertEquals(RechargeActivity.class.getName(), next(activity, mine.findViewById(Id.person_tv_coin_amount)));
        assertEquals(CheckActivity.class.getName(), next(activity, mine.findViewById(Id.mBtnWelfareCenter)));
        assertEquals(UserInfoActivity.class.getName(), next(activity, mine.findViewById(Id.login_iv_avatar)));
        assertEquals(GiftHistoryActivity.class.getName(), next(activity, mine.findViewById(Id.llPersonGift)));
    }

    @Test
    public void shareSendsTheStoreLinkAndIsConfirmed() {
        signedIn("g-1", "Ann");
        MainActivity activity = launch(null);
        fragment(activity, PersonalFragment.class).requireView().findViewById(Id.btn_person_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norsarex.reader", share.getStringExtra(Intent.EXTRA_TEXT));
        // Delivers RESULT_OK for the share intent back to the activity, which is what shows the
        // share_success toast checked next.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }
}
