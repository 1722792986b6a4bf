/*
 * A SimplePagerTitleView subclass that only passes its context to the parent constructor.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;

import chat.meme.inke.view.indicator.SimplePagerTitleView;

public class MePetTitleView extends SimplePagerTitleView {
    public MePetTitleView(Context context) {
        super(context);
    }
}
