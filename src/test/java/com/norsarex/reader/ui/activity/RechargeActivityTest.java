/*
 * Drives RechargeActivity under Robolectric, opened with book id "101", and waits until its list
 * holds four coin packages. It then taps rows or the recover link and checks the outcome. The coin
 * balance is checked in ReaderCache, on the server account and in BookRepository, along with the
 * credit dialog title, the type 2 activity record and the AppEventsLogger line. Some tests replace
 * the Rx io scheduler. The trampoline runs io work in place, so a missing credit can be asserted
 * after one looper idle. A held TestScheduler keeps the packages request waiting, so billing is
 * not yet connected.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.res.Id;
import app.res.ReaderCache;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The recharge screen as the reader's buy dialog opens it (extra_book_id), against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /** Opens the screen and waits until the packages are shown and billing knows their products. */
    private RechargeActivity open() {
        // Builds the intent the way the buy dialog does, with the book id passed as a String extra
        // rather than a number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        intent.putExtra("extra_book_id", "101");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(Id.mRechargeRvContent);
        // waitFor polls until the server's four packages reach the adapter. The idle then runs
        // main-looper tasks posted after that, before callers read rows.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(RechargeActivity activity, int position) {
        RecyclerView list = activity.findViewById(Id.mRechargeRvContent);
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, so a missing row fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void packagesFromTheServerAreShown() {
        Accounts.signedIn("g-3001", "買家");
        RechargeActivity activity = open();

        View first = row(activity, 0);
        // Row 0 is 100 coins plus 100 donated for 0.99 and shows the discount icon. Row 3 is 3000
        // plus 600 and hides it.
        assertEquals(activity.getString(R.string.book_coin_count, "100"), text(first, Id.mRechargeTvCoin));
        assertEquals(activity.getString(R.string.donate_book_coin, "100"), text(first, Id.mRechargeTvDonateCoin));
        assertEquals(activity.getString(R.string.recharge_money, "0.99"), text(first, Id.mRechargeTvMoney));
        assertEquals(View.VISIBLE, first.findViewById(Id.mRechargeIcDiscount).getVisibility());
        View last = row(activity, 3);
        assertEquals(activity.getString(R.string.book_coin_count, "3000"), text(last, Id.mRechargeTvCoin));
        assertEquals(activity.getString(R.string.donate_book_coin, "600"), text(last, Id.mRechargeTvDonateCoin));
        assertEquals(View.GONE, last.findViewById(Id.mRechargeIcDiscount).getVisibility());
    }

    @Test
    public void paidPurchaseIsCreditedAndRecorded() {
        UserBean user = Accounts.signedIn("g-3002", "買家");
        RechargeActivity activity = open();
        // Queues the purchase the billing client hands back on the next purchase flow, with state
        // PURCHASED.
        BillingClient.queuePurchase("gpa-token-1", Purchase.PurchaseState.PURCHASED);
        // Marks the token paid for product coins_500 on the test server, so the server's check
        // accepts it.
        reader.server().markPaid("gpa-token-1", "coins_500");

        row(activity, 1).performClick();

        // Crediting is asynchronous, hence the wait. 550 is the new account's 0 plus 500 bought
        // plus 50 donated, the same two figures the dialog title carries.
        waitFor(() -> "550".equals(ReaderCache.currentUser.money));
        assertEquals("550", Accounts.onServer(user.id).money);
        assertEquals("550", BookRepository.getInstance().getUserBean().money);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.book_coin_to_account, "500", "50"), shadowOf(dialog).getTitle().toString());
        // Type 2 is the record the purchase writes. Its time must be today's date as TimeUtils
        // formats it.
        ActivityRecordBean record = BookRepository.getInstance().getActivityRecordByType(2);
        assertEquals(TimeUtils.INSTANCE.getTodayDate(), record.time);
        // Reads the first line logged under the AppEventsLogger tag, which must be the purchase
        // event at 4.99 USD.
        assertEquals("purchase 4.99 USD", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    }

    @Test
    public void purchaseTheServerFindsUnpaidIsNotCredited() {
        // The app's io work runs in place, so the server's answer has come once the flow returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // No markPaid call is made for gpa-token-2, so the server treats this purchase as unpaid.
        UserBean user = Accounts.signedIn("g-3003", "買家");
        RechargeActivity activity = open();
        BillingClient.queuePurchase("gpa-token-2", Purchase.PurchaseState.PURCHASED);

        row(activity, 1).performClick();
        // With io on the trampoline, one idle of the main looper is enough for the whole flow to
        // finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The balance stays 0 everywhere, and no dialog or type 2 record appears.
        assertEquals("0", Accounts.onServer(user.id).money);
        assertEquals("0", ReaderCache.currentUser.money);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(BookRepository.getInstance().getActivityRecordByType(2));
    }

    @Test
    public void pendingPurchaseIsNotSentForCredit() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserBean user = Accounts.signedIn("g-3005", "買家");
        RechargeActivity activity = open();
        BillingClient.queuePurchase("gpa-token-4", Purchase.PurchaseState.PENDING);
        // The token is marked paid on purpose. Any missing credit therefore comes from the PENDING
        // state alone, not from the server's answer.
        reader.server().markPaid("gpa-token-4", "coins_100");

        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", Accounts.onServer(user.id).money);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void recoverBeforeBillingIsConnectedAsksToRetry() {
        // No book id extra is passed on this intent, unlike open().
        Accounts.signedIn("g-3006", "買家");
        // The packages' request waits on a held io scheduler, so billing is not connected yet.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();

        // Tapped while the io scheduler still holds the packages request, so the toast reports
        // that the recharge service could not be reached.
        activity.findViewById(Id.recharge_tv_recover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.connect_recharge_service_failed), ShadowToast.getTextOfLatestToast());

        // triggerActions releases the held io work, so the packages load and the screen reaches
        // its connected state.
        io.triggerActions();
        RecyclerView list = activity.findViewById(Id.mRechargeRvContent);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(Id.recharge_tv_recover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no purchase history added in this test, the same tap now gives a different toast,
        // connect_purchase_service_failed.
        assertEquals(activity.getString(R.string.connect_purchase_service_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recoverCreditsAPaidPurchaseFromTheHistory() {
        UserBean user = Accounts.signedIn("g-3004", "買家");
        // The history entry and the paid mark are set before open(), so the recover query can find
        // gpa-token-3.
        BillingClient.addPurchaseHistory("coins_100", "gpa-token-3");
        reader.server().markPaid("gpa-token-3", "coins_100");
        RechargeActivity activity = open();

        activity.findViewById(Id.recharge_tv_recover).performClick();

        // 200 is 0 plus 100 bought plus the 100 donated that the coins_100 package shows in row 0,
        // matching the dialog arguments "100" and "100".
        waitFor(() -> "200".equals(ReaderCache.currentUser.money));
        assertEquals("200", Accounts.onServer(user.id).money);
        assertEquals(activity.getString(R.string.book_coin_to_account, "100", "100"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
