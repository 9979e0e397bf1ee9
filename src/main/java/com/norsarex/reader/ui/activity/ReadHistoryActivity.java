/*
 * Shows the user's reading history as a pull-to-refresh list and lets them reopen, delete or clear
 * entries. The presenter from createPresenter loads the history and hands it back through
 * showReadHistory, which ends the refresh and swaps between the empty state and the list. initData
 * builds the adapter, and bindClickListeners attaches item listeners only if that adapter already
 * exists. Opening the screen calls autoRefresh, whose listener asks the presenter to load, and a
 * single delete also asks it to reload. Views come from getCachedView, which looks each id up once
 * and keeps it in a map.
 */
package com.norsarex.reader.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.Id;
import app.user.ReadHistoryPresenter;
import app.user.view.HistoryView;
import app.user.view.ReadHistoryView;
import app.home.recommend.BaseRecyclerAdapter;
import app.home.recommend.ReadHistoryAdapter;
import app.mvp.PresenterActivity;
import ui.divider.DividerItemDecoration;
import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.model.readbean.ReadBookHistoryBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReadHistoryActivity extends PresenterActivity<HistoryView>
        implements ReadHistoryView {
    /**
     * Stays null until initData runs; every use here checks it or throws first.
     */
    public ReadHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_history;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // Item click and long-click listeners are attached only when the adapter exists at this
        // point, so without it taps do nothing.
        ReadHistoryAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(View itemView, int pos) {
                    // Goes through the static accessor so the adapter is read when the click
                    // happens, not when the listener is built.
                    ReadHistoryAdapter adapter = ReadHistoryActivity.getAdapter(ReadHistoryActivity.this);
                    if (adapter == null) {
                        Intrinsics.throwNpe();
                    }
                    // The adapter item is cast to the history bean type that showReadHistory
                    // supplies.
                    final ReadBookHistoryBean mBookBean = (ReadBookHistoryBean) adapter.getItem(pos);
                    Intrinsics.checkExpressionValueIsNotNull(mBookBean, "mBookBean");
                    // Copies the history entry field by field into the bean the reader takes, with
                    // the constant false in the slot after the chapter count and the rest taken
                    // from the history entry.
                    ReadBookBean book = new ReadBookBean(mBookBean.getId(), mBookBean.getTitle(), mBookBean.getPinyin(),
                            mBookBean.getAuthor(), mBookBean.getUrl(), mBookBean.getInfo(), mBookBean.getThumb(),
                            mBookBean.getPosttime(), mBookBean.getUpdatetime(), mBookBean.getCate(), mBookBean.getPid(),
                            mBookBean.getTags(), mBookBean.getLastchapter(), mBookBean.getLastcid(), mBookBean.getFull(),
                            mBookBean.getUpdate(), mBookBean.getPush(), mBookBean.getOriginal(), mBookBean.getStatus(),
                            mBookBean.getIs_free(), mBookBean.getFree_chapter(),
                            mBookBean.getChapter_unit(), mBookBean.getIsAddShelf(), mBookBean.getChapters_count(),
                            false, mBookBean.getLastRead(), mBookBean.getIsUpdate()
                    );

                    // Opens the reader with the rebuilt book, its shelf flag and the history
                    // entry's id.
                    ReadActivity.Companion.start(
                            ReadHistoryActivity.this,
                            book,
                            book.getIsAddShelf(),
                            mBookBean.getId()
                    );
                }
            });
        }

        ((SmartRefreshLayout) getCachedView(Id.mRefreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The presenter can be null, in which case a pull to refresh loads nothing.
                HistoryView presenter = ReadHistoryActivity.getPresenter(ReadHistoryActivity.this);
                if (presenter != null) {
                    presenter.loadReadHistory();
                }
            }
        });
        ReadHistoryAdapter adapter1 = this.adapter;
        if (adapter1 != null) {
            adapter1.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public final boolean onItemLongClick(View itemView, int pos) {
                    // Captures the activity so the menu is built on this screen.
                    final ReadHistoryActivity readHistoryActivity = ReadHistoryActivity.this;
                    ReadHistoryAdapter readHistoryAdapter = ReadHistoryActivity.getAdapter(ReadHistoryActivity.this);
                    if (readHistoryAdapter == null) {
                        Intrinsics.throwNpe();
                    }
                    Object item = readHistoryAdapter.getItem(pos);
                    Intrinsics.checkExpressionValueIsNotNull(item, "mReadHistoryAdapter!!.getItem(pos)");
                    ReadHistoryActivity.showBookMenu(readHistoryActivity, (ReadBookHistoryBean) item);
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });
        }

        getCachedView(Id.read_tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Asks for confirmation before clearing, with cancel using the shared dismiss
                // listener.
                new AlertDialog.Builder(ReadHistoryActivity.this)
                    .setTitle(R.string.clear_read_history)
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                            dialog.dismiss();
                            // Clears all history through the repository, then switches straight to
                            // the empty view instead of asking the presenter to reload.
                            BookRepository.getInstance().deleteReadBooksHistoryInRx();
                            ((MultipleStatusView) ReadHistoryActivity.this
                                    .getCachedView(Id.multipleStatusView)
                            ).showEmpty();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            DismissClickListener.INSTANCE)
                    .show();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A new adapter replaces any earlier one each time this runs, and it is attached to the
        // list below.
        this.adapter = new ReadHistoryAdapter();
        RecyclerView refresh_rv_content = (RecyclerView) getCachedView(Id.refresh_rv_content);
        Intrinsics.checkExpressionValueIsNotNull(refresh_rv_content, "refresh_rv_content");
        // A vertical linear layout with a divider between rows.
        refresh_rv_content.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) getCachedView(Id.refresh_rv_content)).addItemDecoration(new DividerItemDecoration(this));
        RecyclerView refresh_rv_content2 = (RecyclerView) getCachedView(Id.refresh_rv_content);
        Intrinsics.checkExpressionValueIsNotNull(refresh_rv_content2, "refresh_rv_content");
        refresh_rv_content2.setAdapter(this.adapter);
    }

    @Override
    public void initExtra() {
        // autoRefresh starts the refresh, and its listener set in bindClickListeners triggers the
        // first load.
        super.initExtra();
        ((SmartRefreshLayout) getCachedView(Id.mRefreshLayout)).autoRefresh();
    }

    @Override
    public HistoryView createPresenter() {
        // Holds the loader that fills this screen through showReadHistory.
        return new ReadHistoryPresenter();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showResult(int code, String msg) {
        // Result codes and messages are accepted but not shown.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView tvTitle) {
        super.onToolbarReady(toolbar, tvTitle);
        // tvTitle may be null, so the title is set only when the view exists.
        if (tvTitle != null) {
            tvTitle.setText(R.string.read_history);
        }
    }

    public final void showBookMenu(final ReadBookHistoryBean bookHistory) {
        // Menu entries come from a string array resource.
        String[] stringArray = getResources().getStringArray(R.array.nb_menu_net_book);
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "resources.getStringArray(R.array.nb_menu_net_book)");
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(bookHistory.getTitle());
        builder.setAdapter(
                new ArrayAdapter(this,
                        android.R.layout.simple_list_item_1,
                        stringArray
                ), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The chosen index is ignored, so picking any menu entry deletes this history
                // record.
                ReadHistoryActivity.this.deleteReadBookHistory(bookHistory);
            }
        });
        // Null labels leave out the negative and neutral buttons, so the dialog closes by picking
        // an entry or dismissing it.
        builder.setNegativeButton(null, null);
        builder.setNeutralButton(null, null);
        Dialog bookMenuDialog = builder.create();
        Intrinsics.checkExpressionValueIsNotNull(bookMenuDialog, "AlertDialog.Builder(this\u2026                .create()");
        bookMenuDialog.show();
    }

    public final void deleteReadBookHistory(ReadBookHistoryBean bookHistory) {
        // Removes the one record, then reloads through the presenter so the list reflects the
        // removal; with no presenter the list stays as it was.
        BookRepository.getInstance().deleteReadBookHistoryInRx(bookHistory);
        HistoryView presenter = this.presenter;
        if (presenter != null) {
            presenter.loadReadHistory();
        }
    }

    @Override
    public void showReadHistory(List<ReadBookHistoryBean> bookBeans) {
        Intrinsics.checkParameterIsNotNull(bookBeans, "bookBeans");
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) getCachedView(Id.mRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(mRefreshLayout, "mRefreshLayout");
        // The refresh indicator is stopped only if a refresh is running, which covers loads
        // started by delete rather than by a pull.
        if (mRefreshLayout.isRefreshing()) {
            ((SmartRefreshLayout) getCachedView(Id.mRefreshLayout)).finishRefresh();
        }

        // An empty list shows the empty state and returns before setData, so the adapter keeps
        // whatever rows it held, hidden behind the empty view.
        if (bookBeans.isEmpty()) {
            ((MultipleStatusView) getCachedView(Id.multipleStatusView)).showEmpty();
            return;
        }

        ((MultipleStatusView) getCachedView(Id.multipleStatusView)).showContent();
        // Non-empty results replace the adapter contents after the content view is shown.
        BaseRecyclerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setData(bookBeans);
        }
    }

    /**
     * One shared instance serves as the cancel action and just closes the dialog.
     */
    private final static class DismissClickListener implements DialogInterface.OnClickListener {
        public static final DismissClickListener INSTANCE = new DismissClickListener();

        private DismissClickListener() {
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Intrinsics.checkParameterIsNotNull(dialog, "dialog");
            dialog.dismiss();
        }
    }

    /**
     * Static accessors used by the anonymous listeners to reach the activity's adapter, presenter
     * and menu.
     */
    public static final ReadHistoryAdapter getAdapter(ReadHistoryActivity activity) {
        return activity.adapter;
    }

    public static final HistoryView getPresenter(ReadHistoryActivity activity) {
        // Casts the inherited presenter field to the interface this screen calls loadReadHistory
        // on.
        return (HistoryView) activity.presenter;
    }

    public static final void showBookMenu(ReadHistoryActivity activity, ReadBookHistoryBean book) {
        activity.showBookMenu(book);
    }

    /**
     * Calls the same path as the menu's delete, including the reload.
     */
    public static final void deleteBookHistory(ReadHistoryActivity activity, ReadBookHistoryBean book) {
        activity.deleteReadBookHistory(book);
    }

    /**
     * Created lazily on first lookup and keyed by view id.
     */
    public HashMap<Integer, View> viewCache;

    // Looks a view up by id once and keeps it for later calls.
    public View getCachedView(int id) {
        // The map is built on first use, so early calls still work.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        HashMap<Integer, View> hashMap = this.viewCache;
        View view = hashMap.get(id);
        // A missing or previously unfound id is looked up again, since a stored null also reads as
        // absent.
        if (view == null) {
            view = findViewById(id);
            hashMap.put(id, view);
        }
        return view;
    }
}
