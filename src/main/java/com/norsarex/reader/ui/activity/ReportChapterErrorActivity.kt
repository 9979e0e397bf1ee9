/*
 * Lets the user report a problem with one chapter by picking a reason code and typing a message,
 * then submits both through the presenter. The book id, chapter id and chapter name arrive as
 * intent extras through start. onSaveInstanceState and initBundle keep them across recreation,
 * using the same keys. Radio buttons set errorReason, and onSubmitChapterError refuses to send
 * until one is chosen. The presenter replies through showResult or onSubmitSuccess, and the latter
 * closes the screen. Touches outside the focused text field also hide the soft keyboard.
 */
package com.norsarex.reader.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.res.ReaderCache
import app.mvp.PresenterActivity
import app.user.ChapterErrorPresenter
import app.user.view.FeedbackSubmitView
import app.user.view.FeedbackView
import com.norsarex.reader.R
import com.norsarex.reader.utils.StringUtils
import kotlinx.android.synthetic.main.activity_report_chapter_error.*

class ReportChapterErrorActivity : PresenterActivity<FeedbackView>(),FeedbackSubmitView {

    private var bookId: String? = null
    private var chapterId: String? = null
    private var chapterName: String? = null
    // -1 means no reason is chosen yet; the radio handler sets it to 1 to 6, and submission is
    // blocked while it stays -1.
    private var errorReason: Int = -1

    companion object {
        private const val EXTRA_BOOK_ID = "EXTRA_BOOK_ID"
        private const val EXTRA_CHAPTER_ID = "EXTRA_CHAPTER_ID"
        private const val EXTRA_CHAPTER_NAME = "EXTRA_CHAPTER_NAME"

        /**
         * Builds the launching intent with the three extras that initBundle reads; the submit step
         * later asserts that all three are non-null.
         */
        fun start(context: Context, bookId: String, chapterId: String, chapterName: String) {
            context.startActivity(
                Intent(context, ReportChapterErrorActivity::class.java).putExtra(
                    EXTRA_BOOK_ID,
                    bookId
                ).putExtra(EXTRA_CHAPTER_ID, chapterId).putExtra(EXTRA_CHAPTER_NAME, chapterName)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_chapter_error
    }

    override fun createPresenter(): FeedbackView {
        return ChapterErrorPresenter()
    }

    // Shows the presenter's message after passing it through StringUtils.convertText, the same
    // conversion applied to the chapter title.
    override fun showResult(code: Int, msg: String) {
        Toast.makeText(this,StringUtils.convertText(msg),Toast.LENGTH_SHORT).show()
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // When a bundle is given, the values come from it; otherwise they come from the launching
        // intent's extras.
        if (bundle != null) {
            bookId = bundle.getString(EXTRA_BOOK_ID)
            chapterId = bundle.getString(EXTRA_CHAPTER_ID)
            chapterName = bundle.getString(EXTRA_CHAPTER_NAME)
        } else {
            bookId = intent.getStringExtra(EXTRA_BOOK_ID)
            chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID)
            chapterName = intent.getStringExtra(EXTRA_CHAPTER_NAME)
        }
        mReportChapterTitle.text = StringUtils.convertText(chapterName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The same keys that initBundle reads when the screen is recreated.
        outState.putString(EXTRA_BOOK_ID, bookId)
        outState.putString(EXTRA_CHAPTER_ID, chapterId)
        outState.putString(EXTRA_CHAPTER_NAME, chapterName)
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onToolbarReady(toolbar: Toolbar?, mTitleView: TextView?) {
        toolbar?.setTitle(getString(R.string.report_chapter_error))
    }

    // The toast uses a fixed string resource, so the message argument is not shown; the screen
    // then closes.
    override fun onSubmitSuccess(message: String?) {
        Toast.makeText(this, R.string.submit_feedback_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    // Compares the touch point with the view's bounds taken from getLocationInWindow. The checks
    // are strict, so a touch exactly on an edge counts as outside: a field at left 40 with width
    // 200 spans 40 to 240, and x = 240 is outside. It returns false for null or non-EditText
    // views, so no keyboard hiding happens for them.
    private fun isTouchOutsideEditText(v: android.view.View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    // Hides the keyboard when a touch starts outside the focused EditText
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentView = currentFocus
            if (isTouchOutsideEditText(currentView, ev)) {
                // currentView is non-null here because isTouchOutsideEditText returns false for
                // null.
                hideKeyboard(currentView!!.windowToken)
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev)
    }

    override fun hideLoading() {

    }

    // Each branch writes only when the button is checked, so a click that leaves a button
    // unchecked keeps the previous code in place.
    fun onRadioButtonClicked(view: android.view.View) {
        if (view is RadioButton) {
            // Is the button now checked?
            val checked = view.isChecked
            // Report type codes sent with the chapter error report
            when (view.getId()) {
                R.id.rbChapterError ->
                    if (checked) {
                        errorReason = 1
                    }
                R.id.rbChapterMissing ->
                    if (checked) {
                        errorReason = 2
                    }
                R.id.rbChapterBadInfo ->
                    if (checked) {
                        errorReason = 3
                    }
                R.id.rbChapterEmpty ->
                    if (checked) {
                        errorReason = 4
                    }
                R.id.rbChapterMixedType ->
                    if (checked) {
                        errorReason = 5
                    }
                R.id.rbChapterMessyCode ->
                    if (checked) {
                        errorReason = 6
                    }
            }
        }
    }

    fun onSubmitChapterError(view: android.view.View) {
        // With no reason chosen, the user gets a toast and nothing is sent.
        if (errorReason == -1) {
            Toast.makeText(this, R.string.chapter_error_reason_missing, Toast.LENGTH_SHORT).show()
            return
        }
        // bookId, chapterId and chapterName must be non-null here because they are asserted with
        // !!. The message is trimmed, so an entry of only spaces is sent as an empty string.
        presenter?.reportChapterError(
            ReaderCache.currentUser?.id, errorReason, bookId!!, chapterId!!, chapterName!!, edtChapterErrorMsg.text.toString().trim()
        )
    }
}
