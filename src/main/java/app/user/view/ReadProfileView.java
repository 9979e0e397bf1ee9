/*
 * View type of ReadPresenterView, receiving the updated user after a change.
 */
package app.user.view;

import com.norsarex.reader.model.readbean.UserBean;

import app.mvp.LoadView;

public interface ReadProfileView extends LoadView {

    public void showUser(UserBean user);
}
