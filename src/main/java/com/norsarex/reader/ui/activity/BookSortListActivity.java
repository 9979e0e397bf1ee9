/*
 * Shows a paged list of books for one category, which arrives as a parcelable under
 * "extra_read_classify_bean" and is written back to saved state so it survives recreation. A
 * pull-to-refresh resets loadedCount to zero, clears the adapter and asks the presenter for the
 * first page. A load-more asks for the next page, starting at loadedCount. Both requests use a
 * page size of 10 and the category's dir. The presenter answers through showBooks or
 * showMoreBooks, which stop the refresh indicators, fill the adapter and move loadedCount forward.
 * bindClickListeners needs initRecyclerView to have created the adapter already, or it throws.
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

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.res.Id;
import app.home.recommend.BaseRecyclerAdapter;
import app.home.recommend.BookCollectionAdapter;
import app.mvp.PresenterActivity;
import app.user.RecommendBooksPresenter;
import app.user.view.ReadBookListView;
import app.user.view.ReadSettingsView;
import ui.divider.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 书籍分类
 */

public final class BookSortListActivity extends PresenterActivity<ReadSettingsView> implements ReadBookListView{


    /**
     * Shared entry point; its start method builds the intent that carries the category to list.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * Created in initRecyclerView and null until then, which is why most callers check it before
     * use.
     */
    public BookCollectionAdapter adapter;

    /**
     * Number of books requested per call; the constructor fixes it at 10.
     */
    public final int pageSize;
    /**
     * Count of books shown so far, used as the offset of the next load-more request; after a first
     * page of 10 and a second page of 7 it is 17.
     */
    public int loadedCount;
    /**
     * Category being listed, set in initBundle; its dir selects the books and its name becomes the
     * toolbar title.
     */
    public ReadClassifyBean classifyBean;

    /**
     * Created lazily by findCachedView, so each view id is looked up once.
     */
    public HashMap<Integer, View> viewCache;

