package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for ReadHistoryView. loadReadHistory takes no user id and no paging.
 */
public interface ReadHistoryContract extends Presenter<ReadHistoryView> {
    public void loadReadHistory();
    }
