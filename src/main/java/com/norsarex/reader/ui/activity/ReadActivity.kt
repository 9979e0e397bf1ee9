/*
 * Shows one book page by page through a PageLoader built from the page view. It gates chapters
 * that are neither isPaid nor isVip behind a login or purchase dialog, and it handles chapter
 * purchases, gifts and sharing. It also records reading position and reading time. initBundle
 * restores the book id, book bean and shelf flag, and initData then creates the loader, the
 * dialogs and the system receivers. bindClickListeners wires the UI and the loader callbacks, so
 * it needs the fields that initData sets first. initExtra asks the presenter and the local
 * repository for book info, gift rules and chapters, and the presenter answers through the
 * ReadBookView methods below. chapterPos, chapters, isFirstLoad and isCollected are shared by the
 * loader callbacks, the handler, the menus and the back-press flow.
 */
package com.norsarex.reader.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.drawerlayout.widget.DrawerLayout

import com.norsarex.reader.R
import app.res.ReaderCache
import app.res.RxBus
import reader.core.model.ChapterItem
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.local.ReadSettingManager
import com.norsarex.reader.model.readbean.ActivityRecordBean
import com.norsarex.reader.model.readbean.GiftRuleBean
import com.norsarex.reader.model.readbean.ReadBookBean
import com.norsarex.reader.model.readbean.ReadBookChapterBean
import com.norsarex.reader.model.readbean.ReadBookHistoryBean
import com.norsarex.reader.model.readbean.ReadRecordBean
import com.norsarex.reader.model.readbean.UserBean
import com.norsarex.reader.presenter.ReadBookPresenter
import app.user.view.BookDetailView
import app.user.view.ReadBookView
import com.norsarex.reader.ui.adapter.CategoryAdapter
import app.mvp.PresenterActivity
import com.norsarex.reader.ui.dialog.BuyChaptersOneDialog
import app.dialog.GiftDialog
import com.norsarex.reader.ui.dialog.LoginDialog
import com.norsarex.reader.ui.dialog.ReadSettingDialog
import reader.ui.dialog.ChangeBookNameDialog
import com.norsarex.reader.utils.BrightnessUtils
import app.util.FileUtils
import app.util.RxSchedulers
import app.util.ScreenUtils
import app.util.StatusBarUtils
import com.norsarex.reader.utils.StringUtils
import com.norsarex.reader.utils.TimeUtils
import com.norsarex.reader.widget.page.PageLoader
import com.norsarex.reader.widget.page.TouchListener
import com.norsarex.reader.widget.page.TxtChapter
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

import kotlinx.android.synthetic.main.activity_new_read.*

import java.io.File

class ReadActivity : PresenterActivity<BookDetailView>(), ReadBookView {
    /**
     * Replaces the current book with the presenter's copy, while hisBookBean keeps the earlier
     * object, so a changed title shows up as a rename at back-press.
     */
    override fun setBookBean(bookBean: ReadBookBean) {
        this.bookBean = bookBean
    }

    /**
     * Stored for the gift dialog; showDialog(104) refetches the rules when this has never been
     * set.
     */
    override fun setGiftRules(beans: MutableList<GiftRuleBean>) {
        giftRules = beans
    }

    @SuppressLint("WrongConstant")
    override fun bindClickListeners() {
        super.bindClickListeners()
        // Bus events are split by title: a non-empty title starts a chapter purchase, and an empty
        // title is a recharge request whose page value picks login (1) or gift (2); other page
        // values do nothing.
        addDisposable(RxBus.getInstance().toObservable(ChapterItem::class.java).subscribe {

            // Events are dropped until a presenter and a signed-in user both exist, which is what
            // lets the currentUser!! below hold.
            if (presenter == null || ReaderCache.currentUser == null) return@subscribe

            // The buy spinner stays up until hideLoading or onBuyChaptersSuccess hides it.
            read_pb_buy.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(it.title)) {//购买章节
                presenter?.buyChapters(
                    ReaderCache.currentUser!!.id,
                    bookBean!!.id,
                    it.title,
                    bookBean!!.title,
                    bookBean!!.chapter_unit,
                    it.index,
                    it.progress
                )
            } else {//充值
                // The recharge branch makes no buy request, so the spinner shown above is hidden
                // right away.
                if (read_pb_buy != null) read_pb_buy.visibility = View.GONE

                when (it.page) {
                    1 -> {//登录
                        val intent = Intent(this, LoginActivity::class.java)
                        // Request code 1002 is matched in onActivityResult, which refetches the
                        // chapter list with the signed-in user's id.
                        startActivityForResult(intent, 1002)
                    }
                    2 -> {
                        // The event's progress value is sent as the gift value in string form,
                        // together with the current book id.
                        presenter?.postGift(
                            ReaderCache.currentUser?.id,
                            it.progress.toString(), bookId!!
                        )
                    }
                }
            }
        }

        )

