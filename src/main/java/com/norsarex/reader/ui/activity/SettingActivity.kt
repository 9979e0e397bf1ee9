/*
 * Drives the settings screen: initData fills in the app version, the cache size and the
 * conversion-type spinner, and bindClickListeners wires the privacy, logout and clear-cache rows.
 * The base class calls initData before bindClickListeners, so the spinner is set up before any
 * click handler exists. convertType mirrors the value kept by ReadSettingManager and is rewritten
 * on each spinner pick. Both the initial load and logout go through updateLogoutVisibility, which
 * reads ReaderCache.currentUser, so that user must be cleared before it runs after logout.
 */
package com.norsarex.reader.ui.activity

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import app.res.ReaderCache
import app.reader.core.util.AppUtils
import app.util.CacheManager

import com.norsarex.reader.R
import com.norsarex.reader.model.local.BookRepository
import com.norsarex.reader.model.local.ReadSettingManager
import com.norsarex.reader.ui.base.BaseActivity
import com.google.firebase.iid.FirebaseInstanceId

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    // Index into R.array.conversion_type_array, read from the setting manager in initData and used
    // as the spinner's starting selection.
    private var convertType = 0

    // Fetched on first use; the later !! calls throw if getInstance returns null.
    private val settingManager: ReadSettingManager? by lazy { ReadSettingManager.getInstance() }

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun onToolbarReady(toolbar: Toolbar?, toolbarTitle: TextView?){
        super.onToolbarReady(toolbar, toolbarTitle)
        toolbarTitle?.setText(R.string.settings)
    }

    override fun bindClickListeners() {
        super.bindClickListeners()

        setting_privacy.setOnClickListener {
            WebViewActivity.launcher.start(this, getString(R.string.privacy_agreement), "https://privacy.example/policy")
        }

        setting_tv_logout.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(R.string.setting_confirm_logout)
                .setPositiveButton(R.string.confirm) { dialog, _ ->
                    dialog.dismiss()

                    // The stored user record is removed and the in-memory user cleared before
                    // updateLogoutVisibility below, so that call sees no user and hides the logout
                    // row.
                    BookRepository.getInstance().deleteUserBean()
                    Toast.makeText(this@SettingActivity, R.string.setting_logout, Toast.LENGTH_SHORT).show()
                    ReaderCache.currentUser = null
                    // deleteInstanceId is a blocking call, so it and the preference resets run on
                    // a separate thread; the row is hidden at once without waiting for them.
                    Thread(Runnable {
                        getSharedPrefs().edit().putBoolean("pref_token_exist", false).apply()
                        getSharedPrefs().edit().putString("pref_firebase_token", null).apply()
                        FirebaseInstanceId.getInstance().deleteInstanceId()
                    }).start()
                    updateLogoutVisibility()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()

        }
        setting_rl_cache.setOnClickListener {
            CacheManager.INSTANCE.clearAppCache(this)
            Toast.makeText(this@SettingActivity, R.string.setting_clear_success, Toast.LENGTH_SHORT).show()
            // The label is set to a fixed zero size rather than measuring the cache again after
            // clearing.
            setting_tv_cache_size.text = "0.0MB"
        }
    }

    override fun initData() {
        super.initData()

        // Both !! throw if the manager or its stored type is null, which would abort initData
        // before the spinner is set up.
        this.convertType = this.settingManager!!.getConvertType()!!
        this.setting_tv_version_code.text = "V" + AppUtils.getVersionName(this)

        // A failure while measuring the cache only leaves the size label as laid out; the rest of
        // initData still runs.
        try {
            val size = CacheManager.INSTANCE.getTotalCacheSize(this)
            this.setting_tv_cache_size.text = size
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        updateLogoutVisibility()
        setupConvertSpinner()
    }

    private fun setupConvertSpinner() {
        val adapter = ArrayAdapter.createFromResource(this, R.array.conversion_type_array, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        more_setting_sc_convert_type.adapter = adapter
        // The starting selection is set before the listener is attached.
        more_setting_sc_convert_type.setSelection(convertType)
        more_setting_sc_convert_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // Each selection callback stores the position as the new type, for example picking the
            // third entry saves 2 through setConvertType and into convertType.
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                settingManager!!.setConvertType(position)
                convertType = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    // Shows the logout row only when a cached user exists and has a non-null login_id; otherwise
    // the row is GONE and takes no space.
    private fun updateLogoutVisibility() {
        val user = ReaderCache.currentUser
        val visible = user != null && user.login_id != null
        setting_tv_logout.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
