package com.app.reader.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * A way of drawing the page turn. The page view hands it its touches, calls scrollAnim() on each
 * frame and draw() to paint; the page loader draws pages into getNextBitmap() (and the page's
 * frame into getBgBitmap()).
 */
public abstract class PageAnimation {

    protected enum Direction {
        NONE, NEXT, PRE
    }

    protected View view;
    protected final PageAnimListener listener;
    protected final Scroller scroller;

    protected final int screenWidth;
    protected final int screenHeight;
    protected final int marginWidth;
    protected final int marginHeight;
    // the area the pages move in
    protected final int viewWidth;
    protected final int viewHeight;

    protected float startX;
    protected float startY;
    protected float touchX;
    protected float touchY;

    protected boolean isRunning;

    public PageAnimation(int w, int h, View view, PageAnimListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view, PageAnimListener listener) {
        this.screenWidth = w;
        this.screenHeight = h;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        this.viewWidth = w - marginWidth * 2;
        this.viewHeight = h - marginHeight * 2;
        this.view = view;
        this.listener = listener;
        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    /** 400 ms for a move across the whole width. */
    protected int duration(float distance) {
        return (int) (400 * Math.abs(distance) / screenWidth);
    }

    public boolean isAnimating() {
        return isRunning;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    /** Moves the animation on by one frame (from the view's computeScroll). */
    public abstract void scrollAnim();

    /** Ends a running animation at once, where it was going. */
    public abstract void abortAnim();

    public abstract Bitmap getBgBitmap();

    public abstract Bitmap getNextBitmap();

    public void clear() {
        view = null;
    }
}
