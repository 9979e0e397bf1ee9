package app.user;

import com.norsarex.reader.excepiton.HttpResultException;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.user.view.ReadPresenterView;
import app.user.view.ReadProfileView;
import app.util.RxSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Profile edits of the user screen: a new avatar or a new nickname. Both answer with the updated
 * user, which goes to the view's showUser on the main thread.
 */
public final class UserInfoPresenter extends RxPresenter<ReadProfileView> implements ReadPresenterView {

    @Override
    public void uploadAvatar(String id, String path) {
        // The repository compresses the picture before the upload.
        ReadRemoteRepository.Companion.getInstance().uploadAvatar(id, path)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new UserObserver());
    }

    @Override
    public void updateNickname(String id, String name) {
        ReadRemoteRepository.Companion.getInstance().editNicknamePackage(id, name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new UserObserver());
    }

    /**
     * Hands the updated user to the view; a server error goes to showResult with its code.
     */
    private final class UserObserver implements SingleObserver<HttpResult<UserBean>> {
        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onSuccess(HttpResult<UserBean> result) {
            UserBean userBean = result.getData();
            ReadProfileView view = UserInfoPresenter.this.view;
            if (userBean != null && view != null) {
                view.showUser(userBean);
            }
        }

        @Override
        public void onError(Throwable e) {
            ReadProfileView view = UserInfoPresenter.this.view;
            if (e instanceof HttpResultException && view != null) {
                HttpResultException resultException = (HttpResultException) e;
                view.showResult(resultException.getCode(), resultException.getMsg());
            }
        }
    }
}
