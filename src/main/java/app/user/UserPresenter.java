package app.user;

import android.text.TextUtils;

import com.norsarex.reader.excepiton.HttpResultException;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.ResultPresenter;

import app.util.RxSchedulers;
import app.user.view.UserContract;
import app.user.view.UserView;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Talks to ReadRemoteRepository and reports to view. Each request runs on the computation
 * scheduler and delivers on the Android main thread, so every UserView callback here runs there.
 */
public final class UserPresenter extends ResultPresenter<UserView> implements UserContract {

    @Override
    public void loadPreUser(int category, String android_id, String ad_id) {
        // An empty stored IP is turned into null, so the repository gets null whether the
        // preference is missing or empty.
        String loginIp = getSharedPrefs().getString("pref_ip", null);
        if (TextUtils.isEmpty(loginIp)) loginIp = null;
        // Maps the stored sex to the server code: "male" becomes "1" and "female" becomes "0". Any
        // other value, including a missing one, becomes null.
        String sex = getSharedPrefs().getString("sex", null);
        if ("male".equals(sex)) {
            sex = "1";
        } else if ("female".equals(sex)) {
            sex = "0";
        } else {
            sex = null;
        }

        ReadRemoteRepository.Companion.getInstance().getPreUserBeanPackage(category, android_id, sex, loginIp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpResult<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpResult<UserBean> t) {
                        // A response without data is dropped silently and the view gets no call.
                        UserBean userBean = t.getData();
                        if (userBean != null) {
                            // Read view once. The view may detach while the request is in flight,
                            // and a null view means the result is dropped.
                            UserView view = UserPresenter.this.view;
                            if (view != null) {
                                view.showUser(userBean);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HttpResultException whose code is 4009 reaches the view, through
                        // showResult with that code and its message. Every other error is ignored.
                        if (e instanceof HttpResultException) {
                            HttpResultException resultException = (HttpResultException) e;
                            if (resultException.getCode() == 4009) {
                                UserView view = UserPresenter.this.view;
                                if (view != null) {
                                    view.showResult(resultException.getCode(), resultException.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Unlike loadPreUser, this ignores failures completely, so the view gets showUser or nothing.
     */
    @Override
    public void loadUser(String uid) {
        ReadRemoteRepository.Companion.getInstance().getUserBeanPackage(uid)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpResult<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpResult<UserBean> t) {

                        // A non-empty login id marks the user as registered before the view sees
                        // it. Otherwise the flag stays as the server sent it. A response without
                        // data is ignored, as in loadPreUser.
                        UserBean userBean = t.getData();
                        if (userBean == null) return;

                        if (!TextUtils.isEmpty(userBean.getLogin_id())) {
                            userBean.setIsRegister(1);
                        }
                        UserView view = UserPresenter.this.view;
                        if (view != null) {
                            view.showUser(userBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fire-and-forget: the request is scheduled like the others, but its response and any error
     * are discarded.
     */
    @Override
    public void loadDeepLink(String userId, String bookId) {
        ReadRemoteRepository.Companion.getInstance().getDeepLinkPackage(userId, bookId)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new EmptyResultObserver());
    }

    @Override
    public void register(String name, String email, int fbId, String avatar, String access_token, String register_type, String sex) {

        String loginIp = getSharedPrefs().getString("pref_ip", null);
        if (TextUtils.isEmpty(loginIp)) loginIp = null;

        // The stored preference takes priority over the sex argument, which is used only when the
        // stored value is neither "male" nor "female". For example, a stored "female" with sex "1"
        // sends "0", while a missing preference with sex "1" sends "1".
        String userSex = getSharedPrefs().getString("sex", null);
        if ("male".equals(userSex)) {
            userSex = "1";
        } else if ("female".equals(userSex)) {
            userSex = "0";
        } else {
            userSex = sex;
        }

        ReadRemoteRepository.Companion.getInstance().register(name, email, fbId, avatar, access_token, register_type, userSex, loginIp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpResult<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Handles the result the same way as loadUser: no data means return, and a
                    // non-empty login id sets the register flag to 1 before showUser.
                    @Override
                    public void onSuccess(HttpResult<UserBean> t) {
                        UserBean userBean = t.getData();
                        if (userBean == null) return;

                        if (!TextUtils.isEmpty(userBean.getLogin_id())) {
                            userBean.setIsRegister(1);
                        }
                        UserView view = UserPresenter.this.view;
                        if (view != null) {
                            view.showUser(userBean);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A server error reaches the view with its code and message.
                        showServerError(e);
                    }
                });
    }

    @Override
    public void postFirebaseToken(String token, String uid) {
        // Thread handling comes from RxSchedulers.applySchedulers here, not from the explicit
        // subscribeOn/observeOn pair the other requests use.
        ReadRemoteRepository.Companion.getInstance().postFirebaseToken(token, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpResult<String> data) {
                        // The flag is set only on success and never cleared here, so a failed post
                        // leaves it as it was. apply() updates the in-memory preferences at once
                        // and writes them to disk in the background.
                        getSharedPrefs().edit().putBoolean("pref_token_exist", true).apply();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

}
