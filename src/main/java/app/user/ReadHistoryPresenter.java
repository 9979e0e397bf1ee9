/*
 * Reads the reading history from the local BookRepository on the calling thread and passes it to
 * the attached ReadHistoryView. A null list or a missing view means nothing is shown, and the
 * loading state is not touched.
 */
package app.user;

import app.user.view.HistoryView;
import app.user.view.ReadHistoryView;

import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookHistoryBean;
import com.norsarex.reader.ui.base.RxPresenter;

import java.util.List;

public final class ReadHistoryPresenter extends RxPresenter<ReadHistoryView> implements HistoryView {

    @Override
    public void loadReadHistory() {
        List<ReadBookHistoryBean> bookHistory = BookRepository.getInstance().getReadHistoryBooks();
        if (bookHistory != null) {
            ReadHistoryView historyView = this.view;
            if (historyView != null)
                historyView.showReadHistory(bookHistory);
        }
    }
}
