/*
 * Binds the four progress and layout views of GameDownFragment by id, throwing with the field name
 * if one is missing, and clears them on unbind.
 */
package chat.meme.inke.game.cocos_game.down;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.view.CircleProgress;

import ludoking.chat.R;

public class GameDownFragment_ViewBinding implements Unbinder {
    private GameDownFragment target;

    public GameDownFragment_ViewBinding(GameDownFragment target, View source) {
        this.target = target;
        target.downLoadPb = Utils.findRequiredViewAsType(source, R.id.activity_down_pb, "field 'downLoadPb'", CircleProgress.class);
        target.gameLoadLayout = Utils.findRequiredViewAsType(source, R.id.game_load_layout_group, "field 'gameLoadLayout'", Group.class);
        target.gameFailLayout = Utils.findRequiredViewAsType(source, R.id.game_fail_layout_group, "field 'gameFailLayout'", Group.class);
        target.reloadGameBtn = Utils.findRequiredViewAsType(source, R.id.reload_game_btn, "field 'reloadGameBtn'", AppCompatTextView.class);
    }

    /**
     * Nulls the target first so a second call throws, then clears each view field.
     */
    @Override
    public void unbind() {
        GameDownFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.downLoadPb = null;
        target.gameLoadLayout = null;
        target.gameFailLayout = null;
        target.reloadGameBtn = null;
    }
}
