/*
 * Shows a rating prompt with three buttons, each of which dismisses it at once. "Good" starts a
 * chain of two network calls: if the user's coin history comes back empty, it requests the comment
 * reward, and on success it turns off the "pref_user_comment" flag and opens the store page. If
 * the history is not empty, only the flag is turned off. "Bad" saves a local activity record and
 * opens the feedback screen. "Cancel" only clears the flag. The network callbacks run after the
 * dialog has been dismissed, and they still use mContext and the preferences.
 */
package com.norsarex.reader.ui.dialogfragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.res.ReaderCache
import app.util.RxSchedulers
import app.util.Logger
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ActivityRecordBean
import com.norsarex.reader.model.readbean.CoinHistoryBean
import com.norsarex.reader.model.readbean.UserBean
import com.norsarex.reader.model.readbean.packages.HttpResult
import com.norsarex.reader.model.readbean.packages.HttpResultList
import com.norsarex.reader.model.remote.ReadRemoteRepository
import com.norsarex.reader.ui.activity.FeedbackActivity
import com.norsarex.reader.utils.TimeUtils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class UserCommentDialogFragment : DialogFragment() {

    /**
     * Depends on mContext, so it must not be read before onAttach has run.
     */
    private val mSharedPref by lazy { PreferenceManager.getDefaultSharedPreferences(mContext) }
    lateinit var btnGood: Button
    lateinit var btnBad: Button
    lateinit var btnCancel: Button
    private lateinit var mContext: Context

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun getSharedPref(): SharedPreferences {
        return mSharedPref
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_user_comment, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnGood = view.findViewById(R.id.btnUserCommentGood)
        btnBad = view.findViewById(R.id.btnUserCommentBad)
        btnCancel = view.findViewById(R.id.btnUserCommentCancel)
        btnGood.setOnClickListener {
            // The request is still in flight when dismiss() runs, so its results arrive after the
            // dialog has closed.
            checkCoinHistory()
            dismiss()
        }
        btnBad.setOnClickListener {
            // Records the negative rating with today's date before moving to feedback; this click
            // does not touch the preference flag.
            BookRepository.getInstance().insertActivityRecord(ActivityRecordBean(ActivityRecordBean.TYPE_USER_COMMENT_BAD, TimeUtils.getTodayDate(), 1, null))
            val intent = Intent(requireContext(), FeedbackActivity::class.java)
            startActivity(intent)
            dismiss()
        }
        btnCancel.setOnClickListener {
            // Writing false here is what the reward path also does, so cancelling and being
            // rewarded leave the same flag state.
            getSharedPref().edit().putBoolean("pref_user_comment", false).apply()
            dismiss()
        }
    }

    /**
     * A result with null data changes nothing, an empty list moves on to the reward request, and
     * any other list only clears the flag.
     */
    private fun checkCoinHistory() {
        (ReadRemoteRepository.Companion).getInstance().getCoinHistory(ReaderCache.currentUser?.id, 0, 2, 4).compose(RxSchedulers.applySchedulers()).subscribe(object : SingleObserver<HttpResultList<CoinHistoryBean>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(bean: HttpResultList<CoinHistoryBean>) {
                if (bean.data != null) {
                    if (bean.data!!.size == 0) {
                        checkCoinActivity()
                    } else {
                        getSharedPref().edit().putBoolean("pref_user_comment", false).apply()
                    }
                }
            }

            // Failures are dropped silently, so the flag stays as it was.
            override fun onError(e: Throwable) {}
        })
    }

    /**
     * Only a response whose data is non-null clears the flag and opens the store; a null payload
     * leaves both untouched, and errors are only logged.
     */
    private fun checkCoinActivity() {
        (ReadRemoteRepository.Companion).getInstance().getCoinActivity(ReaderCache.currentUser?.id, ActivityRecordBean.TYPE_USER_COMMENT, 1).compose(RxSchedulers.applySchedulers()).subscribe(object : SingleObserver<HttpResult<UserBean>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(httpResult: HttpResult<UserBean>) {
                if (httpResult.data != null) {
                    getSharedPref().edit().putBoolean("pref_user_comment", false).apply()
                    openAppStore()
                }
            }

            override fun onError(error: Throwable) {
                Logger.logDebug(error)
            }
        })
    }

    // Tries the Play Store app first, then the Play Store web page
    private fun openAppStore() {
        var result = false
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=com.norsarex.reader")
        // resolveActivity checks that some app can handle the intent before starting it. Without
        // that check, startActivity would throw ActivityNotFoundException when no store or browser
        // is installed.
        if (intent.resolveActivity(mContext.packageManager) != null) {
            result = true
            mContext.startActivity(intent)
        } else {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.norsarex.reader")
            if (intent.resolveActivity(mContext.packageManager) != null) {
                result = true
                mContext.startActivity(intent)
            }
        }
        // Reached only when neither the market URI nor the web URL resolves to an activity.
        if (!result) {
            Toast.makeText(mContext, R.string.open_app_store_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Cancelable settings keep their defaults here, so closing the dialog without a button runs
     * none of the click handlers and writes no preference.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        return dialog
    }
}
