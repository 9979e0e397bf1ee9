/*
 * Base activity that runs a fixed start-up sequence: onCreate sets the layout, then calls
 * initBundle, initToolbar, ButterKnife binding, initData, bindClickListeners and initExtra in that
 * order, so subclasses override these hooks rather than onCreate. The toolbar found by
 * R.id.toolbar becomes the support action bar with an up arrow that finishes the activity, and is
 * then handed to onToolbarReady. Disposables registered through addDisposable are disposed in
 * onDestroy along with the ButterKnife unbinder.
 */
package com.norsarex.reader.ui.base

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager

import butterknife.ButterKnife
import butterknife.Unbinder

import com.norsarex.reader.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : AppCompatActivity() {

    private var toolbar: Toolbar? = null
    private var toolbarTitle: TextView? = null
    private var unbinder: Unbinder? = null
    private var disposables: CompositeDisposable? = null
    protected var tag: String = javaClass.simpleName
    /**
     * Default shared preferences, created on first use from the application context.
     */
    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
    }

    protected fun getSharedPrefs(): SharedPreferences = prefs

    fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    protected abstract fun getLayoutId(): Int

    protected open fun initBundle(bundle: Bundle?) {}

    /**
     * The toolbar field is assigned first because setupToolbar reads it; if the layout has no
     * R.id.toolbar, setup and onToolbarReady are both skipped.
     */
    protected fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbar?.run {
            setupToolbar(toolbar!!)
            onToolbarReady(toolbar, toolbarTitle)
        }
    }

    protected open fun onToolbarReady(toolbar: Toolbar?, toolbarTitle: TextView?) {
    }

    protected open fun initExtra() {}

    protected open fun bindClickListeners() {}

    protected open fun initData() {}

    /**
     * The container is created on the first call; a null argument throws at the !!.
     */
    protected fun addDisposable(b: Disposable?) {
        if (disposables == null) disposables = CompositeDisposable()
        disposables!!.add(b!!)
    }

    protected fun setupToolbar(toolbar: Toolbar): ActionBar? {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // Uses the field rather than the parameter, so this throws if called before initToolbar
        // has found a toolbar.
        this.toolbar!!.setNavigationOnClickListener{ finish() }
        return actionBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Receives the saved-instance state, not intent extras, so the bundle is null on first
        // creation.
        initBundle(savedInstanceState)
        initToolbar()
        // Binding happens after toolbar setup and before initData, so bound views are ready for
        // initData but not yet for onToolbarReady.
        unbinder = ButterKnife.bind(this)
        initData()
        bindClickListeners()
        initExtra()
    }

    override fun onDestroy() {
        super.onDestroy()
        // unbinder is assigned in onCreate, so the !! holds whenever onCreate completed.
        unbinder!!.unbind()
        disposables?.run { dispose() }
    }
}
