/*
 * Shows the current user's gift history as a paged list with pull-to-refresh and load-more. The
 * refresh and load-more listeners ask the presenter for a page by user id, offset and page size.
 * The presenter answers through the view callbacks, which fill the adapter, advance the offset and
 * switch the status view between content, empty and error. The refresh listener resets the offset
 * to zero, and each non-empty page adds its item count to it.
 */
package com.norsarex.reader.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.ReaderCache
import app.core.base.presenter.GiftHistoryPresenter
import app.user.view.GiftHistoryPresenterView
import app.user.view.GiftHistoryView
import app.core.base.ui.adapter.GiftHistoryAdapter
import app.mvp.PresenterActivity
import ui.divider.DividerItemDecoration
import com.norsarex.reader.R
import com.norsarex.reader.model.readbean.GiftHistoryBean
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_gift_history.*

class GiftHistoryActivity : PresenterActivity<GiftHistoryPresenterView>(), GiftHistoryView {


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GiftHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Number of items already loaded, sent as the offset of the next request
    private var page = 0
    // For example, a first page of 20 items sets the offset to 20, so the next request starts
    // there.
    private val pageSize = 20
    private val mGiftHistoryAdapter by lazy { GiftHistoryAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_gift_history

    override fun bindClickListeners() {
        super.bindClickListeners()

        mRefreshLayout.setOnRefreshListener(OnRefreshListener {
            // Resetting the offset and clearing the adapter before the request makes the first
            // page replace old rows.
            page = 0
            mGiftHistoryAdapter.clearData()
            presenter?.requestFirstPage(ReaderCache.currentUser?.id, page, pageSize)
        })
        mRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            presenter?.requestNextPage(ReaderCache.currentUser?.id, page, pageSize)
        })
        multipleStatusView.setOnClickListener {
            // Tapping the status view after an empty or error state runs the refresh listener
            // again.
            mRefreshLayout.autoRefresh()
        }
    }

    override fun initData() {
        super.initData()
        refresh_rv_content.setLayoutManager(LinearLayoutManager(this))
        refresh_rv_content.addItemDecoration(DividerItemDecoration(this))
        refresh_rv_content.adapter = mGiftHistoryAdapter
    }

    override fun initExtra() {
        super.initExtra()

        // Opening the screen starts a refresh, which requests the first page.
        mRefreshLayout.autoRefresh()
    }

    override fun createPresenter(): GiftHistoryPresenterView = GiftHistoryPresenter()

    // Every callback calls this, so it stops whichever indicator is running.
    private fun finishLoading() {
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh()
        }
        mRefreshLayout.finishLoadMore()
    }

    override fun showResult(code: Int, msg: String) { }

    override fun onRefreshSuccess(beans: MutableList<GiftHistoryBean>) {
        finishLoading()
        if (beans.isEmpty()){
            multipleStatusView.showEmpty()
            return
        }
        multipleStatusView.showContent()
        mGiftHistoryAdapter.setData(beans)
        page +=beans.size
    }

    override fun onLoadMoreSuccess(beans: MutableList<GiftHistoryBean>) {
        finishLoading()
        if (beans.isEmpty()){
            // An empty page stops further load-more requests.
            mRefreshLayout.setNoMoreData(true)
            return
        }
        mGiftHistoryAdapter.addData(beans)
        page +=beans.size

    }

    override fun hideLoading() {
        // On failure, this shows the error view, whose tap retries the refresh.
        finishLoading()
        multipleStatusView.showError()
    }

}
