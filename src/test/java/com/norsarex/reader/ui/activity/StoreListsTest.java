/*
 * Tests the store list screens by starting each through its launcher and comparing the rows its
 * adapter holds with what the repository returns for the same query. The screens covered are
 * section lists, the limited-time free list with its countdown, newest updates, ranking, finished
 * and free collections, categories and the books of one category. The class also owns static
 * helpers that other screen tests import. launch builds a host activity, runs the launcher and
 * starts the intent it fired; page blocks on a request and unwraps its data; ids, shown,
 * refreshLayout, loaded, title and tapRow read or drive a screen; unreachableServer makes requests
 * fail. Paging checks call autoLoadMore and autoRefresh, which return true when a load starts.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.Accounts.repo;
import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.widget.CountDownView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import app.home.recommend.BaseRecyclerAdapter;
import app.res.Id;
import io.reactivex.Single;

/**
 * The store lists (J30–J36), each screen opened with the intent its launcher builds, against the
 * book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListsTest {
    /**
     * Each test runs under a fresh ReaderTestRule, which also undoes unreachableServer.
     */
    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /** Runs a launcher from a host activity and starts the activity its intent names. */
    static <T extends Activity> T launch(Class<T> type, Consumer<Context> launcher) {
        // The launcher gets this activity as its Context, so the intent it starts is recorded on
        // the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails early if the launcher started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the launcher's own intent, so all its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * blockingGet waits for the Single on the calling thread and rethrows its error, so a failed
     * request for expected data fails the test.
     */
    static List<ReadBookBean> page(Single<HttpResultList<ReadBookBean>> request) {
        return request.blockingGet().getData();
    }

    /**
     * Order is kept, so equal lists mean the same books in the same order.
     */
    public static List<String> ids(List<ReadBookBean> books) {
        return books.stream().map(b -> b.id).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> shown(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Copies the adapter's data, so later loads do not change a list the test holds. The cast
        // is unchecked, so the caller's element type must match the adapter's.
        return new ArrayList<>(((BaseRecyclerAdapter<T>) list.getAdapter()).getData());
    }

    static SmartRefreshLayout refreshLayout(Activity activity) {
        return activity.findViewById(Id.mRefreshLayout);
    }

    /** Waits until a load has shown rows and the refresh layout is idle again. */
    static void loaded(Activity activity, int listId, int rows) {
        // Both conditions are needed: the row count can be reached while the layout is still
        // finishing, and autoLoadMore called then would be refused.
        settle(() -> shown(activity, listId).size() == rows && refreshLayout(activity).getState() == RefreshState.None);
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(Id.toolbar_title)).getText().toString();
    }

    /** Taps a row and returns the intent the tap started. */
    static Intent tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Rows exist only after layout, so this waits until the RecyclerView has a holder at that
        // position before clicking it.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sectionListsShowTheirFirstPageAndOpenABook() {
        // Each pair is a string resource name for the title and the section key passed in the
        // matching argument of getReadSortBean.
        String[][] sections = {{"books_must_read", "must_read"}, {"books_hot", "hot"},
                {"books_we_selected", "we_selected"}, {"books_everyone_see", "everyone_see"}};
        for (String[] section : sections) {
            String title = string(section[0]);
            RecommendMoreBooksActivity a = launch(RecommendMoreBooksActivity.class,
                    c -> RecommendMoreBooksActivity.launcher.start(c, title, "woman", null));
            List<ReadBookBean> expected = page(repo().getReadSortBean(0, 10, "no", null, section[1], "woman"));
            assertFalse(expected.isEmpty());
            loaded(a, Id.refresh_rv_content, expected.size());
            assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));
            assertEquals(title, title(a));
            // Without an offer end the countdown stays hidden.
            assertEquals(View.GONE, a.findViewById(Id.mCountDownView).getVisibility());

            Intent detail = tapRow(a, Id.refresh_rv_content, 0);
            assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(expected.get(0).id, detail.getStringExtra("extra_book_id"));
        }
    }

    /** Points the app at a port where nothing answers (the rule points it back for the next test). */
    static void unreachableServer() {
        ReaderTestRule.useServer("http://127.0.0.1:1");
    }

    private static String string(String name) {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Looks up a string resource by name through getIdentifier. A missing name gives id 0, and
        // getString then throws.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    @Test
    public void sectionPagingAppendsAtTheNextOffsetAndRefreshStartsOver() {
        RecommendMoreBooksActivity a = launch(RecommendMoreBooksActivity.class,
                c -> RecommendMoreBooksActivity.launcher.start(c, c.getString(R.string.books_hot), "man", null));
        // Asking for 30 from offset 0 returns every hot book for "man". The test needs 11 to 19,
        // so page one is full at 10 and page two is partly filled: with 14 books, 10 rows, then 14
        // after load-more, then an empty third page.
        List<ReadBookBean> all = page(repo().getReadSortBean(0, 30, "no", null, "hot", "man"));
        assertTrue(all.size() > 10 && all.size() < 20);
        loaded(a, Id.refresh_rv_content, 10);

        assertTrue(refreshLayout(a).autoLoadMore());
        loaded(a, Id.refresh_rv_content, all.size());
        assertEquals(ids(all), ids(shown(a, Id.refresh_rv_content)));
        // itemCount follows the rows actually loaded.
        assertEquals(all.size(), a.itemCount);

        // The next page is empty: no more data, and load-more cannot start again.
        assertTrue(refreshLayout(a).autoLoadMore());
        settle(() -> refreshLayout(a).getState() == RefreshState.None);
        assertEquals(all.size(), shown(a, Id.refresh_rv_content).size());
        assertFalse(refreshLayout(a).autoLoadMore());

        // autoRefresh reloads from offset 0 and replaces the rows instead of appending: back to 10
        // rows and itemCount 10.
        assertTrue(refreshLayout(a).autoRefresh());
        loaded(a, Id.refresh_rv_content, 10);
        assertEquals(ids(all.subList(0, 10)), ids(shown(a, Id.refresh_rv_content)));
        assertEquals(10, a.itemCount);
    }

    @Test
    public void limitedTimeFreeBooksShowTheCountdownToTheEndOfTheOffer() {
        // The offer end comes from the home data for "man" and goes to the launcher unchanged.
        String end = repo().getHomeData("man").blockingGet().getData().xianshi_end;
        RecommendMoreBooksActivity a = launch(RecommendMoreBooksActivity.class,
                c -> RecommendMoreBooksActivity.launcher.start(c, c.getString(R.string.books_free_limit), "man", end));
        List<ReadBookBean> expected = page(repo().getLimitTimeFreeBooks(0, 10, "man"));
        assertFalse(expected.isEmpty());
        loaded(a, Id.refresh_rv_content, expected.size());
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));
        expected.forEach(b -> assertEquals(1, b.xianshi_free));

        CountDownView countDown = a.findViewById(Id.mCountDownView);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // The offer ends at the next Hong Kong midnight: less than a day away.
        String shownTime = countDown.getText().toString();
        // HH:mm:ss with hours 00–23, so any time under a day matches, e.g. 07:45:12.
        assertTrue(shownTime, shownTime.matches("(0\\d|1\\d|2[0-3]):[0-5]\\d:[0-5]\\d"));
    }

    @Test
    public void countdownEndHidesItAndReloadsTheFreeListFromTheStart() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        // Ten minutes (600000 ms) from now, formatted in Hong Kong time in the pattern the end
        // argument uses here.
        String end = format.format(new Date(System.currentTimeMillis() + 600_000));
        RecommendMoreBooksActivity a = launch(RecommendMoreBooksActivity.class,
                c -> RecommendMoreBooksActivity.launcher.start(c, c.getString(R.string.books_free_limit), "woman", end));
        List<ReadBookBean> expected = page(repo().getLimitTimeFreeBooks(0, 10, "woman"));
        loaded(a, Id.refresh_rv_content, expected.size());
        CountDownView countDown = a.findViewById(Id.mCountDownView);
        assertEquals(View.VISIBLE, countDown.getVisibility());

        // Emptying the adapter and setting itemCount to 25 makes the list look paged on. When the
        // countdown ends, the list must reload from the start, with itemCount back to the first
        // page's size rather than 25.
        a.getAdapter().clear();
        a.itemCount = 25;
        // Advancing the main looper 600 seconds runs the ten-minute countdown down to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        assertEquals(View.GONE, countDown.getVisibility());
        assertEquals("00:00:00", countDown.getText().toString());
        settle(() -> shown(a, Id.refresh_rv_content).size() == expected.size());
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));
        assertEquals(expected.size(), a.itemCount);
        // The finished countdown is dropped from the screen's countDown field.
        assertEquals(null, a.countDown);
    }

    @Test
    public void newestUpdatesListTheLatestBooksFirst() {
        RecommendMoreBooksActivity a = launch(RecommendMoreBooksActivity.class,
                c -> RecommendMoreBooksActivity.launcher.start(c, c.getString(R.string.books_newest_update), "woman", null));
        List<ReadBookBean> expected = page(repo().getNewestUpdateBooks(0, 20, "woman"));
        // 20 from offset 0 must return more than 10, so the first screen page of 10 is a strict
        // prefix and load-more appends the rest.
        assertTrue(expected.size() > 10);
        loaded(a, Id.refresh_rv_content, 10);
        assertEquals(ids(expected.subList(0, 10)), ids(shown(a, Id.refresh_rv_content)));
        assertTrue(refreshLayout(a).autoLoadMore());
        loaded(a, Id.refresh_rv_content, expected.size());
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));
    }

    @Test
    public void rankingPagesByPopularityAndStopsAtOneHundredBooks() {
        // Type 2 opens the ranking collection; below, type 3 opens finished books and type 1 free
        // books.
        BookCollectionActivity a = launch(BookCollectionActivity.class,
                c -> BookCollectionActivity.launcher.start(c, 2, "woman"));
        assertEquals(a.getString(R.string.ranking), title(a));
        List<ReadBookBean> expected = page(repo().getRankBooks(0, 10, "woman"));
        loaded(a, Id.refresh_rv_content, 10);
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));

        // The second page, at offset 10, must fill positions 10 onward.
        List<ReadBookBean> next = page(repo().getRankBooks(10, 10, "woman"));
        assertTrue(refreshLayout(a).autoLoadMore());
        loaded(a, Id.refresh_rv_content, 10 + next.size());
        assertEquals(ids(next), ids(StoreListsTest.<ReadBookBean>shown(a, Id.refresh_rv_content).subList(10, 10 + next.size())));

        // As if one hundred books were listed: no more data, and no request (one would fail).
        unreachableServer();
        // With loadedCount at 100, load-more must finish without a request: the server does not
        // answer, so a request would change the rows or the status.
        a.loadedCount = 100;
        int rows = shown(a, Id.refresh_rv_content).size();
        assertTrue(refreshLayout(a).autoLoadMore());
        settle(() -> refreshLayout(a).getState() == RefreshState.None);
        // Two more seconds of looper time let any delayed request or status change show before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(rows, shown(a, Id.refresh_rv_content).size());
        assertEquals(MultipleStatusView.STATUS_CONTENT, ((MultipleStatusView) a.findViewById(Id.multipleStatusView)).getViewStatus());
        assertFalse(refreshLayout(a).autoLoadMore());
    }

    @Test
    public void finishedAndFreeBooksAreFilteredByTheServer() {
        BookCollectionActivity finished = launch(BookCollectionActivity.class,
                c -> BookCollectionActivity.launcher.start(c, 3, "man"));
        assertEquals(finished.getString(R.string.finish), title(finished));
        // Finished books are queried with "1" as the second filter, free books with "yes" as the
        // first. Each row's full or is_free field must match.
        List<ReadBookBean> expected = page(repo().getReadSortBean(0, 10, null, "1", null, "man"));
        loaded(finished, Id.refresh_rv_content, expected.size());
        List<ReadBookBean> rows = shown(finished, Id.refresh_rv_content);
        assertEquals(ids(expected), ids(rows));
        rows.forEach(b -> assertEquals("1", b.full));

        BookCollectionActivity free = launch(BookCollectionActivity.class,
                c -> BookCollectionActivity.launcher.start(c, 1, "man"));
        assertEquals(free.getString(R.string.free), title(free));
        List<ReadBookBean> freeBooks = page(repo().getReadSortBean(0, 10, "yes", null, null, "man"));
        loaded(free, Id.refresh_rv_content, freeBooks.size());
        // The cast is needed because shown's element type cannot be inferred inside the lambda.
        shown(free, Id.refresh_rv_content).forEach(b -> assertEquals("yes", ((ReadBookBean) b).is_free));
    }

    @Test
    public void categoriesShowTheCachedListFirstThenTheServersAndOpenOne() {
        ReadClassifyBean cached = new ReadClassifyBean();
        cached.name = "古代言情";
        cached.dir = "gudai";
        cached.gender = "woman";
        // Seeds one cached category, so the first check sees one row before the server's seven
        // replace it.
        BookRepository.getInstance().saveBookClassify(Collections.singletonList(cached), false);

        BookClassifyActivity a = launch(BookClassifyActivity.class, c -> BookClassifyActivity.launcher.start(c, "woman"));
        assertEquals(a.getString(R.string.classify), title(a));
        // Checked right after setup, before any settle, so the cached list must show at once.
        assertEquals(1, shown(a, Id.book_sort_rv_boy).size());

        List<ReadClassifyBean> server = repo().getReadClassify("woman").blockingGet().getData();
        assertEquals(7, server.size());
        loaded(a, Id.book_sort_rv_boy, 7);
        // The server's list is saved back, replacing the single cached entry.
        assertEquals(7, BookRepository.getInstance().getBookClassify("woman").size());

        Intent books = tapRow(a, Id.book_sort_rv_boy, 1);
        assertEquals(BookSortListActivity.class.getName(), books.getComponent().getClassName());
        // The tapped category travels as a parcelable; its dir must match the row at position 1.
        ReadClassifyBean tapped = books.getParcelableExtra("extra_read_classify_bean");
        assertEquals(((ReadClassifyBean) shown(a, Id.book_sort_rv_boy).get(1)).dir, tapped.dir);
        RecyclerView list = a.findViewById(Id.book_sort_rv_boy);
        ImageView picture = list.findViewHolderForAdapterPosition(1).itemView.findViewById(Id.book_iv_cover);
        // Non-null only when Glide's request for that cover names the url built from the
        // category's dir.
        assertNotNull(UserInfoActivityTest.glideRequest(picture,
                "https://www.bookhost.example/uploads/cate/" + tapped.dir + ".jpg"));
    }

    @Test
    public void categoriesShowAnErrorWhenNothingIsCachedAndTheServerFails() {
        unreachableServer();
        BookClassifyActivity a = launch(BookClassifyActivity.class, c -> BookClassifyActivity.launcher.start(c, "woman"));
        MultipleStatusView status = a.findViewById(Id.multipleStatusView);
        // With nothing cached and no server, the screen must end in STATUS_ERROR with an idle
        // layout and no rows.
        settle(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR
                && refreshLayout(a).getState() == RefreshState.None);
        assertTrue(shown(a, Id.book_sort_rv_boy).isEmpty());
    }

    @Test
    public void booksOfOneCategoryAreListedAndPagedToTheEnd() {
        // The first category the server lists for "man".
        ReadClassifyBean classify = repo().getReadClassify("man").blockingGet().getData().get(0);
        BookSortListActivity a = launch(BookSortListActivity.class, c -> BookSortListActivity.launcher.start(c, classify));
        assertEquals(classify.getName(), title(a));
        // Books of that dir at offset 0, with both optional filters null.
        List<ReadBookBean> expected = page(repo().getBooksByCate(0, 10, classify.dir, null, null));
        assertFalse(expected.isEmpty());
        loaded(a, Id.refresh_rv_content, expected.size());
        List<ReadBookBean> rows = shown(a, Id.refresh_rv_content);
        assertEquals(ids(expected), ids(rows));
        // Every row must belong to the category shown.
        rows.forEach(b -> assertEquals(classify.dir, b.cate));

        assertTrue(refreshLayout(a).autoLoadMore());
        // The first page holds the whole category, so load-more adds nothing and a second call is
        // refused.
        settle(() -> refreshLayout(a).getState() == RefreshState.None);
        assertEquals(expected.size(), shown(a, Id.refresh_rv_content).size());
        assertFalse(refreshLayout(a).autoLoadMore());
        assertNotNull(tapRow(a, Id.refresh_rv_content, 0).getStringExtra("extra_book_id"));
    }
}
