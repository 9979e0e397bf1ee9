package com.norsarex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarex.reader.R;

/**
 * Switches its area between the content (the children given in the layout) and one of four
 * status views: loading, empty, error and no network. The status views are made on first use.
 * They take no clicks themselves, so a click on an empty or error view reaches this view's own
 * click listener (the screens use it to retry).
 */
public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private int viewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setId(R.id.loading_view);
            loadingView = progressBar;
        }
        show(STATUS_LOADING, loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = statusText(R.id.empty_view, R.string.status_empty);
        }
        show(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = statusText(R.id.error_view, R.string.status_error);
        }
        show(STATUS_ERROR, errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = statusText(R.id.no_network_view, R.string.status_no_network);
        }
        show(STATUS_NO_NETWORK, noNetworkView);
    }

    private View statusText(int id, int text) {
        TextView textView = new TextView(getContext());
        textView.setId(id);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Shows the given status view (null for the content) and hides every other child.
     */
    private void show(int status, View statusView) {
        viewStatus = status;
        if (statusView != null && statusView.getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(statusView, params);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatusView = child == loadingView || child == emptyView
                    || child == errorView || child == noNetworkView;
            boolean visible = statusView == null ? !isStatusView : child == statusView;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
