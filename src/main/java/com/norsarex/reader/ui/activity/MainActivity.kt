/*
 * Hosts the reader's three-tab home screen (bookshelf, book store, personal) and manages the
 * splash overlay, the first-run sex choice, deep links and some background setup. initExtra
 * persists a Firebase token, an IP address and a generated unique id in shared preferences, and
 * loads any stored user through the UserContract presenter. That presenter calls back into
 * showUser, setEditMode and showResult. initFragments pairs each page with a tab and posts handler
 * message 0. The handler either shows SexChooseDialogFragment or removes the splash, and choosing
 * a sex sends message 0 again. Deep links from the launch intent or Facebook deferred app links
 * open BookDetailActivity.
 */
package com.norsarex.reader.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.res.ReaderCache
import app.bookstore.fragment.BookStoreFragment
import app.mvp.PresenterActivity
import app.user.UserPresenter
import app.user.view.UserContract
import app.user.view.UserView
import app.util.IpAddressUtils
import app.util.StatusBarUtils
import com.norsarex.reader.R
import com.norsarex.reader.model.entity.TabEntity
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ActivityRecordBean
import com.norsarex.reader.model.readbean.UserBean
import com.norsarex.reader.ui.base.BaseFragment
import com.norsarex.reader.ui.dialogfragment.SexChooseDialogFragment
import com.norsarex.reader.ui.dialogfragment.UserCommentDialogFragment
import com.norsarex.reader.ui.fragment.PersonalFragment
import com.norsarex.reader.ui.fragment.ReadFragment
import com.norsarex.reader.utils.StringUtils
import com.facebook.applinks.AppLinkData
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import kotlinx.android.synthetic.main.activity_base_tab.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.UUID

class MainActivity : PresenterActivity<UserContract>(), UserView, BaseFragment.DataPasser, SexChooseDialogFragment.Callback {

    companion object {
        /**
         * Delay in milliseconds between building the tabs and the first handler message 0, which
         * decides whether the splash is hidden or the sex dialog shown.
         */
        private const val SPLASH_DELAY_TIME = 2000
        private const val DEFAULT_TAB_INDEX = 1 // 默认显示书城tab
        /**
         * Window in milliseconds within which a second back press closes the screen, used by
         * exitApp.
         */
        private const val EXIT_CONFIRM_TIME = 2000
    }
    private lateinit var mViewPagerAdapter: FragmentsAdapter
    private var uniqueId: String? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until the first
     * press.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Set when a deferred Facebook app link arrives, so handler message 0 hides the splash even if
     * no sex has been stored.
     */
    private var fromFacebookLink: Boolean = false
    /**
     * Shared by both deep-link sources, so only the first link that reaches processDeepLink is
     * acted on.
     */
    private var deepLinkHandled: Boolean = false
    private var sexDialog: SexChooseDialogFragment? = null
    /**
     * Book id from the launch intent or a deep link, later passed to loadPreUser in onResume.
     */
    private var bookId: String? = null

    private lateinit var fragmentList: MutableList<BaseFragment>
    private val tabs by lazy {
        ArrayList<CustomTabEntity>()
    }

    private val mReadFragment by lazy {
        ReadFragment()
    }
    private val mBookFragment by lazy {
        BookStoreFragment()
    }
    private val mPersonalFragment by lazy {
        PersonalFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_base_tab
    }

    override fun initData() {
        super.initData()
        StatusBarUtils.enterImmersiveFullscreen(this)
        initFragments()
    }

