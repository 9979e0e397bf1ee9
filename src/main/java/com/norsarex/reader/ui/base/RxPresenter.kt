package com.norsarex.reader.ui.base

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import app.mvp.LoadView
import app.mvp.Presenter

import com.norsarex.reader.App

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base presenter that holds a LoadView between attach and detach and collects subscriptions in a
 * lazily created CompositeDisposable. detach drops the view and disposes every subscription added
 * so far.
 */
open class RxPresenter<T : LoadView> : Presenter<T> {

    private val tag: String = javaClass.simpleName

    val sharedPrefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(App.getContext())
    }

    @JvmField
    var view: T? = null


    private var disposables: CompositeDisposable? = null

    override fun attach(view: T) {
        this.view = view
    }

    /**
     * Null disposables are skipped here.
     */
    fun addDisposable(d: Disposable?) {
        if (disposables == null) disposables = CompositeDisposable()
        if (d != null) {
            disposables?.add(d)
        }
    }

    /**
     * A disposed CompositeDisposable stays disposed, so anything added after this call is disposed
     * immediately.
     */
    fun clearDisposables() {
        if (disposables != null) {
            disposables!!.dispose()
        }
    }

    override fun detach() {
        view = null
        clearDisposables()
    }
}
