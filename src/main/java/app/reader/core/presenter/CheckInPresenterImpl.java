package app.reader.core.presenter;

import com.norsarex.reader.excepiton.HttpResultException;
import com.norsarex.reader.model.readbean.CheckStatusBean;
import com.norsarex.reader.model.readbean.CoinActivityBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.user.view.CheckInResultView;
import app.user.view.CheckInView;
import app.util.RxSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Welfare centre: the daily check-in, the task rewards (type 1 reading with the minutes, 2
 * recharge, 3 share, each with its condition) and the two status requests. The server decides
 * whether a check-in or a reward is due; a refusal reaches the view as showResult.
 */
public final class CheckInPresenterImpl extends RxPresenter<CheckInResultView> implements CheckInView {

    @Override
    public void checkIn(String id) {
        ReadRemoteRepository.Companion.getInstance().userCheck(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultObserver<UserBean>() {
                    @Override
                    void deliver(CheckInResultView view, UserBean userBean) {
                        view.onCheckSuccess(userBean);
                    }
                });
    }

    @Override
    public void read(String id, Long type, Integer condition) {
        ReadRemoteRepository.Companion.getInstance().getCoinActivity(id, type, condition)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultObserver<UserBean>() {
                    @Override
                    void deliver(CheckInResultView view, UserBean userBean) {
                        view.onRewardClaimed(type, condition, userBean);
                    }
                });
    }

    @Override
    public void getCheckStatus(String id) {
        ReadRemoteRepository.Companion.getInstance().getCheckStatus(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultObserver<CheckStatusBean>() {
                    @Override
                    void deliver(CheckInResultView view, CheckStatusBean status) {
                        view.showCheckStatus(status);
                    }
                });
    }

    @Override
    public void getCoinActivityStatus(String id) {
        ReadRemoteRepository.Companion.getInstance().getCoinActivityStatus(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultObserver<CoinActivityBean>() {
                    @Override
                    void deliver(CheckInResultView view, CoinActivityBean status) {
                        view.showCoinActivityStatus(status);
                    }
                });
    }

    /**
     * Hands the data of a response to the attached view; a server error goes to showResult with
     * its code. Nothing reaches a detached view.
     */
    private abstract class ResultObserver<T> implements SingleObserver<HttpResult<T>> {

        abstract void deliver(CheckInResultView view, T data);

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onSuccess(HttpResult<T> result) {
            T data = result.getData();
            CheckInResultView view = CheckInPresenterImpl.this.view;
            if (data != null && view != null) {
                deliver(view, data);
            }
        }

        @Override
        public void onError(Throwable e) {
            CheckInResultView view = CheckInPresenterImpl.this.view;
            if (e instanceof HttpResultException && view != null) {
                HttpResultException resultException = (HttpResultException) e;
                view.showResult(resultException.getCode(), resultException.getMsg());
            }
        }
    }
}
