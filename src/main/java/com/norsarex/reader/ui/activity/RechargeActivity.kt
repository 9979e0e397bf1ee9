/*
 * Lists recharge rules in a grid and buys them through Google Play Billing, handing each completed
 * purchase to the presenter's verifyPurchase. initExtra loads the rules, and onRechargeRulesLoaded
 * fills the adapter and productIds and then connects billing. A successful setup runs
 * queryProducts, which stores the matching SkuDetails in purchases. Tapping an item runs
 * launchPurchase, whose result arrives in onPurchasesUpdated and then handlePurchase. The
 * rechargeSuccess callback consumes the token, refreshes the user and shows a dialog. Whenever
 * billing is not ready or no product details are held, the code reloads the rules, and that path
 * reconnects the client.
 */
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
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import kotlinx.android.synthetic.main.activity_pay.*

class RechargeActivity: PresenterActivity<GiftView>(), RechargeView, PurchasesUpdatedListener {
    // Holds product details from the last successful query, not completed purchases. It stays null
    // until then, and launchPurchase refuses to start without it.
    private var purchases: List<SkuDetails>? = null
    private var bookId: String? = null
    private var billingClient: BillingClient? = null
    // Rebuilt from the gp_id of every rule on each rules load; queryProducts asks billing only for
    // these ids.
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
                // Items without a gp_id do nothing when tapped.
                rechargeAdapter.getItem(position)?.let {
                    it.gp_id?.let { it1 -> launchPurchase(it1) }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Six spans let RechargeSpanSizeLookup put two items on the first row and three on each
        // later row.
        val layoutManager = GridLayoutManager(this, 6)

        layoutManager.spanSizeLookup = RechargeSpanSizeLookup()
        mRechargeRvContent.layoutManager = layoutManager
        mRechargeRvContent.adapter = rechargeAdapter
        mRechargeRvContent.addItemDecoration(SpaceItemDecoration(25, 12))
    }

    override fun initExtra() {
        super.initExtra()
        // Loading the rules starts the whole chain; billing is connected only after rules arrive.
        presenter?.loadRechargeRules()
    }

    override fun createPresenter(): GiftView {
        return RechargePresenterImpl()
    }

    private fun queryProducts() {
        if (productIds.isNotEmpty()) {
            val builder = SkuDetailsParams.newBuilder()
            builder.setSkusList(productIds)
            builder.setType("inapp")
            val skuDetailsParams = builder.build()
            // Details are stored only on response code 0 (BillingResponseCode.OK); on any other
            // code the previous list is kept.
            billingClient?.querySkuDetailsAsync(skuDetailsParams) { billingResult: BillingResult, skuDetailsList: List<SkuDetails>? ->
                if (billingResult.responseCode == 0) {
                    purchases = skuDetailsList
                }
            }
        } else {
            // With no ids yet, it asks for the rules again; a non-empty result leads back here
            // through onRechargeRulesLoaded and connectBillingClient.
            presenter?.loadRechargeRules()
        }
    }


