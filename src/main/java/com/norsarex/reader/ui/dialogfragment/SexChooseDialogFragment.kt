/*
 * Shows a modal dialog that asks the reader to pick a sex, stores the answer under the "sex" key
 * in the default shared preferences and reports it to the host through Callback. The close icon
 * always records "female". The confirm button records "male" only when the boy radio button is
 * checked, and "female" otherwise. Every click ends in dismiss(). Because the dialog cannot be
 * cancelled or closed with the back key, these two controls are the only way out.
 */
package com.norsarex.reader.ui.dialogfragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.norsarex.reader.App
import com.norsarex.reader.R

class SexChooseDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Built from the application instance rather than the attached context, so it can be read
     * before onAttach.
     */
    private val mSharedPref by lazy { PreferenceManager.getDefaultSharedPreferences(App.getInstance()) }
    /**
     * Set only when the host context implements Callback; if it does not, the first click throws
     * because this lateinit is still unset.
     */
    private lateinit var callback: Callback
    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun getSharedPref(): SharedPreferences {
        return mSharedPref
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sex_choose, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) {
            callback = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val choose_iv_close = view.findViewById<ImageView>(R.id.choose_iv_close)
        val btn_sex_choose = view.findViewById<Button>(R.id.btn_sex_choose)
        choose_iv_close.setOnClickListener(this)
        btn_sex_choose.setOnClickListener(this)
    }

    /**
     * Adds the fragment through a plain transaction commit, so calling it after the host has saved
     * its state makes the commit throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commit()
    }

    /**
     * Looks up views lazily and caches each result by id. It returns null once the view is gone. A
     * null lookup is stored but not trusted, so the next call searches again.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![resId]
        if (cachedView == null) {
            val view = view ?: return null
            cachedView = view.findViewById(resId)
            viewCache!![resId] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops views from a destroyed layout being handed back after the
        // view is recreated.
        clearViewCache()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        // Together with the back-key listener, this leaves the close icon and the confirm button
        // as the only ways to dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener())
        return dialog
    }

    override fun onClick(view: View?) {
        // A null view maps to id 0, which matches no branch, so the dialog is dismissed without
        // saving anything.
        val id = view?.id ?: 0
        when (id) {
            // Closing the dialog without a choice falls back to "female"
            R.id.choose_iv_close -> {
                getSharedPref().edit().putString("sex", "female").apply()
                callback.onSexChosen("female")
            }
            R.id.btn_sex_choose -> {
                // If neither radio button is checked, the else branch still saves "female".
                val rbtnBoy = getCachedView(R.id.rbtn_boy) as RadioButton
                if (rbtnBoy.isChecked) {
                    getSharedPref().edit().putString("sex", "male").apply()
                    callback.onSexChosen("male")
                } else {
                    getSharedPref().edit().putString("sex", "female").apply()
                    callback.onSexChosen("female")
                }
            }
        }
        dismiss()
    }

    // Consumes the back key so the dialog cannot be dismissed with it
    class BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returns true for both the down and up events of the back key, so neither reaches the
         * dialog. All other keys pass through.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    interface Callback {
        fun onSexChosen(sex: String)
    }
}
