/*
 * Exercises the shelf tab of the main screen: the shelf list, the reading-history page, and the
 * edit mode that spans both. Static helpers seed the local database from server book packages
 * (shelve for shelf books, history for history entries), find views inside fragments, tap list
 * rows and check which activity was started. Other test classes import these helpers. Before each
 * test, a reader sex is stored and pref_deep_link_book is set to false, so launch reaches the main
 * screen without the first-start shelf fill. Each test then seeds data, launches MainActivity and
 * asserts on adapters, view visibility and the repository.
 */
package com.norsarex.reader.ui;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static com.norsarex.reader.ui.MainActivityTest.fragment;
import static com.norsarex.reader.ui.MainActivityTest.launch;
import static com.norsarex.reader.ui.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookHistoryBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.activity.MainActivity;
import com.norsarex.reader.ui.activity.ReadActivity;
import com.norsarex.reader.ui.fragment.BookShelfFragment;
import com.norsarex.reader.ui.fragment.ReadFragment;
import com.norsarex.reader.ui.fragment.ReadHistoryFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.Id;

/** The shelf tab: edit mode (J14), the shelf (J15–J19) and the reading history page (J20–J22). */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    @Before
    public void knownReader() {
        // Both values are read on launch; firstStartFillsTheShelfWithPromotedBooks removes the
        // second one to make the first-start fill run.
        prefs().edit().putString("sex", "male").putBoolean("pref_deep_link_book", false).apply();
    }

    /** A server book put on the local shelf. */
    static ReadBookBean shelve(String id) {
        // blockingGet waits for the test server's answer, so the stored book is exactly what the
        // server returns for that id.
        ReadBookBean book = ReadRemoteRepository.Companion.getInstance().getBookPackage(id).blockingGet().getData();
        book.setIsAddShelf(true);
        // The day digit is the id's third character, so for ids 101 to 109 a higher id reads as
        // more recently read; the id needs at least three characters, and its third must be a
        // digit.
        book.setLastRead("2024-01-0" + id.charAt(2) + "T10:00:00");
        BookRepository.getInstance().mBookDao.insertOrReplace(book);
        return book;
    }

    static ReadBookHistoryBean history(String id) {
        ReadBookBean book = ReadRemoteRepository.Companion.getInstance().getBookPackage(id).blockingGet().getData();
        // A history entry is a separate record that copies only the id, title and category from
        // the package. It goes through the session's history DAO rather than the shelf DAO, so the
        // history and the shelf are seeded independently.
        ReadBookHistoryBean entry = new ReadBookHistoryBean();
        entry.id = book.id;
        entry.title = book.title;
        entry.cate = book.cate;
        // Uses the same day-digit scheme as shelve, but puts a space rather than a T between the
        // date and the time.
        entry.lastRead = "2024-01-0" + id.charAt(2) + " 10:00:00";
        BookRepository.getInstance().mSession.getReadBookHistoryBeanDao().insertOrReplace(entry);
        return entry;
    }

    static View find(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) find(fragment, Id.refresh_rv_content);
    }

    static void tapRow(RecyclerView list, int position) {
        // Idling first runs pending layout and binding so that a view holder exists at the
        // position; for an unbound row, findViewHolderForAdapterPosition returns null and the
        // click would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The reader opened on the given book. */
    static void assertReading(android.app.Activity activity, String bookId) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // asserted only once.
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bookId, next.getStringExtra("extra_book_id"));
    }

    @Test
    public void editModeHidesTheTabsUntilAnotherPageIsChosen() {
        MainActivity activity = launch(null);
        ReadFragment read = fragment(activity, ReadFragment.class);
        // Entering edit mode hides the main tab bar while both pages inside the read tab stay
        // visible.
        find(read, Id.ibtnEditBook).performClick();
        assertEquals(View.GONE, activity.findViewById(Id.tab_layout).getVisibility());
        assertEquals(View.VISIBLE, find(fragment(activity, BookShelfFragment.class), Id.bookshelf_layout).getVisibility());
        assertEquals(View.VISIBLE, find(fragment(activity, ReadHistoryFragment.class), Id.read_history_layout).getVisibility());
        ((ViewGroup) ((ViewGroup) find(read, Id.tabReadShelf)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(Id.tab_layout).getVisibility());
        // Tapping the second tab of the inner strip, whose first child holds the tab views, leaves
        // edit mode: the main tab bar returns and the shelf page is hidden.
        assertEquals(View.GONE, find(fragment(activity, BookShelfFragment.class), Id.bookshelf_layout).getVisibility());
    }

    @Test
    public void shelfShowsTheSavedBooksAndRefreshes() {
        shelve("101");
        shelve("102");
        BookShelfFragment shelf = fragment(launch(null), BookShelfFragment.class);
        assertEquals(2, list(shelf).getAdapter().getItemCount());
        // The third book is stored after launch, so it appears only after a refresh reloads the
        // list; waitFor covers that asynchronous reload.
        shelve("103");
        ((SmartRefreshLayout) find(shelf, Id.mRefreshLayout)).autoRefresh();
        waitFor(() -> list(shelf).getAdapter().getItemCount() == 3);
    }

    @Test
    public void onlyBooksWhoseLastChapterChangedAreFlaggedNew() {
        ReadBookBean changed = shelve("101");
        // Changing 101's last chapter before launch is what lets the shelf's update check flag it,
        // while 102 keeps the value the server returned.
        changed.setLastchapter("第1章");
        BookRepository.getInstance().mBookDao.insertOrReplace(changed);
        shelve("102");
        BookShelfFragment shelf = fragment(launch(null), BookShelfFragment.class);
        waitFor(() -> BookRepository.getInstance().getReadBooksNoChaptersById("101").getIsUpdate());
        // Adapter item 1 is book 101, placed after 102 because 102 has the later last-read value;
        // the flag is awaited in the adapter data as well as the database before any views are
        // checked.
        waitFor(() -> ((ReadBookBean) ((app.home.recommend.BaseRecyclerAdapter<?>) list(shelf).getAdapter()).getItem(1)).getIsUpdate());
        // Idling lets the rows rebind with the updated flag before their views are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(shelf).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list(shelf).findViewHolderForAdapterPosition(1).itemView.findViewById(Id.item_book_update_flag).getVisibility());
        assertEquals(View.GONE, list(shelf).findViewHolderForAdapterPosition(0).itemView.findViewById(Id.item_book_update_flag).getVisibility());
        assertFalse(BookRepository.getInstance().getReadBooksNoChaptersById("102").getIsUpdate());
    }

    @Test
    public void firstStartFillsTheShelfWithPromotedBooks() {
        // Removing the preference makes launch run the first-start fill. The test waits until the
        // preference is written as false and the repository holds three books, then refreshes so
        // the list reads them.
        prefs().edit().remove("pref_deep_link_book").apply();
        BookShelfFragment shelf = fragment(launch(null), BookShelfFragment.class);
        waitFor(() -> !prefs().getBoolean("pref_deep_link_book", true));
        waitFor(() -> BookRepository.getInstance().getReadBooksNoChapters().size() == 3);
        ((SmartRefreshLayout) find(shelf, Id.mRefreshLayout)).autoRefresh();
        waitFor(() -> list(shelf).getAdapter().getItemCount() == 3);
    }

    @Test
    public void tappingAShelfBookOpensTheReader() {
        shelve("101");
        MainActivity activity = launch(null);
        tapRow(list(fragment(activity, BookShelfFragment.class)), 0);
        assertReading(activity, "101");
    }

    @Test
    public void selectedShelfBooksAreDeleted() {
        shelve("101");
        shelve("102");
        MainActivity activity = launch(null);
        BookShelfFragment shelf = fragment(activity, BookShelfFragment.class);
        // Select-all and batch-delete are reached only after edit mode is turned on with the read
        // tab's edit button.
        find(fragment(activity, ReadFragment.class), Id.ibtnEditBook).performClick();
        find(shelf, Id.bookshelf_btn_select_all).performClick();
        find(shelf, Id.bookshelf_btn_batch_del).performClick();
        assertTrue(BookRepository.getInstance().getReadBooksNoChapters().isEmpty());
        // Once every book has been deleted, the shelf's status view shows its empty state.
        assertEquals(MultipleStatusView.STATUS_EMPTY, ((MultipleStatusView) find(shelf, Id.multipleStatusView)).getViewStatus());
    }

    @Test
    public void historyPageShowsTheReadBooks() {
        history("101");
        history("102");
        ReadHistoryFragment page = fragment(launch(null), ReadHistoryFragment.class);
        assertEquals(2, list(page).getAdapter().getItemCount());
    }

    @Test
    public void tappingAHistoryEntryContinuesReading() {
        history("101");
        MainActivity activity = launch(null);
        tapRow(list(fragment(activity, ReadHistoryFragment.class)), 0);
        assertReading(activity, "101");
    }

    @Test
    public void selectedHistoryEntriesAreDeleted() {
        history("101");
        history("102");
        MainActivity activity = launch(null);
        ReadHistoryFragment page = fragment(activity, ReadHistoryFragment.class);
        // History entries are deleted in the same way: edit mode is entered from the read tab
        // first, then the history page's own select-all and batch-delete buttons are used.
        find(fragment(activity, ReadFragment.class), Id.ibtnEditBook).performClick();
        find(page, Id.read_btn_select_all).performClick();
        find(page, Id.read_btn_batch_del).performClick();
        assertTrue(BookRepository.getInstance().getReadHistoryBooks().isEmpty());
    }
}
