/*
 * Singleton that sizes, places and sets the drawable for a screen-mode icon in a live room, and
 * keeps reaction messages so they can move from one ReactionView to another. layoutIcon picks the
 * size, right margin and image from SettingsHandler. Outside switch-screen mode it calls
 * styleIcon, which reads the offset stored by setTopOffset, so setTopOffset must run before
 * layoutIcon for the offset to apply. cacheMessages takes a view's list, and applyCache passes
 * that list to another view.
 */
package chat.meme.inke.livehouse;

import android.view.View;
import android.view.ViewGroup;

import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.ReactionView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

public class LiveReactionHelper {
    private static LiveReactionHelper instance = new LiveReactionHelper();
    /**
     * Stays null until cacheMessages sees a non-empty list, and applyCache passes it on unchanged
     * even while it is null.
     */
    private List<RTMMessage> cachedMessages;
    /**
     * A pixel offset from setTopOffset. styleIcon ignores zero and negative values, so the default
     * of 0 means the margin is not changed.
     */
    private int topOffset = 0;

    private LiveReactionHelper() {
    }

    /**
     * The instance is built when the class loads, so this only returns it.
     */
    public static synchronized LiveReactionHelper getInstance() {
        synchronized (LiveReactionHelper.class) {
            return instance;
        }
    }

    /**
     * Only landscapeStream true with a positive offset moves the icon. Example: offset 200 and
     * height 90 give a top margin of 110. landscapeStream also picks the port or land drawable.
     */
    private void styleIcon(SimpleDraweeView simpleDraweeView, boolean landscapeStream) {
        if (landscapeStream && this.topOffset > 0) {
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = this.topOffset - marginLayoutParams.height;
            }
        }
        ImageLoader.with(simpleDraweeView).loadResource(landscapeStream ? R.drawable.ic_live_port_screen : R.drawable.ic_live_land_screen);
        simpleDraweeView.setVisibility(View.VISIBLE);
    }

    public void cacheMessages(ReactionView reactionView) {
        // Ignores an empty list, so messages kept from an earlier view are not replaced with
        // nothing.
        if (reactionView.getCacheList().size() == 0) {
            return;
        }
        this.cachedMessages = reactionView.getCacheList();
    }

    public void hideIcon(SimpleDraweeView simpleDraweeView) {
        if (simpleDraweeView != null) {
            simpleDraweeView.setVisibility(View.GONE);
        }
    }

    public void applyCache(ReactionView reactionView) {
        reactionView.addMessages(this.cachedMessages);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void layoutIcon(SimpleDraweeView simpleDraweeView, boolean landscapeStream) {
        if (simpleDraweeView == null) {
            return;
        }
        // The cast requires the icon's parent to give it MarginLayoutParams; other params types
        // throw here.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) simpleDraweeView.getLayoutParams();
        int iconSize = DisplayUtils.dpToPxDefault(32.0f);
        int rightMargin = DisplayUtils.dpToPxDefault(10.0f);
        // Switch-screen mode uses a 60dp icon with a negative 4dp right margin and skips
        // styleIcon. Otherwise the icon is 32dp with a 10dp margin and is oriented by landscapeStream.
        if (SettingsHandler.isSwitchScreenFirst()) {
            iconSize = DisplayUtils.dpToPxDefault(60.0f);
            rightMargin = -DisplayUtils.dpToPxDefault(4.0f);
            ImageLoader.with(simpleDraweeView).loadResource(R.drawable.icon_live_switch_screen);
        } else {
            styleIcon(simpleDraweeView, landscapeStream);
        }
        simpleDraweeView.setVisibility(View.VISIBLE);
        // Sets width and height together to keep the icon square. Example: moving from normal mode
        // to switch-screen mode changes both from 32dp to 60dp in pixels.
        if (marginLayoutParams.width != iconSize) {
            marginLayoutParams.width = iconSize;
            marginLayoutParams.height = iconSize;
        }
        // Written on every call, so a negative margin from switch-screen mode is replaced by 10dp
        // when that mode is off.
        marginLayoutParams.rightMargin = rightMargin;
    }
}
