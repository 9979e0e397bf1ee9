/*
 * Base fragment that inflates getLayoutId() in onCreateView and, once the view exists, runs
 * initArgs, initState, initViews and initData in that order. The host activity must implement
 * DataPasser, because onAttach casts it and throws ClassCastException otherwise. onDestroy
 * forwards to the onDestroyed hook for subclasses.
 */
package com.norsarex.reader.ui.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

abstract class BaseFragment : Fragment() {

    private val logTag: String = javaClass.simpleName
    lateinit var dataPasser: DataPasser
    private var rootView: View? = null
    /**
     * Lazy and built from context, so it must first be read while the fragment is attached.
     */
    val sharedPrefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    protected abstract fun getLayoutId(): Int

    interface DataPasser {
        fun setEditMode(save: Boolean)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    open fun clearViewCache() {}

    protected open fun initViews() {}

    protected open fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)

        dataPasser = context as DataPasser
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs(savedInstanceState)
        initState(savedInstanceState)
        initViews()
        initData()

    }

    open fun initState(savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        super.onDestroy()
        onDestroyed()
    }

    open fun onDestroyed() {}

    private fun initArgs(bundle: Bundle?) {}
}
