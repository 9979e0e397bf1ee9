/*
 * Called by UserPresenter on the main thread with a non-null fetched UserBean.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.UserBean;

import app.mvp.LoadView;

/**
 * @see app.user.UserPresenter
 */
public interface UserView extends LoadView {
    public void showUser(UserBean userBean);
}
