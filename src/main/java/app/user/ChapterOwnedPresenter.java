/*
 * Pages through the chapters a user owns via the remote repository, using the shared RxSchedulers
 * transformer, and passes each page to the attached ChapterOwnedView. Both methods send the same
 * request with the caller's start and limit. They differ only in which view callback gets the page
 * and in how a missing page is handled.
 */
package app.user;

import app.mvp.LoadView;
import app.user.view.ChapterOwnedView;
import app.user.view.CoinView;

import com.norsarex.reader.model.readbean.ChapterOwnedBean;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.RxSchedulers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * loadOwnedChapters hands a page to onMoreOwnedChapters. refreshOwnedChapters hands it to
 * onOwnedChaptersLoaded.
 */
public final class ChapterOwnedPresenter extends RxPresenter<ChapterOwnedView> implements CoinView {
    @Override
    public void loadOwnedChapters(String userId, int start, int limit) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        // start and limit go to the server as given; the presenter keeps no offset of its own
        // between calls.
        repository.getChapterOwnedBeanPackage(userId, start, limit).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResultList<ChapterOwnedBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpResultList<ChapterOwnedBean> resultList) {
                List<ChapterOwnedBean> data = resultList.getData();
                // A null page is ignored here without hideLoading, whereas a refresh that gets no
                // page ends the loading state.
                if (data != null) {
                    ChapterOwnedView ownedView = ChapterOwnedPresenter.this.view;
                    if (ownedView != null) {
                        ownedView.onMoreOwnedChapters(data);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in a failed refresh, the view ends its loading.
                LoadView loadView = ChapterOwnedPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

        });
    }

    @Override
    public void refreshOwnedChapters(String userId, int start, int limit) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        repository.getChapterOwnedBeanPackage(userId, start, limit).compose(RxSchedulers.applySchedulers()).subscribe(new SingleObserver<HttpResultList<ChapterOwnedBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpResultList<ChapterOwnedBean> resultList) {
                List<ChapterOwnedBean> data = resultList.getData();
                // The page goes to onOwnedChaptersLoaded and the method returns early; a null page
                // or a missing view falls through to hideLoading.
                if (data != null) {
                    ChapterOwnedView ownedView = ChapterOwnedPresenter.this.view;
                    if (ownedView != null) {
                        ownedView.onOwnedChaptersLoaded(data);
                        return;
                    }

                }
                LoadView loadView = ChapterOwnedPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            // Any failure ends the loading state and gives the view no error details.
            @Override
            public void onError(Throwable e) {
                LoadView loadView = ChapterOwnedPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }
        });
    }


}
