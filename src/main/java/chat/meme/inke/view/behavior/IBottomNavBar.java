package chat.meme.inke.view.behavior;

import android.view.View;

/**
 * A host with a bottom navigation bar that scrolling content may hide and show.
 */
public interface IBottomNavBar {
    View getNavBar();
}