    // Restores earlier purchases. If billing is not ready, it shows a toast and reconnects, so the
    // user has to tap again once setup succeeds.
    private fun queryPurchases() {
        if (billingClient == null || !billingClient!!.isReady) {
            Toast.makeText(this, R.string.connect_recharge_service_failed, Toast.LENGTH_SHORT).show()
            connectBillingClient()
        } else {
            billingClient!!.queryPurchaseHistoryAsync("inapp") { billingResult: BillingResult, list: List<PurchaseHistoryRecord>? ->
                if (billingResult.responseCode == 0) {
                    if (null != list) {
                        // An empty history shows a toast and reloads the rules. A null list or a
                        // non-OK response does nothing.
                        if (list.isEmpty()) {
                            Toast.makeText(this@RechargeActivity, R.string.connect_purchase_service_failed, Toast.LENGTH_SHORT).show()
                            presenter?.loadRechargeRules()
                        } else {
                            for (purchase in list) {
                                // Every history record is re-sent for verification, with null as
                                // the fifth argument, unlike handlePurchase.
                                presenter?.verifyPurchase(ReaderCache.currentUser?.id, purchase.sku, purchase.purchaseToken, "com.norsarex.reader", null, bookId)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun connectBillingClient() {
        val builder = BillingClient.newBuilder(this)
        // Pending purchases must be enabled before build(); this activity is set as the listener,
        // so purchase results reach onPurchasesUpdated.
        builder.enablePendingPurchases()
        builder.setListener(this)
        billingClient = builder.build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    queryProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Drops the client and reloads the rules, which rebuilds and reconnects a client
                // if the rules come back non-empty.
                billingClient?.endConnection()
                billingClient = null
                presenter?.loadRechargeRules()
            }
        })

    }

    override fun initBundle(savedInstanceState: Bundle?) {
        super.initBundle(savedInstanceState)
        bookId = if (savedInstanceState != null) savedInstanceState.getString("extra_book_id") else intent.getStringExtra("extra_book_id")
    }

    override fun onToolbarReady(toolbar: Toolbar?, tv_title: TextView?) {
        super.onToolbarReady(toolbar, tv_title)
        tv_title?.setText(R.string.pay)
    }

    // The token is consumed first, so the same product can be bought again. After that the user is
    // refreshed and the dialog is shown.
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
        // The last adapter item whose gp_id equals product_id supplies gold, give and amount; if
        // none match, all three stay empty strings.
        for (item in rechargeAdapter.items) {
            if (rechargeBean.product_id == item.gp_id) {
                gold = item.gold
                give = item.give
                gp_amount = item.amount
            }
        }
        //充值成功
        fbLogger.logPurchase(BigDecimal(gp_amount), Currency.getInstance("USD"))
        BookRepository.getInstance().insertActivityRecord(ActivityRecordBean(2L, TimeUtils.getTodayDate()))
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.book_coin_to_account, gold, give))
                .setPositiveButton(R.string.confirm, DismissClickListener)
                .show()
    }

    // Stateless, so one shared instance serves every dialog.
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

            dialog.dismiss()
        }
    }

    //消耗充值成功后返回的购买Token
    private fun consumePurchase(token: String) {
        val builder = ConsumeParams.newBuilder()
        builder.setPurchaseToken(token)
        val consumeParams = builder.build()
        // Only a successful consume is logged; failures are silently ignored.
        val consumeResponseListener = ConsumeResponseListener { billingResult: BillingResult, purchaseToken: String ->
            if (billingResult.responseCode == 0) {
                Log.d(tag, "消费成功:$purchaseToken")
            }
        }
        // This call requires a client to exist, since it is made only after a purchase went
        // through billingClient.
        billingClient!!.consumeAsync(consumeParams, consumeResponseListener)
    }

    private fun launchPurchase(productId: String) {
        // Each guard shows the same toast and reloads the rules, which in turn reconnects billing
        // and refetches product details.
        if (null == billingClient || !billingClient!!.isReady) {
            Toast.makeText(this, R.string.connect_recharge_service_failed, Toast.LENGTH_SHORT).show()
            presenter?.loadRechargeRules()
            return
        }
        if (null == purchases || purchases!!.isEmpty()) {
            Toast.makeText(this, R.string.connect_recharge_service_failed, Toast.LENGTH_SHORT).show()
            presenter?.loadRechargeRules()
            return
        }
        var skuDetail: SkuDetails? = null
        // Finds the SkuDetails for the tapped gp_id; if the query did not return that id, the tap
        // silently does nothing.
        for (item in purchases!!) {
            if (item.sku == productId) {
                skuDetail = item
                break
            }
        }
        if (null == skuDetail) return
        val builder = BillingFlowParams.newBuilder()
        builder.setSkuDetails(skuDetail)
        val billingFlowParams = builder.build()
        // The outcome is reported asynchronously through onPurchasesUpdated, not returned here.
        billingClient?.launchBillingFlow(this, billingFlowParams)
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the connection so the client's listener no longer refers to a destroyed activity.
        billingClient?.endConnection()
        billingClient = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra_book_id", bookId)
    }

    class RechargeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // For example, in the 6-span grid, positions 0 and 1 take 3 spans each and fill one
            // row, and positions 2, 3 and 4 take 2 spans each and fill the next.
            return when (position) {
                0, 1 -> 3
                else -> 2
            }
        }
    }

    override fun onRechargeRulesLoaded(result: List<RechargeRuleBean>) {
        // An empty result leaves the adapter, the ids and the billing connection untouched.
        if(result.isEmpty()){
            return
        }
        rechargeAdapter.refreshItems(result)
        // The ids are cleared before refilling, so removed rules are no longer queried.
        productIds.clear()
        for (item in result) {
            productIds.add(item.gp_id)
        }
        connectBillingClient()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only response code 0 with a non-null list is processed. Other outcomes, such as a user
        // cancel, are not acted on.
        if (billingResult.responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            billingResult.responseCode
        }
    }


    private fun handlePurchase(purchase: Purchase) {
        // Only items whose purchaseState is 1 are verified. Their developerPayload is passed as the
        // fifth argument.
        if (purchase.purchaseState == 1) {
            presenter?.verifyPurchase(ReaderCache.currentUser?.id, purchase.sku, purchase.purchaseToken, "com.norsarex.reader", purchase.developerPayload, bookId)
        } else {
            purchase.purchaseState
        }
    }
}
