/*
 * Drives the search screen under Robolectric through three helpers. open() builds the activity and
 * waits for its six recommendations, search() types a keyword and clicks the search button, and
 * status() reads the MultipleStatusView state that the tests poll with settle(). Expected rows
 * come straight from the repository through StoreListsTest.page and are compared by id with what
 * the result list's adapter holds. The tests cover sending the simplified keyword, paging to the
 * end, empty and failed searches, history tags, switching between recommendations and results, and
 * the detail intent a tapped row starts.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.Accounts.repo;
import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static com.norsarex.reader.ui.activity.StoreListsTest.ids;
import static com.norsarex.reader.ui.activity.StoreListsTest.page;
import static com.norsarex.reader.ui.activity.StoreListsTest.refreshLayout;
import static com.norsarex.reader.ui.activity.StoreListsTest.shown;
import static com.norsarex.reader.ui.activity.StoreListsTest.tapRow;
import static com.norsarex.reader.ui.activity.StoreListsTest.unreachableServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.testing.ReaderTestRule;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.res.Id;
import me.gujun.android.taggroup.TagGroup;

/**
 * The search screen (J37–J39), opened with the plain intent the store page builds.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Each test gets a fresh ReaderTestRule; the static settle and server helpers used below act
     * on what it sets up.
     */
    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /** The screen once its six recommendations show: their reply, if later, would fill the search results. */
    static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // setup() takes the activity through create, start, resume and visible, so views and
        // adapters exist before any findViewById.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Tests start only after this returns, so a later search cannot race with the
        // recommendation request.
        settle(() -> shown(a, Id.refresh_rv_recommend_books).size() == 6);
        return a;
    }

    /**
     * The keyword is set exactly as given, spaces included; the first test relies on the screen
     * trimming " 雲 " itself.
     */
    static void search(SearchActivity a, String keyword) {
        ((EditText) a.findViewById(Id.searchEt)).setText(keyword);
        a.findViewById(Id.searchBt).performClick();
    }

    /**
     * Returns one of the MultipleStatusView constants the tests compare against: STATUS_LOADING,
     * STATUS_CONTENT, STATUS_EMPTY or STATUS_ERROR.
     */
    static int status(SearchActivity a) {
        return ((MultipleStatusView) a.findViewById(Id.multipleStatusView)).getViewStatus();
    }

    @Test
    public void searchSendsTheKeywordInSimplifiedChineseAndPagesToTheEnd() {
        SearchActivity a = open();
        // "雲" (Traditional) is "云" in the catalogue: one title and one author.
        List<ReadBookBean> expected = page(repo().getSearchBooksPackage(0, 10, "云"));
        // Expected rows are the first page (offset 0, size 10) for the simplified keyword. The
        // traditional form finds nothing, so rows on screen prove the screen converted the keyword
        // before sending.
        assertEquals(2, expected.size());
        assertTrue(page(repo().getSearchBooksPackage(0, 10, "雲")).isEmpty());

        // The typed text carries both surrounding spaces and the traditional form; it can only
        // match if the screen trims and converts it.
        search(a, " 雲 ");
        // Checked straight after the click, before settle lets the request finish, so the loading
        // state must be set synchronously.
        assertEquals(MultipleStatusView.STATUS_LOADING, status(a));
        settle(() -> shown(a, Id.refresh_rv_content).size() == 2);
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));
        assertEquals(MultipleStatusView.STATUS_CONTENT, status(a));
        // Results replace the recommendations: the refresh layout is shown and the recommendation
        // scroll is hidden.
        assertEquals(View.VISIBLE, a.findViewById(Id.mRefreshLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(Id.search_scrollLayout).getVisibility());

        // Load-more asks from offset 2: nothing more, so the two rows stay and paging ends.
        assertTrue(refreshLayout(a).autoLoadMore());
        // autoLoadMore returns true when a load starts; settle then waits for the layout to become
        // idle (RefreshState.None) again.
        settle(() -> refreshLayout(a).getState() == RefreshState.None);
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));
        // After the empty page, a second call returns false, so the screen has stopped further
        // paging.
        assertFalse(refreshLayout(a).autoLoadMore());

        // A new search starts paging again.
        search(a, "雲");
        // Waiting for both content status and an idle layout means the next autoLoadMore is not
        // refused for being mid-refresh; its true result shows the new search re-enabled paging.
        settle(() -> status(a) == MultipleStatusView.STATUS_CONTENT && refreshLayout(a).getState() == RefreshState.None);
        assertTrue(refreshLayout(a).autoLoadMore());

        // Taps the second result; its book id must arrive in the extra_book_id extra of the detail
        // intent.
        Intent detail = tapRow(a, Id.refresh_rv_content, 1);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(expected.get(1).id, detail.getStringExtra("extra_book_id"));
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyView() {
        SearchActivity a = open();
        // A keyword with no catalogue match must end in STATUS_EMPTY with an empty adapter.
        search(a, "無此書名");
        settle(() -> status(a) == MultipleStatusView.STATUS_EMPTY);
        assertTrue(shown(a, Id.refresh_rv_content).isEmpty());
    }

    @Test
    public void aFailedSearchShowsTheErrorView() {
        SearchActivity a = open();
        // Requests from here on go to a server that does not answer, so the search must end in
        // STATUS_ERROR.
        unreachableServer();
        search(a, "城");
        settle(() -> status(a) == MultipleStatusView.STATUS_ERROR);
    }

    @Test
    public void historyTagsSearchAgainAndCanBeCleared() {
        SearchActivity a = open();
        TagGroup tags = a.findViewById(Id.search_tg_hot);
        assertEquals(0, tags.getTags().length);
        search(a, "城");
        settle(() -> status(a) == MultipleStatusView.STATUS_CONTENT);
        // A successful search adds its keyword as the only tag and stores one history entry in
        // BookRepository.
        assertArrayEquals(new String[]{"城"}, tags.getTags());
        assertEquals(1, BookRepository.getInstance().getSearchHistory().size());

        // Back to the recommendations, then reuse the tag.
        a.findViewById(Id.search_edit_cancel).performClick();
        // Cancel brings back the recommendation scroll that holds the tag group.
        assertEquals(View.VISIBLE, a.findViewById(Id.search_scrollLayout).getVisibility());
        // Clicking the tag fills the edit field with its text and runs the search without the
        // search button.
        tags.getChildAt(0).performClick();
        assertEquals("城", ((EditText) a.findViewById(Id.searchEt)).getText().toString());
        List<ReadBookBean> expected = page(repo().getSearchBooksPackage(0, 10, "城"));
        // Waits on the row count as well as the status, since the status may still read CONTENT
        // from the first search.
        settle(() -> status(a) == MultipleStatusView.STATUS_CONTENT && shown(a, Id.refresh_rv_content).size() == expected.size());
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_content)));

        // Clear empties both the tag group and the stored history.
        a.findViewById(Id.search_tv_clear).performClick();
        assertEquals(0, tags.getTags().length);
        assertTrue(BookRepository.getInstance().getSearchHistory().isEmpty());
    }

    @Test
    public void sixRecommendedBooksShowBeforeSearchingAndAgainOnCancel() {
        SearchActivity a = open();
        // Recommendations are the first six of category "all" from offset 0, in server order.
        List<ReadBookBean> expected = page(repo().getRecommendBooksPackage(0, 6, "all"));
        assertEquals(6, expected.size());
        settle(() -> shown(a, Id.refresh_rv_recommend_books).size() == 6);
        assertEquals(ids(expected), ids(shown(a, Id.refresh_rv_recommend_books)));
        assertEquals(View.VISIBLE, a.findViewById(Id.search_scrollLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(Id.mRefreshLayout).getVisibility());

        search(a, "城");
        settle(() -> status(a) == MultipleStatusView.STATUS_CONTENT && !shown(a, Id.refresh_rv_content).isEmpty());
        assertEquals(View.GONE, a.findViewById(Id.search_scrollLayout).getVisibility());
        ((EditText) a.findViewById(Id.searchEt)).setText("");
        // Emptying the field alone, without cancel, switches back to the recommendations.
        assertEquals(View.VISIBLE, a.findViewById(Id.search_scrollLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(Id.mRefreshLayout).getVisibility());

        // Recommendation rows open the detail screen too, with the book id of the tapped row.
        Intent detail = tapRow(a, Id.refresh_rv_recommend_books, 0);
        assertEquals(expected.get(0).id, detail.getStringExtra("extra_book_id"));
    }
}
