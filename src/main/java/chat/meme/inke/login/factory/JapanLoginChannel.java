/*
 * Builds the Japan login panel, where the extra channel buttons start hidden behind a tappable tip
 * row. createView stores the context and finds the views. init then shows a down arrow, collapses
 * the channel row and adds a click listener that toggles the row and swaps the arrow. setArrowIcon
 * loads drawables through the context stored by createView, so init must follow createView.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ludoking.chat.R;

public class JapanLoginChannel extends LoginChannelBase implements ILoginChannel {

    private Context context;
    private LinearLayout channelLayout;
    private LinearLayout tipLayout;

    private void setArrowIcon(int resId) {
        // A zero resource id means no icon, and the current arrow is left as it is.
        if (resId == 0) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        // Drawables passed to setCompoundDrawables need explicit bounds; here the drawable's
        // minimum width and height are used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Puts the arrow on the right side of the other-login text, with 10 pixels of padding
        // between them.
        otherLoginText.setCompoundDrawables(null, null, drawable, null);
        otherLoginText.setCompoundDrawablePadding(10);
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.login_bg_japan, null, false);

        facebookButton = (AppCompatImageView) root.findViewById(R.id.login_facebook);
        twitterButton = (AppCompatImageView) root.findViewById(R.id.login_twitter);
        mobileButton = (AppCompatImageView) root.findViewById(R.id.login_mobile);
        lineButton = (AppCompatImageView) root.findViewById(R.id.login_line);

        otherLoginText = (AppCompatTextView) root.findViewById(R.id.login_other_textview);
        channelLayout = (LinearLayout) root.findViewById(R.id.channel_layout);
        tipLayout = (LinearLayout) root.findViewById(R.id.login_oather_tip);
        return root;
    }

    @Override
    public void init(View view) {
        setArrowIcon(R.drawable.login_ic_down);
        channelLayout.setVisibility(View.GONE);

        tipLayout.setOnClickListener(v -> {
            // The channel row's visibility is the only toggle state. A visible row collapses and
            // shows a down arrow. Anything else, including INVISIBLE, expands and shows an up
            // arrow.
            if (channelLayout.getVisibility() == View.VISIBLE) {
                channelLayout.setVisibility(View.GONE);
                setArrowIcon(R.drawable.login_ic_down);
            } else {
                setArrowIcon(R.drawable.login_ic_up);
                channelLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
