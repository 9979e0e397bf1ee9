/*
 * Checks the book detail screen as other screens start it. The lists start it through
 * BookDetailActivity.launcher with a book object and an id; a deep-link start passes only the id
 * plus a deep-link extra. Helpers fetch server books through the shared repository, read TextView
 * text and launch the screen through StoreListsTest.launch. The tests cover the details shown,
 * retrying a failed load, similar books from the same category, deep-link handling, putting the
 * book on the shelf and taking it off, and starting the reader for a result whose reply updates
 * the shelf button.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.testing.Accounts.repo;
import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static com.norsarex.reader.ui.activity.StoreListsTest.ids;
import static com.norsarex.reader.ui.activity.StoreListsTest.launch;
import static com.norsarex.reader.ui.activity.StoreListsTest.page;
import static com.norsarex.reader.ui.activity.StoreListsTest.shown;
import static com.norsarex.reader.ui.activity.StoreListsTest.tapRow;
import static com.norsarex.reader.ui.activity.StoreListsTest.unreachableServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.testing.ReaderTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.stream.Collectors;

import app.res.Id;
import app.util.StringLookup;

/**
 * The book detail screen (J40–J44), opened as the lists open it (book and id) or as the start
 * screen opens it (id only, deep link).
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * blockingGet reads the book from the same server the screen uses, so the result can serve as
     * the expected value.
     */
    static ReadBookBean book(String id) {
        return repo().getBookPackage(id).blockingGet().getData();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Passing null as the book leaves the screen to load the book by id.
     */
    static BookDetailActivity open(ReadBookBean book, String id) {
        return launch(BookDetailActivity.class, c -> BookDetailActivity.launcher.start(c, book, id));
    }

    @Test
    public void detailsOfTheBookAreShown() {
        ReadBookBean listed = book("104");
        BookDetailActivity a = open(null, "104");
        settle(() -> text(a, Id.book_brief_tv_title).equals(listed.getTitle()));
        // The category is displayed through StringLookup, so the expected text is the looked-up
        // value, not the raw cate field.
        assertEquals(StringLookup.INSTANCE.lookup(listed.getCate()), text(a, Id.book_brief_tv_author));
        assertEquals(listed.getLastchapter(), text(a, Id.book_brief_tv_chapters));
        assertEquals(listed.getInfo(), text(a, Id.book_brief_tv_desc_all));
        // Book 104 (逆流时代) is finished.
        assertEquals("1", listed.getFull());
        assertEquals(a.getString(R.string.book_is_full), text(a, Id.book_tv_full));
        assertEquals(a.getString(R.string.book_desc), text(a, Id.toolbar_title));
    }

    @Test
    public void readButtonRetriesAFailedLoad() {
        unreachableServer();
        BookDetailActivity a = open(null, "101");
        // With the server out of reach the first load fails, and the title stays empty.
        assertEquals("", text(a, Id.book_brief_tv_title));
        // The server is restored before the read button is tapped, so the load that the tap
        // triggers succeeds.
        ReaderTestRule.useServer(ReaderTestRule.baseUrl());
        a.findViewById(Id.book_detail_tv_read).performClick();
        // The first tap only loads the book; nothing is started.
        settle(() -> text(a, Id.book_brief_tv_title).equals(book("101").getTitle()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void similarBooksOfTheCategoryLeaveOutThisBookAndOpen() {
        ReadBookBean listed = book("101");
        BookDetailActivity a = open(listed, listed.id);
        // The expected ids are the category query's page with the shown book filtered out, kept in
        // the server's order.
        List<String> expected = ids(page(repo().getBooksByCate(0, 10, listed.cate, null, null))).stream()
                .filter(id -> !id.equals(listed.id)).collect(Collectors.toList());
        // The category must hold another book, otherwise the comparison below would have nothing
        // to check.
        assertFalse(expected.isEmpty());
        settle(() -> a.findViewById(Id.book_detail_ll_recommend).getVisibility() == View.VISIBLE);
        assertEquals(expected, ids(shown(a, Id.refresh_rv_content)));

        Intent other = tapRow(a, Id.refresh_rv_content, 0);
        assertEquals(BookDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(expected.get(0), other.getStringExtra("extra_book_id"));
        // A tap on a similar book opens another detail screen as an ordinary start, without the
        // deep-link flag.
        assertFalse(other.getBooleanExtra("extra_deeplink", false));
    }

    @Test
    public void deepLinkIsReportedAndSetsTheReadersPreference() {
        // As the start screen opens a deep link to book 101 (xuanhuan, a men's category).
        BookDetailActivity a = launch(BookDetailActivity.class, c -> c.startActivity(
                new Intent(c, BookDetailActivity.class).putExtra("extra_book_id", "101").putExtra("extra_deeplink", true)));
        // settle polls until the screen has written the reader's sex, derived from the book's
        // category.
        settle(() -> "male".equals(PreferenceManager.getDefaultSharedPreferences(a).getString("sex", null)));
        // the report's reply changes nothing in the app: the server is asked until it has it
        settle(() -> "101".equals(page(repo().getRecommendDeepLinkBooks()).get(0).id));

        // Pressing back on a deep-link start finishes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bookGoesOnTheShelfAndOffAgain() {
        ReadBookBean listed = book("102");
        BookDetailActivity a = open(listed, listed.id);
        settle(() -> text(a, Id.book_brief_tv_title).equals(listed.getTitle()));
        TextView chase = a.findViewById(Id.book_detail_tv_chase);
        assertEquals(a.getString(R.string.add_bookshelf), chase.getText().toString());

        // The label changes at once, but the database write happens asynchronously and is awaited
        // with waitFor.
        chase.performClick();
        assertEquals(a.getString(R.string.remove_bookshelf), chase.getText().toString());
        waitFor(() -> BookRepository.getInstance().getReadBook("102") != null);
        assertTrue(BookRepository.getInstance().getReadBook("102").isAddShelf);

        // Opened again, the screen knows the book is on the shelf.
        BookDetailActivity again = open(listed, listed.id);
        // A second instance reads the shelf state from the database when it opens.
        assertEquals(a.getString(R.string.remove_bookshelf), text(again, Id.book_detail_tv_chase));

        // The first screen is still alive, so its button takes the book off the shelf again and
        // the record disappears.
        chase.performClick();
        assertEquals(a.getString(R.string.add_bookshelf), chase.getText().toString());
        waitFor(() -> BookRepository.getInstance().getReadBook("102") == null);
    }

    @Test
    public void readingStartsWithTheBookAndTheShelfStateComesBack() {
        ReadBookBean listed = book("103");
        BookDetailActivity a = open(listed, listed.id);
        a.findViewById(Id.book_detail_tv_read).performClick();
        ShadowActivity.IntentForResult read = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ReadActivity.class.getName(), read.intent.getComponent().getClassName());
        // The reader is started for a result with request code 1. Its extras carry the id, the
        // parcelable book and a collected flag, which is false because 103 was never put on the
        // shelf.
        assertEquals(1, read.requestCode);
        assertEquals("103", read.intent.getStringExtra("extra_book_id"));
        assertEquals("103", ((ReadBookBean) read.intent.getParcelableExtra("extra_book")).id);
        assertFalse(read.intent.getBooleanExtra("extra_is_collected", true));

        // A reply with result_is_collected set to true is enough to switch the button to its
        // remove label.
        shadowOf(a).receiveResult(read.intent, Activity.RESULT_OK, new Intent().putExtra("result_is_collected", true));
        assertEquals(a.getString(R.string.remove_bookshelf), text(a, Id.book_detail_tv_chase));
    }

    @Test
    public void coverTapBeforeTheBookLoadedStartsReadingOnceItHas() {
        unreachableServer();
        BookDetailActivity a = open(null, "105");
        ReaderTestRule.useServer(ReaderTestRule.baseUrl());
        // Tapping the cover before the book has loaded starts nothing at first; once the retried
        // load finishes, the reader is started for a result with the loaded book.
        a.findViewById(Id.book_detail_iv_cover).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        settle(() -> text(a, Id.book_brief_tv_title).equals(book("105").getTitle()));
        ShadowActivity.IntentForResult read = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ReadActivity.class.getName(), read.intent.getComponent().getClassName());
        assertEquals("105", ((ReadBookBean) read.intent.getParcelableExtra("extra_book")).id);
    }
}
