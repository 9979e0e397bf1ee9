/*
 * Shows the user's book shelf in a three-column grid and lets the user open a book or, in edit
 * mode, mark books and delete them in a batch. The presenter sends data back through the
 * showBooks, showBook and showRecommendBooks callbacks. Shelf reloads go through presenter
 * loadShelfBooks(true), which runs on resume, on pull-to-refresh, after a batch delete and after
 * recommended books are saved. Edit mode is held in ReaderCache.AppSettings and read on each item
 * click, and every showBooks call switches it off. A shared preference flag controls loading of
 * recommended books.
 */
package com.norsarex.reader.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.res.ReaderCache
import app.home.recommend.BaseRecyclerAdapter
import app.reader.core.ui.adapter.BookShelfAdapter
import app.mvp.PresenterFragment
import app.user.BookshelfPresenter
import app.user.view.BookListView
import app.user.view.RankView
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ReadBookBean
import com.norsarex.reader.ui.activity.ReadActivity
import com.norsarex.reader.utils.StringUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_bookshelf.*

/**
 * 书架界面
 */
class BookShelfFragment : PresenterFragment<RankView>(), BookListView {

    // Tracks what the select-all button last did. Each press writes the opposite of this value to
    // every item and then flips it, so presses alternate between marking all and unmarking all.
    private var isAllSelected = false

    override fun hideLoading() {

    }


    /**
     * 当前是否是第一次加载
     */
    private var isFirstLoad = true

    // Created lazily on first access, so initRecyclerView and initViews share the same adapter
    // instance.
    private val mBookShelfAdapter by lazy {
        BookShelfAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bookshelf

    }

    override fun onResume() {
        super.onResume()
        // Reloads the shelf each time the fragment resumes, and the result comes back through
        // showBooks.
        presenter?.loadShelfBooks(true)
    }

    // 深度链接书籍尚未保存时加载推荐书籍
    override fun initData() {
        super.initData()
        // The default is true, so recommendations load on every start until showRecommendBooks
        // writes false. After that they never load again.
        if (sharedPrefs.getBoolean("pref_deep_link_book", true)) {
            presenter?.loadRecommendBooks()
        }
    }

    override fun initViews() {
        super.initViews()
        mBookShelfAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // If getItem returns null for the position, the click is ignored.
                mBookShelfAdapter.getItem(position)?.let {
                    // In edit mode a click toggles the item's deletion mark instead of opening the
                    // book, and the batch delete button reads that mark later.
                    if (ReaderCache.AppSettings.isEditMode()) {
                        it.isDelBook = !it.isDelBook
                        mBookShelfAdapter.updateItem(it, position)
                        mBookShelfAdapter.notifyItemChanged(position)
                    } else {
                        // Outside edit mode, opens the reader with this book and its id, and does
                        // nothing if the fragment has no context.
                        context?.let { it1 -> ReadActivity.start(it1, it,true, it.id) }
                    }
                }
            }
        })
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.loadShelfBooks(true)
            }
        })
        bookshelf_btn_batch_del.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Calls deleteReadBookInRx once for each marked item, then reloads the shelf right
                // after the loop.
                for (item in mBookShelfAdapter.getData()) {
                    if (item.isDelBook) {
                        BookRepository.getInstance().deleteReadBookInRx(item) // 删除选中的书
                    }
                }
                presenter?.loadShelfBooks(true) // 重新加载书架
            }
        })
        bookshelf_btn_select_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // mapTo sets isDelBook on each existing item in place and collects the items into
                // a new list. For example, with isAllSelected false every item becomes marked, and
                // with true every item becomes unmarked.
                val books = mBookShelfAdapter.getData().mapTo(mutableListOf(),
                    {
                        it.isDelBook = !isAllSelected
                        it
                    })

                mBookShelfAdapter.setData(books)

                isAllSelected = !isAllSelected
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showBook(bean: ReadBookBean) {
        // Appends a single book and redraws the whole list.
        mBookShelfAdapter.addItem(bean)
        mBookShelfAdapter.notifyDataSetChanged()
    }

    override fun showBooks(bookBeans: List<ReadBookBean>) {
        // Every shelf result leaves edit mode, hides the batch bar and resets dataPasser's edit
        // state.
        updateLayoutVisibility(false)
        dataPasser.setEditMode(false)
        // Stops the pull-to-refresh spinner when a swipe is still in progress.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh()
        }
        // An empty result shows the empty state and returns before setData, so the adapter keeps
        // its previous items.
        if (bookBeans.size == 0) {
            multipleStatusView.showEmpty()
            return
        }
        // 第一次加载书时执行刷新操作
        multipleStatusView.showContent()
        // Only the first non-empty result starts refreshBooks, which is posted to the refresh
        // layout's queue. Later loads only replace the adapter data.
        if (isFirstLoad) {
            isFirstLoad = false
            mRefreshLayout.post {
                presenter?.refreshBooks(bookBeans)
            }
        }

        multipleStatusView.showContent()
        mBookShelfAdapter.setData(bookBeans)
    }

    override fun showResult(code: Int, msg: String) {
    }

    /**
     * 深度链接书籍页面回调
     */
    override fun showRecommendBooks(bookBeans: MutableList<ReadBookBean>) {
        bookBeans.forEach {
            // 跳过已在书架中的书籍
            val book = BookRepository.getInstance().getReadBook(it.id)
            // Skips books already stored with isAddShelf set. Others get a last-read time seven
            // days back: 24*60*60*1000*7 = 604800000 ms, which fits in Int and is subtracted from
            // the current Long time.
            if (null == book || !book.isAddShelf) {
                //设置时间
                it.setLastRead(
                    StringUtils.formatDate(
                        System.currentTimeMillis() - 24 * 60 * 60 * 1000 * 7,
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                )
                //设置书籍已经被添加进书架
                it.setAddShelf(true)
                //后台线程保存书籍
                BookRepository.getInstance().saveReadBookWithAsync(it)
            }
        }
        // Once false is written, initData no longer requests recommendations on later starts.
        sharedPrefs.edit().putBoolean("pref_deep_link_book", false).apply()
        presenter?.loadShelfBooks(true)
    }

    override fun createPresenter(): RankView {
        return BookshelfPresenter()
    }

    private fun initRecyclerView() {
        // Three columns per row.
        refresh_rv_content.layoutManager = GridLayoutManager(context, 3)
        refresh_rv_content.adapter = mBookShelfAdapter
    }

    override fun initState(savedInstanceState: Bundle?) {
        super.initState(savedInstanceState)
        initRecyclerView()
        // Turns off load-more, leaving only pull-to-refresh.
        mRefreshLayout.setEnableLoadMore(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateLayoutVisibility(isEdit: Boolean) {
        // Writes the edit state to the global setting, then reads it back to show or hide the
        // batch-action bar. The final call redraws every item.
        ReaderCache.AppSettings.setEditMode(isEdit)
        if (ReaderCache.AppSettings.isEditMode()) {
            bookshelf_layout?.visibility = View.VISIBLE
        } else {
            bookshelf_layout?.visibility = View.GONE
        }
        mBookShelfAdapter.notifyDataSetChanged()
    }

}
