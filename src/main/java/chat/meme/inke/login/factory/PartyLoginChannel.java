/*
 * Builds the party login panel with Facebook, mobile and LINE buttons only. init does nothing, so
 * the buttons keep their layout visibility until updateOtherChannel changes it.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import ludoking.chat.R;

public class PartyLoginChannel extends LoginChannelBase implements ILoginChannel{
    @Override
    public View createView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.login_bg_party, null, false);
        // The other base button fields stay null, so updateOtherChannel skips them. otherLoginText
        // must be found, because updateOtherChannel uses it without a check.
        facebookButton = (AppCompatImageView) root.findViewById(R.id.login_facebook);
        mobileButton = (AppCompatImageView) root.findViewById(R.id.login_mobile);
        lineButton = (AppCompatImageView) root.findViewById(R.id.login_line);
        otherLoginText = (AppCompatTextView) root.findViewById(R.id.login_other_textview);
        return root;
    }

    @Override
    public void init(View view) {
        
    }
}
