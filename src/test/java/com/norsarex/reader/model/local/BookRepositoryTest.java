/*
 * Exercises the BookRepository singleton against the app's greenDAO database and the ReaderCache
 * folder, with ReaderTestRule applied to every test. Each test covers one area: shelf books with
 * chapters, reading history, search history, the single stored user, home page sections,
 * categories and activity records, cached chapter text, and upgrading a version-one database.
 * Writes made through the WithAsync methods are read back only after waitFor polls for them. Some
 * InRx deletes are checked at once, while the chapter rows that deleteReadBookInRx removes are
 * polled for.
 */
package com.norsarex.reader.model.local;

import static com.norsarex.reader.testing.ReaderTestRule.waitFor;
import static com.norsarex.reader.ui.activity.StoreListsTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.norsarex.reader.App;
import com.norsarex.reader.model.readbean.ActivityRecordBean;
import com.norsarex.reader.model.readbean.HomeBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.readbean.ReadBookHistoryBean;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.norsarex.reader.model.readbean.ReadRecordBean;
import com.norsarex.reader.model.readbean.SearchHistoryBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.testing.ReaderTestRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.res.ReaderCache;

/** BookRepository on the app's real greenDAO database. */
@RunWith(RobolectricTestRunner.class)
public class BookRepositoryTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    private BookRepository repo;

    /**
     * Taken before every test from getInstance; versionOneDatabaseIsUpgraded clears
     * BookRepository.sInstance, so a later getInstance call builds a new instance.
     */
    @Before
    public void openRepository() {
        repo = BookRepository.getInstance();
    }

    /**
     * The title is a fixed character followed by the id, so getBookByName can be checked from the
     * id alone; lastRead decides the order of lists, and onShelf sets the isAddShelf flag that
     * getReadBooks(true) filters on.
     */
    private static ReadBookBean book(String id, String lastRead, boolean onShelf) {
        ReadBookBean book = new ReadBookBean();
        book.id = id;
        book.title = "书" + id;
        book.lastchapter = "第三章";
        book.is_free = "no";
        book.chapter_unit = "5";
        book.cate = "lishi";
        book.lastRead = lastRead;
        book.isAddShelf = onShelf;
        return book;
    }

    /**
     * The first field joins the book id and cid, so book "1" with cid 2 gives "12"; the yes/no
     * flag is "yes" only when cid is below 2.
     */
    private static ReadBookChapterBean chapter(String bookId, int cid) {
        return new ReadBookChapterBean(bookId + cid, bookId, "/book/" + bookId + "/" + cid, "第" + cid + "章", cid,
                "lishi", cid < 2 ? "yes" : "no", 500, 1, bookId, 0, 0);
    }

    @Test
    public void shelfBooksWithChaptersAreSavedReadInOrderAndDeleted() {
        ReadBookBean older = book("1", "2024-01-01 10:00:00", true);
        older.setBookChapterBeans(Arrays.asList(chapter("1", 1), chapter("1", 2)));
        // Only book 1 carries chapters; the later checks through getBookChaptersInRx and
        // getReadBook show that they are stored along with the book.
        repo.saveReadBookWithAsync(older);
        repo.saveReadBookWithAsync(book("2", "2024-02-01 10:00:00", true));
        repo.saveReadBookWithAsync(book("3", "2024-03-01 10:00:00", false));
        // The saves complete asynchronously, so the test waits until all three books, on the shelf
        // or not, can be read back.
        waitFor(() -> repo.getReadBooks(false).size() == 3);

        // The expected order is newest lastRead first: book 2 was read after book 1, and book 3,
        // though newest, is off the shelf, so only the false query lists it.
        assertEquals(Arrays.asList("2", "1"), ids(repo.getReadBooks(true)));
        assertEquals(Arrays.asList("3", "2", "1"), ids(repo.getReadBooks(false)));
        List<ReadBookBean> shelf = repo.getReadBooksNoChapters();
        assertEquals(Arrays.asList("2", "1"), ids(shelf));
        // Index 1 is book 1 in that order, and its chapter_unit survives the read without
        // chapters.
        assertEquals("5", shelf.get(1).chapter_unit);
        assertEquals("书1", repo.getReadBooksNoChaptersById("1").title);
        assertTrue(repo.getReadBooksNoChaptersById("1").isAddShelf);
        assertFalse(repo.getReadBooksNoChaptersById("3").isAddShelf);
        assertEquals("书2", repo.getBookByName("书2").title);
        assertEquals(2, repo.getBookChaptersInRx("1").blockingGet().size());
        assertEquals(2, repo.getReadBook("1").getBookChapterBeans().size());

        // This is a read record for book 1 at chapter position 3; deleting the book is expected to
        // drop it as well.
        repo.insertReadRecord(new ReadRecordBean("1", 1, 3));
        assertEquals(3, repo.getReadRecord("1").chapterPos);
        // The book row and its read record are gone as soon as the call returns, but the chapters
        // are removed later, hence the waitFor on the chapter query.
        repo.deleteReadBookInRx(repo.getReadBook("1"));
        assertNull(repo.getReadBook("1"));
        assertNull(repo.getReadRecord("1"));
        waitFor(() -> repo.getBookChaptersInRx("1").blockingGet().isEmpty());
        assertEquals(Arrays.asList("2"), ids(repo.getReadBooks(true)));
    }

    @Test
    public void historyIsNewestFirstAndDeletable() {
        ReadBookHistoryBean a = new ReadBookHistoryBean();
        a.id = "7";
        a.lastRead = "2024-01-01 00:00:00";
        ReadBookHistoryBean b = new ReadBookHistoryBean();
        b.id = "8";
        b.lastRead = "2024-05-01 00:00:00";
        repo.saveReadBookHistoryWithAsync(a);
        repo.saveReadBookHistoryWithAsync(b);
        // Once both saves land, history is expected newest lastRead first, so book 8 leads.
        waitFor(() -> repo.getReadHistoryBooks().size() == 2);
        assertEquals("8", repo.getReadHistoryBooks().get(0).id);

        // Deleting the top entry leaves book 7 first; deleteReadBooksHistoryInRx then clears the
        // rest.
        repo.deleteReadBookHistoryInRx(repo.getReadHistoryBooks().get(0));
        assertEquals("7", repo.getReadHistoryBooks().get(0).id);
        repo.deleteReadBooksHistoryInRx();
        assertTrue(repo.getReadHistoryBooks().isEmpty());
    }

    @Test
    public void searchHistoryKeepsTenNewestAndReplacesRepeatedWords() {
        // This loop saves twelve words, numbered 10 to 21, each with a later time than the one
        // before; word 10 is then saved again with the newest time.
        for (int i = 10; i < 22; i++) {
            repo.insertSearchHistory(new SearchHistoryBean("词" + i, "2024-01-" + i));
        }
        repo.insertSearchHistory(new SearchHistoryBean("词10", "2024-02-01"));
        // The test expects ten entries, newest first, with the repeated word moved to the top
        // rather than listed twice; word 21 is second, and two of the twelve distinct words drop
        // out.
        List<SearchHistoryBean> history = repo.getSearchHistory();
        assertEquals(10, history.size());
        assertEquals("词10", history.get(0).history);
        assertEquals("词21", history.get(1).history);
        repo.deleteSearchHistory();
        assertTrue(repo.getSearchHistory().isEmpty());
    }

    @Test
    public void oneUserIsKept() {
        // Saving a second user replaces the first rather than adding a row, so getUserBean returns
        // the second one with its register flag.
        UserBean first = new UserBean();
        first.id = "10001";
        repo.saveUserBean(first);
        UserBean second = new UserBean();
        second.id = "10002";
        second.login_id = "g-1";
        second.isRegister = 1;
        repo.saveUserBean(second);
        UserBean stored = repo.getUserBean();
        assertEquals("10002", stored.id);
        assertEquals(1, stored.isRegister);
        repo.deleteUserBean();
        assertNull(repo.getUserBean());
    }

    @Test
    public void homePageCategoriesAndActivityRecordsRoundTrip() {
        // Only the first two book lists are set, and the trailing true chooses the side the page
        // is stored under; getHomeDataBySex(false) therefore finds nothing, and the null sections
        // stay null.
        HomeBean home = new HomeBean(Arrays.asList(book("1", null, false)), Arrays.asList(book("2", null, false)),
                null, null, null, null, true);
        repo.saveHomeDate(home);
        HomeBean stored = repo.getHomeDataBySex(true);
        assertEquals("书1", stored.daily_selected.get(0).title);
        assertEquals("2", stored.hot.get(0).id);
        assertNull(stored.must_read);
        assertNull(repo.getHomeDataBySex(false));

        ReadClassifyBean cate = new ReadClassifyBean("1", "1", "历史小说", "lishi", null, null, null, null, null, null, "man", "/p.jpg");
        // The same category is saved under both flags, yet lookup by the bean's "man" value yields
        // one row, and "woman" stays empty.
        repo.saveBookClassify(Arrays.asList(cate), true);
        repo.saveBookClassify(Arrays.asList(cate), false);
        assertEquals(1, repo.getBookClassify("man").size());
        assertTrue(repo.getBookClassify("woman").isEmpty());

        // Both records have type 1, and the second replaces the first: the by-type lookup returns
        // the second time, and a lookup by the first time finds nothing.
        repo.insertActivityRecord(new ActivityRecordBean(1, "2024-01-01", 12, null));
        repo.insertActivityRecord(new ActivityRecordBean(1, "2024-01-02", 3, null));
        assertEquals("2024-01-02", repo.getActivityRecordByType(1).time);
        assertEquals(1, repo.getActivityRecords("2024-01-02").size());
        assertTrue(repo.getActivityRecords("2024-01-01").isEmpty());
    }

    @Test
    public void chapterTextIsCachedAsPlainText() throws Exception {
        // HTML chapter text is written as plain text to a file named after the chapter with .nb,
        // in a folder named after the book id under ReaderCache.cacheDir; the tags are stripped
        // and the paragraph text is kept.
        repo.saveChapterInfo("101", "第一章", "<p>　　第一段</p><p>第二段&nbsp;</p>");
        File file = new File(ReaderCache.cacheDir + "101" + File.separator + "第一章.nb");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("第一段") && text.contains("第二段"));
        assertFalse(text.contains("<p>"));
        // deleteBook removes the cached chapter file.
        repo.deleteBook("101");
        assertFalse(file.exists());
    }

    @Test
    public void versionOneDatabaseIsUpgraded() {
        // Closes and deletes the current database and clears both singletons, so the next
        // getInstance opens the file built below instead of reusing the open one.
        DaoDbHelper.getInstance().getDatabase().close();
        App.getContext().deleteDatabase(DaoDbHelper.DB_NAME);
        BookRepository.sInstance = null;
        DaoDbHelper.sInstance = null;
        // A bare version-1 database with a one-column USER_BEAN table; opening it through
        // DaoDbHelper must upgrade the schema before a full UserBean can be saved and read back.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(App.getContext().getDatabasePath(DaoDbHelper.DB_NAME), null);
        old.execSQL("CREATE TABLE USER_BEAN (ID TEXT)");
        old.setVersion(1);
        old.close();

        UserBean user = new UserBean();
        user.id = "10001";
        BookRepository.getInstance().saveUserBean(user);
        assertEquals("10001", BookRepository.getInstance().getUserBean().id);
    }
}
