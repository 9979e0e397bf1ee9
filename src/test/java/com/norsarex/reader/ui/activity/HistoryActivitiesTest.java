/*
 * Robolectric tests for the recharge, chapter purchase, gift and coin history screens against the
 * test server. Each test first creates server data through Accounts and repo(), then opens the
 * screen, then settles the main looper until the adapter holds the expected rows. The recharge
 * test also pages through SmartRefreshLayout's load-more until the server has no more rows. The
 * gift screen is launched through its own start method by StoreListsTest.launch; the other three
 * are built from a bare intent.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.Accounts.repo;
import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static com.norsarex.reader.ui.activity.StoreListsTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.App;
import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.RechargeHistoryBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.res.Id;
import app.reader.core.ui.adapter.RechargeHistoryAdapter;

/** The four history screens against the book server stand-in, opened as the Mine tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivitiesTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * The intent carries no extras, so the screen must find its user in app state that the test
     * set up beforehand.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(App.getContext(), screen));
        return controller.setup().get();
    }

    /** Text of the view {@code id} in the list's row at {@code position}. */
    private static String rowText(RecyclerView list, int position, int id) {
        // The holder is null when the position is not laid out; callers settle on the row count
        // first so that it is bound.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeHistoryPagesByTwentyUntilNoMoreData() {
        UserBean user = Accounts.signedIn("g-h1", "讀者");
        // Twenty-five recharges give one full page of 20 and a second page of 5, so the second
        // load-more returns 5 rows and the third returns none.
        for (int i = 1; i <= 25; i++) {
            Accounts.recharge(user.id, "coins_100", "tok-" + i);
        }
        RechargeHistoryActivity activity = open(RechargeHistoryActivity.class);
        RecyclerView list = activity.findViewById(Id.refresh_rv_content);
        SmartRefreshLayout refresh = activity.findViewById(Id.mRefreshLayout);
        // autoLoadMore only starts from RefreshState.None, which follows the finish animation
        settle(() -> list.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
        // Row 0 shows the product's price text and the pay_success status.
        assertEquals("$0.99", rowText(list, 0, Id.tvCoinReason));
        assertEquals(activity.getString(R.string.pay_success), rowText(list, 0, Id.coin_status));

        // autoLoadMore returns false when it cannot start, so asserting true also shows the first
        // page's animation had finished.
        assertTrue(refresh.autoLoadMore());
        settle(() -> list.getAdapter().getItemCount() > 20 && refresh.getState() == RefreshState.None);
        List<RechargeHistoryBean> rows = ((RechargeHistoryAdapter) list.getAdapter()).getData();
        assertEquals(25, rows.size());
        // Twenty-five distinct ids show the second page did not repeat rows from the first.
        assertEquals(25, rows.stream().map(r -> r.id).distinct().count());
        // newest first: the last row is the first recharge, which got the first-recharge offer
        assertEquals("200", rows.get(24).getCurrent_gold());

        // The third load-more finds nothing: the row count stays at 25, and a later call is
        // refused, which shows the list was marked as having no more data.
        assertTrue(refresh.autoLoadMore());
        settle(() -> refresh.getState() == RefreshState.None);
        assertEquals(25, list.getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void chapterPurchaseHistoryShowsTheBookAndWhatItCost() {
        UserBean user = Accounts.signedIn("g-h2", "讀者");
        Accounts.recharge(user.id, "coins_100", "tok-1");
        ReadBookBean book = Accounts.paidBook();
        // Index 3 is taken as a chapter that has not been bought; buying it through the repository
        // returns pay_money, the amount the history row must show.
        ReadBookChapterBean locked = repo().getBookChapters(book.id, user.id, null, null).blockingGet().getData().get(3);
        // The chapter ids go as a JSON array text, here holding one id.
        int price = repo().postBuyChapters(user.id, book.id, "[" + locked.id + "]", book.title, book.chapter_unit)
                .blockingGet().getData().getPay_money();

        BuyHistoryActivity activity = open(BuyHistoryActivity.class);
        RecyclerView list = activity.findViewById(Id.refresh_rv_content);
        settle(() -> list.getAdapter().getItemCount() == 1);
        // The title is compared after StringUtils.convertText, the same conversion the row
        // applies.
        assertEquals(StringUtils.INSTANCE.convertText(book.title), rowText(list, 0, Id.buy_tv_title));
        // buy_history_count is filled with the chapter count "1" and the price paid.
        assertEquals(activity.getString(R.string.buy_history_count, "1", String.valueOf(price)),
                rowText(list, 0, Id.buy_tv_count));
    }

    @Test
    public void giftHistoryShowsTheGiftsSent() {
        UserBean user = Accounts.signedIn("g-h3", "讀者");
        Accounts.recharge(user.id, "coins_100", "tok-1");
        repo().postGift(user.id, "2", "102").blockingGet();

        // The screen is opened through its Companion.start, as the app opens it, and launch
        // returns the activity that was built.
        GiftHistoryActivity activity = launch(GiftHistoryActivity.class, c -> GiftHistoryActivity.Companion.start(c));
        RecyclerView list = activity.findViewById(Id.refresh_rv_content);
        settle(() -> list.getAdapter().getItemCount() == 1);
        // The only row's count text is the gift_history_count string filled with "50".
        assertEquals(activity.getString(R.string.gift_history_count, "50"), rowText(list, 0, Id.buy_tv_count));
    }

    @Test
    public void coinHistoryShowsEveryBonusAndAnEmptyListShowsTheEmptyView() {
        UserBean user = Accounts.signedIn("g-h4", "讀者");
        // This first screen is opened before any bonus exists and must settle on the empty view.
        CoinHistoryActivity empty = open(CoinHistoryActivity.class);
        MultipleStatusView status = empty.findViewById(Id.multipleStatusView);
        settle(() -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);

        // The two calls are expected to leave two coin entries, which a newly opened screen lists;
        // the first screen loaded before they existed, so a second one is built.
        repo().userCheck(user.id).blockingGet();
        repo().getCoinActivity(user.id, 3, 1).blockingGet();
        CoinHistoryActivity activity = open(CoinHistoryActivity.class);
        RecyclerView list = activity.findViewById(Id.refresh_rv_content);
        settle(() -> list.getAdapter().getItemCount() == 2);
        // Rows are expected in this order, with the amounts 10 and then 5.
        assertEquals(activity.getString(R.string.get_book_coin, "10"), rowText(list, 0, Id.coin_status));
        assertEquals(activity.getString(R.string.get_book_coin, "5"), rowText(list, 1, Id.coin_status));
    }
}
