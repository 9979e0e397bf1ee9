/*
 * Shows the signed-in user's recharge history as a paged list, driven by pull-to-refresh and
 * load-more on mRefreshLayout. A refresh resets the offset and clears the adapter before asking
 * the presenter for the first page, while load-more asks for the next page starting at
 * loadedCount. The presenter answers through onFirstPageLoaded, onMoreLoaded or hideLoading, which
 * stop the spinners and switch multipleStatusView between content, empty and error.
 */
package com.norsarex.reader.ui.activity

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ReaderCache
import app.reader.core.ui.adapter.RechargeHistoryAdapter
import app.mvp.PresenterActivity
import app.reader.core.user.RechargeHistoryPresenter
import app.user.view.RechargeHistoryListView
import app.user.view.RechargeHistoryView
import ui.divider.DividerItemDecoration
import com.norsarex.common.MultipleStatusView
import com.norsarex.reader.R
import com.norsarex.reader.model.readbean.RechargeHistoryBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_pay_history.*

class RechargeHistoryActivity : PresenterActivity<RechargeHistoryView>(),RechargeHistoryListView {
    // Requested page length, passed with both first-page and load-more requests.
    private val pageSize = 20
    // Offset for the next load-more request, equal to the rows shown so far: after a first page of
    // 20 and a further 15 it is 35, so the next request starts at 35.
    private var loadedCount = 0
    private val payHistoryAdapter by lazy {
        RechargeHistoryAdapter()
    }
    override fun getLayoutId(): Int {
       return R.layout.activity_pay_history
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // Offset and list are reset before the request so the first page replaces the old rows
        // instead of being appended to them.
        mRefreshLayout.setOnRefreshListener {
            loadedCount = 0
            payHistoryAdapter.clear()
            presenter?.loadHistory(ReaderCache.currentUser?.id,1, loadedCount,pageSize)
        }
        mRefreshLayout.setOnLoadMoreListener{
            presenter?.loadMoreHistory(ReaderCache.currentUser?.id,1,loadedCount,pageSize)
        }
        // Tapping the status view, as in its empty or error state, retries by starting a refresh.
        multipleStatusView.setOnClickListener { mRefreshLayout.autoRefresh() }
    }

    override fun initData() {
        super.initData()
        refresh_rv_content.layoutManager = LinearLayoutManager(this)
        refresh_rv_content.addItemDecoration(DividerItemDecoration(this))
        refresh_rv_content.adapter = payHistoryAdapter
    }

    override fun initExtra() {
        super.initExtra()
        // Starts the first load when the screen opens; autoRefresh fires the refresh listener, so
        // the same reset-and-load path is used.
        mRefreshLayout.autoRefresh()
    }

    override fun createPresenter(): RechargeHistoryView {
       return RechargeHistoryPresenter()
    }

    // Refresh is finished only while it is running, and load-more is always finished, so this one
    // call serves responses to either kind of request.
    private fun finishRefreshing() {
        if (mRefreshLayout.isRefreshing) {
            mRefreshLayout.finishRefresh()
        }
        mRefreshLayout.finishLoadMore()
    }

    override fun showResult(code: Int, msg: String) {

    }

    override fun onToolbarReady(toolbar: Toolbar?, mTitleView: TextView?) {
        super.onToolbarReady(toolbar, mTitleView)
        mTitleView?.setText(R.string.pay_history)
    }


    override fun onFirstPageLoaded(beans: List<RechargeHistoryBean>) {
        finishRefreshing()
        // An empty first page shows the empty state and leaves loadedCount at 0.
        if (beans.isEmpty()) {
            multipleStatusView.showEmpty()
        } else {
            multipleStatusView.showContent()
            payHistoryAdapter.setData(beans)
            loadedCount = beans.size
        }
    }

    override fun onMoreLoaded(beans: List<RechargeHistoryBean>) {
        finishRefreshing()
        if (beans.isEmpty()) {
            // An empty page marks the end of the list so load-more stops fetching; loadedCount
            // stays unchanged.
            mRefreshLayout.setNoMoreData(true)
        } else {
            payHistoryAdapter.addData(beans)
            loadedCount += beans.size
        }
    }

    // Failure path: it stops the refresh spinner and shows the error state, and tapping that state
    // retries.
    override fun hideLoading() {
        mRefreshLayout.finishRefresh()
        multipleStatusView.showError()
    }
}
