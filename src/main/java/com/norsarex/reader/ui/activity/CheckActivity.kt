/*
 * Runs a daily check-in and coin-reward screen. initExtra asks the presenter for the check-in
 * streak and the reward-claim flags, and the presenter answers through showCheckStatus and
 * showCoinActivityStatus. Local records from BookRepository for today's reading, recharging and
 * sharing set the labels and button visibility. They are reloaded in onResume so that returning
 * from RechargeActivity or from a share is picked up. The rechargeRecord and shareRecord fields
 * decide whether a tap claims a reward through presenter.read or first starts the recharge or
 * share flow.
 */
package com.norsarex.reader.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.res.Id
import app.res.ReaderCache
import app.reader.core.presenter.CheckInPresenterImpl
import app.user.view.CheckInResultView
import app.user.view.CheckInView
import app.mvp.PresenterActivity
import app.dialog.CheckTipsDialog
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ActivityRecordBean
import com.norsarex.reader.model.readbean.CheckStatusBean
import com.norsarex.reader.model.readbean.CoinActivityBean
import com.norsarex.reader.model.readbean.UserBean
import com.norsarex.reader.utils.TimeUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Implements CheckInResultView so the presenter built in createPresenter can report streaks, claim
 * results and check-in success back to this screen.
 */
class CheckActivity : PresenterActivity<CheckInView>(), CheckInResultView {
    /**
     * Last claim-flag status from the presenter; it stays null until showCoinActivityStatus runs,
     * and updateButtonStates does nothing while it is null.
     */
    private var coinActivity: CoinActivityBean? = null
    /**
     * Today's local activity records, reloaded on each onResume by refreshActivityRecords.
     */
    private var activityRecords: List<ActivityRecordBean>? = null
    /**
     * Non-null once a recharge record dated today exists; from then on the recharge button claims
     * the reward instead of opening RechargeActivity. Nothing here resets it to null.
     */
    private var rechargeRecord: ActivityRecordBean? = null
    /**
     * Set either from today's stored records or directly by the share success callback; while
     * non-null, a share-button tap claims instead of sharing.
     */
    private var shareRecord: ActivityRecordBean? = null
    /**
     * This one instance must be both registered with shareDialog and fed every onActivityResult,
     * or the share callback never fires.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private val shareDialog: ShareDialog by lazy {
        ShareDialog(this)
    }

    companion object {
        /**
         * These are passed as the minutes argument of presenter.read; onRewardClaimed matches the
         * same 30 and 60 when greying out the reading buttons.
         */
        private const val TYPE_30 = 30  //阅读30分钟
        private const val TYPE_60 = 60  //阅读60分钟
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_check
    }


    /**
     * Wires every button of the screen and registers the share callback; the callback must be
     * registered before the first share dialog is shown.
     */
    override fun bindClickListeners() {
        super.bindClickListeners()
        // Uses the cached user's id, which may be null; success comes back through onCheckSuccess.
        findViewById<CircleImageView>(Id.mBtnCheck).setOnClickListener {
            presenter.checkIn(ReaderCache.currentUser?.id)
        }
        // refreshActivityRecords keeps this button hidden until today's stored reading time
        // reaches 30, so a tap only happens after that threshold.
        findViewById<Button>(Id.mBtnRead30Mins).setOnClickListener {
            presenter.read(ReaderCache.currentUser?.id, ActivityRecordBean.TYPE_READ, TYPE_30)
        }
        findViewById<Button>(Id.mBtnRead60Mins).setOnClickListener {
            presenter.read(ReaderCache.currentUser?.id, ActivityRecordBean.TYPE_READ, TYPE_60)
        }
        // This is a two-step flow: the first tap opens RechargeActivity, and once a recharge
        // record for today has been loaded in onResume, a later tap claims the reward with amount
        // 1.
        findViewById<Button>(Id.mBtnGoRecharge).setOnClickListener {
            if (rechargeRecord != null) {
                presenter.read(ReaderCache.currentUser?.id, ActivityRecordBean.TYPE_RECHARGE, 1)
            } else {
                val intent = Intent(this, RechargeActivity::class.java)
                startActivity(intent)
            }

        }
        findViewById<Button>(Id.mBtnGoShare).setOnClickListener {
            if (shareRecord != null) {
                presenter.read(ReaderCache.currentUser?.id, ActivityRecordBean.TYPE_SHARE, 1)
            } else {
                // If the installed share support cannot show link content, the tap does nothing.
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    // 创建分享链接
                    val shareLinkContent = ShareLinkContent.Builder()
                        .setContentUrl(
                            Uri.parse("https://play.google.com/store/apps/details?id=com.norsarex.reader")

                        ) // 分享的链接
                        .build()
                    shareDialog.show(shareLinkContent)
                }
            }
        }
        // On success the share is stored for today and mirrored in shareRecord, so the next tap
        // claims the reward without waiting for onResume. Cancel and error leave all state
        // unchanged.
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result?> {
            override fun onSuccess(result: Sharer.Result?) {
                // 分享成功回调
                // 在这里处理分享成功后的逻辑
                BookRepository.getInstance().insertActivityRecord(ActivityRecordBean(ActivityRecordBean.TYPE_SHARE, TimeUtils.getTodayDate()))
                shareRecord = ActivityRecordBean(ActivityRecordBean.TYPE_SHARE, TimeUtils.getTodayDate())
                findViewById<Button>(Id.mBtnGoShare).setText(R.string.to_get)
                Toast.makeText(this@CheckActivity, R.string.share_success, Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onCancel() {

            }

            override fun onError(error: FacebookException) {
                // 分享失败回调
            }
        })
        findViewById<TextView>(Id.mTvCheckTips).setOnClickListener {
            showTipsDialog()
        }

    }

    /**
     * Fills both reading-time labels from the stored reading record. The checks are strictly
     * greater-than: readTime 30 shows "30" on both labels, 45 marks the 30-minute goal done and
     * shows 45 on the 60-minute label, and 61 marks both done.
     */
    override fun initData() {
        super.initData()
        val bean = BookRepository.getInstance().getActivityRecordByType(ActivityRecordBean.TYPE_READ)
        if (bean != null) {
            // A record dated on an earlier day counts as no reading today, so both labels fall
            // back to 0.
            if (bean.time == TimeUtils.getTodayDate()) {
                findViewById<TextView>(Id.mTvReadTime30).text =
                    getString(R.string.read_time, bean.readTime.toString())
                findViewById<TextView>(Id.mTvReadTime60).text =
                    getString(R.string.read_time, bean.readTime.toString())
                if (bean.readTime > 30) {
                    findViewById<TextView>(Id.mTvReadTime30).text =
                        getString(R.string.read_time_done, "30")
                    findViewById<TextView>(Id.mTvReadTime60).text =
                        getString(R.string.read_time, bean.readTime.toString())
                }
                if (bean.readTime > 60) {
                    findViewById<TextView>(Id.mTvReadTime60).text =
                        getString(R.string.read_time_done, "60")
                }
            } else {
                findViewById<TextView>(Id.mTvReadTime30).text =
                    getString(R.string.read_time, "0")
                findViewById<TextView>(Id.mTvReadTime60).text =
                    getString(R.string.read_time, "0")
            }
        } else {
            findViewById<TextView>(Id.mTvReadTime30).text =
                getString(R.string.read_time, "0")
            findViewById<TextView>(Id.mTvReadTime60).text =
                getString(R.string.read_time, "0")
        }

    }

    /**
     * Sends two independent requests whose answers may arrive in either order; each answer updates
     * its own views.
     */
    override fun initExtra() {
        super.initExtra()
        presenter.getCheckStatus(ReaderCache.currentUser?.id)
        presenter.getCoinActivityStatus(ReaderCache.currentUser?.id)
    }

    override fun createPresenter(): CheckInView {
        return CheckInPresenterImpl()
    }

    private fun showTipsDialog() {
        val dialog = CheckTipsDialog(this)
        dialog.show()
    }


    /**
     * Runs on every onResume, so records written elsewhere, such as by a recharge, show up when
     * the user returns.
     */
    private fun refreshActivityRecords() {
        activityRecords =
            BookRepository.getInstance().getActivityRecords(TimeUtils.getTodayDate())
        // If several records of one type exist for today, the last one in the list wins.
        activityRecords?.forEach {
            if (it.type == ActivityRecordBean.TYPE_RECHARGE) {
                rechargeRecord = it
            } else if (it.type == ActivityRecordBean.TYPE_SHARE) {
                shareRecord = it
            }
        }
        // The label is only switched to the claim text here and never switched back.
        if (rechargeRecord != null) {
            findViewById<Button>(Id.mBtnGoRecharge).setText(R.string.to_get)
        }
        if (shareRecord != null) {
            findViewById<Button>(Id.mBtnGoShare).setText(R.string.to_get)
        }
        // Shows each reading button only when today's reading time has reached its threshold. For
        // example, readTime 45 shows the 30-minute button and hides the 60-minute one. With no
        // record for today, visibility is left as it was.
        val bean = BookRepository.getInstance().getActivityRecordByType(ActivityRecordBean.TYPE_READ)
        if (bean != null) {
            if (bean.time == TimeUtils.getTodayDate()) {
                if (bean.readTime < 30) {
                    findViewById<Button>(Id.mBtnRead30Mins).visibility = View.GONE
                } else {
                    findViewById<Button>(Id.mBtnRead30Mins).visibility = View.VISIBLE
                }
                if (bean.readTime < 60) {
                    findViewById<Button>(Id.mBtnRead60Mins).visibility = View.GONE
                } else {
                    findViewById<Button>(Id.mBtnRead60Mins).visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * For each flag, a value of 1 marks that reward as done and greys it out; any other value
     * leaves the view untouched, so this only ever moves buttons into the done state.
     */
    private fun updateButtonStates() {
        // 更新签到按钮和金币按钮的状态
        coinActivity?.let {
            if (it.sign == 1) {
                findViewById<TextView>(Id.mTvCheck).text =
                    getString(R.string.check_done)
                findViewById<TextView>(Id.mTvCheck).setTextColor(resources.getColor(R.color.color_gray))
            }
        }
        coinActivity?.let {
            if (it.read_30 == 1) {
                findViewById<Button>(Id.mBtnRead30Mins).text =
                    getString(R.string.already_get)
                findViewById<Button>(Id.mBtnRead30Mins).background =
                    getDrawable(R.drawable.btn_gray_small)
            }
        }
        coinActivity?.let {
            if (it.read_60 == 1) {
                findViewById<Button>(Id.mBtnRead60Mins).text =
                    getString(R.string.already_get)
                findViewById<Button>(Id.mBtnRead60Mins).background =
                    getDrawable(R.drawable.btn_gray_small)
            }
        }
        coinActivity?.let {
            if (it.recharge == 1) {
                findViewById<Button>(Id.mBtnGoRecharge).text =
                    getString(R.string.already_get)
                findViewById<Button>(Id.mBtnGoRecharge).background =
                    getDrawable(R.drawable.btn_gray_small)
            }
        }
        coinActivity?.let {
            if (it.share == 1) {
                findViewById<Button>(Id.mBtnGoShare).text = getString(R.string.already_get)
                findViewById<Button>(Id.mBtnGoShare).background =
                    getDrawable(R.drawable.btn_gray_small)
            }
        }
    }

    override fun showResult(code: Int, msg: String) {
    }

    /**
     * Sets the toolbar title once the base class has the toolbar ready.
     */
    override fun onToolbarReady(toolbar: Toolbar?, textView: TextView?) {
        super.onToolbarReady(toolbar, textView)
        textView?.setText(R.string.welfare_center)
    }

    /**
     * A streak of n days marks the first n of the seven indicators. For example, days = 3 marks
     * indicators 1 to 3. A value outside 1 to 7 changes no indicator.
     */
    override fun showCheckStatus(checkStatusBean: CheckStatusBean) {
        checkStatusBean.is_sign
        when (checkStatusBean.days) {
            1 -> {
                findViewById<ImageView>(Id.mCivCheckStatus1).setImageResource(R.mipmap.ic_checked)
            }

            2 -> {
                findViewById<ImageView>(Id.mCivCheckStatus1).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus2).setImageResource(R.mipmap.ic_checked)
            }

            3 -> {
                findViewById<ImageView>(Id.mCivCheckStatus1).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus2).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus3).setImageResource(R.mipmap.ic_checked)
            }

            4 -> {
                findViewById<ImageView>(Id.mCivCheckStatus1).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus2).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus3).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus4).setImageResource(R.mipmap.ic_checked)
            }

            5 -> {
                findViewById<ImageView>(Id.mCivCheckStatus1).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus2).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus3).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus4).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus5).setImageResource(R.mipmap.ic_checked)
            }

            6 -> {
                findViewById<ImageView>(Id.mCivCheckStatus1).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus2).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus3).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus4).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus5).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus6).setImageResource(R.mipmap.ic_checked)
            }

            7 -> {
                findViewById<ImageView>(Id.mCivCheckStatus1).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus2).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus3).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus4).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus5).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus6).setImageResource(R.mipmap.ic_checked)
                findViewById<ImageView>(Id.mCivCheckStatus7).setImageResource(R.mipmap.ic_checked)
            }
        }
    }

    /**
     * The status is stored before repainting because updateButtonStates reads the field, not the
     * argument.
     */
    override fun showCoinActivityStatus(status: CoinActivityBean) {
        coinActivity = status
        updateButtonStates()
    }

    /**
     * Greys out the button for the reward that was just claimed. The time argument is only
     * consulted for reading rewards, and a type matching none of the constants, including null,
     * changes nothing.
     */
    override fun onRewardClaimed(type: Long?, time: Int?, userBean: UserBean) {
        when (type) {
            ActivityRecordBean.TYPE_READ -> {
                when (time) {
                    30 -> {
                        findViewById<Button>(Id.mBtnRead30Mins).text =
                            getString(R.string.already_get)
                        findViewById<Button>(Id.mBtnRead30Mins).background =
                            getDrawable(R.drawable.btn_gray_small)
                    }

                    60 -> {
                        findViewById<Button>(Id.mBtnRead60Mins).text =
                            getString(R.string.already_get)
                        findViewById<Button>(Id.mBtnRead60Mins).background =
                            getDrawable(R.drawable.btn_gray_small)
                    }
                }

            }

            ActivityRecordBean.TYPE_RECHARGE -> {
                findViewById<Button>(Id.mBtnGoRecharge).text =
                    getString(R.string.already_get)
                findViewById<Button>(Id.mBtnGoRecharge).background =
                    getDrawable(R.drawable.btn_gray_small)
            }

            ActivityRecordBean.TYPE_SHARE -> {
                findViewById<Button>(Id.mBtnGoShare).text = getString(R.string.already_get)
                findViewById<Button>(Id.mBtnGoShare).background =
                    getDrawable(R.drawable.btn_gray_small)
            }
        }
    }

    /**
     * Asks again for the streak so today's indicator is added, and marks the check-in as done
     * right away without waiting for a new coin status.
     */
    override fun onCheckSuccess(userBean: UserBean) {
        presenter.getCheckStatus(userBean.id)
        findViewById<TextView>(Id.mTvCheck).text =
            getString(R.string.check_done)
        findViewById<TextView>(Id.mTvCheck).setTextColor(resources.getColor(R.color.color_gray))
    }

    override fun hideLoading() {
    }

    /**
     * The share dialog reports its outcome through the activity result, so forwarding it to
     * callbackManager is what triggers the callback registered in bindClickListeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Refreshing here rather than only at start-up lets a return from RechargeActivity or a share
     * switch the buttons to the claim state.
     */
    override fun onResume() {
        super.onResume()
        refreshActivityRecords()
    }
}