        pageLoader.setCallback(object : PageLoader.Callback {
            override fun onChaptersRequested(requestChapters: ArrayList<TxtChapter>) {
                // Message 1 re-selects the loader's current chapter in the category list once the
                // handler runs.
                presenter!!.loadChapters(bookId, requestChapters)
                handler.sendEmptyMessage(1)

                // 绘制提示
                read_tv_page_tip.visibility = View.GONE
            }


            override fun onChapterRequested(chapter: TxtChapter, index: Int) {
                showChapterDialog(chapter, index)
            }

            // Keeps chapterPos and the list highlight in step with the page view; the prev/next
            // buttons, error report and chapter refresh all read chapterPos.
            override fun onChapterChanged(index: Int) {
                this@ReadActivity.chapterPos = index
                categoryAdapter.setCurrent(index)

                // 检验收费标准
                val chapter = categoryAdapter.getItem(index) as TxtChapter
                // A chapter that is neither paid nor VIP ends the first-load phase here, so
                // message 3 will not jump to a saved position.
                if (!chapter.isPaid && !chapter.isVip) {
                    isFirstLoad = false
                }
                // The handler runs message 3 after this callback returns, when chapterPos already
                // holds index.
                handler.sendEmptyMessage(3)
                // Records are saved only after the first-load phase ends, and a chapter change
                // always records page 0.
                if (!isFirstLoad) {
                    // 提交阅读记录
                    BookRepository.getInstance()
                        .insertReadRecord(ReadRecordBean(bookId, chapterPos, 0))
                }
            }

            override fun onChaptersLoaded(chapters: List<TxtChapter>) {
                // Each chapter's displayTitle is set to its plain title before the adapter
                // receives the list.
                for (chapter in chapters) {
                    chapter.displayTitle = chapter.title
                }
                categoryAdapter.setItems(chapters)
            }

            override fun onChapterCountChanged(count: Int) {
                // Pages are 0-based: with 12 pages the bar runs 0 to 11, and 0 pages gives max 0
                // rather than -1.
                read_sb_chapter_progress.max = Math.max(0, count - 1)
                read_sb_chapter_progress.progress = 0
                // 状态 1：加载中，3：出错
                read_sb_chapter_progress.isEnabled = pageLoader.status != PageLoader.STATUS_LOADING
                        && pageLoader.status != PageLoader.STATUS_ERROR
            }

            override fun onSeekProgress(page: Int) {
                // Posted onto the seek bar's queue, so the record write and the progress update
                // run on the UI thread after the current work.
                read_sb_chapter_progress.post {
                    if (!isFirstLoad) {
                        // 提交阅读记录
                        BookRepository.getInstance()
                            .insertReadRecord(ReadRecordBean(bookId, chapterPos, page))
                    }
                    if (read_sb_chapter_progress != null) {
                        read_sb_chapter_progress.progress = page
                    }
                }
            }
        })

