/*
 * Shows a centered dialog with a caster's portrait that asks the viewer to follow before
 * continuing to comment. showLimit stores the target uid and listener, loads the portrait and
 * shows the dialog. The follow button then sends a follow request and, only on success, tells the
 * listener to continue sending and closes the dialog. Cancel just dismisses.
 */
package chat.meme.inke.live.public_message.fans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.shop.CenteredDialog;
import chat.meme.inke.view.FollowAnimView;

import ludoking.chat.R;

public class LiveRoomCommentLimitDialog extends CenteredDialog {

    private MeMeDraweeView portraitView;
    private TextView followSendView;
    private TextView cancelView;

    /**
     * Set by showLimit; a value of zero or less makes the follow button only dismiss.
     */
    private long targetUid;

    private OnRoomCommentLimitListener commentLimitListener;

    /**
     * No view id is given here; LiveRoomCommentLimitDialog_ViewBinding connects the cancel view to
     * this method.
     */
    @OnClick
    public void onClickCancel() {
        dismiss();
    }


    public LiveRoomCommentLimitDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs after the field initializers, so clickListener already exists when initView
        // attaches it.
        initView();
    }

    private void initView(){
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_comment_limit, null, false);
        portraitView = root.findViewById(R.id.dialog_portrait_view);
        followSendView = root.findViewById(R.id.dialog_follow_send_view);
        cancelView = root.findViewById(R.id.dialog_cancel_view);
        setContentView(root);
        setMarginLayout(24, 58);
        // Touching outside does not close the dialog, which leaves the two buttons as the
        // on-screen ways out.
        setCanceledOnTouchOutside(false);
        cancelView.setOnClickListener(new ClickThrottleListener(clickListener));
        followSendView.setOnClickListener(new ClickThrottleListener(clickListener));
    }

    public void showLimit(String cover, long uid, OnRoomCommentLimitListener listener) {
        this.targetUid = uid;
        this.commentLimitListener = listener;
        // A null or empty cover falls back to the bundled default image.
        if (TextUtils.isEmpty(cover)) {
            ImageLoader.with(portraitView).loadRes(R.drawable.default_cover);
        } else {
            ImageLoader.with(portraitView).loadUrl(cover);
        }
        show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_cancel_view) {
                dismiss();
            } else if (v.getId() == R.id.dialog_follow_send_view) {
                if (targetUid <= 0) {
                    dismiss();
                    return;
                }
                // Disabled while the follow request is pending, so repeated taps cannot send it
                // twice; it is re-enabled when the result arrives.
                followSendView.setEnabled(false);
                PersonalInfoHandler.followByParams(new FollowParams(targetUid, 1),
                        new PersonalInfoHandler.FollowListener() {
                            @Override
                            public void onActionResult(FollowAnimView view, boolean isSucc) {
                                followSendView.setEnabled(true);
                                // On failure the dialog stays open and the listener is not called,
                                // so the user can try again.
                                if (isSucc) {
                                    if (commentLimitListener != null) {
                                        commentLimitListener.onContinueSendMessage();
                                    }
                                    dismiss();
                                }
                            }
                        });
            }
        }
    };
}
