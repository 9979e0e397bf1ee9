package com.app.reader.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Pages stacked top to bottom and scrolled with the finger (and flung) inside the area between
 * the margins; the frame around them (title, battery, clock) is drawn once into the background
 * bitmap. A page coming into sight is asked of the listener: hasNext() below, hasPrev() above,
 * the loader drawing it into getNextBitmap(). The loader keeps one current page, so before it is
 * asked for a page beyond the last (or first) page on screen it is walked there, each page it
 * passes being drawn again into its own bitmap.
 */
public class ScrollPageAnim extends PageAnimation {

    private static class Slot {
        Bitmap bitmap;
        float top;
    }

    private final Bitmap bgBitmap;
    private Bitmap nextBitmap;
    private Bitmap scratchBitmap;
    // the pages on screen, top to bottom
    private final ArrayList<Slot> slots = new ArrayList<>();
    private final ArrayDeque<Bitmap> pool = new ArrayDeque<>();
    // index in slots of the loader's current page; may lie just outside them
    private int loaderAt;

    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private float lastY;
    private int lastFlingY;

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view, PageAnimListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        bgBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        minFlingVelocity = ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity();
        resetBitmap();
    }

    /** Drops the pages on screen: the next page drawn is shown alone at the top. */
    public void resetBitmap() {
        scroller.forceFinished(true);
        isRunning = false;
        for (Slot slot : slots) {
            pool.push(slot.bitmap);
        }
        slots.clear();
        Slot slot = new Slot();
        slot.bitmap = obtain();
        slots.add(slot);
        nextBitmap = slot.bitmap;
        loaderAt = 0;
    }

    private Bitmap obtain() {
        return pool.isEmpty() ? Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565) : pool.pop();
    }

    private Slot first() {
        return slots.get(0);
    }

    private Slot last() {
        return slots.get(slots.size() - 1);
    }

    private Bitmap slotBitmap(int i) {
        if (i >= 0 && i < slots.size()) {
            return slots.get(i).bitmap;
        }
        if (scratchBitmap == null) {
            scratchBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        }
        return scratchBitmap;
    }

    /** Walks the loader's current page to slot i. */
    private boolean walkLoaderTo(int i) {
        while (loaderAt < i) {
            nextBitmap = slotBitmap(loaderAt + 1);
            if (!listener.hasNext()) {
                return false;
            }
            loaderAt++;
        }
        while (loaderAt > i) {
            nextBitmap = slotBitmap(loaderAt - 1);
            if (!listener.hasPrev()) {
                return false;
            }
            loaderAt--;
        }
        return true;
    }

    private boolean addBelow() {
        if (!walkLoaderTo(slots.size() - 1)) {
            return false;
        }
        Bitmap bitmap = obtain();
        nextBitmap = bitmap;
        if (!listener.hasNext()) {
            pool.push(bitmap);
            return false;
        }
        Slot slot = new Slot();
        slot.bitmap = bitmap;
        slot.top = last().top + viewHeight;
        slots.add(slot);
        loaderAt = slots.size() - 1;
        return true;
    }

    private boolean addAbove() {
        if (!walkLoaderTo(0)) {
            return false;
        }
        Bitmap bitmap = obtain();
        nextBitmap = bitmap;
        if (!listener.hasPrev()) {
            pool.push(bitmap);
            return false;
        }
        Slot slot = new Slot();
        slot.bitmap = bitmap;
        slot.top = first().top - viewHeight;
        slots.add(0, slot);
        loaderAt = 0;
        return true;
    }

    private void shift(float dy) {
        for (Slot slot : slots) {
            slot.top += dy;
        }
    }

    /** Moves the pages by dy (down when positive), filling the gaps and dropping what left. */
    private void moveBy(float dy) {
        shift(dy);
        while (last().top < 0) {
            if (!addBelow()) {
                // the book's last page stops at the bottom
                shift(-last().top);
                scroller.forceFinished(true);
                break;
            }
        }
        while (first().top > 0) {
            if (!addAbove()) {
                shift(-first().top);
                scroller.forceFinished(true);
                break;
            }
        }
        while (slots.size() > 1 && first().top + viewHeight <= 0) {
            pool.push(slots.remove(0).bitmap);
            loaderAt--;
        }
        while (slots.size() > 1 && last().top >= viewHeight) {
            pool.push(slots.remove(slots.size() - 1).bitmap);
        }
        // the loader's page stays one on screen
        walkLoaderTo(Math.max(0, Math.min(loaderAt, slots.size() - 1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                isRunning = true;
                moveBy(y - lastY);
                lastY = y;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                isRunning = Math.abs(velocity) > minFlingVelocity;
                if (isRunning) {
                    lastFlingY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                view.invalidate();
                break;
        }
        return true;
    }

    @Override
    public void scrollAnim() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastFlingY);
            lastFlingY = y;
            if (scroller.isFinished()) {
                isRunning = false;
            }
            view.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        scroller.forceFinished(true);
        isRunning = false;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.save();
        canvas.clipRect(marginWidth, marginHeight, marginWidth + viewWidth, marginHeight + viewHeight);
        for (Slot slot : slots) {
            canvas.drawBitmap(slot.bitmap, marginWidth, marginHeight + slot.top, null);
        }
        canvas.restore();
    }

    @Override
    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return nextBitmap;
    }
}
