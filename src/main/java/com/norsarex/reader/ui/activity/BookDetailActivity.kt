/*
 * Shows one book's details and lets the reader open it, add it to or remove it from the bookshelf,
 * and browse books in the same category. The book and its id come from saved state or the launch
 * intent. The presenter then reloads the book by id and replies through onBookLoaded, which fills
 * the views and asks for same-category recommendations that arrive in onRecommendLoaded. Shelf
 * state is read from BookRepository and later updated by the reader screen's result. When launched
 * with the deep-link flag, the loaded book's category can set a stored "sex" preference, which is
 * returned to the caller on back.
 */
package com.norsarex.reader.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import app.res.ReaderCache
import app.user.BookPresenter
import app.user.view.BookShelfView
import app.user.view.ChapterListView
import app.home.recommend.BaseRecyclerAdapter
import app.home.recommend.CategoryBookAdapter
import app.mvp.PresenterActivity
import app.util.ImageLoader
import app.util.StringLookup
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ReadBookBean
import com.norsarex.reader.utils.StringUtils
import kotlinx.android.synthetic.main.activity_read_book_detail.*

class BookDetailActivity : PresenterActivity<ChapterListView>(), BookShelfView {

    override fun getLayoutId() = R.layout.activity_read_book_detail

    companion object Launcher {
        @JvmField
        val launcher = this

        /**
         * @param book [ReadBookBean]
         * @param bookId 书籍Id
         */
        fun start(context: Context, book: ReadBookBean?, bookId: String?) {
            // Keys must match those read in initBundle; book and bookId may both be null.
            val intent = Intent(context, BookDetailActivity::class.java)
            // Keys must match those read in initBundle; start does not set "extra_deeplink", so
            // screens opened this way read it as false.
            intent.putExtra("extra_book", book)
            intent.putExtra("extra_book_id", bookId)
            context.startActivity(intent)
        }
    }

    //书籍详情
    private var book: ReadBookBean? = null

    //加入书架
    private var collected = false

    //书籍加载完成后继续打开阅读
    private var pendingRead = false

    //书籍Id
    private var bookId: String? = null
    // Read only from "extra_deeplink"; onBookLoaded clears it after its first use, and
    // onSaveInstanceState always saves false, so a recreated screen does not run the deep-link
    // path again.
    private var deeplink = false

