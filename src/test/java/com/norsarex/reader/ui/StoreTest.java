/*
 * Covers the store tab: the gender switch between the boys' and girls' recommendation pages, the
 * search bar, the home sections with their offline copy, and the buttons that open further book
 * lists. open stores the reader sex before launching MainActivity, so the store starts on the
 * matching page. row waits until a recommendation list holds all eight section rows, scrolls the
 * wanted row into view and returns its item view. next clicks a view and returns the class name of
 * the activity the click started. The offline tests save a HomeBean through the repository and
 * point the app at a server that cannot be reached, so the page can draw only on the saved copy.
 */
package com.norsarex.reader.ui;

import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static com.norsarex.reader.ui.MainActivityTest.fragment;
import static com.norsarex.reader.ui.MainActivityTest.launch;
import static com.norsarex.reader.ui.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.App;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.activity.BookClassifyActivity;
import com.norsarex.reader.ui.activity.BookCollectionActivity;
import com.norsarex.reader.ui.activity.BookDetailActivity;
import com.norsarex.reader.ui.activity.MainActivity;
import com.norsarex.reader.ui.activity.RecommendMoreBooksActivity;
import com.norsarex.reader.ui.activity.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.bookstore.fragment.BookStoreFragment;
import app.bookstore.fragment.FemaleRecommendFragment;
import app.bookstore.fragment.MaleRecommendFragment;
import app.res.Id;

