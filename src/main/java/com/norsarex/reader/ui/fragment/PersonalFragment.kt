/*
 * Shows the account page with name, coin balance and avatar, and buttons that open settings,
 * histories, feedback, recharge, check-in, gift history and a share dialog. Most actions first
 * check ReaderCache.currentUser and its isRegister value, and a missing or unregistered user is
 * sent to the login screen instead. On each resume the user saved in BookRepository is read back.
 * A registered user is drawn at once and reloaded through the presenter, whose showUser callback
 * stores the result and redraws. The share dialog reports its outcome through a callback manager,
 * which needs onActivityResult forwarded to it.
 */
package com.norsarex.reader.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.res.ReaderCache
import app.mvp.PresenterFragment
import app.user.UserPresenter
import app.user.view.UserContract
import app.user.view.UserView
import app.util.ImageLoader
import app.util.ScreenUtils
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.UserBean
import com.norsarex.reader.ui.activity.BuyHistoryActivity
import com.norsarex.reader.ui.activity.CheckActivity
import com.norsarex.reader.ui.activity.FeedbackActivity
import com.norsarex.reader.ui.activity.GiftHistoryActivity
import com.norsarex.reader.ui.activity.LoginActivity
import com.norsarex.reader.ui.activity.RechargeActivity
import com.norsarex.reader.ui.activity.RechargeHistoryActivity
import com.norsarex.reader.ui.activity.SettingActivity
import com.norsarex.reader.ui.activity.UserInfoActivity
import com.norsarex.reader.utils.StringUtils
import com.facebook.FacebookException
import com.facebook.share.widget.ShareDialog
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import kotlinx.android.synthetic.main.fragment_personal.*

class PersonalFragment : PresenterFragment<UserContract>(), UserView {


    // Holds the user read from BookRepository or delivered by showUser. refreshUserInfo reads its
    // fields, and the user info screen receives it as the EXTRA_USER extra.
    private var userBean: UserBean? = null

    // Built from the hosting activity the first time it is used.
    private val mShareDialog by lazy {
        ShareDialog(activity)
    }
    private val mCallBackManager by lazy {
        CallbackManager.Factory.create()
    }

