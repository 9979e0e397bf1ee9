/*
 * Lets the user edit a nickname and returns the trimmed text to the caller as an activity result.
 * The UserBean comes from the saved state if there is one, otherwise from the launching intent. It
 * is written back on save, so the prefilled name survives recreation.
 */
package com.norsarex.reader.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.norsarex.reader.R
import com.norsarex.reader.model.readbean.UserBean
import com.norsarex.reader.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_nickname.*

class NicknameActivity:BaseActivity(){

    private var user:UserBean?=null
    override fun getLayoutId(): Int {
       return R.layout.activity_nickname
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // Blank or whitespace-only input only shows a toast and keeps the screen open. Otherwise
        // the trimmed nickname goes back under "EXTRA_NICKNAME" with RESULT_OK and the activity
        // finishes.
        mBtnSaveNickname.setOnClickListener{
            if(mEtNickname.text.toString().trim().isEmpty()){
                Toast.makeText(this@NicknameActivity,R.string.nickname_no_empty,Toast.LENGTH_SHORT).show()
            }else{
                val data= Intent()
                data.putExtra("EXTRA_NICKNAME",mEtNickname.text.toString().trim())
                setResult(Activity.RESULT_OK, data)
                finish()
            }

        }
    }

    override fun initData() {
        super.initData()
        // Prefills from the stored user; user stays null until initBundle has set it.
        mEtNickname.setText(user?.username)
    }

    override fun initBundle(savedInstanceState: Bundle?) {
        super.initBundle(savedInstanceState)
        // A saved state takes precedence over the intent, so after recreation the bean saved in
        // onSaveInstanceState is used rather than the one the activity was launched with.
        user = if (savedInstanceState != null) savedInstanceState.getParcelable<UserBean>("EXTRA_USER") else intent.getParcelableExtra<UserBean>("EXTRA_USER")
    }

    override fun onToolbarReady(toolbar: Toolbar?, tv_title: TextView?) {
        super.onToolbarReady(toolbar, tv_title)
        tv_title?.setText(R.string.change_nickname)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("EXTRA_USER",user)
    }

}
