/*
 * Binding for HourRankAdapter.RankHolder that finds the title TextView in the item layout and
 * assigns it to the holder. unbind nulls that field, and a second call throws
 * IllegalStateException because the holder reference is already cleared.
 */
package chat.meme.inke.operate_activity.room_view.hour_rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class HourRankAdapter$RankHolder_ViewBinding implements Unbinder {
    private HourRankAdapter.RankHolder holder;

    public HourRankAdapter$RankHolder_ViewBinding(HourRankAdapter.RankHolder holder, View source) {
        this.holder = holder;

        holder.textView = Utils.findRequiredViewAsType(source, R.id.view_rtm_left_title_view, "field 'textView'", TextView.class);
    }

    @Override public void unbind() {
        HourRankAdapter.RankHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.textView = null;
    }
}
