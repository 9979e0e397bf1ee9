/*
 * Keeps the bookshelf in step with the server. refreshBooks asks the remote repository about each
 * shelf book in order and pairs each answer with the stored book through a queue. It saves the
 * merged records and shows those whose last chapter changed. loadShelfBooks reads the local shelf
 * and loadRecommendBooks fetches recommendations. refreshBooks and detach share the one
 * Subscription field, so a new refresh or a detach cancels the run before it.
 */
package app.user;

import app.mvp.LoadView;
import app.user.view.BookListView;
import app.user.view.RankView;

import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.packages.HttpResult;
import com.norsarex.reader.model.readbean.packages.HttpResultList;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.RxPresenter;

import app.util.Logger;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BookshelfPresenter extends RxPresenter<BookListView> implements RankView {
    public Subscription subscription;

    @Override
    public void refreshBooks(List<? extends ReadBookBean> bookBeans) {
        final int size = bookBeans.size();
        // Cancelling the previous run stops its subscriber from saving or showing results for an
        // older shelf list.
        if (this.subscription != null) {
            this.subscription.cancel();
        }

        List requests = new ArrayList<>();
        final ArrayDeque<ReadBookBean> queue = new ArrayDeque<>();

        // Each request and its book are added in the same order, so the nth response belongs to
        // the nth queued book.
        for (int i = 0; i < size; ++i) {
            ReadBookBean book = bookBeans.get(i);
            ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

            // A failed request is logged and gives an empty result, which onNext skips, so the rest
            // of the shelf is still checked and stays paired.
            requests.add(repository.getBookPackage(book.getId()).onErrorReturn(e -> {
                Logger.logDebug(e);
                return new HttpResult<>();
            }));

            queue.add(book);

        }

        // With an empty shelf nothing is subscribed, and any earlier subscription, already
        // cancelled, stays in the field.
        if (requests.size() == 0) {
            return;
        }

        // Single.concat subscribes to one request at a time and emits in list order, which the
        // queue pairing relies on; results are handled on the main thread.
        Single.concat(requests).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResult<ReadBookBean>>() {
            private ReadBookBean current;

            {
                // The first book is taken before any result arrives, so current lines up with the
                // first response.
                this.current = queue.poll();
            }

            @Override
            public void onNext(HttpResult<ReadBookBean> result) {
                // Only results with code 2000 and non-null data are merged. Any other result,
                // including the empty result of a failed request, just moves the queue forward.
                if (result.getCode() == 2000) {
                    ReadBookBean bean = result.getData();
                    if (bean != null) {
                        String last = bean.getLastchapter();
                        ReadBookBean shelfBook = this.current;

                        // A differing last chapter marks the book as updated. For example, a
                        // stored lastchapter "Ch 10" against "Ch 11" from the server gives
                        // isUpdate true and a saved record carrying the shelf's title, thumb and
                        // last read position, and showBook is called on the view.
                        if (!Objects.equals(last, shelfBook.getLastchapter())) {
                            bean.setIsUpdate(true);

                            bean.setLastRead(shelfBook.getLastRead());
                            bean.setTitle(shelfBook != null ? shelfBook.getTitle() : null);
                            bean.setThumb(shelfBook != null ? shelfBook.getThumb() : null);
                            bean.setIsAddShelf(true);
                            bean.setIsUpdate(true);
                            BookRepository.getInstance().saveReadBookWithAsync(bean);
                            BookListView bookListView = BookshelfPresenter.this.view;
                            if (bookListView != null) {
                                bookListView.showBook(bean);
                            }
                        } else {
                            // When the last chapter matches, the shelf's own isUpdate is kept, so
                            // an update the user has not yet seen stays flagged; the record is
                            // saved but not shown.
                            bean.setLastRead(shelfBook.getLastRead());
                            bean.setIsAddShelf(true);

                            bean.setIsUpdate(shelfBook.getIsUpdate());
                            bean.setTitle(shelfBook != null ? shelfBook.getTitle() : null);
                            bean.setThumb(shelfBook != null ? shelfBook.getThumb() : null);
                            BookRepository.getInstance().saveReadBookWithAsync(bean);
                        }
                    }
                }

                // The queue is polled after every result, matched or not, so the pairing does not
                // drift.
                this.current = queue.poll();
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests Integer.MAX_VALUE results, in effect all of them at once.
                s.request(Integer.MAX_VALUE);
                // Stored so that refreshBooks and detach can cancel this run.
                BookshelfPresenter.this.subscription = s;
            }
        });
    }

    @Override
    public void loadShelfBooks(boolean isOrderByTime) {
        List<ReadBookBean> bookBeans = BookRepository.getInstance().getReadBooksNoChapters();
        BookListView bookListView = this.view;
        if (bookListView != null) {
            bookListView.showBooks(bookBeans);
        }

    }

    @Override
    public void detach() {
        // After the base detach, an unfinished refresh is cancelled so that no further results are
        // saved or shown.
        super.detach();
        Subscription current = this.subscription;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void loadRecommendBooks() {
        ReadRemoteRepository repository = ReadRemoteRepository.Companion.getInstance();

        repository.getRecommendDeepLinkBooks().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpResultList<ReadBookBean>>() {
            @Override
            public void onSuccess(HttpResultList<ReadBookBean> resultList) {
                List<ReadBookBean> data = resultList.getData();
                // A null list is ignored without ending the loading state.
                if (data != null) {
                    BookListView bookListView = BookshelfPresenter.this.view;
                    if (bookListView != null) {
                        bookListView.showRecommendBooks(data);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.logDebug(e);
                LoadView loadView = BookshelfPresenter.this.view;
                if (loadView != null) {
                    loadView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
