/*
 * Fetches one book, a page of a category and a deep link from the remote repository, and hands the
 * results to the attached BookShelfView. Each request runs on the computation scheduler and
 * delivers on the main thread, so view calls happen on the UI thread. Every callback reads the
 * view field afresh and skips the call when it is null, which is the field's value while no view
 * is attached.
 */
package app.user;

import app.mvp.LoadView;
import app.user.view.BookShelfView;
import app.user.view.ChapterListView;

import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.Logger;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class BookPresenter extends RxPresenter<BookShelfView> implements ChapterListView {
    @Override
    public void loadBook(String bookId) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        repository.getBookPackage(bookId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpResult<ReadBookBean>>() {
            @Override
            public void onSuccess(HttpResult<ReadBookBean> result) {
                ReadBookBean data = result.getData();
                // A null book falls through to hideLoading, so the loading state ends without a
                // result.
                if (data != null) {
                    BookShelfView shelfView = BookPresenter.this.view;
                    if (shelfView != null) {
                        shelfView.onBookLoaded(data);
                        return;
                    }
                }
                LoadView loadView = BookPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            // Any failure is logged and only ends the loading state; the view gets no error
            // details.
            @Override
            public void onError(Throwable e) {
                Logger.logDebug(e);
                LoadView loadView = BookPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void loadBooksByCategory(int page, int pageSize, String category) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        // Passes null for the last two arguments of getBooksByCate.
        repository.getBooksByCate(page, pageSize, category, null, null).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpResultList<ReadBookBean>>() {
            @Override
            public void onSuccess(HttpResultList<ReadBookBean> resultList) {
                if (BookPresenter.this.view != null) {
                    List<ReadBookBean> data = resultList.getData();
                    // A null or empty list leaves the view untouched, and it does not call
                    // hideLoading either, unlike the failure path.
                    if (data != null && data.size() != 0) {
                        BookShelfView shelfView = BookPresenter.this.view;
                        if (shelfView != null) {
                            shelfView.onRecommendLoaded(data);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in loadBook: the failure is logged and the loading indicator is cleared.
                Logger.logDebug(e);
                LoadView loadView = BookPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void loadDeepLink(String userId, String bookId) {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        // Both callbacks are empty, so the response and any error are discarded and nothing
        // reaches the view.
        repository.getDeepLinkPackage(userId, bookId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpResult<String>>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
