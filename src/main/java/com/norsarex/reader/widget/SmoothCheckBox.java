/*
 * Draws itself from a single flag kept through the Checkable methods, with no drawable or
 * animation; setChecked and toggle redraw only when the flag really changes.
 */
package com.norsarex.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import com.norsarex.reader.R;

/**
 * Round check mark drawn over a shelf or history cover in edit mode: a hollow circle when
 * unchecked, a filled circle with a white tick when checked.
 */
public class SmoothCheckBox extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final int checkedColor;
    private boolean checked;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedColor = ContextCompat.getColor(context, R.color.btn_normal_red);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Stroke and radius scale with the smaller side, and the radius leaves one stroke width of
        // margin so the outline fits: for a 48-pixel view the stroke is 4 and the radius 20.
        float stroke = size / 12f;
        float radius = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? checkedColor : 0xFFFFFFFF);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (checked) {
            tick.reset();
            // The tick's points are fractions of the radius. With radius 20 it runs from 10 left
            // of centre, to 2 left and 8 below, then to 10 right and 7 above.
            tick.moveTo(cx - radius * 0.5f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            // The paint was set to fill for the circle, so style and colour are switched back to a
            // white stroke for the tick; each draw sets them again at the top.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawPath(tick, paint);
        }
    }
}