/** The store tab (J25–J29). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    private static MainActivity open(String sex) {
        // Setting pref_deep_link_book to false keeps the first-start shelf fill from running
        // during these launches.
        prefs().edit().putString("sex", sex).putBoolean("pref_deep_link_book", false).apply();
        return launch(null);
    }

    private static RecyclerView home(Fragment page) {
        return page.requireView().findViewById(Id.mRecyclerView);
    }

    private static View row(Fragment page, int position) {
        RecyclerView list = home(page);
        // Waits for an adapter holding exactly eight items, the section rows at positions 0 to 7
        // that the tests address.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        // Scrolling is needed because RecyclerView binds only the rows near the visible area; a
        // row further down has no view holder until it is scrolled to.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String next(MainActivity activity, View clicked) {
        clicked.performClick();
        // The started intent is removed as it is read, so successive calls check successive
        // clicks; if a click started nothing, the result is null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void boyGirlButtonSwitchesThePagesAndIsRemembered() {
        MainActivity activity = open("female");
        BookStoreFragment store = fragment(activity, BookStoreFragment.class);
        ViewPager pages = store.requireView().findViewById(Id.book_vp);
        // The girls' page is at index 1 and the boys' page at index 0, so a stored sex of female
        // opens on page 1.
        assertEquals(1, pages.getCurrentItem());
        // Each tap on classifySex switches the page, rewrites the stored sex and recolours the
        // search background with that gender's main colour.
        store.requireView().findViewById(Id.classifySex).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertEquals("male", prefs().getString("sex", null));
        assertEquals(activity.getColor(R.color.male_main_color),
                ((ColorDrawable) store.requireView().findViewById(Id.book_store_search).getBackground()).getColor());
        store.requireView().findViewById(Id.classifySex).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("female", prefs().getString("sex", null));
    }

    @Test
    public void searchBarOpensSearch() {
        MainActivity activity = open("male");
        View bar = fragment(activity, BookStoreFragment.class).requireView().findViewById(Id.bg_searchEt);
        assertEquals(SearchActivity.class.getName(), next(activity, bar));
    }

    @Test
    public void homeSectionsOfBothGendersAreShownAndCached() {
        MainActivity activity = open("female");
        View sections = row(fragment(activity, FemaleRecommendFragment.class), 2);
        // Position 2 is the hot-books section, whose title comes from R.string.books_hot.
        assertEquals(activity.getString(R.string.books_hot), ((TextView) sections.findViewById(Id.booklist_tv_title)).getText().toString());
        RecyclerView male = home(fragment(activity, MaleRecommendFragment.class));
        // Both gender pages load on launch, so the boys' list is also awaited before the saved
        // home data is checked.
        settle(() -> male.getAdapter() != null && male.getAdapter().getItemCount() == 8);
        assertNotNull(BookRepository.getInstance().getHomeData());
    }

    @Test
    public void cachedHomeIsShownWhenTheServerCannotBeReached() {
        // The saved copy is the boys' home data, fetched while the server still answers;
        // setSex(true) marks it as boys' data before it is saved, matching what maleHomeFromStore
        // does.
        HomeBean cached = ReadRemoteRepository.Companion.getInstance().getHomeData("man").blockingGet().getData();
        cached.setSex(true);
        BookRepository.getInstance().saveHomeDate(cached);
        ReaderTestRule.useServer("http://127.0.0.1:9");
        MainActivity activity = open("male");
        Fragment male = fragment(activity, MaleRecommendFragment.class);
        Fragment female = fragment(activity, FemaleRecommendFragment.class);
        MultipleStatusView femaleStatus = female.requireView().findViewById(Id.multipleStatusView);
        // The girls' page has no saved copy, so it ends in the error state, and the test waits for
        // that state as the sign that loading has run.
        settle(() -> femaleStatus.getViewStatus() == MultipleStatusView.STATUS_ERROR);
        // The boys' page still shows eight rows and the content state, both built from the saved
        // HomeBean.
        assertEquals(8, home(male).getAdapter().getItemCount());
        assertEquals(MultipleStatusView.STATUS_CONTENT, ((MultipleStatusView) male.requireView().findViewById(Id.multipleStatusView)).getViewStatus());
    }

    /** The boys' home drawn from the stored copy, with the server out of reach. */
    private static Fragment maleHomeFromStore(HomeBean stored) {
        // These steps must come before open: the copy is saved and the server switched away first,
        // so the page launches with only the stored data available.
        stored.setSex(true);
        BookRepository.getInstance().saveHomeDate(stored);
        ReaderTestRule.useServer("http://127.0.0.1:9");
        return fragment(open("male"), MaleRecommendFragment.class);
    }

    @Test
    public void homeWithNoSectionsShowsItsRowsWithoutBooks() {
        // An empty HomeBean still yields eight rows; the daily row holds no books, and the section
        // at position 2 hides its first-book block.
        Fragment male = maleHomeFromStore(new HomeBean());
        assertEquals(0, ((RecyclerView) row(male, 0).findViewById(Id.rvDailyRecommendBooks)).getAdapter().getItemCount());
        assertEquals(View.GONE, row(male, 2).findViewById(Id.book1_layout).getVisibility());
    }

    @Test
    public void emptySectionShowsItsTitleWithoutBooks() {
        HomeBean home = ReadRemoteRepository.Companion.getInstance().getHomeData("man").blockingGet().getData();
        // Only the hot list is emptied, so that section row keeps its title but shows neither the
        // first-book block nor any items in its nested list.
        home.setHot(new ArrayList<>());
        View hot = row(maleHomeFromStore(home), 2);
        assertEquals(App.getContext().getString(R.string.books_hot), ((TextView) hot.findViewById(Id.booklist_tv_title)).getText().toString());
        assertEquals(View.GONE, hot.findViewById(Id.book1_layout).getVisibility());
        assertEquals(0, ((RecyclerView) hot.findViewById(Id.rvRecommendCateBooks)).getAdapter().getItemCount());
    }

    @Test
    public void storeBooksOpenTheirDetails() {
        MainActivity activity = open("male");
        Fragment male = fragment(activity, MaleRecommendFragment.class);
        RecyclerView daily = row(male, 0).findViewById(Id.rvDailyRecommendBooks);
        // Idling lets the nested daily list bind its rows before its first item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BookDetailActivity.class.getName(), next(activity, daily.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(BookDetailActivity.class.getName(), next(activity, row(male, 2).findViewById(Id.book1_layout)));
    }

    @Test
    public void storeButtonsOpenTheLists() {
        MainActivity activity = open("male");
        Fragment male = fragment(activity, MaleRecommendFragment.class);
        View menu = row(male, 1);
        // Row 1 holds the menu buttons: free opens RecommendMoreBooksActivity, ranking and
        // finished both open BookCollectionActivity, and classify opens BookClassifyActivity. The
        // more-links in rows 3 and 7 are checked the same way.
        assertEquals(RecommendMoreBooksActivity.class.getName(), next(activity, menu.findViewById(Id.recommend_btn_free)));
        assertEquals(BookCollectionActivity.class.getName(), next(activity, menu.findViewById(Id.recommend_btn_ranking)));
        assertEquals(BookClassifyActivity.class.getName(), next(activity, menu.findViewById(Id.recommend_btn_classify)));
        assertEquals(BookCollectionActivity.class.getName(), next(activity, menu.findViewById(Id.recommend_btn_finish)));
        assertEquals(RecommendMoreBooksActivity.class.getName(), next(activity, row(male, 3).findViewById(Id.recommend_rl_more)));
        assertEquals(BookCollectionActivity.class.getName(), next(activity, row(male, 7).findViewById(Id.rlFindMoreBooks)));
    }
}
