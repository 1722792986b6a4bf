/*
 * Binds the main screen's root, red-dot indicators, cast buttons and bottom navigation views onto
 * MainActivity fields, attaches debounced click listeners, and undoes both in unbind. Every lookup
 * here is required, so a layout missing any of these ids makes the constructor throw. The four
 * navigation buttons all route to one handler that receives the clicked view, and they are also
 * collected into an array field. Views holding listeners are kept privately so unbind can clear
 * them; unbind works once and throws on a repeat call.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Views that received click listeners; each comes from a required lookup, so none is null
     * until unbind clears it.
     */
    private View viewCastVirtual;
    private View viewFollow;
    private View viewMessage;
    private View viewProfile;
    private View viewLive;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.main_root_view, "field 'rootView'", ViewGroup.class);
        target.tab_follow_red_point = Utils.findRequiredView(source, R.id.tab_follow_red_point, "field 'tab_follow_red_point'");
        target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.tab_red_point, "field 'mRedPoint'", ImageView.class);
        target.mNewMsgRedPoint = Utils.findRequiredViewAsType(source, R.id.tab_new_msg_red_point, "field 'mNewMsgRedPoint'", ImageView.class);
        target.startCastBg = Utils.findRequiredViewAsType(source, R.id.button_cast, "field 'startCastBg'", SimpleDraweeView.class);
        View view;
        // The virtual cast button is both stored on the activity and wired to onCastClicked, which
        // takes no argument.
        view = Utils.findRequiredView(source, R.id.button_cast_virtual, "field 'startCastVirtual' and method 'onCastClicked'");
        target.startCastVirtual = view;
        viewCastVirtual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onCastClicked();
            }
        });
        target.bottomNavBar = Utils.findRequiredViewAsType(source, R.id.bottom_nav_bar, "field 'bottomNavBar'", ViewGroup.class);
        View followButton;
        // The follow, message, profile and live buttons share onButtonClick and pass the clicked
        // view, so the handler tells them apart by the view it receives.
        followButton = Utils.findRequiredView(source, R.id.button_follow, "method 'onButtonClick'");
        viewFollow = followButton;
        followButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onButtonClick(clickView);
            }
        });
        View messageButton;
        messageButton = Utils.findRequiredView(source, R.id.button_message, "method 'onButtonClick'");
        viewMessage = messageButton;
        messageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onButtonClick(clickView);
            }
        });
        View profileButton;
        profileButton = Utils.findRequiredView(source, R.id.button_profile, "method 'onButtonClick'");
        viewProfile = profileButton;
        profileButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onButtonClick(clickView);
            }
        });
        View liveButton;
        liveButton = Utils.findRequiredView(source, R.id.button_live, "method 'onButtonClick'");
        viewLive = liveButton;
        liveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onButtonClick(clickView);
            }
        });
        // Looks the four buttons up again as ImageView in the order live, follow, message,
        // profile, which differs from the listener order above. Each lookup is required and throws
        // if missing, so the null filter leaves all four entries.
        target.mBtns = Utils.arrayFilteringNull(new ImageView[]{
                Utils.findRequiredViewAsType(source, R.id.button_live, "field 'mBtns'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.button_follow, "field 'mBtns'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.button_message, "field 'mBtns'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.button_profile, "field 'mBtns'", ImageView.class)});
    }

    /**
     * Nulls the target before clearing fields so a second call throws, then detaches all five
     * listeners without null checks, since each view was required at bind time.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.tab_follow_red_point = null;
        target.mRedPoint = null;
        target.mNewMsgRedPoint = null;
        target.startCastBg = null;
        target.startCastVirtual = null;
        target.bottomNavBar = null;
        target.mBtns = null;

        viewCastVirtual.setOnClickListener(null);
        viewCastVirtual = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewProfile.setOnClickListener(null);
        viewProfile = null;
        viewLive.setOnClickListener(null);
        viewLive = null;
    }
}
