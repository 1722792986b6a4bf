/*
 * Binds GiftCompetitionView's rank text and icon by id and routes root view clicks to
 * onClickRootView through a debouncing listener. unbind clears both fields and the listener once,
 * then lets the base binding unbind. A second unbind call throws.
 */
package chat.meme.inke.operate_activity.room_view.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.operate_activity.room_view.BaseRoomOperateView_ViewBinding;

import ludoking.chat.R;

public class GiftCompetitionView_ViewBinding extends BaseRoomOperateView_ViewBinding {
    private GiftCompetitionView target;

    private View giftComRootView;

    public GiftCompetitionView_ViewBinding(final GiftCompetitionView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_bipin = Utils.findRequiredViewAsType(source, R.id.tv_bipin, "field 'tv_bipin'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_bipin, "field 'iv_icon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.gift_com_root_view, "method 'onClickRootView'");
        giftComRootView = view;
        // No view is passed on, because onClickRootView takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRootView();
            }
        });
    }

    @Override
    public void unbind() {
        GiftCompetitionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_bipin = null;
        target.iv_icon = null;

        giftComRootView.setOnClickListener(null);
        giftComRootView = null;

        super.unbind();
    }
}
