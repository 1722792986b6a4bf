/*
 * Fills BaseReactionViewHolder's seven color fields from resources, each matching its BindColor
 * annotation. The View constructor takes the view's context and delegates to the Context
 * constructor, which reads each color with ContextCompat.getColor.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import ludoking.chat.R;

public class BaseReactionViewHolder_ViewBinding implements Unbinder {
    @Deprecated
    public BaseReactionViewHolder_ViewBinding(BaseReactionViewHolder target, View source) {
        this(target, source.getContext());
    }

    public BaseReactionViewHolder_ViewBinding(BaseReactionViewHolder target, Context context) {
        target.systemColor = ContextCompat.getColor(context, R.color.message_system);
        target.giftColor = ContextCompat.getColor(context, R.color.message_gift);
        target.nicknameColor = ContextCompat.getColor(context, R.color.message_username);
        target.chatTextColor = ContextCompat.getColor(context, R.color.message_chat);
        target.textShadowColor = ContextCompat.getColor(context, R.color.black_60);
        target.atMsgMyselfColor = ContextCompat.getColor(context, R.color.color_12c8ff);
        target.color_99_ffffff = ContextCompat.getColor(context, R.color.white_60);
    }

    /**
     * There is nothing to release, because only int color values were assigned and no views or
     * listeners were bound.
     */
    @Override
    public void unbind() {
    }
}
