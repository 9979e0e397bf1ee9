/*
 * Android search screen for books that switches between a panel of recommendations and search
 * history and a pull-to-refresh list of paged search results. The presenter is asked for
 * recommendations in initExtra and for search pages in performSearch and load-more. Its replies
 * arrive in showSearchResult or appendSearchResult, and requestMode decides which panel a
 * showSearchResult call fills. keyword and resultCount are shared by the search button, history
 * tags, refresh and load-more. Every search is saved to BookRepository and the tag cloud is
 * rebuilt from that history.
 */
package com.norsarex.reader.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.user.RecommendBooksPresenter
import app.user.view.ReadBookListView
import app.user.view.ReadSettingsView
import app.home.recommend.BookCollectionAdapter
import app.home.recommend.CategoryBookAdapter
import app.mvp.PresenterActivity
import ui.divider.DividerItemDecoration
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ReadBookBean
import com.norsarex.reader.model.readbean.SearchHistoryBean
import com.norsarex.reader.utils.StringUtils
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : PresenterActivity<ReadSettingsView>(), ReadBookListView {
    // Holds REQUEST_FOR_RECOMMEND or REQUEST_FOR_SEARCH. Its starting value of 0 matches neither
    // branch of showSearchResult, so results are dropped until a mode is set.
    private var requestMode = 0
    // Offset for the next load-more. performSearch resets it to 0, the first page sets it to that
    // page's size, and each appended page adds its size. For example, pages of 10 and 10 give 20.
    private var resultCount = 0
    // The last submitted query. Refresh and load-more reuse it and do nothing while it is empty.
    private var keyword: String = ""
    private var inputManager: InputMethodManager? = null
    val searchResultAdapter: BookCollectionAdapter by lazy {
        BookCollectionAdapter()
    }

    val mRecommendBookAdapter: CategoryBookAdapter by lazy {
        CategoryBookAdapter()
    }

    // Number of books requested by both searchBooks and loadMoreBooks.
    private val pageSize = 10

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun bindClickListeners() {
        super.bindClickListeners()
        searchBt.setOnClickListener {
            // The predicate trims spaces and control characters, so input made only of blanks
            // becomes empty and no search starts.
            keyword = searchEt.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(keyword)) {
                performSearch(keyword)
            }
        }

        // Pull-to-refresh reruns the whole search from offset 0. It does not reload the current
        // page.
        mRefreshLayout.setOnRefreshListener(OnRefreshListener {
            if (!TextUtils.isEmpty(keyword)) {
                performSearch(keyword)
            }
        })

        mRefreshLayout.setOnLoadMoreListener(OnLoadMoreListener {
            if (!TextUtils.isEmpty(keyword)) {
                // Requests the page that starts after the results already shown, with the keyword
                // passed through StringUtils.toSimplified as in performSearch.
                presenter?.loadMoreBooks(resultCount, pageSize, StringUtils.toSimplified(keyword))
            }
        })

        searchResultAdapter.setOnItemClickListener { view: View?, position: Int ->
            val bean = searchResultAdapter.getItem(position)
            BookDetailActivity.launcher.start(this, bean, bean.id)
        }

        mRecommendBookAdapter.setOnItemClickListener { view, position ->
            val bean = mRecommendBookAdapter.getItem(position)
            BookDetailActivity.launcher.start(this, bean, bean.id)
        }

        search_tg_hot.setOnTagClickListener {
            // The tag is put in the edit box first so the box matches the query. performSearch
            // then saves the keyword to history again.
            searchEt.setText(it)
            performSearch(it)
        }

        search_tv_clear.setOnClickListener {
            // setTags() with no arguments empties the cloud itself, because loadSearchHistory
            // leaves the tags as they are when history is empty.
            BookRepository.getInstance().deleteSearchHistory()
            search_tg_hot.setTags()
            search_tg_hot.clearAnimation()
            loadSearchHistory()
        }

        search_edit_cancel.setOnClickListener {
            searchEt.setText("")
            search_scrollLayout.visibility = View.VISIBLE
            mRefreshLayout.visibility = View.GONE
            // Later showSearchResult calls now go to the recommendation grid.
            requestMode = REQUEST_FOR_RECOMMEND
        }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the text by hand restores the recommendation panel, the same as the
                // cancel button.
                if (TextUtils.isEmpty(s.toString())) {
                    search_scrollLayout.visibility = View.VISIBLE
                    mRefreshLayout.visibility = View.GONE
                    requestMode = REQUEST_FOR_RECOMMEND
                }
            }

        })

        iv_close.setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        super.initData()
        refresh_rv_content.run {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            addItemDecoration(
                DividerItemDecoration(
                    this@SearchActivity
                )
            )
            adapter = searchResultAdapter
        }

        refresh_rv_recommend_books.run {
            // The grid has three columns, so the six books requested in initExtra fill two rows.
            layoutManager = GridLayoutManager(this@SearchActivity, 3)
            adapter = mRecommendBookAdapter
        }
        inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager != null) {
            inputManager?.showSoftInputFromInputMethod(searchEt.windowToken, 0)
        }
        loadSearchHistory()
    }

    override fun initExtra() {
        super.initExtra()
        // Asks for the first 6 recommended books with the category argument "all".
        presenter?.loadRecommendBooks(0, 6, "all")
        requestMode = REQUEST_FOR_RECOMMEND
    }

    override fun createPresenter(): ReadSettingsView {
        return RecommendBooksPresenter()
    }

    // Stops the refresh indicator only while it is running. finishLoadMore is called in every
    // case.
    private fun finishRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh()
        }
        mRefreshLayout.finishLoadMore()
    }

    private fun loadSearchHistory() {
        val bookRepository = BookRepository.getInstance()
        val history = bookRepository.searchHistory
        // A null or empty history leaves the current tags unchanged.
        if (history != null && history.size != 0) {
            val keywords: MutableList<String> =
                ArrayList()
            for (bean in history) {
                keywords.add(bean.history)
            }
            search_tg_hot.setTags(keywords)
        }
    }

    override fun showResult(code: Int, msg: String) {

    }

    override fun showSearchResult(beans: List<ReadBookBean>) {

        // The same callback serves both requests, so the current mode decides whether beans fill
        // the grid or replace the result list.
        when (requestMode) {
            REQUEST_FOR_RECOMMEND -> {
                if (beans.isNotEmpty()) {
                    multipleStatusView.showContent()
                    search_scrollLayout.visibility = View.VISIBLE
                    mRefreshLayout.visibility = View.GONE
                    mRecommendBookAdapter.setData(beans)
                } else {
                    multipleStatusView.showEmpty()
                }
            }

            REQUEST_FOR_SEARCH -> {
                finishRefresh()
                if (beans.isNotEmpty()) {
                    // The list is replaced, not appended, and resultCount becomes the first page's
                    // size so load-more continues after it.
                    searchResultAdapter.clear()
                    search_scrollLayout.visibility = View.GONE
                    mRefreshLayout.visibility = View.VISIBLE
                    multipleStatusView.showContent()
                    searchResultAdapter.setData(beans)
                    resultCount = beans.size
                } else {
                    // An empty result shows the empty state while the refresh layout stays
                    // visible.
                    multipleStatusView.showEmpty()
                }
            }
        }


    }

    private fun performSearch(keyword: String) {
        this.keyword = keyword
        // Turns load-more back on after appendSearchResult turned it off for an earlier query.
        mRefreshLayout.setNoMoreData(false)
        if (inputManager != null) {
            inputManager?.hideSoftInputFromWindow(searchEt.windowToken, 0)
        }
        multipleStatusView.showLoading()
        search_scrollLayout.visibility = View.GONE
        mRefreshLayout.visibility = View.VISIBLE
        requestMode = REQUEST_FOR_SEARCH;
        resultCount = 0
        searchResultAdapter.clear()
        // resultCount was just reset, so the first page starts at offset 0.
        presenter?.searchBooks(resultCount, pageSize, StringUtils.toSimplified(keyword))
        // The keyword is stored in history with a timestamp in this pattern.
        val date = StringUtils.formatDate(
            System.currentTimeMillis(),
            "yyyy-MM-dd'T'HH:mm:ss"
        )
        BookRepository.getInstance().insertSearchHistory(
            SearchHistoryBean(
                keyword,
                date
            )
        )
        loadSearchHistory()
    }

    override fun appendSearchResult(beans: List<ReadBookBean>) {
        finishRefresh()
        // Only an empty page ends paging. With 23 results, pages of 10, 10 and 3 arrive, and the
        // next, empty page sets no-more-data.
        if (beans.size == 0) {
            mRefreshLayout.setNoMoreData(true)
        }
        searchResultAdapter.addData(beans)
        resultCount += beans.size
    }


    // The presenter's hideLoading callback switches the status view to its error state.
    override fun hideLoading() {
        multipleStatusView.showError()
    }

    companion object {
        private const val REQUEST_FOR_RECOMMEND = 101
        private const val REQUEST_FOR_SEARCH = 100


    }

    override fun onResume() {
        super.onResume()
        // Reloads history whenever the screen comes back, so the tags match the repository.
        loadSearchHistory()
    }

}
