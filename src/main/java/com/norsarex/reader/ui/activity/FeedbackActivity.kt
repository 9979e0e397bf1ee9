/*
 * Collects feedback text, submits it for the current user through a presenter, and opens the
 * feedback history for that user. On success the presenter calls onFeedbackSubmitted, which shows
 * a toast and closes the screen. Other results appear as toasts through showResult.
 */
package com.norsarex.reader.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.res.ReaderCache
import app.user.FeedbackPresenterImpl
import app.user.view.BookmarkResultView
import app.user.view.BookmarkView
import app.mvp.PresenterActivity
import com.norsarex.reader.R
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : PresenterActivity<BookmarkView>(), BookmarkResultView {

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        btnFeedbackSubmit.setOnClickListener {
            val text: String = edt_feedback.text.toString()
            val content: String = text.trim()
            // Input made only of whitespace stops here, so no request is sent and nothing is
            // shown.
            if (!TextUtils.isEmpty(content)) {
                // The history entry stays disabled while the request is out; hideLoading turns it
                // back on.
                feedback_history.isEnabled = false
                presenter?.submitFeedback(ReaderCache.currentUser?.id, content)
            }
        }
        feedback_history.setOnClickListener {
            val intent = Intent(this@FeedbackActivity, FeedbackHistoryActivity::class.java)
            // FeedbackHistoryActivity reads this same extra key in initBundle. The id may be null
            // when no user is cached.
            intent.putExtra("extra_user_id", ReaderCache.currentUser?.id)
            startActivity(intent)
        }
    }

    override fun createPresenter(): BookmarkView? {
        return FeedbackPresenterImpl()
    }

    override fun showResult(code: Int, msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onToolbarReady(toolbar: Toolbar?, tvTitle: TextView?) {
        super.onToolbarReady(toolbar, tvTitle)
        tvTitle?.setText(R.string.feedback)
    }


    override fun onFeedbackSubmitted(content: String?) {
        Toast.makeText(this, R.string.submit_feedback_success, Toast.LENGTH_SHORT).show()
        edt_feedback.clearAnimation()
        finish()
    }

    override fun hideLoading() {
        feedback_history.isEnabled = true
    }
}
