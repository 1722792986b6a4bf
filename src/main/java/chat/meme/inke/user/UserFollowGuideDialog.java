/*
 * A non-cancelable bottom dialog asks the user to follow one person and shows that person's
 * portrait, nickname and a prompt. Callers configure it through chained setters before showing it,
 * since onViewCreated reads those fields once. Confirm follows the user and cancel only closes;
 * each then notifies the optional listener.
 */
package chat.meme.inke.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class UserFollowGuideDialog extends DialogFragment {

    private long userId;
    private String portraitUrl, nickname;
    /**
     * String resource ids for the buttons and the prompt. They stay 0 unless set, and
     * TextView.setText(int) throws Resources.NotFoundException for an id that does not resolve, so
     * setButtonTexts and setSayTextRes must both be called before showing.
     */
    private int cancelTextRes, confirmTextRes, sayTextRes;

    private DialogClickListener clickListener;


    public UserFollowGuideDialog setButtonTexts(@StringRes int confirm, @StringRes int cancel) {
        confirmTextRes = confirm;
        cancelTextRes = cancel;
        return this;
    }

    public UserFollowGuideDialog setClickListener(DialogClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public UserFollowGuideDialog setSayTextRes(@StringRes int say) {
        sayTextRes = say;
        return this;
    }


    public UserFollowGuideDialog setUser(long userId, String portraitUrl, String nick) {
        this.userId = userId;
        this.portraitUrl = portraitUrl;
        this.nickname = nick;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set in onCreateView so back press and outside taps cannot close the dialog; only the two
        // buttons can.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_follow_guide_single, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Dims what lies behind the dialog to 0.6, done in onStart once the dialog and its
            // window exist.
            getDialog().getWindow().setDimAmount(0.6f);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleDraweeView userPortrait = (SimpleDraweeView) view.findViewById(R.id.dialog_follow_guide_user_portrait);
        TextView nickTv = (TextView) view.findViewById(R.id.dialog_follow_guide_user_nick_tv);
        TextView confirmBtn = (TextView) view.findViewById(R.id.dialog_follow_guide_confirm_btn);
        TextView cancelBtn = (TextView) view.findViewById(R.id.dialog_follow_guide_cancel_btn);
        TextView tv_user_say = (TextView) view.findViewById(R.id.dialog_follow_guide_user_say);
        confirmBtn.setText(confirmTextRes);
        cancelBtn.setText(cancelTextRes);
        tv_user_say.setText(sayTextRes);
        // Inserts the nickname into the follow_say format string.
        nickTv.setText(getString(R.string.follow_say, nickname));
        ImageLoader loader = ImageLoader.from(userPortrait);
        loader.setPlaceholder(R.drawable.default_head);
        loader.setUri(portraitUrl);
        // The follow request goes out before dismissing, and the listener fires after
        // dismissAllowingStateLoss, which tolerates an already saved instance state.
        confirmBtn.setOnClickListener(v -> {
            PersonalInfoHandler.followUser(userId, null, "", null);
            dismissAllowingStateLoss();
            if (clickListener != null)
                clickListener.onConfirm();
        });
        cancelBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (clickListener != null)
                clickListener.onCancel();
        });
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque_TranslucentStatusBar;
    }

    /**
     * Callbacks for the two buttons; each runs after the dialog has been asked to dismiss.
     */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }

}
