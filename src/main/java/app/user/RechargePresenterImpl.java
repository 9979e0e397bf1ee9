package app.user;

import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.RechargeRuleBean;
import com.norsarex.reader.model.readbean.UserBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.ResultPresenter;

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
public final class RechargePresenterImpl extends ResultPresenter<RechargeView> implements GiftView {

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
                        showServerError(e);
                    }
                });
    }

    @Override
    public void verifyPurchase(String userId, String productId, String token, String packageName, String remark, String bookId) {
        // Only a purchase the server has credited reaches rechargeSuccess; an unpaid or already
        // credited one comes back as a server error, shown through showResult.
        request(ReadRemoteRepository.Companion.getInstance().checkRechargePackage(userId, productId, token, packageName, remark, bookId),
                RechargeView::rechargeSuccess);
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
                        showServerError(e);
                    }
                });
    }
}
