/*
 * Presenter contract for UserView; UserPresenter implements it, with every view callback running
 * on the main thread.
 */
package app.user.view;

import app.mvp.Presenter;

public interface UserContract extends Presenter<UserView> {

    void loadPreUser(int category, String android_id, String ad_id);
    void loadUser(String uid);
    void loadDeepLink(String userId, String bookId);
    void postFirebaseToken(String token, String uid);
    /**
     * sex is only a fallback: UserPresenter sends the stored "sex" preference when it is "male" or
     * "female".
     */
    void register(String name, String email, int fbId, String avatar, String access_token, String register_type, String sex);


}
