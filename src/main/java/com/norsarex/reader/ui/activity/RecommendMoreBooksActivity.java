/*
 * Shows a paged list of books for one recommendation category, where the category is the display
 * string passed as extra_book_type, which is also the toolbar title. The refresh and load-more
 * listeners turn that string into a presenter call by comparing it with six string resources,
 * passing itemCount as the offset and pageSize as the count. The presenter answers through
 * showBooks, appendBooks or hideLoading, which stop the refresh layout's spinners and keep
 * itemCount equal to the number of books shown. An optional countdown extra shows a timer; when it
 * ends, the timer is hidden and free books are requested again.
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

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.utils.TimeUtils;
import com.norsarex.reader.widget.CountDownView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.res.Id;
import app.user.RecommendBooksPresenter;
import app.user.view.ReadBookListView;
import app.user.view.ReadSettingsView;
import ui.divider.DividerItemDecoration;
import app.home.recommend.BaseRecyclerAdapter;
import app.home.recommend.BookCollectionAdapter;
import app.mvp.PresenterActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * List of a category's recommended books, with refresh and paged loading.
 */
public final class RecommendMoreBooksActivity extends PresenterActivity<ReadSettingsView> implements ReadBookListView {
    /**
     * Views found by findCachedView, keyed by resource id; the map is created on first use.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Shared entry point for opening this screen; see Launcher.start.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Packs the three values under the same keys that initBundle reads and onSaveInstanceState
         * writes, so a renamed key must change in all three places. countDown may be null, in
         * which case initData starts no timer.
         */
        public final void start(Context context, String bookType, String gender, String countDown) {
            Intent intent = new Intent(context, RecommendMoreBooksActivity.class);
            intent.putExtra("extra_book_type", bookType);
            intent.putExtra("extra_gender", gender);
            intent.putExtra("extra_count_down", countDown);
            context.startActivity(intent);
        }
    }

    /**
     * Number of books asked for in each refresh or load-more request.
     */
    public final int pageSize = 10;
    /**
     * Display text of the category; it must equal one of the six compared string resources, or
     * refresh and load more request nothing.
     */
    public String bookType;
    public String gender;
    /**
     * Time string for the countdown timer, or null when no timer is wanted; it is set to null once
     * the timer ends.
     */
    public String countDown;
    /**
     * Offset for the next load-more request: reset to 0 on refresh, set to the size of the page
     * given to showBooks and increased by appendBooks. For example, two full pages give 10 and
     * then 20, so the third request starts at 20.
     */
    public int itemCount;
    public BookCollectionAdapter adapter;

    @Override
    public int getLayoutId() {
        return com.norsarex.reader.R.layout.activity_book_collection;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // this.adapter must already exist (setupRecyclerView, called from initData, creates it),
        // or setting the listener throws a NullPointerException.
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                BaseRecyclerAdapter adapter = getAdapter();
                // The position comes from the adapter's own click callback, so the item there is
                // the tapped ReadBookBean; its id is passed along with the bean.
                ReadBookBean bookBean = (ReadBookBean)adapter.getItem(position);
                BookDetailActivity.Launcher launcher = BookDetailActivity.launcher;
                RecommendMoreBooksActivity thisActivity = RecommendMoreBooksActivity.this;
                launcher.start(thisActivity, bookBean, bookBean.getId());
            }
        });

        ((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                // The category is chosen by comparing the title text with string resources, which
                // getString resolves for the current configuration, so the passed bookType must
                // match the text in that configuration.
                String text = RecommendMoreBooksActivity.getBookType(RecommendMoreBooksActivity.this);
                // Four categories share loadMoreBooks and differ only in the key passed
                // ("must_read", "hot", "we_selected", "everyone_see"); the other two arguments are
                // always "no" and null.
                if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_must_read))) {
                    ReadSettingsView readSettingsView = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                    // With no presenter the request is skipped.
                    if(readSettingsView != null) {
                        readSettingsView.loadMoreBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                .getPageSize(RecommendMoreBooksActivity.this), "no", null, "must_read", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                    }
                } else {
                    if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_hot))) {
                        ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                        if(presenter != null) {
                            presenter.loadMoreBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                    .getPageSize(RecommendMoreBooksActivity.this), "no", null, "hot", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                        }
                    } else {
                        if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_we_selected))) {
                            ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                            if(presenter != null) {
                                presenter.loadMoreBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                        .getPageSize(RecommendMoreBooksActivity.this), "no", null, "we_selected", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                            }
                        } else {
                            if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_everyone_see))){
                                ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                                if(presenter != null) {
                                    presenter.loadMoreBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity.getPageSize(RecommendMoreBooksActivity.this), "no", null, "everyone_see", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                                }
                            } else {
                                // The newest and free-limit categories use their own presenter
                                // methods, which take only offset, page size and gender.
                                if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_newest_update))) {
                                    ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                                    if(presenter != null) {
                                        presenter.loadMoreNewestBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                                .getPageSize(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                                    }
                                } else {
                                    // If no branch matches, no request is made.
                                    if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_free_limit))) {
                                        ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                                        if(presenter != null) {
                                            presenter.loadMoreFreeBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                                    .getPageSize(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

        // Refresh
        ((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // The offset goes back to 0 and the list is emptied before the request, so
                // showBooks receives the first page for an empty list.
                RecommendMoreBooksActivity.setItemCount(RecommendMoreBooksActivity.this, 0);
                BaseRecyclerAdapter adapter = getAdapter();
                adapter.clear();
                String text = RecommendMoreBooksActivity.getBookType(RecommendMoreBooksActivity.this);
                // Same category mapping as onLoadMore, but calling the refresh variants of the
                // presenter methods.
                if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_must_read))) {
                    ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                    if(presenter != null) {
                        presenter.refreshBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                .getPageSize(RecommendMoreBooksActivity.this), "no", null, "must_read", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                    }
                } else {
                    if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_hot))) {
                        ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                        if(presenter != null) {
                            presenter.refreshBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                    .getPageSize(RecommendMoreBooksActivity.this), "no", null, "hot", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                        }
                    } else {
                        if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_we_selected))) {
                            ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                            if(presenter != null) {
                                presenter.refreshBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                        .getPageSize(RecommendMoreBooksActivity.this), "no", null, "we_selected", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                            }
                        } else {
                            if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_everyone_see))) {
                                ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                                if(presenter != null) {
                                    presenter.refreshBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity.getPageSize(RecommendMoreBooksActivity.this), "no", null, "everyone_see", RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                                }
                            } else {
                                if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_newest_update))) {
                                    ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                                    if(presenter != null) {
                                        presenter.refreshNewestBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                                .getPageSize(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                                    }
                                } else {
                                    if(Objects.equals(text, getString(com.norsarex.reader.R.string.books_free_limit))) {
                                        ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                                        if(presenter != null) {
                                            presenter.refreshFreeBooks(RecommendMoreBooksActivity.getItemCount(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity
                                                    .getPageSize(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
        ((MultipleStatusView)this.findCachedView(Id.multipleStatusView)).setOnClickListener(new View.OnClickListener() {
            // Tapping the status view, for example in its error or empty state, starts a new
            // refresh through the refresh layout, which runs the OnRefreshListener above.
            @Override
            public final void onClick(View it) {
                ((SmartRefreshLayout)findCachedView(Id.mRefreshLayout)).autoRefresh();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Creates the adapter that bindClickListeners and the show and append callbacks use.
        this.setupRecyclerView();
        // The timer is shown and started only when a countdown string was passed in or restored.
        if (this.countDown != null) {
            CountDownView countDownView = (CountDownView)this.findCachedView(Id.mCountDownView);
            countDownView.setVisibility(View.VISIBLE);
            ((CountDownView)this.findCachedView(Id.mCountDownView)).setCountDownEndListener(new CountDownView.OnCountDownEndListener() {
                @Override
                public final void onCountDownEnd() {
                    // When the timer ends it is hidden and free books are requested again from
                    // offset 0; itemCount and the adapter are left as they are here.
                    CountDownView countDownView = (CountDownView)RecommendMoreBooksActivity.this.findCachedView(Id.mCountDownView);
                    countDownView.setVisibility(View.GONE);
                    ReadSettingsView presenter = RecommendMoreBooksActivity.getPresenter(RecommendMoreBooksActivity.this);
                    if (presenter != null) {
                        presenter.refreshFreeBooks(0, RecommendMoreBooksActivity.getPageSize(RecommendMoreBooksActivity.this), RecommendMoreBooksActivity.getGender(RecommendMoreBooksActivity.this));
                    }

                    // Clearing countDown makes onSaveInstanceState store null, so a recreated
                    // screen does not start the timer again.
                    RecommendMoreBooksActivity.setCountDown(RecommendMoreBooksActivity.this, null);
                }
            });
            TimeUtils timeUtils = TimeUtils.INSTANCE;
            String time = this.countDown;

            // TimeUtils.secondsUntil computes the remaining time from the countDown string, and
            // the view gets it before it starts.
            countDownView.setRemainingTime(timeUtils.secondsUntil(time));
            countDownView.start();
        }

    }

    @Override
    public void initExtra() {
        // autoRefresh fires the OnRefreshListener set in bindClickListeners, which makes the first
        // request.
        super.initExtra();
        ((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).autoRefresh();
    }

    @Override
    public ReadSettingsView createPresenter() {
        // This presenter is what getPresenter hands to the listeners, which call it only when it
        // is non-null.
        return new RecommendBooksPresenter();
    }

    public final BookCollectionAdapter getAdapter() {
        return this.adapter;
    }

    public final void setupRecyclerView() {
        this.adapter = new BookCollectionAdapter();
        // The list uses a vertical LinearLayoutManager with a divider between items.
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(Id.refresh_rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView)this.findCachedView(Id.refresh_rv_content)).addItemDecoration(new DividerItemDecoration(this));
        recyclerView = (RecyclerView)this.findCachedView(Id.refresh_rv_content);
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Stops the pull-to-refresh spinner only while it is running and always ends the load-more
     * state, so either kind of request is closed when showBooks or appendBooks calls this first.
     */
    public final void finishRefresh() {
        if (((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).isRefreshing()) {
            ((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).finishRefresh();
        }

        ((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).finishLoadMore();
    }

    @Override
    public void showResult(int code, String msg) {
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Saved state, when present, is used instead of the launch intent; each field is null if
        // its key is absent.
        if (bundle != null) {
            this.bookType = bundle.getString("extra_book_type");
            this.gender = bundle.getString("extra_gender");
            this.countDown = bundle.getString("extra_count_down");
        } else {
            this.bookType = this.getIntent().getStringExtra("extra_book_type");
            this.gender = this.getIntent().getStringExtra("extra_gender");
            this.countDown = this.getIntent().getStringExtra("extra_count_down");
        }

    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView titleView) {
        super.onToolbarReady(toolbar, titleView);
        if (titleView != null) {
            titleView.setText(this.bookType);
        }

    }

    @Override
    public void showBooks(List<ReadBookBean> beans) {
        this.finishRefresh();
        // An empty first page shows the empty state and keeps itemCount at the 0 set by onRefresh.
        if (beans.isEmpty()) {
            ((MultipleStatusView)this.findCachedView(Id.multipleStatusView)).showEmpty();
        } else {
            ((MultipleStatusView)this.findCachedView(Id.multipleStatusView)).showContent();
            BaseRecyclerAdapter adapter = this.adapter;
            if (adapter != null) {
                // setData replaces the list, and itemCount becomes the page size; for example, 10
                // books give an offset of 10 for the next load more.
                adapter.setData(beans);
            }

            this.itemCount = beans.size();
        }

    }

    /**
     * Looks a view up once and reuses it from viewCache afterwards. A null lookup is stored too,
     * but because get then returns null, the next call searches again.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void appendBooks(List<ReadBookBean> beans) {
        this.finishRefresh();
        // An empty page is passed to the refresh layout through setNoMoreData(true). Because nothing is added,
        // the offset stays the same.
        if (beans.size() == 0) {
            ((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).setNoMoreData(true);
        }

        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.addData(beans);
        }

        // itemCount grows by the page size, so after a first page of 10 and an append of 7 the
        // next offset is 17.
        this.itemCount += beans.size();
    }

    /**
     * On a failed load the refresh spinner stops and the error state is shown; tapping it
     * refreshes again.
     */
    @Override
    public void hideLoading() {
        ((SmartRefreshLayout)this.findCachedView(Id.mRefreshLayout)).finishRefresh();
        ((MultipleStatusView)this.findCachedView(Id.multipleStatusView)).showError();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys as the launch extras, so initBundle reads either source the
        // same way.
        super.onSaveInstanceState(outState);
        outState.putString("extra_book_type", this.bookType);
        outState.putString("extra_gender", this.gender);
        outState.putString("extra_count_down", this.countDown);
    }

    /**
     * These static accessors take the activity explicitly; the anonymous listeners use them to
     * reach its fields.
     */
    public static final String getBookType(RecommendMoreBooksActivity location) {
        return location.bookType;
    }

    public static final void setCountDown(RecommendMoreBooksActivity loc, String count) {
        loc.countDown = count;
    }

    public static final String getGender(RecommendMoreBooksActivity loc) {
        return loc.gender;
    }

    public static final int getPageSize(RecommendMoreBooksActivity loc) {
        return loc.pageSize;
    }

    /**
     * May return null; every caller checks for that before use.
     */
    public static final ReadSettingsView getPresenter(RecommendMoreBooksActivity loc) {
        return loc.presenter;
    }

    public static final int getItemCount(RecommendMoreBooksActivity loc) {
        return loc.itemCount;
    }

    /**
     * Used only by onRefresh, to reset the offset to 0.
     */
    public static final void setItemCount(RecommendMoreBooksActivity loc, int count) {
        loc.itemCount = count;
    }

}
