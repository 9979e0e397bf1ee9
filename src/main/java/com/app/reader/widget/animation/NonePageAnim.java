package com.app.reader.widget.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * No movement: the page stays while the finger drags and is replaced when it lifts.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int w, int h, View view, PageAnimListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        canvas.drawBitmap(curBitmap, 0, 0, null);
    }

    @Override
    protected void startAnim() {
        finishAnim();
    }
}
