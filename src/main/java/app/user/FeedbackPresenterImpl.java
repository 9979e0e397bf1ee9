/*
 * Each submitFeedback call reads the token from getSharedPrefs under pref_firebase_token, posts
 * the feedback through ReadRemoteRepository with RxSchedulers.applySchedulers, and registers the
 * subscription with addDisposable. The reply string from result.getData goes to the attached view.
 */
package app.user;

import app.mvp.LoadView;
import app.user.view.BookmarkResultView;
import app.user.view.BookmarkView;

import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.ResultPresenter;

import app.util.RxSchedulers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Sends a text feedback with the stored Firebase token attached. Success reaches
 * onFeedbackSubmitted; a server refusal shows its message, and every failure reaches hideLoading.
 */
public final class FeedbackPresenterImpl extends ResultPresenter<BookmarkResultView> implements BookmarkView {
    @Override
    public void submitFeedback(String userId, String content) {
        // When no token is stored, null is passed on to postFeedback.
        String firebaseToken = getSharedPrefs().getString("pref_firebase_token", null);
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        repository.postFeedback(userId, content, firebaseToken).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResult<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(HttpResult<String> result) {
                // The view is looked up when the reply arrives, so a screen closed in the meantime
                // gets nothing.
                BookmarkResultView resultView = FeedbackPresenterImpl.this.view;
                if (resultView != null) {
                    resultView.onFeedbackSubmitted(result.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadView loadView = FeedbackPresenterImpl.this.view;
                // With no view attached the error is neither shown nor does it end the loading
                // state.
                if (loadView == null) {
                    return;
                }
                // The server's message is shown before the loading indicator is hidden.
                showServerError(e);
                loadView.hideLoading();
            }
        });
    }
}
