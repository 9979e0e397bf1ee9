package com.norsarex.reader.presenter;

import app.user.view.BookDetailView;
import app.user.view.ReadBookView;
import app.util.Logger;
import app.util.RxSchedulers;

import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.BookContentBean;
import com.norsarex.reader.model.readbean.ReadBookChapterBean;
import com.norsarex.reader.model.remote.ReadRemoteRepository;
import com.norsarex.reader.ui.base.ResultPresenter;
import com.norsarex.reader.utils.StringUtils;
import com.norsarex.reader.widget.page.TxtChapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's presenter: book info, chapter list, chapter text, purchases, gifts and the user.
 * Each callback re-reads view because the view may detach before the response arrives.
 */
public final class ReadBookPresenter extends ResultPresenter<ReadBookView> implements BookDetailView {

    private static ReadRemoteRepository remote() {
        return ReadRemoteRepository.Companion.getInstance();
    }

    @Override
    public void statViews(String uid, String bookId) {
        addDisposable(remote().statViews(uid, bookId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                }, Logger::logDebug));
    }

    @Override
    public void loadBookInfo(String bookId) {
        addDisposable(remote().getBookPackage(bookId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (view != null && result.getData() != null) {
                        view.setBookBean(result.getData());
                    }
                }, Logger::logDebug));
    }

    @Override
    public void getGiftRule() {
        addDisposable(remote().getGiftRule()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (view != null && result.getData() != null) {
                        view.setGiftRules(result.getData());
                    }
                }, Logger::logDebug));
    }

    /**
     * refresh is handed back with the list: the view keeps a refresh result only while it has no
     * list yet, and stores only the full ones.
     */
    @Override
    public void fetchChapters(String bookId, String uid, Integer start, Integer limit, boolean refresh) {
        addDisposable(remote().getBookChapters(bookId, uid, start, limit)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    List<ReadBookChapterBean> chapters = result.getData();
                    if (chapters == null) return;
                    if (view != null) {
                        view.updateChapters(chapters, refresh);
                    }
                }, Logger::logDebug));
    }

    /**
     * Fetches the text of each requested chapter in turn and stores it in the chapter cache under
     * the chapter's converted title, then tells the view the chapters are ready. A failure (a
     * locked chapter, no network) stops the loading and keeps what was stored before it.
     */
    @Override
    public void loadChapters(String bookId, ArrayList<TxtChapter> chapters) {
        addDisposable(Observable.fromIterable(chapters)
                .concatMapSingle(chapter -> remote().getBookContentPackage(bookId, chapter.getCid())
                        .doOnSuccess(contents -> saveChapter(bookId, chapter, contents)))
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(d -> {
                    if (view != null) view.onLoadStart();
                })
                .subscribe(saved -> {
                    if (view != null) view.onChapterListChanged();
                }, e -> {
                    Logger.logDebug(e);
                    if (view != null) view.onLoadStop();
                }));
    }

    /**
     * Buys the chapters in the "[id,id]" list; the server charges the coins. On success the view
     * marks count chapters from start as bought.
     */
    @Override
    public void buyChapters(String uid, String bookId, String chapters, String bookName, String price, int start, int count) {
        addDisposable(remote().postBuyChapters(uid, bookId, chapters, bookName, price)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (view != null) view.onBuyChaptersSuccess(start, count);
                }, this::showError));
    }

    @Override
    public void postGift(String uid, String giftId, String bookId) {
        addDisposable(remote().postGift(uid, giftId, bookId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (view != null) view.onGiveGiftSuccess();
                }, this::showError));
    }

    @Override
    public void refreshUser(String uid) {
        addDisposable(remote().getUserBeanPackage(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    if (view != null && result.getData() != null) {
                        view.saveUser(result.getData());
                    }
                }, Logger::logDebug));
    }

    private void showError(Throwable e) {
        Logger.logDebug(e);
        if (view != null) view.hideLoading();
        showServerError(e);
    }

    private static void saveChapter(String bookId, TxtChapter chapter, List<BookContentBean> contents) {
        BookContentBean.Content cache = contents.get(0).getCache();
        BookRepository.getInstance().saveChapterInfo(bookId,
                StringUtils.INSTANCE.convertText(chapter.getTitle()), cache.getContent());
    }
}
