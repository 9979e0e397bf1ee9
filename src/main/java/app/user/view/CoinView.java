/*
 * Presenter for ChapterOwnedView; both methods page with a user id, start and limit.
 */
package app.user.view;

import app.mvp.Presenter;

public interface CoinView extends Presenter<ChapterOwnedView> {

    public void refreshOwnedChapters(String userId, int start, int limit);

    public void loadOwnedChapters(String userId, int start, int limit);
}
