/*
 * Opens ReportChapterErrorActivity through its Companion.start, via StoreListsTest.launch, for the
 * second chapter of book 101 fetched as a guest. It then checks the submit button in three cases.
 * A chosen reason shows a success toast and closes the screen. No reason shows a toast and keeps
 * it open. A repeated report shows the server's refusal and keeps the screen and its choice.
 * openReport sets the shared chapter field that later assertions read.
 */
package com.norsarex.reader.ui.activity;

import static com.norsarex.reader.ui.activity.StoreListsTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.testing.Accounts;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.utils.StringUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.res.Id;
import app.res.ReaderCache;

/** Reporting an error in a chapter, opened as the reader opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReportChapterErrorActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Set by openReport and read afterwards by the tests, so it is null until openReport has run.
     */
    private ReadBookChapterBean chapter;

    /** The report screen for the second chapter of book 101, as ReadActivity.reportChapterError starts it. */
    private ReportChapterErrorActivity openReport() {
        ReadRemoteRepository repo = ReadRemoteRepository.Companion.getInstance();
        ReaderCache.currentUser = Accounts.guest("device-r");
        // blockingGet waits for the chapter list. get(1) takes the second chapter, and the two
        // trailing arguments are passed as null.
        chapter = repo.getBookChapters("101", ReaderCache.currentUser.id, null, null).blockingGet().getData().get(1);
        // The returned activity's intent is the one start built from the chapter's book id, cid
        // and title, and other tests reuse that intent.
        return launch(ReportChapterErrorActivity.class,
                c -> ReportChapterErrorActivity.Companion.start(c, chapter.bookId, String.valueOf(chapter.cid), chapter.title));
    }

    @Test
    public void aReasonAndRemarkAreSentAndTheScreenCloses() {
        // turned first: the recreated screen keeps its chapter
        ReportChapterErrorActivity activity = Robolectric.buildActivity(ReportChapterErrorActivity.class,
                openReport().getIntent()).setup().recreate().get();
        // The shown title is the chapter title passed through StringUtils.convertText, the same
        // conversion applied to the refusal text below.
        assertEquals(StringUtils.INSTANCE.convertText(chapter.title),
                ((TextView) activity.findViewById(Id.mReportChapterTitle)).getText().toString());

        // Choosing the missing-chapter reason is what allows submission. The remark typed next is
        // padded with spaces.
        activity.findViewById(Id.rbChapterMissing).performClick();
        ((EditText) activity.findViewById(Id.edtChapterErrorMsg)).setText("  少了後半段  ");
        activity.findViewById(Id.btnChapterSubmit).performClick();
        // The report is sent asynchronously, so the test waits for the screen to finish before
        // reading the success toast.
        ReaderTestRule.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.submit_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAReasonNothingIsSent() {
        ReportChapterErrorActivity activity = openReport();
        // No reason is chosen. The toast is read straight after the tap, and the screen must not
        // be finishing.
        activity.findViewById(Id.btnChapterSubmit).performClick();
        assertEquals(activity.getString(R.string.chapter_error_reason_missing), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theServersRefusalIsShownAndTheScreenStays() {
        ReportChapterErrorActivity first = openReport();
        first.findViewById(Id.rbChapterMessyCode).performClick();
        first.findViewById(Id.btnChapterSubmit).performClick();
        // The first report of messy code for this chapter succeeds and closes the screen.
        ReaderTestRule.waitFor(first::isFinishing);

        // the same reason for the same chapter again: the server answers 4010 with its message
        Intent intent = new Intent(first.getIntent());
        // A copy of the first intent opens a fresh screen for the same chapter and guest.
        ReportChapterErrorActivity again = Robolectric.buildActivity(ReportChapterErrorActivity.class, intent).setup().get();
        again.findViewById(Id.rbChapterMessyCode).performClick();
        again.findViewById(Id.btnChapterSubmit).performClick();
        // The expected refusal is the server's message after convertText, as the toast shows it.
        String refusal = StringUtils.INSTANCE.convertText("你已经报告过这个错误");
        ReaderTestRule.waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // After the refusal the chosen reason stays checked, so the report can be resent without
        // choosing again.
        assertTrue(((android.widget.RadioButton) again.findViewById(Id.rbChapterMessyCode)).isChecked());
    }
}