    public BookSortListActivity() {
        pageSize = 10;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_read_book_sort_list;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // Relies on initRecyclerView having run; a null adapter throws a NullPointerException
        // here.
        BaseRecyclerAdapter adapter = BookSortListActivity.this.getAdapter();
        if(adapter==null) {
           throw null;
         }
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            public final void onItemClick(View view, int position) {
                BaseRecyclerAdapter adapter = getAdapter();
                ReadBookBean item = null;
                if (adapter != null) {
                    // The adapter is read again on every click instead of being captured, so the
                    // click uses the adapter the activity holds at that moment.
                    item = (ReadBookBean) adapter.getItem(position);
                }
                // With no adapter, both the item and its id are passed as null.
                BookDetailActivity.launcher.start(BookSortListActivity.this, item, item != null ? item.getId() : null);
            }
        });
        ((SmartRefreshLayout)findCachedView(Id.mRefreshLayout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ReadSettingsView presenter = BookSortListActivity.getPresenter(BookSortListActivity.this);
                if (presenter != null) {
                    // Asks for the page that starts right after the books already shown; the last
                    // two arguments are always null here.
                    presenter.loadMoreBooks(BookSortListActivity.getLoadedCount(BookSortListActivity.this), BookSortListActivity.getPageSize(BookSortListActivity.this), BookSortListActivity.getClassifyBean(BookSortListActivity.this).getDir(), null, null);
                }


            }
        });
        ((SmartRefreshLayout)findCachedView(Id.mRefreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Resetting the offset and clearing the list makes the refreshed first page
                // replace the old rows instead of adding to them.
                setLoadedCount(BookSortListActivity.this, 0);
                BaseRecyclerAdapter adapter = getAdapter();
                if(adapter!=null){
                    adapter.clear();
                }
                ReadSettingsView presenter = BookSortListActivity.getPresenter(BookSortListActivity.this);
                if(presenter != null){
                    // loadedCount was just reset to 0, so this asks for the first page.
                    presenter.refreshBooks(BookSortListActivity.getLoadedCount(BookSortListActivity.this), BookSortListActivity.getPageSize(BookSortListActivity.this), BookSortListActivity.getClassifyBean(BookSortListActivity.this).getDir(), null, null);
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initRecyclerView();
    }


    @Override
    public void initExtra() {
        // Starts a refresh as soon as the extras are handled, which runs the refresh listener and
        // loads the first page.
        super.initExtra();
        ((SmartRefreshLayout)findCachedView(Id.mRefreshLayout)).autoRefresh();
    }

    @Override
    public ReadSettingsView createPresenter() {
        return new RecommendBooksPresenter();
    }

    public final BookCollectionAdapter getAdapter() {
        return adapter;
    }

    public final void initRecyclerView() {
        // A new adapter is made on each call, and the RecyclerView is pointed at it below.
        adapter = new BookCollectionAdapter();
        RecyclerView recyclerView = (RecyclerView)findCachedView(Id.refresh_rv_content);
        // Throws if the layout has no view with this id.
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "refresh_rv_content");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView)findCachedView(Id.refresh_rv_content)).addItemDecoration(new DividerItemDecoration(this));
        RecyclerView refresh_rv_content = (RecyclerView)findCachedView(Id.refresh_rv_content);
        Intrinsics.checkExpressionValueIsNotNull(refresh_rv_content, "refresh_rv_content");
        refresh_rv_content.setAdapter(adapter);
    }

    public final void finishRefreshing() {
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout)findCachedView(Id.mRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(mRefreshLayout, "mRefreshLayout");
        // The refresh is finished only while one is running, but load-more is always finished, so
        // one call closes whichever request just completed.
        if(mRefreshLayout.isRefreshing()){
            ((SmartRefreshLayout)findCachedView(Id.mRefreshLayout)).finishRefresh();
        }
        ((SmartRefreshLayout)findCachedView(Id.mRefreshLayout)).finishLoadMore();


    }

    @Override
    public void showResult(int code, String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Static accessors like this one let the anonymous listeners reach the activity's fields.
     */
    public static final int getLoadedCount(BookSortListActivity activity) {
        return activity.loadedCount;
    }

    public static final void setLoadedCount(BookSortListActivity activity, int loadedCount) {
        activity.loadedCount = loadedCount;
    }

    public static final int getPageSize(BookSortListActivity activity) {
        return activity.pageSize;
    }

    public static final ReadSettingsView getPresenter(BookSortListActivity activity) {
        return activity.presenter;
    }

    public static final ReadClassifyBean getClassifyBean(BookSortListActivity activity) {
        return activity.classifyBean;
    }
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Saved state wins over the launch intent: after recreation the bundle holds the value
        // stored by onSaveInstanceState, and on first launch the bundle is null, so the intent
        // extra is read.
        classifyBean = (ReadClassifyBean) (bundle != null ? bundle.getParcelable("extra_read_classify_bean")
                : getIntent().getParcelableExtra("extra_read_classify_bean"));

    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView toolBarTitle) {
        super.onToolbarReady(toolbar, toolBarTitle);
        if (toolBarTitle != null) {
            ReadClassifyBean bean = this.classifyBean;
            // A missing category leaves the title empty.
            toolBarTitle.setText(bean != null ? bean.getName() : null);
        }

    }

    @Override
    public void showBooks(List<ReadBookBean> beans) {
        Intrinsics.checkParameterIsNotNull(beans, "beans");
        finishRefreshing();
        // An empty first page keeps loadedCount as it was, and the list stays as the refresh left
        // it.
        if(beans.isEmpty()){
            return;
        }
        if(adapter!=null){
            // setData replaces the list contents, so loadedCount becomes this page's size, for
            // example 10.
            adapter.setData(beans);
        }
        loadedCount = beans.size();
    }

    @Override
    public void showMoreBooks(List<ReadBookBean> beans) {
        Intrinsics.checkParameterIsNotNull(beans, "beans");
        finishRefreshing();
        if(beans.isEmpty()){
            ((SmartRefreshLayout)findCachedView(Id.mRefreshLayout)).setNoMoreData(true);
            return;
        }
        if(adapter!=null){
            adapter.addData(beans);
        }
        // Adds to the offset; for example, 10 shown plus 7 new gives 17 for the next request.
        loadedCount += beans.size();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        // Stored under the same key that initBundle reads back.
        outState.putParcelable("extra_read_classify_bean", classifyBean);
    }

    /**
     * A lookup that finds nothing stores null, and because a null entry triggers a new search,
     * that id is searched for again on the next call.
     */
    public View findCachedView(int id) {
        if(viewCache==null){
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if(view == null){
            view = this.findViewById(id);
            viewCache.put(id,view);
        }
        return view;
    }



    public static final class Launcher {

        /**
         * A null category is allowed here and reaches initBundle as null.
         */
        public final void start(Context context, ReadClassifyBean classifyBean) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context,BookSortListActivity.class);
            intent.putExtra("extra_read_classify_bean",classifyBean);
            context.startActivity(intent);
        }

        public Launcher() {
        }
    }
}
