/*
 * Drives the reading-history screen in Robolectric inside the environment set up by
 * ReaderTestRule. Each test first seeds two history entries with ShelfTest.history. It then starts
 * the activity through open, which waits until both rows are bound, and acts on the list. The
 * first test taps the top row and expects the reader to start on the more recently read book. The
 * second deletes one entry from its long-press menu, then clears the rest through a confirmation
 * dialog, checking both the repository and the on-screen state after each step.
 */
package com.norsarex.reader.ui;

import static com.norsarex.reader.testing.ReaderTestRule.settle;
import static com.norsarex.reader.ui.ShelfTest.assertReading;
import static com.norsarex.reader.ui.ShelfTest.history;
import static com.norsarex.reader.ui.ShelfTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.testing.ReaderTestRule;
import com.norsarex.reader.ui.activity.ReadHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.res.Id;

/** ReadHistoryActivity (J23, J24). It has no launcher in the app, so it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryActivityTest {

    @Rule
    public final ReaderTestRule reader = new ReaderTestRule();

    /**
     * Builds the activity and fully sets it up, then settles until the adapter reports exactly two
     * items, so callers must seed exactly two history entries before calling it.
     */
    private ReadHistoryActivity open() {
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(Id.refresh_rv_content);
        settle(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void historyScreenListsBooksAndContinuesReading() {
        history("101");
        history("102");
        ReadHistoryActivity activity = open();
        // Row 0 holds book 102 rather than 101 because history gives 102 the later last-read
        // value, so the list shows the most recently read entry first.
        tapRow(activity.findViewById(Id.refresh_rv_content), 0);
        assertReading(activity, "102");
    }

    @Test
    public void entryIsDeletedFromItsMenuAndAllAreCleared() {
        history("101");
        history("102");
        ReadHistoryActivity activity = open();
        RecyclerView list = activity.findViewById(Id.refresh_rv_content);
        // A long press on the first row opens an AlertDialog whose list holds that entry's
        // actions, and item 0 of that list is the delete action.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Idling the main looper lets the posted deletion work finish before the repository and
        // the adapter are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, BookRepository.getInstance().getReadHistoryBooks().size());
        assertEquals(1, list.getAdapter().getItemCount());

        // Clearing asks for confirmation, so nothing is removed until the positive button is
        // pressed; once the history is empty, the status view switches to its empty state.
        activity.findViewById(Id.read_tv_clear_history).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookRepository.getInstance().getReadHistoryBooks().isEmpty());
        assertEquals(MultipleStatusView.STATUS_EMPTY, ((MultipleStatusView) activity.findViewById(Id.multipleStatusView)).getViewStatus());
    }
}
