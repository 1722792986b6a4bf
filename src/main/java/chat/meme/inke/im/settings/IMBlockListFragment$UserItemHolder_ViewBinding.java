/*
 * Connects a block-list row holder to its inflated layout. The constructor looks up five child
 * views by id, each cast to the type of the holder field it fills. It also gives the unblock view
 * a debounced click listener that calls the holder's onUnblock. unbind undoes this by clearing
 * those fields and the listener. It may run only once per binding.
 */
package chat.meme.inke.im.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.LevelView;

import ludoking.chat.R;

public class IMBlockListFragment$UserItemHolder_ViewBinding implements Unbinder {
    private IMBlockListFragment.UserItemHolder target;

    /**
     * Kept only so unbind can detach the click listener later, because the holder has no field for
     * the unblock view.
     */
    private View unblockView;

    public IMBlockListFragment$UserItemHolder_ViewBinding(final IMBlockListFragment.UserItemHolder target,
                                                           View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row layout, so a layout
        // without any of these ids fails at bind time rather than later.
        target.portraitView = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'portraitView'", MeMeDraweeView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nickName'", TextView.class);
        target.genderIcon2 = Utils.findRequiredViewAsType(source, R.id.gender_icon2, "field 'genderIcon2'", ImageView.class);
        target.levelView2 = Utils.findRequiredViewAsType(source, R.id.level_panel2, "field 'levelView2'", LevelView.class);
        target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.unblock, "method 'onUnblock'");
        unblockView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another, so one
        // tap cannot start two unblock requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUnblock();
            }
        });
    }

    @Override
    public void unbind() {
        IMBlockListFragment.UserItemHolder target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.portraitView = null;
        target.nickName = null;
        target.genderIcon2 = null;
        target.levelView2 = null;
        target.signatureTv = null;

        unblockView.setOnClickListener(null);
        unblockView = null;
    }
}
