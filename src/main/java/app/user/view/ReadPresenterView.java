package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for ReadProfileView. Both calls take the user id first.
 */
public interface ReadPresenterView extends Presenter<ReadProfileView> {

    void uploadAvatar(String id, String path);

    void updateNickname(String id, String name);
}
