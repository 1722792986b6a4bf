/*
 * Binds the five views of GameDownActivity by id when ButterKnife.bind runs, and clears those
 * fields again on unbind.
 */
package chat.meme.inke.game.cocos_game.down;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.view.CircleProgress;

import ludoking.chat.R;

public class GameDownActivity_ViewBinding implements Unbinder {
    private GameDownActivity target;

    /**
     * Each lookup finds the view by id and casts it to the field's type; the field name in the
     * message identifies a missing or mismatched view in the layout.
     */
    public GameDownActivity_ViewBinding(GameDownActivity gameDownActivity, View view) {
        this.target = gameDownActivity;
        gameDownActivity.downLoadPb = Utils.findRequiredViewAsType(view, R.id.activity_down_pb, "field 'downLoadPb'", CircleProgress.class);
        gameDownActivity.gameLoadLayout = Utils.findRequiredViewAsType(view, R.id.game_load_layout_group, "field 'gameLoadLayout'", Group.class);
        gameDownActivity.gameFailLayout = Utils.findRequiredViewAsType(view, R.id.game_fail_layout_group, "field 'gameFailLayout'", Group.class);
        gameDownActivity.reloadGameBtn = Utils.findRequiredViewAsType(view, R.id.reload_game_btn, "field 'reloadGameBtn'", AppCompatTextView.class);
        gameDownActivity.gameBackImage = Utils.findRequiredViewAsType(view, R.id.game_back_image, "field 'gameBackImage'", AppCompatImageView.class);
    }

    /**
     * The target is nulled before the fields are cleared, so a second unbind call throws instead
     * of clearing twice.
     */
    @Override
    public void unbind() {
        GameDownActivity gameDownActivity = this.target;
        if (gameDownActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        gameDownActivity.downLoadPb = null;
        gameDownActivity.gameLoadLayout = null;
        gameDownActivity.gameFailLayout = null;
        gameDownActivity.reloadGameBtn = null;
        gameDownActivity.gameBackImage = null;
    }
}
