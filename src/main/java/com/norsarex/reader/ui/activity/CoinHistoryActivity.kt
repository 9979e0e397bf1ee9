/*
 * Lists the current user's coin history page by page, loading pages from a presenter through a
 * pull-to-refresh layout. A refresh clears the adapter and requests rows from offset 0; a
 * load-more requests rows from itemCount, the number of rows already shown. The presenter answers
 * through showHistoryList for a first page, appendHistoryList for later pages and hideLoading on
 * failure. Each of these first ends the running refresh or load-more animation.
 */
package com.norsarex.reader.ui.activity

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.ReaderCache
import app.user.CoinHistoryPresenterImpl
import app.user.view.CoinHistoryView
import app.user.view.ExchangeView
import app.home.recommend.CoinHistoryAdapter
import app.mvp.PresenterActivity
import ui.divider.DividerItemDecoration
import com.norsarex.reader.R
import com.norsarex.reader.model.readbean.CoinHistoryBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_coin_history.*

class CoinHistoryActivity : PresenterActivity<ExchangeView>(), CoinHistoryView {

    private val mCoinHistoryAdapter: CoinHistoryAdapter by lazy {
        CoinHistoryAdapter()
    }
    private val pageSize: Int = 20
    // Offset for the next request, equal to the number of rows in the adapter. Example: a first
    // page of 20 sets it to 20, and a following page of 7 raises it to 27.
    private var itemCount: Int = 0

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.activity_coin_history
    }

    override fun initData() {
        super.initData()
        refresh_rv_content.layoutManager = LinearLayoutManager(this)
        refresh_rv_content.addItemDecoration(DividerItemDecoration(this))
        refresh_rv_content.adapter = getAdapter()
    }

    override fun initExtra() {
        super.initExtra()
        // Starts the refresh animation, which fires the refresh listener below and so loads the
        // first page.
        mRefreshLayout.autoRefresh()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // reload from the first page
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                itemCount = 0
                getAdapter().clearData()
                presenter?.loadCoinHistory(ReaderCache.currentUser?.id, itemCount, pageSize)
            }
        })
        // load the next page
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter?.loadMoreCoinHistory(ReaderCache.currentUser?.id, itemCount, pageSize)
            }
        })
        // Tapping the status view, for instance in its error or empty state, starts a fresh
        // first-page load.
        multipleStatusView.setOnClickListener {
            mRefreshLayout.autoRefresh()
        }
    }

    override fun createPresenter(): ExchangeView? {
        return CoinHistoryPresenterImpl()
    }

    private fun getAdapter(): CoinHistoryAdapter {
        return mCoinHistoryAdapter
    }

    // Ends both kinds of loading, so the same helper can serve the first-page, next-page and error
    // callbacks.
    private fun finishRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh()
        }
        mRefreshLayout.finishLoadMore()
    }

    override fun showResult(code: Int, msg: String) {

    }

    override fun onToolbarReady(toolbar: Toolbar?, tvTitle: TextView?) {
        tvTitle?.text = getString(R.string.book_coin_history)
    }

    override fun showHistoryList(beans: MutableList<CoinHistoryBean>) {
        finishRefreshing()
        if (beans.isEmpty()) {
            multipleStatusView.showEmpty()
        } else {
            multipleStatusView.showContent()
        }
        getAdapter().setData(beans)
        itemCount = beans.size
    }

    override fun appendHistoryList(beans: MutableList<CoinHistoryBean>) {
        finishRefreshing()
        if (beans.isEmpty()) {
            mRefreshLayout.setNoMoreData(true) // 所有数据加载完成，没有更多数据了
        } else {
            getAdapter().addData(beans)
            itemCount += beans.size
        }
    }

    // Called on failure: the list is replaced by the error state, and a tap on it reloads through
    // the status view listener.
    override fun hideLoading() {
        finishRefreshing()
        multipleStatusView.showError()
    }
}
