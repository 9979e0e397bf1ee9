package com.norsarex.reader.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import app.res.ReaderCache
import app.home.recommend.BaseRecyclerAdapter
import app.home.recommend.RechargeRuleAdapter
import app.mvp.PresenterActivity
import app.user.RechargePresenterImpl
import app.user.view.GiftView
import app.user.view.RechargeView
import app.reader.core.widget.divider.SpaceItemDecoration
import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.readbean.ActivityRecordBean
import com.norsarex.reader.model.readbean.RechargeBean
import com.norsarex.reader.model.readbean.RechargeRuleBean
import com.norsarex.reader.utils.TimeUtils
import com.facebook.appevents.AppEventsLogger
import f.a.a.a.a
import f.a.a.a.c_2
import f.a.a.a.d_2
import f.a.a.a.e_2
import f.a.a.a.f_2
import f.a.a.a.g_2
import f.a.a.a.h_2
import f.a.a.a.i_2
import f.a.a.a.k_2
import f.a.a.a.l_2
import f.a.a.a.m_2
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import kotlinx.android.synthetic.main.activity_pay.*

class RechargeActivity: PresenterActivity<GiftView>(), RechargeView, k_2 {
    private var purchases: List<l_2>? = null
    private var bookId: String? = null
    private var billingClient: a? = null
    private val productIds: MutableList<String> = ArrayList()
    private val rechargeAdapter: RechargeRuleAdapter by lazy {
        RechargeRuleAdapter()
    }