        read_sb_chapter_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The tip is 1-based and shows only while the bottom menu is open: progress 4 with max
            // 9 reads "5/10".
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (read_ll_bottom_menu.visibility == View.VISIBLE) {
                    read_tv_page_tip.text = (progress + 1).toString() + "/" + (read_sb_chapter_progress.max + 1)
                    read_tv_page_tip.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = read_sb_chapter_progress.progress
                // Releasing the thumb on the page already shown does not reopen anything.
                if (progress != pageLoader.currentPage) {
                    pageLoader.openChapter(progress)
                }
                read_tv_page_tip.visibility = View.GONE
            }
        })

        read_pv_page.setTouchListener(object : TouchListener {
            // The page view takes a touch only when the tap did not just close the menu or the
            // settings dialog.
            override fun canTouch(): Boolean {
                return !toggleMenuOrDismiss()
            }

            override fun onCenterTap() {
                toggleMenu(true)
            }

            override fun onNextTap() {

            }

            override fun onPrevTap() {

            }
            override fun cancel() {
            }
        })

        // Locked chapters (neither paid nor VIP) go to the login or purchase dialog instead of
        // loading; the drawer closes first in both cases.
        read_iv_category.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            read_dl_slide.closeDrawer(Gravity.START)
            val chapter = pageLoader.chapterList[position]
            if (!chapter.isPaid && !chapter.isVip) {
                showChapterDialog(chapter, position)
            } else {
                pageLoader.loadChapter(position)
            }
        }

        read_tv_category.setOnClickListener {
            // The list is scrolled to the current chapter only when it has items, because
            // setSelection on an empty list has nothing to show.
            if (categoryAdapter.count > 0) {
                read_iv_category.setSelection(pageLoader.currentIndex)
            }
            // toggleMenu flips the menu's visibility before the drawer opens. The drawer is locked
            // closed for gestures, but openDrawer still opens it from code.
            toggleMenu(true)
            read_dl_slide.openDrawer(Gravity.START)
        }

        read_tv_setting.setOnClickListener {
            toggleMenu(false)
            settingDialog.show()
        }

        read_tv_pre_chapter.setOnClickListener {
            if (pageLoader.hasPrevChapter()) {
                // The neighbour index comes from chapterPos, so it depends on onChapterChanged
                // having run for the current chapter; locked neighbours open the dialog.
                val chapter = pageLoader.chapterList[this@ReadActivity.chapterPos - 1]
                if (!chapter.isPaid && !chapter.isVip) {
                    showChapterDialog(chapter, this@ReadActivity.chapterPos - 1)
                } else {
                    pageLoader.prevChapter()
                }
            } else {
                Toast.makeText(this@ReadActivity, R.string.no_pre_chapter, Toast.LENGTH_SHORT).show()
            }
        }

        read_tv_next_chapter.setOnClickListener {
            if (pageLoader.hasNextChapter()) {
                // Same rule as the previous-chapter button: a locked next chapter opens the dialog
                // instead of moving on.
                val chapter = pageLoader.chapterList[this@ReadActivity.chapterPos + 1]
                if (!chapter.isPaid && !chapter.isVip) {
                    showChapterDialog(chapter, this@ReadActivity.chapterPos + 1)
                } else {
                    pageLoader.nextChapter()
                }
            } else {
                Toast.makeText(this@ReadActivity, R.string.no_next_chapter, Toast.LENGTH_SHORT).show()
            }
        }

        settingDialog.setOnDismissListener {
            // The dialog's "more" settings are those of the more-settings screen (request 1001).
            applyFullScreenSetting()
            hideSystemBars()
        }

        read_tv_night_mode.setOnClickListener {
            // Only the in-memory flag is flipped here; the loader applies the new mode and the
            // button then shows the opposite choice.
            nightMode = !nightMode
            pageLoader.setNightMode(nightMode)
            updateNightModeButton()
        }
    }

    /**
     * Does nothing until the loader reports STATUS_FINISH, and isCollected then stays unchanged,
     * which the add-to-shelf menu uses to decide on its toast. Any exception, such as chapterPos
     * being outside the adapter, is printed and swallowed, so nothing is saved.
     */
    private fun saveBookHistory(isCollected: Boolean, bean: ReadBookHistoryBean) {
        try {
            // 状态 2：加载完成
            if (pageLoader.status != PageLoader.STATUS_FINISH) {
                return
            }
            val chapter = categoryAdapter.getItem(chapterPos) as TxtChapter
            // The live book is changed before saving, so bookBean already carries the new shelf
            // state and read time.
            this@ReadActivity.bookBean!!.isUpdate = false
            this@ReadActivity.isCollected = isCollected
            val currentBook = this@ReadActivity.bookBean!!
            currentBook.isAddShelf = isCollected
            // Local time is formatted to seconds with a literal T and no zone; the same format is
            // applied to the history bean below.
            currentBook.lastRead =
                StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss") // 更改临时数据

            bean.lastRead =
                StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss")
            // Only a shelved book is written to the book table, while the history entry is written
            // either way.
            if (isCollected) {
                BookRepository.getInstance().saveReadBookWithAsync(this@ReadActivity.bookBean)
                this.isCollected = true
            }
            BookRepository.getInstance().saveReadBookHistoryWithAsync(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Copies bookBean field by field into a history record; bookBean must be non-null. It is taken
     * before saveBookHistory stamps lastRead, which is why that method sets lastRead on the bean
     * again.
     */
    private fun buildHistoryBean(): ReadBookHistoryBean {
        val currentBook = this@ReadActivity.bookBean!!
        return ReadBookHistoryBean(
            currentBook.id,
            currentBook.title,
            currentBook.pinyin,
            currentBook.author,
            currentBook.url,
            currentBook.info,
            currentBook.thumb,
            currentBook.posttime,
            currentBook.updatetime,
            currentBook.cate,
            currentBook.pid,
            currentBook.tags,
            currentBook.lastchapter,
            currentBook.lastcid,
            currentBook.full,
            currentBook.update,
            currentBook.push,
            currentBook.original,
            currentBook.status,
            currentBook.is_free,
            currentBook.free_chapter,
            currentBook.chapter_unit,
            currentBook.isAddShelf,
            currentBook.chapters_count,
            currentBook.lastRead,
            currentBook.isUpdate
        )
    }

    /**
     * Marks `to` newly bought chapters starting at `from`, and already paid chapters stretch the
     * window. For example, from 5 and to 3 with chapter 6 already paid marks 5, 7 and 8. The walk
     * stops at the end of the chapter list.
     */
    override fun onBuyChaptersSuccess(from: Int, to: Int) {
        hideSystemBars()
        Toast.makeText(this, R.string.buy_chapter_success, Toast.LENGTH_SHORT).show()
        read_pb_buy.visibility = View.GONE
        val count = pageLoader.chapterList.size
        var i = 0
        var realTo = to
        while (i < realTo) {
            val index = from + i
            if (index >= count) break
            if (pageLoader.chapterList[index]?.isPaid == true) {// 已购买的章节不计入数量
                realTo++
            } else {
                pageLoader.chapterList[index].isPaid = true
                // The chapter beans are flagged as well, so the saved copy matches the loader; if
                // chapters is still null, only the loader list changes.
                chapters?.get(index)?.unit_is_free = "yes"
            }
            i++
        }
        BookRepository.getInstance().saveBookChaptersWithAsync(chapters)
        categoryAdapter.notifyDataSetChanged()
        // Reloads the first bought chapter when it lies inside the list.
        if (from < count)
            pageLoader.loadChapter(from)
        // 再次查询一遍
        if (ReaderCache.currentUser == null) {
            ReaderCache.currentUser = BookRepository.getInstance().userBean
        }
        presenter?.refreshUser(ReaderCache.currentUser?.id)
    }

    /**
     * Created in initData with the loader; dismissing it reapplies the full-screen setting.
     */
    private lateinit var settingDialog: ReadSettingDialog

    private var tipsDialog: Dialog? = null
    /**
     * Holds at most one bottom dialog at a time; showDialog dismisses the previous one before
     * building the next.
     */
    private var popupDialog: Dialog? = null
    private lateinit var pageLoader: PageLoader

    /**
     * These four animations are loaded together on the first toggleMenu call.
     */
    private var slideTopIn: Animation? = null
    private var slideTopOut: Animation? = null
    private var slideBottomIn: Animation? = null
    private var slideBottomOut: Animation? = null

    private lateinit var categoryAdapter: CategoryAdapter


    internal var bookBean: ReadBookBean? = null
    /**
     * Starts as the same object as bookBean on a fresh launch and is compared by title at
     * back-press.
     */
    internal var hisBookBean: ReadBookBean? = null // 用于保存历史阅读数据
    private var giftRules: MutableList<GiftRuleBean>? = null // 充值规则
    private var shareDialog: ShareDialog? = null
    private var callbackManager: CallbackManager? = null
    private var isCollected: Boolean = false

    /**
     * Mirrors ReadSettingManager.isFullScreen only after applyFullScreenSetting has run.
     */
    private var fullScreen: Boolean = false
    private var nightMode: Boolean = false
    private var readTips: Boolean = false

    private var bookId: String? = null
    /**
     * Index of the chapter currently shown; it indexes pageLoader.chapterList, the adapter and
     * chapters alike.
     */
    private var chapterPos: Int = 0
    /**
     * Null until the local query or the presenter delivers a list; once set, later refresh results
     * are ignored in updateChapters.
     */
    private var chapters: List<ReadBookChapterBean>? = null
    /**
     * True until the first chapter change decides whether the saved position still has to be
     * restored through message 3.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Set on the first onResume only, so onDestroy measures the whole visit.
     */
    private var startTime: Long = 0L
    /**
     * The repository is queried once, on first access, with whatever bookId holds then; initBundle
     * sets bookId before initExtra reads this.
     */
    private val readRecordLazy: ReadRecordBean? by lazy {
        BookRepository.getInstance().getReadRecord(bookId)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_new_read
    }

    override fun createPresenter(): BookDetailView {
        return ReadBookPresenter()
    }

    /**
     * Saved state is preferred over the intent; a failed boolean read falls back to not collected.
     */
    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        readTips = ReadSettingManager.getInstance().readTips
        nightMode = ReadSettingManager.getInstance().isNightMode
        var collected: Boolean
        if (bundle != null) {
            bookId = bundle.getString(EXTRA_BOOK_ID)
            // After recreation the repository's stored book wins, and the parcel is used only when
            // no stored copy exists.
            bookBean = BookRepository.getInstance().getReadBook(bookId)
            hisBookBean = bundle.getParcelable(EXTRA_HIS_BOOK)
            if (bookBean == null) {
                bookBean = bundle.getParcelable(EXTRA_BOOK)
            }
            collected = try {
                bundle.getBoolean(EXTRA_IS_COLLECTED, false)
            } catch (e: RuntimeException) {
                false
            }
        } else {
            bookBean = intent.getParcelableExtra(EXTRA_BOOK)
            // On a fresh start the history copy is the same object, so a rename is seen only after
            // setBookBean swaps in a new bean.
            hisBookBean = bookBean
            bookId = intent.getStringExtra(EXTRA_BOOK_ID)
            collected = try {
                intent.getBooleanExtra(EXTRA_IS_COLLECTED, false)
            } catch (e: RuntimeException) {
                false
            }
        }
        isCollected = collected
    }

    override fun initData() {
        super.initData()
        toolbar.title = bookBean?.title
        // Both !! throw when no book was passed or the view returns no loader, so a book is
        // required to open this screen.
        pageLoader = read_pv_page.createPageLoader(bookBean!!)!!
        toolbar.setNavigationOnClickListener { onBackPressed() }

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)

        StatusBarUtils.enterFullscreen(this)
        // Locking the drawer closed stops edge swipes, and the category button opens it from code.
        read_dl_slide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        read_dl_slide.isFocusableInTouchMode = false
        settingDialog = ReadSettingDialog(this, pageLoader)
        initCategoryList()
        updateNightModeButton()

        // 注册广播


        val intentFilter = IntentFilter()
        // The receiver forwards battery level and minute ticks to the loader; time ticks arrive
        // only through a receiver registered in code, and onDestroy unregisters it.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        registerReceiver(receiver, intentFilter)

        // 初始化屏幕亮度

        val brightnessAuto = ReadSettingManager.getInstance().isBrightnessAuto
        // With automatic brightness the window uses the default, otherwise it uses the stored
        // level.
        if (brightnessAuto) {
            BrightnessUtils.setDefaultBrightness(this)
        } else {
            val brightness = ReadSettingManager.getInstance().brightness
            BrightnessUtils.setBrightness(this, brightness)
        }

        // Posted so the bars are hidden after the page view is attached.
        read_pv_page.post { hideSystemBars() }

        applyTopPadding()

        applyBottomMargin()

        if (readTips) {
            showTipsDialog()
        }
    }

    /**
     * 跟新夜间模式按钮
     */
    private fun updateNightModeButton() {
        val iconId: Int
        // The button offers the other mode: in night mode it shows the morning label and icon, and
        // the icon sits above the text.
        if (nightMode) {
            read_tv_night_mode.text = getString(R.string.nb_mode_morning)
            iconId = R.drawable.ic_read_menu_morning
        } else {
            read_tv_night_mode.text = getString(R.string.nb_mode_night)
            iconId = R.drawable.ic_read_menu_night
        }
        val drawable = getDrawable(iconId)
        read_tv_night_mode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /**
     * Reads the stored preference directly rather than the fullScreen field. In full screen the
     * bottom menu is raised by the navigation bar height so it is not covered.
     */
    private fun applyBottomMargin() {
        var params: ViewGroup.MarginLayoutParams
        if (ReadSettingManager.getInstance().isFullScreen) {
            params = read_ll_bottom_menu.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = ScreenUtils.navigationBarHeight //必须增加底部导航栏的高度
        } else {
            params = read_ll_bottom_menu.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0
        }
        read_ll_bottom_menu.layoutParams = params
    }

    private fun loadAnimations() {
        // A non-null slideTopIn means all four animations are already loaded.
        if (slideTopIn != null) return
        slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)

        // Only the exit animations are set to 200 ms; the entry animations keep their resource
        // durations.
        slideTopOut?.duration = 200
        slideBottomOut?.duration = 200
    }

    private fun applyTopPadding() {
        // The top bar is padded by the status bar height so its content sits below the status bar
        // when the bars are shown.
        read_abl_top_menu.setPadding(0, ScreenUtils.statusBarHeight, 0, 0)
    }


    /**
     * fullScreen starts false and changes only on a 1001 result, so until then only
     * enterImmersiveFullscreen runs.
     */
    private fun hideSystemBars() {
        StatusBarUtils.enterImmersiveFullscreen(this)
        if (fullScreen) {
            StatusBarUtils.enterFullscreen(this) //隐藏状态栏和导航栏
        }
    }

    private fun showSystemBars() {
        // The status bar is always shown, and the navigation bar only in full-screen mode.
        StatusBarUtils.showStatusBar(this) //显示状态类
        if (fullScreen) {
            StatusBarUtils.showNavigationBar(this); //显示虚拟导航栏
        }
    }

    /**
     * 滑动菜单【下一章】【上一章】
     * @param shouldHideStatusBar
     */
    private fun toggleMenu(shouldHideStatusBar: Boolean) {
        loadAnimations()
        // The top bar's visibility stands for the whole menu. Passing false keeps the system bars,
        // and the settings button relies on that: its dialog's dismiss listener hides them later.
        if (read_abl_top_menu.visibility == View.VISIBLE) {
            read_abl_top_menu.startAnimation(slideTopOut)
            read_ll_bottom_menu.startAnimation(slideBottomOut)
            this@ReadActivity.read_abl_top_menu.visibility = View.GONE
            read_ll_bottom_menu.visibility = View.GONE
            read_tv_page_tip.visibility = View.GONE

            if (shouldHideStatusBar) {
                hideSystemBars()
            }
        } else {
            read_abl_top_menu.visibility = View.VISIBLE
            read_ll_bottom_menu.visibility = View.VISIBLE
            read_abl_top_menu.startAnimation(slideTopIn)
            read_ll_bottom_menu.startAnimation(slideBottomIn)
            showSystemBars()
        }
    }

    /**
     * Returns true when it closed something, checking the menu first and then the settings dialog.
     * It hides the system bars on every call.
     */
    private fun toggleMenuOrDismiss(): Boolean {
        hideSystemBars()
        if (read_abl_top_menu.visibility == View.VISIBLE) {
            toggleMenu(true)
            return true
        }

        if (settingDialog.isShowing) {
            settingDialog.dismiss()
            return true
        }
        return false
    }

    private fun initCategoryList() {
        categoryAdapter = CategoryAdapter()
        read_iv_category.adapter = categoryAdapter
        read_iv_category.isFastScrollEnabled = true
    }

    private fun showTipsDialog() {
        // Tapping the tip image turns tips off for later visits and closes the dialog; back-press
        // can also close it without turning tips off.
        tipsDialog = Dialog(this, R.style.Dialog_Fullscreen)
        tipsDialog?.setContentView(R.layout.tips_for_long_click_layout)
        tipsDialog?.show()
        val view: ImageView? = tipsDialog?.findViewById<View>(R.id.iv_tips) as ImageView?
        view?.setOnClickListener {
            ReadSettingManager.getInstance().readTips = false
            tipsDialog?.dismiss()
        }
    }

    override fun initExtra() {
        super.initExtra()
        // The presenter calls are fire-and-forget, and their results arrive through setBookBean,
        // setGiftRules and updateChapters.
        this@ReadActivity.presenter?.statViews(ReaderCache.currentUser?.id, bookId)

        this@ReadActivity.presenter?.loadBookInfo(bookId)

        this@ReadActivity.presenter?.getGiftRule()  // 获取礼物

        // Locally stored chapters fill the loader and the book bean only when the list is
        // non-empty; a query error is ignored.
        val disposable = BookRepository.getInstance().getBookChaptersInRx(bookId)
            .compose(RxSchedulers.applySchedulers<List<ReadBookChapterBean>>()).subscribe { chapterList, throwable ->
                if (chapterList != null && !chapterList.isEmpty()) {
                    this@ReadActivity.chapters = chapterList
                    val readBookBean = pageLoader.bookBean
                    readBookBean.bookChapterBeans = chapterList
                    pageLoader.chapters = chapterList
                }
            }
        addDisposable(disposable)

        if (ReaderCache.currentUser == null) {
            // Without a saved position, a refresh fetch with 0 and 30 runs first. A full
            // non-refresh fetch always follows, and its result replaces the list and is saved.
            if (readRecordLazy == null || readRecordLazy?.pos == null) this@ReadActivity.presenter?.fetchChapters(
                bookId, null, 0, 30, true
            )
            this@ReadActivity.presenter?.fetchChapters(bookId, null, null, null, false)
        } else {
            if (readRecordLazy == null || readRecordLazy?.pos == null) this@ReadActivity.presenter?.fetchChapters(
                bookId, ReaderCache.currentUser?.id, 0, 30, true
            )
            this@ReadActivity.presenter?.fetchChapters(
                bookId, ReaderCache.currentUser?.id, null, null, false
            )
        }

        // A saved record opens at its stored pos straight away.
        if (readRecordLazy != null && !TextUtils.isEmpty(readRecordLazy!!.bookId)) {
            // 加载当前的 本地阅读文件
            pageLoader.loadChapter(readRecordLazy!!.pos)
        }

        // Only a successful share shows a toast; cancel and error are silent.
        shareDialog!!.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result?) {
                Toast.makeText(
                    this@ReadActivity, R.string.share_success, Toast.LENGTH_SHORT
                ).show()
            }

            override fun onCancel() {}
            override fun onError(error: FacebookException) {}
        })
    }

    override fun saveUser(bean: UserBean) {
        // The cache and the stored copy are updated together, so onResume reloads the same user.
        ReaderCache.currentUser = bean
        BookRepository.getInstance().saveUserBean(bean)
    }

    // type 101：登录，103：购买章节，104：赠送礼物
    private fun showDialog(type: Int, chapter: TxtChapter?, index: Int) {
        // Closes the menu and any open popup first. For type 104, a user without login_id gets the
        // login dialog, and missing gift rules give a toast and a refetch with no dialog.
        toggleMenuOrDismiss()
        if (popupDialog != null && popupDialog!!.isShowing) {
            popupDialog!!.dismiss()
        }
        when (type) {
            101 -> popupDialog = LoginDialog(this)
            103 -> popupDialog = BuyChaptersOneDialog(this, chapter, bookBean, index, pageLoader.chapterList)
            104 -> if (ReaderCache.currentUser?.login_id == null) {
                popupDialog = LoginDialog(this)
            } else {
                if (giftRules == null) {
                    Toast.makeText(this, R.string.get_gift_rule_failed, Toast.LENGTH_SHORT).show()
                    presenter?.getGiftRule()
                    return
                }
                popupDialog = GiftDialog(this, giftRules!!)
            }
        }
        popupDialog?.window?.setGravity(Gravity.BOTTOM)
        popupDialog?.window?.setWindowAnimations(R.style.BottomDialog_Animation)
        popupDialog?.show()
        // 监听popup
        popupDialog?.setOnDismissListener { hideSystemBars() }
    }


    override fun onResume() {
        super.onResume()
        // Only the first resume starts the timer, so pauses count toward reading time.
        if (startTime == 0L) startTime = System.currentTimeMillis()
        hideSystemBars()

        // The stored user replaces the cached one on each resume, so a login made elsewhere is
        // picked up here.
        ReaderCache.currentUser = BookRepository.getInstance().userBean
        if (ReaderCache.currentUser != null) {
            this@ReadActivity.presenter!!.refreshUser(ReaderCache.currentUser!!.id)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val readBookBean = bookBean
        // The chapter list is dropped before parceling, and this clears it on the live bean too;
        // updateChapters or the local query fills it again.
        if (readBookBean != null) readBookBean.bookChapterBeans = null
        outState.putParcelable(EXTRA_BOOK, bookBean)
        outState.putBoolean(EXTRA_IS_COLLECTED, isCollected)
        outState.putString(EXTRA_BOOK_ID, bookId)
        outState.putParcelable(EXTRA_HIS_BOOK, hisBookBean)
    }

    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        // Back closes the tips dialog, the settings dialog and the drawer in that order before the
        // save flow runs. With no book, back does nothing.
        if (tipsDialog != null && tipsDialog!!.isShowing) {
            tipsDialog?.dismiss()
            return
        }

        if (settingDialog.isShowing) {
            settingDialog.dismiss()
            return
        }

        if (read_dl_slide.isDrawerOpen(Gravity.START)) {
            read_dl_slide.closeDrawer(Gravity.START)
            return
        }

        if (bookBean == null) {
            return
        }

        val bean = buildHistoryBean()
        // An unshelved book asks first, and either answer saves history and finishes.
        if (!isCollected) {
            // 添加到书架
            val b = AlertDialog.Builder(this)
            b.setTitle(R.string.add_bookshelf)
            b.setMessage(R.string.if_like_add_bookshelf)
            b.setPositiveButton(R.string.confirm) { dialog: DialogInterface, which: Int ->
                saveBookHistory(true, bean)
                finishWithResult()
            }
            b.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
                saveBookHistory(false, bean)
                finishWithResult()
            }
            b.create().show()
        } else {
            // A changed title opens the rename dialog after saving, and finishWithResult is not
            // called on that path.
            val isRename = hisBookBean?.title != bookBean?.title
            saveBookHistory(true, bean)
            if (isRename) {
                val dialog = ChangeBookNameDialog()
                val arg = Bundle()
                arg.putParcelable(EXTRA_BOOK, bookBean)
                arg.putParcelable(EXTRA_HIS_BOOK, hisBookBean)
                dialog.arguments = arg
                dialog.show(supportFragmentManager, "ChangeNameDialog")
            } else {
                finishWithResult()
            }
        }
    }

    /**
     * Returns the shelf flag with RESULT_OK, then calls the base onBackPressed directly so the
     * checks above are skipped.
     */
    fun finishWithResult() {
        val intent = Intent()
        intent.putExtra(RESULT_IS_COLLECTED, isCollected)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        // Pending chapter-list and refresh messages are removed.
        handler.removeMessages(1)
        handler.removeMessages(2)

        // 计算时间
        val day = TimeUtils.getTodayDate()
        // Minutes are rounded down and then 1 is added: 90 s gives 2, 30 s gives 1.
        val time = ((System.currentTimeMillis() - startTime) / 1000 / 60).toInt() + 1
        val readRecord = BookRepository.getInstance().getActivityRecordByType(ActivityRecordBean.TYPE_READ)
        // A record from today is added to, and a missing record or one from another day is
        // replaced by this session alone.
        if (readRecord != null && readRecord.time == day) {
            BookRepository.getInstance()
                .insertActivityRecord(ActivityRecordBean(ActivityRecordBean.TYPE_READ, day, time + readRecord.readTime, null))
        } else {
            // 不存在记录或者是第二天,新建一个
            BookRepository.getInstance().insertActivityRecord(ActivityRecordBean(ActivityRecordBean.TYPE_READ, day, time, null))
        }
        pageLoader.release()
    }

    /******************************************广播接收者  */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // The raw level extra is passed on, defaulting to 0, without being scaled.
                val level = intent.getIntExtra("level", 0) // 剩余电量
                pageLoader.updateBattery(level)
            } else if (Intent.ACTION_TIME_TICK == intent.action) { // 时间变化
                pageLoader.updateTime()
            }
        }
    }

    /******************************************ChapterList事件  */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The what codes are 1 to re-select the list, 2 to refresh the loader and 3 to restore
            // the saved chapter.
            when (msg.what) {
                1//修复进度
                -> read_iv_category.setSelection(pageLoader.currentIndex)

                2//显示加载
                -> pageLoader.refresh()

                3// 定位到第几章
                -> if (isFirstLoad && chapterPos != 0) {
                    isFirstLoad = false
                    if (readRecordLazy != null && !TextUtils.isEmpty(readRecordLazy!!.bookId) && pageLoader.status == PageLoader.STATUS_FINISH) {
                        // 加载当前的 本地阅读文件
                        pageLoader.openChapter(readRecordLazy!!.chapterPos)
                    }
                }
            }
        }
    }

    override fun onChapterListChanged() {

        // While the loader is still loading, message 2 refreshes it; the list is redrawn either
        // way.
        if (pageLoader.status == PageLoader.STATUS_LOADING) {
            handler.sendEmptyMessage(2)
        }
        categoryAdapter.notifyDataSetChanged()
    }

    override fun showResult(code: Int, msg: String) {
    }

    override fun onGiveGiftSuccess() {
        Toast.makeText(this, R.string.give_gift_success, Toast.LENGTH_SHORT).show()
    }


    override fun updateChapters(bookChapterBeanList: MutableList<ReadBookChapterBean>, isRefresh: Boolean) {
        // 防止当 数据初始化完成之后，然后再调用刷新的方法进行加载
        if (isRefresh && chapters != null) {
            return
        }
        // Non-refresh results are persisted, and refresh results are only shown. For example, a
        // refresh that arrives after the full list is dropped.
        this@ReadActivity.chapters = bookChapterBeanList
        val readBookBean = pageLoader.bookBean
        readBookBean?.bookChapterBeans = bookChapterBeanList
        pageLoader.chapters = bookChapterBeanList
        if (!isRefresh) {
            BookRepository.getInstance().saveBookChaptersWithAsync(bookChapterBeanList)
        }
    }

    override fun onLoadStart() {
        // The loading page is shown or hidden only while the loader is in STATUS_LOADING, so an
        // already shown chapter is not covered.
        if (pageLoader.status == PageLoader.STATUS_LOADING) {
            pageLoader.showLoadingPage()
        }
    }

    override fun onLoadStop() {
        if (pageLoader.status == PageLoader.STATUS_LOADING) {
            pageLoader.hideLoadingPage()
        }
    }

    override fun hideLoading() {
        read_pb_buy.visibility = View.GONE
    }


    /**
     * 展示dialog
     */
    private fun showChapterDialog(chapter: TxtChapter, index: Int) {
        // No user, or a user with isRegister 0, gets the login dialog 101; otherwise the purchase
        // dialog 103 opens.
        val requestPage: Int = if (ReaderCache.currentUser != null) {
            if (ReaderCache.currentUser!!.isRegister == 0) {
                101
            } else {
                103
            }
        } else {
            101
        }
        showDialog(requestPage, chapter, index)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook callback manager gets every result first so share results reach the
        // callback above.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
        StatusBarUtils.enterImmersiveFullscreen(this)
        // 1001 reapplies the full-screen preference, and 1002 (login) refetches the full chapter
        // list with the user's id.
        if (requestCode == 1001) {// 状态栏切换
            applyFullScreenSetting()
        } else if (requestCode == 1002) {
            if (ReaderCache.currentUser != null && bookId != null) {
                presenter?.fetchChapters(bookId, ReaderCache.currentUser!!.id, null, null, false)
            }
        }
    }

    private fun applyFullScreenSetting() {
        val isFullScreen = ReadSettingManager.getInstance().isFullScreen
        // The margin is recomputed only when the preference changed, and the bars are reapplied
        // every time.
        if (fullScreen != isFullScreen) {
            fullScreen = isFullScreen
            applyBottomMargin()
        }
        if (fullScreen) {
            StatusBarUtils.enterFullscreen(this)
        } else {
            StatusBarUtils.exitFullscreen(this)
        }
    }

    fun reportChapterError(v: View) {
        // The chapter bean is picked by chapterPos, so it assumes the bean list lines up with the
        // loader's chapter positions.
        if (chapters != null) {
            val bookChapterBean = chapters!![chapterPos]
            if (bookChapterBean != null) {
                ReportChapterErrorActivity.Companion.start(
                    this, bookChapterBean.bookId, bookChapterBean.cid.toString(), bookChapterBean.title
                )
            }
        }
    }

    fun showPopup(v: View) {
        val popup = PopupMenu(this, v)
        val inflater = popup.menuInflater
        val menu = popup.menu
        inflater.inflate(R.menu.menu_read, menu)
        // The listener returns false for every handled item; other items go to the base
        // onOptionsItemSelected.
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.menu_share_application -> {
                    // Sharing opens only when the share dialog can show link content, and nothing
                    // happens otherwise.
                    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                        val builder: ShareLinkContent.Builder = ShareLinkContent.Builder()
                        builder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.norsarex.reader"))
                        val content: ShareLinkContent = builder.build()
                        shareDialog?.show(content)
                    }
                }
                R.id.menu_add_bookshelf -> {
                    if (isCollected) {
                        Toast.makeText(
                            this@ReadActivity, R.string.book_exist_in_bookshelf, Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The toast depends on isCollected having been set inside saveBookHistory.
                        saveBookHistory(true, buildHistoryBean())
                        // saveBookHistory saves nothing until the chapter has loaded.
                        if (isCollected)
                            Toast.makeText(this@ReadActivity, R.string.add_success, Toast.LENGTH_SHORT)
                                .show()
                    }
                }
                R.id.menu_refresh_chapter -> try {
                    // 删除对应的文件
                    var path: String = ReaderCache.cacheDir
                    // Builds the cached chapter file path as cacheDir + book id + separator +
                    // converted title + ".nb", deletes that file and reloads the chapter; any
                    // failure is printed.
                    path += bookBean?.id + File.separator + StringUtils
                        .convertText(chapters!![chapterPos].title) + ".nb"
                    FileUtils.deleteFile(path)
                    pageLoader.loadChapter(chapterPos)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                R.id.menu_gift_pay -> {
                    // Type 104 passes no chapter; showDialog sends users without login_id to the
                    // login dialog.
                    showDialog(104, null, 0)
                }
                else -> return@setOnMenuItemClickListener super.onOptionsItemSelected(item)
            }
            false
        }
        popup.show()
    }

    companion object {
        private const val EXTRA_BOOK = "extra_book"
        private const val EXTRA_HIS_BOOK = "extra_his_book"
        private const val EXTRA_BOOK_ID = "extra_book_id"
        private const val EXTRA_IS_COLLECTED = "extra_is_collected"
        private const val RESULT_IS_COLLECTED = "result_is_collected"

        /**
         * Passes the shelf flag, the book and its id as extras; initBundle reads them back.
         */
        fun start(
            context: Context,
            readBookBean: ReadBookBean,
            isCollected: Boolean,
            bookId: String
        ) {
            context.startActivity(
                Intent(context, ReadActivity::class.java)
                    .putExtra(EXTRA_IS_COLLECTED, isCollected)
                    .putExtra(EXTRA_BOOK, readBookBean)
                    .putExtra(EXTRA_BOOK_ID, bookId)
            )
        }
    }

}
