/*
 * Shows the reading history in a pull-to-refresh list loaded through ReadHistoryPresenter, which
 * reports back to showReadHistory. Edit mode lives in ReaderCache.AppSettings. setEditMode writes
 * it, shows or hides the bottom action bar and rebinds the rows, and the item click handler reads
 * it to choose between marking a row for deletion and opening the book in ReadActivity. Select-all
 * and batch delete work on the isDelBook flag of the adapter rows. Every load, whether from
 * onResume, a pull or a batch delete, resets edit mode and the select-all state.
 */
package com.norsarex.reader.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.Id
import app.res.ReaderCache
import app.home.recommend.ReadHistoryAdapter
import app.mvp.PresenterFragment
import app.user.ReadHistoryPresenter
import app.user.view.HistoryView
import app.user.view.ReadHistoryView
import ui.divider.DividerItemDecoration
import com.norsarex.common.MultipleStatusView
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ReadBookBean
import com.norsarex.reader.model.readbean.ReadBookHistoryBean
import com.norsarex.reader.ui.activity.ReadActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * des:阅读页历史记录fragment
 */
class ReadHistoryFragment : PresenterFragment<HistoryView>(), ReadHistoryView {

    /**
     * Whether the last select-all press marked every row; the next press sets each isDelBook to
     * the opposite of this value.
     */
    private var allSelected = false
    private val mReadHistoryAdapter: ReadHistoryAdapter by lazy { ReadHistoryAdapter() }

    override fun getLayoutId(): Int {
        return com.norsarex.reader.R.layout.fragment_read_history
    }

    override fun createPresenter(): HistoryView? {
        return ReadHistoryPresenter()
    }

    override fun initViews() {
        super.initViews()
        mReadHistoryAdapter.setOnItemClickListener { view, position ->
            val mBookBean = mReadHistoryAdapter.getItem(position)

            // The mode is read from the shared setting at click time, not from a field of this
            // fragment.
            if (ReaderCache.AppSettings.isEditMode()) {

                // Toggling marks or unmarks the row for the batch delete.
                mBookBean.isDelBook = !mBookBean.isDelBook

                mReadHistoryAdapter.updateItem(mBookBean, position)
                mReadHistoryAdapter.notifyItemChanged(position)

            } else {

                // Uses the stored book when one exists under this history entry's id, passing that
                // book's own shelf flag and id.
                var readBook = BookRepository.getInstance().getReadBook(mBookBean.id);
                if (readBook != null) {
                    ReadActivity.start(
                        requireContext(), readBook, readBook.isAddShelf, readBook.id
                    )
                } else {
                    // The book is not stored locally yet, so build it from the history entry.
                    val book = ReadBookBean(
                        mBookBean.id,
                        mBookBean.title,
                        mBookBean.pinyin,
                        mBookBean.author,
                        mBookBean.url,
                        mBookBean.info,
                        mBookBean.thumb,
                        mBookBean.posttime,
                        mBookBean.updatetime,
                        mBookBean.cate,
                        mBookBean.pid,
                        mBookBean.tags,
                        mBookBean.lastchapter,
                        mBookBean.lastcid,
                        mBookBean.full,
                        mBookBean.update,
                        mBookBean.push,
                        mBookBean.original,
                        mBookBean.status,
                        mBookBean.is_free,
                        mBookBean.free_chapter,
                        mBookBean.chapter_unit,
                        mBookBean.isAddShelf,
                        mBookBean.chapters_count,
                        false,
                        mBookBean.lastRead,
                        mBookBean.isUpdate
                    )

                    ReadActivity.start(
                        requireContext(), book, book.isAddShelf, mBookBean.id
                    )
                }
            }
        }

        // A pull reloads the whole list, and showReadHistory ends the refresh animation.
        requireView().findViewById<SmartRefreshLayout>(Id.mRefreshLayout).setOnRefreshListener {
            presenter?.loadReadHistory()
        }

        // Example: with allSelected false, a press marks every row and sets allSelected to true;
        // the next press unmarks them all and sets it back to false.
        requireView().findViewById<TextView>(Id.read_btn_select_all).setOnClickListener {
            val targetList: MutableList<ReadBookHistoryBean> = ArrayList()
            for (bookBean in mReadHistoryAdapter.data) {
                bookBean.isDelBook = !allSelected
                targetList.add(bookBean);
            }
            // The rows are the same objects already in the adapter, with their flags changed in
            // place; setData hands them back so the new flags are shown.
            mReadHistoryAdapter.setData(targetList);
            allSelected = !allSelected
        }

        requireView().findViewById<TextView>(Id.read_btn_batch_del)
            .setOnClickListener {
            // Only rows marked through item clicks or select-all are deleted, with one repository
            // call per row.
            for (bookBean in mReadHistoryAdapter.data) {
                if (bookBean.isDelBook) {
                    BookRepository.getInstance().deleteReadBookHistoryInRx(
                        bookBean
                    )
                }
            }
            // The reload ends in showReadHistory, which also leaves edit mode.
            presenter?.loadReadHistory()
        }
    }

