// Stand-in for RCImageView (com.gcssloop.widget, rclayout), which no registry here serves: the
// code uses it as a plain ImageView (the original also rounds its corners from layout attributes,
// which no layout sets).
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
