/*
 * Shows a book's pages as a custom View that hands drawing and gestures to a PageAnimation and
 * page content to a PageLoader. The loader draws each page into the bitmap the animation hands out
 * through getNextBitmap. onDraw fills the background colour and then lets the animation draw.
 * During a drag, the animation asks animListener whether a neighbouring page exists, which
 * notifies the TouchListener and moves the loader. The size from onSizeChanged must be known
 * before an animation is built. A loader, listener and animation must all be set before touches,
 * scrolling or drawing reach the !! calls.
 */
package com.norsarex.reader.widget.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.norsarex.reader.model.readbean.ReadBookBean

import com.app.reader.widget.animation.CoverPageAnim
import com.app.reader.widget.animation.HorizonPageAnim
import com.app.reader.widget.animation.NonePageAnim
import com.app.reader.widget.animation.PageAnimListener
import com.app.reader.widget.animation.PageAnimation
import com.app.reader.widget.animation.ScrollPageAnim
import com.app.reader.widget.animation.SimulationPageAnim
import com.app.reader.widget.animation.SlidePageAnim
import com.norsarex.reader.widget.page.NetPageLoader
import com.norsarex.reader.widget.page.PageLoader
import com.norsarex.reader.widget.page.TouchListener

class PageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Zero means not measured yet; createPageLoader and setPageMode check for it before using the
     * size.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * startX, startY and isMove describe the current gesture and are reset on every ACTION_DOWN.
     */
    private var startX = 0
    private var startY = 0
    private var isMove = false
    // 初始化参数
    private var bgColor = 0xFFCEC29C.toInt()

    private var pageMode = PageMode.SIMULATION

    // 唯一标示：初始化是否完成
    private var isPrepare: Boolean = false

    // 动画类
    private var pageAnim: PageAnimation? = null

    // 点击监听
    private var touchListener: TouchListener? = null

    // 内容加载器
    private var pageLoader: PageLoader? = null

    private var centerRect: RectF? = null

    /**
     * Set by touchListener on each ACTION_DOWN; while it is false, the rest of that gesture is
     * ignored.
     */
    private var canTouch = true

    /**
     * An existing loader is returned as is, so a later call with another book keeps the first
     * loader. A new loader is prepared at once only if a size is known; otherwise onSizeChanged
     * prepares it.
     */
    fun createPageLoader(readBookBean: ReadBookBean): PageLoader? {
        pageLoader?.let {
            return it
        }
        pageLoader = NetPageLoader(this, readBookBean)

        if (viewWidth != 0 || viewHeight != 0) {
            pageLoader!!.prepareDisplay(viewWidth, viewHeight)
        }
        return pageLoader
    }

    /**
     * 设置书籍翻页的模式
     */
    fun setPageMode(pageMode: PageMode) {
        this.pageMode = pageMode
        // 视图未初始化的时候，禁止调用
        if (viewWidth == 0 || viewHeight == 0) {
            // Only the mode is stored here. onSizeChanged builds pageAnim through the loader's
            // prepareDisplay, which calls this again once the view has a size.
            return
        }
        pageAnim = when (pageMode) {
            PageMode.COVER -> CoverPageAnim(viewWidth, viewHeight, this, animListener)
            PageMode.SIMULATION -> SimulationPageAnim(viewWidth, viewHeight, this, animListener)
            PageMode.SLIDE -> SlidePageAnim(viewWidth, viewHeight, this, animListener)
            PageMode.NONE -> NonePageAnim(viewWidth, viewHeight, this, animListener)
            // SCROLL mode reads the margin height from pageLoader, so a loader must exist before
            // this mode is set on a measured view.
            PageMode.SCROLL -> ScrollPageAnim(viewWidth, viewHeight, 0,
                    pageLoader!!.getMarginHeight(), this, animListener)
            else -> SimulationPageAnim(viewWidth, viewHeight, this, animListener)
        }
    }

    /**
     * 设置背景颜色
     */
    fun setBgColor(color: Int) {
        this.bgColor = color
    }

    /**
     * 设置点击监听
     */
    fun setTouchListener(touchListener: TouchListener?) {
        this.touchListener = touchListener
    }

    /**
     * PageAnimListener的本地实现
     */
   private val animListener = object : PageAnimListener {
        // These callbacks are not pure queries: each first notifies touchListener, then moves
        // pageLoader to the neighbouring page.
        override fun hasNext(): Boolean {
            return hasNextPage()
        }

        override fun hasPrev(): Boolean {
            return hasPrevPage()
        }

        override fun pageCancel() {
            cancelPage()
        }
    }

    /**
     * 绘制下一页
     */
    fun nextPage() {
        // 未初始化完成时不执行
        if (!isPrepare) {
            return
        }

        // Horizontal animations are told to change page before the loader draws into the
        // animation's next bitmap.
        if (pageAnim is HorizonPageAnim) {
            (pageAnim as HorizonPageAnim).changePage()
        }


        pageLoader!!.drawPage(getNextBitmap(), false)
    }


    /**
     * 重新绘制页面
     */
    fun turnPage(isNext: Boolean) {
        if (!isPrepare) {
            return
        }

        // Only a backward turn in scroll mode resets the scroll animation's bitmaps before the
        // redraw.
        if (!isNext && pageAnim is ScrollPageAnim) {
            (pageAnim as ScrollPageAnim).resetBitmap()
        }
        pageLoader!!.drawPage(getNextBitmap(), isNext)
    }

    /**
     * 是否存在上一页
     */
    fun hasPrevPage(): Boolean {
        // Needs both touchListener and pageLoader set; the result is whatever pageLoader.prev()
        // returns.
        touchListener!!.onPrevTap()
        return pageLoader!!.prev()
    }

    /**
     * 是否存在下一页
     */
    fun hasNextPage(): Boolean {
        touchListener!!.onNextTap()
        return pageLoader!!.next()
    }

    /**
     * Runs during each draw pass so the animation can advance its scroll; pageAnim must already
     * exist.
     */
    override fun computeScroll() {
        pageAnim!!.scrollAnim()
        super.computeScroll()
    }

    /**
     * 是否初始化完成
     */
    fun isPrepared(): Boolean {
        return isPrepare
    }

    /**
     * 是否正在执行动画
     */
    fun isAnimating(): Boolean {
        // Having no animation yet counts as not animating.
        return pageAnim?.isAnimating ?: false
    }


    /**
     * 取消翻页
     */
    fun cancelPage() {
        // Called through animListener when a started turn is dropped; the listener hears of it
        // before the loader handles pageCancel.
        touchListener!!.cancel()
        pageLoader!!.pageCancel()
    }


    /**
     * 获取背景的Bitmap
     */
    fun getBgBitmap(): Bitmap? {
        return pageAnim?.getBgBitmap()

    }

    /**
     * 获取下一页的页面
     *
     * @return Bitmap
     */
    fun getNextBitmap(): Bitmap? {
        return pageAnim?.getNextBitmap()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, pageLoader and pageAnim are null. A later createPageLoader then builds
        // a new loader, and an animation must be set up again before the next draw.
        pageAnim?.abortAnim()
        pageAnim?.clear()
        pageLoader = null
        pageAnim = null
    }

    // 使用pageAnim的draw进行绘制
    override fun onDraw(canvas: Canvas) {
        // The background colour is painted first, and the animation draws over it.
        canvas.drawColor(bgColor)
        pageAnim!!.draw(canvas)
    }


    /**
     * PageView的大小变化
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w
        viewHeight = h
        // isPrepare turns true on the first size and is never reset; with no loader yet, only the
        // size is kept.
        isPrepare = true
        pageLoader?.prepareDisplay(w, h)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // ACTION_DOWN always gets through, so canTouch is read again for each gesture. The method
        // returns true for every event, so the view receives the whole gesture.
        if (!canTouch && event.action != MotionEvent.ACTION_DOWN) return true
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.startX = x
                this.startY = y
                this.isMove = false
                //　设置可以点击
                canTouch = touchListener!!.canTouch()
                pageAnim!!.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // 判断是否大于最小滑动值。
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (!isMove) {
                    isMove = Math.abs(startX - event.x) > slop || Math.abs(startY - event.y) > slop
                }

                // 还没开始移动时不处理
                if (!isMove) {
                    // Moves within the slop are not forwarded, so a small jitter still ends as a
                    // tap.
                    return true
                }

                pageAnim!!.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP -> {
                if (!isMove) {
                    if (centerRect == null) {
                        // Built once from the current size: for 1080x1920 it spans x 216 to 864
                        // and y 640 to 1280.
                        centerRect = RectF((viewWidth / 5).toFloat(), (viewHeight / 3).toFloat(),
                                (viewWidth * 4 / 5).toFloat(), (viewHeight * 2 / 3).toFloat())
                    }
                    //. 中间的区域唤醒menu
                    if (centerRect!!.contains(x.toFloat(), y.toFloat())) {
                        // A tap inside the middle area goes only to onCenterTap; other taps and
                        // every drag pass ACTION_UP on to the animation.
                        touchListener?.onCenterTap()
                        return true
                    }
                }
                pageAnim!!.onTouchEvent(event)
            }
        }
        return true
    }
}
