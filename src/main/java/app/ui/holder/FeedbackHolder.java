/*
 * Shows one feedback entry: the user's comment, an optional reply and the date. The reply view is
 * hidden or shown on every bind, based on whether a reply exists.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.FeedbackBean;

import app.mvp.item.BaseItemBinder;

public final class FeedbackHolder extends BaseItemBinder<FeedbackBean> {
    public TextView title;
    public TextView content;
    public TextView time;

    @Override
    public void bindData(FeedbackBean feedbackBean, int position) {
        if (title != null) {
            title.setText(feedbackBean.getComment());
        }
        // A null reply hides the whole reply view. An empty but non-null reply is still shown
        // through the format.
        if (feedbackBean.getReplay() == null) {
            if (content != null) {
                content.setVisibility(View.GONE);
            }
        } else {
            if (content != null) {
                // A reused row may have been hidden for an earlier feedback without a reply.
                content.setVisibility(View.VISIBLE);
                Context context = this.getContext();
                // The reply is wrapped in the feedback_content_format template. With no context,
                // the text is set to null.
                content.setText(context != null ? context.getString(R.string.feedback_content_format,feedbackBean.getReplay()): null);
            }
        }
        if (time != null) {
            time.setText(feedbackBean.getCreate_date());
        }
    }

    @Override
    public void onViewCreated() {
        title = findView(R.id.tvFeedbackTitle);
        content = findView(R.id.tvFeedbackContent);
        time = findView(R.id.tvFeedbackTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_feedback_history;
    }
}
