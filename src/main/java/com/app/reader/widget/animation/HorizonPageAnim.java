package com.app.reader.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The page turns that move sideways. curBitmap holds the page being left, nextBitmap the page
 * turned to; nextBitmap is also the page shown while nothing moves, so the loader always draws
 * there. A drag takes its direction from its first move (right to left: next page), a tap from
 * its side; a drag that goes back before the finger lifts cancels the turn.
 */
public abstract class HorizonPageAnim extends PageAnimation {

    protected Bitmap curBitmap;
    protected Bitmap nextBitmap;

    protected Direction direction = Direction.NONE;
    protected boolean isCancel;

    private boolean isMove;
    private boolean noNext;
    private float lastX;
    private final int touchSlop;

    public HorizonPageAnim(int w, int h, View view, PageAnimListener listener) {
        super(w, h, view, listener);
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /** Swaps the pages: the page shown becomes the one left behind. */
    public void changePage() {
        Bitmap bitmap = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                startX = touchX = lastX = x;
                startY = touchY = y;
                isMove = false;
                noNext = false;
                isCancel = false;
                direction = Direction.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (noNext) {
                    break;
                }
                if (!isMove) {
                    isMove = Math.abs(x - startX) > touchSlop || Math.abs(y - startY) > touchSlop;
                    if (!isMove) {
                        break;
                    }
                    if (!turn(x < startX ? Direction.NEXT : Direction.PRE)) {
                        noNext = true;
                        break;
                    }
                } else if (x != lastX) {
                    // going back against the turn cancels it
                    isCancel = direction == Direction.NEXT ? x > lastX : x < lastX;
                }
                lastX = x;
                touchX = x;
                touchY = y;
                isRunning = true;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMove) {
                    if (!turn(x < screenWidth / 2f ? Direction.PRE : Direction.NEXT)) {
                        break;
                    }
                } else if (noNext) {
                    break;
                }
                if (isCancel) {
                    listener.pageCancel();
                }
                isRunning = true;
                startAnim();
                view.invalidate();
                break;
        }
        return true;
    }

    /** Starts a turn: the listener draws the page turned to into nextBitmap. */
    private boolean turn(Direction direction) {
        this.direction = direction;
        changePage();
        boolean has = direction == Direction.NEXT ? listener.hasNext() : listener.hasPrev();
        if (!has) {
            changePage();
            this.direction = Direction.NONE;
        }
        return has;
    }

    /** Moves the page from where the finger left it to the end of the turn (or back). */
    protected void startAnim() {
        float dis = touchX - startX;
        float end = isCancel ? 0 : (direction == Direction.NEXT ? -screenWidth : screenWidth);
        int dx = (int) (end - dis);
        scroller.startScroll((int) touchX, 0, dx, 0, duration(dx));
    }

    protected void finishAnim() {
        isRunning = false;
        if (isCancel) {
            // the page left behind is shown again
            changePage();
            isCancel = false;
        }
    }

    @Override
    public void scrollAnim() {
        if (scroller.computeScrollOffset()) {
            touchX = scroller.getCurrX();
            touchY = scroller.getCurrY();
            if (scroller.isFinished()) {
                finishAnim();
            }
            view.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            touchX = scroller.getFinalX();
            touchY = scroller.getFinalY();
            finishAnim();
            view.postInvalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    /** Draws both pages while the turn moves. */
    protected abstract void drawMove(Canvas canvas);

    @Override
    public Bitmap getBgBitmap() {
        return nextBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    @Override
    public void clear() {
        super.clear();
        curBitmap.recycle();
        nextBitmap.recycle();
    }
}
