/*
 * Shows the male recommendation list in a pull-to-refresh RecyclerView, with a status view for the
 * empty, error and content states. initData starts a refresh and at once renders any home data
 * that BookRepository holds under the true sex flag. Each refresh asks the presenter for "man"
 * data. showHomeData renders a result and saves it back to the repository with the same flag,
 * while hideLoading stops the spinner. The loaded field records that content has been shown once,
 * so later empty or failed loads keep the list on screen.
 */
package app.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.common.MultipleStatusView;
import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.HomeBean;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.Id;
import app.user.BookPresenterImpl;
import app.user.view.HomeDataView;
import app.user.view.HomeView;
import app.home.recommend.HomeRecommendAdapter;
import app.mvp.PresenterFragment;
import ui.divider.DividerItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * createPresenter supplies the inherited presenter field that the refresh listener calls.
 */
public final class MaleRecommendFragment extends PresenterFragment<HomeView> implements HomeDataView {

    /**
     * This becomes true on the first render that gets past the empty check and is never reset in
     * this class. It decides whether the empty and error screens may still replace the list.
     */
    public boolean loaded;
    /**
     * The adapter is built on the first render; later renders pass new data to updateData instead
     * of attaching another adapter.
     */
    public HomeRecommendAdapter adapter;
    public HashMap<Integer, View> viewCache;

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initViews() {
        super.initViews();
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findView(Id.mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // If no presenter exists, no request is made from this listener.
                if (MaleRecommendFragment.this.presenter != null) {
                    MaleRecommendFragment.this.presenter.loadHomeData("man");
                }
            }
        });

        MultipleStatusView multipleStatusView = (MultipleStatusView) findView(Id.multipleStatusView);
        // Tapping the status view, for example on the error or empty screen, starts a new refresh
        // as a retry.
        multipleStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findView(Id.mRefreshLayout);
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findView(Id.mRefreshLayout);
        mRefreshLayout.autoRefresh();

        HomeBean homeDataBySex = BookRepository.getInstance()
                .getHomeDataBySex( true);
        if (homeDataBySex != null) {
            renderBooks(homeDataBySex, false);
        }
    }

    @Override
    public HomeView createPresenter() {
        return new BookPresenterImpl();
    }

    @Override
    public void showResult(int code, String msg) {
        // Only msg is checked, and Intrinsics throws if it is null; the code and message are
        // otherwise ignored.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    @Override
    public void showHomeData(HomeBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        // Passing true makes renderBooks tag this fresh bean and save it to the repository.
        renderBooks(bean, true);
    }

    /**
     * The view must exist, because the refresh layout is checked by Intrinsics and the status view
     * is used unchecked. Worked cases: a null bean before any load shows the empty screen and
     * returns, while a non-null bean shows the content and creates or updates the adapter.
     */
    public final void renderBooks(HomeBean bean, boolean isCache) {
        SmartRefreshLayout mRefreshLayout2 = (SmartRefreshLayout) findView(Id.mRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(mRefreshLayout2, "mRefreshLayout");
        // A running pull is ended whichever way the data arrived, whether from the cache or from
        // the presenter.
        if (mRefreshLayout2.isRefreshing()) {
            SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findView(Id.mRefreshLayout);
            mRefreshLayout.finishRefresh();
        }
        if (bean == null && !loaded) {
            MultipleStatusView multipleStatusView = (MultipleStatusView) findView(Id.multipleStatusView);
            multipleStatusView.showEmpty();
            return;
        }
        loaded = true;

        MultipleStatusView multipleStatusView = (MultipleStatusView) findView(Id.multipleStatusView);
        multipleStatusView.showContent();
        if (isCache) {
            // Tags the bean as the male copy so that getHomeDataBySex(true) finds it later.
            if (bean != null) bean.setSex(true);
            BookRepository.getInstance()
                    .saveHomeDate(bean);
        }
        if (adapter == null) {
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            adapter = new HomeRecommendAdapter(bean, context, "man");
            RecyclerView mRecyclerView = (RecyclerView) findView(Id.mRecyclerView);
            if (mRecyclerView != null) mRecyclerView.setAdapter(adapter);
        } else if (adapter != null) adapter.updateData(bean, getContext());
    }

    /**
     * Looks each id up once per view hierarchy. It returns null without caching while there is no
     * view, and an id that is not found is searched again on the next call.
     */
    public View findView(int id) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null) return null;
            view = view.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views means a recreated view is searched afresh rather than served
        // stale entries.
        clearViewCache();
    }

    @Override
    public void hideLoading() {
        SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) findView(Id.mRefreshLayout);
        mRefreshLayout.finishRefresh();
        // The error screen appears only if nothing has been shown yet; after the first load, the
        // last list stays visible.
        if (!loaded) {
            MultipleStatusView multipleStatusView = (MultipleStatusView) findView(Id.multipleStatusView);
            multipleStatusView.showError();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ClassicsHeader mRefreshHeader = (ClassicsHeader) findView(Id.mRefreshHeader);
        // The pull header takes the male main colour, the same colour BookStoreFragment uses for
        // the male search bar.
        mRefreshHeader.setPrimaryColor(getResources().getColor(R.color.male_main_color));
        RecyclerView mRecyclerView = (RecyclerView) findView(Id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(mRecyclerView, "mRecyclerView");
        Context context = getContext();
        // The layout manager and divider are set here, after the view exists, while the adapter is
        // attached on the first renderBooks call.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView mRecyclerView2 = (RecyclerView) findView(Id.mRecyclerView);
        Context context2 = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "requireContext()");
        mRecyclerView2.addItemDecoration(new DividerItemDecoration(context2));
    }
}
