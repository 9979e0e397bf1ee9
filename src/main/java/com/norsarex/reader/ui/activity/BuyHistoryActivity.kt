/*
 * Lists the user's purchased chapters page by page, with pull-to-refresh and load-more. A refresh
 * resets the offset to 0, clears the list and asks the presenter for the first page. Load-more
 * asks from the current offset, and the two presenter replies either replace or append the rows
 * and move loadedCount forward. Both replies first stop the layout's refresh and load-more
 * indicators.
 */
package com.norsarex.reader.ui.activity

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.ReaderCache
import app.user.ChapterOwnedPresenter
import app.user.view.ChapterOwnedView
import app.user.view.CoinView
import app.book.reader.ui.adapter.BuyHistoryAdapter
import app.mvp.PresenterActivity
import ui.divider.DividerItemDecoration
import com.norsarex.reader.R
import com.norsarex.reader.model.readbean.ChapterOwnedBean
import kotlinx.android.synthetic.main.activity_buy_history.*

class BuyHistoryActivity : PresenterActivity<CoinView>(),
    ChapterOwnedView {

    override fun getLayoutId(): Int {
        return R.layout.activity_buy_history
    }

    // Offset for the next load-more request, equal to the number of rows shown; for example, a
    // first page of 20 gives 20, and a further page of 20 gives 40.
    private var loadedCount = 0
    private val pageSize = 20
    private val buyHistoryAdapter: BuyHistoryAdapter by lazy {
        BuyHistoryAdapter()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        mRefreshLayout.setOnRefreshListener {
            loadedCount = 0
            buyHistoryAdapter.clear()
            presenter?.refreshOwnedChapters(ReaderCache.currentUser?.id, loadedCount, pageSize)
        }
        // Tapping the status view, for example on the empty state, starts a new refresh.
        multipleStatusView.setOnClickListener { mRefreshLayout.autoRefresh() }

        mRefreshLayout.setOnLoadMoreListener {
            presenter?.loadOwnedChapters(ReaderCache.currentUser?.id, loadedCount, pageSize)
        }
    }

    override fun initData() {
        super.initData()
        refresh_rv_content.layoutManager = LinearLayoutManager(this)
        refresh_rv_content.addItemDecoration(DividerItemDecoration(this))
        refresh_rv_content.adapter = buyHistoryAdapter
    }

    override fun initExtra() {
        super.initExtra()
        // The first page is loaded through the refresh listener, which resets loadedCount and
        // clears the adapter.
        mRefreshLayout.autoRefresh()
    }

    override fun createPresenter(): CoinView {
        return ChapterOwnedPresenter()
    }

    private fun finishRefresh() {
        val mRefreshLayout = mRefreshLayout
        // The refresh indicator is stopped only while it is running; load-more is always told to
        // finish, whichever request just returned.
        if (mRefreshLayout.isRefreshing)
            mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

    override fun showResult(code: Int, msg: String) {

    }

    override fun onToolbarReady(toolbar: Toolbar?, tvTitle: TextView?) {
        super.onToolbarReady(toolbar, tvTitle)
        tvTitle?.setText(R.string.buy_history)
    }

    override fun onOwnedChaptersLoaded(beans: MutableList<ChapterOwnedBean>) {
        finishRefresh()

        if (beans.isEmpty()) {
            // An empty first page shows the empty state and leaves loadedCount at the 0 set by the
            // refresh.
            multipleStatusView.showEmpty()
            return
        }
        buyHistoryAdapter.setData(beans)
        loadedCount = beans.size
    }

    override fun onMoreOwnedChapters(beans: MutableList<ChapterOwnedBean>) {
        finishRefresh()
        if (beans.isEmpty()) {
            // An empty later page marks the end, so no further load-more is offered.
            mRefreshLayout.setNoMoreData(true)
            return
        }
        buyHistoryAdapter.addData(beans)
        loadedCount += beans.size
    }

    override fun hideLoading() {
        finishRefresh()
        multipleStatusView.showContent()
    }
}
