/*
 * Shows the size of three caches and clears one when its row is tapped: the whole app cache, the
 * book cache directory from ReaderCache, and an image folder inside the app's cache directory.
 * Sizes are read once, in initData, through CacheManager. After a clear, the label is set to a
 * fixed zero text rather than measured again.
 */
package com.norsarex.reader.ui.activity

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.res.ReaderCache
import app.util.CacheManager
import com.norsarex.reader.R
import com.norsarex.reader.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_clear_cache.*
import java.io.File

class ClearCacheActivity : BaseActivity() {

    /**
     * Built on first access from ReaderCache.cacheDir, so the path is read when initData first
     * asks for the book cache size, not when the activity is constructed.
     */
    private val mFileBook: File by lazy {
        return@lazy File(ReaderCache.cacheDir)
    }

    private val mFileImg: File by lazy {
        val imgCacheName = "image_manager_disk_cache"
        return@lazy File (baseContext.cacheDir.path + File.separator + imgCacheName)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clear_cache
    }

    override fun initData() {
        super.initData()

        tv_app_cache_size.text = CacheManager.INSTANCE.getTotalCacheSize(this)
        tv_book_cache_size.text = CacheManager.INSTANCE.getCacheSizeOf(this, getBookCacheDir())
        tv_img_cache_size.text = CacheManager.INSTANCE.getCacheSizeOf(this, getImageCacheDir())
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        rl_app_cache.setOnClickListener {
            CacheManager.INSTANCE.clearAppCache(this@ClearCacheActivity)
            // The label is written directly instead of being measured again with
            // getTotalCacheSize.
            tv_app_cache_size.text = "0.0MB"
        }
        rl_book_cache.setOnClickListener {
            CacheManager.INSTANCE.clearCacheDir(this@ClearCacheActivity, getBookCacheDir())
            tv_book_cache_size.text = "0.0MB"
        }
        rl_img_cache.setOnClickListener {
            CacheManager.INSTANCE.clearCacheDir(this@ClearCacheActivity, getImageCacheDir())
            tv_img_cache_size.text = "0.0MB"
        }
    }

    override fun onToolbarReady(toolbar: Toolbar?, tvTitle: TextView?) {
        super.onToolbarReady(toolbar, tvTitle)
        tvTitle?.setText(R.string.setting_clear_cache)
    }

    private fun getBookCacheDir(): File {
        return mFileBook
    }

    private fun getImageCacheDir(): File {
        return mFileImg
    }

}
