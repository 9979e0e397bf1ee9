package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for ReadHistoryView. loadReadHistory takes no user id and no paging.
 */
public interface HistoryView extends Presenter<ReadHistoryView> {
    public void loadReadHistory();
    }