    //分享设置回调
    override fun initState(savedInstanceState: Bundle?) {
        super.initState(savedInstanceState)

        // Only a successful share shows a toast, and cancel and error are ignored.
        mShareDialog.registerCallback(mCallBackManager, object : FacebookCallback<Sharer.Result> {
            override fun onCancel() {

            }

            override fun onError(error: FacebookException) {

            }

            override fun onSuccess(result: Sharer.Result) {
                Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the callback manager, which passes the share outcome to the callback
        // registered in initState.
        mCallBackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal
    }

    override fun initViews() {
        super.initViews()
        //设置
        btn_person_setting.setOnClickListener {
            // Settings opens without any login check.
            val intent = Intent(context, SettingActivity::class.java)
            startActivity(intent)
        }
        //充值历史
        btn_person_pay_history.setOnClickListener {
            val userBean = ReaderCache.currentUser
            // A user counts as registered here only if one is stored and isRegister is nonzero,
            // and otherwise goes to login. The same check guards the other history, feedback,
            // profile and gift buttons.
            if (null != userBean && userBean.isRegister != 0) {
                val intent = Intent(context, RechargeHistoryActivity::class.java)
                startActivity(intent)
            } else {
                goLogin()
            }
        }
        //购书历史
        btn_person_buy_history.setOnClickListener {
            val userBean = ReaderCache.currentUser
            if (null != userBean && userBean.isRegister != 0) {
                val intent = Intent(context, BuyHistoryActivity::class.java)
                startActivity(intent)
            } else {
                goLogin()
            }
        }
        //问题反馈
        btn_person_feedback.setOnClickListener {
            val userBean = ReaderCache.currentUser
            if (null != userBean && userBean.isRegister != 0) {
                val intent = Intent(context, FeedbackActivity::class.java)
                startActivity(intent)
            } else {
                goLogin()
            }
        }

        login_iv_avatar.setOnClickListener {
            val userBean = ReaderCache.currentUser
            if (null != userBean && userBean.isRegister != 0) {
                val intent = Intent(context, UserInfoActivity::class.java)
                // Passes the fragment's userBean field, not the local value read from ReaderCache.
                intent.putExtra("EXTRA_USER", this@PersonalFragment.userBean)
                startActivity(intent)
            } else {
                goLogin()
            }
        }
        //点击个人信息
        person_tv_name.setOnClickListener {
            val userBean = ReaderCache.currentUser
            if (null != userBean && userBean.isRegister != 0) {
                val intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("EXTRA_USER", this@PersonalFragment.userBean)
                startActivity(intent)
            } else {
                goLogin()
            }
        }

        //分享推荐
        btn_person_share.setOnClickListener {
            // When the dialog cannot show link content, the share button does nothing.
            if (ShareDialog.canShow(ShareLinkContent::class.java)) {

                val content: ShareLinkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.norsarex.reader")).build()
                mShareDialog.show(content)

            }
        }

        //去充值
        mBtnChargeGo.setOnClickListener {
            //点击去充值
            goRecharge()
        }
        //跳转充值
        person_tv_coin.setOnClickListener {
            goRecharge()
        }
        person_tv_coin_amount.setOnClickListener {
            goRecharge()
        }
        //去签到
        mBtnWelfareCenter.setOnClickListener {
            //跳转签到
            goCheckIn()
        }
        person_tv_check.setOnClickListener {
            goCheckIn()
        }
        person_iv_check.setOnClickListener {
            goCheckIn()
        }
        //跳转礼物历史
        llPersonGift.setOnClickListener {
            val userBean = ReaderCache.currentUser
            if (null != userBean && userBean.isRegister != 0) {
                // Uses the hosting activity, and if it is null nothing opens.
                val context = activity
                context?.let { it1 -> GiftHistoryActivity.start(it1) }
            } else {
                goLogin()
            }
        }
    }

    override fun createPresenter(): UserContract {
        return UserPresenter()
    }

    // Opens recharge only for a registered current user. A null user or an isRegister of 0 falls
    // through to goLogin.
    private fun goRecharge() {
        ReaderCache.currentUser?.let {
            if (it.isRegister != 0) {
                startActivity(Intent(context, RechargeActivity::class.java))
                return
            }
        }
        goLogin()
    }

    // Uses the same check as goRecharge but opens the check-in screen.
    private fun goCheckIn() {
        ReaderCache.currentUser?.let {
            if (it.isRegister != 0) {
                startActivity(Intent(context, CheckActivity::class.java))
                return
            }
        }
        goLogin()
    }
    

    private fun goLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    private fun refreshUserInfo() {
        // A null userBean or null fields set the text to null, which shows empty text.
        person_tv_name.text = userBean?.username
        person_tv_coin_amount.text = userBean?.money
        // requireContext throws if the fragment is not attached.
        ImageLoader.INSTANCE.loadAvatar(requireContext(), userBean?.avatar, login_iv_avatar)
    }

    override fun showResult(code: Int, msg: String) {

    }

    override fun showUser(bean: UserBean) {
        // Stores the fetched user in ReaderCache, in this fragment and in the repository, so the
        // next onResume reads it back.
        ReaderCache.currentUser = bean
        userBean = bean
        BookRepository.getInstance().saveUserBean(bean)
        refreshUserInfo()
    }

    override fun hideLoading() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads from local storage on every resume, so the page shows whichever user was last
        // saved.
        userBean = BookRepository.getInstance().getUserBean()
        userBean?.let {
            val tempUserBean = userBean
            // Only isRegister equal to exactly 1 shows the logged-in layout.
            if (it.isRegister == 1) { //本地保存的账户已经注册过,未退出
                refreshUserInfo()
                // Requests fresh data for this id. The answer arrives in showUser, which redraws
                // the name, coins and avatar.
                presenter?.loadUser(tempUserBean?.id)
                person_cl_money.visibility = View.VISIBLE
                login_iv_avatar.setImageResource(R.mipmap.ic_login_avatar)
                person_setting_layout?.let { linearLayout ->
                    ScreenUtils.setMargins(linearLayout, true, 0, 0, 50, 0)
                }
                // Returning here skips the logged-out layout below.
                return
            }
        }


        // Reached when no user is stored or the stored user is not registered: hides the coin
        // area, shows the login text and default avatar, and sets the settings layout's margins to
        // zero.
        person_cl_money.visibility = View.GONE
        person_tv_name.text = StringUtils.convertText(getString(R.string.login))
        login_iv_avatar.setImageResource(R.mipmap.ic_default_avatar)
        person_setting_layout?.let {
            ScreenUtils.setMargins(it, true, 0, 0, 0, 0)

        }

    }


}
