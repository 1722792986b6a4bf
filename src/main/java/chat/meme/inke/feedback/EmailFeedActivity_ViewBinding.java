/*
 * ButterKnife binding for EmailFeedActivity. The constructor finds help_feed_tv in the given root
 * view and assigns it to the activity field, and it fails if the view is missing or of another
 * type. unbind nulls both that field and the stored target.
 */
package chat.meme.inke.feedback;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class EmailFeedActivity_ViewBinding implements Unbinder {
    private EmailFeedActivity target;

    public EmailFeedActivity_ViewBinding(EmailFeedActivity target, View source) {
        this.target = target;

        target.helpFeedTv = Utils.findRequiredViewAsType(source, R.id.help_feed_tv, "field 'helpFeedTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        EmailFeedActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helpFeedTv = null;
    }
}