    //是否已根据分类记录性别偏好
    private var sexPreferenceSet = false
    // Compared against the loaded book's cate in onBookLoaded; both lists are checked in turn, so
    // a category found in both would end with "female" stored.
    private val maleCategories = arrayListOf<String>("xuanhuan", "nanpindushi", "xiuzhen", "lishi", "wangyou", "kehuan", "tuilixuanyi")
    private val femaleCategories = arrayListOf<String>("gudai", "xiandai", "qingchunxiaoyuan", "dushi", "chongshengchuanyue", "xuanhuanxianxia", "")
    /**
     * 该书籍可能感兴趣的书单
     */
    private val recommendAdapter: CategoryBookAdapter by lazy {
        CategoryBookAdapter()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        //点击看这本书
        book_detail_tv_read.setOnClickListener {
            //当书籍为空时
            if (book == null) {
                Toast.makeText(this, R.string.book_load_desc, Toast.LENGTH_SHORT).show()
                // Unlike the cover click, this does not set pendingRead, so the reader does not
                // open once the book arrives.
                presenter?.loadBook(bookId)
            } else {
                // Request code 1 is what onActivityResult checks to pick up the shelf state the
                // reader returns.
                startActivityForResult(
                    Intent(this, ReadActivity::class.java)
                        .putExtra("extra_is_collected", collected)
                        .putExtra("extra_book", book)
                        .putExtra("extra_book_id", bookId),
                    1
                )
            }
        }

        //点击看这本书
        book_detail_iv_cover.setOnClickListener {
            //当书籍为空时
            if (book == null) {
                Toast.makeText(this, R.string.book_load_desc, Toast.LENGTH_SHORT).show()
                // onBookLoaded sees this flag and clicks the read button again, which then opens
                // the reader because book is set by then.
                pendingRead = true
                presenter?.loadBook(bookId)
            } else {
                startActivityForResult(
                    Intent(this, ReadActivity::class.java)
                        .putExtra("extra_is_collected", collected)
                        .putExtra("extra_book", book)
                        .putExtra("extra_book_id", bookId),
                    1
                )
            }
        }

        //加入书架
        book_detail_tv_chase.setOnClickListener {
            if (collected && book != null) {
                //从数据库移除书籍
                book?.let {
                    it.isAddShelf = false
                    // isAddShelf is cleared before the delete so the in-memory book matches the
                    // removed record.
                    BookRepository.getInstance().deleteReadBookInRx(it)
                    book_detail_tv_chase.text = resources.getString(R.string.add_bookshelf)
                    collected = false
                }
            } else if (book != null) {
                book?.let {
                    it.isAddShelf = true
                    // Stamps the time of adding so the shelf entry carries a last-read value.
                    it.lastRead = StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss")
                    BookRepository.getInstance().saveReadBookWithAsync(it)
                }
                book_detail_tv_chase.text = resources.getString(R.string.remove_bookshelf)
                collected = true
            }
        }

        //推荐列表
        recommendAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int) {
                val book = recommendAdapter.getItem(pos)
                // Opens another detail screen on top of this one for the tapped recommendation.
                start(this@BookDetailActivity, book, book.getId())
            }
        })
    }

    override fun initData() {
        super.initData()
        initDetail()
        refresh_rv_content.layoutManager = GridLayoutManager(this, 3)
        refresh_rv_content.adapter = recommendAdapter
    }

    override fun initExtra() {
        super.initExtra()
        // Reloads even when a book arrived in the intent; the reply replaces book in onBookLoaded.
        presenter?.loadBook(bookId)
        //是否已经收藏
        BookRepository.getInstance().getReadBook(bookId)?.let {
            collected = it.isAddShelf
            if (it.isAddShelf)
                book_detail_tv_chase.setText(R.string.remove_bookshelf)
        }

        // Launched from a deep link
        if (deeplink) {
            val currentUserId = ReaderCache.currentUser?.getId()
            presenter?.loadDeepLink(currentUserId, bookId)
        }
    }

    override fun createPresenter(): ChapterListView {
        return BookPresenter()
    }

    override fun hideLoading() {
    }

    private fun initDetail() {
        // Does nothing while book is null; onBookLoaded calls this again once a book is delivered.
        book?.let {
            book_brief_tv_title.text = it.getTitle()
            // The author view is filled with StringLookup's text for the category code.
            book_brief_tv_author.text = StringLookup.INSTANCE.lookup(it.getCate())
            book_brief_tv_chapters.text = it.getLastchapter()
            if (!TextUtils.isEmpty(it.getInfo()))
                book_brief_tv_desc_all.text = it.getInfo()

            try {
                book?.let {
                    ImageLoader.loadBookCover(this, it.getThumb(), book_detail_iv_cover)
                    // Only "0" gives the not-full label; any other value, null included, gives the
                    // full label, for example "1" gives book_is_full.
                    book_tv_full.setText(
                        if (it.getFull() == "0")
                            R.string.book_no_full
                        else
                            R.string.book_is_full
                    )
                }
            } catch (e: Exception) {
                // An exception from cover loading or getFull falls back to the not-full label.
                book_tv_full.setText(R.string.book_no_full)
                e.printStackTrace()
            }
        }
    }
    override fun showResult(code: Int, msg: String) {

    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        //接收参数

        if (bundle != null) {
            // A non-null bundle is saved state written by onSaveInstanceState under the same keys.
            book = bundle.getParcelable<ReadBookBean>("extra_book")
            bookId = bundle.getString("extra_book_id")
            try {
                // If reading the flag throws, deep-link handling is treated as off.
                deeplink = bundle.getBoolean("extra_deeplink")
            } catch (e: RuntimeException) {
                deeplink = false
            }

        } else {
            //接收
            book = intent.getParcelableExtra<ReadBookBean>("extra_book")
            bookId = intent.getStringExtra("extra_book_id")
            try {
                deeplink = intent.getBooleanExtra("extra_deeplink", false)
            } catch (e: RuntimeException) {
                deeplink = false
            }

        }
    }

    override fun onToolbarReady(toolbar: Toolbar?, tvTitle: TextView?) {
        super.onToolbarReady(toolbar, tvTitle)
        tvTitle?.setText(R.string.book_desc)
    }

    override fun onBookLoaded(bean: ReadBookBean) {
        book = bean
        if (deeplink) {
            if (maleCategories.contains(bean?.cate)) {
                getSharedPrefs().edit().putString("sex", "male").apply()
                sexPreferenceSet = true
            }
            if (femaleCategories.contains(book?.cate)) {
                getSharedPrefs().edit().putString("sex", "female").apply()
                sexPreferenceSet = true
            }
        }
        // Cleared here so later reloads, such as those from the read or cover clicks, never
        // rewrite the preference.
        deeplink = false
        initDetail()

        if (book != null) {
            // The reply goes to onRecommendLoaded.
            presenter?.loadBooksByCategory(0, 10, book!!.cate)
        }
        if(pendingRead){
            pendingRead = false
            // book is non-null here, so the click takes the branch that starts the reader.
            book_detail_tv_read.performClick()
        }
    }

    override fun onRecommendLoaded(beans: MutableList<ReadBookBean>) {
        if (beans.size > 0) {
            val rmdBooks =
                beans.filter { it.id != bookId }
            book_detail_ll_recommend.visibility = View.VISIBLE
            recommendAdapter.setData(rmdBooks)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // With no result data, collected and the button text keep their previous values.
            if (data == null) return
            // A missing extra counts as not collected.
            collected = data.getBooleanExtra("result_is_collected", false)
            if (collected)
                book_detail_tv_chase.setText(R.string.remove_bookshelf)
            else
                book_detail_tv_chase.setText(R.string.add_bookshelf)
        }
    }

    override fun onBackPressed() {
        // The result is set before the screen finishes, or the caller would not receive it.
        if (sexPreferenceSet){
            val resultData = Intent()
            // Returns the value onBookLoaded wrote to the shared preferences.
            resultData.putExtra("extra_sex", getSharedPrefs().getString("sex", null))
            setResult(Activity.RESULT_OK, resultData)
            finish()
        }
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("extra_book", book)
        outState.putString("extra_book_id", bookId)
        outState.putBoolean("extra_deeplink", false)
    }
}
