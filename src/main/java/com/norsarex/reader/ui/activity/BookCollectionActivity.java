/*
 * A paged vertical list of books of one kind, chosen by bookType: 1 (free), 2 (ranking) or 3
 * (finish), filtered by gender. A pull refresh resets loadedCount to 0, clears the adapter and
 * asks the presenter for the first page of pageSize books. Load more asks for the next page
 * starting at loadedCount. The presenter answers with showBooks, which replaces the items and
 * resets the count, with appendBooks, which adds items and grows the count, or with showNetError.
 * Types 1 and 3 use the book calls with different filter arguments, and type 2 uses the ranking
 * calls, which stop paging after 90 books.
 */
package com.norsarex.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.Id;
import app.user.RecommendBooksPresenter;
import app.user.view.ReadSettingsView;
import app.user.view.ReadBookListView;
import app.home.recommend.BaseRecyclerAdapter;
import app.home.recommend.BookCollectionAdapter;
import app.mvp.PresenterActivity;
import ui.divider.DividerItemDecoration;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BookCollectionActivity extends PresenterActivity<ReadSettingsView> implements ReadBookListView {
    public static final Launcher launcher = new Launcher();
    public BookCollectionAdapter adapter;
    /**
     * Only 1, 2 and 3 are handled. Any other value makes refresh and load more do nothing and
     * leaves the title unset.
     */
    public int bookType;
    /**
     * Offset of the next page to request. Refresh sets it to 0, showBooks sets it to the size of
     * the first page, and appendBooks adds each page's size to it.
     */
    public int loadedCount;
    public String gender;
    public HashMap<Integer, View> viewCache;
    /**
     * Fixed at 10 and sent as the page size with every request.
     */
    public final int pageSize;

    public BookCollectionActivity() {
        pageSize = 10;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_collection;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        BaseRecyclerAdapter bookCollectionAdapter = this.adapter;
        // With no adapter yet, item clicks are never bound; initData creates the adapter.
        if (bookCollectionAdapter != null) {
            bookCollectionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position) {
                    BaseRecyclerAdapter adapter = BookCollectionActivity.this.getAdapter();
                    // A missing adapter yields a null book and a null id, and both are passed on
                    // to BookDetailActivity unchanged.
                    ReadBookBean readBookBean = adapter != null ? (ReadBookBean) adapter.getItem(position) : null;
                    BookDetailActivity.launcher.start(BookCollectionActivity.this, readBookBean, readBookBean != null ? readBookBean.getId() : null);
                }
            });
        }
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                switch (BookCollectionActivity.this.bookType) {
                    case 1:
                        ReadSettingsView bookListPresenter = BookCollectionActivity.this.presenter;
                        if (bookListPresenter != null) {
                            // Type 1 passes "yes" as the third argument and nulls for the next
                            // two. Type 3 below passes "1" in the fourth argument instead.
                            bookListPresenter.loadMoreBooks(BookCollectionActivity.this.loadedCount, BookCollectionActivity.this.pageSize, "yes", null, null, BookCollectionActivity.this.gender);
                            return;
                        }
                        return;
                    case 2:
                        // The ranking list stops paging once more than 90 books are loaded
                        if (BookCollectionActivity.this.loadedCount <= 90) {
                            // Example with pages of 10: at offset 90 the books 91 to 100 are still
                            // requested. After they arrive loadedCount is 100, so the next load
                            // more marks no more data instead of calling the presenter.
                            ReadSettingsView bookListPresenter2 = BookCollectionActivity.this.presenter;
                            if (bookListPresenter2 != null) {
                                bookListPresenter2.loadMoreRanking(BookCollectionActivity.this.loadedCount, BookCollectionActivity.this.pageSize, BookCollectionActivity.this.gender);
                                return;
                            }
                            return;
                        }
                        ((SmartRefreshLayout) BookCollectionActivity.this.findViewCached(Id.mRefreshLayout)).setNoMoreData(true);
                        return;
                    case 3:
                        ReadSettingsView bookListPresenter3 = BookCollectionActivity.this.presenter;
                        if (bookListPresenter3 != null) {
                            bookListPresenter3.loadMoreBooks(BookCollectionActivity.this.loadedCount, BookCollectionActivity.this.pageSize, null, "1", null, BookCollectionActivity.this.gender);
                            return;
                        }
                        return;
                    // Unknown types ignore load more and never call the presenter.
                    default:
                        return;
                }
            }
        });
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The offset is reset and the list cleared before the request, so the first page
                // starts at 0 and replaces, rather than extends, the old items.
                BookCollectionActivity.this.loadedCount = 0;
                BaseRecyclerAdapter adapter = BookCollectionActivity.this.getAdapter();
                if (adapter != null) {
                    adapter.clear();
                }
                switch (BookCollectionActivity.this.bookType) {
                    case 1:
                        ReadSettingsView bookListPresenter = BookCollectionActivity.this.presenter;
                        if (bookListPresenter != null) {
                            bookListPresenter.refreshBooks(BookCollectionActivity.this.loadedCount, BookCollectionActivity.this.pageSize, "yes", null, null, BookCollectionActivity.this.gender);
                            return;
                        }
                        return;
                    case 2:
                        ReadSettingsView bookListPresenter2 = BookCollectionActivity.this.presenter;
                        if (bookListPresenter2 != null) {
                            bookListPresenter2.refreshRanking(BookCollectionActivity.this.loadedCount, BookCollectionActivity.this.pageSize, BookCollectionActivity.this.gender);
                            return;
                        }
                        return;
                    case 3:
                        ReadSettingsView bookListPresenter3 = BookCollectionActivity.this.presenter;
                        if (bookListPresenter3 != null) {
                            bookListPresenter3.refreshBooks(BookCollectionActivity.this.loadedCount, BookCollectionActivity.this.pageSize, null, "1", null, BookCollectionActivity.this.gender);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
        // Tapping the status view retries by triggering the refresh listener.
        findViewCached(Id.multipleStatusView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((SmartRefreshLayout) BookCollectionActivity.this.findViewCached(Id.mRefreshLayout)).autoRefresh();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before bindClickListeners, or item clicks stay unbound because of the null
        // check there.
        initAdapter();
    }

    @Override
    public void startLoad() {
        super.startLoad();
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).autoRefresh();
    }

    @Override
    public ReadSettingsView createPresenter() {
        return new RecommendBooksPresenter();
    }

    /**
     * Returns null until initData has created the adapter.
     */
    public final BookCollectionAdapter getAdapter() {
        return this.adapter;
    }

    public final void initAdapter() {
        this.adapter = new BookCollectionAdapter();
        RecyclerView refresh_rv_content = (RecyclerView) findViewCached(Id.refresh_rv_content);
        Intrinsics.checkExpressionValueIsNotNull(refresh_rv_content, "refresh_rv_content");
        refresh_rv_content.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewCached(Id.refresh_rv_content)).addItemDecoration(new DividerItemDecoration(this));
        RecyclerView refresh_rv_content2 = (RecyclerView) findViewCached(Id.refresh_rv_content);
        Intrinsics.checkExpressionValueIsNotNull(refresh_rv_content2, "refresh_rv_content");
        refresh_rv_content2.setAdapter(this.adapter);
    }

    /**
     * Works after either gesture: it ends a refresh only if one is running, and it always ends
     * load more.
     */
    public final void finishRefresh() {
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findViewCached(Id.mRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(mRefreshLayout, "mRefreshLayout");
        if (mRefreshLayout.isRefreshing()) {
            ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).finishRefresh();
        }
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).finishLoadMore();
    }

    @Override
    public void showMessage(int code, String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Saved state takes priority over the intent. A saved bundle without the type key gives 0,
        // which matches no case, while an intent without it falls back to 1.
        if (bundle != null) {
            this.bookType = bundle.getInt("extra_book_type");
            this.gender = bundle.getString("extra_gender");
        } else {
            this.bookType = getIntent().getIntExtra("extra_book_type", 1);
            this.gender = getIntent().getStringExtra("extra_gender");
        }
    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView textView) {
        super.onToolbarReady(toolbar, textView);
        // The title follows bookType and stays unset for other values or a null title view.
        switch (this.bookType) {
            case 1:
                if (textView == null) {
                    return;
                }
                textView.setText(R.string.free);
                return;
            case 2:
                if (textView == null) {
                    return;
                }
                textView.setText(R.string.ranking);
                return;
            case 3:
                if (textView == null) {
                    return;
                }
                textView.setText(R.string.finish);
                return;
            default:
                return;
        }
    }

    @Override
    public void showBooks(List<ReadBookBean> beans) {
        Intrinsics.checkParameterIsNotNull(beans, "beans");
        finishRefresh();
        // An empty first page shows the empty state and leaves loadedCount at the 0 set by
        // refresh.
        if (beans.isEmpty()) {
            ((MultipleStatusView) findViewCached(Id.multipleStatusView)).showEmpty();
            return;
        }
        ((MultipleStatusView) findViewCached(Id.multipleStatusView)).showContent();
        BaseRecyclerAdapter bookCollectionAdapter = this.adapter;
        if (bookCollectionAdapter != null) {
            bookCollectionAdapter.setItems(beans);
        }
        this.loadedCount = beans.size();
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void appendBooks(List<ReadBookBean> beans) {
        Intrinsics.checkParameterIsNotNull(beans, "beans");
        finishRefresh();
        // An empty page stops further load more. addItems still receives the empty list, and the
        // count is unchanged.
        if (beans.size() == 0) {
            ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).setNoMoreData(true);
        }
        BaseRecyclerAdapter bookCollectionAdapter = this.adapter;
        if (bookCollectionAdapter != null) {
            bookCollectionAdapter.addItems(beans);
        }
        // Example: with 10 books loaded, a page of 7 makes the count 17, and load more then
        // continues from offset 17.
        this.loadedCount += beans.size();
    }

    /**
     * Unlike the classify screen, this shows the error state even when books are already listed,
     * and it ends only a refresh, not a load more.
     */
    @Override
    public void showNetError() {
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).finishRefresh();
        ((MultipleStatusView) findViewCached(Id.multipleStatusView)).showError();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saves both values under the keys that initBundle reads back.
        outState.putInt("extra_book_type", this.bookType);
        outState.putString("extra_gender", this.gender);
    }

    public static final class Launcher {
        /**
         * Builds an explicit intent carrying the book type and gender, which must be 1, 2 or 3 for
         * the screen to load anything.
         */
        public final void start(Context context, int bookType, String gender) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, BookCollectionActivity.class);
            intent.putExtra("extra_book_type", bookType);
            intent.putExtra("extra_gender", gender);
            context.startActivity(intent);
        }
    }
}