    private val fbLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(this)
    }

    override fun getLayoutId() = R.layout.activity_pay

    override fun bindClickListeners() {
        super.bindClickListeners()
        recharge_tv_recover.setOnClickListener { queryPurchases() }
        rechargeAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                rechargeAdapter.getItem(position)?.let {
                    // Items without a gp_id do nothing when tapped.
                    it.gp_id?.let { it1 -> launchPurchase(it1) }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Six columns let the span lookup give both two-per-row (3 spans) and three-per-row (2
        // spans) layouts.
        val layoutManager = GridLayoutManager(this, 6)

        layoutManager.spanSizeLookup = RechargeSpanSizeLookup()
        mRechargeRvContent.layoutManager = layoutManager
        mRechargeRvContent.adapter = rechargeAdapter
        mRechargeRvContent.addItemDecoration(SpaceItemDecoration(25, 12))
    }

    override fun initExtra() {
        super.initExtra()
        presenter?.loadRechargeRules()
    }

    override fun createPresenter(): GiftView {
        return RechargePresenterImpl()
    }

    private fun queryProducts() {
        // With no ids, rules are reloaded. A reconnect follows only if non-empty rules come back,
        // so this does not loop forever.
        if (productIds.isNotEmpty()) {
            val builder = m_2.d()
            builder.a(productIds)
            builder.a("inapp")
            val skuDetailsParams = builder.a()
            billingClient?.a(skuDetailsParams) { billingResult: e_2, skuDetailsList: List<l_2>? ->
                if (billingResult.a() == 0) {
                    // The list is replaced only on a zero result code. On any other result,
                    // launchPurchase keeps matching against the previous list.
                    purchases = skuDetailsList
                }
            }
        } else {
            presenter?.loadRechargeRules()
        }
    }


    private fun queryPurchases() {
        // When not connected, this only starts a reconnect. The user has to tap recover again.
        if (billingClient == null || !billingClient!!.b()) {
            Toast.makeText(this, R.string.connect_recharge_service_failed, Toast.LENGTH_SHORT).show()
            connectBillingClient()
        } else {
            billingClient!!.a("inapp") { billingResult: e_2, list: List<i_2>? ->
                if (billingResult.a() == 0) {
                    if (null != list) {
                        if (list.isEmpty()) {
                            Toast.makeText(this@RechargeActivity, R.string.connect_purchase_service_failed, Toast.LENGTH_SHORT).show()
                            presenter?.loadRechargeRules()
                        } else {
                            for (purchase in list) {
                                // Each returned item is sent for verification with null in the
                                // fifth argument, unlike handlePurchase. bookId goes along with
                                // every request.
                                presenter?.verifyPurchase(ReaderCache.currentUser?.id, purchase.d(), purchase.b(), "com.norsarex.reader", null, bookId)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun connectBillingClient() {
        val builder = a.a(this)
        builder.b()
        builder.a(this)
        billingClient = builder.a()
        billingClient?.a(object : c_2 {
            override fun a(billingResult: e_2) {
                if (billingResult.a() == 0) {
                    queryProducts()
                }
            }

            // The client is dropped and rules are reloaded. The reload reconnects only if
            // non-empty rules arrive.
            override fun a() {
                billingClient?.a()
                billingClient = null
                presenter?.loadRechargeRules()
            }
        })

    }

    override fun initBundle(savedInstanceState: Bundle?) {
        super.initBundle(savedInstanceState)
        // Saved state wins over the intent, which keeps bookId across recreation.
        bookId = if (savedInstanceState != null) savedInstanceState.getString("extra_book_id") else intent.getStringExtra("extra_book_id")
    }

    override fun onToolbarReady(toolbar: Toolbar?, tv_title: TextView?) {
        super.onToolbarReady(toolbar, tv_title)
        tv_title?.setText(R.string.pay)
    }

    override fun rechargeSuccess(rechargeBean: RechargeBean) {
        consumePurchase(rechargeBean.token)
        presenter?.refreshUser(ReaderCache.currentUser?.id)
        showRechargeDialog(rechargeBean)
    }

    override fun showResult(errorCode: Int, message: String) {}

    private fun showRechargeDialog(rechargeBean: RechargeBean) {
        var gold = ""
        var give = ""
        var gp_amount: String = ""
        // If several items match, the last one wins. gp_amount must come from a matching item so
        // that BigDecimal gets a numeric string.
        for (item in rechargeAdapter.items) {
            if (rechargeBean.product_id == item.gp_id) {
                gold = item.gold
                give = item.give
                gp_amount = item.amount
            }
        }
        //充值成功
        fbLogger.logPurchase(BigDecimal(gp_amount), Currency.getInstance("USD"))
        BookRepository.getInstance().insertActivityRecord(ActivityRecordBean(2L, TimeUtils.instance.getTodayDate()))
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.book_coin_to_account, gold, give))
                .setPositiveButton(R.string.confirm, DismissClickListener)
                .show()
    }

    // This is a singleton with no reference to the activity, so one instance serves every dialog.
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

            dialog.dismiss()
        }
    }

    //消耗充值成功后返回的购买Token
    private fun consumePurchase(token: String) {
        val builder = f_2.b()
        builder.a(token)
        val consumeParams = builder.a()
        val consumeResponseListener = g_2 { billingResult: e_2, purchaseToken: String ->
            if (billingResult.a() == 0) {
                Log.d(tag, "消费成功:$purchaseToken")
            }
        }
        billingClient!!.a(consumeParams, consumeResponseListener)
    }

    private fun launchPurchase(productId: String) {
        if (null == billingClient || !billingClient!!.b()) {
            Toast.makeText(this, R.string.connect_recharge_service_failed, Toast.LENGTH_SHORT).show()
            presenter?.loadRechargeRules()
            return
        }
        // Product details from queryProducts are needed before a flow can start. If they are
        // missing, rules are reloaded to rebuild them.
        if (null == purchases || purchases!!.isEmpty()) {
            Toast.makeText(this, R.string.connect_recharge_service_failed, Toast.LENGTH_SHORT).show()
            presenter?.loadRechargeRules()
            return
        }
        var skuDetail: l_2? = null
        for (item in purchases!!) {
            if (item.a() == productId) {
                skuDetail = item
                break
            }
        }
        // A product id that is not in the loaded details is ignored silently.
        if (null == skuDetail) return
        val builder = d_2.j()
        builder.a(skuDetail)
        val billingFlowParams = builder.a()
        billingClient?.a(this, billingFlowParams)
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.a()
        billingClient = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra_book_id", bookId)
    }

    class RechargeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (position) {
                // The first two rule items take half a row each. Every later item takes a third of
                // a row.
                0, 1 -> 3
                else -> 2
            }
        }
    }

    override fun onRechargeRulesLoaded(result: List<RechargeRuleBean>) {
        if(result.isEmpty()){
            return
        }
        rechargeAdapter.refreshItems(result)
        productIds.clear()
        for (item in result) {
            productIds.add(item.gp_id)
        }
        // An empty result returns early and keeps the old items and productIds. The ids are
        // rebuilt before connecting because queryProducts reads them once the connection callback
        // succeeds.
        connectBillingClient()
    }

    // A non-zero result or a null list causes no verification.
    override fun a(billingResult: e_2, purchases: List<h_2>?) {
        if (billingResult.a() == 0 && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            billingResult.a()
        }
    }


    private fun handlePurchase(purchase: h_2) {
        // Only items whose b() returns 1 are verified. Their a() value is passed as the fifth
        // argument.
        if (purchase.b() == 1) {
            presenter?.verifyPurchase(ReaderCache.currentUser?.id, purchase.e(), purchase.c(), "com.norsarex.reader", purchase.a(), bookId)
        } else {
            purchase.b()
        }
    }
}
