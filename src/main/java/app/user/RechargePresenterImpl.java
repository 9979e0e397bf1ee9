package app.user;

import com.norsarex.reader.excepiton.HttpResultException;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.RechargeBean;
import com.norsarex.reader.model.readbean.RechargeRuleBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import java.util.List;

import app.res.ReaderCache;
import app.user.view.GiftView;
import app.user.view.RechargeView;
import app.util.RxSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Recharge screen: the coin packages on sale, the server's check of a billing purchase (coins are
 * credited only when the server finds the purchase paid) and the user's balance afterwards.
 */
public final class RechargePresenterImpl extends RxPresenter<RechargeView> implements GiftView {

    @Override
    public void loadRechargeRules() {
        // The packages are asked for on behalf of the current user, null when there is none.
        UserBean user = ReaderCache.currentUser;
        ReadRemoteRepository.Companion.getInstance().getRechargeRulePackage(user != null ? user.getId() : null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<HttpResultList<RechargeRuleBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(HttpResultList<RechargeRuleBean> result) {
                        List<RechargeRuleBean> rules = result.getData();
                        RechargeView view = RechargePresenterImpl.this.view;
                        if (rules != null && view != null) {
                            view.onRechargeRulesLoaded(rules);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }

    @Override
    public void verifyPurchase(String userId, String productId, String token, String packageName, String remark, String bookId) {
        ReadRemoteRepository.Companion.getInstance().checkRechargePackage(userId, productId, token, packageName, remark, bookId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<HttpResult<RechargeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(HttpResult<RechargeBean> result) {
                        // Only a purchase the server has credited reaches rechargeSuccess; an
                        // unpaid or already credited one ends in onError.
                        RechargeBean recharge = result.getData();
                        RechargeView view = RechargePresenterImpl.this.view;
                        if (recharge != null && view != null) {
                            view.rechargeSuccess(recharge);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }

    @Override
    public void refreshUser(String userId) {
        // The new balance is kept as the current user, in memory and in the database.
        ReadRemoteRepository.Companion.getInstance().getUserBeanPackage(userId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserver<HttpResult<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(HttpResult<UserBean> result) {
                        UserBean userBean = result.getData();
                        if (userBean != null) {
                            ReaderCache.currentUser = userBean;
                            BookRepository.getInstance().saveUserBean(userBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }

    /**
     * A server error goes to the view with its code; other failures are dropped.
     */
    private void showError(Throwable e) {
        RechargeView view = this.view;
        if (e instanceof HttpResultException && view != null) {
            HttpResultException resultException = (HttpResultException) e;
            view.showResult(resultException.getCode(), resultException.getMsg());
        }
    }
}
