package app.user.view;

import app.mvp.Presenter;

/**
 * Presenter for ReadProfileView. updateProfile takes no user id, only alias and desc.
 */
public interface ReadPresenterView extends Presenter<ReadProfileView> {

    void loadProfile(String ids, String authorId);

    void updateProfile(String alias, String desc);
}