    override fun initExtra() {
        super.initExtra()
        // The token is requested only while none is stored, so it is normally fetched once per
        // install; a failed task or an empty token leaves the preference unset and the next launch
        // retries.
        if (getSharedPrefs().getString("pref_firebase_token", null) == null) {
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful()) {
                        return
                    }
                    val token = task.result?.getToken()
                    if (!TextUtils.isEmpty(token)) {
                        getSharedPrefs().edit().putString("pref_firebase_token", token).apply()
                    }
                }
            })
        }
        if (TextUtils.isEmpty(getSharedPrefs().getString("pref_ip", null))) {
            // The IP lookup runs on a plain background thread and is stored only when non-empty.
            Thread {
                val ip = IpAddressUtils.fetchIp(this, 0)
                if (!TextUtils.isEmpty(ip)) {
                    getSharedPrefs().edit().putString("pref_ip", ip).apply()
                }
            }.start()
        }
        // The unique id is generated once and then reused on every launch; onResume sends it to
        // loadPreUser when no user is stored yet.
        uniqueId = getSharedPrefs().getString("unique_id", null)
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString()
            getSharedPrefs().edit().putString("unique_id", uniqueId).apply()
        }
        val user = BookRepository.getInstance().userBean
        // A stored user is put in ReaderCache right away so other code can use it before the
        // presenter's reload returns through showUser.
        user?.let {
            ReaderCache.currentUser = it
            presenter?.loadUser(it.id)
        }
    }

    override fun createPresenter(): UserContract {
        return UserPresenter()
    }

    fun initFragments() {
        // fragmentList and tabs are filled in the same order, so index 0 is the bookshelf, 1 the
        // book store and 2 the personal page in both the pager and the tab bar.
        fragmentList = ArrayList()
        fragmentList.clear()
        tabs.clear()
        fragmentList.add(mReadFragment)
        tabs.add(TabEntity(getString(R.string.recommend_bookshelf), R.mipmap.ic_bookshelf_selected, R.mipmap.ic_bookshelf_normal))
        fragmentList.add(mBookFragment)
        tabs.add(TabEntity(getString(R.string.recommend_bookmall), R.mipmap.ic_bookstore_selected, R.mipmap.ic_bookstore_normal))
        fragmentList.add(mPersonalFragment)
        tabs.add(TabEntity(getString(R.string.recommend_mine), R.mipmap.ic_mine_selected, R.mipmap.ic_mine_normal))

        mViewPagerAdapter = FragmentsAdapter(supportFragmentManager, fragmentList)
        fl_container.adapter = mViewPagerAdapter

        tab_layout.setTabData(tabs)
        // A limit of 3 keeps the other two pages alive while any one is shown, so the lazily
        // created fragments keep their state when switching tabs.
        fl_container.offscreenPageLimit = 3
        // The tab listener and the page listener keep the tab bar and the pager in step in both
        // directions: a tap moves the pager and a swipe moves the tab.
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                fl_container.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }

        })
        fl_container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tab_layout.currentTab = position
            }

        })

        fl_container.currentItem = DEFAULT_TAB_INDEX
        // Message 0 ends the splash phase; see the handler below.
        handler.sendEmptyMessageDelayed(0, SPLASH_DELAY_TIME.toLong())
    }

    fun exitApp() {
        // Example: a press at 10,000 ms shows the toast; a second at 11,500 ms (1,500 ≤ 2,000)
        // finishes; a press at 12,500 ms instead would show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > EXIT_CONFIRM_TIME) {
            Toast.makeText(this, R.string.exit_program, Toast.LENGTH_SHORT).show()
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    fun postFirebaseTokenIfNeeded() {
        val isTokenExist = getSharedPrefs().getBoolean("pref_token_exist", false)
        val firebaseToken = getSharedPrefs().getString("pref_firebase_token", null)
        // A token is posted only when the existence flag is false and both a user id and a stored
        // Firebase token are present; otherwise nothing is sent.
        if (!isTokenExist && ReaderCache.currentUser?.id != null && firebaseToken != null) {
            presenter?.postFirebaseToken(ReaderCache.currentUser?.id, firebaseToken)
        }
    }

    private fun showSexChooseDialog() {
        if (TextUtils.isEmpty(getSharedPrefs().getString("sex", null))) {
            // The dialog is shown 500 ms later, and only while the activity is not finishing.
            fl_container.postDelayed({
                if (!isFinishing) {
                    try {
                        sexDialog = SexChooseDialogFragment()
                        sexDialog?.show(supportFragmentManager, "sexDialog")
                    } catch (e: IllegalStateException) {
                        getSharedPrefs().edit().putString("sex", "none").apply()
                        onSexChosen("none")
                    }
                }
            }, 500)
        }
    }

    fun showUserCommentIfNeeded() {
        // The checks run on a background thread because they read from BookRepository, and each
        // show is posted back with runOnUiThread.
        Thread {
            try {
                if (!isFinishing && getSharedPrefs().getBoolean("pref_user_comment", true)) {
                    val user = ReaderCache.currentUser
                    // A missing or non-numeric pay counts as 0.0; the value must be strictly above
                    // 500, so "500" does not qualify.
                    if ((user?.pay?.toDoubleOrNull() ?: 0.0) > 500.0) {
                        val read = BookRepository.getInstance().getActivityRecordByType(ActivityRecordBean.TYPE_READ)
                        val badComment = BookRepository.getInstance().getActivityRecordByType(ActivityRecordBean.TYPE_USER_COMMENT_BAD)
                        badComment?.let {
                            // The stored time is the day the record was written (yyyy-MM-dd); a
                            // parse failure falls into the outer catch and no dialog is shown.
                            val badCommentTime = SimpleDateFormat("yyyy-MM-dd").parse(it.time).time
                            val currentTime = Date().time
                            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week, which still fits
                            // in an Int. When a bad-comment record exists, only its age counts and the
                            // read record is never consulted.
                            if (currentTime - badCommentTime > 7 * 24 * 60 * 60 * 1000) {
                                runOnUiThread {
                                    // Once the state is saved a show would throw; the next
                                    // onResume asks again.
                                    if (!supportFragmentManager.isStateSaved)
                                        UserCommentDialogFragment().show(supportFragmentManager, "userComment")
                                }
                            }
                        } ?: kotlin.run {
                            // With no bad-comment record, the dialog appears once the read
                            // record's readTime exceeds 5.
                            read?.let {
                                if (it.readTime > 5) {
                                    runOnUiThread {
                                        if (!supportFragmentManager.isStateSaved)
                                            UserCommentDialogFragment().show(supportFragmentManager, "userComment")
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    override fun showResult(code: Int, msg: String) {
        // The presenter's message goes through StringUtils.convertText before being shown; the
        // code is not used.
        Toast.makeText(this, StringUtils.convertText(msg), Toast.LENGTH_LONG).show()
    }

    private fun processDeepLink(data: Uri) {
        try {
            if (!deepLinkHandled) {
                deepLinkHandled = true
                val scheme = data.scheme
                val host = data.host
                // Links are acted on only if the scheme contains "norsarex" and the host contains
                // "book_detail"; anything else returns after deepLinkHandled has already been set,
                // so later links are still ignored.
                if (scheme != null && host != null) {
                    if (!scheme.contains("norsarex") || !host.contains("book_detail")) {
                        return
                    }

                    // A link with no path segment throws here and is absorbed by the catch below,
                    // so nothing opens.
                    val bookId = data.pathSegments[0]
                    this.bookId = bookId

                    if (bookId != null) {
                        val intent = Intent(this, BookDetailActivity::class.java)
                        // The trimmed first path segment goes through StringUtils.extractDigits,
                        // and extra_deeplink marks the detail screen as opened from a link.
                        intent.putExtra("extra_book_id", StringUtils.extractDigits(bookId.toString().trim()))
                        intent.putExtra("extra_deeplink", true)
                        // Request code 10001 is matched in onActivityResult.
                        startActivityForResult(intent, 10001)
                    } else {
                        presenter?.loadDeepLink(ReaderCache.currentUser?.id, "10000000")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // The Facebook lookup is asynchronous; its callback marks the launch as coming from a
        // Facebook link before the link is processed.
        AppLinkData.fetchDeferredAppLinkData(this, getString(R.string.facebook_app_id), object : AppLinkData.CompletionHandler {
            override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
                if (appLinkData != null) {
                    fromFacebookLink = true
                    val data = appLinkData.targetUri
                    data?.let {
                        processDeepLink(it)
                    }
                }
            }
        })
        // An explicit book id extra opens the detail screen directly, apart from any deep link in
        // the intent data.
        bookId = intent.getStringExtra("extra_book_id")
        bookId?.let {
            BookDetailActivity.start(this, null, it)
        }
        var appLinkData = intent.data
        appLinkData?.let {
            processDeepLink(it)
        }
    }

    override fun showUser(user: UserBean) {
        // The cache is updated before postFirebaseTokenIfNeeded, which reads the user id from
        // ReaderCache.
        ReaderCache.currentUser = user
        BookRepository.getInstance().saveUserBean(user)
        postFirebaseTokenIfNeeded()
    }

    override fun hideLoading() {

    }

    override fun setEditMode(isLogin: Boolean) {
        // While isLogin is true the tab bar is hidden and the read fragment's edit button is
        // updated with false; false restores the tab bar.
        ReaderCache.instance.setUserLoaded(isLogin)
        if (isLogin) {
            mReadFragment?.updateEditButton(false)
            tab_layout.visibility = View.GONE

        } else {
            mReadFragment?.updateEditButton(true)
            tab_layout.visibility = View.VISIBLE
        }
    }

    override fun onSexChosen(sex: String) {
        // Message 0 re-runs the splash check. Since a sex is now normally stored, it hides the
        // splash.
        handler.sendEmptyMessage(0)
        mBookFragment.applySex(sex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from a deep-linked detail screen, a stored sex is applied again, which also
        // clears the splash.
        if (requestCode == 10001) {
            getSharedPrefs().getString("sex", null)?.let {
                onSexChosen(it)
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // Message 0 keeps the splash up and asks for a sex only when none is stored and the launch
        // did not come from a Facebook link; otherwise it leaves immersive mode and hides the
        // splash image.
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            when (msg.what) {
                0 -> {
                    if (TextUtils.isEmpty(getSharedPrefs().getString("sex", null)) && !fromFacebookLink) {
                        showSexChooseDialog()
                    } else {
                        StatusBarUtils.exitImmersiveFullscreen(this@MainActivity)
                        splash_img.setBackgroundColor(resources.getColor(R.color.transparent))
                        splash_img.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        exitApp()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // The back key is consumed and routed through onBackPressed so the double-press exit
            // rule applies.
            KeyEvent.KEYCODE_BACK -> {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The sex dialog is dismissed when the screen pauses.
        sexDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The elvis call runs loadPreUser only when the repository has no stored user.
        BookRepository.getInstance().userBean ?: presenter?.loadPreUser(0, uniqueId, bookId)
        // Runs on every resume, so a comment dialog skipped while the state was saved can appear
        // on a later resume.
        showUserCommentIfNeeded()
    }

    /**
     * Returns the fragment instances that initFragments created, in list order, and never makes
     * new ones.
     */
    inner class FragmentsAdapter(fragmentManager: FragmentManager, val fragments: List<BaseFragment>) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

}
