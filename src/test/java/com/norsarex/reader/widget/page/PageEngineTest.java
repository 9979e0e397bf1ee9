/*
 * Drives the reader's page engine through a laid-out PageView and checks pagination, page turns
 * and chapter loading. Each test first calls openBook, which clears the stored book, fetches its
 * chapter list, saves only chapter 0's text, builds the view with listeners that record requests,
 * locked indexes, cancels and the page count, sizes it to W by H and hands the chapters to the
 * loader. Gestures go through touch, which advances a private clock so event times rise. Every
 * drag or tap ends with runAnimation, which pumps the main looper until the page animation stops.
 */
package com.norsarex.reader.widget.page;

import static com.norsarex.reader.testing.Accounts.get;
import static com.norsarex.reader.testing.Accounts.paidBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norsarex.reader.App;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.BookContentBean;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.res.ReaderCache;

/**
 * The page engine as the reader joins it: PageView.createPageLoader(book) with the chapters of a
 * stand-in server book, their text cached as the reader's presenter caches it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageEngineTest {

    /**
     * The view is measured and laid out at exactly this size; tapNext aims at its bottom-right
     * corner and drags are given as fractions of it.
     */
    private static final int W = 60;
    private static final int H = 300;

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Each onChaptersRequested batch in arrival order; tests read the last one to see which
     * chapters the loader asked for.
     */
    private final List<ArrayList<TxtChapter>> requests = new ArrayList<>();
    /**
     * Indexes passed to onChapterRequested; the locked-chapter test expects exactly one entry.
     */
    private final List<Integer> locked = new ArrayList<>();
    /**
     * Counts TouchListener.cancel calls; the drag-back check compares it before and after one
     * drag.
     */
    private int cancels;
    /**
     * Last value given to onChapterCountChanged; tests pass pageCount - 1 to openChapter to land
     * on the last page before tapping next.
     */
    private int pageCount;
    private PageView view;
    private PageLoader loader;
    private String bookId;
    /**
     * Starts at the current uptime and each touch adds 50 ms, so down, move and up times strictly
     * increase.
     */
    private long time = SystemClock.uptimeMillis();

    /** A paid book (not free today), its first chapter cached, opened in a laid out page view. */
    private void openBook() {
        ReadRemoteRepository repo = ReadRemoteRepository.Companion.getInstance();
        ReadBookBean book = paidBook();
        bookId = book.id;
        // The book starts with no stored chapters, and only chapter 0's text is saved, so any
        // later chapter must be requested.
        BookRepository.getInstance().deleteBook(bookId);
        List<ReadBookChapterBean> chapters = get(repo.getBookChapters(bookId, null, null, null)).getData();
        save(chapters.get(0).title, chapters.get(0).cid);

        view = new PageView(App.getContext());
        loader = view.createPageLoader(book);
        // canTouch returns true so every gesture reaches the page view; only cancel is recorded.
        view.setTouchListener(new TouchListener() {
            @Override public boolean canTouch() { return true; }
            @Override public void onCenterTap() { }
            @Override public void onPrevTap() { }
            @Override public void onNextTap() { }
            @Override public void cancel() { cancels++; }
        });
        loader.setCallback(new PageLoader.Callback() {
            @Override public void onChaptersRequested(ArrayList<TxtChapter> chapters) { requests.add(chapters); }
            @Override public void onChapterRequested(TxtChapter chapter, int index) { locked.add(index); }
            @Override public void onChapterChanged(int index) { }
            @Override public void onChaptersLoaded(List<TxtChapter> chapters) { }
            @Override public void onChapterCountChanged(int count) { pageCount = count; }
            @Override public void onSeekProgress(int page) { }
        });
        // The view is sized before setChapters, and the first test expects the first chapter
        // already laid out (STATUS_FINISH) when openBook returns.
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        loader.setChapters(chapters);
    }

    /** What the reader's presenter does with a chapter's text from the server. */
    private void save(String title, int cid) {
        // Stores the first content entry's cached text under the converted title, the same name
        // the first test rebuilds as the .nb file path.
        List<BookContentBean> content = get(ReadRemoteRepository.Companion.getInstance()
                .getBookContentPackage(bookId, cid));
        BookRepository.getInstance().saveChapterInfo(bookId, StringUtils.INSTANCE.convertText(title),
                content.get(0).getCache().getContent());
    }

    private void touch(int action, float x, float y) {
        time += 50;
        // The event has no meta state and is recycled once the view has handled it.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Draws a frame mid-way and runs the page animation to its end. */
    private void runAnimation() {
        // One draw starts the frame, then 20 steps of 200 ms (4 s of looper time) each compute the
        // scroll and redraw; the assertion below requires the animation to be over by then.
        Canvas canvas = new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.RGB_565));
        view.draw(canvas);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            view.computeScroll();
            view.draw(canvas);
        }
        assertFalse(view.isAnimating());
    }

    /**
     * to holds x, y pairs: each pair is one MOVE and UP is sent at the last pair; drag(54, 240,
     * 36, 240, 12, 240) moves twice and lifts at (12, 240).
     */
    private void drag(float fromX, float fromY, float... to) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 0; i < to.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, to[i], to[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, to[to.length - 2], to[to.length - 1]);
        runAnimation();
    }

    private void tapNext() {
        // Down and up at (58, 298) with no move between; the tests expect this to advance one
        // page.
        touch(MotionEvent.ACTION_DOWN, W - 2, H - 2);
        touch(MotionEvent.ACTION_UP, W - 2, H - 2);
        runAnimation();
    }

    @Test
    public void paginationKeepsEveryCharacterInOrder() throws Exception {
        openBook();
        assertEquals(PageLoader.STATUS_FINISH, loader.getStatus());
        TxtChapter chapter = loader.getChapterList().get(0);
        File file = new File(ReaderCache.cacheDir + bookId + "/"
                + StringUtils.INSTANCE.convertText(chapter.getTitle()) + ".nb");
        StringBuilder expected = new StringBuilder();
        try (BufferedReader text = new BufferedReader(new FileReader(file))) {
            for (String line = text.readLine(); line != null; line = text.readLine()) {
                // Trims whitespace and U+3000 at both ends; blank lines are dropped, and each kept
                // paragraph is converted, prefixed with two U+3000 and ended with a newline.
                String paragraph = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
                if (!paragraph.isEmpty()) {
                    expected.append("\u3000\u3000").append(StringUtils.INSTANCE.convertText(paragraph)).append('\n');
                }
            }
        }
        // Paginates the same file afresh; the first titleLines lines of each page are title and
        // the rest body, and joined they must equal the title and the expected text.
        List<PageLoader.TxtPage> pages = loader.paginate(chapter, new BufferedReader(new FileReader(file)));
        assertTrue("a long chapter takes several pages", pages.size() > 2);
        StringBuilder title = new StringBuilder();
        StringBuilder body = new StringBuilder();
        for (PageLoader.TxtPage page : pages) {
            for (int i = 0; i < page.lines.size(); i++) {
                (i < page.titleLines ? title : body).append(page.lines.get(i));
            }
        }
        assertEquals(StringUtils.INSTANCE.convertText(chapter.getTitle()), title.toString());
        assertEquals(expected.toString(), body.toString());
        // the chapter the loader opened is laid out the same way, up to its last page
        loader.openChapter(pages.size() - 1);
        assertEquals(pages.size() - 1, loader.getCurrentPage());
    }

    @Test
    public void aDragOrTapTurnsThePageInEveryModeAndADragBackCancels() {
        openBook();
        for (PageMode mode : PageMode.values()) {
            loader.setPageMode(mode);
            loader.openChapter(0);
            // Scroll mode turns by vertical drags, here from y 240 to y 60, which may cross into
            // chapter 1, so any move past page 0 of chapter 0 passes.
            if (mode == PageMode.SCROLL) {
                drag(W / 2f, H * 0.8f, W / 2f, H * 0.5f, W / 2f, H * 0.2f);
                assertTrue(mode.name(), loader.getCurrentIndex() > 0 || loader.getCurrentPage() >= 1);
                continue;
            }
            // A right-to-left drag from x 54 to x 12 at y 240 must turn forward exactly one page.
            drag(W * 0.9f, H * 0.8f, W * 0.6f, H * 0.8f, W * 0.2f, H * 0.8f);
            assertEquals(mode.name(), 1, loader.getCurrentPage());
            tapNext();
            assertEquals(mode.name(), 2, loader.getCurrentPage());
            // dragged towards the next page, then back: the turn is taken back
            int cancelled = cancels;
            // Reaches x 30 then ends at x 42; the page must stay at 2 and cancel must run once.
            drag(W * 0.9f, H * 0.8f, W * 0.5f, H * 0.8f, W * 0.7f, H * 0.8f);
            assertEquals(mode.name(), 2, loader.getCurrentPage());
            assertEquals(mode.name(), cancelled + 1, cancels);
            // a drag the other way turns back
            drag(W * 0.2f, H * 0.8f, W * 0.5f, H * 0.8f, W * 0.9f, H * 0.8f);
            assertEquals(mode.name(), 1, loader.getCurrentPage());
        }
    }

    @Test
    public void nextOnTheLastPageAsksForTheNextChapterAndOpensItWhenSaved() {
        openBook();
        loader.setPageMode(PageMode.NONE);
        List<TxtChapter> chapters = loader.getChapterList();
        // Opens the last page of the only saved chapter, so tapNext runs past its end into chapter
        // 1, whose text is not stored.
        loader.openChapter(pageCount - 1);
        tapNext();
        assertEquals(1, loader.getCurrentIndex());
        assertEquals(PageLoader.STATUS_LOADING, loader.getStatus());
        assertEquals(chapters.get(1), requests.get(requests.size() - 1).get(0));
        // the download failed: an error page, and the chapter is asked for again when reopened
        loader.hideLoadingPage();
        assertEquals(PageLoader.STATUS_ERROR, loader.getStatus());
        // Refreshing the error page sends a new batch that again begins with chapter 1.
        loader.refresh();
        ArrayList<TxtChapter> asked = requests.get(requests.size() - 1);
        assertEquals(chapters.get(1), asked.get(0));
        assertEquals(PageLoader.STATUS_LOADING, loader.getStatus());
        // Saving every chapter of that batch stands for the finished download; the next refresh
        // finds the text and opens chapter 1 at page 0.
        for (TxtChapter chapter : asked) {
            save(chapter.getTitle(), chapter.getCid());
        }
        loader.refresh();
        assertEquals(PageLoader.STATUS_FINISH, loader.getStatus());
        assertEquals(0, loader.getCurrentPage());
    }

    @Test
    public void aLockedChapterReachesOnChapterRequestedUntilBought() {
        openBook();
        loader.setPageMode(PageMode.NONE);
        List<TxtChapter> chapters = loader.getChapterList();
        int index = 0;
        while (chapters.get(index).isPaid() || chapters.get(index).isVip()) index++;
        int firstLocked = index;
        TxtChapter before = chapters.get(firstLocked - 1);
        // The chapter before is saved and loaded and its last page opened, so tapNext steps
        // straight into the locked one.
        save(before.getTitle(), before.getCid());
        loader.loadChapter(firstLocked - 1);
        loader.openChapter(pageCount - 1);
        tapNext();
        assertEquals(PageLoader.STATUS_LOCKED, loader.getStatus());
        // The locked chapter reaches onChapterRequested exactly once and appears in no download
        // batch.
        assertEquals(List.of(firstLocked), locked);
        assertTrue(requests.stream().noneMatch(r -> r.contains(chapters.get(firstLocked))));

        // bought: the reader marks it paid and loads it again, which asks for its text
        chapters.get(firstLocked).setPaid(true);
        // With isPaid now true, the same loadChapter call sends a download batch led by that
        // chapter.
        loader.loadChapter(firstLocked);
        assertEquals(PageLoader.STATUS_LOADING, loader.getStatus());
        assertNotNull(requests.get(requests.size() - 1));
        assertEquals(chapters.get(firstLocked), requests.get(requests.size() - 1).get(0));
    }
}
