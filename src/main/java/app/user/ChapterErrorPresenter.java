/*
 * Sends a chapter error report to the remote repository and reports the outcome to the attached
 * FeedbackSubmitView. The request goes through the shared RxSchedulers transformer. A success with
 * data calls onSubmitSuccess, and only one server error code is shown to the view.
 */
package app.user;

import app.mvp.LoadView;
import app.user.view.FeedbackSubmitView;
import app.user.view.FeedbackView;

import com.norsarex.reader.excepiton.HttpResultException;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.RxSchedulers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class ChapterErrorPresenter extends RxPresenter<FeedbackSubmitView> implements FeedbackView {
    @Override
    public void reportChapterError(String userId, int type, String bookId, String cid, String chapterTitle, String description) {
        // The stored Firebase token, or null when none was saved, is sent with the report.
        String firebaseToken = getSharedPrefs().getString("pref_firebase_token", null);
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        repository.postChapterError(userId, type, bookId, cid, chapterTitle, description, firebaseToken).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResult<String>>() {

            @Override
            public void onSuccess(HttpResult<String> result) {
                String data = result.getData();
                // A null data string leads to no view callback at all.
                if (data != null) {
                    FeedbackSubmitView submitView = ChapterErrorPresenter.this.view;
                    if (submitView != null) {
                        submitView.onSubmitSuccess(data);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Only an HttpResultException with code 4010 reaches the view, through showResult
                // with that code and the server message; any other error is dropped silently.
                if (e instanceof HttpResultException) {
                    HttpResultException resultException = (HttpResultException) e;
                    if (resultException.getCode() == 4010) {
                        LoadView loadView = ChapterErrorPresenter.this.view;
                        if (loadView != null) {
                            loadView.showResult(resultException.getCode(), resultException.getMsg());
                        }
                    }
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
