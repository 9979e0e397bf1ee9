/*
 * Pages through the feedback entries of one user. The user's id arrives as the extra_user_id
 * intent extra and is kept across recreation through the saved-state bundle. Pull-to-refresh
 * clears the adapter and asks the presenter for rows from offset 0; load-more asks from itemCount,
 * the number of rows already listed. The presenter replies with showHistoryList, appendHistoryList
 * or hideLoading, and each of these first stops the running refresh or load-more animation.
 */
package com.norsarex.reader.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.user.FeedbackHistoryPresenterImpl
import app.user.view.FeedbackListView
import app.user.view.SearchView
import app.home.recommend.FeedbackHistoryAdapter
import app.mvp.PresenterActivity
import ui.divider.DividerItemDecoration
import com.norsarex.reader.R
import com.norsarex.reader.model.readbean.FeedbackBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_feedback_history.*

class FeedbackHistoryActivity : PresenterActivity<SearchView>(), FeedbackListView {

    // Filled in initBundle and passed unchanged to every presenter request; a missing extra leaves
    // it null.
    private var userId: String? = null
    private val mFeedbackHistoryAdapter: FeedbackHistoryAdapter by lazy {
        FeedbackHistoryAdapter()
    }
    private val pageSize: Int = 20
    // Offset for the next page. Example: a first page of 20 sets it to 20 and a following page of
    // 5 raises it to 25. An empty page leaves it unchanged and turns on the no-more-data state.
    private var itemCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_history
    }

    override fun initData() {
        super.initData()
        refresh_rv_content.layoutManager = LinearLayoutManager(this)
        refresh_rv_content.addItemDecoration(DividerItemDecoration(this))
        refresh_rv_content.adapter = getAdapter()
    }

    override fun initExtra() {
        super.initExtra()
        // Triggers the refresh listener, so the first page loads when the screen opens.
        mRefreshLayout.autoRefresh()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // reload from the first page
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                itemCount = 0
                getAdapter().clearData()
                presenter?.loadFeedbackHistory(userId, itemCount, pageSize)
            }
        })
        // load the next page
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter?.loadMoreFeedbackHistory(userId, itemCount, pageSize)
            }
        })
        multipleStatusView.setOnClickListener {
            mRefreshLayout.autoRefresh()
        }
    }

    override fun createPresenter(): SearchView? {
        return FeedbackHistoryPresenterImpl()
    }

    private fun getAdapter(): FeedbackHistoryAdapter {
        return mFeedbackHistoryAdapter
    }

    private fun finishRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh()
        }
        mRefreshLayout.finishLoadMore()
    }

    override fun showResult(code: Int, msg: String) {

    }

    override fun onToolbarReady(toolbar: Toolbar?, tvTitle: TextView?) {
        super.onToolbarReady(toolbar, tvTitle)
        tvTitle?.text = getString(R.string.feedback_history)
    }

    // Replaces the whole list, so itemCount is reset to this page's size rather than added to.
    override fun showHistoryList(beans: MutableList<FeedbackBean>) {
        finishRefreshing()
        if (beans.isEmpty()) {
            multipleStatusView.showEmpty()
        } else {
            multipleStatusView.showContent()
        }
        getAdapter().setData(beans)
        itemCount = beans.size
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // A saved-state bundle takes priority over the intent, so a recreated activity uses the id
        // stored in onSaveInstanceState.
        userId = if (bundle != null) bundle.getString("extra_user_id") else intent.getStringExtra("extra_user_id")
    }

    override fun appendHistoryList(beans: MutableList<FeedbackBean>) {
        finishRefreshing()
        if (beans.isEmpty()) {
            mRefreshLayout.setNoMoreData(true) // 所有数据加载完成，没有更多数据了
        } else {
            getAdapter().addData(beans)
            itemCount += beans.size
        }
    }

    // Failure path: shows the error state, and tapping the status view starts a new refresh.
    override fun hideLoading() {
        finishRefreshing()
        multipleStatusView.showError()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra_user_id", userId)
    }
}