    override fun hideLoading() {

    }

    override fun showReadHistory(bookBeans: List<ReadBookHistoryBean?>) {
        setEditMode(false)
        dataPasser.setEditMode(false)
        // The loaded rows come unmarked, so the next select-all marks them all.
        allSelected = false

        val layout: SmartRefreshLayout = requireView().findViewById(Id.mRefreshLayout)
        // finishRefresh is only called while a refresh is running, which is the case for loads
        // started by a pull.
        if (layout.isRefreshing()) {
            requireView().findViewById<SmartRefreshLayout>(Id.mRefreshLayout).finishRefresh()
        }
        // On an empty result the adapter keeps its previous rows, and only the status view
        // switches to its empty state.
        if (bookBeans.isEmpty()) {
            requireView().findViewById<MultipleStatusView>(Id.multipleStatusView).showEmpty()
            return
        } else {
            requireView().findViewById<MultipleStatusView>(Id.multipleStatusView).showContent()
            mReadHistoryAdapter.setData(bookBeans as MutableList<ReadBookHistoryBean>?)
        }
    }

    override fun showResult(code: Int, msg: String) {

    }

    override fun onResume() {
        super.onResume()

        // Reloads each time the fragment resumes, so the list reflects changes made while another
        // screen was shown.
        presenter?.loadReadHistory();

    }

    /**
     * Called by ReadFragment when its edit button, a tab switch or a pager scroll changes the
     * mode, and by showReadHistory after each load.
     */
    fun setEditMode(edit: Boolean) {
        ReaderCache.AppSettings.setEditMode(edit)

        // view is null before the view exists; in that case only the setting and the adapter are
        // updated.
        val layout = view?.findViewById<LinearLayout>(Id.read_history_layout)
        if (ReaderCache.AppSettings.isEditMode()) {
            layout?.visibility = View.VISIBLE
        } else {
            layout?.visibility = View.GONE
        }

        // Rebinds every row so each one reflects the new mode.
        mReadHistoryAdapter.notifyDataSetChanged()
    }

    override fun initState(savedInstanceState: Bundle?) {
        super.initState(savedInstanceState)

        requireView().findViewById<RecyclerView>(Id.refresh_rv_content)
            .layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(Id.refresh_rv_content)
            .addItemDecoration(
                DividerItemDecoration(
                    requireContext()
                )
            )

        requireView().findViewById<RecyclerView>(Id.refresh_rv_content)
            .adapter = mReadHistoryAdapter

        // Only pull-to-refresh is enabled; the history arrives as one list with no paging.
        requireView().findViewById<SmartRefreshLayout>(Id.mRefreshLayout)
            .setEnableLoadMore(false)

    }

}
