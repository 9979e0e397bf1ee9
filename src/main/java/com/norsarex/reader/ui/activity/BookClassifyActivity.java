/*
 * A screen that shows book classifies for one gender in a two-column grid and opens a sorted book
 * list when one is tapped. initBundle reads the gender, initData builds the adapter and fills it
 * from the repository's stored classifies, and startLoad starts a pull refresh. That refresh's
 * listener asks the presenter to load classifies for the gender. The presenter answers through
 * showClassifies, which shows the items and writes them back to the repository, or through
 * showNetError. bindClickListeners reads the adapter, so initData must have run first or it
 * throws.
 */
package com.norsarex.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.Id;
import app.user.CategoryPresenter;
import app.user.view.ReadCommentView;
import app.user.view.ClassifyListView;
import app.home.recommend.BaseRecyclerAdapter;
import app.home.recommend.ClassifyAdapter;
import app.mvp.PresenterActivity;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BookClassifyActivity extends PresenterActivity<ReadCommentView> implements ClassifyListView {
    /**
     * Shared entry point that callers use to open this screen with a gender extra.
     */
    public static final Launcher launcher = new Launcher();
    public ClassifyAdapter adapter;
    /**
     * Set in initBundle from saved state or the intent, then passed to the presenter and the
     * repository; it is null when neither holds the extra.
     */
    public String gender;
    /**
     * Created on first use by findViewCached and maps a view id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_classify;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // A null presenter throws a NullPointerException here instead of skipping the
                // load.
                ReadCommentView classifyPresenter = BookClassifyActivity.this.presenter;
                if (classifyPresenter == null) {
                    Intrinsics.throwNpe();
                }
                classifyPresenter.loadClassifies(BookClassifyActivity.this.gender);
            }
        });
        // The adapter is created in initAdapter, so this throws if listeners are bound before
        // initData.
        BaseRecyclerAdapter classifyAdapter = this.adapter;
        if (classifyAdapter == null) {
            Intrinsics.throwNpe();
        }
        classifyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                BaseRecyclerAdapter classifyAdapter2 = BookClassifyActivity.this.adapter;
                if (classifyAdapter2 == null) {
                    Intrinsics.throwNpe();
                }
                // The position indexes the adapter's current items, whether they came from the
                // repository or the last successful load.
                ReadClassifyBean readClassifyBean = (ReadClassifyBean) classifyAdapter2.getItem(position);
                BookSortListActivity.launcher.start(BookClassifyActivity.this, readClassifyBean);
            }
        });
        // Tapping the status view, for example on the error or empty state, retries by triggering
        // the refresh listener above.
        findViewCached(Id.multipleStatusView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((SmartRefreshLayout) BookClassifyActivity.this.findViewCached(Id.mRefreshLayout)).autoRefresh();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initAdapter();
        // Show cached classifies until the refresh delivers fresh ones
        List<ReadClassifyBean> arrayList = BookRepository.getInstance().getBookClassify(this.gender);
        // A null result means nothing is stored, and the grid stays empty until the refresh
        // answers. An empty stored list still replaces the adapter's items.
        if (arrayList != null) {
            ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).finishRefresh();
            BaseRecyclerAdapter classifyAdapter = this.adapter;
            if (classifyAdapter == null) {
                Intrinsics.throwNpe();
            }
            classifyAdapter.setItems(arrayList);
        }
    }

    @Override
    public void startLoad() {
        super.startLoad();
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).autoRefresh();
    }

    @Override
    public ReadCommentView createPresenter() {
        return new CategoryPresenter();
    }

    public final void initAdapter() {
        this.adapter = new ClassifyAdapter();
        RecyclerView book_sort_rv_boy = (RecyclerView) findViewCached(Id.book_sort_rv_boy);
        Intrinsics.checkExpressionValueIsNotNull(book_sort_rv_boy, "book_sort_rv_boy");
        // Two items per row.
        book_sort_rv_boy.setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerView book_sort_rv_boy2 = (RecyclerView) findViewCached(Id.book_sort_rv_boy);
        Intrinsics.checkExpressionValueIsNotNull(book_sort_rv_boy2, "book_sort_rv_boy");
        book_sort_rv_boy2.setAdapter(this.adapter);
    }

    @Override
    public void showMessage(int code, String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Saved state takes priority over the intent, so a recreated activity keeps its gender.
        // Both sources use the key written by onSaveInstanceState and Launcher.start.
        this.gender = bundle != null ? bundle.getString("extra_gender") : getIntent().getStringExtra("extra_gender");
    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView textView) {
        super.onToolbarReady(toolbar, textView);
        // A null title view throws here, while BookCollectionActivity skips the title in that
        // case.
        if (textView == null) {
            Intrinsics.throwNpe();
        }
        textView.setText(R.string.classify);
    }

    @Override
    public void showClassifies(List<? extends ReadClassifyBean> beans) {
        Intrinsics.checkParameterIsNotNull(beans, "beans");
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).finishRefresh();
        // An empty result shows the empty state and returns before saving, so the repository and
        // the adapter keep their previous items.
        if (beans.isEmpty()) {
            ((MultipleStatusView) findViewCached(Id.multipleStatusView)).showEmpty();
            return;
        }
        ((MultipleStatusView) findViewCached(Id.multipleStatusView)).showContent();
        // Saving happens before display. The second argument is true only when the gender is
        // exactly "all"; a null gender gives false.
        BookRepository.getInstance().saveBookClassify((List) beans, "all".equals(this.gender));
        BaseRecyclerAdapter classifyAdapter = this.adapter;
        if (classifyAdapter == null) {
            Intrinsics.throwNpe();
        }
        classifyAdapter.setItems(beans);
    }

    /**
     * Looks up a view only on a cache miss. A null result is stored but reads back as a miss, so
     * later calls search again.
     */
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
    public void showNetError() {
        ((SmartRefreshLayout) findViewCached(Id.mRefreshLayout)).finishRefresh();
        BaseRecyclerAdapter classifyAdapter = this.adapter;
        if (classifyAdapter == null) {
            Intrinsics.throwNpe();
        }
        // The error state appears only when the grid is empty, so stored or earlier items stay
        // visible after a failed refresh.
        if (classifyAdapter.getItemCount() != 0) {
            return;
        }
        ((MultipleStatusView) findViewCached(Id.multipleStatusView)).showError();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        // Uses the same key that initBundle reads back on recreation.
        outState.putString("extra_gender", this.gender);
    }

    public static final class Launcher {

        /**
         * Builds an explicit intent for this activity, and the gender may be null.
         */
        public final void start(Context context, String gender) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, BookClassifyActivity.class);
            intent.putExtra("extra_gender", gender);
            context.startActivity(intent);
        }
    }
}
