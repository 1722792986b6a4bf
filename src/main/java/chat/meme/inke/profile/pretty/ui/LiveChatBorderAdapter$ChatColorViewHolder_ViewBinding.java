/*
 * Binds a LiveChatBorderAdapter.ChatColorViewHolder to its item layout. The constructor looks up
 * the title, time, use and preview-container views by id and stores them in the holder's fields,
 * and unbind clears those fields again. A lookup fails with an exception when the view is missing
 * or has another type.
 */
package chat.meme.inke.profile.pretty.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class LiveChatBorderAdapter$ChatColorViewHolder_ViewBinding implements Unbinder {

    private LiveChatBorderAdapter.ChatColorViewHolder target;


    @UiThread
    public LiveChatBorderAdapter$ChatColorViewHolder_ViewBinding(LiveChatBorderAdapter.ChatColorViewHolder target, View source) {
        this.target = target;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.item_pretty_title_view, "field 'titleView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_time_view, "field 'timeView'", TextView.class);
        target.useView = Utils.findRequiredViewAsType(source, R.id.item_pretty_use_view, "field 'useView'", TextView.class);
        target.typeContainer = Utils.findRequiredViewAsType(source, R.id.word_container, "field 'typeContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveChatBorderAdapter.ChatColorViewHolder target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.timeView = null;
        target.useView = null;
        target.typeContainer = null;
    }

}
